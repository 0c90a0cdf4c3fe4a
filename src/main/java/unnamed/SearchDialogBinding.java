/*
 * Keeps the lyrics search sheet's views as final fields, each passed once to the constructor.
 * getRoot returns the top LinearLayout.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of the lyrics search sheet (layout lyrics_search_dialog). */
public final class SearchDialogBinding {
    public final LinearLayout root;
    public final RecyclerView resultList;
    public final TextView searchButton;
    public final EditText queryInput;
    public final TextView statusText;

    /**
     * searchButton and statusText are both TextViews, so only the argument order keeps them apart.
     */
    public SearchDialogBinding(LinearLayout root, RecyclerView resultList, TextView searchButton, EditText queryInput, TextView statusText) {
        this.root = root;
        this.resultList = resultList;
        this.searchButton = searchButton;
        this.queryInput = queryInput;
        this.statusText = statusText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
