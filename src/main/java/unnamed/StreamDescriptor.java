/*
 * Describes a stream by name, parameters, origin and a start and end offset, and is Parcelable
 * through a shared ParcelCreator. The copy constructor keeps the name, params and origin of
 * another descriptor but takes new offsets. toString shows origin, name and params but leaves out
 * the offsets.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StreamDescriptor extends ParcelableBase {
   public static final Parcelable.Creator<StreamDescriptor> CREATOR = new ParcelCreator(27);
   public final String name;
   public final EventParams params;
   public final String origin;
   public final long startOffset;
   public final long endOffset;

   public StreamDescriptor(String name, EventParams params, String origin, long startOffset, long endOffset) {
      this.name = name;
      this.params = params;
      this.origin = origin;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
   }

   public StreamDescriptor(StreamDescriptor other, long startOffset, long endOffset) {
      Checks.requireNonNull(other);
      this.name = other.name;
      this.params = other.params;
      this.origin = other.origin;
      this.startOffset = startOffset;
      this.endOffset = endOffset;
   }

   @Override
   public final String toString() {
      String paramsText = String.valueOf(this.params);
      // The capacity presizes the builder: 13 is the length of "origin=" plus ",name=" (7 + 6) and
      // 8 that of ",params="; String.valueOf turns a null origin or name into "null".
      StringBuilder builder = new StringBuilder(String.valueOf(this.origin).length() + 13 + String.valueOf(this.name).length() + 8 + paramsText.length());
      StringUtils2.appendAll(builder, "origin=", this.origin, ",name=", this.name);
      return StringUtils2.appendAndBuild(builder, ",params=", paramsText);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Writing is delegated to ParcelCreator.write, the same class that backs CREATOR.
      ParcelCreator.write(this, parcel, flags);
   }
}
