package unnamed;

import ai.vocal.remover.splitter.audio.edit.dialog.FrequencyDialog;

public final class FrequencyDialogTask implements ResultSupplier {

    public final FrequencyDialog dialog;
    public final String[] names;
    public final int kind;

    public FrequencyDialogTask(FrequencyDialog dialog, String[] strArr, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.names = strArr;
    }

    @Override
    public final Object supply() {
        // 0 reapplies the bitrate. Every other kind falls to the frequency branch, so a new kind
        // needs its own case above default.
        switch (this.kind) {
            case 0:
                return FrequencyDialog.reapplyBitrate(this.dialog, this.names);
            default:
                return FrequencyDialog.reapplyFrequency(this.dialog, this.names);
        }
    }
}
