package ai.vocal.remover.splitter.tf.net;

/**
 * Token helpers implemented in the native library "token".
 */
public class TokenGenerator {

    static {
        // Runs once, when the class is first used, so the native methods below can be resolved.
        System.loadLibrary("token");
    }

    public static native String a(long value);

    public static native long b();

    public static native String c();

    public static native byte[] d();
}
