/*
 * Callbacks a video player reports to: playback state changes, preparation, start, pause, stop,
 * errors, buffering changes and completion.
 */
package app.player.ui;

import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayer;

public interface PlayerListener {

    void onPlaybackState(int playbackState);

    void onPrepared(WawVideoPlayer player);

    void onStarted(WawVideoPlayer player);

    void onPaused(WawVideoPlayer player);

    void onStopped(WawVideoPlayer player);

    void onError(WawVideoPlayer player, Exception e);

    void onBuffering(WawVideoPlayer player, boolean bufferring);

    void onCompleted(WawVideoPlayer player);

}
