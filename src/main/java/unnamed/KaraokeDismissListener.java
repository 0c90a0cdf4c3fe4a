package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.content.DialogInterface;

import java.util.concurrent.ExecutorService;

public final class KaraokeDismissListener implements DialogInterface.OnDismissListener {

    public final BooleanHolder state;
    public final KaraokeActivity activity;

    public KaraokeDismissListener(BooleanHolder exportState, KaraokeActivity activity) {
        this.state = exportState;
        this.activity = activity;
    }

    /**
     * Logs the export-sheet event only when state (an option or save was handled) is still false at dismissal. A dismissal
     * after handling sends nothing.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ExecutorService executorService = KaraokeActivity.cleanupExecutor;
        if( !this.state.value ) {
            String label = SharedUtils.decodeString(6713610118274458931L);
            String detail = SharedUtils.decodeString( 6713610152634197299L );
             AnalyticsEvents.logExportSheetSimple(this.activity, label, detail, null, 0, 0, 120 );
        }
    }
}
