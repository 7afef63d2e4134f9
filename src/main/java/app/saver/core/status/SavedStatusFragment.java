package app.saver.core.status;

import android.content.Intent;

import app.saver.core.status.common.StatusFileUtil;

import com.mx.torvemex.StatusSaverForWp.FaugMxPlayerPlayerShowSavedDetailsActivity;

/**
 * The saved tab of StatusSeverClickActivity: the status tab's grid over the images and videos in
 * the download folder, newest first. A tap opens the saved-details screen on that file.
 */
public class SavedStatusFragment extends StatusRepository {

    @Override
    public void load() {
        addFiles(StatusFileUtil.getDownloadDirectory(), true, statuses);
    }

    @Override
    public Intent details() {
        return new Intent(getActivity(), FaugMxPlayerPlayerShowSavedDetailsActivity.class).putExtra("model_saved", statuses);
    }
}
