package app.saver.core.status;

import android.os.Bundle;

import app.saver.core.status.common.StatusPageFragment;
import app.saver.core.status.model.StatusFile;

/**
 * A page of FaugMxPlayerPlayerDetailsActivity: one status.
 */
public class StatusDetailFragment extends StatusPageFragment {

    public static StatusDetailFragment newInstance(StatusFile statusFile) {
        StatusDetailFragment fragment = new StatusDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type", statusFile.type);
        args.putString("path", statusFile.path);
        fragment.X(args);
        return fragment;
    }
}
