/*
 * Orders track candidates by two flags: whether the renderer supports the format, then whether bit
 * 0 of the source flags is set.
 */
package unnamed;

public final class SelectionComparator implements Comparable {
    public final boolean isPreferred;
    public final boolean isSelected;

    public SelectionComparator(Source sourceList, int rendererFormatSupport) {
        this.isSelected = (sourceList.flags & 1) != 0;
        this.isPreferred = TrackSupport.isSupported(rendererFormatSupport, false);
    }

    @Override
    public final int compareTo(Object obj) {
        SelectionComparator other = (SelectionComparator) obj;
        // Support is compared first in the chain, and the selection flag is compared after it.
        return ScoreChain.START.compareFlags(this.isPreferred, other.isPreferred).compareFlags(this.isSelected, other.isSelected).result();
    }
}
