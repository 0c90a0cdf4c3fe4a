package unnamed;

/**
 * One page of the onboarding flow, named by its route ("welcome", "k3", ...). The question pages
 * and the text, notice, summary, plan and completion pages extend it.
 */
public abstract class Screen {
    public final String route;

    public Screen(String route) {
        this.route = route;
    }
}
