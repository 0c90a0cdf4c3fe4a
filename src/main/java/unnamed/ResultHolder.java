package unnamed;

import java.util.ArrayList;

/** One page of a media query: its items and whether the query found any (so more may follow). */
public final class ResultHolder {
    public final ArrayList items;
    public final boolean hasResults;

    public ResultHolder(ArrayList items, boolean hasResults) {
        this.items = items;
        this.hasResults = hasResults;
    }
}
