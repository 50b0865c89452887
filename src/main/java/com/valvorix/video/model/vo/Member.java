/*
 * Holds one user profile as Gson parses it from JSON, with the serialized names mapping server
 * keys onto fields. The object moves three ways. fromJson builds it. toContentValues and
 * consumeCursor write and read a subset of fields under one set of database column names.
 * writeToParcel and the Parcel constructor carry a larger subset between Android components.
 * Getters add defaults when read: the avatar passes through ModelUtils.prefixBaseUrlIfShould, an
 * empty nickname becomes "", and the integer follow flag reads as a boolean.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.R;
import com.valvorix.video.model.annotations.ProfileModelType;

import java.util.List;

public class Member implements Parcelable {

    /**
     * Gson accepts either "usertoken" or "token" for this field.
     */
    @SerializedName(value = "usertoken", alternate = {"token"})
    private String mUserToken;
    @SerializedName("uid")
    private String mUserId;
    @SerializedName("pid")
    private String mPid;
    @SerializedName("gid")
    private String mGid;
    /**
     * The JSON key "userid" fills the device id, while "uid" above fills the user id.
     */
    @SerializedName("userid")
    private String mDeviceId;
    private String avatar;
    @SerializedName("unread")
    private int unread;
    private int fans;

    private int follow;
    private int gender;
    @SerializedName("username")
    private String userName;
    private String nickname;
    private int share;
    private String birthday;
    @SerializedName("slogan")
    private String saying;
    /**
     * The server sends an integer here, and only 1 counts as followed in isFollow and getIsFollow.
     */
    @SerializedName("isfollow")
    private int isFollow;
    private String pos;
    private boolean useful = false;
    @SerializedName("tabs")
    private List<Tab> mTabs;

    /**
     * One profile tab from the "tabs" array; the JSON "url" key fills pathWithParameters.
     */
    public static class Tab {
        public String name;
        @SerializedName("url")
        public String pathWithParameters;
        @ProfileModelType
        public String mode;
    }

    public Member() {
    }

    /**
     * A new Gson is built on each call, and fields are matched by their serialized names.
     */
    public static Member fromJson(String memberInJson) {
        Gson gson = new Gson();
        return gson.fromJson(memberInJson, Member.class);
    }

    /**
     * Uses gender directly as an index into genders_old, so -1 or any value past the array's end
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getGender(Context context, int gender) {
        return context.getResources().getStringArray(R.array.genders_old)[gender];
    }

    /**
     * The column names here must match those read in consumeCursor. Counts and gender are stored
     * as strings. The avatar is stored as getAvatar returns it, after the prefix helper. Token,
     * pid, gid, device id, share and follow state are not stored.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("user_id", getUserId());
        cv.put("nickname", getNickname());
        cv.put("name", getUserName());
        cv.put("avatar", getAvatar());
        cv.put("followers", String.valueOf(getFans()));
        cv.put("followings", String.valueOf(getFollow()));
        cv.put("birthday", getBirthday());
        cv.put("gender", String.valueOf(getGender()));
        cv.put("slogan", getSaying());
        return cv;
    }

    /**
     * The cursor must sit on a row with every column named here. Numeric columns go back through
     * ModelUtils.parseStringToInt, and gender goes through setGender, so a stored -1 becomes 0.
     */
    public void consumeCursor(Cursor data) {
        setUserId(data.getString(data.getColumnIndex("user_id")));
        setAvatar(data.getString(data.getColumnIndex("avatar")));
        setBirthday(data.getString(data.getColumnIndex("birthday")));
        setFans(ModelUtils.parseStringToInt(data.getString(data.getColumnIndex("followers"))));
        setFollow(ModelUtils.parseStringToInt(data.getString(data.getColumnIndex("followings"))));
        setUserName(data.getString(data.getColumnIndex("name")));
        setNickname(data.getString(data.getColumnIndex("nickname")));
        setSaying(data.getString(data.getColumnIndex("slogan")));
        setGender(ModelUtils.parseStringToInt(data.getString(data.getColumnIndex("gender"))));
    }

    @Override
    public String toString() {
        return "Member{" +
                "mUserId='" + mUserId + '\'' +
                ", mUserToken='" + mUserToken + '\'' +
                ", mPid='" + mPid + '\'' +
                ", mGid='" + mGid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", fans=" + fans +
                ", follow=" + follow +
                ", gender=" + gender +
                ", userName='" + userName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", share=" + share +
                ", birthday='" + birthday + '\'' +
                ", saying='" + saying + '\'' +
                ", isFollow=" + isFollow +
                '}';
    }

    /////////////////////////////////
    /////     getter / setter    ////
    /////////////////////////////////

    public String getAvatar() {
        // Only the raw value is stored; each read hands it with a fixed image host to
        // ModelUtils.prefixBaseUrlIfShould.
        return ModelUtils.prefixBaseUrlIfShould(avatar, "http://pic.images.example/");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnread() {
        return unread;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getPos() {
        return pos;
    }

    public int getFollow() {
        return follow;
    }

    public String getGender(Context context) {
        // Maps -1 to 0 as setGender does; any other out-of-range value throws.
        return context.getResources().getStringArray(R.array.genders_old)[gender == -1 ? 0 : gender];
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        // Normalises -1 to 0, so for example a value of -1 from the database selects the first
        // genders_old entry.
        this.gender = gender == -1 ? 0 : gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        // Both null and empty come back as "", so callers never receive null.
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSaying() {
        return saying;
    }

    public void setSaying(String saying) {
        this.saying = saying;
    }

    public boolean isFollow() {
        return isFollow == 1;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * Same result as isFollow; any stored value other than 1, such as 2, gives false.
     */
    public boolean getIsFollow() {
        return isFollow == 1;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow ? 1: 0;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public int getPosition() {
        // pos is kept as the JSON string and parsed on each call.
        return ModelUtils.parseStringToInt(pos);
    }

    public boolean isUseful() {
        // Treats an id as usable only when it is longer than five characters: "123456" passes,
        // "12345" and null do not.
        if (getUserId() == null) return false;
        return getUserId().length() > 5;

    }

    public List<Tab> getTabs() {
        return mTabs;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /////////////////////////////////
    /////         Parcelable      ///
    /////////////////////////////////

    protected Member(Parcel in) {
        // Reads must follow writeToParcel's order exactly: ids, avatar, counts, gender, names,
        // share, birthday, slogan, follow flag, then device id. unread, pos, tabs and useful are
        // not carried and come back at their defaults.
        mUserId = in.readString();
        mUserToken = in.readString();
        mPid = in.readString();
        mGid = in.readString();
        avatar = in.readString();
        fans = in.readInt();
        follow = in.readInt();
        gender = in.readInt();
        userName = in.readString();
        nickname = in.readString();
        share = in.readInt();
        birthday = in.readString();
        saying = in.readString();
        isFollow = in.readInt();
        mDeviceId = in.readString();
    }

    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mUserToken);
        dest.writeString(mPid);
        dest.writeString(mGid);
        dest.writeString(avatar);
        dest.writeInt(fans);
        dest.writeInt(follow);
        dest.writeInt(gender);
        dest.writeString(userName);
        dest.writeString(nickname);
        dest.writeInt(share);
        dest.writeString(birthday);
        dest.writeString(saying);
        dest.writeInt(isFollow);
        dest.writeString(mDeviceId);
    }
}
