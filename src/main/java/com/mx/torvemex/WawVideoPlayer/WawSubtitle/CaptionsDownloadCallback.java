package com.mx.torvemex.WawVideoPlayer.WawSubtitle;

import android.net.Uri;

import app.player.subtitle.SubtitleCallback;

/** SubtitleDownloadTask's callback: the captions view to fill and the source fetched. */
public class CaptionsDownloadCallback implements SubtitleCallback {
    public final WawCaptionsView captionsView;
    public final Uri source;

    public CaptionsDownloadCallback(WawCaptionsView view, Uri source) {
        captionsView = view;
        this.source = source;
    }
}
