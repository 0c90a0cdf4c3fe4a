package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One output file of a job (a converted audio file, an exported stem) or the track it came from,
 * as the result screen shows it: its title or name, where it is (uri, and path where it is a
 * file), format, length in milliseconds and size in bytes. placeholderAssetUri is the artwork
 * shown for it.
 */
public final class ConversionState implements Parcelable {
    public String title;
    public String trackName;
    public String name;
    public String path;
    public String uri;
    public String format;
    public String placeholderAssetUri;
    public long durationMs;
    public long sizeBytes;

    public ConversionState() {
    }

    private ConversionState(Parcel in) {
        title = in.readString();
        trackName = in.readString();
        name = in.readString();
        path = in.readString();
        uri = in.readString();
        format = in.readString();
        placeholderAssetUri = in.readString();
        durationMs = in.readLong();
        sizeBytes = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(trackName);
        out.writeString(name);
        out.writeString(path);
        out.writeString(uri);
        out.writeString(format);
        out.writeString(placeholderAssetUri);
        out.writeLong(durationMs);
        out.writeLong(sizeBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConversionState> CREATOR = new Creator<ConversionState>() {
        @Override
        public ConversionState createFromParcel(Parcel in) {
            return new ConversionState(in);
        }

        @Override
        public ConversionState[] newArray(int size) {
            return new ConversionState[size];
        }
    };
}
