package app.player.subtitle;

/**
 * Declares no methods. SubtitleDownloadTask casts any instance it is given to CaptionsDownloadCallback.
 */
public interface SubtitleCallback {
}
