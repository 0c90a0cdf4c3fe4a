package unnamed;

import java.util.Comparator;

/**
 * The app's sort orders, one a kind: 9 notes by start, 10 notes by pitch.
 */
public final class SortKeySelector implements Comparator<Object> {
    public final int kind;

    public SortKeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 9:
                return Long.compare(((NoteEvent) a).startMs, ((NoteEvent) b).startMs);
            default:
                return Integer.compare(((NoteEvent) a).pitch, ((NoteEvent) b).pitch);
        }
    }
}
