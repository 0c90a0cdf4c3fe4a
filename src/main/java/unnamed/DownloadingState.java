package unnamed;

/** The module is downloading (or being installed once downloaded). */
public final class DownloadingState extends DeliveryState {
    public final long bytesDownloaded;
    public final long totalBytes;

    public DownloadingState(long bytesDownloaded, long totalBytes) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    /** Whole percent of the download, 0 while the total is not known yet. */
    public int getPercent() {
        if (totalBytes <= 0) {
            return 0;
        }
        return (int) Math.min(100L, bytesDownloaded * 100L / totalBytes);
    }
}
