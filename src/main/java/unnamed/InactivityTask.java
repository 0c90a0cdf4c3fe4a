/*
 * Runs one of two checks, chosen by type, and logs through the ServiceClient's host logger. Type 0
 * disconnects a still-connected client after the worker-thread check; any other type only logs a
 * warning about tasks queued for a long time.
 */
package unnamed;

/** Scheduled check on the service client: disconnects it when idle, or warns about a stalled task queue. */
public final class InactivityTask extends ScheduledTask {
    public final int type;
    public final ServiceClient owner;

    public InactivityTask(ServiceClient owner, ServiceHost host, int type) {
        super(host);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ServiceClient owner = this.owner;
                owner.checkOnWorkerThread();
                // A client that is already disconnected is left as it is, with nothing logged.
                if (owner.isConnected()) {
                    Logger logger = ((ServiceHost) owner.host).logger;
                    ServiceHost.ensureInitialized(logger);
                    logger.debug.log("Inactivity, disconnecting from the service");
                    owner.disconnect();
                }
                return;
            }
            default: {
                Logger logger = ((ServiceHost) this.owner.host).logger;
                ServiceHost.ensureInitialized(logger);
                logger.warning.log("Tasks have been queued for a long time");
                return;
            }
        }
    }
}
