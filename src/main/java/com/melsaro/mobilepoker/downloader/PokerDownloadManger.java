/*
 * startDownload either follows a download already queued under the name, or cleans up any earlier
 * one, deletes the target file and enqueues a new request. After that, watchProgress polls the
 * download every half second on the main looper. Every lookup goes through the id stored under the
 * name in preferences, so once cleanup removes that id, later status checks read as no download. A
 * poll ends by reporting completion, by cleaning up with onCancel on failure, or through onStop.
 */
package com.melsaro.mobilepoker.downloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Downloads files through Android's DownloadManager into the app's external download folder, one
 * download per name (e.g. a version). The download's id and silent flag are kept in preferences,
 * so a download is found again after a restart. From startDownload until onStop, the download is
 * polled and its progress, completion or failure goes to the DownloadProgress.
 */
public class PokerDownloadManger {
    /**
     * Preferences that hold, for each download name, its id under the name and its silent flag
     * under the name plus SILENT_SUFFIX.
     */
    private static final String PREFERENCES_NAME = "poker_downloads";
    private static final String SILENT_SUFFIX = "_silent";
    /**
     * The default read when no id is stored. For it, query returns null and
     * getUriForDownloadedFile returns null.
     */
    private static final long NO_DOWNLOAD = -1;
    private static final long PROGRESS_INTERVAL_MILLIS = 500;

    /**
     * A subfolder of the app's external Download directory plus the extension appended to the
     * name. For the name "42", APP_UPDATE gives Download/updates/42.apk there.
     */
    public enum FolderType {
        APP_UPDATE("updates", ".apk");

        private final String folder;
        private final String extension;

        FolderType(String folder, String extension) {
            this.folder = folder;
            this.extension = extension;
        }
    }

    private final Context appContext;
    private final DownloadProgress downloadProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The poll that is currently scheduled or running. It is null when nothing is being followed,
     * so calling onStop again does nothing.
     */
    private Runnable progressPoll;

    public PokerDownloadManger(Context context, DownloadProgress downloadProgress) {
        this.appContext = context.getApplicationContext();
        this.downloadProgress = downloadProgress;
    }

    /**
     * A running download of that name is followed rather than started again; otherwise an earlier
     * one is cleaned up and the file is downloaded anew. A silent download shows no system
     * notification.
     */
    public void startDownload(String url, Context context, String name, boolean silent, FolderType folderType, String title) {
        if (isDownloadRunning(context, name)) {
            // Reports the silent flag stored with the running download, not the one passed in now.
            // Progress then follows through the poll below.
            downloadProgress.downloadAlreadyInProgress(isDownloadSilent(context, name));
        } else {
            // Removes any earlier download of this name and stops the current poll, without
            // calling onCancel.
            doCleanUp(context, name, false);
            File file = getFile(context, name, folderType);
            // Clears any file left at the destination before the new download is queued for the
            // same path.
            file.delete();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setNotificationVisibility(silent ? DownloadManager.Request.VISIBILITY_HIDDEN
                            : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, folderType.folder + "/" + file.getName());
            long id = getDownloadManager(context).enqueue(request);
            // apply updates the in-memory preferences at once, so the poll started next finds the
            // new id even before the write reaches disk.
            getPreferences(context).edit().putLong(name, id).putBoolean(name + SILENT_SUFFIX, silent).apply();
        }
        watchProgress(name);
    }

    public boolean isDownloadRunning(Context context, String name) {
        // getStatus returns 0 when no download is known. That matches none of these states, so a
        // forgotten download is not running.
        int status = getStatus(context, name);
        return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED;
    }

    public boolean isDownloadSilent(Context context, String name) {
        return getPreferences(context).getBoolean(name + SILENT_SUFFIX, false);
    }

    public boolean isDownloadFinished(Context context, String name, FolderType folderType) {
        // Needs the file as well as the status, so a finished download whose file was deleted
        // counts as not finished.
        return getStatus(context, name) == DownloadManager.STATUS_SUCCESSFUL && getFile(context, name, folderType).exists();
    }

    /**
     * Stops following the download, removes it (with its file) and forgets it; canceled tells the
     * DownloadProgress.
     */
    public void doCleanUp(Context context, String name, boolean canceled) {
        // Stopping the poll first keeps it from seeing the removed download as failed and running
        // cleanup and onCancel a second time.
        onStop(context);
        long id = getDownloadId(context, name);
        if (id != NO_DOWNLOAD) {
            getDownloadManager(context).remove(id);
        }
        getPreferences(context).edit().remove(name).remove(name + SILENT_SUFFIX).apply();
        if (canceled) {
            downloadProgress.onCancel();
        }
    }

    /**
     * The content Uri of a finished download, or null.
     */
    public Uri getUriForDownloadedFile(Context context, String name) {
        long id = getDownloadId(context, name);
        return id == NO_DOWNLOAD ? null : getDownloadManager(context).getUriForDownloadedFile(id);
    }

    /**
     * Where the download is written, or null when there is none.
     */
    public String getFilePathForDownloadedFile(Context context, String name) {
        try (Cursor cursor = query(context, name)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            return localUri == null ? null : Uri.parse(localUri).getPath();
        }
    }

    /**
     * Stops following the download; the download itself goes on.
     */
    public void onStop(Context context) {
        if (progressPoll != null) {
            handler.removeCallbacks(progressPoll);
            progressPoll = null;
        }
    }

    private void watchProgress(String name) {
        // Only one poll runs per instance: following a new name stops following the old one.
        onStop(appContext);
        progressPoll = new Runnable() {
            @Override
            public void run() {
                long total;
                long soFar;
                int status;
                try (Cursor cursor = query(appContext, name)) {
                    boolean found = cursor != null && cursor.moveToFirst();
                    // No stored id, or no row (for example after the download was removed
                    // elsewhere), counts as failed and leads to cleanup with onCancel.
                    status = found ? cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_FAILED;
                    // DownloadManager reports a total of -1 while the size is unknown, and the
                    // check below skips that case.
                    total = found ? cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)) : 0;
                    soFar = found ? cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)) : 0;
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // Cleared without rescheduling. The stored id is kept so the path and Uri can
                    // still be read and handed to onComplete.
                    progressPoll = null;
                    downloadProgress.onComplete(getFilePathForDownloadedFile(appContext, name), getUriForDownloadedFile(appContext, name));
                } else if (status == DownloadManager.STATUS_FAILED) {
                    doCleanUp(appContext, name, true);
                } else {
                    if (total > 0) {
                        // Multiplies before dividing, in long arithmetic. For example, 3,000,000
                        // of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                        downloadProgress.onProgressChanged((int) (soFar * 100 / total));
                    }
                    // Reposts this same Runnable, so onStop's removeCallbacks(progressPoll)
                    // cancels the next run.
                    handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS);
                }
            }
        };
        // The first check runs on a later turn of the main loop, never inside startDownload
        // itself.
        handler.post(progressPoll);
    }

    private int getStatus(Context context, String name) {
        try (Cursor cursor = query(context, name)) {
            return cursor != null && cursor.moveToFirst()
                    ? cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) : 0;
        }
    }

    private Cursor query(Context context, String name) {
        long id = getDownloadId(context, name);
        return id == NO_DOWNLOAD ? null : getDownloadManager(context).query(new DownloadManager.Query().setFilterById(id));
    }

    private long getDownloadId(Context context, String name) {
        return getPreferences(context).getLong(name, NO_DOWNLOAD);
    }

    private static File getFile(Context context, String name, FolderType folderType) {
        return new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), folderType.folder), name + folderType.extension);
    }

    private static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
