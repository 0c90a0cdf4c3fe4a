package unnamed;

public final class GridPosition {
    public ViewHolder viewHolder;
    public int column;
    public int row;
    public int columnSpan;
    public int rowSpan;
}
