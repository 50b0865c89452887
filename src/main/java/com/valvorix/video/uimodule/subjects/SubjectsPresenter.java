/*
 * Fetches subjects from the repository for a region and path, and drives the view's progress,
 * error and list states from the result. Each request cancels the previous one, so at most one
 * fetch is live at a time. onUnsubscribe cancels that fetch on teardown.
 */
package com.valvorix.video.uimodule.subjects;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.SubjectsRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Listens to user actions from the UI ({@link TabSubjectFragment}), retrieves the data and updates
 * the UI as required.
 */
public class SubjectsPresenter implements SubjectsContract.Presenter {

    private final SubjectsContract.View mView;

    private final SubjectsRepository mRepository;

    private final CompositeSubscription mSubscriptions;

    @Inject
    public SubjectsPresenter(SubjectsContract.View view, SubjectsRepository repository) {
        mView = view;
        mRepository = repository;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void requestSubjects(boolean updateAndDelete, String regionId,
                                String pathWithQueries) {
        // An inactive view gets no calls at all, not even the progress indicator.
        if (mView.isInactive()) {
            return;
        }
        mView.setProgressIndicator(true);
        mView.showError(null);

        // Unlike unsubscribe, clear leaves the composite usable, so the new subscription added
        // below still runs. An older fetch still in flight is cancelled and cannot overwrite newer
        // results.
        mSubscriptions.clear();

        // The repository call runs on the IO scheduler, and every callback runs on the main
        // thread, where the view may be touched.
        Subscription subscription = mRepository.fetchSubjects(pathWithQueries, regionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(
                        subjects -> {
                            Timber.d("subjects %s", subjects);
                            // A null or empty list is shown as the empty-videos error rather than
                            // as an empty list.
                            if (subjects == null || subjects.isEmpty()) {
                                mView.showError(new Error(Error.ERROR_EMPTY_VIDEOS));
                            } else {
                                mView.showSubjects(subjects);
                            }
                            mView.setProgressIndicator(false);
                        },
                        error -> {
                            mView.showError(Error.adapt(error));
                            mView.setProgressIndicator(false);
                        },
                        () -> {
                            mView.setProgressIndicator(false);
                        }
                );

        mSubscriptions.add(subscription);
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }
}
