package unnamed;

/** An onboarding notice page, named by its route; the split pages show it when a paywall follows. */
public final class NoticeBlock extends Screen {
    public NoticeBlock(String route) {
        super(route);
    }
}
