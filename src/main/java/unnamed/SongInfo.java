package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked video (or song) as the pickers hand it on (intent extras "VideoMeta" and
 * "VideoMetaList"): its id, where it is (path, and uri as a content URI or path), name and title
 * tags, length in milliseconds, size in bytes and MIME type. The converter keeps its output
 * settings on it as audioModel.
 */
public final class SongInfo implements Parcelable {
    public long id;
    public String path;
    public String name;
    public String title;
    public String artist;
    public String album;
    public long duration;
    public String uri;
    public long size;
    public String mimeType;
    public AudioModel audioModel;

    public SongInfo() {
    }

    private SongInfo(Parcel in) {
        id = in.readLong();
        path = in.readString();
        name = in.readString();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        duration = in.readLong();
        uri = in.readString();
        size = in.readLong();
        mimeType = in.readString();
        audioModel = in.readParcelable(AudioModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(path);
        out.writeString(name);
        out.writeString(title);
        out.writeString(artist);
        out.writeString(album);
        out.writeLong(duration);
        out.writeString(uri);
        out.writeLong(size);
        out.writeString(mimeType);
        out.writeParcelable(audioModel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
