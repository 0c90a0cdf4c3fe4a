/*
 * One class fills many small callback roles, and the int kind passed at construction picks the
 * behavior inside each switch-based method. It encodes event records as UTF-8 bytes, finds
 * optional extractor constructors by reflection, delivers player events to listeners, reads app or
 * device details from a Context as strings, and creates components such as a user-agent publisher
 * or shared executors. Kinds not named in a switch fall to that method's default branch.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ProviderAdapter implements ListenerEvent, ComponentCreator, ContextValueExtractor, PayloadTransformer, ListenerIterationEvent, ConstructorSupplier {
    public final int kind;

    public ProviderAdapter(int i) {
        this.kind = i;
    }

    /**
     * Ignores kind: every record is encoded to text by EventEncoders.ENCODER and returned as its
     * UTF-8 bytes.
     */
    @Override
    public Object apply(Object obj) {
        String encoded = EventEncoders.ENCODER.encode((EventRecord) obj);
        Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
        byte[] bytes = encoded.getBytes(TextCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return bytes;
    }

    /**
     * Kind 12 returns the one-int constructor of the FLAC extractor only if
     * FlacLibrary.isAvailable() returns true, and null otherwise; any other kind returns the MIDI
     * extractor's no-argument constructor. If those classes are absent, ClassNotFoundException
     * reaches the caller.
     */
    public Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 12:
                if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
                    return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(ContainerExtractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            default:
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor(new Class[0]);
        }
    }

    public ProviderAdapter(int i, Object obj) {
        this.kind = i;
    }

    @Override
    public void execute() {
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            // These events need no handling here.
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
                return;
            case 10:
                return;
            case 11:
                return;
            // Kind 24 reports the release timeout as a player error with code 1003 that wraps a
            // TimeoutError; kinds outside 0 to 11 and 24 call onPlayerEvent.
            case 24:
                PlayerEventListener listener = (PlayerEventListener) obj;
                TimeoutError timeoutError = new TimeoutError("Player release timed out.", 2);
                listener.onPlayerError(new PlayerFailureException(2, timeoutError, 1003));
                return;
            default:
                ((PlayerEventListener) obj).onPlayerEvent();
                return;
        }
    }

    @Override
    public void onIterationFinished(Object obj, EventFlags flags) {
        ((PlayerEventListener) obj).onEvents(new PlayerEvents(flags));
    }

    /**
     * Kinds 27 and 28 return the target and minimum SDK versions as decimal strings, or an empty
     * string when there is no ApplicationInfo; e.g. targetSdkVersion 34 yields "34".
     */
    @Override
    public String extract(Context context) {
        switch (this.kind) {
            case 27:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 28:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            default:
                // Other kinds probe device features in the order television, watch, automotive,
                // embedded and the first match wins; a television, or no match, yields an empty
                // string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                return context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
        }
    }

    @Override
    public Object create(ComponentLookup lookup) {
        switch (this.kind) {
            case 15:
                // Kind 15 gathers every registered LibraryVersion and pairs them with the shared
                // VersionRegistrar.
                Set versions = lookup.getAll(QualifiedType.of(LibraryVersion.class));
                VersionRegistrar registrar = VersionRegistrar.instance;
                // Created lazily; the null check is repeated under the class lock so that a thread
                // which waited on the lock reuses the instance another thread just stored.
                if (registrar == null) {
                    synchronized (VersionRegistrar.class) {
                        registrar = VersionRegistrar.instance;
                        if (registrar == null) {
                            registrar = new VersionRegistrar(0);
                            VersionRegistrar.instance = registrar;
                        }
                    }
                }
                return new UserAgentPublisher(versions, registrar);
            case 20:
                // Kinds 20, 21 and 22 return ExecutorsRegistrar.a.get(), c.get() and b.get()
                // respectively; any other kind returns UiThreadExecutor.INSTANCE.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 21:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 22:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                LazyValue scheduler = ExecutorsRegistrar.a;
                return UiThreadExecutor.INSTANCE;
        }
    }
}
