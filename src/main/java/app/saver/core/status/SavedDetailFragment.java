package app.saver.core.status;

import android.os.Bundle;

import app.saver.core.status.common.SavedPageFragment;
import app.saver.core.status.model.SavedStatusFile;

/**
 * A page of FaugMxPlayerPlayerShowSavedDetailsActivity: one saved file.
 */
public class SavedDetailFragment extends SavedPageFragment {

    public static SavedDetailFragment newInstance(SavedStatusFile savedFile) {
        SavedDetailFragment fragment = new SavedDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type", savedFile.type);
        args.putString("path", savedFile.path);
        fragment.X(args);
        return fragment;
    }
}
