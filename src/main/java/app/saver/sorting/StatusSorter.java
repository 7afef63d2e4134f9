package app.saver.sorting;

import java.io.File;
import java.util.Comparator;

/**
 * Orders status files newest first by their last-modified time.
 */
public class StatusSorter {

    public static final Comparator<File> COMPARATOR = (a, b) -> Long.compare(b.lastModified(), a.lastModified());
}
