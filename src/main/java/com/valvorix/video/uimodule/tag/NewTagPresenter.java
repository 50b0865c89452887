/*
 * Loads pages of tag videos and keeps one growing list that is pushed whole to the view after each
 * response. loadTagVideos runs the repository call on an IO thread and handles the result on the
 * main thread. A fresh load empties the list first; a load-more merges the new items in and tells
 * the view whether paging has ended. getPageNum works out the next page from how many items are
 * held, at 20 per page, so the list should only change through these responses.
 */
package com.valvorix.video.uimodule.tag;

import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.taglist.vo.PostsDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class NewTagPresenter implements NewTagContract.Presenter {

    private final NewTagContract.View mView;
    private final PostsDataSource mRepository;

    /**
     * Posts from every page loaded so far; the subscriber writes it and getPageNum reads its size.
     */
    private List<StaticPost> mData;


    @Inject
    public NewTagPresenter(NewTagContract.View view, PostsRepository repository) {
        mView = view;
        mRepository = repository;
        mData = new ArrayList<>();
    }

    @Override
    public void loadTagVideos(String tagId, String mode, boolean isLoadMore) {
        Timber.d("load tag videos ");
        // An inactive view gets no request, so no callbacks reach it.
        if (mView.isInactive()) return;
        if (!isLoadMore) mView.showProgress(true);
        Timber.d("load tag videos %s, %s", tagId, mode);
        // The page size of 20 must match the divisor in getPageNum, or pages get skipped or
        // fetched twice.
        mRepository.getTagVideos(tagId, mode, getPageNum(isLoadMore), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    Timber.d("static posts %s", list);
                    if (!isLoadMore) mData.clear();

                    if (isLoadMore) {
                        // Paging ends when the page returns nothing, or when every item it returns
                        // is already held, so the page added nothing new.
                        if (mData.containsAll(list) || list.size() == 0) {
                            mView.loadmoreEnd();
                        } else {
                            mView.loadmoreComplete();
                        }
                    }
                    // Removing and then re-adding moves items that are already held to the end, in
                    // the response's order, instead of duplicating them; this depends on
                    // StaticPost equality.
                    mData.removeAll(list);
                    mData.addAll(list);

                    mView.showVideos(mData);
                    mView.showProgress(false);
                }, throwable -> {
                    Timber.e(throwable, "load tag videos failed %s, %s", tagId, mode);
                    mView.showProgress(false);
                    // Only a failed load-more is reported to the view; a failed fresh load just
                    // hides the progress.
                    if (isLoadMore) mView.loadmoreFailed();
                }, () -> mView.showProgress(false));

    }


    /**
     * Integer division gives the next page: with 45 items held, 45 / 20 + 1 = 3; a fresh load
     * always asks for page 1.
     */
    public int getPageNum(boolean isLoadMore) {
        if (!isLoadMore) {
            return 1;
        } else {
            if (mData == null) return 1;
            return mData.size() / 20 + 1;
        }
    }
}
