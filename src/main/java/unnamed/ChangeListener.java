package unnamed;

/**
 * What an AudioWaveEditorView reports its selection and play head changes to (the music editor).
 * fromUser is true while the user drags a handle and false when the drag ends.
 */
public interface ChangeListener {
    void updateStartTime(boolean fromUser, long timeMs);

    void updateEndTime(boolean fromUser, long timeMs);

    /** The play head was dragged to positionMs. */
    void updatePlaybackTime(long positionMs);

    /** A tap on the waveform asks to play from timeMs. */
    void seekTo(long timeMs);
}
