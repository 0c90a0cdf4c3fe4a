package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * The lyrics recognition models on the device, one per installed lyrics pack (PackRepository's
 * folders "lyrics_small_pack" and "lyrics_base_pack"). LOCK is the packs' lock.
 */
public final class ModelRepository {
    public static final Object LOCK = PackRepository.key;

    public final PackRepository packs;

    public ModelRepository(Context context) {
        this.packs = new PackRepository(context);
    }

    /**
     * The installed models, the preferred one first: the larger "small" model for accurate
     * recognition, the "base" model otherwise; the other one, if installed, follows.
     */
    public final ArrayList<LyricsModel> listModels(boolean accurate) {
        String[] names = accurate ? new String[]{"lyrics_small_pack", "lyrics_base_pack"} : new String[]{"lyrics_base_pack", "lyrics_small_pack"};
        ArrayList<LyricsModel> models = new ArrayList<>();
        for (String name : names) {
            File folder = packs.find(name);
            if (folder != null) {
                models.add(new LyricsModel(name, folder));
            }
        }
        return models;
    }
}
