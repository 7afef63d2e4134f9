package app.saver.core.status;

import android.app.Activity;
import android.os.AsyncTask;

import app.saver.core.status.common.StatusFileUtil;
import app.saver.core.status.model.SavedStatusFile;

import java.io.File;

/**
 * Shares a saved file once it is found still on disk; a missing file only brings a message.
 */
public class ShareSavedTask extends AsyncTask<Void, Void, Boolean> {

    public Activity activity;
    public SavedStatusFile savedFile;

    public ShareSavedTask(Activity activity, SavedStatusFile savedFile) {
        this.activity = activity;
        this.savedFile = savedFile;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return new File(savedFile.path).exists();
    }

    @Override
    protected void onPostExecute(Boolean found) {
        if (found) {
            StatusFileUtil.shareStatus(activity, savedFile.path);
        } else {
            StatusFileUtil.showMessage(activity, "File not found");
        }
    }
}
