/*
 * Gson-mapped update details: version string, display name and download URL.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PackageVo {
    @SerializedName("version")
    private String versionCode;
    @SerializedName("verstring")
    private String versionName;
    @SerializedName("download")
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        if (TextUtils.isEmpty(versionCode)) return 0;
        try {
            // Drops the first three characters and parses the rest, so "abc42" gives 42. An empty
            // or non-numeric value gives 0, and so does one of three characters or fewer, through
            // the caught exception.
            return Integer.parseInt(versionCode.substring(3));
        } catch (Exception e) {
            return 0;
        }
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
