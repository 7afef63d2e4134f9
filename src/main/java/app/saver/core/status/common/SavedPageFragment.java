package app.saver.core.status.common;

/**
 * The page type the saved-details screen plays and pauses: a StatusPageFragment showing a file of
 * the download folder.
 */
public class SavedPageFragment extends StatusPageFragment {
}
