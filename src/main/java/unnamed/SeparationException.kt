package unnamed

/**
 * A failed stem export. [reason] names the failure ("input_missing", "loudness", "io",
 * "no_space", "format", "render"); [status] keeps the engine's raw status where there is one.
 */
class SeparationException(val reason: String, val status: Int = 0) : Exception(reason)
