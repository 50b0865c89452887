package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filter of a video list: f sort, g theme, r region, y year, t template (sent as "tag").
 */
public class Params implements Parcelable {
    private String f;
    private String g;
    private String r;
    private String y;
    private String t;

    public Params() {
    }

    /**
     * The read order must match writeToParcel: f, g, r, y, t.
     */
    protected Params(Parcel in) {
        f = in.readString();
        g = in.readString();
        r = in.readString();
        y = in.readString();
        t = in.readString();
    }

    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel in) {
            return new Params(in);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(f);
        dest.writeString(g);
        dest.writeString(r);
        dest.writeString(y);
        dest.writeString(t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    /**
     * Part of the cache key of a filtered list (KvDbUtil.getDbKey), so equal filters give equal
     * text.
     */
    @Override
    public String toString() {
        return "f=" + f + "&g=" + g + "&r=" + r + "&y=" + y + "&t=" + t;
    }
}
