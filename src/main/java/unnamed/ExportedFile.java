package unnamed;

/**
 * A media file as the lists show it: an exported file, or an item that the pickers found in
 * MediaStore. uri is a content URI or a path; filePath is the file's path where it is known.
 */
public final class ExportedFile {
    public final long id;
    public final String uri;
    public final String filePath;
    public final String bucket;
    public final String displayName;
    public final long durationMs;
    public final String mimeType;
    public final int width;
    public final int height;
    public final long sizeBytes;
    public final long timestamp;
    /** Whether the item is selected in a picker. */
    public boolean selected;

    public ExportedFile(long id, String uri, String filePath, String bucket, String displayName, long durationMs,
            String mimeType, int width, int height, long sizeBytes, long timestamp) {
        this.id = id;
        this.uri = uri;
        this.filePath = filePath;
        this.bucket = bucket;
        this.displayName = displayName;
        this.durationMs = durationMs;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.sizeBytes = sizeBytes;
        this.timestamp = timestamp;
    }
}
