package unnamed;

import android.content.Context;

/** The on-demand module with the lyrics recognition models of one lyrics mode ("fast" or "accurate"). */
public final class LyricsPackDelivery extends PackDeliveryManager {
    public final String mode;

    public LyricsPackDelivery(Context context, String mode) {
        super(context, LyricsModes.packNameFor(mode), "lyrics_" + mode);
        this.mode = mode;
    }
}
