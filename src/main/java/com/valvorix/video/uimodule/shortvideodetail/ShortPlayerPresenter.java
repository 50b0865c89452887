/*
 * Asks PostRepository to authorize "play" access to a post with the user token, then tells the
 * view the outcome. A successful response with available rates goes to playVideoOrGif. An
 * unsuccessful response, null rates or a stream error all report ERROR_GET_VIDEO_SOURCE_URL, so
 * the view cannot tell these cases apart.
 */
package com.valvorix.video.uimodule.shortvideodetail;

import androidx.annotation.NonNull;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortPlayerPresenter implements ShortPlayerContract.Presenter {
    private final ShortPlayerContract.View mView;
    private final PostRepository mPostRepository;

    @Inject
    public ShortPlayerPresenter(@NonNull ShortPlayerContract.View view, @NonNull PostRepository postRepository) {
        this.mView = view;
        this.mPostRepository = postRepository;
    }

    @Override
    public void loadVideoSourceUrl(String token, StaticPost post) {
        // The request runs on the IO scheduler and results arrive on the Android main thread,
        // where the view may touch its widgets. Null responses are filtered out and cause no
        // callback at all.
        mPostRepository.authVideoAccessibility("play",
                post.getId(), token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(r -> r != null)
                .subscribe((response) -> {
                    // A successful response with null rates reports the same error as a failure.
                    if (response != null && response.isSuccessful()) {
                        MediaRates rates = response.getAvailableMedia();
                        if (rates != null) {
                            mView.playVideoOrGif(rates, post);
                        } else {
                            mView.displayLoadingVideoUrlError(post, new Error(Error.ERROR_GET_VIDEO_SOURCE_URL));
                        }
                    } else {
                        mView.displayLoadingVideoUrlError(post, new Error(Error.ERROR_GET_VIDEO_SOURCE_URL));
                    }
                }, (throwable) -> {
                    // The post passed in is echoed back, so the view can match the error to the
                    // post it is showing.
                    mView.displayLoadingVideoUrlError(post, new Error(Error.ERROR_GET_VIDEO_SOURCE_URL));
                });
    }
}
