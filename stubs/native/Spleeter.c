/*
 * Stand-in for the app's native library "Spleeter" (libSpleeter.so), which the first commit
 * lacks. It hosts the JNI functions of engine.Spleeter, KaraokeDsp, PitchAnalyzer,
 * AudioAnalyzer, ChordFeatures and ChordNets, with the contracts their Java callers use.
 * - Spleeter: the neural split is replaced by a plain centre/side split (vocals = (L+R)/2 on both
 *   channels, accompaniment = the rest), run on its own thread into vocal.wav and
 *   accompaniment.wav (16-bit stereo, 44100 Hz, the input resampled); playback mixes the two
 *   stems by the stem ratios. Model loading only checks its descriptor.
 * - PitchAnalyzer: autocorrelation pitch in 10 ms frames; KaraokeDsp: pitch shift, reverb, gain;
 *   AudioAnalyzer: tempo by onset autocorrelation, key by chroma profiles; ChordFeatures: log-mel
 *   and log-frequency spectra; ChordNets (neural models): onset-flux beats, chroma templates.
 * Functions whose behaviour nothing defines (hi-fi, denoise, jniProcessSplitter) return -1.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include "wav.h"

#define RATE 44100
static volatile int g_cancel_gen; /* cancelAll of the analyzers bumps it; running work stops */

static float *mono_of(const Pcm *p) {
    float *m = malloc((p->frames + 1) * sizeof(float));
    for (long i = 0; m && i < p->frames; i++) m[i] = pcm_mono(p, i);
    return m;
}

static jfloatArray to_java(JNIEnv *env, const float *v, long n) {
    jfloatArray a = (*env)->NewFloatArray(env, (jsize) n);
    if (a) (*env)->SetFloatArrayRegion(env, a, 0, (jsize) n, v);
    return a;
}

/* ---------------------------------------------------------------- Spleeter (split, playback) */

static struct {
    pthread_mutex_t lock;
    pthread_t thread;
    int running, thread_started, failed, stop, hf_mode, model_kind;
    int16_t *vocal, *accomp; /* stereo stems in memory, done frames of total filled */
    long total, done;
    float ratio[2];
    char *in_path, *out_dir;
} sp = {PTHREAD_MUTEX_INITIALIZER, 0, 0, 0, 0, 0, 0, -1, NULL, NULL, 0, 0, {1, 1}, NULL, NULL};

static void sp_free_locked(void) {
    free(sp.vocal); free(sp.accomp);
    sp.vocal = sp.accomp = NULL;
    sp.total = sp.done = 0;
}

static void sp_join(void) {
    if (sp.thread_started) { pthread_join(sp.thread, NULL); sp.thread_started = 0; }
}

static void *split_thread(void *arg) {
    Pcm in;
    char path[4096];
    int ok = wav_read(sp.in_path, &in) == 0 && in.frames > 0 && in.rate > 0;
    long total = ok ? (long) ((double) in.frames * RATE / in.rate) : 0;
    pthread_mutex_lock(&sp.lock);
    sp_free_locked();
    if (ok) {
        sp.vocal = malloc(total * 4 + 4);
        sp.accomp = malloc(total * 4 + 4);
        ok = sp.vocal && sp.accomp;
        sp.total = ok ? total : 0;
    }
    sp.failed = !ok;
    pthread_mutex_unlock(&sp.lock);
    for (long i = 0; ok && i < total && !sp.stop; i++) {
        double pos = (double) i * in.rate / RATE; /* linear resampling to 44100 Hz */
        long j = (long) pos;
        float t = (float) (pos - j), lr[2];
        long k = j + 1 < in.frames ? j + 1 : j;
        for (int c = 0; c < 2; c++) {
            int ch = c < in.channels ? c : 0;
            lr[c] = in.data[j * in.channels + ch] * (1 - t) + in.data[k * in.channels + ch] * t;
        }
        float mid = (lr[0] + lr[1]) / 2;
        sp.vocal[2 * i] = sp.vocal[2 * i + 1] = clip16(mid);
        sp.accomp[2 * i] = clip16(lr[0] - mid);
        sp.accomp[2 * i + 1] = clip16(lr[1] - mid);
        if ((i & 4095) == 4095) sp.done = i + 1;
    }
    free(in.data);
    if (ok && !sp.stop) {
        snprintf(path, sizeof path, "%s/vocal.wav", sp.out_dir);
        ok = wav_write(path, sp.vocal, total, 2, RATE) == 0;
        snprintf(path, sizeof path, "%s/accompaniment.wav", sp.out_dir);
        ok = ok && wav_write(path, sp.accomp, total, 2, RATE) == 0;
        sp.failed = !ok;
        sp.done = total;
    }
    sp.running = 0;
    return arg;
}

static char *dup_string(JNIEnv *env, jstring s) {
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *d = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return d;
}

/* Starts the split of the input WAV into outputPath on its own thread; 0, or -1 when busy. */
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniInitSplitter(JNIEnv *env, jobject self, jstring in, jstring out, jbyte mode) {
    if (sp.running) return -1;
    sp_join();
    free(sp.in_path); free(sp.out_dir);
    sp.in_path = dup_string(env, in);
    sp.out_dir = dup_string(env, out);
    sp.stop = 0;
    sp.failed = 0;
    sp.running = 1;
    if (pthread_create(&sp.thread, NULL, split_thread, NULL)) { sp.running = 0; return -1; }
    sp.thread_started = 1;
    return 0;
}

