/*
 * Presenter for the short video detail screen. Each method starts an RxJava request on a
 * repository, runs it on the io scheduler, and hands the result to the view on the Android main
 * thread. User lookups and follow changes go through UserRepository, and likes and post details go
 * through PostRepository. The subscriptions are not stored, and three of the five methods return
 * early when the view reports itself inactive.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoDetailPresenter implements ShortVideoDetailContract.Presenter {

    private final ShortVideoDetailContract.View mView;
    private final PostRepository mPostRepository;
    protected final UserRepository mUserRepository;

    private final Context mContext;

    @Inject
    public ShortVideoDetailPresenter(ShortVideoDetailContract.View view,
                                     UserRepository userRepository, PostRepository postRepository) {
        mView = view;
        mUserRepository = userRepository;
        mPostRepository = Preconditions.checkNotNull(postRepository);
        // The context is read once here, so the view must already be able to supply one at
        // construction; subscribeUser later uses it for the follow cache.
        mContext = mView.getContext();
    }

    @Override
    public void requestUserInfo(String userToken, String uid) {
        if (mView.isInactive()) {
            return;
        }
        // Null members are filtered out, so a successful but empty load leaves the view as it is,
        // while a failed load calls showUserInfo with null.
        mUserRepository.loadUserInfo(uid, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .filter(member -> member != null)
                .subscribe(member -> mView.showUserInfo(member), error -> mView.showUserInfo(null));
    }

    @Override
    public void sendPostLike(final String postId, String userToken) {
        if (mView.isInactive()) {
            return;
        }
        // The postId travels with the result so the view can match it to the liked post; any error
        // reports false for that post.
        mPostRepository.likePost(postId, userToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> mView.showSendingLikeResult(postId, true),
                        error -> mView.showSendingLikeResult(postId, false));
    }

    @Override
    public void getCreatorInfo(String userId, final String userToken) {
        if (mView.isInactive()) {
            return;
        }
        // Unlike requestUserInfo, no null filter is applied, and failures are dropped without
        // touching the view.
        mUserRepository.loadUserInfo(userId, false).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(member -> mView.displayUser(member), error -> {
                });
    }

    @Override
    public void subscribeUser(String userToken, final String toUid, @SubscribeAction int action) {


        // The cache is written only when the request completes, and it stores isSuccess itself, so
        // a refused follow is recorded too; an error only updates the view with false.
        mUserRepository.subscribeUser(toUid, action).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(isSuccess -> {
                    mView.followResult(isSuccess);
                    DualCacheUtil.getInstance(mContext).cacheFollow(mContext, toUid, action, isSuccess);
                }, error -> mView.followResult(false));
    }
    @Override
    public void getPost(String postId, String userToken) {
        // Only a successful response reaches displayPost; unsuccessful responses and errors leave
        // the view unchanged.
        mPostRepository.getPostDetail(postId,userToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if(response.isSuccessful()){
                        mView.displayPost(response.getPost());
                    }
                },error -> {

                });

    }
}
