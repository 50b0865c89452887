/*
 * A poll mapped from JSON by Gson, with a nested Option type for each choice and its vote count,
 * and both types can be parcelled. Parcel reads must follow the exact field order of
 * writeToParcel. The selected option id tracks whether the user has voted, and getVotesCount adds
 * up the options' counts.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import timber.log.Timber;

public class Vote implements Parcelable {
    @SerializedName("voteid")
    private String mVoteId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("starttime")
    private String mStartTime;

    @SerializedName("endtime")
    private String mEndTime;

    @SerializedName("option")
    private List<Option> mOptions;

    @SerializedName("selected")
    private String mSelectedOptionId;

    /**
     * The read order must match writeToParcel: id, title, start, end and selected option as
     * strings, then the option list last.
     */
    protected Vote(Parcel in) {
        mVoteId = in.readString();
        mTitle = in.readString();
        mStartTime = in.readString();
        mEndTime = in.readString();
        mSelectedOptionId = in.readString();
        mOptions = in.createTypedArrayList(Option.CREATOR);
    }

    public static final Creator<Vote> CREATOR = new Creator<Vote>() {
        @Override
        public Vote createFromParcel(Parcel in) {
            return new Vote(in);
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };

    /**
     * Falls back to the title when the id is null or empty.
     */
    public String getVoteId() {
        return TextUtils.isEmpty(mVoteId) ? mTitle : mVoteId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public List<Option> getOptions() {
        return mOptions;
    }

    /**
     * False for a null, empty or "0" selection; example: "3" gives true. Each call logs the
     * selected id through Timber.
     */
    public boolean isVoted() {
        Timber.d("selected option id " + mSelectedOptionId);
        return !TextUtils.isEmpty(mSelectedOptionId) && !(TextUtils.equals(mSelectedOptionId, "0"));
    }

    public String getSelectedVoteId() {
        return mSelectedOptionId;
    }

    /**
     * Changes only the selection and leaves every option's count alone; Option.increaseVote
     * changes a count separately.
     */
    public void setSelectedVoteId(String votedOptionId) {
        mSelectedOptionId = votedOptionId;
    }

    @Override
    public String toString() {
        return "Vote{" +
                "mVoteId='" + mVoteId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mStartTime='" + mStartTime + '\'' +
                ", mEndTime='" + mEndTime + '\'' +
                ", mOptions=" + mOptions +
                ", mSelectedOptionId='" + mSelectedOptionId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVoteId);
        dest.writeString(mTitle);
        dest.writeString(mStartTime);
        dest.writeString(mEndTime);
        dest.writeString(mSelectedOptionId);
        // Writing the options last keeps the layout in step with the read order in the parcel
        // constructor.
        dest.writeTypedList(mOptions);
    }

    /**
     * Sums the votes of each option and returns 0 when there are no options. Example: options with
     * 2 and 5 votes give 7.
     */
    public int getVotesCount(){
        if(mOptions == null){
            return 0;
        }
        int count = 0;
        for (Option option : mOptions) {
            count += option.getVotes();
        }
        return count;
    }


    /**
     * One choice in a poll; its parcel order is id, title, then the vote count as an int.
     */
    public static class Option implements Parcelable {
        @SerializedName("id")
        private String mId;

        @SerializedName("title")
        private String mTitle;

        @SerializedName("vote")
        private int mVotes;

        protected Option(Parcel in) {
            mId = in.readString();
            mTitle = in.readString();
            mVotes = in.readInt();
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };

        public String getId() {
            return mId;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getVotes() {
            return mVotes;
        }

        @Override
        public String toString() {
            return "Option{" +
                    "mId='" + mId + '\'' +
                    ", mTitle='" + mTitle + '\'' +
                    ", mVotes=" + mVotes +
                    '}';
        }

        /**
         * Adds one to the count in memory only.
         */
        public void increaseVote() {
            mVotes += 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mId);
            dest.writeString(mTitle);
            dest.writeInt(mVotes);
        }
    }
}
