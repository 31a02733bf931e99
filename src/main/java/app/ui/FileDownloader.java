/*
 * Installs a pack as a chain of steps. An OkHttp request streams the zip to disk on a worker
 * thread, the main thread then starts FileDownloadTask to unzip it, and saveThumbnail copies the
 * first image out as the pack's thumbnail. Any step that fails goes to fail, which deletes the
 * pack folder before reporting, so after onStarted the caller hears onFailed or onCompleted.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.collage2.AppUtils;
import app.config.FileDownloadTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a shop pack: its zip goes into files/s, files/f or files/bg (by the pack's kind,
 * topicId) as folderName/folderName.io, FileDownloadTask unzips it there (the images become
 * *.bin), and the first image is copied beside the folder as folderName.dat, the pack's
 * thumbnail. The callback hears of it on the main thread.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onStarted();

        void onFailed();

        /** bundleZip: the unzipped files. */
        void onCompleted(List<String> bundleZip);
    }

    public final FragmentActivity activity;
    /**
     * A handler on the main looper; every callback after onStarted, and the start of the unzip, is
     * posted through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileDownloader(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * password is handed to FileDownloadTask and only used for an encrypted zip. bundleItems
     * would name packs that come along with this one; the shop's packs have none, so it is not
     * read.
     */
    public void download(Activity activity, String topicId, List<String> bundleItems, String url, String password,
                         DownloadCallback callback, String folderName) {
        // The pack folder comes from the kind's folder and folderName; with "frame" and "hearts"
        // the zip is hearts.io inside the frame pack folder hearts.
        File folder = AppUtils.getFolder(activity, AppSettings.getFolder(topicId), folderName);
        File zip = new File(folder, folderName + ".io");
        // onStarted runs on the caller's thread before the request is sent, not through
        // mainHandler.
        callback.onStarted();
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> fail(folder, callback));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body(); InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(zip)) {
                    if (!response.isSuccessful()) {
                        // Throwing here sends a non-2xx reply down the same catch path as a broken
                        // stream, so the zip file already opened is removed along with the folder.
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop; the data is
                    // copied in 8 KB chunks.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    mainHandler.post(() -> fail(folder, callback));
                    return;
                }
                // Posted only after the try block has closed the output stream, so the zip is
                // complete on disk when unzipping starts.
                mainHandler.post(() -> unzip(folder, zip, password, callback));
            }
        });
    }

    private void unzip(File folder, File zip, String password, DownloadCallback callback) {
        FileDownloadTask task = new FileDownloadTask();
        // A fresh flag set to false; nothing in this class raises it.
        task.setCancelFlag(new AtomicBoolean(false));
        task.setListener(new FileDownloadTask.ResultListener() {
            @Override
            public void onSuccess(List<String> files) {
                // A pack with no image to serve as its thumbnail counts as failed and is removed.
                if (!saveThumbnail(folder, files)) {
                    fail(folder, callback);
                    return;
                }
                callback.onCompleted(files);
            }

            @Override
            public void onFailure() {
                fail(folder, callback);
            }
        });
        // The folder path gets a trailing slash; the zip is named by its file name alone, and its
        // ".io" extension is passed separately.
        task.execute(password, folder.getAbsolutePath() + "/", zip.getName(), ".io", false);
    }

    /** Copies the first image, by name, to folder.dat beside the folder; false without one. */
    private boolean saveThumbnail(File folder, List<String> files) {
        // Sorts a copy, so the list later handed to onCompleted keeps the task's order; the sort
        // is by string, so "h10" comes before "h2".
        List<String> names = new ArrayList<>(files);
        Collections.sort(names);
        for (String name : names) {
            if (AppUtils.isImageFile(name)) {
                try {
                    // REPLACE_EXISTING lets a re-download overwrite the old thumbnail; for the
                    // folder files/s/hearts the target is files/s/hearts.dat.
                    Files.copy(new File(name).toPath(), new File(folder.getParentFile(), folder.getName() + ".dat").toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        }
        return false;
    }

    /** A pack that did not arrive whole leaves nothing behind. */
    private void fail(File folder, DownloadCallback callback) {
        // Removes the whole pack folder, with the zip and any files unzipped so far, before
        // telling the callback.
        AppUtils.deleteFolder(folder.getAbsolutePath());
        callback.onFailed();
    }
}