/* 1 stops a running split. */
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniSetSplitState(JNIEnv *env, jobject self, jbyte state) {
    if (state == 1) sp.stop = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniCheckSplitDone(JNIEnv *env, jobject self) {
    return sp.running ? 1 : 0;
}

JNIEXPORT jfloat JNICALL Java_engine_Spleeter_jniGetSplitPercentage(JNIEnv *env, jobject self) {
    return sp.total > 0 ? (float) sp.done / sp.total : 0;
}

/* -5 when the input could not be read as 16-bit WAV (or the stems not written). */
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniCheckFirstChunckValidation(JNIEnv *env, jobject self) {
    return sp.failed ? -5 : 0;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniSetStemRatio(JNIEnv *env, jobject self, jfloatArray ratios) {
    if (!ratios || (*env)->GetArrayLength(env, ratios) < 2) return -1;
    (*env)->GetFloatArrayRegion(env, ratios, 0, 2, sp.ratio);
    return 0;
}

/* Loads vocal.wav and accompaniment.wav for playback; -110 while a split is still running. */
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniOpenStemDirectory(JNIEnv *env, jobject self, jstring dir) {
    Pcm v, a;
    char path[4096], *d;
    int rc;
    if (sp.running) return -110;
    sp_join();
    d = dup_string(env, dir);
    snprintf(path, sizeof path, "%s/vocal.wav", d);
    rc = wav_read(path, &v);
    snprintf(path, sizeof path, "%s/accompaniment.wav", d);
    rc |= wav_read(path, &a);
    free(d);
    if (rc || v.channels != 2 || a.channels != 2 || v.frames != a.frames || v.rate != a.rate) {
        free(v.data); free(a.data);
        return -1;
    }
    pthread_mutex_lock(&sp.lock);
    sp_free_locked();
    sp.vocal = v.data;
    sp.accomp = a.data;
    sp.total = sp.done = v.frames;
    sp.failed = 0;
    pthread_mutex_unlock(&sp.lock);
    return 0;
}

/*
 * Fills buffer with byteCount bytes of 16-bit stereo from byteOffset of the stems, mixed by the
 * stem ratios: 0, -3 while that part isn't split yet, -1 past the end or with no stems.
 */
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniGetPlayBuffer(JNIEnv *env, jobject self, jbyteArray buffer, jint offset, jint count) {
    int rc = 0;
    long first = offset / 2, n = count / 2;
    int16_t out[2048];
    if (count < 0 || count > 4096 || offset < 0 || (*env)->GetArrayLength(env, buffer) < count) return -1;
    pthread_mutex_lock(&sp.lock);
    if (!sp.vocal || first + n > sp.total * 2) rc = sp.running ? -3 : -1;
    else if (first + n > sp.done * 2) rc = -3;
    else
        for (long i = 0; i < n; i++)
            out[i] = clip16(sp.vocal[first + i] * sp.ratio[0] + sp.accomp[first + i] * sp.ratio[1]);
    pthread_mutex_unlock(&sp.lock);
    if (rc == 0) (*env)->SetByteArrayRegion(env, buffer, 0, count, (jbyte *) out);
    return rc;
}

/* RMS of each stem over the 4096 bytes from the byte position: out {vocals, accompaniment}. */
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniGetAmplitudeRatio(JNIEnv *env, jobject self, jint pos, jfloatArray out) {
    double s[2] = {0, 0};
    float r[2];
    long first = pos / 2, n = 2048;
    int rc = 0;
    if (!out || (*env)->GetArrayLength(env, out) < 2 || pos < 0) return -1;
    pthread_mutex_lock(&sp.lock);
    if (!sp.vocal || first >= sp.done * 2) rc = -3;
    else {
        if (first + n > sp.done * 2) n = sp.done * 2 - first;
        for (long i = first; i < first + n; i++) {
            s[0] += (double) sp.vocal[i] * sp.vocal[i];
            s[1] += (double) sp.accomp[i] * sp.accomp[i];
        }
    }
    pthread_mutex_unlock(&sp.lock);
    if (rc) return rc;
    r[0] = (float) (sqrt(s[0] / n) / 32768);
    r[1] = (float) (sqrt(s[1] / n) / 32768);
    (*env)->SetFloatArrayRegion(env, out, 0, 2, r);
    return 0;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniFinalize(JNIEnv *env, jobject self) {
    sp.stop = 1;
    sp_join();
    pthread_mutex_lock(&sp.lock);
    sp_free_locked();
    pthread_mutex_unlock(&sp.lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniInitialize(JNIEnv *env, jobject self, jobject context) {
    return 0;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniSetHFMode(JNIEnv *env, jobject self, jint mode) {
    sp.hf_mode = mode;
    return 0;
}

/* The plain split has no model: loading checks the descriptor and keeps the kind. */
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniLoadModelFd(JNIEnv *env, jobject self, jint fd, jlong off, jlong len, jint kind) {
    if (fd < 0 || len <= 0) return -1;
    sp.model_kind = kind;
    return 0;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniGetLoadedModelKind(JNIEnv *env, jobject self) {
    return sp.model_kind;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniReleaseModelIfIdle(JNIEnv *env, jobject self) {
    if (!sp.running) sp.model_kind = -1;
    return 0;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniCancelModelLoad(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jint JNICALL Java_engine_Spleeter_jniProcessSplitter(JNIEnv *env, jobject self, jint n) { return -1; }
/* The hi-fi render (jniHifiProcessStart): no neural re-render here; it runs at once on the
 * caller's thread and leaves its last status (2 done, -102 format, -108 not written) and progress. */
static int hifi_status = -1;
static float hifi_progress = 0;
JNIEXPORT jfloat JNICALL Java_engine_Spleeter_jniHifiProgress(JNIEnv *env, jobject self) { return hifi_progress; }
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniHifiStatus(JNIEnv *env, jobject self) { return hifi_status; }
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniHifiCancel(JNIEnv *env, jobject self) { return -1; }
/* Loudness (RMS in dBFS, floor -120) of a 16-bit WAV from second a to second b (b <= 0: to the
 * end); NaN when the file can't be read. */
JNIEXPORT jfloat JNICALL Java_engine_Spleeter_jniHifiMeasure(JNIEnv *env, jobject self, jstring in, jlong a, jlong b) {
    const char *path = (*env)->GetStringUTFChars(env, in, NULL);
    Pcm p;
    int rc = wav_read(path, &p);
    (*env)->ReleaseStringUTFChars(env, in, path);
    if (rc || p.rate <= 0) { free(p.data); return NAN; }
    long from = a > 0 ? a * p.rate : 0, to = b > 0 && b * p.rate < p.frames ? b * p.rate : p.frames;
    double sum = 0;
    long n = 0;
    for (long i = from * p.channels; i < to * p.channels; i++, n++) sum += (double) p.data[i] * p.data[i];
    free(p.data);
    double rms = n > 0 ? sqrt(sum / n) / 32768.0 : 0;
    return rms > 1e-6 ? (jfloat) (20 * log10(rms)) : -120.0f;
}
/* Renders the two stems (vocal WAV in, accompaniment WAV out, output directory is) at rate sr
 * into is/vocal.wav and is/accompaniment.wav: in place of the engine's hi-fi model (mode r, 0 with
 * its DSP, 3 plain) the stems are written as they are. Returns 0 when done, else the status. */
JNIEXPORT jint JNICALL Java_engine_Spleeter_jniHifiProcessStart(JNIEnv *env, jobject self, jstring in, jstring out, jstring is, jint r, jlong sr, jlong pos) {
    char *vp = dup_string(env, in), *ap = dup_string(env, out), *dir = dup_string(env, is);
    char path[4096];
    Pcm v, a;
    hifi_progress = 0;
    int rc = wav_read(vp, &v) | wav_read(ap, &a);
    if (rc || v.rate != sr || a.rate != sr || v.channels != a.channels || v.frames != a.frames) {
        hifi_status = -102;
    } else {
        snprintf(path, sizeof path, "%s/vocal.wav", dir);
        rc = wav_write(path, v.data, v.frames, v.channels, v.rate);
        hifi_progress = 0.5f;
        snprintf(path, sizeof path, "%s/accompaniment.wav", dir);
        rc |= wav_write(path, a.data, a.frames, a.channels, a.rate);
        hifi_progress = 1;
        hifi_status = rc ? -108 : 2;
    }
    free(v.data);
    free(a.data);
    free(vp);
    free(ap);
    free(dir);
    return hifi_status == 2 ? 0 : hifi_status;
}

/* ---------------------------------------------------------------- PitchAnalyzer */

/* Autocorrelation over 70..1000 Hz, on the signal averaged down to about 11 kHz. */
typedef struct { int sr, hop, fac, w, minlag, maxlag; float srd; } PitchCfg;

static void pitch_cfg(PitchCfg *c, int sr) {
    c->sr = sr;
    c->hop = sr / 100;
    c->fac = sr / 11025 > 0 ? sr / 11025 : 1;
    c->srd = (float) sr / c->fac;
    c->minlag = (int) (c->srd / 1000) > 2 ? (int) (c->srd / 1000) : 2;
    c->maxlag = (int) (c->srd / 70) + 1;
    c->w = 2 * c->maxlag;
}

/* One frame from x (n original-rate samples available, zeros after): f0 (0 unvoiced), conf. */
static void pitch_frame(const PitchCfg *c, const float *x, long n, float *f0, float *conf) {
    float d[1024], r[520];
    double e = 0;
    int best = 0;
    float rmax = 0;
    for (int i = 0; i < c->w; i++) {
        float s = 0;
        for (int k = 0; k < c->fac; k++) {
            long j = (long) i * c->fac + k;
            s += j < n ? x[j] : 0;
        }
        d[i] = s / c->fac;
        e += d[i] * d[i];
    }
    *f0 = 0;
    *conf = 0;
    if (sqrt(e / c->w) < 1e-3) return;
    for (int t = c->minlag - 1; t <= c->maxlag + 1; t++) {
        double num = 0, e1 = 0, e2 = 0;
        for (int i = 0; i + t < c->w; i++) {
            num += d[i] * d[i + t];
            e1 += d[i] * d[i];
            e2 += d[i + t] * d[i + t];
        }
        r[t] = e1 > 0 && e2 > 0 ? (float) (num / sqrt(e1 * e2)) : 0;
    }
    for (int t = c->minlag; t <= c->maxlag; t++) if (r[t] > rmax) rmax = r[t];
    /* the shortest lag near the best one, so that a multiple of the period is not taken */
    for (int t = c->minlag; t <= c->maxlag && !best; t++)
        if (r[t] >= 0.9f * rmax && r[t] >= r[t - 1] && r[t] >= r[t + 1]) best = t;
    *conf = rmax > 0 ? rmax : 0;
    if (rmax >= 0.5f && best) {
        float den = r[best - 1] - 2 * r[best] + r[best + 1];
        float delta = den != 0 ? 0.5f * (r[best - 1] - r[best + 1]) / den : 0;
        *f0 = c->srd / (best + delta);
    }
}

/* Interleaved [f0, conf] for each 10 ms frame of the mono signal, or NULL when cancelled. */
static jfloatArray pitch_track(JNIEnv *env, const float *x, long n, int sr) {
    PitchCfg c;
    int gen = g_cancel_gen;
    jfloatArray a;
    pitch_cfg(&c, sr);
    long frames = n / c.hop;
    float *out = malloc((frames * 2 + 1) * sizeof(float));
    for (long k = 0; out && k < frames; k++) {
        if (gen != g_cancel_gen) { free(out); return NULL; }
        pitch_frame(&c, x + k * c.hop, n - k * c.hop, &out[2 * k], &out[2 * k + 1]);
    }
    a = out ? to_java(env, out, frames * 2) : NULL;
    free(out);
    return a;
}

static jfloatArray pitch_of(JNIEnv *env, Pcm *p, int ok) {
    float *m = ok == 0 && p->rate > 0 ? mono_of(p) : NULL;
    jfloatArray a = m ? pitch_track(env, m, p->frames, p->rate) : NULL;
    free(m);
    free(p->data);
    return a;
}

JNIEXPORT jfloatArray JNICALL Java_engine_PitchAnalyzer_extractWav(JNIEnv *env, jclass cls, jstring path) {
    Pcm p;
    const char *c = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = wav_read(c, &p);
    (*env)->ReleaseStringUTFChars(env, path, c);
    return pitch_of(env, &p, ok);
}

/* Raw s16le mono at sampleRate, from skipSamples, at most limitSamples (all when negative). */
JNIEXPORT jfloatArray JNICALL Java_engine_PitchAnalyzer_extractPcmRange(JNIEnv *env, jclass cls, jstring path, jint sr, jlong skip, jlong limit) {
    Pcm p;
    const char *c = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = sr > 0 && skip >= 0 ? pcm_read(c, 1, sr, skip, limit, &p) : -1;
    (*env)->ReleaseStringUTFChars(env, path, c);
    return pitch_of(env, &p, ok);
}

JNIEXPORT jfloatArray JNICALL Java_engine_PitchAnalyzer_extractPcm(JNIEnv *env, jclass cls, jstring path, jint sr) {
    return Java_engine_PitchAnalyzer_extractPcmRange(env, cls, path, sr, 0, -1);
}

/* A live stream: samples from absolute position base are kept until their frames are done. */
typedef struct { PitchCfg c; long next_frame, base, n, cap; float *buf; } PitchStream;

JNIEXPORT jlong JNICALL Java_engine_PitchAnalyzer_streamCreate(JNIEnv *env, jclass cls, jint sr, jlong start) {
    PitchStream *s;
    if (sr <= 0 || start < 0 || !(s = calloc(1, sizeof *s))) return 0;
    pitch_cfg(&s->c, sr);
    s->next_frame = (start + s->c.hop - 1) / s->c.hop;
    s->base = start;
    return (jlong) (intptr_t) s;
}

JNIEXPORT void JNICALL Java_engine_PitchAnalyzer_streamDestroy(JNIEnv *env, jclass cls, jlong h) {
    PitchStream *s = (PitchStream *) (intptr_t) h;
    if (s) { free(s->buf); free(s); }
}

/* [absolute first frame, f0, conf, ...] for the frames that the pushed samples complete. */
JNIEXPORT jfloatArray JNICALL Java_engine_PitchAnalyzer_streamPush(JNIEnv *env, jclass cls, jlong h, jshortArray pcm, jint count) {
    PitchStream *s = (PitchStream *) (intptr_t) h;
    long span, ready, start;
    float *out;
    jfloatArray a;
    jshort *in;
    if (!s || !pcm || count <= 0 || count > (*env)->GetArrayLength(env, pcm)) return NULL;
    if (s->n + count > s->cap) {
        s->cap = (s->n + count) * 2;
        s->buf = realloc(s->buf, s->cap * sizeof(float));
    }
    in = (*env)->GetShortArrayElements(env, pcm, NULL);
    for (int i = 0; i < count; i++) s->buf[s->n++] = in[i] / 32768.0f;
    (*env)->ReleaseShortArrayElements(env, pcm, in, JNI_ABORT);
    span = (long) s->c.w * s->c.fac;
    ready = (s->base + s->n - span) / s->c.hop + 1 - s->next_frame; /* frames whose window is in */
    if (s->base + s->n < span || ready <= 0) return NULL;
    out = malloc((2 * ready + 1) * sizeof(float));
    out[0] = (float) s->next_frame;
    for (long k = 0; k < ready; k++) {
        start = (s->next_frame + k) * s->c.hop - s->base;
        pitch_frame(&s->c, s->buf + start, s->n - start, &out[1 + 2 * k], &out[2 + 2 * k]);
    }
    s->next_frame += ready;
    start = s->next_frame * s->c.hop - s->base; /* drop what no later frame reads */
    memmove(s->buf, s->buf + start, (s->n - start) * sizeof(float));
    s->n -= start;
    s->base += start;
    a = to_java(env, out, 2 * ready + 1);
    free(out);
    return a;
}

JNIEXPORT void JNICALL Java_engine_PitchAnalyzer_cancelAll(JNIEnv *env, jclass cls) { g_cancel_gen++; }

/* ---------------------------------------------------------------- KaraokeDsp */

#define RING 4096   /* pitch-shift delay line, a power of two */
#define GRAIN 2048.0f

/* Reverb presets by ReverbType.presetId: 0 off, 1 room, 2 hall (four combs per channel). */
static const float comb_ms[4] = {29.7f, 37.1f, 41.1f, 43.7f};
typedef struct {
    int sr, preset, clen[2][4], cpos[2][4];
    float ring[2][RING], *comb[2][4], fb, wet, phase;
    long w;
} Dsp;

JNIEXPORT jlong JNICALL Java_engine_KaraokeDsp_create(JNIEnv *env, jclass cls, jint sr, jint preset) {
    Dsp *d;
    float scale = preset == 2 ? 1.8f : 1.0f;
    if (sr <= 0 || !(d = calloc(1, sizeof *d))) return 0;
    d->sr = sr;
    d->preset = preset;
    d->fb = preset == 2 ? 0.83f : 0.7f;
    d->wet = preset == 2 ? 0.3f : preset == 1 ? 0.2f : 0;
    for (int c = 0; c < 2 && preset > 0; c++)
        for (int k = 0; k < 4; k++) {
            d->clen[c][k] = (int) (comb_ms[k] * scale * sr / 1000) + 23 * c;
            d->comb[c][k] = calloc(d->clen[c][k], sizeof(float));
        }
    return (jlong) (intptr_t) d;
}

JNIEXPORT void JNICALL Java_engine_KaraokeDsp_reset(JNIEnv *env, jclass cls, jlong h) {
    Dsp *d = (Dsp *) (intptr_t) h;
    if (!d) return;
    memset(d->ring, 0, sizeof d->ring);
    for (int c = 0; c < 2; c++)
        for (int k = 0; k < 4; k++)
            if (d->comb[c][k]) memset(d->comb[c][k], 0, d->clen[c][k] * sizeof(float));
    d->phase = 0;
    d->w = 0;
}

JNIEXPORT void JNICALL Java_engine_KaraokeDsp_release(JNIEnv *env, jclass cls, jlong h) {
    Dsp *d = (Dsp *) (intptr_t) h;
    if (!d) return;
    for (int c = 0; c < 2; c++)
        for (int k = 0; k < 4; k++) free(d->comb[c][k]);
    free(d);
}

static float ring_at(const float *r, float pos) {
    long i = (long) floorf(pos);
    float t = pos - i;
    return r[i & (RING - 1)] * (1 - t) + r[(i + 1) & (RING - 1)] * t;
}

/*
 * Processes frameCount frames of 16-bit stereo in place: a pitch shift by ratio (two read heads
 * moving through a delay line, cross-faded) and the preset's reverb. Returns the frames done.
 */
JNIEXPORT jint JNICALL Java_engine_KaraokeDsp_process(JNIEnv *env, jclass cls, jlong h, jshortArray pcm, jint frames, jfloat ratio) {
    Dsp *d = (Dsp *) (intptr_t) h;
    jshort *s;
    int shift = fabsf(ratio - 1) > 1e-4f && ratio > 0;
    if (!d || !pcm || frames < 0 || frames * 2 > (*env)->GetArrayLength(env, pcm)) return -1;
    s = (*env)->GetShortArrayElements(env, pcm, NULL);
    for (int i = 0; i < frames; i++, d->w++) {
        float d1 = d->phase, d2 = fmodf(d->phase + GRAIN / 2, GRAIN);
        float g1 = sinf((float) M_PI * d1 / GRAIN), g2 = sinf((float) M_PI * d2 / GRAIN);
        for (int c = 0; c < 2; c++) {
            float x = s[2 * i + c];
            d->ring[c][d->w & (RING - 1)] = x;
            if (shift) x = ring_at(d->ring[c], d->w - d1) * g1 * g1 + ring_at(d->ring[c], d->w - d2) * g2 * g2;
            if (d->preset > 0) {
                float wet = 0;
                for (int k = 0; k < 4; k++) {
                    float *b = &d->comb[c][k][d->cpos[c][k]];
                    wet += *b;
                    *b = x + *b * d->fb;
                    d->cpos[c][k] = (d->cpos[c][k] + 1) % d->clen[c][k];
                }
                x += d->wet * wet / 4;
            }
            s[2 * i + c] = clip16(x);
        }
        d->phase = fmodf(d->phase + 1 - ratio + GRAIN, GRAIN);
    }
    (*env)->ReleaseShortArrayElements(env, pcm, s, 0);
    return frames;
}

/*
 * Raw s16le PCM to a WAV of outputFrameCount frames (all the input when negative) where input
 * frame i lands at output frame i + outputOffsetFrames, scaled by mixRatio; 0, or -1 on failure.
 */
JNIEXPORT jint JNICALL Java_engine_KaraokeDsp_renderPcmToWav(JNIEnv *env, jclass cls, jstring in, jstring out, jint ch, jint sr,
        jfloat gain, jlong offset, jlong count) {
    Pcm p;
    int16_t *o;
    int rc;
    const char *ip = (*env)->GetStringUTFChars(env, in, NULL), *op;
    rc = ch > 0 && sr > 0 ? pcm_read(ip, ch, sr, 0, -1, &p) : -1;
    (*env)->ReleaseStringUTFChars(env, in, ip);
    if (rc) return -1;
    if (count < 0) count = p.frames + offset > 0 ? p.frames + offset : 0;
    o = calloc(count * ch + 1, 2);
    for (long i = 0; o && i < count; i++) {
        long j = i - offset;
        for (int c = 0; j >= 0 && j < p.frames && c < ch; c++) o[i * ch + c] = clip16(p.data[j * ch + c] * gain);
    }
    op = (*env)->GetStringUTFChars(env, out, NULL);
    rc = o ? wav_write(op, o, count, ch, sr) : -1;
    (*env)->ReleaseStringUTFChars(env, out, op);
    free(o);
    free(p.data);
    return rc;
}

static volatile jlong g_denoise_gen;
JNIEXPORT void JNICALL Java_engine_KaraokeDsp_denoiseSetGeneration(JNIEnv *env, jclass cls, jlong gen) { g_denoise_gen = gen; }
JNIEXPORT jint JNICALL Java_engine_KaraokeDsp_denoiseAnalyze(JNIEnv *env, jclass cls, jstring p, jint sr, jbooleanArray a, jbooleanArray b,
        jlong skip, jfloatArray g, jfloatArray t, jfloatArray in) { return -1; }
JNIEXPORT jint JNICALL Java_engine_KaraokeDsp_denoiseRender(JNIEnv *env, jclass cls, jstring i, jstring o, jint sr, jfloatArray g,
        jfloatArray t, jlong skip) { return -1; }

/* ---------------------------------------------------------------- spectra (FFT) */

static void fft(float *re, float *im, int n) {
    for (int i = 1, j = 0; i < n; i++) {
        int bit = n >> 1;
        for (; j & bit; bit >>= 1) j ^= bit;
        j ^= bit;
        if (i < j) { float t = re[i]; re[i] = re[j]; re[j] = t; t = im[i]; im[i] = im[j]; im[j] = t; }
    }
    for (int len = 2; len <= n; len <<= 1) {
        double a = -2 * M_PI / len;
        for (int i = 0; i < n; i += len)
            for (int k = 0; k < len / 2; k++) {
                float c = (float) cos(a * k), s = (float) sin(a * k);
                float *ur = &re[i + k], *ui = &im[i + k], *vr = &re[i + k + len / 2], *vi = &im[i + k + len / 2];
                float xr = *vr * c - *vi * s, xi = *vr * s + *vi * c;
                *vr = *ur - xr; *vi = *ui - xi; *ur += xr; *ui += xi;
            }
    }
}

/* Magnitudes (n/2+1) of a Hann-windowed frame of x centred at sample c (zeros outside). */
static void spectrum(const float *x, long len, long c, int n, float *re, float *im, float *mag) {
    for (int i = 0; i < n; i++) {
        long j = c - n / 2 + i;
        re[i] = (j >= 0 && j < len ? x[j] : 0) * (0.5f - 0.5f * cosf(2 * (float) M_PI * i / n));
        im[i] = 0;
    }
    fft(re, im, n);
    for (int i = 0; i <= n / 2; i++) mag[i] = sqrtf(re[i] * re[i] + im[i] * im[i]);
}

/* 144 log-frequency bins, 24 an octave from C1 (32.7 Hz), read from an FFT of size n. */
static void logfreq(const float *mag, int n, int sr, float *out) {
    for (int k = 0; k < 144; k++) {
        float bin = 32.703f * powf(2, k / 24.0f) * n / sr;
        int b = (int) bin;
        out[k] = logf(1 + mag[b] * (1 - (bin - b)) + mag[b + 1] * (bin - b));
    }
}

/* The mono signal at 44100 Hz (linearly resampled), or NULL. */
static float *mono44(const char *path, long *n) {
    Pcm p;
    float *m, *r;
    if (wav_read(path, &p) || p.rate <= 0 || !(m = mono_of(&p))) { free(p.data); return NULL; }
    free(p.data);
    if (p.rate == RATE) { *n = p.frames; return m; }
    *n = (long) ((double) p.frames * RATE / p.rate);
    r = malloc((*n + 1) * sizeof(float));
    for (long i = 0; r && i < *n; i++) {
        double pos = (double) i * p.rate / RATE;
        long j = (long) pos;
        r[i] = m[j] + (j + 1 < p.frames ? (m[j + 1] - m[j]) * (float) (pos - j) : 0);
    }
    free(m);
    return r;
}

/* ---------------------------------------------------------------- AudioAnalyzer */

/* Krumhansl-Kessler key profiles from C. */
static const float major_prof[12] = {6.35f, 2.23f, 3.48f, 2.33f, 4.38f, 4.09f, 2.52f, 5.19f, 2.39f, 3.66f, 2.29f, 2.88f};
static const float minor_prof[12] = {6.33f, 2.68f, 3.52f, 5.38f, 2.60f, 3.53f, 2.54f, 4.75f, 3.98f, 2.69f, 3.34f, 3.17f};

static float correlate(const float *a, const float *prof, int shift) {
    float ma = 0, mb = 0, num = 0, da = 0, db = 0;
    for (int i = 0; i < 12; i++) { ma += a[i] / 12; mb += prof[i] / 12; }
    for (int i = 0; i < 12; i++) {
        float x = a[(i + shift) % 12] - ma, y = prof[i] - mb;
        num += x * y; da += x * x; db += y * y;
    }
    return da > 0 ? num / sqrtf(da * db) : 0;
}

/*
 * {tempo in BPM, its strength, key (0-11 minor, 12-23 major, note = key % 12), its strength}:
 * tempo from the autocorrelation of the onset envelope (one value each downsampleFactor samples),
 * key from the chroma of the log-frequency spectrum. NULL when the file can't be read.
 */
JNIEXPORT jfloatArray JNICALL Java_engine_AudioAnalyzer_analyze(JNIEnv *env, jclass cls, jstring path, jint factor) {
    long n, m;
    int gen = g_cancel_gen;
    float res[4] = {0, 0, -1, 0}, chroma[12] = {0}, re[8192], im[8192], mag[4097], lf[144];
    const char *c = (*env)->GetStringUTFChars(env, path, NULL);
    float *x = factor > 0 ? mono44(c, &n) : NULL, *env_, best = 0, rate;
    (*env)->ReleaseStringUTFChars(env, path, c);
    if (!x) return NULL;
    m = n / factor;
    rate = (float) RATE / factor;
    env_ = calloc(m + 1, sizeof(float));
    for (long i = 0; i < m; i++) { /* RMS over 2048 samples about each block, past tone beats */
        double e = 0;
        for (long k = i * factor - 1024; k < i * factor + 1024; k++) if (k >= 0 && k < n) e += x[k] * x[k];
        env_[i] = logf(1 + 100 * sqrtf((float) (e / 2048)));
    }
    for (long i = m - 1; i > 0; i--) env_[i] = env_[i] > env_[i - 1] ? env_[i] - env_[i - 1] : 0;
    if (m) env_[0] = 0;
    double ac0 = 0;
    for (long i = 0; i < m; i++) ac0 += env_[i] * env_[i];
    for (int lag = (int) (60 * rate / 200); ac0 > 0 && lag <= (int) (60 * rate / 40) && lag < m; lag++) {
        double ac = 0;
        for (long i = 0; i + lag < m; i++) ac += env_[i] * env_[i + lag];
        float bpm = 60 * rate / lag, l2 = log2f(bpm / 120);
        float score = (float) (ac / ac0) * expf(-0.5f * l2 * l2); /* prefers the middle octave */
        if (score > best) { best = score; res[0] = bpm; res[1] = (float) (ac / ac0); }
    }
    free(env_);
    for (long at = 4096; at < n && gen == g_cancel_gen; at += 4096 * 4) {
        spectrum(x, n, at, 8192, re, im, mag);
        logfreq(mag, 8192, RATE, lf);
        for (int k = 0; k < 144; k++) chroma[(k / 2) % 12] += lf[k];
    }
    free(x);
    if (gen != g_cancel_gen) return NULL;
    best = -2;
    for (int k = 0; k < 24; k++) {
        float r = correlate(chroma, k < 12 ? minor_prof : major_prof, k % 12);
        if (r > best) { best = r; res[2] = (float) k; res[3] = r; }
    }
    return to_java(env, res, 4);
}

JNIEXPORT void JNICALL Java_engine_AudioAnalyzer_cancelAll(JNIEnv *env, jclass cls) { g_cancel_gen++; }

/* ---------------------------------------------------------------- ChordFeatures */

/*
 * {log-mel, 128 bands (30 Hz - 11 kHz) x T frames at 50 fps; log-frequency spectrum, 144 bins x
 * T2 frames at hop 4096}, both frame-major, from the signal at 44100 Hz; NULL on failure.
 */
JNIEXPORT jobjectArray JNICALL Java_engine_ChordFeatures_extract(JNIEnv *env, jclass cls, jstring path) {
    long n, t1, t2;
    int gen = g_cancel_gen;
    float re[8192], im[8192], mag[4097], edge[130];
    const char *c = (*env)->GetStringUTFChars(env, path, NULL);
    float *x = mono44(c, &n), *mel, *cqt;
    jobjectArray out = NULL;
    (*env)->ReleaseStringUTFChars(env, path, c);
    if (!x) return NULL;
    t1 = n / 882;
    t2 = n / 4096;
    mel = calloc(t1 * 128 + 1, sizeof(float));
    cqt = calloc(t2 * 144 + 1, sizeof(float));
    for (int b = 0; b < 130; b++) { /* mel band edges in FFT bins of 2048 */
        float lo = 2595 * log10f(1 + 30 / 700.0f), hi = 2595 * log10f(1 + 11000 / 700.0f);
        edge[b] = 700 * (powf(10, (lo + (hi - lo) * b / 129) / 2595) - 1) * 2048 / RATE;
    }
    for (long t = 0; t < t1 && gen == g_cancel_gen; t++) {
        spectrum(x, n, t * 882, 2048, re, im, mag);
        for (int b = 0; b < 128; b++) {
            float s = 0;
            for (int k = (int) edge[b]; k <= (int) edge[b + 2] + 1 && k <= 1024; k++) {
                float w = k < edge[b + 1] ? (k - edge[b]) / (edge[b + 1] - edge[b]) : (edge[b + 2] - k) / (edge[b + 2] - edge[b + 1]);
                if (w > 0) s += w * mag[k] * mag[k];
            }
            mel[t * 128 + b] = log1pf(1000 * s / (2048.0f * 2048));
        }
    }
    for (long t = 0; t < t2 && gen == g_cancel_gen; t++) {
        spectrum(x, n, t * 4096, 8192, re, im, mag);
        logfreq(mag, 8192, RATE, cqt + t * 144);
    }
    if (gen == g_cancel_gen) {
        out = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "[F"), NULL);
        (*env)->SetObjectArrayElement(env, out, 0, to_java(env, mel, t1 * 128));
        (*env)->SetObjectArrayElement(env, out, 1, to_java(env, cqt, t2 * 144));
    }
    free(x); free(mel); free(cqt);
    return out;
}

JNIEXPORT void JNICALL Java_engine_ChordFeatures_cancelAll(JNIEnv *env, jclass cls) { g_cancel_gen++; }

/* ---------------------------------------------------------------- ChordNets */

/* The beat and chord networks are models: these plain stand-ins read no weights. */
static int g_beat_loaded, g_chord_loaded;

JNIEXPORT jint JNICALL Java_engine_ChordNets_loadBeatModel(JNIEnv *env, jclass cls, jint fd, jlong off, jlong len) {
    g_beat_loaded = fd >= 0 && len > 0;
    return g_beat_loaded ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_engine_ChordNets_loadChordModel(JNIEnv *env, jclass cls, jint fd, jlong off, jlong len) {
    g_chord_loaded = fd >= 0 && len > 0;
    return g_chord_loaded ? 0 : -1;
}

JNIEXPORT void JNICALL Java_engine_ChordNets_release(JNIEnv *env, jclass cls) { g_beat_loaded = g_chord_loaded = 0; }
JNIEXPORT void JNICALL Java_engine_ChordNets_cancelAll(JNIEnv *env, jclass cls) { g_cancel_gen++; }

/*
 * mel[frames*128] -> frames beat logits, then frames downbeat logits: the positive spectral
 * flux over all bands (beats) and over the lowest 16 bands (downbeats), above 30% of its peak.
 */
JNIEXPORT jfloatArray JNICALL Java_engine_ChordNets_runBeat(JNIEnv *env, jclass cls, jfloatArray mel, jint frames) {
    float *m, *o, peak[2] = {1e-9f, 1e-9f};
    jfloatArray a;
    if (!g_beat_loaded || !mel || frames <= 0 || (*env)->GetArrayLength(env, mel) < frames * 128) return NULL;
    m = (*env)->GetFloatArrayElements(env, mel, NULL);
    o = calloc(2 * frames, sizeof(float));
    for (int t = 1; t < frames; t++)
        for (int b = 0; b < 128; b++) {
            float d = m[t * 128 + b] - m[(t - 1) * 128 + b];
            if (d > 0) { o[t] += d; if (b < 16) o[frames + t] += d; }
        }
    (*env)->ReleaseFloatArrayElements(env, mel, m, JNI_ABORT);
    for (int t = 0; t < 2 * frames; t++) if (o[t] > peak[t >= frames]) peak[t >= frames] = o[t];
    for (int t = 0; t < 2 * frames; t++) o[t] = 10 * (o[t] / peak[t >= frames] - 0.3f);
    a = to_java(env, o, 2 * frames);
    free(o);
    return a;
}

/*
 * cqt[108*144] -> 108 x 170 chord logits, index root*14 + type (type 0 major, 1 minor; the other
 * types are not told apart here), then X and N: the chroma's match with each triad template,
 * and N for near silence.
 */
JNIEXPORT jfloatArray JNICALL Java_engine_ChordNets_runChord(JNIEnv *env, jclass cls, jfloatArray feats) {
    int frames;
    float *f, *o;
    jfloatArray a;
    if (!g_chord_loaded || !feats) return NULL;
    frames = (*env)->GetArrayLength(env, feats) / 144;
    f = (*env)->GetFloatArrayElements(env, feats, NULL);
    o = malloc((frames * 170 + 1) * sizeof(float));
    for (int t = 0; t < frames; t++) {
        float ch[12] = {0}, sum = 0, *l = o + t * 170;
        for (int k = 0; k < 144; k++) { ch[(k / 2) % 12] += f[t * 144 + k]; sum += f[t * 144 + k]; }
        for (int i = 0; i < 170; i++) l[i] = -10;
        for (int r = 0; r < 12; r++) {
            l[r * 14] = 10 * (ch[r] + ch[(r + 4) % 12] + ch[(r + 7) % 12]) / (sum + 1e-9f);
            l[r * 14 + 1] = 10 * (ch[r] + ch[(r + 3) % 12] + ch[(r + 7) % 12]) / (sum + 1e-9f);
        }
        l[168] = 0;
        l[169] = sum < 144 * 0.01f ? 10 : 0;
    }
    (*env)->ReleaseFloatArrayElements(env, feats, f, JNI_ABORT);
    a = to_java(env, o, frames * 170);
    free(o);
    return a;
}
