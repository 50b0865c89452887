/*
 * Holds one video entry (an episode or a title) together with the download state it inherits from
 * Download, and moves it between four forms: Gson JSON through the field annotations, a Parcel,
 * SQLite rows read through Builder.consumeCursor, and ContentValues for inserts, partial updates
 * and download-state writes. Most getters substitute defaults for missing text and derive display
 * values such as the composed title, resized picture URLs and the adapter view type. Builder
 * gathers values from code or a cursor, and the Video(Builder) constructor copies them in,
 * including the inherited download fields and the uploader Member.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.data.DbModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import timber.log.Timber;

public class Video extends Download implements Parcelable, MultiItemEntity, DbModel {
    /**
     * Rebuilds a Video through the protected Parcel constructor, which reads fields in the same
     * order writeToParcel wrote them.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * The two values stored in encodeStatus and in the "decode_status" column; isEncode compares
     * only against ENCODE_ALREADY, so any int other than 1 reads as not encoded.
     */
    public static final int ENCODE_NOT = 0;
    public static final int ENCODE_ALREADY = 1;
    private int encodeStatus;
    /**
     * transient keeps Gson from reading or writing it, and it is also absent from the parcel and
     * from every ContentValues map, so the flag lives only in this instance.
     */
    private transient boolean isHighlight;

    /**
     * Gson fills this from either the "episodePicture" or the "pictures" key.
     */
    @SerializedName(value = "episodePicture", alternate = "pictures")

    private Image episodePicture;

    /**
     * Assigned only by the builder constructor; getFirstParentPicture and getLastParentPicture
     * dereference it without a null check, so a Video made another way must not call them.
     */
    private Image parentPictures;
    /**
     * Set from Builder.modifiedTime, which consumeCursor reads from the "modified_time" column,
     * and exposed through the DbModel getter and setter; it is not parcelled.
     */
    private long mModifiedTime;

    private int id;
    private String code;
    private int type;
    private String tpl;

    @SerializedName("nickname")
    @Deprecated
    private String nickName;
    private String episodeNumber;
    private String latestEpisode;
    private int status;
    @SerializedName("comments")
    private String comments;
    private int tag;
    private String playCount;
    @SerializedName("views")
    private String views;
    @SerializedName("hd")
    private String hd;
    private String imdb;
    private String title;
    private String summary;
    private String genre;
    private String duration;
    private String rating;
    private String director;
    private String cast;
    private String region;
    private String releaseDate;
    private String language;
    @SerializedName("parent")
    private String parentCode;
    @SerializedName("parentTitle")
    private String parentTitle;
    /**
     * Holds the raw value from "pic" or "picture"; the getParentPicture overloads add the base or
     * resize URL on read, and the database columns store the raw value.
     */
    @SerializedName(value = "pic", alternate = "picture")
    private String parentPicture;
    @SerializedName("sharelink")
    private String shareLink;
    private String publishTime;
    @SuppressWarnings("SpellCheckingInspection")
    @SerializedName("hassubtitles")
    private String hasSubtitles;

    private String episodeCount;

    private boolean isSelect;
    @SerializedName("pid")
    private int mPid;

    /**
     * Gson fills this from either "member" or "userupload"; getAuthorId and getAuthorName read the
     * id and name through it.
     */
    @SerializedName(value = "member", alternate = "userupload")
    private Member mUploader;
    @SerializedName("full")
    private String full;
    @SerializedName("episode")
    private String episode;
    @SerializedName("like")
    private String like;//喜欢数量
    @SerializedName("unlike")
    private String unlike;//反对数
    /**
     * Defaults to 1 and is changed only through setSpanSize.
     */
    private int mSpanSize = 1;

    private String count;

    /**
     * Reads the superclass part first, then every field in exactly the order writeToParcel writes
     * them; adding a field means adding it at the same position in both methods, or every later
     * read shifts.
     */
    protected Video(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.code = in.readString();
        this.type = in.readInt();
        this.tpl = in.readString();
        this.episodeNumber = in.readString();
        this.latestEpisode = in.readString();
        this.status = in.readInt();
        this.tag = in.readInt();
        this.playCount = in.readString();
        this.imdb = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.genre = in.readString();
        this.duration = in.readString();
        this.rating = in.readString();
        this.director = in.readString();
        this.cast = in.readString();
        this.region = in.readString();
        this.releaseDate = in.readString();
        this.language = in.readString();
        // The Image class loader is passed so the nested Parcelable can be instantiated when the
        // parcel is read in another context.
        this.episodePicture = in.readParcelable(Image.class.getClassLoader());
        this.parentCode = in.readString();
        this.parentTitle = in.readString();
        this.parentPicture = in.readString();
        this.shareLink = in.readString();
        this.publishTime = in.readString();
        this.hasSubtitles = in.readString();
    }

    public Video() {
    }

    /**
     * Copies every builder value into the new instance, including the inherited download fields,
     * so a Video read from the database carries both catalogue data and download state.
     */
    public Video(Builder builder) {
        count = builder.count;
        id = builder.id;
        code = builder.code;
        type = builder.type;
        tpl = builder.tpl;
        views = builder.views;
        nickName = builder.nickname;
        episodeNumber = builder.episodeNumber;
        // Logs the episode number through Timber at debug level each time a Video is built.
        Timber.d("episode number %s", builder.episodeNumber);
        status = builder.status;
        title = builder.title;
        playCount = builder.playCount;
        tag = builder.tag;
        imdb = builder.imdb;
        summary = builder.summary;
        genre = builder.genre;
        duration = builder.duration;
        rating = builder.rating;
        director = builder.director;
        cast = builder.cast;
        region = builder.region;
        releaseDate = builder.releaseDate;
        language = builder.language;
        // Both Image values go through VideoConverter.copyImage rather than being assigned
        // directly.
        episodePicture = VideoConverter.copyImage(builder.episodePicture);
        parentPictures = VideoConverter.copyImage(builder.parentPictures);
        episodeCount = builder.episodeCount;
        latestEpisode = builder.latestEpisode;

        parentCode = builder.parentCode;
        parentTitle = builder.parentTitle;
        parentPicture = builder.parentPicture;

        // These four are fields inherited from Download and are written directly; mime, bitrate,
        // cookie, resolution, error info and ticket go through superclass setters below.
        totalSize = builder.totalSize;
        downloadStatus = builder.downloadStatus;
        downloadProgress = builder.downloadProgress;
        localFilePath = builder.localFilePath;
        url = builder.url;
        shareLink = builder.shareLink;
        publishTime = builder.publishTime;
        hasSubtitles = builder.hasSubtitle;

        super.setMime(builder.mime);
        super.setBitrate(builder.bitrate);
        views = builder.views;

        super.setCookie(builder.cookie);

        setEncodeStatus(builder.encodeStatus);
        mModifiedTime = builder.modifiedTime;
        tpl = builder.tpl;
        setResolution(builder.resolution);
        setErrorInfo(builder.errorInfo);
        setTicket(builder.ticket);

        // When no Member was supplied one is created, and in both cases its user id and nickname
        // are then overwritten with the builder's authorId and nickname, even when those are null.
        mUploader = builder.member;
        if (mUploader == null) {
            mUploader = new Member();
        }
        mUploader.setUserId(builder.authorId);
        mUploader.setNickname(builder.nickname);
        setShareLink(builder.shareLink);
    }

    /**
     * Writes the superclass part first, then the fields in the order the Parcel constructor reads
     * them; views, comments, nickName, like, unlike, mUploader, parentPictures, mModifiedTime and
     * encodeStatus are not written and come back at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeInt(this.type);
        dest.writeString(this.tpl);
        dest.writeString(this.episodeNumber);
        dest.writeString(this.latestEpisode);
        dest.writeInt(this.status);
        dest.writeInt(this.tag);
        dest.writeString(this.playCount);
        dest.writeString(this.imdb);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.genre);
        dest.writeString(this.duration);
        dest.writeString(this.rating);
        dest.writeString(this.director);
        dest.writeString(this.cast);
        dest.writeString(this.region);
        dest.writeString(this.releaseDate);
        dest.writeString(this.language);
        // The flags argument is passed through to the nested Image.
        dest.writeParcelable(this.episodePicture, flags);
        dest.writeString(this.parentCode);
        dest.writeString(this.parentTitle);
        dest.writeString(this.parentPicture);
        dest.writeString(this.shareLink);
        dest.writeString(this.publishTime);
        dest.writeString(this.hasSubtitles);
    }

    @Override
    public String toString() {
        return "Video{" +
                ", id=" + id +
                ", code='" + code + '\'' +
                ", type=" + type +
                ", tpl='" + tpl + '\'' +
                ", episodeNumber=" + episodeNumber +
                ", latestEpisode='" + latestEpisode + '\'' +
                ", status=" + status +
                ", comments=" + comments +
                ", tag=" + tag +
                ", playCount='" + playCount + '\'' +
                ", nickName='" + nickName + '\'' +
                ", views='" + views + '\'' +
                ", hd='" + hd + '\'' +
                ", imdb='" + imdb + '\'' +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", genre='" + genre + '\'' +
                ", duration='" + duration + '\'' +
                ", rating='" + rating + '\'' +
                ", director='" + director + '\'' +
                ", cast='" + cast + '\'' +
                ", region='" + region + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", language='" + language + '\'' +
                ", isSelect=" + isSelect +
                ", mPid=" + mPid +
                ", mUploader=" + mUploader +
                ", episodePicture=" + episodePicture +
                ", parentCode='" + parentCode + '\'' +
                ", parentTitle='" + parentTitle + '\'' +
                ", parentPicture='" + parentPicture + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", full='" + full + '\'' +
                ", episode='" + episode + '\'' +
                ", like='" + like + '\'' +
                ", unlike='" + unlike + '\'' +
                ", mSpanSize=" + mSpanSize +
                ", hasSubtitles='" + hasSubtitles + '\'' +
                ", mModifiedTime=" + mModifiedTime +
                ", isHighlight=" + isHighlight +
                "} " + super.toString();
    }

    /**
     * Getters and setters
     *
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTpl() {
        return tpl;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * True only when type is exactly 1.
     */
    public boolean isSingleType() {
        return type == 1;
    }

    /**
     * Only the exact string "1" means subtitles are present; null, "0" or "true" all give false.
     */
    public boolean hasSubTitles() {
        return TextUtils.equals("1", hasSubtitles);
    }

    /**
     * Exact, case-sensitive match on tpl; null gives false.
     */
    public boolean isTShow() {
        return TextUtils.equals(tpl, "T_show");
    }

    public boolean isTOther() {
        return TextUtils.equals(tpl, "T_other");
    }

    /**
     * Never returns null: null or empty becomes "".
     */
    public String getEpisodeNumber() {
        return TextUtils.isEmpty(episodeNumber) ? "" : episodeNumber;
    }

    /**
     * Parses the episode number as a decimal int, for example "12" gives 12; "", "12a" or a value
     * beyond int range throw, and the catch turns every such failure into 0.
     */
    public int getEpisodeNumberInteger() {
        try {
            return Integer.parseInt(getEpisodeNumber());
        } catch (Exception ignored) {
            return 0;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Never returns null, which hasDuring relies on.
     */
    public String getDuration() {
        return TextUtils.isEmpty(duration) ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Missing or empty ratings read as "0.0" so callers can display or parse a number without a
     * null check.
     */
    public String getRating() {
        return TextUtils.isEmpty(rating) ? "0.0" : rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRegion() {
        return TextUtils.isEmpty(region) ? "" : region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getReleaseDate() {
        return TextUtils.isEmpty(releaseDate) ? "" : releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    /**
     * Passes the raw parentPicture and the base image URL to ModelUtils.prefixBaseUrlIfShould,
     * which decides whether to prefix it.
     */
    public String getParentPicture() {
        return ModelUtils.prefixBaseUrlIfShould(parentPicture, ApiGenerator.BASE_IMAGE_URL);
    }

    /**
     * All three tests must pass: the URL must not contain "m3u8" and both the MIME type and the
     * local file path must contain "mp4", compared in lower case; for example a URL ending ".m3u8"
     * gives false whatever the MIME type. url, mime and local path must be non-null when this is
     * called.
     */
    public boolean isMp4() {
        return !url.toLowerCase().contains("m3u8") && getMime().toLowerCase().contains("mp4") && getLocalFilePath().toLowerCase().contains("mp4");
    }

    /**
     * Builds a resize URL from the raw parentPicture and the requested width and height.
     */
    public String getParentPicture(int width, int height) {
        return ModelUtils.buildPicResizeUrl(new int[]{width, height}, ApiGenerator.BASE_PIC_RESIZE_URL, parentPicture);
    }

    /**
     * Requests half the view's measured size, for example 400x300 asks for 200x150; a null view
     * falls back to the unsized URL. A view that has not been measured yet reports 0x0.
     */
    public String getParentPicture(ImageView view) {
        if (view == null) {
            return getParentPicture();
        }
        return getParentPicture(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
    }

    /**
     * Composes the display title from title, parentTitle and the episode number, and stores some
     * intermediate results back into the title field, so later calls start from the stored value.
     */
    public String getTitle() {
        String parentTitle = getParentTitle();
        // A title whose trimmed text starts with "-" is a suffix for the parent title: "-Part 2"
        // with parent "Show" becomes "Show-Part 2", is saved in title and returned without HTML
        // processing; the next call no longer sees a leading "-" and takes the path below.
        if (!TextUtils.isEmpty(title) && title.trim().startsWith("-")) {
            title = (parentTitle == null ? "" : parentTitle).concat(title);
            return title;
        }

        // An empty title takes the parent title, and if that is also empty the title becomes "",
        // so Html.fromHtml below never receives null.
        if (TextUtils.isEmpty(title)) {
            title = parentTitle;
        }

        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        //noinspection deprecation
        Spanned spanned = Html.fromHtml(title);
        if (spanned == null && spanned.length() < 0) {
            return title;
        }

        // Html.fromHtml has turned markup and entities into plain text, so "<b>Ep 3</b>" yields
        // "Ep 3".
        String realTitle = spanned.toString();
        // TextUtils.equals compares the characters of the String and the Spanned; when the title
        // is the parent title the episode number is appended, for example parent "Show", empty
        // title and episode "3" give "Show-3", and a missing episode number gives "Show-".
        if (TextUtils.equals(parentTitle, spanned)) {
            return realTitle.concat("-").concat(getEpisodeNumber());
        }

        return realTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views;
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean isHighlight) {
        this.isHighlight = isHighlight;
    }

    /**
     * Only null becomes "0"; an empty string is returned as it is, unlike getLike and getUnlike
     * which also replace "".
     */
    public String getComments() {
        return comments == null ? "0" : comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * Never returns null, so the "share_url" column gets "" rather than NULL.
     */
    public String getShareLink() {
        return shareLink == null ? "" : shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getPlayCount() {
        return playCount;
    }

    public boolean getelect() {
        return isSelect;
    }

    /**
     * True when ModelUtils.parseStringToInt returns 1 or more for the raw full value.
     */
    public boolean isFull() {
        return ModelUtils.parseStringToInt(full) >= 1;
    }

    public String getEpisode() {
        return episode;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getHd() {
        return hd;
    }

    public Member getUserupload() {
        return mUploader;
    }

    public int getPid() {
        return mPid;
    }

    /**
     * Null or empty becomes "0".
     */
    public String getLike() {
        return TextUtils.isEmpty(like) ? "0" : like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getUnlike() {
        return TextUtils.isEmpty(unlike) ? "0" : unlike;
    }

    public void setUnlike(String unlike) {
        this.unlike = unlike;
    }

    /**
     * Returns "" only when there is no uploader; an uploader whose id was never set gives whatever
     * Member.getUserId returns.
     */
    public String getAuthorId() {
        return mUploader != null ? mUploader.getUserId() : "";
    }

    public String getAuthorName() {
        return mUploader != null ? mUploader.getNickname() : "";
    }

    /**
     * Full row for an insert. episode_no_str uses getEpisodeNumber, so a null number is stored as
     * "", and video_picture stores the resolved URL from getEpisodePicture, which may be the
     * parent picture with the base URL added.
     */
    public ContentValues asContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", code);
        contentValues.put("type", type);
        contentValues.put("episode_no_str", getEpisodeNumber());
        contentValues.put("status", status);
        contentValues.put("tag", tag);
        contentValues.put("imdb", imdb);
        contentValues.put("title", title);
        contentValues.put("summary", summary);
        contentValues.put("genre", genre);
        contentValues.put("duration", duration);
        contentValues.put("rating", rating);
        contentValues.put("director", director);
        contentValues.put("cast", cast);
        contentValues.put("region", region);
        contentValues.put("release_date", releaseDate);
        contentValues.put("language", language);
        // Stores a resolved URL, while parent_picture below stores the raw field; consumeCursor
        // reads both back into the builder.
        contentValues.put("video_picture", getEpisodePicture());
        contentValues.put("parent_picture", parentPicture);
        contentValues.put("parent_code", parentCode);
        contentValues.put("parent_title", parentTitle);
        contentValues.put("cookie", getCookie());
        contentValues.put("template", getTpl());
        contentValues.put("author_id", getAuthorId());
        contentValues.put("author_name", getAuthorName());
        contentValues.put("share_url", getShareLink());
        contentValues.put("decode_status", getEncodeStatus());
        return contentValues;
    }

    /**
     * Partial row for updating an existing record: catalogue and author fields only, so download
     * state, status, tag, rating and pictures are left as they are. Unlike asContentValues,
     * episode_no_str takes the raw field, so a null number writes NULL.
     */
    public ContentValues asUpdatingContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("code", code);
        contentValues.put("parent_code", parentCode);
        contentValues.put("episode_no_str", episodeNumber);
        contentValues.put("title", title);
        contentValues.put("summary", summary);
        contentValues.put("duration", duration);
        contentValues.put("director", director);
        contentValues.put("cast", cast);
        contentValues.put("region", region);
        contentValues.put("language", language);
        contentValues.put("parent_title", parentTitle);
        contentValues.put("template", getTpl());
        contentValues.put("author_id", getAuthorId());
        contentValues.put("author_name", getAuthorName());
        contentValues.put("share_url", getShareLink());
        return contentValues;
    }

    /**
     * Only the download-related columns, all read through Download's getters, for writes that
     * track download progress without touching catalogue data.
     */
    public ContentValues asDownloadContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("download_status", getDownloadStatus());
        contentValues.put("download_progress", getDownloadProgress());
        contentValues.put("size", getTotalSize());
        contentValues.put("local_url", getLocalFilePath());
        contentValues.put("url", getUrl());
        contentValues.put("mime", getMime());
        contentValues.put("bitrate", getBitrate());
        contentValues.put("download_resolution", getResolution());
        contentValues.put("cookie", getCookie());
        contentValues.put("decode_status", getEncodeStatus());
        contentValues.put("ticket", getTicket());
        contentValues.put("error_info", getErrorInfo());
        return contentValues;
    }

    /**
     * Tries the last non-null entry of episodePicture, then falls back to the parent picture with
     * its base URL added, and returns "" when neither exists.
     */
    public String getEpisodePicture() {
        if (episodePicture != null) {
            String last = episodePicture.getLastImageNotNull();
            if (!TextUtils.isEmpty(last)) {
                return last;
            }
        }
        // fall back to the parent's picture when the episode has none
        return TextUtils.isEmpty(parentPicture) ? "" : getParentPicture();
    }

    /**
     * Prefers the first non-null entry of parentPictures and falls back to getParentPicture, which
     * may itself return a value built from a null path.
     */
    public String getFirstParentPicture() {
        String first = parentPictures.getFirstImageNotNull();
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        return getParentPicture();
    }

    /**
     * Same fallback as getFirstParentPicture, but takes the last non-null entry.
     */
    public String getLastParentPicture() {
        String last = parentPictures.getLastImageNotNull();
        if (!TextUtils.isEmpty(last)) {
            return last;
        }
        return getParentPicture();
    }

    /**
     * Values that reset the download columns: status -1 matches Builder's default downloadStatus,
     * progress and size 0, text columns "", and decode_status ENCODE_NOT. error_info and ticket
     * are not included.
     */
    public ContentValues defaultContentValues() {
        ContentValues defaultValues = new ContentValues();
        defaultValues.put("download_status", -1);
        defaultValues.put("download_progress", 0);
        defaultValues.put("size", 0);
        defaultValues.put("local_url", "");
        defaultValues.put("mime", "");
        defaultValues.put("bitrate", "");
        defaultValues.put("download_resolution", "");
        defaultValues.put("cookie", "");
        defaultValues.put("url", "");
        defaultValues.put("decode_status", ENCODE_NOT);
        return defaultValues;
    }

    /**
     * Two videos are equal when their codes are equal. obj must be a Video and this code must be
     * non-null; Builder.code rejects empty codes but Gson and the no-arg constructor do not
     * enforce this.
     */
    @Override
    public boolean equals(Object obj) {
        // now we are ONLY compare video by code
        return code.equals(((Video) obj).code);

    }

    public int getSpanSize() {
        return mSpanSize;
    }

    public void setSpanSize(int spanSize) {
        mSpanSize = spanSize;
    }

    /**
     * True when the duration is neither empty nor exactly "0"; a value such as "00:00" still
     * counts as present.
     */
    public boolean hasDuring() {
        return !TextUtils.isEmpty(getDuration()) && !TextUtils.equals("0", getDuration());
    }


    /**
     * Maps a video to one of two adapter layouts: the three rich templates get
     * VIEW_TYPE_RICH_CONTENT and any other tpl, including null, gets VIEW_TYPE_TEXT.
     */
    @ViewType
    @Override
    public int getItemType() {
        return isRichContentViewType() ? ViewType.VIEW_TYPE_RICH_CONTENT : ViewType.VIEW_TYPE_TEXT;//双布局
    }

    @Override
    public long getModifiedTime() {
        return mModifiedTime;
    }

    @Override
    public void setModifiedTime(long modifiedTime) {
        mModifiedTime = modifiedTime;
    }

    /**
     * Exact matches against three template names; isTShow and isTOther test two of them
     * individually.
     */
    public boolean isRichContentViewType() {
        return TextUtils.equals(tpl, "T_other") || TextUtils.equals(tpl, "T_show") || TextUtils.equals(tpl, "T_movie");
    }

    public int getEncodeStatus() {
        return encodeStatus;
    }

    public void setEncodeStatus(int encodeStatus) {
        this.encodeStatus = encodeStatus;
    }

    /**
     * Only ENCODE_ALREADY counts; an encodeStatus of 2 read from the database would be reported as
     * not encoded.
     */
    public boolean isEncode() {
        return encodeStatus == ENCODE_ALREADY;
    }

    /**
     * Maps the boolean onto the two constants so encodeStatus only ever gets 0 or 1 through this
     * path.
     */
    public void setEncode(boolean encode) {
        setEncodeStatus(encode ? ENCODE_ALREADY : ENCODE_NOT);
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getLatestEpisode() {
        return latestEpisode;
    }

    public void setLatestEpisode(String latestEpisode) {
        this.latestEpisode = latestEpisode;
    }

    /**
     * True when the two strings match exactly, including when both are null; "12" and "012" do not
     * match.
     */
    public boolean complete() {
        return TextUtils.equals(getEpisodeCount(), getLatestEpisode());
    }

    public String getCount() {
        return count;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public void setParentPicture(String parentPicture) {
        this.parentPicture = parentPicture;
    }

    /**
     * Typedef-style marker for view type ints: CLASS retention keeps it out of runtime reflection,
     * and the two constants are the values getItemType returns.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.METHOD})
    public @interface ViewType {
        int VIEW_TYPE_TEXT = 2;
        int VIEW_TYPE_RICH_CONTENT = 1;

    }

    /**
     * The parcel holds no file descriptors, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Collects values before a Video is built; it is filled either through the fluent setters or
     * in one step by consumeCursor, and build passes it to the Video(Builder) constructor.
     */
    public static final class Builder implements Cloneable {
        private int id;
        private String code;
        private int type;
        private String tpl;
        private String nickname;
        private String episodeNumber;
        private String latestEpisode;
        private int status;
        private int tag;
        private String playCount;
        private String summary;
        private String genre;
        private String duration;
        private String rating;
        private String director;
        private String cast;
        private String region;
        private String releaseDate;
        private String language;
        private String imdb;
        private Image episodePicture;
        private String hasSubtitle;
        private String title;
        private String views;
        private String shareLink;
        private String publishTime;

        private String parentCode;
        private String parentTitle;
        private String parentPicture;

        private String episodeCount;

        private long totalSize;
        /**
         * -1 is the value defaultContentValues writes to download_status, so a video built without
         * download data starts in that state.
         */
        private int downloadStatus = -1;
        private int downloadProgress;
        private String localFilePath;
        private String url;
        private String mime;
        private String bitrate;
        private String resolution;
        private String cookie;
        private long modifiedTime;
        private String authorId;
        private Member member;
        private Image parentPictures;
        private String errorInfo;
        private String ticket;
        private String count;
        private int encodeStatus;

        /**
         * Rejects null and empty codes with IllegalArgumentException, because equals compares
         * videos by code.
         */
        public Builder code(String code) {
            if (TextUtils.isEmpty(code)) {
                throw new IllegalArgumentException("code is null");
            }
            this.code = code;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder tpl(String tpl) {
            this.tpl = tpl;
            return this;
        }

        public Builder views(String views) {
            this.views = views;
            return this;
        }

        public Builder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder imdb(String imdb) {
            this.imdb = imdb;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder member(Member member) {
            this.member = member;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        /**
         * Stores the number as its decimal text, for example 5 becomes "5", so both overloads fill
         * the same String field.
         */
        @Deprecated
        public Builder playCount(int playCount) {
            this.playCount = playCount + "";
            return this;
        }

        public Builder playCount(String playCount) {
            this.playCount = playCount;
            return this;
        }

        public Builder hasSubtitles(String hasSubtitle) {
            this.hasSubtitle = hasSubtitle;
            return this;
        }

        public Builder episodeNumber(String episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public Builder summary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder genre(String genre) {
            this.genre = genre;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder rating(String rating) {
            this.rating = rating;
            return this;
        }

        public Builder director(String director) {
            this.director = director;
            return this;
        }

        public Builder cast(String cast) {
            this.cast = cast;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder releaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder parentCode(String parentCode) {
            this.parentCode = parentCode;
            return this;
        }

        public Builder parentTitle(String parentTitle) {
            this.parentTitle = parentTitle;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder shareLink(String shareLink) {
            this.shareLink = shareLink;
            return this;
        }

        public Builder publishTime(String publishTime) {
            this.publishTime = publishTime;
            return this;
        }

        public Builder modifiedTime(long modifiedTime) {
            this.modifiedTime = modifiedTime;
            return this;
        }

        public Builder resolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder authorId(String authorId) {
            this.authorId = authorId;
            return this;
        }

        /**
         * Builds a fresh Builder copying the code, template, descriptive text, episode picture,
         * parent fields, author id, nickname and share link; id, views, playCount, download state,
         * modified time and the other fields start at their defaults. The episodePicture reference
         * is shared, so the episodePicture(String) setter on either builder changes the same
         * Image.
         */
        @Override
        public Builder clone() {
            Builder builder = new Builder();
            builder.code = code;
            builder.type = type;
            builder.tpl = tpl;
            builder.episodeNumber = episodeNumber;
            builder.status = status;
            builder.tag = tag;
            builder.imdb = imdb;
            builder.title = title;
            builder.summary = summary;
            builder.genre = genre;
            builder.duration = duration;
            builder.rating = rating;
            builder.director = director;
            builder.cast = cast;
            builder.region = region;
            builder.releaseDate = releaseDate;
            builder.language = language;
            builder.episodePicture = episodePicture;
            builder.parentCode = parentCode;
            builder.parentTitle = parentTitle;
            builder.parentPicture = parentPicture;
            builder.authorId = authorId;
            builder.nickname = nickname;
            builder.shareLink = shareLink;
            return builder;
        }

        /**
         * Fills the builder from the cursor's current row, which must have every column named
         * here; getColumnIndex returns -1 for a missing column and the following get call then
         * fails. The cursor is neither moved nor closed.
         */
        public Builder consumeCursor(Cursor cursor) {
            // id is taken from column 0, so the query's first column must be the row id.
            this.id = cursor.getInt(0);
            this.code = cursor.getString(cursor.getColumnIndex("code"));
            this.type = cursor.getInt(cursor.getColumnIndex("type"));

            // Rows whose text episode number is empty fall back to the integer column, for example
            // episode_no 5 gives "5".
            this.episodeNumber = cursor.getString(cursor.getColumnIndex("episode_no_str"));
            if (TextUtils.isEmpty(episodeNumber)) {
                this.episodeNumber = cursor.getInt(cursor.getColumnIndex("episode_no")) + "";
            }
            this.status = cursor.getInt(cursor.getColumnIndex("status"));
            this.tag = cursor.getInt(cursor.getColumnIndex("tag"));
            this.imdb = cursor.getString(cursor.getColumnIndex("imdb"));
            this.title = cursor.getString(cursor.getColumnIndex("title"));
            this.summary = cursor.getString(cursor.getColumnIndex("summary"));
            this.genre = cursor.getString(cursor.getColumnIndex("genre"));
            this.duration = cursor.getString(cursor.getColumnIndex("duration"));
            this.rating = cursor.getString(cursor.getColumnIndex("rating"));
            this.director = cursor.getString(cursor.getColumnIndex("director"));
            this.cast = cursor.getString(cursor.getColumnIndex("cast"));
            this.region = cursor.getString(cursor.getColumnIndex("region"));
            this.releaseDate = cursor.getString(cursor.getColumnIndex("release_date"));
            this.language = cursor.getString(cursor.getColumnIndex("language"));
            // Goes through the setter so an empty stored picture leaves episodePicture untouched
            // instead of creating an empty Image.
            this.episodePicture(cursor.getString(cursor.getColumnIndex("video_picture")));
            this.parentPicture(cursor.getString(cursor.getColumnIndex("parent_picture")));
            this.parentCode = cursor.getString(cursor.getColumnIndex("parent_code"));
            this.parentTitle = cursor.getString(cursor.getColumnIndex("parent_title"));

            this.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
            this.downloadProgress = cursor.getInt(cursor.getColumnIndex("download_progress"));
            this.totalSize = cursor.getLong(cursor.getColumnIndex("size"));
            this.localFilePath = cursor.getString(cursor.getColumnIndex("local_url"));
            this.url = cursor.getString(cursor.getColumnIndex("url"));
            this.mime = cursor.getString(cursor.getColumnIndex("mime"));
            this.bitrate = cursor.getString(cursor.getColumnIndex("bitrate"));
            this.cookie = cursor.getString(cursor.getColumnIndex("cookie"));
            this.encodeStatus = cursor.getInt(cursor.getColumnIndex("decode_status"));

            // Template, resolution, author and share link go through the fluent setters, which
            // assign directly just like the other fields.
            this.modifiedTime(cursor.getLong(cursor.getColumnIndex("modified_time")));
            this.tpl(cursor.getString(cursor.getColumnIndex("template")));
            this.resolution(cursor.getString(cursor.getColumnIndex("download_resolution")));
            this.authorId(cursor.getString(cursor.getColumnIndex("author_id")));
            this.nickname(cursor.getString(cursor.getColumnIndex("author_name")));
            this.errorInfo = cursor.getString(cursor.getColumnIndex("error_info"));
            this.ticket = cursor.getString(cursor.getColumnIndex("ticket"));
            this.shareLink(cursor.getString(cursor.getColumnIndex("share_url")));
            return this;
        }

        /**
         * Ignores null or empty values; otherwise creates the Image on first use and calls
         * setImage on it, so repeated calls all go to the same Image.
         */
        public Builder episodePicture(String episodePicture) {
            if (TextUtils.isEmpty(episodePicture)) {
                return this;
            }
            if (this.episodePicture == null) {
                this.episodePicture = new Image();
            }
            this.episodePicture.setImage(episodePicture);
            return this;
        }

        /**
         * Each call creates a new Video from the builder's current values, so one builder can
         * produce several videos.
         */
        public Video build() {
            return new Video(this);
        }

        public Builder parentPictures(Image parentPictures) {
            this.parentPictures = parentPictures;
            return this;
        }

        public Builder parentPicture(String parentPicture) {
            this.parentPicture = parentPicture;
            return this;
        }

        public Builder latestEpisode(String latestEpisode) {
            this.latestEpisode = latestEpisode;
            return this;
        }

        public Builder episodeCount(String episodeCount) {
            this.episodeCount = episodeCount;
            return this;
        }

        public Builder count(String count) {
            this.count = count;
            return this;
        }
    }
}
