package com.mx.torvemex.WawVideoPlayer.Widget;

import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.player.ui.GestureTouchListener;

import com.mx.torvemex.R;

import java.util.Locale;

/**
 * The player's swipes: a horizontal one sets a seek target (a swipe across the screen's width moves
 * 90 s) shown in the info view, which GestureTouchListener seeks to on release; a vertical one sets
 * the window's brightness (a swipe across the screen's height goes from none to full), shown in the
 * hint view. While the controls are locked swipes do nothing.
 */
public class PlayerGestureListener extends GestureTouchListener {
    public final WawVideoPlayer player;
    /** The seek target of this swipe in ms; negative: none. */
    public float seekPosition = -1;
    /** Position, or brightness, when the swipe began; negative when this swipe doesn't change it. */
    private int seekStart = -1;
    private float brightnessStart = -1;

    public PlayerGestureListener(WawVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSwipeStarted(Direction direction) {
        seekPosition = -1;
        seekStart = -1;
        brightnessStart = -1;
        if (player.controlsLocked) {
            return;
        }
        if (direction == Direction.LEFT || direction == Direction.RIGHT) {
            if (!player.canSeek) {
                return;
            }
            player.wasPlaying = player.mediaPlayer.isPlaying();
            if (player.wasPlaying) {
                player.mediaPlayer.pause();
            }
            seekStart = player.mediaPlayer.getCurrentPosition();
            player.swipeInfoView.setVisibility(View.VISIBLE);
        } else {
            if (!player.manageWindow || player.window == null) {
                return;
            }
            brightnessStart = player.window.getAttributes().screenBrightness;
            if (brightnessStart < 0) {
                brightnessStart = Settings.System.getInt(player.getContext().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
            }
            player.swipeHintView.setVisibility(View.VISIBLE);
        }
        player.swipeOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwipeMoved(Direction direction, float distance) {
        DisplayMetrics metrics = player.getResources().getDisplayMetrics();
        if (seekStart >= 0) {
            float change = distance * 90000 / metrics.widthPixels;
            int duration = player.mediaPlayer.getDuration();
            seekPosition = Math.max(0, Math.min(duration, seekStart + (direction == Direction.LEFT ? -change : change)));
            player.swipeInfoView.setText(player.getResources().getString(R.string.player_seek_info,
                    time((long) seekPosition), time(duration)));
        } else if (brightnessStart >= 0) {
            float change = distance / metrics.heightPixels;
            WindowManager.LayoutParams attributes = player.window.getAttributes();
            attributes.screenBrightness = Math.max(0.01f, Math.min(1f, brightnessStart + (direction == Direction.DOWN ? -change : change)));
            player.window.setAttributes(attributes);
            player.swipeHintView.setText(player.getResources().getString(R.string.player_brightness,
                    Math.round(attributes.screenBrightness * 100)));
        }
    }

    /** m:ss, or h:mm:ss from an hour on. */
    private static String time(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60);
    }
}
