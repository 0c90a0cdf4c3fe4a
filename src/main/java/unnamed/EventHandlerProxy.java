/*
 * Client-side binder proxy that packs event reports and result queries into parcels for a remote
 * handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends BinderProxyBase implements EventHandlerInterface {
   public EventHandlerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 4);
   }

   @Override
   public final int getResult() {
      // Sends an empty request as transaction 2 and blocks for the reply, reading its single int
      // before recycling it.
      Parcel reply = this.transactForReply(this.obtainParcel(), 2);
      int result = reply.readInt();
      reply.recycle();
      return result;
   }

   @Override
   public final void onEvent(String source, String name, Bundle params, long time) {
      // Fields are written as source, name, bundle, time, and the remote side must read them in
      // that order; the call is one-way, so no reply is awaited.
      Parcel data = this.obtainParcel();
      data.writeString(source);
      data.writeString(name);
      ParcelHelper.writeParcelable(data, params);
      data.writeLong(time);
      this.transactOneway(data, 1);
   }
}
