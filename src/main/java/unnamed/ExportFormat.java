/*
 * Lists the export formats, each tied to a filename extension that toString returns, so
 * concatenation yields ".json", ".zip" or ".gz".
 */
package unnamed;

public enum ExportFormat {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}
