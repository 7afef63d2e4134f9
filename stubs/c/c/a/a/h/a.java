/* Stand-in for the file picker's DialogProperties (c.c.a.a.h.a): what the picker lists and where. */
package c.c.a.a.h;

import java.io.File;

public class a {
    /** Selection mode and type (0: a single file); the picker picks one file. */
    public int a, b;
    /** c: the root, above which it doesn't go; d: the error folder; e: the folder it opens. */
    public File c, d, e;
    /** The extensions of the files listed, e.g. ".srt". */
    public String[] f;
}
