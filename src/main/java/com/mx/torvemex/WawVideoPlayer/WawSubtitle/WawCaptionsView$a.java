package com.mx.torvemex.WawVideoPlayer.WawSubtitle;

import android.net.Uri;

import app.player.subtitle.SubtitleCallback;

/** SubtitleDownloadTask's callback: the captions view to fill (this$0) and the source fetched (val$a). */
public class WawCaptionsView$a implements SubtitleCallback {
    public final WawCaptionsView this$0;
    public final Uri val$a;

    public WawCaptionsView$a(WawCaptionsView view, Uri source) {
        this$0 = view;
        val$a = source;
    }
}
