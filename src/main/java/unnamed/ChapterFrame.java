/*
 * Holds one ID3 chapter frame, tagged with the frame id CHAP: an identifier, start and end times,
 * start and end offsets, and an array of nested ID3 frames. Instances compare by value and travel
 * through an Android Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, with the sub-frame count written just before the sub-frames.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

public final class ChapterFrame extends Id3Frame {
    public static final Parcelable.Creator<ChapterFrame> CREATOR = new ParcelCreator(12);
    public final String chapterId;
    public final int startTime;
    public final int endTime;
    public final long startOffset;
    public final long endOffset;
    public final Id3Frame[] subFrames;

    public ChapterFrame(String chapterId, int startTime, int endTime, long startOffset, long endOffset, Id3Frame[] subFrames) {
        super("CHAP");
        this.chapterId = chapterId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        // Comparing exact classes rather than using instanceof means only ChapterFrame instances
        // can be equal.
        Class<?> ownClass = ChapterFrame.class;
        if (ownClass != cls) {
            return false;
        }
        ChapterFrame other = (ChapterFrame) obj;
        // Util.areEqual lets a null chapterId match another null one, and Arrays.equals compares
        // sub-frames element by element using their own equals.
        if (this.startTime != other.startTime || this.endTime != other.endTime || this.startOffset != other.startOffset || this.endOffset != other.endOffset || !Util.areEqual(this.chapterId, other.chapterId) || !Arrays.equals(this.subFrames, other.subFrames)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int chapterIdHash;
        // Seeded with 527 (17 × 31); casting the long offsets to int keeps only their low 32 bits.
        // Sub-frames are left out of the hash, which still gives equal frames equal hashes.
        int partial = ((((527 + this.startTime) * 31) + this.endTime) * 31) + ((int) this.startOffset);
        int result = ((partial * 31) + ((int) this.endOffset)) * 31;
        String str = this.chapterId;
        if (str != null) {
            chapterIdHash = str.hashCode();
        } else {
            chapterIdHash = 0;
        }
        return result + chapterIdHash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.chapterId);
        parcel.writeInt(this.startTime);
        parcel.writeInt(this.endTime);
        parcel.writeLong(this.startOffset);
        parcel.writeLong(this.endOffset);
        Id3Frame[] frames = this.subFrames;
        // subFrames must be non-null here; writeParcelable also records each frame's class so the
        // reader can rebuild the right Id3Frame subtype.
        parcel.writeInt(frames.length);
        for (Parcelable frame : frames) {
            parcel.writeParcelable(frame, 0);
        }
    }

    public ChapterFrame(Parcel parcel) {
        super("CHAP");
        this.chapterId = parcel.readString();
        this.startTime = parcel.readInt();
        this.endTime = parcel.readInt();
        this.startOffset = parcel.readLong();
        this.endOffset = parcel.readLong();
        int readInt = parcel.readInt();
        this.subFrames = new Id3Frame[readInt];
        for (int i = 0; i < readInt; i++) {
            this.subFrames[i] = (Id3Frame) parcel.readParcelable(Id3Frame.class.getClassLoader());
        }
    }
}
