/*
 * Value holder pairing a network type with a mobile subtype, either of which may be null. equals,
 * hashCode and toString all use both fields and treat null as a distinct value. Two instances with
 * matching type and subtype are therefore equal and hash alike, which lets them serve as
 * interchangeable map keys.
 */
package unnamed;

public final class NetworkConnectionInfo extends com.google.android.datatransport.cct.internal.NetworkConnectionInfo {
   public final NetworkType networkType;
   public final MobileSubtype mobileSubtype;

   public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
      this.networkType = networkType;
      this.mobileSubtype = mobileSubtype;
   }

   @Override
   public NetworkType getNetworkType() {
      return this.networkType;
   }

   @Override
   public MobileSubtype getMobileSubtype() {
      return this.mobileSubtype;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      }
      if(other instanceof com.google.android.datatransport.cct.internal.NetworkConnectionInfo) {
         com.google.android.datatransport.cct.internal.NetworkConnectionInfo info = (com.google.android.datatransport.cct.internal.NetworkConnectionInfo)other;
         NetworkType type = this.networkType;
         if(type == null ? ((NetworkConnectionInfo)info).networkType == null : type.equals(((NetworkConnectionInfo)info).networkType)) {
            MobileSubtype subtype = this.mobileSubtype;
            if(subtype == null ? ((NetworkConnectionInfo)info).mobileSubtype == null : subtype.equals(((NetworkConnectionInfo)info).mobileSubtype)) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      NetworkType type = this.networkType;
      // The hash is (typeHash ^ 0xf4243) * 1000003, then XOR subtypeHash, with 0 standing in for a
      // null field; overflow wraps as usual for int.
      int hash = ((type == null ? 0 : type.hashCode()) ^ 0xf4243) * 1000003;
      MobileSubtype subtype = this.mobileSubtype;
      return (subtype != null ? subtype.hashCode() : 0) ^ hash;
   }

   @Override
   public final String toString() {
      // String.valueOf prints a null field as the text null.
      String type = String.valueOf(this.networkType);
      String subtype = String.valueOf(this.mobileSubtype);
      StringBuilder builder = new StringBuilder("NetworkConnectionInfo{networkType=");
      builder.append(type);
      builder.append(", mobileSubtype=");
      builder.append(subtype);
      builder.append("}");
      return builder.toString();
   }
}
