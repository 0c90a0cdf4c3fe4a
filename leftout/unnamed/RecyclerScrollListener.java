// Left out of the build (README, "Left out"): the parts of the first commit's RecyclerScrollListener.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// RecyclerScrollListener.java, first commit lines 44-66
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.type) {
            case 2:
                ScrollbarDecoration scrollbar = (ScrollbarDecoration) this.target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minLength = scrollbar.minLength;
                int verticalRange = scrollbar.recyclerView.computeVerticalScrollRange();
                int height = scrollbar.viewHeight;
                // A bar is needed only when content exceeds the view and the view is at least
                // minLength.
                boolean verticalNeeded = verticalRange - height > 0 && height >= minLength;
                scrollbar.verticalNeeded = verticalNeeded;
                int horizontalRange = scrollbar.recyclerView.computeHorizontalScrollRange();
                int width = scrollbar.viewWidth;
                boolean horizontalNeeded = horizontalRange - width > 0 && width >= minLength;
                scrollbar.horizontalNeeded = horizontalNeeded;
                // With neither bar needed, state 0 is set, and only if the state changes.
                if (!verticalNeeded && !horizontalNeeded) {
                    if (scrollbar.state != 0) {
                        scrollbar.setState(0);
                        return;

// RecyclerScrollListener.java, first commit lines 68-93
                    return;
                }
                if (verticalNeeded) {
                    float f = height;
                    // Example: height 1000, range 4000, offset 1000 give a center of 375 and a
                    // thumb of min(1000, 250) = 250.
                    scrollbar.verticalThumbCenter = (int) ((((f / 2.0f) + verticalOffset) * f) / verticalRange);
                    scrollbar.verticalThumbHeight = Math.min(height, (height * height) / verticalRange);
                }
                if (scrollbar.horizontalNeeded) {
                    float f2 = width;
                    scrollbar.horizontalThumbCenter = (int) ((((f2 / 2.0f) + horizontalOffset) * f2) / horizontalRange);
                    scrollbar.horizontalThumbWidth = Math.min(width, (width * width) / horizontalRange);
                }
                int state = scrollbar.state;
                // Only states 0 and 1 move to 1. Any other state is left as it is.
                if (state == 0 || state == 1) {
                    scrollbar.setState(1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}

