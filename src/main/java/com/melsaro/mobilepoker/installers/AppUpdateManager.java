/*
 * Downloads the app's update package and relays download events to whichever listener the caller
 * supplied. Every download call is keyed by BuildConfig.APP_VERSION and the APP_UPDATE folder, so
 * start, resume, completion checks, cleanup and file lookups all refer to the same download. The
 * class registers itself as the DownloadProgress listener of its own PokerDownloadManger, which
 * calls back into the overridden methods below.
 */
package com.melsaro.mobilepoker.installers;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.BuildConfig;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.downloader.DownloadProgress;
import com.melsaro.mobilepoker.downloader.PokerDownloadManger;

public class AppUpdateManager implements DownloadProgress {
    private final PokerDownloadManger pokerDownloadManger;
    private final boolean isForce;
    private final InstallerCallback installerCallback;
    private final AppUpdateCallback appUpdateCallback;

    public AppUpdateManager(Context context,
                            InstallerCallback installerCallback, boolean isForce) {
        this.pokerDownloadManger = new PokerDownloadManger(context, this);
        this.installerCallback = installerCallback;
        // The Context constructor serves an InstallerCallback. The unused AppUpdateCallback field
        // gets an empty anonymous implementation, so onComplete can call both fields without a
        // null check.
        this.appUpdateCallback = new AppUpdateCallback() {};
        this.isForce = isForce;
    }

    public AppUpdateManager(FragmentActivity context,
                            AppUpdateCallback appUpdateCallback, boolean isForce) {
        this.pokerDownloadManger = new PokerDownloadManger(context, this);
        this.appUpdateCallback = appUpdateCallback;
        // This mirrors the other constructor with the roles swapped: here the InstallerCallback is
        // the empty anonymous implementation, so resume, progress and cancel events are sent to
        // it.
        this.installerCallback = new InstallerCallback() {};
        this.isForce = isForce;
    }

    public boolean isForce() {
        return isForce;
    }

    public void startInstall(FragmentActivity activity, String downloadUrl, boolean silent) {
        pokerDownloadManger.startDownload(downloadUrl,
                activity,
                BuildConfig.APP_VERSION,
                silent,
                PokerDownloadManger.FolderType.APP_UPDATE,
                activity.getString(R.string.app_downloading));
    }

    /**
     * Returns true both when a download for this version is still running, after calling
     * startInstall again with its stored silent flag, and when it has already finished. False
     * means neither is the case.
     */
    public boolean resumeInstall(FragmentActivity activity, String downloadUrl) {
        if (pokerDownloadManger.isDownloadRunning(activity, BuildConfig.APP_VERSION)) {
            startInstall(activity,
                    downloadUrl,
                    pokerDownloadManger.isDownloadSilent(activity, BuildConfig.APP_VERSION));
            return true;
        } else {
            return pokerDownloadManger.isDownloadFinished(activity,
                    BuildConfig.APP_VERSION,
                    PokerDownloadManger.FolderType.APP_UPDATE);
        }
    }

    public void cleanUp(FragmentActivity activity) {
        this.pokerDownloadManger.doCleanUp(activity, BuildConfig.APP_VERSION, false);
    }

    public Uri getUriForDownloadedFile(FragmentActivity activity) {
        return pokerDownloadManger.getUriForDownloadedFile(activity, BuildConfig.APP_VERSION);
    }

    public String getFilePathForDownloadedFile(FragmentActivity activity) {
        return pokerDownloadManger.getFilePathForDownloadedFile(activity, BuildConfig.APP_VERSION);
    }

    public void onStop(Context context) {
        pokerDownloadManger.onStop(context);
    }

    @Override
    public void downloadAlreadyInProgress(boolean isSilent) {
        installerCallback.onInstallResume(BuildConfig.APP_VERSION, isSilent);
    }

    @Override
    public void onProgressChanged(int progress) {
        installerCallback.onInstallProgress(BuildConfig.APP_VERSION, progress, InstallerPhase.DOWNLOAD);
    }

    @Override
    public void onComplete(String path, Uri uri) {
        // On completion both listeners are notified, the install listener first. The update
        // listener receives the isForce flag given at construction.
        installerCallback.onInstallFinished(BuildConfig.APP_VERSION);
        appUpdateCallback.onDownloadComplete(isForce);
    }

    @Override
    public void onCancel() {
        installerCallback.onInstallCanceled(BuildConfig.APP_VERSION);
    }

    public boolean isAppDownloaded(FragmentActivity activity) {
        return pokerDownloadManger.isDownloadFinished(activity, BuildConfig.APP_VERSION, PokerDownloadManger.FolderType.APP_UPDATE);
    }
}
