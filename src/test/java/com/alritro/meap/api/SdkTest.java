/*
 * Checks pieces of the request SDK one at a time: that a FileItem reads its file once and guesses
 * its MIME type, that check() refuses the reserved parameter keys, the fallback order of
 * StringUtils.get, and how the two JSON error listeners collect and print errors.
 */
package com.alritro.meap.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alritro.meap.api.sdk.IResponse;
import com.alritro.meap.api.sdk.excpt.ApiRuleException;
import com.alritro.meap.api.sdk.pojo.FileItem;
import com.alritro.meap.api.sdk.pojo.TextHashMap;
import com.alritro.meap.api.sdk.support.AbstractUploadRequest;
import com.alritro.meap.api.sdk.util.StringUtils;
import com.alritro.meap.api.sdk.util.json.BufferErrorListener;
import com.alritro.meap.api.sdk.util.json.StdoutStreamErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class SdkTest {

    /**
     * The smallest concrete upload request: it only supplies the parameter map that check() reads,
     * so the tests can fill that map directly.
     */
    static class UploadRequest extends AbstractUploadRequest<IResponse> {
        final Map<String, String> params = new TextHashMap();

        @Override
        public Map<String, String> getParams() {
            return params;
        }
    }

    @Test
    public void fileItemReadsAFileOnceAndNamedBytes() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // The item keeps the bytes from its first read: after the file is overwritten with {9}
        // below, getContent still gives {1, 2, 3}.
        FileItem item = new FileItem(file.getPath());
        assertArrayEquals(new byte[] {1, 2, 3}, item.getContent());
        Files.write(file.toPath(), new byte[] {9});
        assertArrayEquals(new byte[] {1, 2, 3}, item.getContent());
        assertEquals(file.getName(), item.getFileName());
        // The type comes from the name's ending, .png here, just as notes.txt gives text/plain for
        // the item built from a name and bytes.
        assertEquals("image/png", item.getMimeType());

        FileItem named = new FileItem("notes.txt", new byte[] {4});
        assertEquals("text/plain", named.getMimeType());
    }

    @Test
    public void missingFileGivesNull() {
        // A file that does not exist gives null for both content and name rather than an
        // exception.
        FileItem item = new FileItem(new File("no/such/file.jpg"));
        assertNull(item.getContent());
        assertNull(item.getFileName());
    }

    @Test
    public void checkRefusesReservedKeys() throws Exception {
        UploadRequest request = new UploadRequest();
        request.params.put("name", "quartz");
        // A map holding only an ordinary key passes the check.
        request.check();
        request.addHeaderMap("X-Trace", "1");
        assertEquals("1", request.getHeaderMap().get("X-Trace"));
        // Each reserved key is tried alone, on top of name, and must be refused with error code
        // 50; removing it afterwards keeps the next round from failing on the previous key.
        for (String key : new String[] {"group", "version", "timestamp"}) {
            request.params.put(key, "x");
            try {
                request.check();
                fail(key + " accepted");
            } catch (ApiRuleException e) {
                assertEquals("50", e.getErrCode());
            }
            request.params.remove(key);
        }
    }

    @Test
    public void stringUtilsGivesTextElseFirstDefault() {
        // get gives the text of the first argument that is not null, so 5 becomes "5" and null,
        // null, "b", "c" gives "b"; with no such argument it gives null.
        assertEquals("5", StringUtils.get(5, "d"));
        assertEquals("b", StringUtils.get(null, null, "b", "c"));
        assertNull(StringUtils.get(null));
    }

    @Test
    public void errorListenersCollectAndPrintOnEnd() {
        // The anonymous subclass exposes the protected buffer through toString so that its lines
        // can be counted.
        BufferErrorListener buffer = new BufferErrorListener() {
            @Override
            public String toString() {
                return buffer.toString();
            }
        };
        buffer.start("{a:}");
        buffer.error("value expected", 3);
        buffer.error("} expected", 4);
        // Each error adds one line ending in a newline, so two errors split into two lines.
        assertEquals(2, buffer.toString().split("\n").length);

        // System.out is swapped for an in-memory stream to catch what the stdout listener prints,
        // and restored in finally so later tests print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            StdoutStreamErrorListener stdout = new StdoutStreamErrorListener();
            stdout.start("[1,");
            stdout.error("value expected", 3);
            // Nothing is printed while errors come in; the message appears only once end() is
            // called.
            assertEquals(0, printed.size());
            stdout.end();
        } finally {
            System.setOut(out);
        }
        assertEquals(true, printed.toString(StandardCharsets.UTF_8).contains("value expected"));
    }
}
