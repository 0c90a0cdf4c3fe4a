package unnamed;

/** An onboarding page of text between the questions, named by its route. */
public final class TextBlockSingle extends Screen {
    public TextBlockSingle(String route) {
        super(route);
    }
}
