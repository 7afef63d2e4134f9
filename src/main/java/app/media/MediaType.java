package app.media;

/**
 * The kind of media a cursor is read as.
 */
public enum MediaType {
    VIDEO
}
