/*
 * Loads a page of a user's comments by overriding the base presenter's request with the
 * repository's user-comments query. If the view is inactive, the call returns at once. Otherwise
 * it turns on the progress indicator, clears any shown error and drops earlier requests. It then
 * fetches on the IO scheduler and handles the result on the main thread. The result goes to
 * handleFetchedComments, and a failure is turned into an Error and passed to
 * handleIfGetCommentsError.
 */
package com.valvorix.video.uimodule.comment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserCommentsPresenter extends CommentPresenter {
	@Inject
	public UserCommentsPresenter(CommonView view,
	                      CommentRepository repository,
	                      VideoDetailsRepository detailsRepository,
	                      UserRepository userRepository) {
		super(view, repository, detailsRepository, userRepository);
	}

	@Override
	public void requestComments(String pathWithQueries, boolean loadMore) {
		if (mView.isInactive())
			return;

		mView.setProgressIndicator(true);
		mView.showError(null);

		// 清除正在进行的请求
		mCommentsSubscription.clear();

		// The page number comes from the inherited mPage field, not from loadMore.
		Subscription subscription = mRepository.getUserComments(pathWithQueries, mPage)
				                            .subscribeOn(Schedulers.io())
				                            .observeOn(AndroidSchedulers.mainThread())
				                            .subscribe(comments -> {
					                            Timber.d("comments %s", comments);

					                            handleFetchedComments(comments);

				                            }, e -> {
					                            Error error = Error.adapt(e);
					                            handleIfGetCommentsError(error);
				                            });
		// Adding the subscription lets the clear call in the next request cancel it if it is still
		// running.
		mCommentsSubscription.add(subscription);
	}


}
