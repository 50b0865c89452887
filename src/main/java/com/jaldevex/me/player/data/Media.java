/*
 * Describes one playable item: id, content URI, title, playback position, share link, cover image
 * URL and a type string. It can travel in a Bundle or Intent as a Parcelable. Two Media are equal
 * when their URIs are equal, and hashCode follows the URI too, so id and title play no part in set
 * or map lookups.
 */
package com.jaldevex.me.player.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class Media implements Parcelable {

	private String mId;

	private Uri mediaUri;

	private String mTitle;
	private long mPosition;
	private String mShareLink;
	private String mCoverImgUrl;
	private String mediaType;

	public Media(@NonNull String mediaId, Uri mediaUri, @NonNull String title, @IntRange(from = 0) long position) {
		this(mediaUri);
		mId = mediaId;
		mTitle = title;
		mPosition = position;
	}

	public Media(Uri media) {
		this.mediaUri = media;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and changing one side without
	 * the other misaligns every later field. mediaType is not among them, so it comes back null
	 * after parcelling.
	 */
	protected Media(Parcel in) {
		mId = in.readString();
		mediaUri = in.readParcelable(Uri.class.getClassLoader());
		mTitle = in.readString();
		mPosition = in.readLong();
		mShareLink = in.readString();
		mCoverImgUrl = in.readString();
	}

	public static final Creator<Media> CREATOR = new Creator<Media>() {
		@Override
		public Media createFromParcel(Parcel in) {
			return new Media(in);
		}

		@Override
		public Media[] newArray(int size) {
			return new Media[size];
		}
	};

	public String getTitle() {
		return mTitle;
	}

	public long getPosition() {
		return mPosition;
	}

	public void setPosition(long position) {
		mPosition = position;
	}

	public String getShareLink() {
		return mShareLink;
	}

	public void setShareLink(String shareLink) {
		mShareLink = shareLink;
	}

	public String getCoverImgUrl() {
		return mCoverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		mCoverImgUrl = coverImgUrl;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Media media = (Media) o;

		return getMediaUri().equals(media.getMediaUri());
	}

	public final Uri getMediaUri() {
		return mediaUri;
	}

	/**
	 * Returns the URI's string form, or an empty string when no URI is set. MediaCache.getMediaUrl
	 * passes this value on unchanged.
	 */
	public String getMediaUrl() {
		if (mediaUri == null) {
			return "";
		}
		return mediaUri.toString();
	}

	public void setMediaUri(Uri mediaUri) {
		this.mediaUri = mediaUri;
	}

	public String getId() {
		return mId;
	}

	@Override
	public int hashCode() {
		return getMediaUri().hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mId);
		dest.writeParcelable(mediaUri, flags);
		dest.writeString(mTitle);
		dest.writeLong(mPosition);
		dest.writeString(mShareLink);
		dest.writeString(mCoverImgUrl);
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public boolean isGifMedia() {
		// True only when the URI text ends in ".gif" with that exact case. A trailing query string
		// or ".GIF" gives false.
		return mediaUri != null && !TextUtils.isEmpty(mediaUri.toString()) && mediaUri.toString().endsWith(".gif");
	}

	@Override
	public String toString() {
		return "Media{" +
				"mediaUri=" + mediaUri +
				", mId='" + mId + '\'' +
				", mTitle='" + mTitle + '\'' +
				", mPosition=" + mPosition +
				", mShareLink='" + mShareLink + '\'' +
				", mCoverImgUrl='" + mCoverImgUrl + '\'' +
				'}';
	}
}
