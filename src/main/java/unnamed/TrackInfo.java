package unnamed;

/**
 * Tempo and key of a song as {@code AudioAnalyzer.analyze} found them. Either may be null when
 * the analysis gave no usable value: the tempo is kept only from 40 to 200 BPM, the key only from
 * 0 to 23, where 12 and above is major and the key modulo 12 indexes {@link #noteNames}.
 */
public final class TrackInfo {
    /** Note names of the twelve semitones, starting at C. */
    public static final String[] noteNames = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    public final Integer bpm;
    public final Integer key;

    public TrackInfo(Integer bpm, Integer key) {
        this.bpm = bpm;
        this.key = key;
    }

    public Integer getTempo() {
        return bpm;
    }

    public Integer getKey() {
        return key;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackInfo)) {
            return false;
        }
        TrackInfo info = (TrackInfo) other;
        return java.util.Objects.equals(bpm, info.bpm) && java.util.Objects.equals(key, info.key);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(bpm, key);
    }

    @Override
    public String toString() {
        return "TrackInfo(bpm=" + bpm + ", key=" + key + ")";
    }
}
