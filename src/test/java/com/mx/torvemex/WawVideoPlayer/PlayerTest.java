/*
 * Starts the player activity as the video lists do, with every media source reported as 60 s long.
 * The tests check playback, the playlist buttons, control hiding, swipe gestures, the lock and
 * orientation button, the menu and the activity lifecycle. Time on the main looper moves only
 * through idle, which runs posted tasks and advances the shadow media player's position with the
 * clock. launch, idle and popupList are static so that CaptionTest can reuse them. plays is the
 * shared check that the player is on a given file, titled and playing.
 */
package com.mx.torvemex.WawVideoPlayer;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.github.angads25.filepicker.view.FilePickerDialog;
import com.mx.torvemex.R;
import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayer;
import com.mx.torvemex.WawVideoPlayer.Widget.PlayerGestureListener;
import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player, started as the video lists start it, on files of a minute each. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Each path starts with "/v/", so substring(3) in plays leaves the file name that the toolbar
     * shows.
     */
    static final String A = "/v/a.mp4", B = "/v/b.mp4", C = "/v/c.mp4";
    ActivityController<WawVideoPlayerActivity> controller;
    WawVideoPlayerActivity act;
    WawVideoPlayer p;

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the player on path out of list, as the video lists do (storage reading granted, as they need it). */
    static ActivityController<WawVideoPlayerActivity> launch(String path, String... list) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, for any data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WawVideoPlayerActivity.class)
                .putExtra("path", path).putExtra("list", new ArrayList<>(Arrays.asList(list)));
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // before the tests act.
        ActivityController<WawVideoPlayerActivity> controller = Robolectric.buildActivity(WawVideoPlayerActivity.class, intent).setup();
        // Runs the tasks posted during startup, such as media preparation, so playback has begun.
        idle(0);
        return controller;
    }

    void start(String path, String... list) {
        controller = launch(path, list);
        act = controller.get();
        p = act.videoPlayer;
    }

    /** The player plays path, titled with its name, and "recent" holds it. */
    void plays(String path) {
        idle(0);
        assertEquals(DataSource.toDataSource(act, Uri.fromFile(new File(path))), shadowOf(p.mediaPlayer).getDataSource());
        assertEquals(path.substring(3), p.getToolbar().getTitle().toString());
        // The default preferences' "recent" key holds the path played last.
        assertEquals(path, PreferenceManager.getDefaultSharedPreferences(act).getString("recent", null));
        assertTrue(p.mediaPlayer.isPlaying());
    }

    /** The list of the popup menu window shown last. */
    static ListView popupList(WawVideoPlayerActivity activity) {
        idle(0);
        // The window manager shadow lists windows in the order they were added, so the last one is
        // the popup just shown. The loop descends through first children until it reaches the
        // ListView.
        List<View> windows = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        ViewGroup popup = (ViewGroup) windows.get(windows.size() - 1);
        while (!(popup instanceof ListView)) {
            popup = (ViewGroup) popup.getChildAt(0);
        }
        return (ListView) popup;
    }

    void click(int id) {
        p.findViewById(id).performClick();
    }

    void touch(int action, float x, float y) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; both times
        // are 0.
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void tap() {
        // A down and an up at one point, with no move between them, make a tap.
        touch(ACTION_DOWN, 160, 240);
        touch(ACTION_UP, 160, 240);
    }

    @Test
    public void playsOnItsOwn() {
        start(A, A, B);
        plays(A);
        int position = p.getCurrentPosition();
        idle(1500);
        // The position moves exactly as far as the clock, 1500 ms.
        assertEquals(position + 1500, p.getCurrentPosition());
    }

    @Test
    public void playlistMovesOnByButtonsAndAtEachFilesEnd() {
        start(A, A, B, C);
        // Previous on the first file stays on A.
        click(R.id.imageButton2);
        plays(A);
        for (int pause = 0; pause < 2; pause++) {
            click(R.id.player_play);
            assertFalse(p.mediaPlayer.isPlaying());
            click(R.id.player_play);
            plays(A);
        }
        // 60000 ms is a whole file, and its completion starts B.
        idle(60000);
        plays(B);
        click(R.id.imageButton3);
        // From B, the first next reaches C, and the second leaves C playing, since C is last in
        // the list.
        click(R.id.imageButton3);
        plays(C);
        click(R.id.imageButton2);
        plays(B);
        click(R.id.imageButton3);
        plays(C);
        controller.pause();
        assertFalse(act.isFinishing());
        controller.resume();
        // Completing the last file finishes the activity; the pause and resume before it do not.
        idle(60000);
        assertTrue(act.isFinishing());
    }

    @Test
    public void tapTogglesControlsWhichHideAfterTimeoutWhilePlaying() {
        start(A, A);
        assertTrue(p.isControlsVisible());
        tap();
        idle(1000);
        assertFalse(p.isControlsVisible());
        tap();
        assertTrue(p.isControlsVisible());
        // While playing, the controls hide once controlsTimeout has passed. After pause at 279
        // they stay shown.
        idle(p.controlsTimeout + 1000);
        assertFalse(p.isControlsVisible());
        p.pause();
        tap();
        idle(p.controlsTimeout + 1000);
        assertTrue(p.isControlsVisible());
    }

    @Test
    public void horizontalSwipeSeeksVerticalSetsBrightness() {
        start(A, A);
        int position = p.getCurrentPosition();
        // The gesture listener is the player's touch listener, and its seekPosition holds the
        // pending seek target.
        PlayerGestureListener gestures = (PlayerGestureListener) shadowOf(p).getOnTouchListener();
        DisplayMetrics metrics = act.getResources().getDisplayMetrics();
        touch(ACTION_DOWN, 50, 240);
        touch(ACTION_MOVE, 200, 240);
        touch(ACTION_MOVE, 250, 240);
        // Only the 50 px between the two moves count, at 90000 ms per screen width. On a
        // 320-px-wide screen that gives 50 × 90000 / 320 ≈ 14062 ms past the start, shown as "0:14
        // / 1:00".
        float target = position + 50 * 90000f / metrics.widthPixels;
        assertEquals(target, gestures.seekPosition, 1);
        assertEquals(VISIBLE, p.swipeInfoView.getVisibility());
        assertEquals(String.format("0:%02d / 1:00", (int) target / 1000), p.swipeInfoView.getText().toString());
        touch(ACTION_UP, 250, 240);
        idle(0);
        // Release seeks to the truncated target and playback goes on.
        assertEquals((int) target, p.getCurrentPosition());
        assertTrue(p.mediaPlayer.isPlaying());
        assertEquals(INVISIBLE, p.swipeInfoView.getVisibility());

        WindowManager.LayoutParams attributes = act.getWindow().getAttributes();
        // Starting from a set 0.5, instead of the default of no override, makes the change
        // measurable.
        attributes.screenBrightness = 0.5f;
        act.getWindow().setAttributes(attributes);
        touch(ACTION_DOWN, 160, 300);
        touch(ACTION_MOVE, 160, 100);
        float brightness = act.getWindow().getAttributes().screenBrightness;
        // A 200-px upward drag adds 200 / heightPixels. On a 470-px-tall screen that is 0.5 +
        // 0.4255 ≈ 0.9255, shown as "Brightness 93%".
        assertEquals(0.5f + 200f / metrics.heightPixels, brightness, 0.001);
        assertEquals("Brightness " + Math.round(brightness * 100) + "%", p.swipeHintView.getText().toString());
        assertEquals(VISIBLE, p.swipeHintView.getVisibility());
        position = p.getCurrentPosition();
        touch(ACTION_UP, 160, 100);
        idle(0);
        // A vertical swipe leaves seekPosition negative, so release does not seek.
        assertTrue(gestures.seekPosition < 0);
        assertEquals(position, p.getCurrentPosition());
        assertEquals(INVISIBLE, p.swipeHintView.getVisibility());
    }

    @Test
    public void lockIgnoresTapsUntilFghUnlocksThenFghTurnsTheScreenAndPlaysOn() {
        start(A, A, B);
        // The lock hides the main toolbar and shows toolbar1.
        click(R.id.imageButton4);
        assertEquals(INVISIBLE, p.findViewById(R.id.toolbar).getVisibility());
        assertEquals(VISIBLE, p.findViewById(R.id.toolbar1).getVisibility());
        tap();
        idle(p.controlsTimeout + 1000);
        // While locked, a tap and the timeout leave the controls unchanged, and controlsFrame
        // stays gone.
        assertTrue(p.isControlsVisible());
        assertEquals(GONE, p.controlsFrame.getVisibility());
        // The first fgh press unlocks. Later presses switch between portrait and landscape.
        click(R.id.fgh);
        assertEquals(VISIBLE, p.findViewById(R.id.toolbar).getVisibility());
        assertEquals(INVISIBLE, p.findViewById(R.id.toolbar1).getVisibility());
        assertEquals(VISIBLE, p.controlsFrame.getVisibility());
        tap();
        idle(1000);
        assertFalse(p.isControlsVisible());
        click(R.id.fgh);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        click(R.id.fgh);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        click(R.id.imageButton3);
        idle(1500);
        int position = p.getCurrentPosition();
        // The landscape qualifier and configurationChange give a new activity, so act and p are
        // read again. B, its position within 100 ms, and the landscape request all carry over.
        RuntimeEnvironment.setQualifiers("+land");
        act = controller.configurationChange().get();
        p = act.videoPlayer;
        plays(B);
        assertEquals(position, p.getCurrentPosition(), 100);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
    }

    @Test
    public void menuPausesAndOpensSubtitlePicker() {
        start(A, A);
        click(R.id.ivmore);
        ListView menu = popupList(act);
        assertTrue(menu.isShown());
        // performItemClick returns true only when an item click listener handled the click.
        assertTrue(menu.performItemClick(null, 0, 0));
        assertFalse(p.mediaPlayer.isPlaying());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pausesAndResumesWithScreenSavesPositionBackCloses() {
        start(A, A);
        controller.pause();
        assertFalse(p.mediaPlayer.isPlaying());
        controller.resume();
        assertTrue(p.mediaPlayer.isPlaying());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The saved state's "starttime" holds the current position.
        assertEquals(p.getCurrentPosition(), saved.getInt("starttime"));
        ViewGroup toolbar = p.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Every toolbar image button except the menu button is clicked; one of them finishes
            // the activity.
            if (child instanceof ImageButton && child.getId() != R.id.ivmore) child.performClick();
        }
        assertTrue(act.isFinishing());
    }
}
