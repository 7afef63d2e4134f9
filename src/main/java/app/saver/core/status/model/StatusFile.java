package app.saver.core.status.model;

import java.io.Serializable;

/**
 * One status file. type 1 is an image and type 2 a video. saved is true when a file of the same
 * name is already in the download folder.
 */
public class StatusFile implements Serializable {
    public int type;
    public String path;
    public String fileName;
    public boolean saved;

    public StatusFile(int type, String path, String fileName) {
        this.type = type;
        this.path = path;
        this.fileName = fileName;
    }
}
