/*
 * A horizontal row that shows a time string and passes clicks on its two LongPressView children to
 * a TimeTuningListener as onDecrease or onIncrease. The constructor inflates the layout into this
 * view and binds the three children. onFinishInflate registers this view as the click listener of
 * both buttons, and setTime only replaces the text.
 */
package ai.vocal.remover.splitter.audio.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import unnamed.Checks;
import unnamed.TimeTuningBinding;
import unnamed.TimeTuningListener;

public final class TimeTuningView extends LinearLayout implements View.OnClickListener {
    public final TimeTuningBinding binding;
    public TimeTuningListener listener;

    public TimeTuningView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Orientation 0 is LinearLayout.HORIZONTAL.
        setOrientation(0);
        LayoutInflater.from(context).inflate(2131558624, this);
        // i holds the ID currently being looked up, so the exception below names the first child
        // the lookup did not find.
        int i = 2131361883;
        LongPressView longPressView = (LongPressView) Checks.findChildViewById(this, 2131361883);
        if (longPressView != null) {
            i = 2131362907;
            LongPressView longPressView2 = (LongPressView) Checks.findChildViewById(this, 2131362907);
            if (longPressView2 != null) {
                i = 2131362954;
                TextView textView = (TextView) Checks.findChildViewById(this, 2131362954);
                if (textView != null) {
                    this.binding = new TimeTuningBinding(this, longPressView, longPressView2, textView);
                    return;
                }
            }
        }
        String str = "Missing required view with ID: ";
        String str2 = this.getResources().getResourceName(i);
        throw new NullPointerException(str.concat(str2));
    }

    @Override
    public final void onClick(View view) {
        // A null view or any other ID does nothing. Clicks that arrive before
        // setTimeControlListener are dropped because listener is still null.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf == null || valueOf.intValue() != 2131362907) {
            if (valueOf != null && valueOf.intValue() == 2131361883) {
                TimeTuningListener listener = this.listener;
                if (listener != null) {
                    listener.onIncrease();
                }
            }
        } else {
            TimeTuningListener listener = this.listener;
            if (listener != null) {
                listener.onDecrease();
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        // binding is always set here, because the constructor throws rather than return without
        // it.
        super.onFinishInflate();
        TimeTuningBinding timeTuningBinding = this.binding;
        ((LongPressView) timeTuningBinding.decreaseButton).setOnClickListener(this);
        ((LongPressView) timeTuningBinding.increaseButton).setOnClickListener(this);
    }

    public final void setTime(String str) {
        // The time string must be non-null; it is shown as given, with no formatting.
        Intrinsics.checkNotNullParameter(str, "time");
        ((TextView) this.binding.timeText).setText(str);
    }

    public final void setTimeControlListener(TimeTuningListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
