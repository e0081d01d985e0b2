package com.melsaro.mobilepoker.installers;

/**
 * Hears of an install by name (the version being installed). Every method does nothing unless
 * overridden.
 */
public interface InstallerCallback {

    default void onInstallResume(String name, boolean isSilent) {
    }

    default void onInstallProgress(String name, int progress, InstallerPhase phase) {
    }

    default void onInstallFinished(String name) {
    }

    default void onInstallCanceled(String name) {
    }
}
