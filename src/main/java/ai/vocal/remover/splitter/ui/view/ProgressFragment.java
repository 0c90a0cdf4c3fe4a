/*
 * Lays a progress overlay over the activity's content view, showing either a percentage ring or an
 * indeterminate spinner, a counter or info line, and an optional interrupt control. The static
 * show factories build the fragment, store the handler and the optional "interrupt" and
 * "showPercent" flags in its arguments, and commit the transaction. onCreateView reads those flags
 * back to decide what is visible. The interrupt control and the back key both open a confirmation
 * dialog held in mInterruptDialog, which is closed when the fragment is dismissed or its view is
 * destroyed. Callers push updates through setProgress, setCount and setInfo, which skip the update
 * once the fragment is detached or its view is gone.
 */
package ai.vocal.remover.splitter.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import ai.vocal.remover.splitter.R;

import unnamed.AudioMeta;
import unnamed.DismissClickListener;
import unnamed.InterruptDialogShowListener;
import unnamed.ActionHandler;
import unnamed.BaseActivity;
import unnamed.ActionListener;
import unnamed.DialogParams;
import unnamed.DialogBuilder;
import unnamed.IndexedTouchListener;
import unnamed.ConsumeClickListener;
import unnamed.InterruptButtonListener;

public class ProgressFragment extends DialogFragment{
    private static final String TAG = "ProgressFragment";

    /**
     * Held for callers and touched only through setAudioMeta and getAudioMeta.
     */
    @Nullable
    private AudioMeta mAudioMeta;
    /**
     * Receives cancelProcessing(false) from onDestroyView. When null, destroying the view notifies
     * no one.
     */
    @Nullable
    public ActionHandler mDismissListener;
    /**
     * The confirmation dialog last created by showInterruptDialog. dismissAllowingStateLoss and
     * onDestroyView reset it to null after closing it.
     */
    @Nullable
    public AlertDialog mInterruptDialog;

    private TextView mProgressTextView;
    private TextView mCountTextView;
    private ProgressBar mRingProgress;
    private ProgressBar mSpinner;
    /**
     * Defaults to true, so the interrupt control is visible and active when no "interrupt"
     * argument is given. onCreateView overwrites it from the arguments.
     */
    private boolean canInterrupt = true;

