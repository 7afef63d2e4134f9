package app.saver.core.status.model;

import java.io.Serializable;

/**
 * One file of the download folder. type 1 is an image and type 2 a video.
 */
public class SavedStatusFile implements Serializable {
    public int type;
    public String path;
    public String fileName;

    public SavedStatusFile(int type, String path, String fileName) {
        this.type = type;
        this.path = path;
        this.fileName = fileName;
    }
}
