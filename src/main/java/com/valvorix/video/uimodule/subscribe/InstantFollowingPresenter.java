/*
 * Decides whether the followings strip or the guide card is shown. A signed-out user, a null or
 * empty result and a failed load all end in checkToShowGuideCard, which reads the hide flag from
 * preferences. closeGuideCard saves that flag, so every later check keeps the card hidden. Loaded
 * followings are marked as followed before they reach the view.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;

import com.valvorix.video.R;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the signed-in user's followings. When the user is signed out or the list is empty, it
 * shows the guide card instead, unless the user has closed it.
 */
public class InstantFollowingPresenter implements InstantFollowingContract.Presenter {

    private final InstantFollowingContract.View mView;

    private final UserRepository mRepository;

    private final Context mContext;

    @Inject
    public InstantFollowingPresenter(InstantFollowingContract.View view,
                              UserRepository repository) {
        this.mView = view;
        // The context is taken from the view during construction, so the view must already be able
        // to return one.
        this.mContext = mView.getContext();
        mRepository = repository;
    }

    @Override
    public void requestFollowings(int page, String userId, String accessToken) {
        // Sign-in is checked first, so userId and accessToken are never sent to the repository for
        // a signed-out user.
        if (!UserRepository.isUserSignIn(mContext)) {
            checkToShowGuideCard();
            return;
        }

        mRepository.loadObservables(userId, accessToken, new TransactionCallback<List<Member>>() {
            @Override
            public void onSuccess(List<Member> followings) {
                // A null list and an empty list are both treated as having no followings.
                if (followings != null && !followings.isEmpty()) {
                    for (Member following : followings) {
                        following.setIsFollow(true);
                    }
                    mView.showFirstPageFollowings(followings);
                } else {
                    checkToShowGuideCard();
                }
            }

            @Override
            public void onFail(Error error) {
                // A failed load falls back to the guide card so the area is never left blank, and
                // the view marks the page for another request.
                mView.showError(error);
                checkToShowGuideCard();
            }
        }, page);

    }

    private void checkToShowGuideCard() {
        LogUtils.LOGD(getClass().getSimpleName(), "addToBackStack guide card");
        // The saved preference means "hide", so its value is negated to get the card's visibility.
        mView.setGuideCardVisibility(!PreferenceUtils.getBoolean(mContext,
                mContext.getString(R.string.pref_key_hide_guide_card)));
    }

    @Override
    public void openAllFollowingsView() {
        mView.showAllMyFollowingsView();
    }

    @Override
    public void closeGuideCard() {
        // Saving true before hiding keeps the card hidden on every later checkToShowGuideCard
        // call, including after the app restarts, since the value lives in preferences.
        PreferenceUtils.saveBooleanConfig(mContext,
                mContext.getString(R.string.pref_key_hide_guide_card), true);
        mView.setGuideCardVisibility(false);
    }

    @Override
    public void openUserProfileView(Member item) {
        mView.showUserProfilePage(item);
    }

}
