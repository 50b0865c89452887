package com.valvorix.video.model.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Database syntax, tables, columns etc.
 */
public final class ProviderContract {

    /**
     * DbProvider's matcher patterns use this same string, so a uri built with any other authority
     * matches none of them.
     */
    public static final String AUTHORITY = "com.watch.me.provider";

    public static final class Video implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ProviderContract.AUTHORITY + "/" + Video.TABLE);
        public static final String TABLE = "video";
        public static final String TYPE = "type";//video type
        public static final String URL = "url"; // Original url of m3u8 or single file
        public static final String LOCAL_URL = "local_url"; // url of video already be downloaded.
        public static final String TAG = "tag";
        public static final String CODE = "code";
        public static final String RELEASE_DATE = "release_date";
        public static final String EPISODES = "episodes";
        public static final String SIZE = "size";
        public static final String BITRATE = "bitrate";
        public static final String RATING = "rating";
        public static final String SUMMARY = "summary";
        public static final String IMDB = "imdb";
        public static final String MIME_TYPE = "mime";
        public static final String LANGUAGE = "language";
        public static final String REGION = "region";
        public static final String DURATION = "duration";
        public static final String STATUS = "status"; // status of upload
        public static final String TITLE = "title";
        public static final String GENRE = "genre"; // category
        public static final String CAST = "cast";
        public static final String DIRECTOR = "director";
        public static final String SHARE_URL = "share_url";
        public static final String COOKIE = "cookie";
        public static final String AUTHOR_NAME = "author_name";
        public static final String AUTHOR_ID = "author_id";
        /**
         * Same stored name, episode_no, as Episodes.EPISODE_NUMBER.
         */
        public static final String EPISODE_NUMBER = "episode_no";
        public static final String EPISODE_NUMBER_STRING = "episode_no_str";
        public static final String VIDEO_PICTURE = "video_picture";
        public static final String PARENT_CODE = "parent_code";
        public static final String VIDEO_SOURCE_TICKET = "ticket";
        //Download status
        public static final String DOWNLOAD_STATUS = "download_status";
        public static final String PARENT_PICTURE = "parent_picture";
        public static final String PARENT_TITLE = "parent_title";
        public static final String MODIFIED_TIME = "modified_time";
        public static final String DOWNLOAD_RESOLUTION = "download_resolution";
        public static final String DOWNLOAD_PROGRESS = "download_progress";
        /**
         * The stored column is decode_status, so SQL built with this constant uses that value,
         * whatever the constant's own name suggests.
         */
        public static final String ENCODE_STATUS = "decode_status";
        public static final String ERROR_INFO = "error_info";
        public static final String TEMPLATE = "template";
        public static final String INDEX_TABLE = "idx_video_code";
        public static final String INDEX_TABLE_ON_PARENT_CODE = "idx_video_parent_code";
        /**
         * Stored as details_region_id, which differs from Channel.REGION_ID's region_id, so the
         * two constants are not interchangeable in SQL.
         */
        public static final String REGION_ID = "details_region_id";

        private Video() {
        }
    }

    public static final class ChannelContents implements BaseColumns {
        /**
         * The path segment channels_contents becomes the table name in DbProvider.getTableName. No
         * match code is registered for it, so a delete or update uri with an id appended gets no
         * _id filter.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + ProviderContract.AUTHORITY + "/" + ChannelContents.TABLE);
        public static final String TABLE = "channels_contents";
        public static final String CHANNEL_ID = "channel_id"; // channel id
        public static final String PAGE = "page"; // page number
        public static final String RAW_DATA = "raw_data"; // the data serialized to local cache
        /**
         * Stored as update_time, unlike the modified_time name used by Video, User, Channel and
         * PlayHistory.
         */
        public static final String UPDATED_TIME = "update_time"; // data updated time

        private ChannelContents() {
        }
    }

    public static final class User implements BaseColumns {
        /**
         * Refers to AUTHORITY directly instead of through the ProviderContract prefix that Video
         * uses; both resolve to the same constant.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + User.TABLE);
        public static final String TABLE = "users";
        public static final String USER_ID = "user_id";
        /**
         * USER_NAME is stored under the bare column name "name", and NICK_NAME under "nickname".
         */
        public static final String USER_NAME = "name";
        public static final String NICK_NAME = "nickname";
        public static final String AVATAR = "avatar";
        public static final String BIRTHDAY = "birthday";
        public static final String GENDER = "gender";
        public static final String SLOGAN = "slogan";
        public static final String FOLLOWERS = "followers";
        public static final String FOLLOWINGS = "followings";
        public static final String MODIFIED_TIME = "modified_time";

        private User() {
        }
    }

    public static final class TrendingPost implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TrendingPost.TABLE);
        public static final String TABLE = "trending_post";
        public static final String SEQUENCE_ID = "sequence_id";
        public static final String CODE = "code";
        public static final String TITLE = "title";
        public static final String TEMPLATE_ID = "template_id";
        /**
         * Several stored names differ from their constant names: COVER_URL is image_url, IS_FOLLOW
         * is follow_status and SHARES_NUMBER is shares, so SQL must use these values.
         */
        public static final String COVER_URL = "image_url";
        public static final String DURATION = "duration";
        public static final String RESOLUTION = "resolution";
        public static final String TAGS = "tags";
        public static final String VIEWS = "views";
        public static final String LIKES_NUMBER = "likes_number";
        public static final String SHARES_NUMBER = "shares";
        public static final String SHARE_LINK = "share_link";
        public static final String COMMENTS_NUMBER = "comments_number";
        /**
         * AUTHOR and AUTHOR_ID reuse Video's stored names, author_name and author_id.
         */
        public static final String AUTHOR = "author_name";
        public static final String AUTHOR_ID = "author_id";
        public static final String AUTHOR_AVATAR = "author_avatar";
        public static final String IS_FOLLOW = "follow_status";
        /**
         * Comments are flattened into two numbered slots per row, each with text, user id and user
         * name; a third comment has no column.
         */
        public static final String COMMENT1 = "comment1";
        public static final String COMMENT_USERID1 = "comment_userid1";
        public static final String COMMENT_USERNAME1 = "comment_user1";
        public static final String COMMENT2 = "comment2";
        public static final String COMMENT_USERID2 = "comment_userid2";
        public static final String COMMENT_USERNAME2 = "comment_user2";

        private TrendingPost() {
        }
    }

    public static final class Channel implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ProviderContract.AUTHORITY + "/" + Channel.TABLE);
        public static final String TABLE = "channels";
        public static final String REGION_ID = "region_id";
        public static final String TAB_NAME = "tab_name";
        public static final String CHANNEL = "channel"; // channel name
        public static final String MODIFIED_TIME = "modified_time";

        private Channel() {
        }
    }

    public static final class UploadInfo implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + UploadInfo.TABLE);
        public static final String TABLE = "uploadinfo";
        /**
         * Several values are camelCase (upId, upSize, upTime); SQLite matches column names without
         * regard to case, so lower-case spellings resolve to the same columns.
         */
        public static final String UPID = "upId";
        public static final String PATH = "path";
        public static final String TAG = "tag";
        public static final String CONTENT = "content";
        /**
         * BLOCKIND is stored as blockin, a value that differs from the constant's name.
         */
        public static final String BLOCKIND = "blockin";
        public static final String SIZE = "size";
        public static final String TOUCHCODE = "touchcode";
        public static final String UPSIZE = "upSize";
        public static final String STATUS = "status";
        public static final String UPTIME = "upTime";
        public static final String DURATION = "duration";
        public static final String RESOLUTION = "resolution";
        public static final String THUMBNAILS = "thumbnails"; //视频播放器播放视频时的预览缩略图
        public static final String VIEWS = "views";
        public static final String RATING = "rating";
        public static final String UPURI = "upuri";

        private UploadInfo() {
        }
    }

    public static final class Subtitles implements BaseColumns {

        public static final String TABLE = "subtitles";
        /**
         * Here TABLE is declared before CONTENT_URI, the reverse of the other classes; both orders
         * give the same uri because TABLE is a compile-time constant.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + ProviderContract.AUTHORITY + "/" + TABLE);
        /**
         * Shares the stored name code with Video, Episodes, Metadata, PlayHistory and
         * TrendingPost. DbProvider registers subtitles both with and without a numeric id.
         */
        public static final String CODE = "code";
        public static final String ON = "subtitle_on"; // is this subtitle file on;
        public static final String TIMELINE_OFFSET = "timeline_offset";
        public static final String LANGUAGE_CODE = "language_code"; // language of this subtitle file
        public static final String PATH = "path";// local url of subtitle file.
        public static final String POSITION = "position"; //  position of subtitle file in list.

        private Subtitles() {
        }
    }

    public static final class PlayHistory implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PlayHistory.TABLE);

        /**
         * TITLE and COVER are stored as video_title and video_cover rather than bare title and
         * cover; PARENT_CODE matches Video's parent_code.
         */
        public static final String TABLE = "play_histories";
        public static final String TITLE = "video_title";
        public static final String COVER = "video_cover";
        public static final String PLAY_POSITION = "play_position";
        public static final String CODE = "code";
        public static final String PARENT_CODE = "parent_code";
        public static final String MODIFIED_TIME = "modified_time";
        public static final String RATE = "rate";

        private PlayHistory() {
        }
    }

    public static final class Episodes implements BaseColumns {
        /**
         * Registered in DbProvider both as a bulk path and with a numeric id, so delete or update
         * on .../episodes/3 touches only the row whose _id is 3.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + Episodes.TABLE);
        public static final String TABLE = "episodes";
        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String M3U8_URL = "m3u8_url";
        public static final String DATA_1 = "data_1";
        public static final String EPISODE_NUMBER = "episode_no";
        public static final String METADATA_ID = "metadata_id";
        public static final String DOWNLOAD_STATUS = "download_status";
        public static final String SIZE = "size";
        public static final String EPISODE_POSTER = "episode_poster";
        public static final String DOWNLOAD_PROGRESS = "download_progress";
        public static final String CODE = "code";

        //Alias
        public static final String ALIAS_TITLE = "e_title";
        /**
         * These differ from Metadata's m_title and m_code, so one result combining both tables can
         * carry two title and two code columns without a name clash.
         */
        public static final String ALIAS_CODE = "e_code";

        private Episodes() {
        }
    }

    public static final class Metadata implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + Metadata.TABLE);
        public static final String TABLE = "metadatas";
        public static final String TYPE = "type"; // 剧集还是影片
        public static final String TITLE = "title";
        public static final String RELEASE_DATE = "release_date";
        public static final String SUMMARY = "summary"; // summary text
        public static final String RATING = "rating";
        public static final String LATEST_EPISODE = "latest_episode"; //latest episode number
        public static final String EPISODES = "episodes";//the total number of this series.
        public static final String LANGUAGE = "language";
        public static final String REGION = "region";
        public static final String GENRE = "genre";
        public static final String CAST = "cast";
        public static final String DURATION = "duration";
        public static final String DIRECTOR = "director";
        /**
         * Same stored name, code, as Episodes.CODE; ALIAS_CODE below lets both appear in one
         * result.
         */
        public static final String CODE = "code";

        //Alias
        public static final String ALIAS_TITLE = "m_title";
        public static final String ALIAS_CODE = "m_code";

        private Metadata() {
        }
    }
}
