/*
 * Carries out the post screen's requests: each method subscribes to a repository call on the io
 * scheduler, receives on the main thread and reports to the view. Post calls go to PostRepository
 * and user calls go to UserRepository. The view's context is read once at construction and used by
 * the follow cache. Play and download share the same access check and differ only in which view
 * method receives the media; delete returns the caller's position with its result.
 */
package com.valvorix.video.uimodule.shortvideocomment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.uimodule.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class CommentVideoPresenter implements CommentVideoContract.Presenter {


    private final CommentVideoContract.View mView;
    private final PostRepository mPostRepository;
    private final UserRepository mUserRepository;
    private final Context mContext;

    @Inject
    public CommentVideoPresenter(@NonNull CommentVideoContract.View view,
                                 @NonNull PostRepository postRepository,
                                 UserRepository userRepository) {
        mView = view;
        // The view must be able to return a context when the presenter is built; it is read only
        // here.
        mContext = mView.getContext();
        mPostRepository = postRepository;
        mUserRepository = userRepository;
    }

    @Override
    public void sendPostLike(String postId, String userToken, @CommentVideoContract.LikeType int type) {
       // Only POST_LIKE sends a like. Every other value, not just POST_UNLIKE, sends an
       // unlike.
       if(type == CommentVideoContract.POST_LIKE) {
            mPostRepository.likeUserPost(postId, userToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(likeResult ->  mView.displayLikePost(likeResult),
                            error -> Timber.d("send like failed"));
        }else{
           mPostRepository.unlikePost(postId, userToken)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(likeResult ->  Timber.d("send unlike success"),
                           error -> Timber.d("send unlike failed"));

        }
    }

    @Override
    public void getPost(String postId, String userToken) {
        // Only a successful response reaches displayPost; an unsuccessful response or an error
        // leaves the view unchanged.
        mPostRepository.getPostDetail(postId, userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> { if (res.isSuccessful()) mView.displayPost(res.getPost());},
                        t -> {});
    }

    @Override
    public void getCreatorInfo(String userId, String userToken) {
        // Only userId is sent; an error is dropped, so displayUser is called only on success.
        mUserRepository.loadUserInfo(userId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe( mem -> mView.displayUser(mem), e -> {});
    }

    @Override
    public void subscribeUser(String userToken, String userId, @SubscribeAction int actionId) {
        // userToken is not passed; the repository receives just the target user and the action.
        mUserRepository.subscribeUser(userId, actionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(isSucc -> {mView.followResult(isSucc);
                  // The cache is written after the view is told, with the result whether true or
                  // false; an error skips the cache and reports false.
                  DualCacheUtil.getInstance(mContext).cacheFollow(mContext,userId,actionId,isSucc);
                },
                        e -> mView.followResult(false));
    }

    @Override
    public void loadVideoSourceUrl(String postId, String userToken) {
        // Asks for access with the action "play"; the filter drops a null reply, in which case the
        // view gets no call at all.
        mPostRepository.authVideoAccessibility("play",postId,userToken)
                .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                .filter(videoInfo -> videoInfo != null)
                .subscribe(videoInfo -> {
                    // Cases: a successful reply with no available media becomes
                    // ERROR_GET_VIDEO_SOURCE_URL; an unsuccessful reply makes no view call; a
                    // thrown error is converted by Error.adapt.
                    if (videoInfo != null && videoInfo.isSuccessful()) {
                        MediaRates source = videoInfo.getAvailableMedia();
                        if (source == null) {
                            mView.displayLoadingVideoUrlError(postId, new Error(Error.ERROR_GET_VIDEO_SOURCE_URL));
                        }else {
                            mView.playVideoOrGif(postId, source);
                        }
                    }

                }, throwable -> mView.displayLoadingVideoUrlError(postId, Error.adapt(throwable)));
    }

    @Override
    public void loadVideoSourceUrlForDownload(String postId, String userToken) {
        // Same path as loadVideoSourceUrl, including the "play" action, except that the media goes
        // to downloadVideoOrGif.
        mPostRepository.authVideoAccessibility("play",postId,userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(videoInfo -> videoInfo != null)
                .subscribe(videoInfo -> {
                    if (videoInfo != null && videoInfo.isSuccessful()) {
                        MediaRates source = videoInfo.getAvailableMedia();
                        if (source == null) {
                            mView.displayLoadingVideoUrlError(postId, new Error(Error.ERROR_GET_VIDEO_SOURCE_URL));
                        }else {
                            mView.downloadVideoOrGif(postId, source);
                        }
                    }

                }, throwable -> mView.displayLoadingVideoUrlError(postId, Error.adapt(throwable)));
    }

    @Override
    public void delPostVideo(int position,String userToken, String postId,String timestamp, String nonce) {
        // timestamp and nonce pass through unchanged to the repository.
        mPostRepository.delPostVideo(userToken,postId,timestamp,nonce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response makes no view call, while an error always reports false for
                    // the same position.
                    if (response  != null) {
                        mView.delPostResult(position,response.isSuccessful());
                        Timber.d("delPostVideo="+response.isSuccessful());
                    }
                }, error ->  {
                    mView.delPostResult(position,false);
                    Timber.e("delPostVideo="+"delPostVideo del error");
                });
    }

}
