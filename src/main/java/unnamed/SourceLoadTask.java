package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The karaoke preparation's cache lookup, run on the IO dispatcher (kind 5): the song's source
 * file is fingerprinted (SHA-256 over its length and its first and last 128 KiB) and its stem
 * cache entry, a folder named by the fingerprint under the app's karaoke stem cache, is made and
 * touched (its date marks recent use). An unreadable source fails the run.
 */
public final class SourceLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KaraokeActivity activity;
    public final File source;
    public final int kind;

    public SourceLoadTask(KaraokeActivity activity, File source, Continuation completion, int kind) {
        super(2, completion);
        this.activity = activity;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SourceLoadTask(activity, source, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SourceLoadTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        String fingerprint = fingerprint(source);
        if (fingerprint == null) {
            throw new IllegalArgumentException("Cannot fingerprint " + source.getAbsolutePath());
        }
        File dir = new File(new File(activity.getFilesDir(), "karaoke"), fingerprint);
        dir.mkdirs();
        dir.setLastModified(System.currentTimeMillis());
        return new CacheEntry(dir, fingerprint);
    }

    private static String fingerprint(File file) {
        if (!file.isFile() || file.length() <= 0L) {
            return null;
        }
        try (RandomAccessFile reader = new RandomAccessFile(file, "r")) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            long length = file.length();
            digest.update(Long.toString(length).getBytes(StandardCharsets.UTF_8));
            byte[] buffer = new byte[131072];
            int read = reader.read(buffer);
            if (read > 0) {
                digest.update(buffer, 0, read);
            }
            if (length > buffer.length) {
                reader.seek(length - buffer.length);
                int tail = reader.read(buffer);
                if (tail > 0) {
                    digest.update(buffer, 0, tail);
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
