package unnamed;

/** Told by a PreloadRecyclerView that the list has scrolled near its end, so the next page can load. */
public interface PreloadListener {
    void onLoadMore();
}
