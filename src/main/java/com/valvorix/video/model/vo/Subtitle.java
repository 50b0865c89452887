/*
 * Describes the subtitles for one video: a remote language list that Gson fills from the subtitles
 * array, plus a Local record of the file on the device and its display settings. Subtitle and its
 * nested types are Parcelable, and each reads its fields in the order it writes them. Local also
 * maps to and from a database row through its Cursor constructor and toContentValues, using the
 * same column names. Position is kept as Gravity.TOP or Gravity.BOTTOM whenever it is read from a
 * cursor or parcel.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.response.ApiResponse;

import java.util.List;

public class Subtitle extends ApiResponse implements Parcelable {

    @SerializedName("subtitles")
    private List<Remote> languages;

    private Local local;

    public Subtitle() {
    }

    /**
     * Reads the remote list first and then Local, matching the order in writeToParcel.
     */
    protected Subtitle(Parcel in) {
        languages = in.createTypedArrayList(Remote.CREATOR);
        local = in.readParcelable(Local.class.getClassLoader());
    }

    public static final Creator<Subtitle> CREATOR = new Creator<Subtitle>() {
        @Override
        public Subtitle createFromParcel(Parcel in) {
            return new Subtitle(in);
        }

        @Override
        public Subtitle[] newArray(int size) {
            return new Subtitle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null languages list is written as a null list and read back as null by
        // createTypedArrayList.
        dest.writeTypedList(languages);
        dest.writeParcelable(local, flags);
    }

    /**
     * One downloadable language: a display name, a language code and a file uri, all public and
     * filled by Gson.
     */
    public static final class Remote implements Parcelable {

        public static final Creator<Remote> CREATOR = new Creator<Remote>() {
            @Override
            public Remote createFromParcel(Parcel in) {
                return new Remote(in);
            }

            @Override
            public Remote[] newArray(int size) {
                return new Remote[size];
            }
        };

        @SerializedName("name")
        public String languageName;

        @SerializedName("lang")
        public String languageCode;

        @SerializedName("uri")
        public String url;

        public Remote() {
        }

        /**
         * Reads the three strings in the order writeToParcel writes them.
         */
        protected Remote(Parcel in) {
            languageName = in.readString();
            languageCode = in.readString();
            url = in.readString();
        }

        @Override
        public String toString() {
            return "Data{" +
                    "languageName='" + languageName + '\'' +
                    ", languageCode='" + languageCode + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(languageName);
            dest.writeString(languageCode);
            dest.writeString(url);
        }
    }

    public List<Remote> getLanguages() {
        return languages;
    }

    public void setLanguages(List<Remote> languages) {
        this.languages = languages;
    }

    /**
     * Creates an empty Local on the first call so callers never get null. Later calls return the
     * same object, so changes made through it persist in this Subtitle.
     */
    public Local getLocal() {
        if (local == null) {
            local = new Local();
        }
        return local;
    }

    public void setLocal(Local local) {
        this.local = local;
    }

    /**
     * Subtitle state kept on the device: file path, video code, chosen language, whether subtitles
     * show, a timing offset in milliseconds and a screen position. By default subtitles are on and
     * placed at the top.
     */
    public static final class Local implements Parcelable {
        public String path;
        public String code;
        public String languageCode;
        public boolean subtitleOn = true;
        public int timelineOffsetInMs;
        /**
         * Expected to be Gravity.TOP or Gravity.BOTTOM. The cursor and parcel constructors map any
         * other stored value to BOTTOM, but setPosition stores whatever it is given.
         */
        private int position = Gravity.TOP;

        /**
         * Reads the current cursor row. subtitle_on counts as on only when it holds 1, so 0 or any
         * other value turns subtitles off.
         */
        public Local(Cursor cursor) {
            path = cursor.getString(cursor.getColumnIndex("path"));
            code = cursor.getString(cursor.getColumnIndex("code"));
            languageCode = cursor.getString(cursor.getColumnIndex("language_code"));
            subtitleOn = cursor.getInt(cursor.getColumnIndex("subtitle_on")) == 1;
            final int v = cursor.getInt(cursor.getColumnIndex("position"));
            // Example: a stored 48 equals Gravity.TOP and stays TOP, while 0 or 80 becomes BOTTOM.
            position = (v == Gravity.TOP) ? Gravity.TOP : Gravity.BOTTOM;

            timelineOffsetInMs = cursor.getInt(cursor.getColumnIndex("timeline_offset"));
        }

        public Local() {
        }

        public Local(String code, String languageCode) {
            this.code = code;
            this.languageCode = languageCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(code);
            dest.writeString(languageCode);
            // The boolean travels as a single byte of 1 or 0, and any non-zero byte reads back as
            // true.
            dest.writeByte((byte) (subtitleOn ? 1 : 0));
            dest.writeInt(timelineOffsetInMs);
            dest.writeInt(position);
        }

        /**
         * Reads in the same order writeToParcel writes, and normalizes position the same way the
         * cursor constructor does.
         */
        protected Local(Parcel in) {
            path = in.readString();
            code = in.readString();
            languageCode = in.readString();
            subtitleOn = in.readByte() != 0;
            timelineOffsetInMs = in.readInt();
            final int p = in.readInt();
            position = (p == Gravity.TOP) ? Gravity.TOP : Gravity.BOTTOM;
        }

        public static final Creator<Local> CREATOR = new Creator<Local>() {
            @Override
            public Local createFromParcel(Parcel in) {
                return new Local(in);
            }

            @Override
            public Local[] newArray(int size) {
                return new Local[size];
            }
        };

        /**
         * Builds a row keyed by code. An empty path or language code is left out, so an update
         * keeps the stored value instead of clearing it. SQLite stores subtitle_on as 1 or 0,
         * which matches the == 1 check in the Cursor constructor.
         */
        public ContentValues toContentValues() {
            final ContentValues cv = new ContentValues();
            cv.put("code", code);
            if (!TextUtils.isEmpty(path)) {
                cv.put("path", path);
            }
            if (!TextUtils.isEmpty(languageCode)) {
                cv.put("language_code", languageCode);
            }
            cv.put("subtitle_on", subtitleOn);
            cv.put("position", position);
            cv.put("timeline_offset", timelineOffsetInMs);
            return cv;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return "LocalCache{" +
                    "path='" + path + '\'' +
                    ", code='" + code + '\'' +
                    ", languageCode='" + languageCode + '\'' +
                    ", subtitleOn=" + subtitleOn +
                    ", timelineOffsetInMs=" + timelineOffsetInMs +
                    ", position=" + position +
                    '}';
        }
    }
}
