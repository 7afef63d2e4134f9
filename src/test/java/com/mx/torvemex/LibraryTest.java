/*
 * Exercises the video library from the splash screen on: the album list, one album's list, the
 * all-videos Media fragment with its selection mode, the delete and info actions, and the play
 * button. Each test registers WatchedStore under the media authority and writes three videos with
 * known lengths, so list orders and durations are known in advance. AsyncTasks run inline and the
 * helpers idle the main looper, so most checks can read views right after a click.
 */
package com.mx.torvemex;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.status.VideoFilesFragment;
import host.media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video library, from the app's start with the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    FaugMxPlayerMainActivity main;
    /**
     * The three videos from setUp: a and b in Movies, c in Camera.
     */
    File a, b, c;

    /** The media store, keeping the cursors it hands out, and refusing deletes when told to. */
    public static class WatchedStore extends MediaStoreProvider {
        /**
         * Static because Robolectric creates the provider instance; setUp clears the list and
         * resets refuse, since both outlive a single test.
         */
        static final List<Cursor> cursors = new ArrayList<>();
        static boolean refuse;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Every cursor handed out is kept, so a test can check afterwards that the app closed
            // it.
            cursors.add(cursor);
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Returning 0 reports that no row was deleted, and the store is left untouched.
            return refuse ? 0 : super.delete(uri, selection, selectionArgs);
        }
    }

    @Before
    public void setUp() throws Exception {
        WatchedStore.cursors.clear();
        WatchedStore.refuse = false;
        Robolectric.setupContentProvider(WatchedStore.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask work runs inline on the calling thread, so loading and deleting finish within
        // the click that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Durations are in ms and sizes in bytes. a is 65000 ms and 524288 bytes; b is 3725000 ms
        // (1 h 2 min 5 s) with the same size; c is 1000 ms and 1 byte.
        a = video("Movies/a.mp4", 65000, 524288);
        b = video("Movies/b.mp4", 3725000, 524288);
        c = video("Camera/c.mp4", 1000, 1);
    }

    static File video(String name, long ms, int bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[bytes]);
        // The modified time grows with the duration, so by age the order is c, a, b, matching the
        // order the Media list shows them in.
        f.setLastModified(1600000000000L + ms);
        // Registering the duration under this path lets MediaMetadataRetriever report it for the
        // file.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        return f;
    }

    static void idle() {
        // Five seconds of simulated time also cover delayed posts such as the splash hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * With granted false the permission is left out, so the main screen has to ask for it.
     */
    void start(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(FaugMxPlayerSplashActivity.class).setup();
        idle();
        main = Robolectric.buildActivity(FaugMxPlayerMainActivity.class, next()).setup().get();
        idle();
    }

    String albums() {
        ListView list = main.findViewById(R.id.fragment_create_gallery_listview);
        StringBuilder s = new StringBuilder();
        // The null check yields an empty string while the album list is not on screen.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(text(row, R.id.list_gallery_album_tv_albumname)).append(' ').append(text(row, R.id.list_gallery_album_tv_count)).append(';');
        }
        return s.toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row i once the list has laid out its changes. */
    static View row(Activity activity, int i) {
        idle();
        // Reads the laid-out child rather than the adapter, so the index follows what the list
        // shows after idle.
        return ((ViewGroup) activity.findViewById(R.id.rc)).getChildAt(i);
    }

    VideoFilesFragment media() {
        // Drawer position 1 is the Media entry; the fragment it shows is then found by its tag.
        main.drawerList.performItemClick(null, 1, 1);
        idle();
        return (VideoFilesFragment) main.getSupportFragmentManager().findFragmentByTag("FRAGVIEWFILES");
    }

    void action(VideoFilesFragment frag, int id) {
        // Calls the action-mode callback directly with the menu item, as a tap on that action
        // would.
        frag.onActionItemClicked(frag.actionMode, frag.actionMode.getMenu().findItem(id));
    }

    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    static void click(int button) {
        alert().getButton(button).performClick();
        idle();
    }

    @Test
    public void albumsListedWithCountsClosingTheirCursors() {
        start(true);
        // Albums are in name order, each with its video count.
        assertEquals("Camera 1 Videos;Movies 2 Videos;", albums());
        // This run makes three queries, and every cursor they returned must be closed.
        assertEquals(3, WatchedStore.cursors.size());
        for (Cursor cursor : WatchedStore.cursors) assertTrue(cursor.isClosed());
    }

    @Test
    public void albumsWaitForPermission() throws Exception {
        start(false);
        // 1233 is the request code hasPermission uses.
        assertEquals(1233, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("", albums());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(1233, new String[]{READ_EXTERNAL_STORAGE}, new int[]{0});
        // Polls up to 200 rounds of 10 ms of real time, since loading after the grant can finish
        // off the main thread.
        for (int i = 0; i < 200 && albums().isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Camera 1 Videos;Movies 2 Videos;", albums());
    }

    @Test
    public void albumOpensItsListAndPlays() {
        start(true);
        ((ListView) main.findViewById(R.id.fragment_create_gallery_listview)).performItemClick(null, 1, 1);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, next()).setup().get();
        // Inside the album the newer b comes before a.
        assertEquals("b.mp4", text(row(list, 0), R.id.title));
        assertTrue(row(list, 0).performLongClick());
        // 01:05 comes from a's 65000 ms.
        assertEquals("a.mp4 01:05", text(row(list, 1), R.id.title) + " " + text(row(list, 1), R.id.txtDuration));
        row(list, 1).performClick();
        Intent play = next();
        assertEquals(a.getPath(), play.getStringExtra("path"));
        // The player gets the tapped path plus all the album's paths in list order.
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), play.getSerializableExtra("list"));
        list.findViewById(R.id.img_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void mediaListsEveryVideoAndGoesBack() {
        start(true);
        media();
        // Row 2 is b, the newest.
        row(main, 2).performClick();
        assertEquals(b.getPath(), next().getStringExtra("path"));
        main.onBackPressed();
        idle();
        // Back removes the Media fragment and shows the album list again.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FRAGVIEWFILES"));
        assertEquals("Camera 1 Videos;Movies 2 Videos;", albums());
        media();
        // Drawer position 0 returns from Media to the folder list.
        main.drawerList.performItemClick(null, 0, 0);
        idle();
        assertEquals("Camera 1 Videos;Movies 2 Videos;", albums());
        assertFalse(main.isFinishing());
        // With no fragment left on top, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void selectionTogglesRows() {
        start(true);
        VideoFilesFragment frag = media();
        // A long press on c starts selection. Plain clicks then toggle rows, and selectedPaths
        // keeps them in the order picked.
        row(main, 0).performLongClick();
        row(main, 1).performClick();
        assertEquals(Arrays.asList(c.getPath(), a.getPath()), frag.selectedPaths);
        // Selected rows are gray and unselected ones transparent.
        assertEquals(Color.GRAY, ((ColorDrawable) row(main, 1).getBackground()).getColor());
        row(main, 0).performClick();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row(main, 0).getBackground()).getColor());
        // Unselecting the last row ends the action mode and clears selectionActive.
        row(main, 1).performClick();
        assertNull(frag.actionMode);
        assertFalse(frag.selectionActive);
    }

    @Test
    public void deleteAsksThenRemoves() {
        start(true);
        VideoFilesFragment frag = media();
        row(main, 0).performLongClick();
        row(main, 1).performClick();
        action(frag, R.id.action_delete);
        // Declining the confirmation leaves both files in place.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(c.exists() && a.exists());
        action(frag, R.id.action_delete);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Successfully Deleted", message());
        // Once the result dialog is cancelled, both files are gone, selection has ended, and only
        // b remains, in the list and in the store.
        alert().cancel();
        idle();
        assertFalse(c.exists() || a.exists());
        assertNull(frag.actionMode);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.rc)).getChildCount());
        assertEquals(1, main.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        row(main, 0).performLongClick();
        action(frag, R.id.action_info);
        assertEquals("b.mp4", text(ShadowDialog.getLatestDialog().findViewById(R.id.textView).getRootView(), R.id.textView));
        // The first click unselects b and ends selection, so the second one plays, with a one-item
        // list.
        row(main, 0).performClick();
        row(main, 0).performClick();
        assertEquals(Arrays.asList(b.getPath()), next().getSerializableExtra("list"));
    }

    @Test
    public void deleteRefusedByTheStoreKeepsTheRowsAndSaysSo() {
        // The store now reports 0 deleted rows for every delete.
        WatchedStore.refuse = true;
        start(true);
        VideoFilesFragment frag = media();
        row(main, 0).performLongClick();
        action(frag, R.id.action_delete);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Some files could not be deleted", message());
        // The refused delete leaves c on storage and all three rows in place.
        assertTrue(c.exists());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.rc)).getChildCount());
        row(main, 0).performClick();
        // Selection has ended, so this click plays c with all three paths.
        assertEquals(Arrays.asList(c.getPath(), a.getPath(), b.getPath()), next().getSerializableExtra("list"));
    }

    @Test
    public void infoShowsSelectedVideoOrTotalsInMbOnlyAbove1Mb() {
        start(true);
        VideoFilesFragment frag = media();
        row(main, 2).performLongClick();
        action(frag, R.id.action_info);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.textView).getRootView();
        // A single selection shows the name, the path, the duration with padded hours, and the
        // size as the byte count followed by KB.
        assertEquals("b.mp4 " + b.getPath() + " 01:02:05 524288KB", text(dialog, R.id.textView) + " " + text(dialog, R.id.textView2)
                + " " + text(dialog, R.id.textView4) + " " + text(dialog, R.id.textView10));
        row(main, 1).performClick();
        action(frag, R.id.action_info);
        // a and b together come to 1048576 bytes, which is shown in KB.
        assertEquals("Contains \t2videos\nTotal Size \t1024.0 KB", message());
        row(main, 0).performClick();
        action(frag, R.id.action_info);
        // Adding c makes 1048577 bytes, which is shown in MB.
        assertEquals("Contains \t3videos\nTotal Size \t1.01 MB", message());
    }

    @Test
    public void fabPlaysRecent() {
        // The path stored under recent is what the button plays.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("recent", a.getPath()).commit();
        start(true);
        main.findViewById(R.id.fab).performClick();
        assertEquals(a.getPath(), next().getStringExtra("path"));
    }

    @Test
    public void durationShowsHoursOnlyWhenNonZero() {
        start(true);
        media();
        // c's 1000 ms gives 00:01 with no hour field; b's 3725000 ms gives 1:02:05 with an
        // unpadded hour.
        assertEquals("00:01", text(row(main, 0), R.id.txtDuration));
        assertEquals("1:02:05", text(row(main, 2), R.id.txtDuration));
    }

    @Test
    public void albumsGroupedByName() throws Exception {
        // d sits in a different Movies folder but joins the same album, so albums group by folder
        // name rather than full path.
        video("Download/Movies/d.mp4", 2000, 1);
        start(true);
        assertEquals("Camera 1 Videos;Movies 3 Videos;", albums());
    }
}
