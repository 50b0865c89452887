/*
 * Login reply that gathers the user, version, domain, ad, region, menu and settings blocks, each
 * under its own key, beside ApiResponse's status block. Callers read each block through its
 * getter; only user, domain, setting and version have setters.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Marketing;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Menu;
import com.valvorix.video.model.vo.Region;
import com.valvorix.video.model.vo.Setting;
import com.valvorix.video.model.vo.Version;

import java.util.List;

public class LoginResponse extends ApiResponse {

    @SerializedName("user")
    private Member mUser;
    @SerializedName("version")
    private Version mVersion;
    @SerializedName("domain")
    private Domain mDomain;
    /**
     * The "ad" key fills the Marketing field.
     */
    @SerializedName("ad")
    private Marketing mMarketing;
    /**
     * Here "region" is a single Region, while CategoryResponse reads the same key as a list.
     */
    @SerializedName("region")
    private Region region;
    @SerializedName("menu")
    private List<Menu> mMenus;


    @SerializedName("settings")
    private Setting mSetting;


    public Member getUser() {
        return mUser;
    }

    public void setUser(Member user) {
        mUser = user;
    }

    public Domain getDomain() {
        return mDomain;
    }

    public void setDomain(Domain domain) {
        mDomain = domain;
    }

    public Setting getSetting() {
        return mSetting;
    }

    public void setSetting(Setting setting) {
        mSetting = setting;
    }

    public Version getVersion() {
        return mVersion;
    }

    public void setVersion(Version version) {
        mVersion = version;
    }

    public Marketing getMarketing() {
        return mMarketing;
    }

    public Region getRegion() {
        return region;
    }

    public List<Menu> getMenus() {
        return mMenus;
    }

    /**
     * Prints only the user and domain, so logs omit version, ad, region, menus and settings.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "mUser=" + mUser +
                ", mDomain=" + mDomain +

                '}';
    }
}
