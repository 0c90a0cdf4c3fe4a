/*
 * Lists the player features, each pairing a drawable resource for its icon with a string resource
 * for its label.
 */
package unnamed;

import ai.vocal.remover.splitter.R;

public enum PlayerFeature {
    ISOLATE(R.drawable.outline_person_24, R.string.feat_isolate),
    SLOW(R.drawable.outline_search_24, R.string.feat_slow),
    LOOP(R.drawable.outline_replay_24, R.string.feat_loop),
    CHORDS(R.drawable.outline_eco_24, R.string.feat_chords),
    CLICK(R.drawable.outline_dry_24, R.string.feat_click),
    GUIDE(R.drawable.outline_follow_the_signs_24, R.string.feat_guide),
    PITCH(R.drawable.outline_multiscreen_action_24, R.string.feat_pitch),
    SCORE(R.drawable.outline_sentiment_calm_24, R.string.feat_score),
    RERECORD(R.drawable.outline_soap_24, R.string.feat_rerecord),
    STUDIO(R.drawable.outline_swap_horiz_24, R.string.feat_studio),
    LOCAL(R.drawable.outline_ios_share_24, R.string.feat_local),
    TRACKS(R.drawable.outline_splitscreen_bottom_24, R.string.feat_tracks),
    LOSSLESS(R.drawable.outline_deployed_code_24, R.string.feat_lossless),
    PREVIEW(R.drawable.outline_noise_control_off_24, R.string.feat_preview),
    /**
     * Declaration order fixes each constant's ordinal and the order that values() returns.
     */
    EDIT(R.drawable.outline_extension_24, R.string.feat_edit);

    /**
     * Both arguments are R resource ids, so the enum holds references to the icon and text rather
     * than the icon or text themselves.
     */
    PlayerFeature(final int iconRes, final int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public final int iconRes;
    public final int labelRes;
}
