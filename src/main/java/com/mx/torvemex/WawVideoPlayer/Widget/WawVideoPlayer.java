/*
 * Plays a video with MediaPlayer drawn onto a TextureView's surface and keeps the seek bar, play
 * button, captions and the fading toolbar and controls in step with it. setSource starts an
 * asynchronous prepare; the prepared listener sets canSeek, which pause, resume, seek-bar drags
 * and the auto-hide check first. While playing, progressRunnable on the main-thread handler feeds
 * the position to the seek bar and the captions view every 100 ms. Playback changes go to the
 * PlayerListener callback, and the swipe views, window and wasPlaying are shared with
 * PlayerGestureListener.
 */
package com.mx.torvemex.WawVideoPlayer.Widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.player.events.DefaultPlayerListener;
import app.player.subtitle.SubtitleDownloadTask;
import app.player.ui.HideViewAnimatorListener;
import app.player.ui.PlayerListener;
import app.player.ui.ProgressListener;

import com.mx.torvemex.R;
import com.mx.torvemex.WawVideoPlayer.WawSubtitle.WawCaptionsView;
import com.mx.torvemex.WawVideoPlayer.WawSubtitle.CaptionsDownloadCallback;

import java.io.IOException;

/**
 * Video view: plays its source through MediaPlayer on a TextureView, with a toolbar frame on top and
 * a controls frame (seek bar, play/pause, previous, next, lock) below, both inside fadingView, which
 * a tap shows and hides. Touches go to PlayerGestureListener; the position goes to the captions view.
 */
public class WawVideoPlayer extends FrameLayout {
    public FrameLayout controlsFrame, toolbarFrame;
    public View fadingView, swipeOverlay;
    public TextView swipeInfoView, swipeHintView;
    /**
     * With manageWindow set and window non-null, vertical swipes in PlayerGestureListener change
     * this window's brightness.
     */
    public boolean manageWindow;
    public Window window;
    /**
     * Set by disableControls, cleared by enableControls; while set, hideControls returns at once
     * and PlayerGestureListener ignores swipes.
     */
    public boolean controlsLocked;
    /**
     * Delay in ms before the controls hide after resume or enableControls; resume skips the
     * auto-hide when it is negative.
     */
    public int controlsTimeout = 2000;
    /**
     * Bound to the main looper, so the progress and hide runnables touch views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set when a file is prepared, until reset or an error. */
    public boolean canSeek;
    /**
     * Whether playback ran before a seek-bar drag or horizontal swipe paused it; written both here
     * and by PlayerGestureListener.
     */
    public boolean wasPlaying;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public final Runnable hideControlsRunnable = () -> {
        // Hides only a prepared, playing video, so the controls stay up if playback was paused or
        // ended before the delay ran out.
        if (canSeek && mediaPlayer.isPlaying()) {
            hideControls();
        }
    };

