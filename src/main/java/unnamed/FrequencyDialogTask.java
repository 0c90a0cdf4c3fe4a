/*
 * Deferred action that reapplies a setting on a FrequencyDialog with the stored names, choosing
 * the setting by kind.
 */
package unnamed;

import ai.vocal.remover.splitter.audio.edit.dialog.FrequencyDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FrequencyDialogTask implements Function0<Unit> {

    public final FrequencyDialog dialog;
    public final String[] names;
    public final int kind;

    public FrequencyDialogTask(FrequencyDialog dialog, String[] strArr, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.names = strArr;
    }

    @Override
    public final Unit invoke() {
        // Only kind 0 selects reapplyBitrate. Every other value, including negatives, falls
        // through to reapplyFrequency.
        switch (this.kind) {
            case 0:
                return FrequencyDialog.reapplyBitrate(this.dialog, this.names);
            default:
                return FrequencyDialog.reapplyFrequency(this.dialog, this.names);
        }
    }
}
