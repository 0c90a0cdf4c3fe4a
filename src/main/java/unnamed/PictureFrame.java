/*
 * Metadata entry for an embedded picture: its type, MIME type, description, dimensions, color
 * depth, color count and raw image bytes. parse reads it from a buffer of length-prefixed fields.
 * The parcel constructor and writeToParcel move it across processes in one fixed field order, and
 * populateMediaMetadata passes the bytes on as artwork. Equality and hashing cover every field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Charsets;

import java.util.Arrays;

public final class PictureFrame implements Metadata.Entry {
    public static final Parcelable.Creator<PictureFrame> CREATOR = new ParcelCreator(20);
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int colorDepth;
    public final int colorCount;
    public final byte[] pictureData;

    public PictureFrame(int i, String str, String str2, int i2, int i3, int i4, int i5, byte[] bArr) {
        this.pictureType = i;
        this.mimeType = str;
        this.description = str2;
        this.width = i2;
        this.height = i3;
        this.colorDepth = i4;
        this.colorCount = i5;
        this.pictureData = bArr;
    }

    /**
     * Reads big-endian 32-bit fields in order: picture type, MIME length and that many ASCII
     * bytes, description length and UTF-8 bytes, width, height, color depth, color count, data
     * length and the image bytes; e.g. a MIME length of 9 followed by image/png yields mimeType
     * image/png.
     */
    public static PictureFrame parse(ParsableByteArray parsableBuffer) {
        int pictureType = parsableBuffer.readInt();
        String mimeType = parsableBuffer.readString(parsableBuffer.readInt(), Charsets.US_ASCII);
        String description = parsableBuffer.readString(parsableBuffer.readInt(), Charsets.UTF_8);
        int width = parsableBuffer.readInt();
        int height = parsableBuffer.readInt();
        int colorDepth = parsableBuffer.readInt();
        int colorCount = parsableBuffer.readInt();
        int dataLength = parsableBuffer.readInt();
        // A negative data length makes this allocation throw NegativeArraySizeException.
        byte[] bArr = new byte[dataLength];
        parsableBuffer.readBytes(bArr, 0, dataLength);
        return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, bArr);
    }

    @Override
    public final void populateMediaMetadata(MediaMetadata.Builder metadataBuilder) {
        // The builder uses pictureType to decide whether these bytes become the artwork.
        metadataBuilder.maybeSetArtworkData(this.pictureData, this.pictureType);
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class and compares the image bytes element by element, not by array
        // identity.
        if (obj != null && PictureFrame.class == obj.getClass()) {
            PictureFrame pictureFrame = (PictureFrame) obj;
            if (this.pictureType == pictureFrame.pictureType && this.mimeType.equals(pictureFrame.mimeType) && this.description.equals(pictureFrame.description) && this.width == pictureFrame.width && this.height == pictureFrame.height && this.colorDepth == pictureFrame.colorDepth && this.colorCount == pictureFrame.colorCount && Arrays.equals(this.pictureData, pictureFrame.pictureData)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds with 17, since (pictureType + 527) * 31 equals (17 * 31 + pictureType) * 31, then
        // folds each field in with multiplier 31: strings through ContextUtils.mixHash and the
        // image through Arrays.hashCode.
        return ((((((ContextUtils.mixHash(this.description, ContextUtils.mixHash(this.mimeType, (this.pictureType + 527) * 31, 31), 31) + this.width) * 31) + this.height) * 31 + this.colorDepth) * 31 + this.colorCount) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public final String toString() {
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field order here must match the Parcel constructor exactly, because parcels carry no
        // field names.
        parcel.writeInt(this.pictureType);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.colorDepth);
        parcel.writeInt(this.colorCount);
        parcel.writeByteArray(this.pictureData);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; createByteArray restores the bytes
     * written by writeByteArray.
     */
    public PictureFrame(Parcel parcel) {
        this.pictureType = parcel.readInt();
        String readString = parcel.readString();
        int apiLevel = Util.SDK_INT;
        this.mimeType = readString;
        this.description = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.colorDepth = parcel.readInt();
        this.colorCount = parcel.readInt();
        this.pictureData = parcel.createByteArray();
    }
}
