/*
 * Mutable holder for two comment entries, each with a user id, a user name and a comment text as
 * strings. Fields start null, and the setters store any value, null included, without checks.
 * Nothing in the class links the entries or validates them.
 */
package com.valvorix.video.uimodule.taglist.vo;

public class TrendComment {
    private String mUserId1;
    private String mUserId2;
    private String mUserName1;
    private String mUserName2;
    private String mComment1;
    private String mComment2;

    public String getUserId1() {
        return mUserId1;
    }

    public void setUserId1(String userId1) {
        this.mUserId1 = userId1;
    }

    public String getUserId2() {
        return mUserId2;
    }

    public void setUserId2(String userId2) {
        this.mUserId2 = userId2;
    }

    public String getUserName1() {
        return mUserName1;
    }

    public void setUserName1(String userName1) {
        this.mUserName1 = userName1;
    }

    public String getUserName2() {
        return mUserName2;
    }

    public void setUserName2(String userName2) {
        this.mUserName2 = userName2;
    }

    public String getComment1() {
        return mComment1;
    }

    public void setComment1(String comment1) {
        this.mComment1 = comment1;
    }

    public String getComment2() {
        return mComment2;
    }

    public void setComment2(String comment2) {
        this.mComment2 = comment2;
    }

}
