package unnamed;

import android.os.AsyncTask;

/**
 * A task that works on a background thread (doInBackground) and hands its result to the main
 * thread (onPostExecute); started with execute().
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {
}
