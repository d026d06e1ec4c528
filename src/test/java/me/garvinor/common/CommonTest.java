/*
 * Checks under Robolectric that PhotoActionDelivery decodes and caches a downloaded image, gives
 * no bitmap for a cut download and an error for a bad length header, and passes an already decoded
 * bitmap on untouched. It also checks that a BaseView inflates its layout and finds its views.
 * Each photo test uses its own URL because every delivery shares one static photo cache.
 */
package me.garvinor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import me.garvinor.common.io.http.image.Photo;
import me.garvinor.common.io.http.image.volley.BitmapNetworkResponse;
import me.garvinor.common.io.http.image.volley.PhotoActionDelivery;
import me.garvinor.common.mvvm.view.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    /**
     * Makes a blank bitmap of the given size as PNG bytes, so a decoded result can be checked by
     * its width and height.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Wraps the bytes in a plain NetworkResponse whose Content-Length header is the given text,
     * which need not be a number.
     */
    private static Response<Photo> deliver(Photo photo, byte[] data, String contentLength) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Length", contentLength);
        return new PhotoActionDelivery(photo).parseNetworkResponse(new NetworkResponse(data, headers));
    }

    @Test
    public void downloadedImageIsDecodedAndCached() {
        byte[] data = png(6, 4);
        Photo photo = new Photo("http://pics/decoded.png");
        Response<Photo> response = deliver(photo, data, String.valueOf(data.length));
        assertTrue(response.isSuccess());
        assertEquals(6, response.result.getContent().getWidth());
        assertEquals(4, response.result.getContent().getHeight());
        // The header's length is stored on the photo, and the cache then holds the very same
        // bitmap under its URL.
        assertEquals(data.length, photo.getContentLength());
        assertSame(photo.getContent(), new PhotoActionDelivery(photo).getCacheManager().get(photo.getUrl()));
    }

    @Test
    public void cutDownloadAndBadHeaderGiveNoBitmap() {
        byte[] data = png(2, 2);
        Photo cut = new Photo("http://pics/cut.png");
        // The header claims ten bytes more than arrive, so decodePhoto treats the download as cut
        // and gives null, and nothing is cached.
        assertNull(deliver(cut, data, String.valueOf(data.length + 10)).result.getContent());
        assertNull(new PhotoActionDelivery(cut).getCacheManager().get(cut.getUrl()));

        // A length that is not a number makes the response an error, a ParseError, instead of a
        // photo.
        Response<Photo> bad = deliver(new Photo("http://pics/bad.png"), data, "ten");
        assertTrue(bad.error instanceof ParseError);
    }

    @Test
    public void decodedBitmapIsDeliveredAsItIsAndNotCached() {
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        Photo photo = new Photo("http://pics/ready.png");
        PhotoActionDelivery delivery = new PhotoActionDelivery(photo);
        Response<Photo> response = delivery.parseNetworkResponse(new BitmapNetworkResponse(bitmap, new HashMap<>()));
        // The bitmap comes back as the same object and is not put in the cache.
        assertSame(bitmap, response.result.getContent());
        assertNull(delivery.getCacheManager().get(photo.getUrl()));
    }

    /**
     * A minimal BaseView over the platform's simple_list_item_1 layout, whose TextView has the id
     * text1.
     */
    static class ItemView extends BaseView {
        TextView text;

        ItemView() {
            super(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        }

        @Override
        public void findView() {
            text = findViewById(android.R.id.text1, TextView.class);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void baseViewInflatesItsLayoutAndFindsItsViews() {
        ItemView view = new ItemView();
        // findView has already run by the end of the constructor, and it found the view inside the
        // inflated content view.
        assertSame(view.getContentView().findViewById(android.R.id.text1), view.text);
        assertTrue(view.text != null);
    }
}
