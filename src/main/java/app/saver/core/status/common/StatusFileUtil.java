package app.saver.core.status.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.mx.torvemex.R;

import java.io.File;
import java.net.URLConnection;

/**
 * Shared helpers of the status saver: the download folder, the kind of a file and the messages.
 */
public class StatusFileUtil {

    /**
     * The folder statuses are saved to: Pictures/Status Downloader under the external storage
     * root, the same folder StatusFragment reads.
     */
    public static File getDownloadDirectory() {
        return new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                + File.separator + "Status Downloader" + File.separator);
    }

    /**
     * The kind of a file from its name alone: 1 for an image type, 2 for a video type, 0 for
     * anything else.
     */
    public static int getType(String name) {
        String mimeType = URLConnection.guessContentTypeFromName(name);
        if (mimeType != null && mimeType.startsWith("image")) {
            return 1;
        }
        if (mimeType != null && mimeType.startsWith("video")) {
            return 2;
        }
        return 0;
    }

    /** The background drawn behind a status circle. */
    public static int getBackgroundResource(Context context) {
        return R.drawable.status_circle_bg;
    }

    /** True when a file of that name is already in the download folder. */
    public static boolean isSaved(String name) {
        return new File(getDownloadDirectory(), name).exists();
    }

    /** The same test as isSaved, for the download button. */
    public static boolean isDownloaded(String fileName) {
        return isSaved(fileName);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Sends the file with ACTION_SEND through a chooser, as a content Uri that the receiver is granted to read. */
    public static void shareStatus(Activity activity, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(URLConnection.guessContentTypeFromName(path));
        share.putExtra(Intent.EXTRA_STREAM, StatusFileProvider.getUri(activity, path));
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
