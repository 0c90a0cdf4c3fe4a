package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The edit settings of one output file, handed to the editor's and converter's dialogs as the
 * "AudioModel" argument: its name, extension and encoder, the output length, fades, speed, volume,
 * sample rate and bit rate, the save quality and the metadata tags.
 */
public final class AudioModel implements Parcelable {
    /** Output file name without extension. */
    public String name;
    public String extension;
    /** The encoder argument of the FFmpeg command. */
    public String encoderOption;
    /** Output length in ms. */
    public long duration;
    /** Fade-in and fade-out in seconds. */
    public int fadeIn;
    public int fadeOut;
    public float speed = 1f;
    public float volume = 1f;
    public String sampleRate;
    public String bitrate;
    /** Save quality chosen in SaveDialog: 0 standard, 1 high, 2 ultra. */
    public int quality;
    public String album;
    public String artist;
    public String genre;
    /** Where the converter wrote its output, once it has. */
    public String outputPath;

    public AudioModel(String name, String extension, String encoderOption) {
        this.name = name;
        this.extension = extension;
        this.encoderOption = encoderOption;
    }

    protected AudioModel(Parcel in) {
        name = in.readString();
        extension = in.readString();
        encoderOption = in.readString();
        duration = in.readLong();
        fadeIn = in.readInt();
        fadeOut = in.readInt();
        speed = in.readFloat();
        volume = in.readFloat();
        sampleRate = in.readString();
        bitrate = in.readString();
        quality = in.readInt();
        album = in.readString();
        artist = in.readString();
        genre = in.readString();
        outputPath = in.readString();
    }

    /**
     * What SaveDialog proposes after the name so that a save does not overwrite the source: an
     * underscore and the current time, e.g. "_20240131_153000".
     */
    public String nameSuffix() {
        return "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(extension);
        out.writeString(encoderOption);
        out.writeLong(duration);
        out.writeInt(fadeIn);
        out.writeInt(fadeOut);
        out.writeFloat(speed);
        out.writeFloat(volume);
        out.writeString(sampleRate);
        out.writeString(bitrate);
        out.writeInt(quality);
        out.writeString(album);
        out.writeString(artist);
        out.writeString(genre);
        out.writeString(outputPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioModel> CREATOR = new Creator<AudioModel>() {
        @Override
        public AudioModel createFromParcel(Parcel in) {
            return new AudioModel(in);
        }

        @Override
        public AudioModel[] newArray(int size) {
            return new AudioModel[size];
        }
    };
}
