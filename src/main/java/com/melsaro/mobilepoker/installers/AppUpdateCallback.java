package com.melsaro.mobilepoker.installers;

/**
 * Hears that the app update is downloaded. Does nothing unless overridden.
 */
public interface AppUpdateCallback {

    default void onDownloadComplete(boolean isForce) {
    }
}
