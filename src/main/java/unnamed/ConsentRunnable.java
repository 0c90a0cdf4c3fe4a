/*
 * Performs one MeasurementServiceClient action chosen by kind: 0 runs pending work, 1 sends Dma
 * consent settings and any other kind sends storage consent settings. Both send paths need a bound
 * service; without one, or on a RemoteException, they only log an error and return. A successful
 * send is followed by onServiceCallDone.
 */
package unnamed;

import android.os.RemoteException;

public final class ConsentRunnable implements Runnable {
   public final int kind;
   public final MeasurementServiceClient owner;

   public ConsentRunnable(MeasurementServiceClient owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0:
            this.owner.runPending();
            return;
         case 1: {
            MeasurementServiceClient client = this.owner;
            // runtime is cast to MeasurementRuntime only to reach its logger, and checkInitialized
            // is called on that logger before every log call.
            MeasurementRuntime runtime = (MeasurementRuntime)client.runtime;
            MeasurementService service = client.service;
            if(service == null) {
               MeasurementLogger logger = runtime.logger;
               MeasurementRuntime.checkInitialized(logger);
               logger.error.log("Failed to send Dma consent settings to service");
            } else {
               try {
                  // createRequest(false) builds the payload; onServiceCallDone runs only if the
                  // call returns without a RemoteException.
                  service.sendDmaConsent(client.createRequest(false));
                  client.onServiceCallDone();
               } catch (RemoteException e) {
                  MeasurementLogger logger = runtime.logger;
                  MeasurementRuntime.checkInitialized(logger);
                  logger.error.logWith(e, "Failed to send Dma consent settings to the service");
               }
            }
            return;
         }
         default: {
            MeasurementServiceClient client = this.owner;
            MeasurementRuntime runtime = (MeasurementRuntime)client.runtime;
            MeasurementService service = client.service;
            if(service == null) {
               MeasurementLogger logger = runtime.logger;
               MeasurementRuntime.checkInitialized(logger);
               logger.error.log("Failed to send storage consent settings to service");
            } else {
               try {
                  service.sendStorageConsent(client.createRequest(false));
                  client.onServiceCallDone();
               } catch (RemoteException e) {
                  MeasurementLogger logger = runtime.logger;
                  MeasurementRuntime.checkInitialized(logger);
                  logger.error.logWith(e, "Failed to send storage consent settings to the service");
               }
            }
            return;
         }
      }
   }
}
