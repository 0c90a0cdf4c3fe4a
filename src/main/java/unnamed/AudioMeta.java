package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio file as the screens hand it on to each other (intent extra and argument "AudioMeta"):
 * where it is, what it is called and holds, and the edit values (volume, sample rate, bit rate)
 * that the editor's dialogs set on it. Callers name some fields under other names: fileName and
 * displayName are name, filePath is path, uriString and contentUri are uri, durationMs is duration,
 * fileSize is size, timestamp is addedAt.
 */
public final class AudioMeta implements Parcelable {
    public long id;
    public String name;
    public String title;
    public String artist;
    public String album;
    public String path;
    public String uri;
    /** Length in milliseconds. */
    public long duration;
    /** Size in bytes. */
    public long size;
    public String mimeType;
    public String formatName;
    /** Index of the format's colour in the trim view. */
    public int format;
    public String label;
    public String extension;
    public String sampleRate;
    public String bitrate;
    /** Gain factor, 1 leaves the level as it is. */
    public float volume = 1f;
    public String source;
    public String type;
    public long addedAt;

    public AudioMeta() {
    }

    private AudioMeta(Parcel in) {
        id = in.readLong();
        name = in.readString();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        path = in.readString();
        uri = in.readString();
        duration = in.readLong();
        size = in.readLong();
        mimeType = in.readString();
        formatName = in.readString();
        format = in.readInt();
        label = in.readString();
        extension = in.readString();
        sampleRate = in.readString();
        bitrate = in.readString();
        volume = in.readFloat();
        source = in.readString();
        type = in.readString();
        addedAt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(title);
        out.writeString(artist);
        out.writeString(album);
        out.writeString(path);
        out.writeString(uri);
        out.writeLong(duration);
        out.writeLong(size);
        out.writeString(mimeType);
        out.writeString(formatName);
        out.writeInt(format);
        out.writeString(label);
        out.writeString(extension);
        out.writeString(sampleRate);
        out.writeString(bitrate);
        out.writeFloat(volume);
        out.writeString(source);
        out.writeString(type);
        out.writeLong(addedAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioMeta> CREATOR = new Creator<AudioMeta>() {
        @Override
        public AudioMeta createFromParcel(Parcel in) {
            return new AudioMeta(in);
        }

        @Override
        public AudioMeta[] newArray(int size) {
            return new AudioMeta[size];
        }
    };
}
