/*
 * Defines the two halves of the favorites list screen. The presenter receives page, open and
 * delete requests and answers through the view's callbacks for progress, empty state, list
 * content, navigation and per-row delete results.
 */
package com.valvorix.video.uimodule.favorite;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface MoreCollectionsContract {

    interface View extends CommonView {

        void setProgressIndicator(boolean active);

        void setEmptyVisibility(int emptyVisibility);

        void showCollections(List<Video> items, boolean isLoadMore);

        void showCollectedVideo(Video item);

        void setDeletingCollectionIndicator(int position, boolean active);

        void showVideoDeleted(int position);

        void showDeleteError(int position);

    }

    interface Presenter extends PresenterIn {

        void requestCollections(int startPage);

        void requestNextPageCollections(String preLoadItemCode, String currentItemCode);

        void openCollectedVideo(Video item);

        /**
         * The position is never used to find the item; it is only echoed back to the view
         * callbacks so the matching row can be updated or removed.
         */
        void requestDeleteVideo(String parentCode, int position, String userToken);
    }
}
