package unnamed;

public abstract class BaseListener implements KeyedElement, ElementKey {
}
