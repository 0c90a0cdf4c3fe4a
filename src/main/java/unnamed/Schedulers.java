package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper utility class to interact with the scheduler
 */
public abstract class Schedulers {
    public static final int ZERO = 0;

    static {
        Logger2.tagWithPrefix("Schedulers");
    }

    /**
     * Set the worker's schedule status.
     *
     * @param workSpecDao    A {@link WorkSpecDao}
     * @param clock          A {@link Clock}
     * @param eligibleSpecs The {@link ArrayList} of eligible {@link WorkSpecRecord}
     */
    public static void setLastScheduled(
            WorkSpecDao workSpecDao, Clock clock, ArrayList eligibleSpecs) {
        if (eligibleSpecs.size() > ZERO) {
            // The time is read once, so every spec in one call gets the same stamp. An empty list
            // writes nothing.
            long now = System.currentTimeMillis();
            for (Object eligibleSpec : eligibleSpecs) {
                WorkSpecRecord workSpec = (WorkSpecRecord)eligibleSpec;
                workSpecDao.setLastScheduledTime(workSpec.id, now);
            }
        }
    }

    /**
     * Marks the eligible work as scheduled and hands it to the given schedulers. Limited
     * schedulers receive the eligible work, the other schedulers receive the unscheduled work.
     *
     * @param configuration The {@link Configuration2} with the clock and the scheduler limit
     * @param workDatabase  The {@link WorkDatabase} instance
     * @param schedulers    A List of {@link Scheduler}s for scheduling work
     */
    public static void schedule(Configuration2 configuration,
                                WorkDatabase workDatabase,
                                List<Scheduler> schedulers) {

        // With no schedulers there is nothing to hand work to, so the database is neither read nor
        // stamped.
        if (schedulers == null || schedulers.size() == ZERO) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        ArrayList<WorkSpecRecord> eligibleWorkForScheduling;
        ArrayList<WorkSpecRecord> allEligibleWorkSpecs;
        // Reading and stamping share one transaction. If any step throws, endTransaction runs
        // without setTransactionSuccessful and the stamps roll back.
        workDatabase.beginTransaction();
        try {
            eligibleWorkForScheduling = workSpecDao.getAllEligibleWork();
            setLastScheduled(
                    workSpecDao,
                    configuration.clock,
                    eligibleWorkForScheduling);

            // Already scheduled work, capped at maxSchedulerLimit, is stamped again and joined
            // with the newly eligible work for the limited schedulers.
            allEligibleWorkSpecs = workSpecDao
                    .getScheduledWork(configuration.maxSchedulerLimit);
            setLastScheduled(
                    workSpecDao,
                    configuration.clock,
                    allEligibleWorkSpecs);
            allEligibleWorkSpecs.addAll(eligibleWorkForScheduling);
            // From here the variable holds the unscheduled work meant for the schedulers that are
            // not limited.
            eligibleWorkForScheduling = workSpecDao.getUnscheduledWork();
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }

        // Schedulers are called only after the transaction has ended, and only with non-empty
        // lists.
        if (allEligibleWorkSpecs.size() > ZERO) {
            WorkSpecRecord[] eligibleWorkArray = allEligibleWorkSpecs
                    .toArray(new WorkSpecRecord[allEligibleWorkSpecs.size()]);
            // Delegate to the underlying schedulers.
            for (Scheduler scheduler : schedulers) {
                if (scheduler.isLimited()) {
                    scheduler.schedule(eligibleWorkArray);
                }
            }
        }

        if (eligibleWorkForScheduling.size() > ZERO) {
            WorkSpecRecord[] enqueuedWorkArray = eligibleWorkForScheduling
                    .toArray(
                            new WorkSpecRecord[eligibleWorkForScheduling.size()]);
            for (Scheduler scheduler : schedulers) {
                if (!scheduler.isLimited()) {
                    scheduler.schedule(enqueuedWorkArray);
                }
            }
        }
    }
}
