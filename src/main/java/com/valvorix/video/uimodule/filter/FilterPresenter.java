/*
 * Loads filtered video pages from VideosRepository and feeds them to a FilterContract.View.
 * requestFilterVideos either starts again from page 1, replacing the accumulated list mData, or
 * asks for the next page (worked out from mData's size) and merges it in. The fetch runs on the io
 * scheduler and its result is delivered on the Android main thread, which is the only place mData
 * changes. Each request first clears mSubscriptions, dropping any pending fetch, and onUnsubscribe
 * does the same when the view goes away.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Filter videos page presenter
 */

public class FilterPresenter implements FilterContract.Presenter {

    private final FilterContract.View mView;

    private final VideosRepository mVideosRepository;

    /**
     * Pages are counted from 1. PAGE_SIZE is both the number of items asked for and the divisor
     * getPageNum uses to find the next page.
     */
    private static final int PAGE_START = 1;
    private static final int PAGE_SIZE =18;

    /**
     * Every video shown so far, in display order; this same list object is handed to showVideos
     * each time.
     */
    private List<Video> mData =new ArrayList<>();


    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Inject
    public FilterPresenter(FilterContract.View view, VideosRepository filterVideosRepository) {
        mView = view;
        mVideosRepository = filterVideosRepository;
    }

    @Override
    public void requestFilterVideos(String optionsString, Params params, boolean loadmore) {
        // An inactive view gets no calls at all, not even progress.
        if (mView.isInactive()) {
            return;
        }

        // Only a fresh load shows progress; a load-more reports through loadmoreComplete,
        // loadmoreEnd or loadmoreFailed instead.
        if (!loadmore) {
            mView.showProgress(true);
        }

        // Clearing first unsubscribes any fetch still in flight, so a late result for an older
        // filter cannot overwrite this one; the CompositeSubscription stays usable for the add
        // below.
        mSubscriptions.clear();
        Subscription subscription = mVideosRepository
                .fetchFilterVideos(optionsString, params,getPageNum(loadmore),PAGE_SIZE )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result-> {
                           // An unsuccessful result leaves mData as it was and is reported like a
                           // failed request.
                           if (!result.isSuccessful()) {
                               if(loadmore){
                                   mView.loadmoreFailed();
                               }else {
                                   mView.showProgress(false);
                                   mView.showErrorPage();
                               }
                               return;
                           }
                            if (!loadmore){
                                mView.showProgress(false);

                                // The old list is discarded only once a successful result arrives,
                                // so a failed refresh keeps what was on screen.
                                mData.clear();
                            }
                          List<Video> videos= result.getVideos();

                          // A page with nothing new ends the load-more: if the server repeats the
                          // last page, containsAll is true and loadmoreEnd is reported instead of
                          // appending. On a fresh load mData was just cleared, so only a null or
                          // empty page leads here.
                          if(videos==null||videos.isEmpty()||mData.containsAll(videos)){
                              if(loadmore){
                                  mView.loadmoreEnd();

                              }else {
                                  mView.showVideos(mData);
                                  mView.showEmptyPage();
                              }

                          }else{
                              // Removing and then re-adding moves repeated videos (by equals) to
                              // the end instead of duplicating them; e.g. mData [a,b,c] with page
                              // [c,d] becomes [a,b,c,d].
                              mData.removeAll(videos);
                            mData.addAll(videos);
                            mView.showVideos(mData);

                              // Also called after a fresh load that returned videos.
                              mView.loadmoreComplete();
                          }

                },
                          e-> {
                              e.printStackTrace();
                              if(loadmore){
                                  mView.loadmoreFailed();
                              }else {
                                  mView.showProgress(false);
                                  mView.showErrorPage();
                              }

                          });

        mSubscriptions.add(subscription);
    }

    /**
     * With 36 videos loaded this gives 36/18+1 = 3. With 40 it still gives 40/18+1 = 3, so a
     * partly filled page is fetched again and the removeAll merge absorbs its repeats.
     */
    public int getPageNum(boolean loadMore){
       if(!loadMore){
           return PAGE_START;
       }


       if(mData==null){
           return PAGE_START;
       }else {
           return (mData.size()/PAGE_SIZE)+1;
       }
    }

    @Override
    public void onUnsubscribe() {
        // Cancels the pending fetch so no callback reaches the view afterwards; later requests
        // still work.
        mSubscriptions.clear();
    }
}
