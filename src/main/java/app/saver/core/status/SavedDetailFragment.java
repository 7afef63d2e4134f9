/*
 * Builds a saved-details page whose arguments carry the saved file's type and path, which
 * StatusPageFragment reads to show an image or a video.
 */
package app.saver.core.status;

import app.saver.core.status.common.SavedPageFragment;
import app.saver.core.status.model.SavedStatusFile;

/**
 * A page of FaugMxPlayerPlayerShowSavedDetailsActivity: one saved file.
 */
public class SavedDetailFragment extends SavedPageFragment {

    public static SavedDetailFragment newInstance(SavedStatusFile savedFile) {
        SavedDetailFragment fragment = new SavedDetailFragment();
        fragment.setArguments(pageArgs(savedFile));
        return fragment;
    }
}
