/*
 * Mutable record placing a view holder at a grid cell with spans.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class GridPosition {
    public ViewHolder viewHolder;
    public int column;
    public int row;
    public int columnSpan;
    public int rowSpan;
}
