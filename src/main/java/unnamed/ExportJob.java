package unnamed;

import java.util.List;

/**
 * One split as the Separate tab's history lists it: the exports that share a job id (one per
 * stem), the song's title and when the job was exported.
 */
public final class ExportJob {
    public final String jobId;
    public final String title;
    public final long createdAt;
    public final List<ExportRecord> records;

    public ExportJob(String jobId, String title, long createdAt, List<ExportRecord> records) {
        this.jobId = jobId;
        this.title = title;
        this.createdAt = createdAt;
        this.records = records;
    }
}
