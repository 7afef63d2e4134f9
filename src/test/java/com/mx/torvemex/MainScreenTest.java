/*
 * Covers the main screen's drawer entries and back handling, starting from the splash screen as
 * the app does. The @Before method runs the splash and checks that it finishes and names the main
 * activity, then builds the main activity from that intent. tapEntry opens the drawer from its
 * button, taps one entry, checks that the drawer closed again and returns the intent the tap
 * started. settle drives the slide animation between those steps.
 */
package com.mx.torvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mx.torvemex.StatusSaverForWp.StatusSeverClickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    FaugMxPlayerMainActivity main;
    DrawerLayout drawer;
    ListView entries;

    /** The start: the splash hands on to the main screen. */
    @Before
    public void start() {
        Robolectric.setupContentProvider(host.media.MediaStoreProvider.class, "media");
        FaugMxPlayerSplashActivity splash = Robolectric.buildActivity(FaugMxPlayerSplashActivity.class).setup().get();
        // Two seconds of simulated time let the splash post its hand-off and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FaugMxPlayerMainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(FaugMxPlayerMainActivity.class, next).setup().get();
        // Runs whatever the main screen posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        drawer = main.findViewById(R.id.drawerlayout);
        entries = main.findViewById(R.id.left_drawer);
    }

    /** Lets the drawer's slide run to its end: the drawer moves as it is drawn, which the host does not do here. */
    void settle() {
        // Fifty 20 ms steps, one second in all, with computeScroll after each so the drawer's
        // slide advances.
        for (int n = 0; n < 50; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    Intent tapEntry(int position) {
        main.findViewById(R.id.img_drawer).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The tap goes through the list's item listener, with the position passed as both position
        // and id.
        entries.performItemClick(null, position, position);
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerListsTheEntries() {
        // Titles in adapter order; positions 2, 3 and 4 are the ones tapEntry uses below.
        String[] titles = {"Folder", "Media", "Status Saver", "Share", "Rate"};
        assertEquals(titles.length, entries.getAdapter().getCount());
        for (int n = 0; n < titles.length; n++) {
            View row = entries.getAdapter().getView(n, null, entries);
            assertEquals(titles[n], ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        }
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        Intent chooser = tapEntry(3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // (?s) lets the leading .* cross line breaks, so only the end of the share text is fixed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).* application of \"Full HD Video Player\" download from the following link: \n"
                + "https://play.google.com/store/apps/details\\?id=com.mx.torvemex"));
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent store = tapEntry(4);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mx.torvemex", store.getDataString());
    }

    @Test
    public void statusSaverOpensItsScreen() {
        // Registers the tap sound with the shadow player as 100 ms long with no preparation delay,
        // so a player given that resource can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.mx.torvemex/" + R.raw.button_tap),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent status = tapEntry(2);
        assertEquals(StatusSeverClickActivity.class.getName(), status.getComponent().getClassName());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        main.findViewById(R.id.img_drawer).performClick();
        settle();
        // The first back only closes the open drawer; the second, with the drawer closed, finishes
        // the activity.
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedBannerHidesItsContainer() {
        // The banner container is GONE once setup has finished.
        assertEquals(View.GONE, main.findViewById(R.id.rl_remove_border).getVisibility());
    }
}
