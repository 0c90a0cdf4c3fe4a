package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A quality option (HQ, STD, FX by kind 0..2, the order of options' keys) on the karaoke export
 * sheet: selects it through KaraokeActivity.onDenoiseOptionSelected, which sends a free user to
 * the paywall for a locked option.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final BooleanHolder lockedTapped;
    public final KaraokeActivity activity;
    public final AlertDialog dialog;
    public final ObjectHolder selected;
    public final BooleanHolder selectionChanged;
    public final LinkedHashMap options;
    public final int kind;

    public OptionClickListener(BooleanHolder lockedTapped, KaraokeActivity activity, AlertDialog dialog, ObjectHolder selected,
            BooleanHolder selectionChanged, LinkedHashMap options, int kind) {
        this.lockedTapped = lockedTapped;
        this.activity = activity;
        this.dialog = dialog;
        this.selected = selected;
        this.selectionChanged = selectionChanged;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String key = (String) new ArrayList(options.keySet()).get(kind);
        KaraokeActivity.onDenoiseOptionSelected(lockedTapped, activity, dialog, selected, selectionChanged, options, key);
    }
}
