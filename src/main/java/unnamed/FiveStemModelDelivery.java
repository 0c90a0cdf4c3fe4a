package unnamed;

import android.content.Context;

/** The on-demand module that holds the 5-stem separation model, offered to purchasers. */
public final class FiveStemModelDelivery extends PackDeliveryManager {
    public static final String MODULE = "five_stem_model";

    public FiveStemModelDelivery(Context context) {
        super(context, MODULE, "five_stem");
    }
}
