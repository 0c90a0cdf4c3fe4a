package unnamed;

/**
 * Stand-in for Firebase Crashlytics' stack frame value
 * (CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame; Crashlytics is not served):
 * what {@link SymbolBuilder#build} makes, holding the frame's values.
 */
public final class nj {
    public final long address;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public nj(long address, String symbol, String file, long offset, int importance) {
        this.address = address;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
}
