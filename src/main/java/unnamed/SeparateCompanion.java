package unnamed;

/** The companion of SeparateTabFragment, which holds its constants (HISTORY_LIMIT). */
public final class SeparateCompanion {
}
