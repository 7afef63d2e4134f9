package host.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stands in for the device's media store (the system MediaProvider, authority "media"), which the
 * host (Robolectric) does not have. Each query lists the video files found on external storage into
 * an in-memory SQLite table with the media store's video columns, then answers the query from it
 * (content://media/external/video/media). A delete (content://media/external/file) removes the
 * matching rows and their files.
 */
public class MediaStoreProvider extends ContentProvider {

    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, latitude REAL, longitude REAL, _size INTEGER,"
                + " duration INTEGER, resolution TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        refresh();
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Lists the videos on external storage afresh, when it is mounted. In one transaction, so a
     * query from another thread (the albums' AsyncTask) sees the whole list.
     */
    public void refresh() {
        db.beginTransaction();
        try {
            db.delete("video", null, null);
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                scan(Environment.getExternalStorageDirectory());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Adds a row for each video file under dir, found by the type Android gives its extension, in name order. */
    public void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String mimeType = dot < 0 ? null
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (file.isDirectory()) {
                scan(file);
            } else if (mimeType != null && mimeType.startsWith("video/")) {
                ContentValues row = new ContentValues();
                row.put("_data", file.getAbsolutePath());
                row.put("_display_name", name);
                row.put("title", name.substring(0, name.lastIndexOf('.')));
                row.put("bucket_id", dir.getAbsolutePath().hashCode());
                row.put("bucket_display_name", dir.getName());
                row.put("mime_type", mimeType);
                row.put("date_added", file.lastModified() / 1000);
                row.put("date_modified", file.lastModified() / 1000);
                row.put("datetaken", file.lastModified());
                row.put("_size", file.length());
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    row.put("duration", duration == null ? 0 : Long.parseLong(duration));
                    row.put("resolution", width == null ? null : width + "x" + height);
                    retriever.release();
                } catch (Exception e) {
                    row.put("duration", 0);
                }
                db.insert("video", null, row);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        refresh();
        Cursor rows = db.query("video", new String[]{"_data"}, selection, selectionArgs, null, null, null);
        while (rows.moveToNext()) {
            new File(rows.getString(0)).delete();
        }
        rows.close();
        return db.delete("video", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