    /**
     * The arguments are an empty bundle, so onCreateView falls back to its defaults: interruptible
     * and showing the percentage. Committing while allowing state loss lets this be called after
     * the activity has saved its state without an IllegalStateException. The fragment is added
     * into android.R.id.content, so it covers the activity's own layout.
     */
    public static ProgressFragment show(@NonNull BaseActivity activity, @Nullable ActionHandler listener){
        ProgressFragment f = new ProgressFragment();
        f.setArguments(new Bundle());
        f.setDismissListener(listener);
        activity.getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, f)
                .commitAllowingStateLoss();
        return f;
    }

    /**
     * z is stored as "interrupt" and z2 as "showPercent". For example, show(a, h, false, false)
     * produces an overlay with no interrupt control and a spinner in place of the percent ring.
     */
    public static ProgressFragment show(BaseActivity activity, ActionHandler actionHandler, boolean z, boolean z2) {
        ProgressFragment progressFragment = new ProgressFragment();
        progressFragment.setDismissListener(actionHandler);
        Bundle bundle = new Bundle();
        bundle.putBoolean("interrupt", z);
        bundle.putBoolean("showPercent", z2);
        progressFragment.setArguments(bundle);

        activity.getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, progressFragment)
                .commitAllowingStateLoss();
        return progressFragment;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Also closes a visible confirmation dialog so it does not stay on screen after the
        // progress overlay is gone.
        if (mInterruptDialog != null && mInterruptDialog.isShowing()) {
            mInterruptDialog.dismiss();
            mInterruptDialog = null;
        }
    }

    @Nullable
    public AudioMeta getAudioMeta() {
        return mAudioMeta;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the title area from the window whenever a dialog is created for this fragment.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131558502, container, false);
        v.setOnClickListener(new ConsumeClickListener());
        v.setOnTouchListener(new IndexedTouchListener(2));
        mProgressTextView = v.findViewById(R.id.progress_text);
        mCountTextView = v.findViewById(R.id.counter_text);
        mRingProgress = v.findViewById(R.id.ring_progress);
        mSpinner = v.findViewById(R.id.spinner);
        View interruptContainer = v.findViewById(R.id.interrupt_container);
        // handleInterruptClick checks canInterrupt again, so a click that reaches it while
        // interruption is disabled opens nothing.
        interruptContainer.setOnClickListener(new ActionListener(12, this));
        // Если мы не можем прервать процесс, то скрываем кнопку
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as true. A false "showPercent" makes the percent text and ring
            // INVISIBLE, so they keep their layout space, and shows the spinner in their place.
            canInterrupt = arguments.getBoolean("interrupt", true);
            if (!arguments.getBoolean("showPercent", true)) {
                mProgressTextView.setVisibility(View.INVISIBLE);
                mRingProgress.setVisibility(View.INVISIBLE);
                mSpinner.setVisibility(View.VISIBLE);
            }
        }
        // INVISIBLE rather than GONE keeps the rest of the layout in the same place whether or not
        // the control is shown.
        interruptContainer.setVisibility(canInterrupt ? View.VISIBLE : View.INVISIBLE);
        return v;
    }

    /**
     * Static bridge that lets code outside the class route an interrupt click to this fragment's
     * private handler.
     */
    public static void onInterruptButtonClick(ProgressFragment fragment, View view) {
        fragment.handleInterruptClick(view);
    }

    private void handleInterruptClick(View view) {
        if (this.canInterrupt) {
            showInterruptDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once these references are dropped, later setProgress, setCount and setInfo calls find
        // null views and skip the update.
        mProgressTextView = null;
        mCountTextView = null;
        mRingProgress = null;
        mSpinner = null;
        if (mInterruptDialog != null) {
            if (mInterruptDialog.isShowing()) {
                mInterruptDialog.dismiss();
            }
            mInterruptDialog = null;
        }
        // This runs on every destruction of the view, so the handler hears about it however the
        // overlay goes away.
        if (mDismissListener != null) {
            mDismissListener.cancelProcessing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached and focus is requested on each resume, so the root view can
        // receive key events while the overlay is shown.
        View view = this.getView();
        if (view == null) return;
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((view12, i, keyEvent) -> {
            // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK. The back press is consumed
            // even when interruption is disabled, so pressing back never closes the overlay
            // directly.
            if (keyEvent.getAction() == 0 && i == 4) {
                if (this.canInterrupt) {
                    showInterruptDialog();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showInterruptDialog() {
        // Returns quietly when detached. The positive button gets a DismissClickListener, and the
        // negative button gets an InterruptButtonListener bound to this fragment.
        Context context = getContext();
        if (context == null) return;
        DialogBuilder builder = new DialogBuilder(context);
        DialogParams params = builder.params;
        params.title = params.context.getText(2131951919);
        builder.setPositiveButton(2131952251, new DismissClickListener());
        builder.setNegativeButton(2131952768, new InterruptButtonListener(this));
        // Kept in the field so dismissAllowingStateLoss and onDestroyView can close it. The user
        // can also cancel it with back or by touching outside it.
        mInterruptDialog = builder.create();
        mInterruptDialog.setOnShowListener(new InterruptDialogShowListener(this));
        mInterruptDialog.setCanceledOnTouchOutside(true);
        mInterruptDialog.setCancelable(true);
        mInterruptDialog.show();
    }

    public void setAudioMeta(@Nullable AudioMeta audioMeta) {
        mAudioMeta = audioMeta;
    }

    /**
     * Both numbers go into a string resource as format arguments; setCount(2, 5) passes 2 and 5.
     * The update is skipped when the fragment is not added or the view has been destroyed.
     */
    public void setCount(int currentAudio, int audioCount) {
        TextView textView = mCountTextView;
        if (isAdded() && textView != null) {
            textView.setText(getString(2131952583, currentAudio, audioCount));
        }
    }

    public void setDismissListener(@Nullable ActionHandler listener) {
        mDismissListener = listener;
    }

    /**
     * Writes to the same TextView as setCount, so whichever of the two is called last is what
     * shows.
     */
    public void setInfo(String str) {
        TextView textView = mCountTextView;
        if (isAdded() && textView != null) {
            textView.setText(str);
        }
    }

    /**
     * The text is shown exactly as given. The ring moves only when the string ends in "%" and the
     * rest parses as an int. For example, "42 %" trims to "42" and sets 42, "150%" is clamped to
     * 100, and "-5%" becomes 0. "abc%" throws NumberFormatException, which is caught, and the ring
     * keeps its position.
     */
    public void setProgress(String str) {
        if (isAdded()) {
            TextView textView = mProgressTextView;
            ProgressBar progressBar = mRingProgress;
            if (textView != null) {
                textView.setText(str);
            }
            if (progressBar != null && str != null && str.endsWith("%")) {
                try {
                    int parseInt = Integer.parseInt(str.substring(0, str.length() - 1).trim());
                    progressBar.setProgress(Math.max(0, Math.min(100, parseInt)));
                } catch (NumberFormatException unused) {
                    // не число — кольцо не трогаем
                }
            }
        }
    }

    /**
     * The text is formatted through a string resource, while the ring is clamped to 0..100. For
     * example, 130 shows the formatted 130 but fills the ring to 100.
     */
    public void setProgress(int i) {
        if (isAdded()) {
            TextView textView = mProgressTextView;
            ProgressBar progressBar = mRingProgress;
            if (textView != null) {
                textView.setText(getString(2131952555, i));
            }
            if (progressBar != null) {
                progressBar.setProgress(Math.max(0, Math.min(100, i)));
            }
        }
    }
}
