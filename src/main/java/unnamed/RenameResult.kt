package unnamed

/** The outcome of renaming an exported file: whether it worked, and the new path of a file on disk. */
data class RenameResult(val newPath: String?, val success: Boolean)
