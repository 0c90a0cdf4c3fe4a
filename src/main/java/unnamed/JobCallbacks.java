/*
 * Declares callbacks for retry decisions and for handling intents and scheduled jobs.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallbacks {
    boolean shouldRetry(int attempt);

    void handleIntent(Intent intent);

    void handleJob(JobParameters params);
}
