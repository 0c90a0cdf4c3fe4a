package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable creators that the code names by kind, one kind per parcelable class: kind 12
 * reads a {@link ChapterFrame}, kind 20 a {@link PictureFrame}, each through its Parcel
 * constructor.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 12:
                return new ChapterFrame(parcel);
            case 20:
                return new PictureFrame(parcel);
            default:
                throw new IllegalStateException("No parcelable of kind " + this.kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 12:
                return new ChapterFrame[size];
            case 20:
                return new PictureFrame[size];
            default:
                throw new IllegalStateException("No parcelable of kind " + this.kind);
        }
    }
}
