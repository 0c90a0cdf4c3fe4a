package unnamed;

/**
 * A tool of the main screen that needs media access before it opens. The declaration order is the
 * one MainActivity's featureName and openFeature switch over.
 */
public enum SettingsRequest {
    SPLITTER,
    CUTTER,
    MIXER,
    KARAOKE,
    VIDEO_CONVERTER
}
