/*
 * Plays a local video file named by the launching intent in a full-screen WawVideoPlayer and steps
 * through an optional playlist of paths. onCreate reads the "path" and "list" extras, stores the
 * current path under the "recent" preference, finds that path's position in the playlist and wires
 * the next, previous, lock and orientation buttons. Each step through the list resets the player,
 * loads the new file and rewrites "recent". The lock state is shared by toggleControlsLock and the
 * orientation button, which also unlocks while locked. Runnables posted on uiHandler hide the
 * action bar and put the player view into immersive mode, and the overflow button opens a menu
 * whose item loads a picked .srt subtitle file.
 */
package com.mx.torvemex.WawVideoPlayer.Widget;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import app.player.ui.PlayerListener;
import app.player.ui.ToastCaptionListener;

import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.mx.torvemex.R;
import com.mx.torvemex.WawVideoPlayer.WawSubtitle.WawCaptionsView;

import java.io.File;
import java.util.ArrayList;

public class WawVideoPlayerActivity extends AppCompatActivity
        implements SurfaceHolder.Callback {
    public WawVideoPlayer videoPlayer;
    public ArrayList playlist;
    public ImageButton nextButton,lockButton,orientationButton,prevButton;
    /**
     * Position of the current file in playlist. It stays 0 when the launch path is not found in
     * the list, and the next and previous handlers keep it within 0..size-1.
     */
    public int playlistIndex = 0;
    /**
     * True while the controls are locked. It is set by toggleControlsLock and cleared by
     * toggleControlsLock or by the orientation button's unlock branch.
     */
    public boolean controlsLocked = false;
    public String fileName;
    public Toolbar overlayToolbar,mainToolbar;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted here
     * touches views on the UI thread.
     */
    public final Handler uiHandler = new Handler();
    public final Runnable immersiveRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            // The sticky immersive flags hide the status and navigation bars. A swipe brings the
            // bars back for a moment, and they hide again on their own.
            videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };
    public final Runnable hideActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            hideSystemUi();
        }
    };
    public final Runnable showActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar bar = getActionBar();

            if (bar != null) {
                bar.show();
            }
        }
    };
    /**
     * Chooses the orientation that the next press of the orientation button requests while
     * unlocked: true asks for portrait, false for landscape, and each press flips it.
     */
    public boolean portraitNext=true;
    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.faug_activity_video_player);





        // If the intent has no extras, or no "path" extra, the getString call or the substring
        // call below throws a NullPointerException.
        Bundle extras = getIntent().getExtras();
        final String filePath = extras.getString("path");
        // commit() writes the preference synchronously on the main thread before playback is set
        // up.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("recent", filePath);
        editor.commit();
        playlist =extras.getParcelableArrayList("list") != null ?  extras.getParcelableArrayList("list") :  new ArrayList();

        PreferenceManager.getDefaultSharedPreferences(this);
        // Keeps the text after the last '/'. For example, "/sdcard/Movies/a.mp4" gives "a.mp4";
        // with no '/', lastIndexOf returns -1 and the whole path is kept.
        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        new SparseArray<>();
        videoPlayer = findViewById(R.id.bvp);
        videoPlayer.setSource(Uri.fromFile(new File(filePath)));
        videoPlayer.getToolbar().setTitle(fileName);


        // Each entry is compared with equals against the path string. The last match wins, and no
        // match leaves playlistIndex at 0.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).equals(filePath))
                playlistIndex = i;

        }
        nextButton = videoPlayer.controlsFrame.findViewById(R.id.imageButton3);
        // At the last item a press does nothing. Otherwise it advances the index, stores the new
        // path as "recent", resets the player before setSource and puts the file name in the
        // toolbar. Example: with size 3, index 1 becomes 2; at index 2 the press is ignored.
        nextButton.setOnClickListener(v -> {
            if(playlistIndex<playlist.size()-1) {
                playlistIndex++;
                String videoPath = playlist.get(playlistIndex).toString();
                SharedPreferences.Editor recentEditor = PreferenceManager.getDefaultSharedPreferences(WawVideoPlayerActivity.this).edit();
                recentEditor.putString("recent", videoPath);
                recentEditor.commit();
                videoPlayer.reset();
                videoPlayer.setSource(Uri.fromFile(new File(videoPath)));
                videoPlayer.getToolbar().setTitle(playlist.get(playlistIndex).toString().substring(playlist.get(playlistIndex).toString().lastIndexOf("/")+1));
            }

        });
        lockButton = videoPlayer.controlsFrame.findViewById(R.id.imageButton4);
        lockButton.setOnClickListener(this::toggleControlsLock
        );
        prevButton = videoPlayer.controlsFrame.findViewById(R.id.imageButton2);
        // Mirrors the next handler in the other direction: at index 0 a press is ignored,
        // otherwise index 2 becomes 1.
        prevButton.setOnClickListener(v -> {
            if(playlistIndex>0) {
                playlistIndex--;
                String videoPath = playlist.get(playlistIndex).toString();
                SharedPreferences.Editor recentEditor = PreferenceManager.getDefaultSharedPreferences(WawVideoPlayerActivity.this).edit();
                recentEditor.putString("recent", videoPath);
                recentEditor.commit();
                videoPlayer.reset();
                videoPlayer.setSource(Uri.fromFile(new File(videoPath)));
                videoPlayer.getToolbar().setTitle(playlist.get(playlistIndex).toString().substring(playlist.get(playlistIndex).toString().lastIndexOf("/")+1));
            }

        });
        orientationButton=videoPlayer.toolbarFrame.findViewById(R.id.fgh);
        orientationButton.setOnClickListener(v -> {
            // While locked, this button unlocks. It restores the main toolbar and the rotate icon,
            // fades the controls frame in from alpha 0 and re-enables the controls.
            if (controlsLocked) {
                mainToolbar.setVisibility(View.VISIBLE);
                overlayToolbar.setVisibility(View.INVISIBLE);

                controlsLocked = false;
                orientationButton.setImageResource(android.R.drawable.ic_menu_always_landscape_portrait);
                // Restore the controls after unlocking.
                videoPlayer.controlsFrame.animate().cancel();
                videoPlayer.controlsFrame.setAlpha(0f);
                videoPlayer.controlsFrame.setVisibility(View.VISIBLE);
                videoPlayer.controlsFrame.animate()
                        .alpha(1f)
                        .translationY(0)
                        .setListener(null)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
                videoPlayer.enableControls();
            } else {
                if(portraitNext) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                   portraitNext = false;
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    portraitNext = true;
                }

            }
        });
        videoPlayer.setHideControlsOnPlay(true);
        videoPlayer.setAutoPlay(true);
        Window window = getWindow();
        videoPlayer.manageWindow = true;
        videoPlayer.window = window;
        videoPlayer.setCallback(new PlayerListener() {
            @Override
            public void onPrepared(WawVideoPlayer wawVideoPlayer) {
                Log.i("yes", "Started");
            }

            @Override
            public void onBuffering(WawVideoPlayer wawVideoPlayer, boolean b) {

            }

            @Override
            public void onError(WawVideoPlayer w, Exception e) {

            }

            @Override
            public void onPaused(WawVideoPlayer wawVideoPlayer) {

            }

            @Override
            public void onPlaybackState(int state) {

            }


            @Override
            public void onStarted(WawVideoPlayer wawVideoPlayer) {

            }

            // A file that plays to its end moves on to the next item, or closes the activity after
            // the last one; a pause only pauses.
            @Override
            public void onCompleted(WawVideoPlayer wawVideoPlayer) {
                // Example: with three items, index 0 or 1 runs the next button's handler, which
                // does the reset and load; at index 2 the activity finishes.
                if (playlistIndex < playlist.size() - 1) {
                    nextButton.callOnClick();
                }else {
                    onBackPressed();
                }
            }

            @Override
            public void onStopped(WawVideoPlayer wawVideoPlayer) {


            }
        });
        // The sensor may rotate the screen freely until the orientation button fixes portrait or
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        // Both toolbars are found before onCreate returns, so they are set before any click
        // reaches toggleControlsLock or the orientation button, which both use them.
        overlayToolbar=videoPlayer.toolbarFrame.findViewById(R.id.toolbar1);
        mainToolbar=videoPlayer.toolbarFrame.findViewById(R.id.toolbar);
        videoPlayer.getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        videoPlayer.getToolbar().setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        // Starts unlocked, and the overlay toolbar is shown only while the controls are locked.
        overlayToolbar.setVisibility(View.INVISIBLE);
        ImageButton moreButton = mainToolbar.findViewById(R.id.ivmore);
        moreButton.setOnClickListener(view -> {
            showPopup(view);
            // Re-applies the full immersive flags 300 ms after the popup is shown.
            uiHandler.postDelayed(immersiveRunnable, 300);
        });

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hide the action bar and system bars shortly after the activity is created.
        uiHandler.removeCallbacks(hideActionBarRunnable);
        // Removing first leaves at most one pending hide in the queue.
        uiHandler.postDelayed(hideActionBarRunnable, 100);
    }
    /**
     * Inflates R.menu.setso and sends item clicks to openSubtitlePicker. Throws
     * IllegalStateException when the popup has no anchor.
     */
    public void showPopup(View view) {
        // The popup is anchored to the tapped view. openSubtitlePicker returns false for any item
        // other than the subtitle one.
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.setso, popup.getMenu());
        popup.setOnMenuItemClickListener(this::openSubtitlePicker);
        popup.show();
    }
    public void toggleControlsLock(final View view) {
        // Locking hides the main toolbar, shows the overlay toolbar and puts the lock icon on the
        // orientation button. It also fades in the toolbar frame that holds that button, so the
        // button stays visible to unlock, and then disables the player controls. Unlocking swaps
        // the toolbars and icon back and shows the controls.
        if (!controlsLocked) {
            mainToolbar.setVisibility(View.INVISIBLE);
            overlayToolbar.setVisibility(View.VISIBLE);

            controlsLocked = true;
            orientationButton.setImageResource(android.R.drawable.ic_lock_lock);
            // Fade the toolbar frame back in while locked.
            videoPlayer.toolbarFrame.animate().cancel();
            videoPlayer.toolbarFrame.setAlpha(0f);
            videoPlayer.toolbarFrame.setVisibility(View.VISIBLE);
            videoPlayer.toolbarFrame.animate()
                    .alpha(1f)
                    .setListener(null)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            videoPlayer.disableControls();
        } else {
            mainToolbar.setVisibility(View.VISIBLE);
            overlayToolbar.setVisibility(View.INVISIBLE);

            controlsLocked = false;
            orientationButton.setImageResource(android.R.drawable.ic_menu_always_landscape_portrait);
            videoPlayer.showControls();
        }

    }
    /**
     * Handles only R.id.menu_main_setting, returning true for it and false for anything else.
     * Playback is paused first and is not resumed here. The picker allows one file ending in .srt,
     * starting from DialogConfigs.DEFAULT_DIR.
     */
    public boolean openSubtitlePicker(MenuItem item) {
        if (item.getItemId() == R.id.menu_main_setting) {
            try {
                videoPlayer.pause();
                DialogProperties subtitleAction = new DialogProperties();
                subtitleAction.selection_mode = DialogConfigs.SINGLE_MODE;
                subtitleAction.selection_type = DialogConfigs.FILE_SELECT;
                subtitleAction.root = new File(DialogConfigs.DEFAULT_DIR);
                subtitleAction.error_dir = new File(DialogConfigs.DEFAULT_DIR);
                subtitleAction.offset = new File(DialogConfigs.DEFAULT_DIR);
                subtitleAction.extensions = new String[]{".srt"};


                FilePickerDialog dialog = new FilePickerDialog(this, subtitleAction);
                dialog.setTitle("Select a Subtitle");
                dialog.setDialogSelectionListener((String[] files) -> {
                    if (files != null) {
                        // Only the first selected path is used, which matches the single-selection
                        // mode set above.
                        String pickedFile = files[0];
                        videoPlayer.setCaptionLoadListener(new ToastCaptionListener(WawVideoPlayerActivity.this));
                        videoPlayer.setCaptions(Uri.parse(pickedFile), WawCaptionsView.CaptionType.SUBRIP);
                    }
                });
                dialog.show();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Please install a File Manager.",
                        Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar's navigation icon end up here and simply finish the
        // activity.
        finish();
    }
    @Override
    public void onPause()
    {
        // The player is paused before super, so playback stops as the activity leaves the
        // foreground.
        videoPlayer.pause();
        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // The player resumes after onPause, and the system bars are hidden again on each return.
        videoPlayer.resume();
        hideSystemUi();
    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The current playback position is saved under "starttime" before super saves the view
        // state.
        outState.putInt("starttime", videoPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
    /**
     * Hides the action bar and sets layout flags so the content lays out behind the system bars at
     * once. It then cancels any pending show and schedules the full immersive flags 300 ms later.
     */
    public void hideSystemUi() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.hide();
        }
        videoPlayer.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        uiHandler.removeCallbacks(showActionBarRunnable);
        uiHandler.postDelayed(immersiveRunnable, 300);
    }
}
