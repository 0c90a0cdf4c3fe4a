/*
 * Stand-in for the app's native library "midirender" (libmidirender.so), which the first commit
 * lacks: MidiRenderer.nativeRender(midiPath, soundFontPath, outputPath). A sound-font synthesizer
 * is not rebuilt here: this plain renderer reads the Standard MIDI File (notes and tempo changes)
 * and plays each note as a decaying sine (the drum channel left out), into a 16-bit stereo
 * 44100 Hz WAV. Returns the length in ms, or the negative error codes that MidiRenderer names:
 * -2 MIDI_OPEN, -3 MIDI_UNSUPPORTED, -4 MIDI_PARSE, -5 NO_NOTES, -6 TOO_LONG, -7 IO_WRITE,
 * -8 ALLOC. The sound font is not read.
 */
#include <jni.h>
#include <math.h>
#include "wav.h"

#define RATE 44100

typedef struct { long tick; int kind, a, b; } Ev; /* kind 0 note on (a key, b velocity), 1 off, 2 tempo (a us) */

static long varlen(const unsigned char *d, long n, long *p) {
    long v = 0;
    for (int i = 0; i < 4 && *p < n; i++) {
        unsigned char c = d[(*p)++];
        v = v << 7 | (c & 0x7f);
        if (!(c & 0x80)) return v;
    }
    return -1;
}

/* Reads the tracks' events into *evs; 0 or an error code. */
static int parse(const unsigned char *d, long n, Ev **evs, long *count, int *division) {
    long p = 14, cap = 1024;
    int tracks;
    if (n < 14 || memcmp(d, "MThd", 4)) return -4;
    tracks = d[10] << 8 | d[11];
    *division = d[12] << 8 | d[13];
    if (*division & 0x8000 || *division == 0) return -3; /* SMPTE time */
    *evs = malloc(cap * sizeof(Ev));
    *count = 0;
    for (int t = 0; t < tracks; t++) {
        long len, end, tick = 0;
        int status = 0;
        if (p + 8 > n || memcmp(d + p, "MTrk", 4)) return -4;
        len = (long) d[p + 4] << 24 | d[p + 5] << 16 | d[p + 6] << 8 | d[p + 7];
        p += 8;
        end = p + len;
        if (end > n) return -4;
        while (p < end) {
            long delta = varlen(d, end, &p), l;
            if (delta < 0 || p >= end) return -4;
            tick += delta;
            if (d[p] & 0x80) status = d[p++];
            if (!status) return -4;
            if (*count + 1 >= cap && !(*evs = realloc(*evs, (cap *= 2) * sizeof(Ev)))) return -8;
            if (status == 0xff) { /* meta: tempo kept */
                int type = d[p++];
                if ((l = varlen(d, end, &p)) < 0 || p + l > end) return -4;
                if (type == 0x51 && l == 3) (*evs)[(*count)++] = (Ev) {tick, 2, d[p] << 16 | d[p + 1] << 8 | d[p + 2], 0};
                p += l;
                status = 0;
            } else if (status == 0xf0 || status == 0xf7) {
                if ((l = varlen(d, end, &p)) < 0) return -4;
                p += l;
                status = 0;
            } else {
                int type = status & 0xf0, ch = status & 0x0f, size = type == 0xc0 || type == 0xd0 ? 1 : 2;
                if (p + size > end) return -4;
                if ((type == 0x90 || type == 0x80) && ch != 9)
                    (*evs)[(*count)++] = (Ev) {tick, type == 0x90 && d[p + 1] ? 0 : 1, d[p] | ch << 8, d[p + 1]};
                p += size;
            }
        }
        p = end;
    }
    return 0;
}

static int by_tick(const void *a, const void *b) {
    long d = ((const Ev *) a)->tick - ((const Ev *) b)->tick;
    return d < 0 ? -1 : d > 0;
}

JNIEXPORT jlong JNICALL Java_ai_vocal_remover_midi_MidiRenderer_nativeRender(JNIEnv *env, jobject self, jstring midi, jstring sf2, jstring out) {
    const char *path = (*env)->GetStringUTFChars(env, midi, NULL);
    FILE *f = fopen(path, "rb");
    unsigned char *d;
    long n, count = 0, notes = 0, frames = 0;
    int division, rc;
    Ev *evs = NULL;
    double *at, us = 500000;
    (*env)->ReleaseStringUTFChars(env, midi, path);
    if (!f) return -2;
    fseek(f, 0, SEEK_END);
    n = ftell(f);
    rewind(f);
    d = malloc(n + 1);
    n = d ? (long) fread(d, 1, n, f) : 0;
    fclose(f);
    if (!d) return -8;
    rc = parse(d, n, &evs, &count, &division);
    free(d);
    if (rc) { free(evs); return rc; }
    qsort(evs, count, sizeof(Ev), by_tick);
    at = malloc((count + 1) * sizeof(double)); /* seconds of each event through the tempo map */
    for (long i = 0; i < count; i++) {
        at[i] = i ? at[i - 1] + (evs[i].tick - evs[i - 1].tick) * us / 1e6 / division : evs[i].tick * us / 1e6 / division;
        if (evs[i].kind == 2) us = evs[i].a;
        if (evs[i].kind == 0) notes++;
    }
    if (!notes) { free(evs); free(at); return -5; }
    if (count && at[count - 1] > 20 * 60) { free(evs); free(at); return -6; }
    frames = (long) ((count ? at[count - 1] : 0) * RATE) + RATE / 2;
    float *mix = calloc(frames, sizeof(float));
    int16_t *pcm = malloc(frames * 4);
    if (!mix || !pcm) { free(evs); free(at); free(mix); free(pcm); return -8; }
    for (long i = 0; i < count; i++) {
        if (evs[i].kind != 0) continue;
        long j = i + 1, s0 = (long) (at[i] * RATE), s1;
        while (j < count && !(evs[j].a == evs[i].a && evs[j].kind <= 1)) j++; /* its note off */
        s1 = (long) ((j < count ? at[j] : at[count - 1]) * RATE) + RATE / 20;
        if (s1 > frames) s1 = frames;
        double freq = 440 * pow(2, ((evs[i].a & 0x7f) - 69) / 12.0), amp = 0.15 * evs[i].b / 127;
        for (long s = s0; s < s1; s++) {
            double t = (double) (s - s0) / RATE;
            mix[s] += (float) (amp * exp(-2 * t) * fmin(1, (s1 - s) / (RATE / 20.0)) * sin(2 * M_PI * freq * t));
        }
    }
    for (long s = 0; s < frames; s++) pcm[2 * s] = pcm[2 * s + 1] = clip16(mix[s] * 32767);
    path = (*env)->GetStringUTFChars(env, out, NULL);
    rc = wav_write(path, pcm, frames, 2, RATE);
    (*env)->ReleaseStringUTFChars(env, out, path);
    free(evs); free(at); free(mix); free(pcm);
    return rc ? -7 : frames * 1000L / RATE;
}
