/*
 * Fetches filter menu definitions from VideosRepository on the io scheduler and hands them to an
 * OptionsContract.View on the main thread. loadFilterMenus shows progress, cancels any earlier
 * load and subscribes; progress is hidden when either a response or an error arrives, and only a
 * successful response reaches showOptions. onUnsubscribe cancels whatever load is still pending.
 */
package com.valvorix.video.uimodule.filter;

import com.valvorix.video.model.data.VideosRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Options Page presenter
 */

public class OptionsPresenter implements OptionsContract.Presenter {

     private final OptionsContract.View mView;
     private final VideosRepository mVideosRepository;

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Inject
    public OptionsPresenter(OptionsContract.View view, VideosRepository filterVideosRepository) {
        mView = view;
        mVideosRepository = filterVideosRepository;
    }

    @Override
    public void loadFilterMenus(String str, String optionsString, boolean fromCache) {

        if(mView.isInactive()){
            return;

        }
        mView.showProgress(true);
        // Clearing before subscribing means only the latest load can call back into the view.
        mCompositeSubscription.clear();

        Subscription subscription = mVideosRepository.fetchFilterOptions(str,optionsString,fromCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filterMenuVoListBaseResponse -> {
                          mView.showProgress(false);
                          // An unsuccessful response, like an error, only hides the progress; the
                          // view receives no options and no error call.
                          if (filterMenuVoListBaseResponse.isSuccessful()) {
                          mView.showOptions(filterMenuVoListBaseResponse.getFilterMenuVoList());
                           }
                    },
                         e->{
                             mView.showProgress(false);

                         });
        mCompositeSubscription.add(subscription);

    }

    @Override
    public void onUnsubscribe() {
        mCompositeSubscription.clear();

    }
}
