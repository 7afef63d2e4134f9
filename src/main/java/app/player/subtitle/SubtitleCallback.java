package app.player.subtitle;

/**
 * Declares no methods. SubtitleDownloadTask casts any instance it is given to WawCaptionsView$a.
 */
public interface SubtitleCallback {
}
