package unnamed;

/** The onboarding page that shows the plan made from the answers. */
public final class PlanPage extends Screen {
    public static final PlanPage INSTANCE = new PlanPage();

    private PlanPage() {
        super("plan");
    }
}
