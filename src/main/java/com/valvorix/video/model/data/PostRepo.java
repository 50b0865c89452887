/*
 * Forwards post detail lookups, up/down actions and vote submissions to one injected PostDS and
 * returns its Observables unchanged, so behaviour, threading and errors all come from that source.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.data.contract.PostDS;
import com.valvorix.video.model.vo.PostSummary;

import javax.inject.Inject;

import rx.Observable;

public class PostRepo implements PostDS {

    private final PostDS mRemoteDs;

    @Inject
    public PostRepo(PostDS remoteDs) {
        mRemoteDs = remoteDs;
    }

    @Override
    public Observable<PostSummary> fetchPostDetails(String postId) {
        return mRemoteDs.fetchPostDetails(postId);
    }

    /**
     * The action is expected to be one of the values the LikeType annotation allows; nothing here
     * checks it at runtime.
     */
    @Override
    public Observable<Boolean> submitUpAndDownAction(String postId, @LikeType String action) {
        return mRemoteDs.submitUpAndDownAction(postId, action);
    }

    @Override
    public Observable<Boolean> submitVoteAction(String postId, String optionId) {
        return mRemoteDs.submitVoteAction(postId, optionId);
    }
}
