/*
 * Handles a caption load failure by telling the activity's player first, then showing a long toast
 * with the error message and the caption path.
 */
package app.player.ui;

import android.widget.Toast;

import com.mx.torvemex.WawVideoPlayer.WawSubtitle.WawCaptionsView;
import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayerActivity;

public class ToastCaptionListener implements WawCaptionsView.ErrorListener {
    public final WawVideoPlayerActivity activity;

    public ToastCaptionListener(WawVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void showError(Throwable error, String path, int errorResource) {
        activity.videoPlayer.onCaptionError();
        // errorResource is not used. A null message shows as the text "null" before the path.
        Toast.makeText(activity, error.getMessage() + " path:" + path, Toast.LENGTH_LONG).show();
    }
}
