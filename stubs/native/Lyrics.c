/*
 * Stand-in for the app's native library "Lyrics" (libLyrics.so), which the first commit lacks:
 * the JNI functions of engine.LyricsNets. Speech recognition is a neural model, so this plain
 * stand-in finds the sung segments by energy (10 ms frames of the 16-bit WAV above a threshold
 * relative to the loudest, gaps under 0.5 s bridged, segments under 0.3 s dropped) and reports
 * each with a music-note text, times in ms, and progress from 0 to 100. No model is read.
 */
#include <jni.h>
#include <math.h>
#include "wav.h"

static volatile int g_cancel_gen;

static void segment(JNIEnv *env, jobject l, jmethodID m, long start, long end) {
    const char *note = "\xe2\x99\xaa"; /* U+266A */
    jbyteArray text = (*env)->NewByteArray(env, 3);
    (*env)->SetByteArrayRegion(env, text, 0, 3, (const jbyte *) note);
    (*env)->CallVoidMethod(env, l, m, (jlong) start, (jlong) end, text);
    (*env)->DeleteLocalRef(env, text);
}

/* 0 when done, -1 when the audio can't be read, -2 when cancelled. */
JNIEXPORT jint JNICALL Java_engine_LyricsNets_run(JNIEnv *env, jclass cls, jstring path, jint lang, jstring model, jobject listener) {
    Pcm p;
    int gen = g_cancel_gen, rc;
    const char *c = (*env)->GetStringUTFChars(env, path, NULL);
    jclass lc = listener ? (*env)->GetObjectClass(env, listener) : NULL;
    jmethodID progress = lc ? (*env)->GetMethodID(env, lc, "onProgress", "(I)V") : NULL;
    jmethodID seg = lc ? (*env)->GetMethodID(env, lc, "onSegment", "(JJ[B)V") : NULL;
    long hop, frames, start = -1, last = -1;
    float *rms, peak = 0;
    rc = wav_read(c, &p);
    (*env)->ReleaseStringUTFChars(env, path, c);
    if (rc || p.rate <= 0 || !progress || !seg) { free(p.data); return -1; }
    hop = p.rate / 100;
    frames = p.frames / hop;
    rms = calloc(frames + 1, sizeof(float));
    for (long f = 0; f < frames; f++) {
        double e = 0;
        for (long i = f * hop; i < (f + 1) * hop; i++) e += pcm_mono(&p, i) * pcm_mono(&p, i);
        rms[f] = (float) sqrt(e / hop);
        if (rms[f] > peak) peak = rms[f];
    }
    free(p.data);
    for (long f = 0; f <= frames; f++) {
        int loud = f < frames && rms[f] > 0.1f * peak && rms[f] > 1e-3f;
        if (gen != g_cancel_gen) { free(rms); return -2; }
        if (loud) {
            if (start < 0) start = f;
            last = f;
        } else if (start >= 0 && (f == frames || f - last > 50)) {
            if (last + 1 - start >= 30) segment(env, listener, seg, start * 10, (last + 1) * 10);
            start = -1;
        }
        if (f % 100 == 0 || f == frames) (*env)->CallVoidMethod(env, listener, progress, (jint) (frames ? f * 100 / frames : 100));
        if ((*env)->ExceptionCheck(env)) { free(rms); return -1; }
    }
    free(rms);
    return 0;
}

JNIEXPORT void JNICALL Java_engine_LyricsNets_setVadModel(JNIEnv *env, jclass cls, jstring path) {}
JNIEXPORT jint JNICALL Java_engine_LyricsNets_loadModel(JNIEnv *env, jclass cls, jstring path) { return path ? 0 : -1; }
/* Recognition tells no language here: "und", the undetermined language tag. */
JNIEXPORT jstring JNICALL Java_engine_LyricsNets_detectedLanguage(JNIEnv *env, jclass cls) { return (*env)->NewStringUTF(env, "und"); }
JNIEXPORT void JNICALL Java_engine_LyricsNets_release(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL Java_engine_LyricsNets_cancelAll(JNIEnv *env, jclass cls) { g_cancel_gen++; }
