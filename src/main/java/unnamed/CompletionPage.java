/*
 * Holds the one instance of the closing onboarding screen, named "completion".
 */
package unnamed;

/** The last onboarding page. */
public final class CompletionPage extends Screen {
    public static final CompletionPage INSTANCE = new CompletionPage();

    private CompletionPage() {
        super("completion");
    }
}
