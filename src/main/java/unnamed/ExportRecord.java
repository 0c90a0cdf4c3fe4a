package unnamed;

/** One row of the export table: a file that a tool exported, where it went and what it holds. */
public final class ExportRecord {
    public final long id;
    public final String jobId;
    public final String feature;
    public final String displayName;
    public final String sourceName;
    public final String stem;
    public final String mediaUri;
    public final String volumeName;
    public final Long mediaId;
    public final String filePath;
    public final String format;
    public final long durationMs;
    public final long sizeBytes;
    public final long createdAt;

    public ExportRecord(long id, String jobId, String feature, String displayName, String sourceName, String stem,
            String mediaUri, String volumeName, Long mediaId, String filePath, String format, long durationMs,
            long sizeBytes, long createdAt) {
        this.id = id;
        this.jobId = jobId;
        this.feature = feature;
        this.displayName = displayName;
        this.sourceName = sourceName;
        this.stem = stem;
        this.mediaUri = mediaUri;
        this.volumeName = volumeName;
        this.mediaId = mediaId;
        this.filePath = filePath;
        this.format = format;
        this.durationMs = durationMs;
        this.sizeBytes = sizeBytes;
        this.createdAt = createdAt;
    }

    /** The export as the audio list and players take it: its file, content URI, name and size. */
    public AudioMeta toAudioMeta() {
        AudioMeta meta = new AudioMeta();
        meta.id = mediaId != null ? mediaId : 0L;
        meta.name = displayName;
        meta.title = displayName;
        meta.path = filePath;
        meta.uri = mediaUri;
        meta.duration = durationMs;
        meta.size = sizeBytes;
        meta.formatName = format;
        meta.addedAt = createdAt;
        return meta;
    }
}
