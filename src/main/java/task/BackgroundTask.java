package task;

import android.os.AsyncTask;

/**
 * The app's AsyncTask: doInBackground runs on a worker thread, onPreExecute and onPostExecute on
 * the main thread; subclasses override them as public methods. Status (PENDING, RUNNING, FINISHED),
 * execute, cancel and isCancelled are AsyncTask's.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
