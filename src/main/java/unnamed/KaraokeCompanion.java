package unnamed;

/** The companion of KaraokeTabFragment, which holds its constants (PRACTICE_LIMIT, RECORDING_LIMIT). */
public final class KaraokeCompanion {
}
