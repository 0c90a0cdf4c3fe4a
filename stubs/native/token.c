/*
 * Stand-in for the app's native library "token" (libtoken.so), which the first commit lacks: the
 * JNI functions of ai.vocal.remover.splitter.tf.net.TokenGenerator. Nothing in the program calls
 * them; the real token scheme is not known, so each does the plainest thing its signature allows:
 *   a(long value) returns the value written in decimal ("42");
 *   b()           returns the current time in milliseconds since the epoch;
 *   c()           returns the empty string;
 *   d()           returns an empty byte array.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/time.h>

JNIEXPORT jstring JNICALL Java_ai_vocal_remover_splitter_tf_net_TokenGenerator_a(JNIEnv *env, jclass cls, jlong value) {
    char text[32];
    snprintf(text, sizeof text, "%lld", (long long) value);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jlong JNICALL Java_ai_vocal_remover_splitter_tf_net_TokenGenerator_b(JNIEnv *env, jclass cls) {
    struct timeval now;
    gettimeofday(&now, NULL);
    return (jlong) now.tv_sec * 1000 + now.tv_usec / 1000;
}

JNIEXPORT jstring JNICALL Java_ai_vocal_remover_splitter_tf_net_TokenGenerator_c(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jbyteArray JNICALL Java_ai_vocal_remover_splitter_tf_net_TokenGenerator_d(JNIEnv *env, jclass cls) {
    return (*env)->NewByteArray(env, 0);
}
