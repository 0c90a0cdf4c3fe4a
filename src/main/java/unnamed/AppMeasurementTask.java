/*
 * Wraps one deferred call to the measurement service so it can run later as a ScheduledTask. The
 * constructor stores a kind code and a payload. execute() then reads client.service, checks it is
 * not null, and casts the payload to the type that kind expects.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class AppMeasurementTask extends ScheduledTask {
    public final int kind;
    public final Object payload;
    public final MeasurementClient client;

    /**
     * The kind must match the payload's runtime type, or execute() fails with a
     * ClassCastException; for example, kind 1 needs an UploadCompletion.
     */
    public AppMeasurementTask(MeasurementClient client, Object payload, int kind) {
        super(client, true);
        this.kind = kind;
        this.payload = payload;
        this.client = client;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0: {
                MeasurementServiceApi service = client.service;
                CommonUtils.checkNotNull(service);
                service.setConditionalUserProperty((Bundle) this.payload, timestamp);
                return;
            }
            case 1: {
                MeasurementServiceApi service = client.service;
                CommonUtils.checkNotNull(service);
                UploadCompletion completion = (UploadCompletion) this.payload;
                // The callback gets both this task and the completion, so the upload result can be
                // reported through them.
                service.retrieveAndUploadBatches(new BatchUploadCallback(this, completion));
                return;
            }
            case 2: {
                MeasurementServiceApi service = client.service;
                CommonUtils.checkNotNull(service);
                Exception error = (Exception) this.payload;
                // Sends level 5 and the fixed message, with the exception in the first holder and
                // null in the other two.
                service.logHealthData(5, "Error with data collection. Data lost.", new ObjectHolder(error), new ObjectHolder(null), new ObjectHolder(null));
                return;
            }
            // Every kind other than 0, 1 and 2 lands here, so the payload is cast to
            // EventListenerProxy.
            default: {
                MeasurementServiceApi service = client.service;
                CommonUtils.checkNotNull(service);
                service.registerOnMeasurementEventListener((EventListenerProxy) this.payload);
                return;
            }
        }
    }

    /**
     * Shortcut for kind 0 that explicitly rejects a null client.
     */
    public AppMeasurementTask(MeasurementClient client, Bundle bundle) {
        super(client, true);
        this.kind = 0;
        this.payload = bundle;
        Objects.requireNonNull(client);
        this.client = client;
    }

    /**
     * Shortcut for kind 2; it passes false to the super constructor, where the other two
     * constructors pass true.
     */
    public AppMeasurementTask(MeasurementClient client, Exception exc) {
        super(client, false);
        this.kind = 2;
        this.payload = exc;
        this.client = client;
    }
}
