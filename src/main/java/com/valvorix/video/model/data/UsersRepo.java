/*
 * Serves the home recommended-users query by forwarding it to the remote UsersDS injected under
 * the @Remote qualifier, with no caching or transformation.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.UsersDS;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Member;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class UsersRepo implements UsersDS {
    private final UsersDS mRemoteDS;

    @Inject
    public UsersRepo(@Remote UsersDS rds) {
        mRemoteDS = rds;
    }

    @Override
    public Observable<List<Member>> requestHomeRecommendedUsers() {
        return mRemoteDS.requestHomeRecommendedUsers();
    }
}
