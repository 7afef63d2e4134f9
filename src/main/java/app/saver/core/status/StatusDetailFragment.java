/*
 * Builds a details page for one status, passing its type and path as the arguments
 * StatusPageFragment reads to show it.
 */
package app.saver.core.status;

import app.saver.core.status.common.StatusPageFragment;
import app.saver.core.status.model.StatusFile;

/**
 * A page of FaugMxPlayerPlayerDetailsActivity: one status.
 */
public class StatusDetailFragment extends StatusPageFragment {

    public static StatusDetailFragment newInstance(StatusFile statusFile) {
        StatusDetailFragment fragment = new StatusDetailFragment();
        fragment.setArguments(pageArgs(statusFile));
        return fragment;
    }
}
