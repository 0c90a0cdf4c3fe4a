/*
 * Forwards a click on one export record to the adapter's fragment. Action 0 opens the record, and
 * any other action value shows that record's actions instead. The adapter, record and action are
 * fixed at construction.
 */
package unnamed;

import android.view.View;

public final class RecordClickListener implements View.OnClickListener {

    public final int action;
    public final KaraokeTabAdapter adapter;
    public final ExportRecord record;

    public RecordClickListener(KaraokeTabAdapter adapter, ExportRecord record, int action) {
        this.action = action;
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                adapter.fragment.onOpenRecord(record);
                return;
            default:
                adapter.fragment.onRecordActions(record);
                return;
        }
    }
}
