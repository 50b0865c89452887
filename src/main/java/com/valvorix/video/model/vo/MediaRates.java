/*
 * Gathers the playable sources for one media item: a top-level url, request header lines, and a
 * list of Rate entries, each with its own uri, size, rate and headers. getFirstPlayableUrl picks
 * the address to play. Both levels pull a cookie out of their header lines through the shared
 * static getCookieFromHeaders.
 */
package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

import timber.log.Timber;

/**
 * Unified Media Rates of different source
 */
public class MediaRates {
    /**
     * No annotation, so Gson fills this from a key named ver.
     */
    private String ver;
    @SerializedName(value = "ticket")
    private String mTicket;
    @SerializedName(value = "length")
    private String mLength;

    @SerializedName(value = "rates")
    private List<Rate> mRates;

    @SerializedName(value = "url")
    private String mPlayableUrl;

    @SerializedName(value = "header")
    private List<String> headers;

    /**
     * Scans in list order for the first line starting with "Cookie", matched case-sensitively, and
     * returns what follows the colon with its leading space included, so "Cookie: a=1" gives "
     * a=1". Returns "" for null or empty headers or when no line matches.
     */
    private static String getCookieFromHeaders(List<String> headers) {
        Timber.d("headers %s", headers);
        if (headers != null && !headers.isEmpty()) {
            for (String header : headers) {
                if (header.startsWith("Cookie")) {
                    // headers = ["User-Agent: "...", "Cookie: ..."]
                    final String[] split = header.split(":");
                    if (split != null && split.length > 1) {
                        return split[1];
                    }
                    // only the first cookie header is considered
                    return "";
                }
            }
        }
        return "";
    }

    public String getCookie() {
        return getCookieFromHeaders(headers);
    }

    public List<String> getHeaders() {
        return headers;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getTicket() {
        return mTicket;
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    public String getLength() {
        return mLength;
    }

    public void setLength(String length) {
        mLength = length;
    }

    public List<Rate> getRates() {
        return mRates;
    }

    public void setRates(List<Rate> rates) {
        mRates = rates;
    }

    /**
     * Prefers the top-level url. Otherwise it returns the decoded uri of the first non-null rate,
     * even when that uri is empty, without trying later rates. With url empty and rates [null, a
     * rate with uri "x%20y"], the result is "x y".
     */
    public String getFirstPlayableUrl() {
        if (!TextUtils.isEmpty(mPlayableUrl)) {
            return mPlayableUrl;
        }
        if (mRates != null && !mRates.isEmpty()) {
            for (Rate rate : mRates) {
                if (rate != null) {
                    return rate.getUri();
                }
            }
        }
        return "";
    }

    public static class Rate {

        public static Rate objectFromData(String str) {
            // Builds a new Gson on each call and parses the JSON string into a Rate using the
            // serialized names below.
            return new Gson().fromJson(str, Rate.class);
        }

        @SerializedName(value = "name")
        private String mName;

        @SerializedName(value = "uri")
        private String mUri;

        @SerializedName(value = "size")
        private String mSize;

        @SerializedName(value = "rate")
        private String mRate;

        @SerializedName(value = "header")
        private List<String> headers;

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        /**
         * Returns the decoded form; mUri keeps the stored value, so every call decodes it once. For
         * example, "%2541" becomes "%41" on every call.
         */
        public String getUri() {
            if (TextUtils.isEmpty(mUri)) {
                return "";
            }
            try {
                // URLDecoder also turns "+" into a space, so "a+b" comes back as "a b".
                return URLDecoder.decode(mUri, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If UTF-8 decoding fails, fall back to the default charset
                return new String(mUri.getBytes(), Charset.defaultCharset());
            }
        }

        public void setUri(String uri) {
            mUri = uri;
        }

        public long getSize() {
            // The size is kept as the JSON string and converted on each call by
            // ModelUtils.parseStringToLong.
            return ModelUtils.parseStringToLong(mSize);
        }

        public void setSize(long size) {
            // Stores the text form, so setSize(1024) makes the stored value "1024".
            mSize = String.valueOf(size);
        }

        public int getRate() {
            return ModelUtils.parseStringToInt(mRate);
        }

        public void setRate(int rate) {
            mRate = String.valueOf(rate);
        }

        public String getCookie() {
            // Uses the same lookup as the outer class, but on this rate's own header lines.
            return getCookieFromHeaders(headers);
        }

        public List<String> getHeaders() {
            return headers;
        }

        @Override
        public String toString() {
            return "Rate{" +
                    "mName='" + mName + '\'' +
                    ", mUri='" + mUri + '\'' +
                    ", mSize=" + mSize +
                    ", mRate=" + mRate +
                    ", headers=" + headers +
                    '}';
        }
    }
}
