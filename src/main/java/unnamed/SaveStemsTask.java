package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last step of a fresh karaoke split, run on the IO dispatcher: the entry's meta.json is
 * written (version 2, the fingerprint, the high-frequency mode, the song's length), which makes
 * CacheEntry.isUpToDate accept the stems next time. A failed write only costs the cache.
 */
public final class SaveStemsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KaraokeActivity activity;
    public final CacheEntry entry;
    public final long durationMs;
    public final int hfMode;

    public SaveStemsTask(KaraokeActivity activity, CacheEntry entry, long durationMs, int hfMode, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.entry = entry;
        this.durationMs = durationMs;
        this.hfMode = hfMode;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SaveStemsTask(activity, entry, durationMs, hfMode, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveStemsTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        try (OutputStream out = new FileOutputStream(entry.metaFile())) {
            JSONObject meta = new JSONObject();
            meta.put("version", 2);
            meta.put("fingerprint", entry.fingerprint);
            meta.put("hfMode", hfMode);
            meta.put("durationMs", durationMs);
            out.write(meta.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            entry.metaFile().delete();
        }
        return Unit.INSTANCE;
    }
}
