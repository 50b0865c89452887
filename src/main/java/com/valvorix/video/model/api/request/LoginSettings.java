/*
 * Holds a version name that Gson reads and writes under the JSON key "vn"; toString prints it for
 * logs.
 */
package com.valvorix.video.model.api.request;

import com.google.gson.annotations.SerializedName;

public class LoginSettings {

    @SerializedName("vn")
    public String versionName;

    @Override
    public String toString() {
        return "LoginSettings{" +
                "versionName='" + versionName + '\'' +
                '}';
    }
}
