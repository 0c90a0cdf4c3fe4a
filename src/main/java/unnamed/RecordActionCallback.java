package unnamed;

import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;

import android.content.Context;

/**
 * A recording's delete steps on the Karaoke tab. Made with (context, fragment, record), it is the
 * action sheet's Delete, which asks for confirmation; made with (fragment, context, record), it is
 * the confirmation, which deletes.
 */
public final class RecordActionCallback implements Runnable {
    public final KaraokeTabFragment fragment;
    public final Context context;
    public final ExportRecord record;
    /** 0: ask for confirmation; 1: delete. */
    public final int kind;

    public RecordActionCallback(Context context, KaraokeTabFragment fragment, ExportRecord record) {
        this.fragment = fragment;
        this.context = context;
        this.record = record;
        this.kind = 0;
    }

    public RecordActionCallback(KaraokeTabFragment fragment, Context context, ExportRecord record) {
        this.fragment = fragment;
        this.context = context;
        this.record = record;
        this.kind = 1;
    }

    @Override
    public void run() {
        if (kind == 0) {
            KaraokeTabFragment.confirmRecordDelete(fragment, context, record);
        } else {
            KaraokeTabFragment.deleteRecord(fragment, context, record);
        }
    }
}
