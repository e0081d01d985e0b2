package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The newest app build: its version code, where to download it, and whether updating is forced.
 */
public class AppUpdateData implements Serializable {

    @JsonProperty("VersionCode")
    private int versionCode;

    @JsonProperty("DownloadUrl")
    private String downloadUrl;

    @JsonProperty("Force")
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForce() {
        return force;
    }
}
