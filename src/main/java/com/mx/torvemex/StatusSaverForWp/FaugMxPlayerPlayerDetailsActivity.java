/*
 * Full-screen pager that shows a list of statuses one page at a time and lets the user download or
 * share the one on screen. The list, the starting index and a mode code come from saved state when
 * the activity is recreated, otherwise from the launching intent, and onSaveInstanceState writes
 * them back under the same keys. DetailsPagerAdapter makes one detail fragment per status. The
 * page-change listener keeps the visible page playing and its neighbours paused. The floating
 * button acts on the status at the current position.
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;


import app.saver.core.status.SaveStatusTask;
import app.saver.core.status.StatusDetailFragment;
import app.saver.core.status.model.StatusFile;
import app.saver.core.status.common.DepthPageTransformer;
import app.saver.core.status.common.StatusFileUtil;
import app.saver.core.status.common.StatusPageFragment;

import com.mx.torvemex.R;

import java.util.ArrayList;

public class FaugMxPlayerPlayerDetailsActivity extends FaugMxPlayerPlayerBaseActivity {

    /**
     * Backing list for the pager; both the adapter and the button index into it, so it must not
     * change size while the pager is shown.
     */
    public ArrayList<StatusFile> statuses;
    /**
     * Mode code: 5 means download mode, and any other value means share mode. It defaults to 5
     * when no value was passed.
     */
    public int statusType;
    public ViewPager viewPager;
    public ImageView fabDownload;
    /**
     * Starts true and is cleared in onCreate unless the opening status has type 2. It is read only
     * once, by the runnable posted to the pager.
     */
    public boolean autoPlay = true;
    /**
     * Index of the page on screen. onPageSelected updates it, onFabClick reads it, and it is saved
     * so recreation reopens the same page.
     */
    public int position = 0;
    public Toolbar toolbar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the forced non-fullscreen flag lets the fullscreen flag set next take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.faug_details_layout);
        // Saved state wins over the intent, so after a rotation the page the user swiped to is
        // restored rather than the one first launched.
        if (savedInstanceState != null) {
            this.statuses = (ArrayList) savedInstanceState.getSerializable("model_status");
            this.position = savedInstanceState.getInt("position", 0);
            this.statusType = savedInstanceState.getInt("status", 5);
        } else {
            this.statuses = (ArrayList) getIntent().getSerializableExtra("model_status");
            this.position = getIntent().getIntExtra("position", 0);
            this.statusType = getIntent().getIntExtra("status", 5);
        }
        this.toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.igg_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FaugMxPlayerPlayerDetailsActivity.this.finish();
                    }
                });

        this.viewPager = findViewById(R.id.pagerStatus);
        this.fabDownload = findViewById(R.id.fabDownloadStatus);
        this.fabDownload.setImageResource(this.statusType == 5 ? R.drawable.download_big_select : R.drawable.share_big_select);
        // An index outside the list ends up in the catch below. For example, an empty list with
        // position 0 shows a toast and closes the screen.
        try {
            StatusFile status = this.statuses.get(this.position);
            // only statuses of type 2 start playing when the screen opens
            if (status.type != 2) {
                this.autoPlay = false;
            }
            final DetailsPagerAdapter adapter = new DetailsPagerAdapter(getSupportFragmentManager());
            this.viewPager.setAdapter(adapter);
            // The page change listener is attached only later, so this initial selection fires no
            // onPageSelected. Starting playback on the first page is left to the posted runnable.
            this.viewPager.setCurrentItem(this.position);
            // Posting defers the call until the pager has attached its fragments. instantiateItem
            // then returns the fragment already shown at that index instead of building a new one.
            this.viewPager.post(new Runnable() {
                public void run() {
                    if (FaugMxPlayerPlayerDetailsActivity.this.autoPlay) {
                        ((StatusPageFragment) adapter.instantiateItem(FaugMxPlayerPlayerDetailsActivity.this.viewPager, FaugMxPlayerPlayerDetailsActivity.this.position)).play();
                    }
                }
            });
            try {
                // The second argument makes the pager draw pages in reverse order. If creating the
                // transformer reflectively fails, the failure is only logged and the pager keeps
                // its default page animation.
                this.viewPager.setPageTransformer(true, DepthPageTransformer.class.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            final StatusFile statusFile = status;
            // onFabClick looks up the status at the current position itself, so the button acts on
            // whichever page is showing, not only the first one.
            this.fabDownload.setOnClickListener(view -> FaugMxPlayerPlayerDetailsActivity.this.onFabClick(statusFile,view));
            ViewPager pager = this.viewPager;
            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int page, float offset, int offsetPixels) {
                }

                public void onPageScrollStateChanged(int state) {
                }

                // The new page plays and both neighbours pause. With 4 statuses, selecting index 3
                // pauses only index 2, and selecting index 0 pauses only index 1.
                public void onPageSelected(int position) {
                    FaugMxPlayerPlayerDetailsActivity.this.position = position;
                    ((StatusPageFragment) adapter.instantiateItem(FaugMxPlayerPlayerDetailsActivity.this.viewPager, position)).play();
                    if (FaugMxPlayerPlayerDetailsActivity.this.viewPager.getCurrentItem() < FaugMxPlayerPlayerDetailsActivity.this.statuses.size() - 1) {
                        ((StatusPageFragment) adapter.instantiateItem(FaugMxPlayerPlayerDetailsActivity.this.viewPager, position + 1)).pause();
                    }
                    if (FaugMxPlayerPlayerDetailsActivity.this.viewPager.getCurrentItem() > 0) {
                        ((StatusPageFragment) adapter.instantiateItem(FaugMxPlayerPlayerDetailsActivity.this.viewPager, position - 1)).pause();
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

    public void onFabClick(StatusFile statusFile, View v) {
        // In mode 5 the status is saved unless StatusFileUtil reports its file name as already
        // downloaded. In any other mode its path is shared.
        StatusFile shownStatus = this.statuses.get(this.position);
        if (this.statusType == 5) {
            Log.d("myFilName", shownStatus.toString());
            if (StatusFileUtil.isDownloaded(shownStatus.fileName)) {
                StatusFileUtil.showMessage(getApplicationContext(), "Already downloaded");
            } else {
                new SaveStatusTask(this, shownStatus).execute();
            }
        } else {
            StatusFileUtil.shareStatus(this, shownStatus.path);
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

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys and defaults must match the reads in onCreate, or a recreated screen loses
        // its list or page.
        savedInstanceState.putSerializable("model_status", this.statuses);
        savedInstanceState.putInt("position", this.position);
        savedInstanceState.putInt("status", this.statusType);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * One page per status. getCount gives the list size, and getItem builds a detail fragment for the status at
     * that index.
     */
    public class DetailsPagerAdapter extends FragmentPagerAdapter {
        public int getCount() {
            return FaugMxPlayerPlayerDetailsActivity.this.statuses.size();
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the index, so each
         * status's fragment is built once and reused.
         */
        public Fragment getItem(int position) {
            return StatusDetailFragment.newInstance(FaugMxPlayerPlayerDetailsActivity.this.statuses.get(position));
        }

        public DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
