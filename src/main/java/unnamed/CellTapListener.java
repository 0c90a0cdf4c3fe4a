package unnamed;

/** Told by CellBarView which cell a tap landed on. */
public interface CellTapListener {
    /** The tapped cell's index, from 0 to the number of labels less one. */
    void onCellTap(int index);
}
