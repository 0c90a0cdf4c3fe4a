package unnamed;

/** The onboarding page that sums up the answers. */
public final class SummaryPage extends Screen {
    public static final SummaryPage INSTANCE = new SummaryPage();

    private SummaryPage() {
        super("summary");
    }
}
