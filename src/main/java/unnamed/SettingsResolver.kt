/*
 * Uses the first ratio within 0..1, local before remote, else 1.0. For example, local 1.5 with
 * remote 0.3 gives 0.3.
 */
package unnamed

class SettingsResolver(
    val localOverrideSettings: SettingSource,
    val remoteSettings: SettingSource,
) {
    fun resolveRatio() =
        localOverrideSettings.value()?.takeIf { ratio -> ratio in 0.0..1.0 }
            ?: remoteSettings.value()?.takeIf { ratio -> ratio in 0.0..1.0 } ?: 1.0

    suspend fun awaitSettingsSync() {
        localOverrideSettings.sync()
        remoteSettings.sync()
    }
}
