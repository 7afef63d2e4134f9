/*
 * When a fade-out animation ends, the player's current fadingView is set to GONE so it stops
 * taking layout space. If no fading view is set, nothing happens.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayer;

public class HideViewAnimatorListener extends AnimatorListenerAdapter {

    public final WawVideoPlayer player;

    public HideViewAnimatorListener(WawVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View fadingView = player.fadingView;
        if (fadingView != null) {
            fadingView.setVisibility(View.GONE);
        }
    }
}
