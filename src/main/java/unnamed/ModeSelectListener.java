package unnamed;

/** Told by SplitterModeDialog which split mode was chosen: 2 or 5 stems. */
public interface ModeSelectListener {
    void onModeSelected(int stemCount);
}
