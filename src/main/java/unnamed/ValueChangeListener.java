package unnamed;

/**
 * Told of a new value of a control, and whether the user's drag or tap set it.
 */
public interface ValueChangeListener {
    void onValueChanged(int value, boolean fromUser);
}
