package unnamed

/**
 * Stand-in for Firebase Sessions' SettingsProvider (Firebase Sessions is not served): one source
 * of the sessions sampling rate (local override or remote) that [SettingsResolver] reads.
 */
interface SettingSource {
    /** The sampling rate this source holds, or null when it holds none. */
    fun value(): Double?

    /** Brings this source's settings up to date. */
    suspend fun sync()
}
