// Left out of the build (README, "Left out"): the parts of the first commit's MultiTaskRunnable.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// MultiTaskRunnable.java, first commit lines 50-58
            // Every path completes the callback: with null after the task runs, otherwise with the
            // lookup or scheduling exception.
            case 0: {
                TransportScheduler scheduler = (TransportScheduler) this.firstArg;
                EventRequest request = (EventRequest) this.secondArg;
                String backendName = request.backend;
                ResultCallback callback = (ResultCallback) this.thirdArg;
                EventData eventData = (EventData) this.fourthArg;
                Logger logger = TransportScheduler.LOGGER;

// MultiTaskRunnable.java, first commit lines 235-242
            case 5: {
                List schedulers = (List) this.firstArg;
                ScheduleRequest request = (ScheduleRequest) this.secondArg;
                Configuration configuration = (Configuration) this.thirdArg;
                WorkDatabase database = (WorkDatabase) this.fourthArg;
                // Every scheduler is told about the request before scheduling runs.
                for (Scheduler scheduler : (List<Scheduler>) schedulers) {
                    scheduler.onScheduled(request.id);

// MultiTaskRunnable.java, first commit lines 306-331
                }
                return;
            }
            default: {
                TagBuilder builder = (TagBuilder) this.firstArg;
                String key = (String) this.secondArg;
                Map values = (Map) this.thirdArg;
                List entries = (List) this.fourthArg;
                Storage storage = (Storage) builder.target;
                AtomicMarkableReference pending = (AtomicMarkableReference) builder.pending;
                // Only a non-null pending string, a non-empty map and a non-empty list are
                // written, all under the same key.
                if ((String) pending.getReference() != null) {
                    storage.putString(key, (String) pending.getReference());
                }
                if (!values.isEmpty()) {
                    storage.putMap(key, values, false);
                }
                if (!entries.isEmpty()) {
                    storage.putList(key, entries);
                }
                return;
            }
        }
    }
}

