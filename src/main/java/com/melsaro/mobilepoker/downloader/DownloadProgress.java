package com.melsaro.mobilepoker.downloader;

import android.net.Uri;

/**
 * Hears of one PokerDownloadManger download, on the main thread.
 */
public interface DownloadProgress {

    /**
     * The download asked for was already running; its progress follows.
     */
    void downloadAlreadyInProgress(boolean isSilent);

    /**
     * From 0 to 100.
     */
    void onProgressChanged(int progress);

    void onComplete(String path, Uri uri);

    /**
     * The download failed or was removed.
     */
    void onCancel();
}
