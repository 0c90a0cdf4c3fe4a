package unnamed;

/**
 * Where PcmAudioPlayer reports its read position (bytes) after a seek or a loop jump: to
 * onPosition when one is given (the splitter screen, kind 0). The karaoke screen (kind 17) gives
 * none: it follows playback through the player's progress events instead. The kind also picks
 * the player's stream (TaskRunnable2).
 */
public final class DurationUnit {
    public final Callback onPosition;
    public final int kind;

    public DurationUnit(int kind) {
        this(null, kind);
    }

    public DurationUnit(Callback onPosition, int kind) {
        this.onPosition = onPosition;
        this.kind = kind;
    }

    public final void onPositionChanged(int position) {
        if (onPosition != null) {
            onPosition.invoke(position);
        }
    }
}
