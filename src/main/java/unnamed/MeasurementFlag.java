/*
 * Represents 27 configuration flags as singletons that differ only by an int index. get() switches
 * on that index and returns the flag's current value boxed. Most cases touch FlagRegistry and the
 * owning flag group, then build a flag from a factory with a number, a value and a key, and read
 * it. Five boolean cases instead read a precomputed enabled value. The same class also acts as a
 * ModuleSelector that compares local and remote module versions.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class MeasurementFlag implements FlagValueSource, ModuleSelector {
    /**
     * Each constant is only an index into get()'s switch. Any index above 25 takes the default
     * branch, which is where DEFAULT_BOOLEAN_FLAG (26) lands.
     */
    public static final MeasurementFlag UPLOAD_MIN_DELAY = new MeasurementFlag(0);
    public static final MeasurementFlag BLACKLIST_REFRESH_INTERVAL = new MeasurementFlag(1);
    public static final MeasurementFlag UPLOAD_RETRY_TIME = new MeasurementFlag(2);
    public static final MeasurementFlag GOOGLE_SIGNAL_MAX_QUEUE_TIME = new MeasurementFlag(3);
    public static final MeasurementFlag CLIENT_IDLE_DISCONNECT_MILLIS = new MeasurementFlag(4);
    public static final MeasurementFlag TEST_STRING_FLAG = new MeasurementFlag(5);
    public static final MeasurementFlag TEST_CACHED_LONG_FLAG = new MeasurementFlag(6);
    public static final MeasurementFlag MAX_EXPERIMENT_IDS = new MeasurementFlag(7);
    public static final MeasurementFlag MAX_EVENT_PARAMETER_VALUE_LENGTH = new MeasurementFlag(8);
    public static final MeasurementFlag APP_INSTANCE_ID_TTL = new MeasurementFlag(9);
    public static final MeasurementFlag MAX_DAILY_DCU_REALTIME_EVENTS = new MeasurementFlag(10);
    public static final MeasurementFlag ATTRIBUTION_URI_PATH = new MeasurementFlag(11);
    public static final MeasurementFlag ATTRIBUTION_APP_ALLOWLIST = new MeasurementFlag(12);
    public static final MeasurementFlag ATTRIBUTION_QUERY_PARAMETERS_TO_REMOVE = new MeasurementFlag(13);
    public static final MeasurementFlag ATTRIBUTION_MAX_RETRY_DELAY_SECONDS = new MeasurementFlag(14);
    public static final MeasurementFlag MAX_TRIGGER_REGISTRATIONS_PER_DAY = new MeasurementFlag(15);
    public static final MeasurementFlag ATTRIBUTION_NOTIFY_APP_DELAY_MILLIS = new MeasurementFlag(16);
    public static final MeasurementFlag UPLOAD_MAX_BUNDLE_SIZE = new MeasurementFlag(17);
    public static final MeasurementFlag DMA_CONSENT_FLAG_ONE = new MeasurementFlag(18);
    public static final MeasurementFlag DMA_CONSENT_FLAG_TWO = new MeasurementFlag(19);
    public static final MeasurementFlag DMA_CONSENT_FLAG_THREE = new MeasurementFlag(20);
    public static final MeasurementFlag UPLOAD_MAX_EVENTS_PER_BUNDLE = new MeasurementFlag(21);
    public static final MeasurementFlag ATTRIBUTION_CLIENT2_FLAG = new MeasurementFlag(22);
    public static final MeasurementFlag ATTRIBUTION_MAX_TRIGGER_URIS_AT_ONCE = new MeasurementFlag(23);
    public static final MeasurementFlag ATTRIBUTION_SERVICE_FLAG = new MeasurementFlag(24);
    public static final MeasurementFlag AD_ID_CACHE_TIME = new MeasurementFlag(25);
    public static final MeasurementFlag DEFAULT_BOOLEAN_FLAG = new MeasurementFlag(26);
    /**
     * Chooses the branch in get(); the constructor does not check its range.
     */
    public final int index;

    public MeasurementFlag(int index) {
        this.index = index;
    }

    /**
     * Every case reads a fresh value through get() on the flag it builds, so repeated calls can
     * return different values if the source changes.
     */
    @Override
    public Object get() {
        switch (this.index) {
            case 0: {
                // Reading FlagRegistry.flags initializes that class if it is not yet initialized.
                // Neither that value nor the result of UploadFlags.INSTANCE.get() is used
                // afterwards.
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                // longFlag takes a number, a long value and the key, in that order; the Long its
                // get() yields is returned unchanged.
                return (Long) UploadFlagValues.factory.longFlag(28, 500L, "measurement.upload.minimum_delay").get();
            }
            case 1: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return (Long) UploadFlagValues.factory.longFlag(34, 604800000L, "measurement.upload.refresh_blacklisted_config_interval").get();
            }
            case 2: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return (Long) UploadFlagValues.factory.longFlag(77, 1800000L, "measurement.upload.retry_time").get();
            }
            case 3: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return (Long) UploadFlagValues.factory.longFlag(15, 605000L, "measurement.upload.google_signal_max_queue_time").get();
            }
            case 4: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                // 5000 milliseconds is 5 seconds.
                return (Long) UploadFlagValues.factory.longFlag(36, 5000L, "measurement.service_client.idle_disconnect_millis").get();
            }
            case 5: {
                List flags = FlagRegistry.flags;
                TestFlags.INSTANCE.get();
                // stringFlag takes the number, then the key, then the string value, which is a
                // different argument order from longFlag.
                return (String) TestFlagValues.factory.stringFlag(5, "measurement.test.string_flag", "---").get();
            }
            case 6: {
                List flags = FlagRegistry.flags;
                TestFlags.INSTANCE.get();
                return (Long) TestFlagValues.factory.longFlag(1, -1L, "measurement.test.cached_long_flag").get();
            }
            case 7: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                // Flags holding counts and sizes are narrowed to int with a plain cast, so a long
                // outside the int range wraps around instead of failing.
                return Integer.valueOf((int) ((Long) UploadFlagValues.factory.longFlag(21, 50L, "measurement.experiment.max_ids").get()).longValue());
            }
            case 8: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return Integer.valueOf((int) ((Long) UploadFlagValues.factory.longFlag(19, 500L, "measurement.upload.max_event_parameter_value_length").get()).longValue());
            }
            case 9: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return (Long) UploadFlagValues.factory.longFlag(62, 7200000L, "measurement.redaction.app_instance_id.ttl").get();
            }
            case 10: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return Integer.valueOf((int) ((Long) UploadFlagValues.factory.longFlag(18, 1L, "measurement.dma_consent.max_daily_dcu_realtime_events").get()).longValue());
            }
            case 11: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return (String) UploadFlagValues.factory.stringFlag(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion").get();
            }
            case 12: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return (String) UploadFlagValues.factory.stringFlag(32, "measurement.rb.attribution.app_allowlist", "").get();
            }
            case 13: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return (String) UploadFlagValues.factory.stringFlag(59, "measurement.rb.attribution.query_parameters_to_remove", "").get();
            }
            case 14: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return Integer.valueOf((int) ((Long) UploadFlagValues.factory.longFlag(54, 16L, "measurement.rb.attribution.max_retry_delay_seconds").get()).longValue());
            }
            case 15: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return Integer.valueOf((int) ((Long) UploadFlagValues.factory.longFlag(24, 1000L, "measurement.rb.max_trigger_registrations_per_day").get()).longValue());
            }
            case 16: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return Integer.valueOf((int) ((Long) UploadFlagValues.factory.longFlag(30, 3000L, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue());
            }
            case 17: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return Integer.valueOf((int) ((Long) UploadFlagValues.factory.longFlag(66, 65536L, "measurement.upload.max_bundle_size").get()).longValue());
            }
            case 18: {
                List flags = FlagRegistry.flags;
                // Returns the precomputed enabled value instead of building a flag; the cast of
                // delegate.value throws if it holds another type.
                DmaConsentFlagsOneApi api = (DmaConsentFlagsOneApi) DmaConsentFlagsOne.INSTANCE.delegate.value;
                return (Boolean) DmaConsentFlagsOneValues.enabled.get();
            }
            case 19: {
                List flags = FlagRegistry.flags;
                DmaConsentFlagsTwoApi api = (DmaConsentFlagsTwoApi) DmaConsentFlagsTwo.INSTANCE.delegate.value;
                return (Boolean) DmaConsentFlagsTwoValues.enabled.get();
            }
            case 20: {
                List flags = FlagRegistry.flags;
                DmaConsentFlagsThreeApi api = (DmaConsentFlagsThreeApi) DmaConsentFlagsThree.INSTANCE.delegate.value;
                return (Boolean) DmaConsentFlagsThreeValues.enabled.get();
            }
            case 21: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return Integer.valueOf((int) ((Long) UploadFlagValues.factory.longFlag(70, 1000L, "measurement.upload.max_events_per_bundle").get()).longValue());
            }
            case 22: {
                List flags = FlagRegistry.flags;
                AttributionClientFlags.INSTANCE.get();
                // booleanFlag takes the key, then the value, then the number.
                return (Boolean) AttributionClientFlagValues.factory.booleanFlag("measurement.rb.attribution.client2", true, 1).get();
            }
            case 23: {
                List flags = FlagRegistry.flags;
                AttributionClientFlags.INSTANCE.get();
                return (Boolean) AttributionClientFlagValues.factory.booleanFlag("measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true, 4).get();
            }
            case 24: {
                List flags = FlagRegistry.flags;
                AttributionServiceFlagsApi api = (AttributionServiceFlagsApi) AttributionServiceFlags.INSTANCE.delegate.value;
                return (Boolean) AttributionServiceFlagsValues.enabled.get();
            }
            case 25: {
                List flags = FlagRegistry.flags;
                UploadFlags.INSTANCE.get();
                return (Long) UploadFlagValues.factory.longFlag(0, 10000L, "measurement.ad_id_cache_time").get();
            }
            default: {
                DefaultBooleanFlagsApi api = (DefaultBooleanFlagsApi) DefaultBooleanFlags.INSTANCE.delegate.value;
                boolean booleanValue = (Boolean) DefaultBooleanFlagsValues.enabled.get();
                // Unboxing and reboxing with new Boolean yields a fresh object rather than
                // Boolean.TRUE or Boolean.FALSE, so compare it with equals, not ==.
                return new Boolean(booleanValue);
            }
        }
    }

    /**
     * Asks the lookup for the local version and for the remote version (with true as the third
     * argument), then stores both along with a choice.
     */
    @Override
    public ModuleSelection checkVersion(Context context, String moduleId, ModuleVersionLookup versions) {
        ModuleSelection selection = new ModuleSelection();
        selection.localVersion = versions.localVersion(context, moduleId);
        int remoteVersion = versions.remoteVersion(context, moduleId, true);
        selection.remoteVersion = remoteVersion;
        int localVersion = selection.localVersion;
        // Example: local 0 and remote 0 give choice 0; local 5 and remote 5 give -1; local 3 and
        // remote 5 give 1, so a tie favors the local version.
        selection.choice = localVersion == 0 && remoteVersion == 0 ? 0 : localVersion >= remoteVersion ? -1 : 1;
        return selection;
    }
}
