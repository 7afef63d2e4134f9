package app.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

/**
 * Shows a video's frame as its thumbnail.
 */
public class ThumbnailLoader {

    /**
     * Sets a frame of the video at path, scaled and cropped to width x height, on the view. When no
     * frame can be read the view shows nothing. id is the video's media store id.
     */
    public void loadThumbnail(ImageView view, String path, int id, int width, int height) {
        Bitmap thumbnail = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                thumbnail = ThumbnailUtils.extractThumbnail(frame, width, height);
            }
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.setImageBitmap(thumbnail);
    }
}
