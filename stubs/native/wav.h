/*
 * Shared by the native stand-ins (Spleeter.c, Lyrics.c): reads and writes 16-bit PCM WAV files
 * and raw s16le PCM, which is what the app hands its native engines.
 */
#ifndef STUB_WAV_H
#define STUB_WAV_H

#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Interleaved 16-bit samples with their layout; frames = samples / channels. */
typedef struct {
    int16_t *data;
    long frames;
    int channels;
    int rate;
} Pcm;

static uint32_t wav_u32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (uint32_t) p[3] << 24; }

/* Reads a RIFF/WAVE file of 16-bit PCM; returns 0, or -1 when it can't be read or isn't one. */
static int wav_read(const char *path, Pcm *out) {
    FILE *f = fopen(path, "rb");
    unsigned char h[12], c[8], fmt[16];
    int have_fmt = 0;
    memset(out, 0, sizeof(*out));
    if (!f) return -1;
    if (fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4)) { fclose(f); return -1; }
    while (fread(c, 1, 8, f) == 8) {
        uint32_t size = wav_u32(c + 4);
        if (!memcmp(c, "fmt ", 4) && size >= 16) {
            if (fread(fmt, 1, 16, f) != 16) break;
            fseek(f, size - 16 + (size & 1), SEEK_CUR);
            out->channels = fmt[2] | fmt[3] << 8;
            out->rate = (int) wav_u32(fmt + 4);
            have_fmt = (fmt[0] | fmt[1] << 8) == 1 && (fmt[14] | fmt[15] << 8) == 16 && out->channels > 0;
        } else if (!memcmp(c, "data", 4) && have_fmt) {
            out->frames = size / (2 * out->channels);
            out->data = malloc(out->frames * out->channels * 2 + 2);
            out->frames = out->data ? (long) fread(out->data, 2 * out->channels, out->frames, f) : 0;
            fclose(f);
            return out->data ? 0 : -1;
        } else {
            fseek(f, size + (size & 1), SEEK_CUR);
        }
    }
    fclose(f);
    return -1;
}

/* Reads raw s16le PCM of the given layout, skipping and limiting by frames (limit < 0: all). */
static int pcm_read(const char *path, int channels, int rate, long skip, long limit, Pcm *out) {
    FILE *f = fopen(path, "rb");
    long total;
    memset(out, 0, sizeof(*out));
    if (!f) return -1;
    fseek(f, 0, SEEK_END);
    total = ftell(f) / (2 * channels) - skip;
    if (limit >= 0 && limit < total) total = limit;
    if (total < 0) total = 0;
    fseek(f, skip * 2 * channels, SEEK_SET);
    out->data = malloc(total * channels * 2 + 2);
    out->channels = channels;
    out->rate = rate;
    out->frames = out->data ? (long) fread(out->data, 2 * channels, total, f) : 0;
    fclose(f);
    return out->data ? 0 : -1;
}

/* Writes interleaved 16-bit samples as a WAV file; returns 0 or -1. */
static int wav_write(const char *path, const int16_t *data, long frames, int channels, int rate) {
    FILE *f = fopen(path, "wb");
    uint32_t bytes = (uint32_t) (frames * channels * 2), v[10];
    if (!f) return -1;
    v[0] = 36 + bytes; v[1] = 16; v[2] = 1 | channels << 16; v[3] = rate;
    v[4] = rate * channels * 2; v[5] = (channels * 2) | 16 << 16; v[6] = bytes;
    fwrite("RIFF", 1, 4, f); fwrite(v, 4, 1, f); fwrite("WAVEfmt ", 1, 8, f);
    fwrite(v + 1, 4, 5, f); fwrite("data", 1, 4, f); fwrite(v + 6, 4, 1, f);
    if (fwrite(data, 2 * channels, frames, f) != (size_t) frames) { fclose(f); return -1; }
    return fclose(f) ? -1 : 0;
}

/* Mixes the channels of frame i down to one value in [-1, 1]. */
static float pcm_mono(const Pcm *p, long i) {
    long s = 0;
    for (int c = 0; c < p->channels; c++) s += p->data[i * p->channels + c];
    return s / (32768.0f * p->channels);
}

static int16_t clip16(float v) { return v > 32767 ? 32767 : v < -32768 ? -32768 : (int16_t) v; }

#endif
