package media.cursor;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Process;
import android.provider.MediaStore;

import app.drawer.VideoItem;
import app.media.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads media store rows into VideoItems and checks the storage read permission.
 */
public class MediaCursorReader {

    /**
     * One item per remaining row of the cursor, in cursor order. The duration goes into dateAdded,
     * which the lists show as the duration; the cursor is left open.
     */
    public static List<VideoItem> readAll(Cursor cursor, MediaType type) {
        List<VideoItem> items = new ArrayList<>();
        int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
        int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
        int sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
        while (cursor.moveToNext()) {
            VideoItem item = new VideoItem(cursor.getInt(idColumn), cursor.getString(dataColumn), type, cursor.getLong(durationColumn));
            item.size = cursor.getLong(sizeColumn);
            items.add(item);
        }
        return items;
    }

    /**
     * True when reading external storage is granted (always so before Android 6, where it is given
     * at install). Otherwise asks for it with request code 1233, answered in the activity's
     * onRequestPermissionsResult, and returns false.
     */
    public static boolean hasPermission(Activity activity) {
        if (activity.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1233);
        return false;
    }
}
