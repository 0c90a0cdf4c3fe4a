// Left out of the build (README, "Left out"): the parts of the first commit's PitchScoring.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// PitchScoring.java, first commit lines 24-41
import java.util.List;

public class PitchScoring implements j22, ji3, s50, fr3, c82, q00, r44 {
    public static final PitchScoring TYPE_14 = new PitchScoring(14);
    public static final PitchScoring TYPE_17 = new PitchScoring(17);
    public static final PitchScoring TYPE_18 = new PitchScoring(18);
    public static final PitchScoring TYPE_19 = new PitchScoring(19);
    public static final PitchScoring TYPE_20 = new PitchScoring(20);
    public static final PitchScoring TYPE_21 = new PitchScoring(21);
    public static final PitchScoring TYPE_22 = new PitchScoring(22);
    public static final PitchScoring TYPE_23 = new PitchScoring(23);
    public static final PitchScoring TYPE_24 = new PitchScoring(24);
    public static final PitchScoring TYPE_25 = new PitchScoring(25);
    public static final PitchScoring TYPE_26 = new PitchScoring(26);
    public static final PitchScoring TYPE_27 = new PitchScoring(27);
    public static final PitchScoring TYPE_28 = new PitchScoring(28);
    public static final PitchScoring TYPE_29 = new PitchScoring(29);
    public static PitchScoring shared;

// PitchScoring.java, first commit lines 323-333
    public static eb3 parseTlsVersion(String javaName) {
        kf1.l(javaName, "javaName");
        int hashCode = javaName.hashCode();
        // The hash only picks the branch; equals still confirms the name. Any other string,
        // including case variants, throws IllegalArgumentException.
        if (hashCode != 79201641) {
            if (hashCode != 79923350) {
                switch (hashCode) {
                    case -503070503:
                        if (javaName.equals("TLSv1.1")) {
                            return eb3.TLS_1_1;

// PitchScoring.java, first commit lines 622-798
    }


    public static final ny3 mergeMaps(Object first, Object second) {

        // When second is empty, first is returned as the same instance, unchanged. Otherwise c()
        // runs on the target before putAll, and entries of second overwrite equal keys.
        ny3 mutableMap = (ny3) first;
        AbstractMap abstractMap = (ny3) second;
        if (!abstractMap.isEmpty()) {

            if (!mutableMap.p) {
                mutableMap = mutableMap.a();
            }
            mutableMap.c();

            if (!abstractMap.isEmpty()) {
                mutableMap.putAll(abstractMap);
            }

        }


        return mutableMap;
    }

    @Override
    public Object a() {
        // Kinds 14, 17 and 29, and any kind not listed, go to the default branch.
        switch (this.kind) {
            case 18:
                {
                    m04 flagSource = (m04) l04.q.p.p;
                    boolean booleanValue = (Boolean) n04.a.get();
                    return new Boolean(booleanValue);
                }
            case 19:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (Long) a04.a.b(1, 3600000L, "measurement.app_uninstalled_additional_ad_id_cache_time").get();
                }
            case 20:
                {
                    List flags = ba4.a;
                    p04 flagSource = (p04) o04.q.p.p;
                    return (String) q04.a.get();
                }
            case 21:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    // Int-valued flags are narrowed from Long with a cast, so a value beyond the
                    // int range would wrap.
                    return (int) ((Long) a04.a.b(69, 1000L, "measurement.upload.max_error_events_per_day").get())
                            .longValue();
                }
            case 22:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (int) ((Long) a04.a.b(74, 10L, "measurement.upload.max_realtime_events_per_day").get())
                            .longValue();
                }
            case 23:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (String) a04.a.d(16, "measurement.sgtm.google_signal.url", "https://app-measurement.com/s/d")
                            .get();
                }
            case 24:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (Long) a04.a.b(51, 600000L, "measurement.sgtm.upload.retry_interval").get();
                }
            case 25:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (Long) a04.a.b(41, 1800000L, "measurement.sgtm.batch.retry_interval").get();
                }
            case 26:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (int) ((Long) a04.a.b(47, 5000L, "measurement.sgtm.upload.max_queued_batches").get())
                            .longValue();
                }
            case 27:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (Long) a04.a.b(49, 1000L, "measurement.sgtm.upload.min_delay_after_broadcast").get();
                }
            case 28:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (Long) a04.a.b(5, 86400000L, "measurement.config.cache_time").get();
                }
            default:
                {
                    List flags = ba4.a;
                    yz3.q.get();
                    return (Long) a04.a.b(65, 3600000L, "measurement.upload.interval").get();
                }
        }
    }

    @Override
    public Object g(p4 container) {
        return AnalyticsConnectorRegistrar.zza(container);
    }

    @Override
    public void i(MediaMetadataRetriever r, Object buffer) {
        // buffer must be a ByteBuffer, or the cast throws ClassCastException.
        ByteBuffer byteBuffer = (ByteBuffer) buffer;
        r.setDataSource(new ii3(byteBuffer));
    }

    @Override
    public int j(int originalCode, String originalMsg) {
        // The message is ignored and the code is passed through unchanged.
        return originalCode;
    }

    @Override
    public void k(MediaExtractor extractor, Object buffer) throws IOException {
        // buffer must be a ByteBuffer, or the cast throws ClassCastException.
        ByteBuffer byteBuffer = (ByteBuffer) buffer;
        extractor.setDataSource(new ii3(byteBuffer));
    }

    public boolean n(CharSequence charSequence) {
        return false;
    }

    @Override
    public void r(Exception exception) {
        // The failure is only logged, not rethrown.
        st3.l.e(String.format("Could not sync active asset packs. %s", exception));
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 8 prints hashCode in hex after a CreationExtras.Key prefix. Every other kind
            // uses Object.toString.
            case 8:
                {
                    int hashCode = this.hashCode();
                    xg3.e(16);
                    String hex = Integer.toString(hashCode, 16);
                    kf1.k(hex, "toString(...)");
                    return "CreationExtras.Key@" + hex + "<" + yl2.a(Application.class).c() + ">";
                }
            default:
                return super.toString();
        }
    }

    @Override
    public i22 x(t73 multiFactory) {
        switch (this.kind) {
            // Kind 0 asks multiFactory for the Uri to AssetFileDescriptor pair. Any other kind
            // asks for p61 to InputStream.
            case 0:
                return new c53(multiFactory.d(Uri.class, AssetFileDescriptor.class), 0);
            default:
                return new vg3(multiFactory.d(p61.class, InputStream.class));
        }
    }

}

