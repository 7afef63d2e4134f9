/*
 * Receives the current playback position together with the total duration.
 */
package app.player.ui;

public interface ProgressListener {
    void onProgress(int currentPosition, int duration);
}
