/*
 * Shows an array of strings as plain TextView rows, with one row marked as active: bold at full
 * opacity, while the others are normal weight at 60% opacity. setItems replaces the list and
 * clears the mark. setActive moves the mark and redraws only the old and the new row. Each bound
 * row's tap looks up its position at tap time and passes it to onClick.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of texts (SplitterActivity's chords, one per beat, and lyric lines) with one marked as
 * current; a tap hands the row's index to onClick (FunctionAdapter type 0 or 1, which seeks there).
 */
public final class SplitterTextAdapter extends RecyclerView.Adapter<SplitterTextAdapter.Holder> {
    public final Callback onClick;
    /**
     * Never null, because setItems swaps a null argument for an empty array; getItemCount and the
     * bounds checks in setActive rely on this.
     */
    public String[] items = new String[0];
    /**
     * -1 means no row is marked, since no adapter position equals it.
     */
    public int active = -1;

    public SplitterTextAdapter(Callback onClick) {
        this.onClick = onClick;
    }

    public void setItems(String[] newItems) {
        items = newItems != null ? newItems : new String[0];
        // An old index could point past the new list or at a different text, so the mark is
        // cleared along with the full refresh.
        active = -1;
        notifyDataSetChanged();
    }

    public void setActive(int index) {
        int old = active;
        active = index;
        // Only indices inside the list are notified. For example, with 4 items, setActive(6)
        // redraws the previously marked row and stores 6, which leaves no row shown as active.
        if (old >= 0 && old < items.length) {
            notifyItemChanged(old);
        }
        if (index >= 0 && index < items.length) {
            notifyItemChanged(index);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 8 dp converted to pixels; at density 2.0 this gives 16 px left and right and 8 px top
        // and bottom.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setTextColor(0xFF000000);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(items[position]);
        holder.text.setTypeface(null, position == active ? Typeface.BOLD : Typeface.NORMAL);
        holder.text.setAlpha(position == active ? 1f : 0.6f);
        holder.text.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, so a row that
            // has moved since it was bound reports its current index. NO_POSITION, as for a row
            // being removed, is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                onClick.invoke(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
