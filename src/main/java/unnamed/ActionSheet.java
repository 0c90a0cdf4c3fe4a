package unnamed;

import ai.vocal.remover.splitter.R;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * The bottom sheet of actions on a history item: its title, a detail line, and Share, Rename and
 * Delete. The detail line is the subtitle when given, else the length and size (each left out
 * when not above zero). A null action hides its button; a tap closes the sheet and runs it.
 */
public final class ActionSheet {
    private ActionSheet() {
    }

    public static BottomSheetDialog show(Context context, String title, String subtitle, long lengthMs, long sizeBytes,
            Runnable onShare, Runnable onRename, Runnable onDelete) {
        BottomSheetDialog sheet = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.main_action_sheet, null, false);
        ((TextView) view.findViewById(R.id.sheet_title)).setText(title);
        String details = subtitle;
        if (details == null) {
            ArrayList<String> parts = new ArrayList<>();
            if (lengthMs > 0) {
                parts.add(DateUtils.formatElapsedTime(lengthMs / 1000));
            }
            if (sizeBytes > 0) {
                parts.add(Formatter.formatFileSize(context, sizeBytes));
            }
            details = String.join(" · ", parts);
        }
        TextView detailsView = view.findViewById(R.id.sheet_details);
        detailsView.setText(details);
        detailsView.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
        bind(sheet, view.findViewById(R.id.sheet_share), onShare);
        bind(sheet, view.findViewById(R.id.sheet_rename), onRename);
        bind(sheet, view.findViewById(R.id.sheet_delete), onDelete);
        sheet.setContentView(view);
        sheet.show();
        return sheet;
    }

    private static void bind(BottomSheetDialog sheet, View button, Runnable action) {
        if (action == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setOnClickListener(v -> {
            sheet.dismiss();
            action.run();
        });
    }
}
