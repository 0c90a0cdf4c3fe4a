package unnamed;

/**
 * What a TrimView in seek mode reports its trim handles to (the video trim screen, through its
 * TrimSeekListener); the view itself stores the new range on the screen.
 */
public interface BarSeekListener {
}
