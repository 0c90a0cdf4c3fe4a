package unnamed;

/** The karaoke voice reverb; presetId is the preset number KaraokeDsp.create takes. */
public enum ReverbType {
    OFF(0),
    ROOM(1),
    HALL(2);

    public final int presetId;

    ReverbType(int presetId) {
        this.presetId = presetId;
    }
}