    private final Toolbar toolbar;
    private final SeekBar seekBar;
    private final ImageButton playButton;
    private final WawCaptionsView captionsView;
    private final ProgressListener progressListener;
    /**
     * Starts as a DefaultPlayerListener so the listeners below can report before setCallback is
     * called.
     */
    private PlayerListener callback = new DefaultPlayerListener();
    private boolean autoPlay, hideControlsOnPlay;
    /** Reports the position every 100 ms while playing. */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            progressListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            // The chain ends itself once playback stops, by pause, completion or error;
            // showProgress starts it again.
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 100);
            }
        }
    };

    public WawVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.player_view, this, true);
        controlsFrame = findViewById(R.id.player_controls);
        toolbarFrame = findViewById(R.id.player_toolbar_frame);
        fadingView = findViewById(R.id.player_fading);
        swipeOverlay = findViewById(R.id.player_swipe_overlay);
        swipeInfoView = findViewById(R.id.player_swipe_info);
        swipeHintView = findViewById(R.id.player_swipe_hint);
        toolbar = findViewById(R.id.toolbar);
        seekBar = findViewById(R.id.player_seek);
        playButton = findViewById(R.id.player_play);
        captionsView = findViewById(R.id.player_captions);
        // The captions view is the only progress listener, so captions follow the same 100 ms
        // ticks as the seek bar.
        progressListener = captionsView;
        setOnTouchListener(new PlayerGestureListener(this));
        playButton.setOnClickListener(v -> {
            // Toggle; before prepare resume returns at once, so a tap then does nothing.
            if (canSeek && mediaPlayer.isPlaying()) {
                pause();
            } else {
                resume();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // fromUser leaves out progressRunnable's own setProgress calls, so only drags
                // seek.
                if (fromUser && canSeek) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Pauses the MediaPlayer directly rather than through pause(), so the icon and
                // callback stay as they were during the drag.
                wasPlaying = canSeek && mediaPlayer.isPlaying();
                if (wasPlaying) {
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (wasPlaying) {
                    mediaPlayer.start();
                    // Restarts the progress chain, which stopped while the drag kept playback
                    // paused.
                    showProgress();
                }
            }
        });
        ((TextureView) findViewById(R.id.player_texture)).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mediaPlayer.setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Detaches the player before the texture goes; returning true lets the TextureView
                // release the SurfaceTexture itself.
                mediaPlayer.setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            canSeek = true;
            // Seek-bar units are ms: for a 90000 ms video, progress 45000 is the middle and
            // seekTo(45000) jumps there.
            seekBar.setMax(mp.getDuration());
            callback.onPrepared(this);
            if (autoPlay) {
                resume();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Playback has stopped, so progressRunnable ends after its next tick; only the icon
            // needs resetting.
            playButton.setImageResource(android.R.drawable.ic_media_play);
            callback.onPlaybackState(PlaybackState.STATE_STOPPED);
            callback.onCompleted(this);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                boolean buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
                callback.onPlaybackState(buffering ? PlaybackState.STATE_BUFFERING : PlaybackState.STATE_PLAYING);
                callback.onBuffering(this, buffering);
            }
            return false;
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // With canSeek cleared, pause, resume, seek-bar drags and the auto-hide do nothing
            // until a new prepare.
            canSeek = false;
            callback.onPlaybackState(PlaybackState.STATE_ERROR);
            callback.onError(this, new IOException("Playback error " + what + ", " + extra));
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
    }

    public void setSource(Uri source) {
        try {
            // MediaPlayer takes a data source only in its idle state, so a player that already
            // holds one needs reset() first.
            mediaPlayer.setDataSource(getContext(), source);
            // Returns at once; the prepared listener sets canSeek and may auto-play when preparing
            // ends, and preparation failures arrive through the error listener.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // canSeek stays false, so the play button and seek bar have no effect.
            callback.onError(this, e);
        }
    }

    /** Stops playback and empties the player, captions included, ready for setSource. */
    public void reset() {
        // The old file's captions are dropped first.
        onCaptionError();
        canSeek = false;
        // Stops the progress ticks before the player goes idle.
        handler.removeCallbacks(progressRunnable);
        mediaPlayer.reset();
        seekBar.setProgress(0);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        callback.onPlaybackState(PlaybackState.STATE_STOPPED);
        callback.onStopped(this);
    }

    public void pause() {
        // Nothing to do when unprepared or already paused, and no repeated STATE_PAUSED report.
        if (!canSeek || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        // Cancels a pending auto-hide so the controls stay on screen while paused.
        handler.removeCallbacks(hideControlsRunnable);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        callback.onPlaybackState(PlaybackState.STATE_PAUSED);
        callback.onPaused(this);
    }

    /** Starts or goes on playing a prepared file; with hide-on-play the controls hide after the timeout. */
    public void resume() {
        if (!canSeek || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        showProgress();
        // With the default 2000 ms the controls fade 2 s after play starts; removing first keeps a
        // single pending hide.
        if (hideControlsOnPlay && controlsTimeout >= 0) {
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, controlsTimeout);
        }
        callback.onPlaybackState(PlaybackState.STATE_PLAYING);
        callback.onStarted(this);
    }

    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
        // Refreshes the bar and captions at once even when paused; the runnable then runs once and
        // stops.
        showProgress();
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hide) {
        hideControlsOnPlay = hide;
    }

    public void setCallback(PlayerListener callback) {
        this.callback = callback;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** Fades the toolbar and controls in; a running hide ends first. */
    public void showControls() {
        // Stops a running fade-out at its current alpha, so the fade-in starts from there.
        fadingView.animate().cancel();
        fadingView.setVisibility(View.VISIBLE);
        // A view's animator keeps the last listener set, so without setListener(null) the hide
        // listener from hideControls would run when this fade-in ends.
        fadingView.animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setListener(null).start();
    }

    /** Fades the toolbar and controls out, unless locked; HideViewAnimatorListener then hides them. */
    public void hideControls() {
        // Locked controls stay shown, and an already hidden view needs no fade.
        if (controlsLocked || !isControlsVisible()) {
            return;
        }
        fadingView.animate().alpha(0f).setInterpolator(new DecelerateInterpolator())
                .setListener(new HideViewAnimatorListener(this)).start();
    }

    public boolean isControlsVisible() {
        return fadingView.getVisibility() == View.VISIBLE;
    }

    /** Unlocks: taps work again and the controls hide after the timeout. */
    public void enableControls() {
        controlsLocked = false;
        handler.removeCallbacks(hideControlsRunnable);
        // With the default 2000 ms timeout the runnable fires 2 s later and hides only if a
        // prepared video is playing.
        handler.postDelayed(hideControlsRunnable, controlsTimeout);
    }

    /** Locks: taps and swipes are ignored, the controls go and the toolbar frame stays on screen. */
    public void disableControls() {
        controlsLocked = true;
        // A pending hide is cancelled so the locked controls don't fade afterwards.
        handler.removeCallbacks(hideControlsRunnable);
        showControls();
        // Only controlsFrame goes; fadingView and the toolbar frame inside it stay visible.
        controlsFrame.setVisibility(View.GONE);
    }

    public void setCaptionLoadListener(WawCaptionsView.ErrorListener listener) {
        captionsView.errorListener = listener;
    }

    /** A local file is parsed at once; an http(s) one is downloaded to the cache first. */
    public void setCaptions(Uri source, WawCaptionsView.CaptionType type) {
        // Remote captions go to SubtitleDownloadTask with the URL and its last path segment;
        // CaptionsDownloadCallback carries the view and source.
        if ("http".equals(source.getScheme()) || "https".equals(source.getScheme())) {
            new SubtitleDownloadTask(getContext(), new CaptionsDownloadCallback(captionsView, source))
                    .execute(source.toString(), source.getLastPathSegment());
            return;
        }
        try {
            // Parsed synchronously on the calling thread; parseCaptionsFile also clears the
            // caption shown.
            captionsView.captions = WawCaptionsView.parseCaptionsFile(captionsView, source.getPath());
        } catch (IOException e) {
            // The earlier captions stay in place on failure; the listener, if set, gets resource
            // 0.
            if (captionsView.errorListener != null) {
                captionsView.errorListener.showError(e, source.toString(), 0);
            }
        }
    }

    /** Drops the captions: those that failed to load, or on reset the file's before. */
    public void onCaptionError() {
        // With captions null the captions view ignores progress until new captions are set.
        captionsView.captions = null;
        captionsView.setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every pending runnable is removed before release, so no tick or hide reaches a released
        // player.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
    }

    private void showProgress() {
        // Removing first keeps a single progress chain instead of two ticking every 100 ms.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }
}
