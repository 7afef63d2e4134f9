/*
 * Checks the main screen's status strip, the two-tab status screen and both details pagers against
 * real files on the shadowed external storage. setUp creates the status folder and the save folder
 * that the app itself reports. put writes a three-byte file there, backdated by a given number of
 * hours, which drives the strip's age and order rules. AsyncTasks run inline and the tap sound is
 * registered with the shadow player, so clicks that load lists or play it complete before the next
 * check. main builds the main screen directly, without the splash, after registering the media
 * provider and granting storage reading.
 */
package com.mx.torvemex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StatusCircleAdapter;
import app.saver.core.status.common.StatusFileUtil;
import app.saver.core.status.common.StatusPageFragment;
import app.saver.core.status.model.SavedStatusFile;
import app.saver.core.status.model.StatusFile;
import app.status.StatusFragment;

import com.mx.torvemex.StatusSaverForWp.FaugMxPlayerPlayerDetailsActivity;
import com.mx.torvemex.StatusSaverForWp.FaugMxPlayerPlayerShowSavedDetailsActivity;
import com.mx.torvemex.StatusSaverForWp.StatusSeverClickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Milliseconds in an hour, used to backdate files.
     */
    static final long HOUR = 3600_000L;
    File statuses;
    File saved;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.mx.torvemex/" + R.raw.button_tap),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // Both folders come from the app's own methods, so files written here are where it looks.
        statuses = StatusFragment.getStatusDirectory();
        saved = StatusFileUtil.getDownloadDirectory();
        statuses.mkdirs();
        saved.mkdirs();
    }

    File put(File dir, String name, long hoursOld) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Backdated from the current clock, so a 23-hour-old file falls inside a 24-hour window
        // and a 25-hour-old one outside it.
        file.setLastModified(System.currentTimeMillis() - hoursOld * HOUR);
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    FaugMxPlayerMainActivity main() {
        // Each call builds a fresh main screen, so strip() sees the folders as they are at that
        // moment.
        Robolectric.setupContentProvider(host.media.MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FaugMxPlayerMainActivity main = Robolectric.buildActivity(FaugMxPlayerMainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The names the main screen's status strip shows, in order. */
    String strip() {
        RecyclerView strip = main().findViewById(R.id.recy_status);
        StringBuilder names = new StringBuilder();
        for (StatusFile file : ((StatusCircleAdapter) strip.getAdapter()).items) {
            // Each entry is the file name followed by its type number, for example a.jpg1 for a
            // picture and b.mp42 for a video.
            names.append(file.fileName).append(file.type).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void stripShowsStatusesNewestFirstAndOpensThem() throws Exception {
        put(statuses, "a.jpg", 2);
        put(statuses, "b.mp4", 1);
        FaugMxPlayerMainActivity main = main();
        RecyclerView strip = main.findViewById(R.id.recy_status);
        // b, one hour old, is child 0 and a, two hours old, is child 1.
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(1).performClick();
        Intent details = next(main);
        assertEquals(FaugMxPlayerPlayerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the whole list and the tapped position, so item 1 there is
        // a.jpg.
        assertEquals(1, details.getIntExtra("position", -1));
        assertEquals("a.jpg", ((ArrayList<StatusFile>) details.getSerializableExtra("model_status")).get(1).fileName);

        main.findViewById(R.id.txtx_view).performClick();
        assertEquals(StatusSeverClickActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void stripKeepsTheLast24HoursOnly() throws Exception {
        put(statuses, "new.jpg", 23);
        put(statuses, "old.jpg", 25);
        // Only the 23-hour-old file is kept.
        assertEquals("new.jpg1", strip());
    }

    @Test
    public void stripSkipsNamesAlreadySavedAndAllWhenTheSaveFolderIsUnreadable() throws Exception {
        put(statuses, "a.jpg", 1);
        put(statuses, "b.jpg", 2);
        put(saved, "a.jpg", 0);
        // a.jpg already exists in the save folder, so only b is listed.
        assertEquals("b.jpg1", strip());
        new File(saved, "a.jpg").delete();
        saved.delete();
        // A plain file now sits where the save folder was, so it cannot be listed and no name is
        // skipped.
        Files.write(saved.toPath(), new byte[0]);
        assertEquals("a.jpg1 b.jpg1", strip());
    }

    @Test
    public void kindsComeFromTheFileName() throws Exception {
        put(statuses, "a.png", 1);
        put(statuses, "b.mp4", 2);
        put(statuses, "c.txt", 3);
        // c.txt is neither type and is left out; the rest are still newest first.
        assertEquals("a.png1 b.mp42", strip());
    }

    StatusSeverClickActivity statusScreen() throws Exception {
        put(statuses, "a.jpg", 2);
        put(statuses, "b.mp4", 1);
        // One saved file, so the saved tab has one row and the status tab two.
        put(saved, "s.jpg", 0);
        StatusSeverClickActivity screen = Robolectric.buildActivity(StatusSeverClickActivity.class).setup().get();
        idle();
        return screen;
    }

    static RecyclerView tabList(Activity screen) {
        // The list is looked up inside the container, which holds whichever tab is showing.
        return ((ViewGroup) screen.findViewById(R.id.contrainer)).findViewById(R.id.status_list);
    }

    @Test
    public void statusTabListsStatusesAndHelpAndBackWork() throws Exception {
        StatusSeverClickActivity screen = statusScreen();
        assertEquals(2, tabList(screen).getChildCount());
        tabList(screen).getChildAt(0).performClick();
        Intent details = next(screen);
        assertEquals(FaugMxPlayerPlayerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 5 marks a details screen opened from the status tab; the saved tab uses 6.
        assertEquals(5, details.getIntExtra("status", 0));

        // The help dialog is opened once for each of its two buttons, to show that either one
        // closes it.
        for (int button : new int[]{R.id.back, R.id.rl_yes}) {
            screen.helpButton.performClick();
            Dialog help = ShadowDialog.getLatestDialog();
            assertTrue(help.isShowing());
            help.findViewById(button).performClick();
            assertFalse(help.isShowing());
        }
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedTabListsSavedFilesAndTabsSwitchColours() throws Exception {
        StatusSeverClickActivity screen = statusScreen();
        int accent = screen.getResources().getColor(R.color.colorAccent);
        screen.savedLayout.performClick();
        idle();
        // The selected tab's label takes the accent colour, and the other label turns white.
        assertEquals(accent, screen.savedText.getCurrentTextColor());
        assertEquals(screen.getResources().getColor(R.color.white), screen.statusText.getCurrentTextColor());
        assertEquals(1, tabList(screen).getChildCount());
        tabList(screen).getChildAt(0).performClick();
        Intent details = next(screen);
        assertEquals(FaugMxPlayerPlayerShowSavedDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(6, details.getIntExtra("status", 0));

        screen.statusLayout.performClick();
        idle();
        assertEquals(accent, screen.statusText.getCurrentTextColor());
        assertEquals(2, tabList(screen).getChildCount());
    }

    StatusPageFragment page(FaugMxPlayerPlayerDetailsActivity details, int position) {
        // instantiateItem hands back the page fragment at that position, so the test can reach its
        // video view.
        return (StatusPageFragment) details.viewPager.getAdapter().instantiateItem(details.viewPager, position);
    }

    @Test
    public void detailsPlayDownloadAndKeepThePage() throws Exception {
        ArrayList<StatusFile> list = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.mp4", "c.mp4"}) {
            list.add(new StatusFile(StatusFileUtil.getType(name), put(statuses, name, 1).getPath(), name));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaugMxPlayerPlayerDetailsActivity.class)
                .putExtra("model_status", list).putExtra("position", 1).putExtra("status", 5);
        ActivityController<FaugMxPlayerPlayerDetailsActivity> controller =
                Robolectric.buildActivity(FaugMxPlayerPlayerDetailsActivity.class, intent).setup();
        idle();
        FaugMxPlayerPlayerDetailsActivity details = controller.get();
        // Opened at position 1, b.mp4 plays, and page 2 is not on screen.
        assertTrue(page(details, 1).videoView.isPlaying());
        assertFalse(page(details, 2).getView().getGlobalVisibleRect(new Rect()));
        details.viewPager.setCurrentItem(2);
        // Paging to 2 starts c and stops b.
        assertTrue(page(details, 2).videoView.isPlaying());
        assertFalse(page(details, 1).videoView.isPlaying());

        details.fabDownload.performClick();
        idle();
        // Download copies the page shown, c.mp4, into the save folder.
        assertTrue(new File(saved, "c.mp4").exists());
        assertEquals("Saved to Pictures/Status Downloader", ShadowToast.getTextOfLatestToast());
        details.fabDownload.performClick();
        idle();
        // A second tap finds that name already in the save folder.
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());

        // Recreating the activity keeps page 2 current.
        details = controller.recreate().get();
        idle();
        assertEquals(2, details.viewPager.getCurrentItem());
        details.findViewById(R.id.igg_back).performClick();
        assertTrue(details.isFinishing());
    }

    FaugMxPlayerPlayerShowSavedDetailsActivity savedDetails(int position) throws Exception {
        ArrayList<SavedStatusFile> list = new ArrayList<>();
        for (String name : new String[]{"x.jpg", "y.mp4"}) {
            // Both files live in the save folder; status 6 marks the saved details screen.
            list.add(new SavedStatusFile(StatusFileUtil.getType(name), put(saved, name, 1).getPath(), name));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaugMxPlayerPlayerShowSavedDetailsActivity.class)
                .putExtra("model_saved", list).putExtra("position", position).putExtra("status", 6);
        return Robolectric.buildActivity(FaugMxPlayerPlayerShowSavedDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void savedDetailsShareThePageShown() throws Exception {
        FaugMxPlayerPlayerShowSavedDetailsActivity details = savedDetails(1);
        idle();
        // Paging back to 0 shows that sharing uses the page currently shown, not the opening
        // position.
        details.viewPager.setCurrentItem(0);
        details.fabDownload.performClick();
        Intent chooser = next(details);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        StrictMode.enableDeathOnFileUriExposure(); // as Android does from targetSdkVersion 24 on
        send.prepareToLeaveProcess(details);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(saved, "x.jpg").getPath(), stream.getPath());
        // The stream opens through the content resolver and reads back the three bytes put wrote.
        assertArrayEquals(new byte[]{1, 2, 3}, details.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void savedDetailsCloseOnAMissingPosition() throws Exception {
        FaugMxPlayerPlayerShowSavedDetailsActivity details = savedDetails(5);
        // Position 5 is beyond the two items, so the screen finishes and shows a toast.
        assertTrue(details.isFinishing());
        assertEquals("Something went wrong try again", ShadowToast.getTextOfLatestToast());
    }
}
