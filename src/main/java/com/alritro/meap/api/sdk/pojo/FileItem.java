/*
 * Holds an upload file, either as a file on disk or as a name with bytes in memory, plus an
 * optional MIME type. Name, content and MIME type are each filled in on the first get and then
 * kept in their fields, so later changes to the file on disk are not seen.
 */
package com.alritro.meap.api.sdk.pojo;

import com.alritro.meap.api.sdk.util.ExcptUtils;
import com.alritro.meap.api.sdk.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;

/** 表示串文件类型的POJO对象 */
public class FileItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private File file;
    private String fileName;
    private byte[] content;
    private String mimeType;
    public FileItem(File file) {
        this.file = file;
    }
    public FileItem(String filePath) {
        this(new File(filePath));
    }
    public FileItem(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }
    
    
    
    public FileItem(String fileName, byte[] content, String mimeType) {
		this(fileName, content);
		this.mimeType = mimeType;
	}
	public String getFileName() {
        // The name comes from the file only when that file exists, so an item built from bytes
        // without a name returns null.
        if (this.fileName == null && this.file != null && this.file.exists()) {
            this.fileName = this.file.getName();
        }
        return this.fileName;
    }

    public String getMimeType() {
        if (mimeType == null) {
        	// Looks up the disk file's name when a file was given, and the stored name otherwise;
        	// a null result is not kept, so the lookup runs again on the next call.
        	mimeType = IOUtils.getMimeType(file != null ? file.getName() : fileName);
        }
        return mimeType;
    }
    public byte[] getContent() {
        if (this.content == null && this.file != null && this.file.exists()) {
            InputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                in = new FileInputStream(this.file);
                out = new ByteArrayOutputStream();

                int ch;
                while ((ch = in.read()) != -1) {
                    out.write(ch);
                }
                this.content = out.toByteArray();
            } catch (Exception e) {
                throw ExcptUtils.unchecked(e);
            } finally {
                IOUtils.close(out, in);
            }
        }
        return this.content;
    }

}
