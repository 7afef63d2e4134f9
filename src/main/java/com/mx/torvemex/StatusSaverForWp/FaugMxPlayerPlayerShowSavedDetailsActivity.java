/*
 * Full-screen pager for statuses the user has already saved, with a banner ad, one saved-detail
 * fragment per entry and a floating action button. The list, the start index and a mode code are
 * restored from saved state if present, otherwise from the intent, and they are written back under
 * the same keys on save. The page listener plays the selected page and pauses the pages beside it.
 * The button handler looks up the current position each time it is tapped, then either runs
 * ShareSavedTask or shares the file path, depending on the mode.
 */
package com.mx.torvemex.StatusSaverForWp;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;


import app.ads.AdHelper;
import app.saver.core.status.SavedDetailFragment;
import app.saver.core.status.ShareSavedTask;
import app.saver.core.status.model.SavedStatusFile;
import app.saver.core.status.common.DepthPageTransformer;
import app.saver.core.status.common.SavedPageFragment;
import app.saver.core.status.common.StatusFileUtil;

import com.mx.torvemex.R;

import java.util.ArrayList;

public class FaugMxPlayerPlayerShowSavedDetailsActivity extends FaugMxPlayerPlayerBaseActivity {

    /**
     * Saved statuses behind the pager, stored under the "model_saved" key; the adapter and the
     * button both index into it by position.
     */
    public ArrayList<SavedStatusFile> savedStatuses;
    /**
     * Mode code, 5 by default. It picks the button icon and whether a tap runs ShareSavedTask or
     * shares the file path.
     */
    public int statusType;
    public ViewPager viewPager;
    public ImageView fabDownload;
    /**
     * Cleared in onCreate unless the opening entry has type 2, and read once by the runnable
     * posted to the pager.
     */
    public boolean autoPlay = true;
    /**
     * Index of the visible page. The page listener keeps it current, the button reads it, and it
     * is saved for recreation.
     */
    public int position = 0;
    public Toolbar toolbar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the forced non-fullscreen flag lets the fullscreen flag set next take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.faug_status_details_layout);

        final RelativeLayout ll_remove_border = findViewById(R.id.rl_remove_border);
        final RelativeLayout native_ad_container = findViewById(R.id.adLayouts);
        // The banner ad is requested before the list is read, so it loads even when a bad index
        // closes the screen below.
        AdHelper.loadBannerAd(getApplicationContext(),native_ad_container, ll_remove_border);

        // Saved state takes precedence, so the page the user swiped to survives a rotation instead
        // of resetting to the launch index.
        if (savedInstanceState != null) {
            this.savedStatuses = (ArrayList) savedInstanceState.getSerializable("model_saved");
            this.position = savedInstanceState.getInt("position", 0);
            this.statusType = savedInstanceState.getInt("status", 5);

        } else {
            this.savedStatuses = (ArrayList) getIntent().getSerializableExtra("model_saved");
            this.position = getIntent().getIntExtra("position", 0);
            this.statusType = getIntent().getIntExtra("status", 5);
        }
        this.toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.igg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaugMxPlayerPlayerShowSavedDetailsActivity.this.finish();
            }
        });

        this.viewPager = findViewById(R.id.pagerStatus);
        this.fabDownload = findViewById(R.id.fabDownloadStatus);
        this.fabDownload.setImageResource(this.statusType == 5 ? R.drawable.download_big_select : R.drawable.share_big_select);
        SavedStatusFile status;
        // A start index outside the list is caught below: a toast is shown and the activity
        // finishes. For example, an empty list with position 0 ends up there.
        try {
            SavedStatusFile statusFile = this.savedStatuses.get(this.position);
            status = statusFile;
            // only statuses of type 2 start playing when the screen opens
            if (status.type != 2)
                this.autoPlay = false;
            final FaugMxPlayerPlayerShowSavedDetailsActivity.SavedPagerAdapter adapter = new FaugMxPlayerPlayerShowSavedDetailsActivity.SavedPagerAdapter(getSupportFragmentManager());
            this.viewPager.setAdapter(adapter);
            // No page listener is attached yet, so this initial jump triggers no onPageSelected,
            // and the first play is left to the posted runnable.
            this.viewPager.setCurrentItem(this.position);
            // Runs after the pager has created its fragments. instantiateItem then hands back the
            // fragment already at the position rather than a new one.
            this.viewPager.post(new Runnable() {
                public void run() {
                    if (FaugMxPlayerPlayerShowSavedDetailsActivity.this.autoPlay) {
                        ((SavedPageFragment) adapter.instantiateItem(FaugMxPlayerPlayerShowSavedDetailsActivity.this.viewPager, FaugMxPlayerPlayerShowSavedDetailsActivity.this.position)).play();
                    }
                }
            });
            try {
                // With true the pager draws pages in reverse order. A failure to build the
                // transformer reflectively is only logged, and paging still works.
                this.viewPager.setPageTransformer(true, DepthPageTransformer.class.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.fabDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is looked up at tap time, so the action always follows the page
                    // currently on screen.
                    SavedStatusFile statusFile = FaugMxPlayerPlayerShowSavedDetailsActivity.this.savedStatuses.get(FaugMxPlayerPlayerShowSavedDetailsActivity.this.position);
                    // In mode 5 an entry whose file name StatusFileUtil reports as downloaded only
                    // gets a message. Otherwise ShareSavedTask runs. Any other mode shares the
                    // path directly.
                    if (FaugMxPlayerPlayerShowSavedDetailsActivity.this.statusType == 5) {
                        Log.d("myFilName", statusFile.toString());
                        if (StatusFileUtil.isDownloaded(statusFile.fileName)) {
                            StatusFileUtil.showMessage(FaugMxPlayerPlayerShowSavedDetailsActivity.this.getApplicationContext(), "Already downloaded");
                        } else {
                            new ShareSavedTask(FaugMxPlayerPlayerShowSavedDetailsActivity.this, statusFile).execute();
                        }
                    } else {
                        StatusFileUtil.shareStatus(FaugMxPlayerPlayerShowSavedDetailsActivity.this, statusFile.path);
                    }
                }
            });
            ViewPager pager = this.viewPager;
            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int page, float offset, int offsetPixels) {
                }

                public void onPageScrollStateChanged(int state) {
                }

                // Playback follows the selection. With 5 entries, selecting index 4 pauses index 3
                // only, selecting 0 pauses 1 only, and any middle index pauses both neighbours.
                public void onPageSelected(int position) {
                    FaugMxPlayerPlayerShowSavedDetailsActivity.this.position = position;
                    ((SavedPageFragment) adapter.instantiateItem(FaugMxPlayerPlayerShowSavedDetailsActivity.this.viewPager, position)).play();
                    if (FaugMxPlayerPlayerShowSavedDetailsActivity.this.viewPager.getCurrentItem() < FaugMxPlayerPlayerShowSavedDetailsActivity.this.savedStatuses.size() - 1) {
                        ((SavedPageFragment) adapter.instantiateItem(FaugMxPlayerPlayerShowSavedDetailsActivity.this.viewPager, position + 1)).pause();
                    }
                    if (FaugMxPlayerPlayerShowSavedDetailsActivity.this.viewPager.getCurrentItem() > 0) {
                        ((SavedPageFragment) adapter.instantiateItem(FaugMxPlayerPlayerShowSavedDetailsActivity.this.viewPager, position - 1)).pause();
                    }
                }
            };
            // the listener is added to the pager
            pager.addOnPageChangeListener(pageListener);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong try again", Toast.LENGTH_LONG).show();
            finish();
        }
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button is handled like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The keys and defaults here must stay in step with the reads in onCreate.
        savedInstanceState.putSerializable("model_saved", this.savedStatuses);
        savedInstanceState.putInt("position", this.position);
        savedInstanceState.putInt("status", this.statusType);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * One page per saved status. getCount gives the list size, and getItem builds a saved-detail fragment for
     * that index.
     */
    public class SavedPagerAdapter extends FragmentPagerAdapter {
        public int getCount() {
            return FaugMxPlayerPlayerShowSavedDetailsActivity.this.savedStatuses.size();
        }

        /**
         * Called only for an index that has no fragment yet, so each saved entry's fragment is
         * created once.
         */
        public Fragment getItem(int position) {
            return SavedDetailFragment.newInstance(FaugMxPlayerPlayerShowSavedDetailsActivity.this.savedStatuses.get(position));
        }

        public SavedPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
