/*
 * Contract with one call that lists the recommended users for the home screen.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Member;

import java.util.List;

import rx.Observable;

public interface UsersDS {

    Observable<List<Member>> requestHomeRecommendedUsers();

}
