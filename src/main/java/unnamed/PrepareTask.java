package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The first step of the karaoke preparation, run on the IO dispatcher: the picked song as a file.
 * Its path is used when it is a readable file; otherwise its content URI is copied into the app's
 * cache. null when neither gives the audio (the run then fails).
 */
public final class PrepareTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KaraokeActivity activity;

    public PrepareTask(KaraokeActivity activity, Continuation completion, int arity) {
        super(arity, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new PrepareTask(activity, completion, 2);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PrepareTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        AudioMeta meta = activity.audioMeta;
        if (meta == null) {
            return null;
        }
        if (meta.path != null) {
            File file = new File(meta.path);
            if (file.isFile() && file.canRead()) {
                return file;
            }
        }
        if (meta.uri == null) {
            return null;
        }
        String name = new File(Uri.parse(meta.uri).getPath() != null ? Uri.parse(meta.uri).getPath() : "song").getName();
        File copy = new File(new File(activity.getCacheDir(), "karaoke_source"), name);
        copy.getParentFile().mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(meta.uri));
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            copy.delete();
            return null;
        }
        return copy;
    }
}
