package unnamed;

/** The two buttons of a TimeTuningView: one step later or one step earlier. */
public interface TimeTuningListener {
    void onIncrease();

    void onDecrease();
}
