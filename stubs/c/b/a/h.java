/*
 * Stand-in for the image loader's request (RequestBuilder): w(ImageView) shows the file, an image, or a
 * video's frame when it does not decode as an image.
 */
package c.b.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

public class h {
    public final Uri uri;

    public h(Uri uri) {
        this.uri = uri;
    }

    /** Options step of a request; this stand-in has none. */
    public h c() {
        return this;
    }

    public void w(ImageView view) {
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        if (bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        }
        view.setImageBitmap(bitmap);
    }
}
