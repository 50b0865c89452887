/*
 * Post contract: details by id and two Boolean-result actions, an up or down vote typed by
 * LikeType and a vote at a position.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.vo.PostSummary;

import rx.Observable;

public interface PostDS {
    Observable<PostSummary> fetchPostDetails(String id);

    Observable<Boolean> submitUpAndDownAction(String id, @LikeType String type);

    Observable<Boolean> submitVoteAction(String id, String position);
}
