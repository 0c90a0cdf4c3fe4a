package unnamed;

/** One row of the paywall's feature list. */
public final class FeatureRow {
    public final String title;
    public final String subtitle;
    public final String detail;

    public FeatureRow(String title, String subtitle, String detail) {
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }
}
