/*
 * Builds a screen with two lists: video albums grouped by bucket display name, each with its video
 * count, and a horizontal strip of recent status images and videos. onCreateView queries the media
 * store and hands the cursor to AlbumLoadTask, which counts albums in the background and binds
 * them in onPostExecute. It also starts StatusScanTask, which fills statusItems and binds the
 * strip. Both tasks are started only after the views they fill have been found in onCreateView.
 * Tapping an album queries its videos and opens a video list screen.
 */
package app.status;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdHelper;
import app.adapters.AlbumAdapter;
import app.adapters.StatusCircleAdapter;
import app.drawer.NamedCount;
import app.drawer.VideoItem;
import app.media.MediaType;
import app.saver.core.status.StatusRepository;
import app.saver.core.status.model.StatusFile;
import app.saver.sorting.StatusSorter;
import app.saver.core.status.common.StatusFileUtil;

import com.mx.torvemex.R;
import com.mx.torvemex.StatusSaverForWp.StatusSeverClickActivity;
import com.mx.torvemex.VideoListActivity;

import media.cursor.MediaCursorReader;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class StatusFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by every instance of this fragment. It is replaced with a new list
     * on each album tap that finds videos.
     */
    public static ArrayList<VideoItem> statusFiles;
    public StatusCircleAdapter statusAdapter;
    /**
     * Set by StatusScanTask only when mediaType is 5; otherwise it keeps the value from an earlier
     * scan.
     */
    public static File statusDirectory;
    public ListView listView;
    public RecyclerView recyclerView;

    public ArrayList<NamedCount> albums;
    public AlbumAdapter albumAdapter;
    /**
     * Holds the video query from the most recent album tap.
     */
    public Cursor cursor = null;
    /**
     * Names already turned into albums during the current load, used to drop repeated bucket
     * names.
     */
    public ArrayList seenBuckets = new ArrayList<>();
    public ArrayList<StatusFile> statusItems = new ArrayList<>();
    /**
     * Passed to StatusRepository.loadStatuses and StatusCircleAdapter. The status folder scan and
     * the saved-flag pass run only when it equals 5.
     */
    public int mediaType=5;

    public SwipeRefreshLayout swipeRefresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.faug_activity_album, container, false);
        listView = rootView.findViewById(R.id.fragment_create_gallery_listview);
        albums = new ArrayList<NamedCount>();
        swipeRefresh = rootView.findViewById(R.id.refreshlyout);
        String[] projection = new String[]{
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA
        };
        String selection = MediaStore.Images.Media.BUCKET_ID + " OR " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        String[] selectionArgs = null;
        // Sorting by display name means albums, kept in first-seen order, appear alphabetically.
        String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC";
        Uri source = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The query itself runs on the main thread. Only iterating it and counting each album move
        // to AlbumLoadTask, which also closes it.
        Cursor albumCursor = getActivity().getContentResolver().query(source, projection, selection, selectionArgs, sortOrder);
        Log.v("ListingImages", " query count=" + albumCursor.getCount());
        new AlbumLoadTask().execute(albumCursor);
        TextView txtCount = rootView.findViewById(R.id.txt_count);
        txtCount.setSelected(true);

        TextView textView = rootView.findViewById(R.id.txtx_view);
        // Opens the status saver screen with request code 100, after starting an interstitial ad
        // load.
        textView.setOnClickListener(view -> {
            AdHelper.loadInterstitialAd(getActivity());
            Intent intent = new Intent(getActivity(), StatusSeverClickActivity.class);
            startActivityForResult(intent,100);
        });

        recyclerView = rootView.findViewById(R.id.recy_status);
        recyclerView.setHasFixedSize(true);

        // The catch only sees errors raised while starting the task; doInBackground runs later on
        // another thread.
        try {
            new StatusFragment.StatusScanTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,final int position, final long id) {

        // Rows map one to one onto albums, because the adapter was filled from this same list in
        // the same order.
        String name = albums.get(position).name;

        final String selectionargs[] = {name};
        // Matching is by display name, so folders that share a name are merged into one result,
        // just as they form one album.
        final String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";


        try {
            final String[] projection = {
                    MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.BUCKET_ID,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.MIME_TYPE,
                    MediaStore.Video.VideoColumns.DATE_ADDED,
                    MediaStore.Video.VideoColumns.DATE_MODIFIED,
                    MediaStore.Video.VideoColumns.LATITUDE,
                    MediaStore.Video.VideoColumns.LONGITUDE,
                    MediaStore.Video.VideoColumns.SIZE,
                    MediaStore.Video.VideoColumns.DURATION,
                    MediaStore.Video.VideoColumns.RESOLUTION
            };

            cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionargs, "datetaken DESC");
            // An album whose query finds no videos opens nothing.
            if (cursor.getCount() > 0) {

                statusFiles = new ArrayList<>();
                AdHelper.loadInterstitialAd(getActivity());
                statusFiles.addAll(MediaCursorReader.readAll(cursor, MediaType.VIDEO));
                Bundle args = new Bundle();
                args.putSerializable("data", statusFiles);
                Intent intent = new Intent(getActivity(), VideoListActivity.class);
                // Starts the activity through the fragment's host. A detached fragment throws here, and the catch
                // below only prints the exception.
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only builds the path under external storage; the caller checks whether it exists and is a
     * directory.
     */
    public static File getStatusDirectory() {
        return new File(
                Environment.getExternalStorageDirectory() + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses");
    }

    public static class RecentFileFilter implements FileFilter {

        public final long cutoffTime;

        public RecentFileFilter(final long time) {
            cutoffTime = time;
        }

        @Override
        public boolean accept(final File file) {
            // Accepts files last modified at most 24 hours (86,400,000 ms) before cutoffTime;
            // files modified after it give a negative difference and pass too. Example: with
            // cutoff 100,000,000, a file at 20,000,000 gives 80,000,000 and is accepted; one at
            // 10,000,000 gives 90,000,000 and is rejected.
            return (cutoffTime - file.lastModified()) <= (24L * 60L * 60L * 1000L);
        }

    } // End of the inner class.

    /**
     * Builds one NamedCount per distinct non-empty bucket name, in cursor order. Each count comes
     * from a separate query run on the worker thread.
     */
    public class AlbumLoadTask extends AsyncTask<Cursor,Void, ArrayList<NamedCount>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<NamedCount> doInBackground(Cursor... cursors) {
            Cursor cursor = cursors[0];
            ArrayList<NamedCount> value = new ArrayList<NamedCount>();
            // Cleared first, so a repeated load does not treat every name as already seen.
            seenBuckets.clear();

            // An empty cursor yields an empty list, and onPostExecute then leaves the list view
            // untouched.
            if (cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dateTakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                do {
                    String name = cursor.getString(nameColumn);
                    String mtime = cursor.getString(dateTakenColumn);
                    String thumbnailPath = cursor.getString(dataColumn);
                    int albumid = cursor.getInt(bucketIdColumn);

                    if (name != null && name.length() > 0) {
                        // One album per name within this load (seenBuckets is emptied as it starts).
                        if (!seenBuckets.contains(name)) {
                            NamedCount obj = new NamedCount();
                            obj.name = name;

                            int count = 0;
                            try {
                                // One count query per new name. If it throws, the album is still
                                // added, with a count of 0.
                                Cursor countCursor = StatusFragment.this.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{name}, "datetaken DESC");
                                if (countCursor.getCount() > 0) {
                                    count = countCursor.getCount();
                                }
                                countCursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            obj.count = count;
                            seenBuckets.add(name);
                            value.add(obj);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            cursors[0].close();
            return value;
        }

        @Override
        protected void onPostExecute(ArrayList<NamedCount> albumList) {
            super.onPostExecute(albumList);
            // The field now refers to the list built in the background.
            albums = albumList;
            if (albums.size() > 0) {
                // The adapter is created once and reused. Its items are emptied and refilled on
                // each load.
                if (albumAdapter == null) {
                    albumAdapter = new AlbumAdapter(getActivity());
                } else {
                    albumAdapter.notifyDataSetChanged();
                }
                albumAdapter.items.clear();
                if (albums != null) {
                    albumAdapter.items.addAll(albums);
                }
                albumAdapter.notifyDataSetChanged();
                listView.setAdapter(albumAdapter);
                // The click listener is attached only when at least one album exists.
                listView.setOnItemClickListener(StatusFragment.this);
            }
        }
    }



    /**
     * The background step loads statuses into the shared statusItems and flags saved ones.
     * onPostExecute then empties that same list and refills it on the main thread from the status
     * folder, so the list shown is the one built there.
     */
    public class StatusScanTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                StatusRepository.loadStatuses(mediaType, statusItems);
                if (mediaType == 5) {
                    for (StatusFile statusFile : statusItems) {
                        // A status is flagged saved when StatusFileUtil.isSaved accepts its file
                        // name.
                        if (StatusFileUtil.isSaved(new File(statusFile.path).getName())) {
                            statusFile.saved = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // fileList refers to statusItems itself, so the clear and adds below change the field
            // the adapter receives.
            ArrayList<StatusFile> fileList = statusItems;
            fileList.clear();

            try {
                if (mediaType == 5) {
                    statusDirectory = getStatusDirectory();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // null marks a failed directory lookup and skips the folder scan below.
                fileList = null;
            }

            if (fileList != null && statusDirectory.exists() && statusDirectory.isDirectory()) {
                final ArrayList<File> files = new ArrayList<>();

                if (mediaType == 5) {
                    // Keeps only files modified within 24 hours of the current time.
                    ArrayList<File> statusArrayList = new ArrayList<>(Arrays.asList(statusDirectory.listFiles(new StatusFragment.RecentFileFilter(System.currentTimeMillis()))));
                    final File downloadDirForStatusGO = new File(Environment.getExternalStorageDirectory()
                            + File.separator
                            + "Pictures"
                            + File.separator
                            + "Status Downloader"
                            + File.separator);


                    // Creates the download folder if it is missing. Its contents decide which
                    // statuses count as already saved; a folder that can't be made or read holds none.
                    File[] existingGoFiles =
                            downloadDirForStatusGO.exists() || downloadDirForStatusGO.isDirectory() || downloadDirForStatusGO.mkdirs() ?
                                    downloadDirForStatusGO.listFiles() : null;
                    if (existingGoFiles == null) {
                        existingGoFiles = new File[0];
                    }

                    // Skip statuses that were already saved to the download folder
                    ArrayList<File> commonFiles = new ArrayList<>();
                    // Files are matched by name alone. Matches are gathered first and removed
                    // after the loop, because removing while iterating would throw
                    // ConcurrentModificationException.
                    for (File status : statusArrayList) {
                        for (File saved : existingGoFiles) {
                            if (status.getName().equals(saved.getName())) {
                                commonFiles.add(status);
                            }
                        }
                    }
                    statusArrayList.removeAll(commonFiles);
                    files.addAll(statusArrayList);
                }
                Collections.sort(files, StatusSorter.COMPARATOR);
                for (final File file : files) {
                    double randomVale = Math.random();
                    StatusFile item;
                    // The type is guessed from the file name's extension only. "x.jpg" gives
                    // image/jpeg and becomes type 1, a video type becomes 2, and a name the map
                    // does not know gives null and is skipped.
                    String mimeType = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
                    boolean isImage = mimeType != null && mimeType.startsWith("image");


                    if (isImage) {
                        item = new StatusFile(1,
                                file.getAbsolutePath(), file.getName());
                    } else {
                        if (mimeType != null && mimeType.startsWith("video")) {
                            item = new StatusFile(2,
                                    file.getAbsolutePath(), file.getName());
                        } else {
                            continue;
                        }
                    }
                    fileList.add(item);
                }
            }
            Log.e("Tag","Sizeee  "+fileList.size());

            // The adapter and layout are set only when at least one item was found; otherwise the
            // strip keeps its previous state.
            if (fileList.size() >0) {
                statusAdapter = new StatusCircleAdapter(getActivity(), fileList, mediaType);
                // A span of 1 with horizontal orientation lays the items out as a single row that
                // scrolls sideways.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(statusAdapter);

            }
        }

    }



}
