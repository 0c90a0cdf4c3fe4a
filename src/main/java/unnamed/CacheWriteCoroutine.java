/*
 * Runs as a Kotlin coroutine body that stores metadata for one cache entry. It takes the name from
 * the activity's audio metadata, the duration and mode captured at construction, and an optional
 * tempo and key from the track info. It writes these as JSON to the entry's metadata file, stamps
 * the entry directory, and then marks the entry accessed in the store. invoke and create follow
 * the suspend-lambda protocol, copying the captured values into a fresh instance before
 * invokeSuspend runs. Any required activity property that is still unset ends the run with an
 * exception.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import java.io.File;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class CacheWriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final KaraokeActivity activity;
    public final CacheEntry entry;
    /**
     * Captured when the coroutine is built and written into the JSON unchanged; create passes this
     * and hfMode on to each new copy.
     */
    public final long durationMs;
    public final int hfMode;

    public CacheWriteCoroutine(KaraokeActivity activity, CacheEntry cacheEntry, long durationMs, int hfMode, Continuation continuation) {
        super( 2, continuation);
        this.activity = activity;
        this.entry = cacheEntry;
        this.durationMs = durationMs;
        this.hfMode = hfMode;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope scope = (CoroutineScope) receiver;
        // create returns a new instance bound to the completion continuation, so the body runs on
        // that copy rather than on this template.
        CacheWriteCoroutine coroutine = (CacheWriteCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The body never returns a suspension marker, so Unit is returned directly once it
        // finishes.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        long dur = this.durationMs;
        int mode = this.hfMode;
        return new CacheWriteCoroutine(this.activity, this.entry, dur, mode, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Integer bpm;
            Integer keyIndex;
            AppHelpers.throwOnFailure( result );
            KaraokeActivity activity = this.activity;
            CacheStore store = activity.fileRequest;
            // A null store means the lateinit property is unassigned, so control falls through to
            // the exception at the end and nothing is written.
            if (store != null) {
                CacheEntry cacheEntry = this.entry;
                AudioMeta meta = activity.audioMeta;
                if (meta != null) {
                    String name = meta.name;
                    Intrinsics.checkNotNullExpressionValue(name, SharedUtils.decodeString(6713675388892456243L));
                    long duration = this.durationMs;
                    TrackInfo info = this.activity.trackInfo;
                    // Tempo and key stay null when no track info is loaded, which later leaves
                    // those keys out of the JSON.
                    if (info != null) {
                        bpm = info.bpm;
                    } else {
                        bpm = null;
                    }
                    TrackInfo info2 = this.activity.trackInfo;
                    if (info2 != null) {
                        keyIndex = info2.key;
                    } else {
                        keyIndex = null;
                    }
                    int mode = this.hfMode;
                    // Locking on the store makes this write wait for, and not interleave with,
                    // other code that holds the same store's lock.
                    synchronized (store) {
                        Intrinsics.checkNotNullParameter( cacheEntry, "entry" );
                        // version is fixed at 2, and lastAccessMs is the wall-clock time of this
                        // write; for example, durationMs 185000, hfMode 1, bpm 120 and no key
                        // yields those fields plus bpm, with no keyIndex entry.
                        JSONObject object = new JSONObject().put( "version", 2 )
                                .put( "fingerprint", cacheEntry.fingerprint )
                                .put( "name", name )
                                .put( "durationMs", duration)
                                .put( "hfMode", mode )
                                .put( "lastAccessMs", System.currentTimeMillis());
                        if (bpm != null) {
                            object.put( "bpm", bpm.intValue() );
                        }
                        if (keyIndex != null) {
                            object.put( "keyIndex", keyIndex.intValue());
                        }
                        File myFile = cacheEntry.metaFile();
                        String json = object.toString();
                        Intrinsics.checkNotNullExpressionValue( json, "toString(...)" );
                        CacheStore.writeFile( myFile, json );
                        // Also sets the directory's modification time to now, so the file-system
                        // timestamp matches this access.
                        cacheEntry.directory.setLastModified( System.currentTimeMillis() );
                    }
                    KaraokeActivity activity2 = this.activity;
                    // The store is read again after the lock is released, and markAccessed runs
                    // outside the synchronized block.
                    CacheStore store2 = activity2.fileRequest;
                    if (store2 != null) {
                        CacheEntry cacheEntry2 = this.entry;
                        CacheStore.markAccessed(store2, cacheEntry2);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713675453316965683L ));
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713675345942783283L));
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713675320172979507L));
            throw null;
        } catch (Throwable throwable) {
            // Any failure, checked JSON errors included, reaches the caller unchanged rather than
            // wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
