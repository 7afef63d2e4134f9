/*
 * Two-tab home screen that swaps a status list fragment and a saved list fragment in one
 * container, with a banner ad, a back button and a help dialog. Each tab tap plays a short sound,
 * recolours the two labels and icons to mark the active tab, and replaces the fragment with a new
 * one. The fragment gets a mode code as an argument: 5 for the status tab and 6 for the saved tab.
 * Both tabs share one tap counter, and every third tap in total also requests an interstitial ad.
 */
package com.mx.torvemex.StatusSaverForWp;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdHelper;
import app.saver.core.status.SavedStatusFragment;
import app.saver.core.status.StatusRepository;

import com.mx.torvemex.R;

public class StatusSeverClickActivity extends AppCompatActivity {
    public ImageView helpButton;
    /**
     * Counts tab taps across both tabs and is reset to 0 whenever it reaches 3.
     */
    public int tapCount = 0;
    public LinearLayout statusLayout,savedLayout;
    public ImageView statusIcon,savedIcon;
    public TextView statusText,savedText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final RelativeLayout ll_remove_border = findViewById(R.id.rl_remove_border);
        final RelativeLayout native_ad_container = findViewById(R.id.native_ad_container);
        AdHelper.loadBannerAd(getApplicationContext(),native_ad_container, ll_remove_border);

        statusLayout = findViewById(R.id.rl_status);
        statusText = findViewById(R.id.txt_status);
        savedText = findViewById(R.id.txt_saved);
        savedLayout = findViewById(R.id.rl_saved);
        savedIcon = findViewById(R.id.img_saved);
        statusIcon = findViewById(R.id.img_status);

        findViewById(R.id.img_back).setOnClickListener(view -> finish());
        this.helpButton = findViewById(R.id.img_help);
        this.helpButton.setOnClickListener(this::showHelpDialog);
        // every third tap on a tab also loads an interstitial ad
        statusLayout.setOnClickListener(v -> {
            StatusRepository fragment;
            // The counter is shared with the saved tab. For example, the taps status, saved,
            // status make the third one load the ad here.
            tapCount++;
            if (tapCount == 3) {
                tapCount = 0;
                AdHelper.loadInterstitialAd(StatusSeverClickActivity.this.getApplicationContext());
                playTapSound();
                savedText.setTextColor(getResources().getColor(R.color.white));
                statusText.setTextColor(getResources().getColor(R.color.colorAccent));
                // MULTIPLY tints the icon with the colour, so the active tab's icon takes the
                // accent colour and the other tab's icon stays white.
                statusIcon.setColorFilter(ContextCompat.getColor(StatusSeverClickActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                savedIcon.setColorFilter(ContextCompat.getColor(StatusSeverClickActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                fragment = new StatusRepository();
            } else {
                playTapSound();
                savedText.setTextColor(getResources().getColor(R.color.white));
                statusText.setTextColor(getResources().getColor(R.color.colorAccent));
                statusIcon.setColorFilter(ContextCompat.getColor(StatusSeverClickActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                savedIcon.setColorFilter(ContextCompat.getColor(StatusSeverClickActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                fragment = new StatusRepository();
            }
            // A new fragment is built on every tap, so re-tapping the active tab reloads its list.
            StatusSeverClickActivity.this.showFragment(fragment, 5);
        });

        savedLayout.setOnClickListener(v -> {

            tapCount++;
            if (tapCount == 3) {
                tapCount = 0;
                AdHelper.loadInterstitialAd(StatusSeverClickActivity.this.getApplicationContext());

                playTapSound();
                savedText.setTextColor(getResources().getColor(R.color.colorAccent));
                statusText.setTextColor(getResources().getColor(R.color.white));

                // In this branch the fragment is swapped before the icons are recoloured. The
                // other branch does it after, and both end in the same state.
                StatusSeverClickActivity.this.showFragment(new SavedStatusFragment(), 6);
                statusIcon.setColorFilter(ContextCompat.getColor(StatusSeverClickActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                savedIcon.setColorFilter(ContextCompat.getColor(StatusSeverClickActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

            } else {

                playTapSound();
                savedText.setTextColor(getResources().getColor(R.color.colorAccent));
                statusText.setTextColor(getResources().getColor(R.color.white));
                statusIcon.setColorFilter(ContextCompat.getColor(StatusSeverClickActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                savedIcon.setColorFilter(ContextCompat.getColor(StatusSeverClickActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);

                StatusSeverClickActivity.this.showFragment(new SavedStatusFragment(), 6);
            }
        });

        // The status tab is shown first. On recreation this replaces any fragment the manager
        // restored with a fresh status fragment.
        showFragment(new StatusRepository(), 5);
    }

    /** Plays the tab's tap sound once; the player lets go of its resources when the sound ends. */
    public final void playTapSound() {
        MediaPlayer tap = MediaPlayer.create(this, R.raw.button_tap);
        tap.setOnCompletionListener(MediaPlayer::release);
        tap.start();
    }

    /**
     * Sets arguments before the transaction so the new fragment can read the code under
     * "status_a". The commit is scheduled, not run at once, and replace removes whatever the
     * container held.
     */
    public final void showFragment(Fragment fragment,int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status_a", status);
        FragmentManager fm = getSupportFragmentManager();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.contrainer, fragment);
        transaction.commit();
    }

    /**
     * Opens the usage help dialog. The back view just closes it, while the confirm view plays the
     * tap sound and then closes it.
     */
    public void showHelpDialog(View v) {
        final Dialog dialog = new Dialog(this);
        // No title, and a transparent window background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout._howtouse_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final RelativeLayout rlYes = dialog.findViewById(R.id.rl_yes);
        dialog.findViewById(R.id.back).setOnClickListener(view -> dialog.dismiss());
        rlYes.setOnClickListener(view -> {
            playTapSound();
            dialog.dismiss();
        });
        dialog.show();
    }
}
