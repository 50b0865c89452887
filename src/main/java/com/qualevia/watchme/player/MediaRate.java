/*
 * Describes one playable quality option of a video: a name, a bitrate, a size, a source URL that
 * can be swapped, a ticket, raw header lines, a flag, and a per-instance retry counter. It
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must read and write the fields in the same order. The retry counter is not
 * written, so a copy rebuilt from a parcel starts counting from zero again.
 */
package com.qualevia.watchme.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import timber.log.Timber;

public class MediaRate implements Parcelable{

    /**
     * needRetry gives true on its first two calls and false from the third on.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private final long mSize;
    private final String mRateName;
    private final int mBitrate;
    private String mSourceUrl;
    private final String mTicket;
    /**
     * Raw header lines such as "Cookie: a=b". It may be null until headers() is called.
     */
    private List<String> mHeaders;
    private boolean mXfPlay;
    private int mRetryCount = 0;


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other corrupts every field after the change.
     */
    protected MediaRate(Parcel in) {
        mSize = in.readLong();
        mRateName = in.readString();
        mBitrate = in.readInt();
        mSourceUrl = in.readString();
        mHeaders = in.createStringArrayList();
        mTicket = in.readString();
        mXfPlay = in.readByte() != 0;
    }

    public MediaRate(String rateName, int bitrate, String sourceUrl, long size, String ticket) {
        mRateName = rateName;
        mBitrate = bitrate;
        mSourceUrl = sourceUrl;
        mSize = size;
        mTicket = ticket;
    }

    public String getRateName() {
        return mRateName;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.mSourceUrl = sourceUrl;
    }

    public long getSize() {
        return mSize;
    }

    /**
     * Returns the text after the first colon of the first line starting with "Cookie", or "" if
     * there are no headers or no such line. For "Cookie: a=b" this gives " a=b" with its leading
     * space kept. For "Cookie:x=1:y" it gives only "x=1", because split drops the parts after the
     * second colon.
     */
    public String getCookieFromHeaders() {
        String cookie = "";
        if (mHeaders != null && !mHeaders.isEmpty()) {
            // only the first "Cookie" header is considered
            for (String it : mHeaders) {
                if (it.startsWith("Cookie")) {
                    String[] split = it.split(":");
                    if (split != null && split.length > 1) {
                        cookie = split[1];
                    }
                    break;
                }
            }
        }
        return cookie;
    }

    /**
     * Replaces the list rather than copying it and returns this, so it can be chained after the
     * constructor.
     */
    public MediaRate headers(List<String> headers) {
        mHeaders = headers;
        return this;
    }

    public String getTicket() {
        return mTicket;
    }

    public void setXfPlay(boolean xfPlay) {
        this.mXfPlay = xfPlay;
    }

    public boolean isXfPlay() {
        Timber.d("is xfplay %s", mXfPlay);
        return mXfPlay;
    }

    /**
     * Pre-increment: the counter reaches 1, 2, 3 on successive calls, and only the values below 3
     * return true.
     */
    public boolean needRetry() {
        return (++mRetryCount) < MAX_RETRY_COUNT;
    }

    @Override
    public String toString() {
        return "MediaRate{" +
                "mSize=" + mSize +
                ", mRateName='" + mRateName + '\'' +
                ", mBitrate=" + mBitrate +
                ", mSourceUrl='" + mSourceUrl + '\'' +
                ", mTicket='" + mTicket + '\'' +
                ", mHeaders=" + mHeaders +
                '}';
    }

    public static final Creator<MediaRate> CREATOR = new Creator<MediaRate>() {
        @Override
        public MediaRate createFromParcel(Parcel in) {
            return new MediaRate(in);
        }

        @Override
        public MediaRate[] newArray(int size) {
            return new MediaRate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mSize);
        dest.writeString(mRateName);
        dest.writeInt(mBitrate);
        dest.writeString(mSourceUrl);
        dest.writeStringList(mHeaders);
        dest.writeString(mTicket);
        dest.writeByte((byte) (mXfPlay ? 1 : 0));
    }
}
