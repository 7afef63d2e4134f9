/*
 * Copies a status file into the download folder on a background thread, then toasts on the main
 * thread whether the copy worked. AsyncTask runs doInBackground off the main thread and hands its
 * Boolean to onPostExecute.
 */
package app.saver.core.status;

import android.app.Activity;
import android.os.AsyncTask;

import app.saver.core.status.common.StatusFileUtil;
import app.saver.core.status.model.StatusFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a status into the download folder, made if missing, and then says whether it worked.
 */
public class SaveStatusTask extends AsyncTask<Void, Void, Boolean> {

    public Activity activity;
    public StatusFile statusFile;

    public SaveStatusTask(Activity activity, StatusFile statusFile) {
        this.activity = activity;
        this.statusFile = statusFile;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File directory = StatusFileUtil.getDownloadDirectory();
        // If the folder still doesn't exist after this, opening the output below throws
        // IOException and the task returns false.
        directory.mkdirs();
        // Both streams close when the block ends, on success or failure; a file of the same name
        // already there is overwritten.
        try (InputStream input = new FileInputStream(statusFile.path);
             OutputStream output = new FileOutputStream(new File(directory, statusFile.fileName))) {
            // Copies 8 KB at a time; read returns -1 at end of file and may fill less than the
            // buffer, so only count bytes are written.
            byte[] data = new byte[8192];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        // Runs on the main thread, which the toast needs.
        StatusFileUtil.showMessage(activity, saved ? "Saved to Pictures/Status Downloader" : "Download failed");
    }
}
