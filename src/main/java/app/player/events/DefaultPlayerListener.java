/*
 * No-op implementation of every PlayerListener callback, so a caller can extend it and override
 * only the player events it needs while all other events are ignored.
 */
package app.player.events;

import app.player.ui.PlayerListener;

import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayer;

public class DefaultPlayerListener implements PlayerListener {

    @Override
    public void onPlaybackState(int playbackState) {
    }

    @Override
    public void onPrepared(WawVideoPlayer player) {
    }

    @Override
    public void onStarted(WawVideoPlayer player) {
    }

    @Override
    public void onPaused(WawVideoPlayer player) {
    }

    @Override
    public void onStopped(WawVideoPlayer player) {
    }

    @Override
    public void onError(WawVideoPlayer player, Exception e) {
    }

    @Override
    public void onBuffering(WawVideoPlayer player, boolean bufferring) {
    }

    @Override
    public void onCompleted(WawVideoPlayer player) {
    }
}
