package app.saver.core.status;

import android.app.Activity;
import android.os.AsyncTask;

import app.saver.core.status.common.StatusFileUtil;
import app.saver.core.status.model.StatusFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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
        directory.mkdirs();
        try {
            Files.copy(new File(statusFile.path).toPath(), new File(directory, statusFile.fileName).toPath());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        StatusFileUtil.showMessage(activity, saved ? "Saved to Pictures/Status Downloader" : "Download failed");
    }
}
