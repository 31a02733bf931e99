/*
 * Runs ZipExtractor.unzipFile in the background and hands the resulting list to a ResultListener
 * on the UI thread. The listener and cancel flag must be set before execute; otherwise null is
 * passed for the flag and the result is dropped.
 */
package app.config;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.UiUtils;
import app.util.ZipExtractor;
import ziperror.ZipArchiveException;

public class FileDownloadTask extends AsyncTask<Object, Void, List<String>> {

    public ResultListener listener;
    /**
     * 取消下载 标志
     */
    public AtomicBoolean cancelFlag;

    @Override
    public List<String> doInBackground(Object... params) {
        // Positions 0 to 2 are required Strings: URL, target directory and file name. A wrong type
        // throws ClassCastException here.
        String url = (String) params[0];
        String downloadDirPath = (String) params[1];
        String fileStr = (String) params[2];
        String fileSuffixName = null;
        // Position 3 is an optional suffix and position 4 an optional Boolean compress flag.
        if (params.length > 3) {
            fileSuffixName = (String) params[3];
        }
        boolean isCompress = false;
        if (params.length > 4) {
            isCompress = (Boolean) params[4];
        }

        try {
            // An empty or absent suffix falls back to ".io".
            if (UiUtils.isStringEmpty(fileSuffixName)) {
                // The path is built by plain concatenation, so the directory must end with a
                // separator, as in "/dir/" + "a.zip".
                return ZipExtractor.unzipFile(url, downloadDirPath, new File(downloadDirPath + fileStr), cancelFlag, ".io", isCompress, true);
            } else {
                return ZipExtractor.unzipFile(url, downloadDirPath, new File(downloadDirPath + fileStr), cancelFlag, fileSuffixName, isCompress, true);
            }
        } catch (ZipArchiveException e) {
            // Only ZipArchiveException becomes null and leads to onFailure. Other exceptions are not
            // caught here.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(List<String> files) {
        super.onPostExecute(files);

        // A null result means the unzip failed and goes to onFailure. Any other list, even an
        // empty one, goes to onSuccess.
        if (listener != null) {
            if (files == null) {
                listener.onFailure();
            } else {
                listener.onSuccess(files);
            }
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setCancelFlag(AtomicBoolean threadStatus) {
        this.cancelFlag = threadStatus;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public interface ResultListener {
        void onSuccess(List<String> result);

        void onFailure();
    }
}
