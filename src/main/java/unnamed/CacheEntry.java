/*
 * Describes one cache directory keyed by a fingerprint and decides whether its contents can be
 * reused. isUpToDate checks file sizes, then meta.json, then both WAV headers, and stops at the
 * first mismatch. Equality and hashing use the fingerprint and the directory together.
 */
package unnamed;

import java.io.File;

import org.json.JSONObject;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * A cache entry: a fingerprint and the on-disk {@link #directory}, with
 * accessors for the cached files.
 */
public final class CacheEntry {

	public final File directory;
	public final String fingerprint;

	public CacheEntry(File directory, String fingerprint) {
		this.fingerprint = fingerprint;
		this.directory = directory;
	}

	public final File metaFile() {
		return new File(directory, "meta.json");
	}

	public final File referenceFile() {
		return new File(directory, "ref_f0.bin");
	}

	public final File vocalFile() {
		return new File(directory, "vocal.wav");
	}

	/**
	 * Checks that both audio files hold data, that meta.json matches this entry
	 * and the given mode, and that both WAV files are 16-bit stereo with the same
	 * format and length.
	 */
	public final boolean isUpToDate(int hfMode) {
		File accompaniment = new File(directory, "accompaniment.wav");
		// 44 bytes is the size of a canonical WAV header, so each file must hold more than a bare
		// header.
		if (!(accompaniment.length() > 44) || !(vocalFile().length() > 44)) {
			return false;
		}
		try {
			if (!metaFile().isFile()) {
				return false;
			}
			// Any read or JSON parse error lands in the catch below and counts as not up to date.
			JSONObject metaJobj = new JSONObject(FilesKt.readText(metaFile(), Charsets.UTF_8));
			if (metaJobj.optInt("version") != 2) {
				return false;
			}
			if (!RuntimeChecks.areEqual(metaJobj.optString("fingerprint"), this.fingerprint)) {
				return false;
			}
			// An absent hfMode reads as 0.
			if (metaJobj.optInt("hfMode", 0) != hfMode) {
				return false;
			}
			boolean valid = false;
			WavReader v = WavReader.open(new File(directory, "accompaniment.wav"));
			try {
				WavReader w = WavReader.open(vocalFile());
				try {
					// Both readers are closed in finally blocks, and the first is closed even when
					// opening the second one throws.
					if (v.sampleRate == w.sampleRate && v.channels == 2 && w.channels == 2 && v.bitsPerSample == 16
							&& w.bitsPerSample == 16 && v.dataSize == w.dataSize && w.dataSize > 0) {
						valid = true;
					}
				} finally {
					w.close();
				}
			} finally {
				v.close();
			}
			return valid;
		} catch (Exception unused) {
			return false;
		}
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof CacheEntry)) {
			return false;
		}
		CacheEntry cacheEntry = (CacheEntry) other;
		if (!RuntimeChecks.areEqual(this.fingerprint, cacheEntry.fingerprint)) {
			return false;
		}
		return RuntimeChecks.areEqual(this.directory, cacheEntry.directory);
	}

	@Override
	public final int hashCode() {
		// The fingerprint's hash times 31 plus the directory's hash, built from the same two
		// fields that equals compares.
		return this.directory.hashCode() + (this.fingerprint.hashCode() * 31);
	}

	@Override
	public final String toString() {
		return "Entry(fingerprint=" + this.fingerprint + ", directory=" + this.directory + ')';
	}
}
