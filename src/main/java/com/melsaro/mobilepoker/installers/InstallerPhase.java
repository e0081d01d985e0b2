package com.melsaro.mobilepoker.installers;

/**
 * The step an install's progress belongs to.
 */
public enum InstallerPhase {
    DOWNLOAD
}
