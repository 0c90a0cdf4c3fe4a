/*
 * Each constant holds the resource ids of its title, subtitle and detail strings, which a Context
 * turns into text with getString. The order of declaration fixes each constant's ordinal and the
 * order of values().
 */
package unnamed;

import ai.vocal.remover.splitter.R;

/** A premium feature as the paywall lists it: a title, a subtitle and a detail line. */
public enum ExportFeature {
    SONGS(R.string.feature_songs_title, R.string.feature_songs_subtitle, R.string.feature_songs_detail),
    SCORING(R.string.feature_scoring_title, R.string.feature_scoring_subtitle, R.string.feature_scoring_detail),
    RERECORD(R.string.feature_rerecord_title, R.string.feature_rerecord_subtitle, R.string.feature_rerecord_detail),
    EFFECTS(R.string.feature_effects_title, R.string.feature_effects_subtitle, R.string.feature_effects_detail),
    TRACKS(R.string.feature_tracks_title, R.string.feature_tracks_subtitle, R.string.feature_tracks_detail),
    CHORDS(R.string.feature_chords_title, R.string.feature_chords_subtitle, R.string.feature_chords_detail),
    FORMATS(R.string.feature_formats_title, R.string.feature_formats_subtitle, R.string.feature_formats_detail),
    LENGTH(R.string.feature_length_title, R.string.feature_length_subtitle, R.string.feature_length_detail),
    HIFI(R.string.feature_hifi_title, R.string.feature_hifi_subtitle, R.string.feature_hifi_detail),
    DENOISE(R.string.feature_denoise_title, R.string.feature_denoise_subtitle, R.string.feature_denoise_detail);

    /**
     * These are string resource ids, not text; getString resolves them for the current locale.
     */
    public final int titleRes;
    public final int subtitleRes;
    public final int detailRes;

    /**
     * Enum constructors run once per constant when the class loads, so these fields are set before
     * any constant is used.
     */
    ExportFeature(int titleRes, int subtitleRes, int detailRes) {
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.detailRes = detailRes;
    }
}
