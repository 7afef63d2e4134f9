package app.saver.core.status.model;

/**
 * One file of the download folder. type 1 is an image and type 2 a video.
 */
public class SavedStatusFile extends StatusFile {

    public SavedStatusFile(int type, String path, String fileName) {
        super(type, path, fileName);
    }
}
