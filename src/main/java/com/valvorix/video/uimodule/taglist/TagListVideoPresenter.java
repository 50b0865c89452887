/*
 * Presenter for the tag-list video screen. It fetches posts from PostsRepository for several feed
 * sources, looks up playable media and sends likes through PostRepository, and follows creators
 * through the user data source. Work runs on Schedulers.io() and results reach the view on the
 * main thread. Requests from loadPosts, loadMoreData, loadStaticPosts, loadActDetail,
 * loadVideoSourceUrl and sendPostLike are held in one CompositeSubscription. unsubscribe() cancels
 * them, and loadPosts clears that composite before it starts. Pages 0 and -1 count as the first
 * page.
 */
package com.valvorix.video.uimodule.taglist;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;
import com.valvorix.video.uimodule.taglist.vo.UploadInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class TagListVideoPresenter implements TagListVideoContract.Presenter {

    private final TagListVideoContract.View mView;
    private final Context mContext;
    private final PostsRepository mRepository;
    private final PostRepository mPostRepository;
    private final UserDataSource mUserRepository;
    @NonNull
    private final CompositeSubscription mSubscriptions;
    /**
     * True until a loadPosts or load-more request succeeds; after that, a non-empty first page
     * also shows the refresh toast.
     */
    private boolean mIsFirstLoad;
    /**
     * The latest media lookup and the latest like request, kept so the next call of the same kind
     * can remove them from the composite, which also unsubscribes them.
     */
    private Subscription mVideoUrlSubscription;
    private Subscription mLikeSubscription;


    @Inject
    public TagListVideoPresenter(TagListVideoContract.View trendingView,
                                 PostsRepository repository,
                                 PostRepository postRepository,
                                 UserRepository userRepository) {
        mView = Preconditions.checkNotNull(trendingView, "trending contract view cannot be null");
        // The context is taken from the view once; it is used for cached user token lookups and
        // for the follow cache.
        mContext = mView.getContext();
        mRepository = Preconditions.checkNotNull(repository, "post repository cannot be null");
        mPostRepository = Preconditions.checkNotNull(postRepository);
        mUserRepository = userRepository;
        mSubscriptions = new CompositeSubscription();
        mIsFirstLoad = true;

        Timber.tag(getClass().getSimpleName());
    }


    @Override
    public void subscribe() {
        // Nothing to do
    }

    @Override
    public void unsubscribe() {
        // clear rather than unsubscribe, so that later loads can still be added.
        mSubscriptions.clear();
    }

    @Override
    public void loadPosts(int page, String tagId, String readType) {
        // A first page shows the full progress indicator and later pages show the footer; success
        // and error hide the same one that was shown.
        if (isFirstPage(page)) {
            mView.displayProgressIndicator(true);
        } else {
            mView.displayLoadMoreView(true);
        }
        // The error is reset to null before each request; only a failed first page sets it again.
        mView.showError(null);
        // This cancels everything still pending, including load-more, media and like requests, so
        // only this request's result reaches the view.
        mSubscriptions.clear();
        Subscription subscription = getDataFromServer(tagId, page, readType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trending -> {
                    boolean refresh = false;
                    // A later page is sent with refresh true, so the view receives it as more
                    // posts; a first page goes with false.
                    if (!isFirstPage(page)) {
                        mView.displayLoadMoreView(false);
                        refresh = true;
                    } else {
                        mView.displayProgressIndicator(false);
                    }
                    mView.displayStaticPosts(trending, refresh);
                    // Example: after an earlier success, reloading page 0 and getting 12 posts
                    // shows a toast with 12; the very first load, or an empty page, shows none.
                    if (isFirstPage(page)) {
                        if (trending.size() > 0) {
                            if (!mIsFirstLoad) {
                                mView.showRefreshToast(trending.size());
                            }
                        }
                    }
                    // Set after any successful result, even an empty one.
                    mIsFirstLoad = false;
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failed first page shows the adapted error and hides the spinner; a failed
                    // later page only hides the footer and leaves the current list in place.
                    if (isFirstPage(page)) {
                        mView.showError(com.valvorix.video.model.api.Error.adapt(throwable));
                        mView.displayProgressIndicator(false);
                    } else {
                        mView.displayLoadMoreView(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private Observable<List<StaticPost>> getDataFromServer(final String tagId, int page, String requestType) {
        // The token comes from the globally cached user. Request type "3" fetches the liked posts
        // and ignores tagId; any other type goes to getLatestInfo with the type passed through.
        // The page size is fixed at 20.
        final String token = UserRepository.getGlobalCachedUser(mContext).getUserToken();
        Observable<List<StaticPost>> observable;
        if (requestType.equals("3")) {
            observable = mRepository.queryUserLikePosts(page, 20, token);
        } else {
            observable = mRepository.getLatestInfo(tagId, page, 20, token, requestType);
        }
        return observable;
    }

    /**
     * Load-more variant. When tagId is empty but tagName is set, posts are looked up by name. This
     * subscription is added to mSubscriptions, so unsubscribe() cancels it.
     */
    private void getDataFromServer(String tagId, String tagName, int page, String requestType) {
        String token = UserRepository.getGlobalCachedUser(mContext).getUserToken();
        Observable<List<StaticPost>> observable;
        // "3".equals also accepts a null requestType. A lookup by name happens only when tagId is
        // null or empty and tagName is not. Example: tagId "" with tagName "cats" queries by name.
        if ("3".equals(requestType)) {
            observable = mRepository.queryUserLikePosts(page, 20, token);
        } else if (TextUtils.isEmpty(tagId) && !TextUtils.isEmpty(tagName)) {
            observable = mRepository.queryTagPostsByTagName(tagName, page, 20, token, requestType);
        } else {
            observable = mRepository.getLatestInfo(tagId, page, 20, token, requestType);
        }
        // Unlike loadPosts, this does not clear the composite first, so several load-more requests
        // can be pending at once.
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trending -> {
                            mView.displayLoadMoreView(false);
                            // Results are always sent as more posts, with no first-page handling
                            // and no toast.
                            mView.displayStaticPosts(trending, true);
                            mIsFirstLoad = false;
                        },
                        throwable -> mView.displayLoadMoreView(false)));
    }


    @Override
    public void loadMoreData(String tagId, String tagName, int page, String requestType) {
        getDataFromServer(tagId, tagName, page, requestType);
    }

    @Override
    public void loadStaticPosts(int page, int pageSize) {
        String token = UserRepository.getUserToken(mContext);
        mSubscriptions.add(mRepository.queryFreshStaticPosts(page, pageSize, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only FreshPostsResponse is handled; a response of any other type causes no
                    // view call.
                    if (response instanceof BaseResponse.FreshPostsResponse) {
                        List<StaticPost> posts = response.getPosts();
                        List<StaticPost> list = new ArrayList<>();
                        // Only posts whose isVideoPlay() is true are shown: 10 posts with 7
                        // playable display 7.
                        for (StaticPost post : posts) {
                            if (post.isVideoPlay()) {
                                list.add(post);
                            }
                        }
                        mView.displayLoadMoreView(false);
                        mView.displayStaticPosts(list, true);
                    }
                }, throwable -> mView.displayLoadMoreView(false)));
    }

    @Override
    public void loadActDetail(String topicId, String requestType, int page, int pageSize) {
        String token = UserRepository.getUserToken(mContext);
        mSubscriptions.add(mRepository.queryDisActPosts(topicId, page, pageSize, token, requestType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topic -> {
                    // An unsuccessful topic response causes no view call.
                    if (topic.isSuccessful()) {
                        mView.displayLoadMoreView(false);
                        mView.displayStaticPosts(topic.getPosts(), true);
                    }
                }, throwable -> mView.displayLoadMoreView(false)));

    }

    @Override
    public void queryPublicVideo(String targetID, int page) {
        String token = UserRepository.getUserToken(mContext);
        mRepository.queryPublicVideo(token, targetID, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadInfos -> {
                    // The footer is hidden for every response. Each UploadInfo is unwrapped to its
                    // post, and a null or empty result sends nothing to display.
                    mView.displayLoadMoreView(false);
                    if (uploadInfos != null && uploadInfos.size() > 0) {
                        List<StaticPost> list = new ArrayList<StaticPost>();
                        for (UploadInfo info : uploadInfos) {
                            StaticPost post = info.getPost();
                            list.add(post);
                        }
                        mView.displayStaticPosts(list, true);
                    }
                }, throwable -> mView.displayLoadMoreView(false));
    }

    @Override
    public void queryUserVideo(int page, int pageSize) {
        // Same handling as queryPublicVideo, keyed only by the token and using the caller's page
        // size.
        String token = UserRepository.getUserToken(mContext);
        mRepository.queryUserVideo(token, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadInfos -> {
                    mView.displayLoadMoreView(false);
                    if (uploadInfos != null && uploadInfos.size() > 0) {
                        List<StaticPost> list = new ArrayList<StaticPost>();
                        for (UploadInfo info : uploadInfos) {
                            StaticPost post = info.getPost();
                            list.add(post);
                        }
                        mView.displayStaticPosts(list, true);
                    }
                }, throwable -> mView.displayLoadMoreView(false));
    }


    @Override
    public void loadVideoSourceUrl(final String postId, String userToken) {
        // This cancels only an earlier video URL lookup that is still in flight.
        if (mVideoUrlSubscription != null) {
            mSubscriptions.remove(mVideoUrlSubscription);
        }
        Subscription subscription = mPostRepository
                .authVideoAccessibility("play", postId, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postJsonResp -> {
                    // Success with media plays it. Success without media reports
                    // ERROR_GET_VIDEO_SOURCE_URL. A null or unsuccessful response reports a null
                    // error, and a thrown error is adapted.
                    if (postJsonResp != null && postJsonResp.isSuccessful()) {
                        MediaRates rate = postJsonResp.getAvailableMedia();
                        if (rate == null) {
                            mView.displayLoadingVideoUrlError(postId, new com.valvorix.video.model.api.Error(com.valvorix.video.model.api.Error.ERROR_GET_VIDEO_SOURCE_URL));
                        } else {
                            mView.playVideoOrGif(postId, rate);
                        }
                    } else {
                        mView.displayLoadingVideoUrlError(postId, null);
                    }
                }, throwable -> {
                    mView.displayLoadingVideoUrlError(postId, com.valvorix.video.model.api.Error.adapt(throwable));
                });
        // Kept so the next call can cancel this lookup if it is still running.
        mVideoUrlSubscription = subscription;
        mSubscriptions.add(subscription);
    }

    @Override
    public void sendPostLike(String postId, String userToken) {
        // A second like sent before the first completes cancels the first, so only the latest
        // result reaches the view.
        if (mLikeSubscription != null) {
            mSubscriptions.remove(mLikeSubscription);
        }
        Subscription subscription = mPostRepository.likePost(postId, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> mView.showSendingLikeResult(postId, true),
                        throwable -> mView.showSendingLikeResult(postId, false));
        mLikeSubscription = subscription;
        mSubscriptions.add(subscription);
    }

    @Override
    public void subscribeUser(final String userToken, String creatorId, final int action) {
        // subscribeOn works wherever it sits in the chain, so the request still runs on io and the
        // cache write runs on main. Errors are only printed.
        mUserRepository
                .subscribeUser(creatorId, action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean ->
                                DualCacheUtil.getInstance(mContext)
                                        .cacheFollow(mContext, creatorId, action, true),
                        Throwable::printStackTrace);
    }

    @Override
    public void onUnsubscribe() {

    }

    protected boolean isFirstPage(int page) {
        // Both 0 and -1 mark the first page, so either convention works for callers; page 1
        // already counts as a later page.
        return page == 0 || page == -1;
    }

}
