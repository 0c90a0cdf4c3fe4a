package unnamed;

import androidx.work.Configuration;
import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import java.util.List;

/**
 * Helper utility class to interact with the scheduler
 */
public abstract class Schedulers {
    public static final int ZERO = 0;

    static {
        Logger.tagWithPrefix("Schedulers");
    }

    /**
     * Set the worker's schedule status.
     *
     * @param workSpecDao    A {@link WorkSpecDao}
     * @param eligibleSpecs The {@link List} of eligible {@link WorkSpec}s
     */
    public static void setLastScheduled(
            WorkSpecDao workSpecDao, List eligibleSpecs) {
        if (eligibleSpecs.size() > ZERO) {
            // The time is read once, so every spec in one call gets the same stamp. An empty list
            // writes nothing.
            long now = System.currentTimeMillis();
            for (Object eligibleSpec : eligibleSpecs) {
                WorkSpec workSpec = (WorkSpec)eligibleSpec;
                workSpecDao.markWorkSpecScheduled(workSpec.id, now);
            }
        }
    }

    /**
     * Marks the eligible work as scheduled and hands it to the given schedulers. Limited
     * schedulers receive the eligible work, the other schedulers receive the unscheduled work.
     *
     * @param configuration The {@link Configuration} with the scheduler limit
     * @param workDatabase  The {@link WorkDatabase} instance
     * @param schedulers    A List of {@link Scheduler}s for scheduling work
     */
    public static void schedule(Configuration configuration,
                                WorkDatabase workDatabase,
                                List<Scheduler> schedulers) {

        // With no schedulers there is nothing to hand work to, so the database is neither read nor
        // stamped.
        if (schedulers == null || schedulers.size() == ZERO) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        List<WorkSpec> eligibleWorkForScheduling;
        List<WorkSpec> allEligibleWorkSpecs;
        // Reading and stamping share one transaction. If any step throws, endTransaction runs
        // without setTransactionSuccessful and the stamps roll back.
        workDatabase.beginTransaction();
        try {
            // The copy first took the work with content-URI triggers, a query that WorkManager
            // 2.8.1 lacks: there that work is among the eligible work below.
            // Eligible work, capped at maxSchedulerLimit, is stamped for the limited schedulers.
            allEligibleWorkSpecs = workSpecDao
                    .getEligibleWorkForScheduling(configuration.getMaxSchedulerLimit());
            setLastScheduled(
                    workSpecDao,
                    allEligibleWorkSpecs);
            // From here the variable holds the eligible work meant for the schedulers that are
            // not limited.
            eligibleWorkForScheduling = workSpecDao
                    .getAllEligibleWorkSpecsForScheduling(Scheduler.MAX_GREEDY_SCHEDULER_LIMIT);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }

        // Schedulers are called only after the transaction has ended, and only with non-empty
        // lists.
        if (allEligibleWorkSpecs.size() > ZERO) {
            WorkSpec[] eligibleWorkArray = allEligibleWorkSpecs
                    .toArray(new WorkSpec[allEligibleWorkSpecs.size()]);
            // Delegate to the underlying schedulers.
            for (Scheduler scheduler : schedulers) {
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(eligibleWorkArray);
                }
            }
        }

        if (eligibleWorkForScheduling.size() > ZERO) {
            WorkSpec[] enqueuedWorkArray = eligibleWorkForScheduling
                    .toArray(
                            new WorkSpec[eligibleWorkForScheduling.size()]);
            for (Scheduler scheduler : schedulers) {
                if (!scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(enqueuedWorkArray);
                }
            }
        }
    }
}
