/*
 * Full-screen host activity for PlayerFragment. show packs the media and the auto-exit flag into
 * the launching intent under PlayerFragment's keys, and onCreatePane creates the fragment. While
 * the activity is resumed, it listens on RxBus for UploadResultEvent and shows a short toast for a
 * successful upload whose file type is "25". The subscription is cancelled in onPause and after
 * back is pressed.
 */
package com.valvorix.video.uimodule.shortvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.player.data.Media;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.RxBus;
import com.valvorix.video.uimodule.shortvideoplayer.vo.UploadResultEvent;

import rx.Subscription;

public class FullScreenPlayer extends BaseActivity {

    private PlayerFragment mFragment;
    /**
     * Current RxBus subscription; it stays null until the first onResume.
     */
    private Subscription mRxShareWiseSub;

    /**
     * The flag is stored under EXTRA_AUTO_EXIT, the same key PlayerFragment reads its auto-exit
     * setting from.
     */
    public static void show(Context context, @NonNull Media media, boolean autoExitIfPortrait) {
        Intent intent = new Intent(context, FullScreenPlayer.class);
        intent.putExtra(PlayerFragment.EXTRA_DATA, media);
        intent.putExtra(PlayerFragment.EXTRA_AUTO_EXIT, autoExitIfPortrait);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes to the bus on every resume and replaces the stored subscription.
        // onPause and onBackPressed cancel the stored one.
        revShareValvorixEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because onPause always comes between two resumes, cancelling here keeps at most one bus
        // subscription alive.
        if (mRxShareWiseSub != null && !mRxShareWiseSub.isUnsubscribed()) {
            mRxShareWiseSub.unsubscribe();
        }
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    /**
     * Builds the fragment with no arguments and keeps a reference in mFragment.
     */
    @Override
    protected Fragment onCreatePane() {
        mFragment = new PlayerFragment();
        return mFragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back is handled while the activity is still resumed, so this cancel runs before onPause;
        // the isUnsubscribed check there then skips a second unsubscribe.
        if (mRxShareWiseSub != null && !mRxShareWiseSub.isUnsubscribed()) {
            mRxShareWiseSub.unsubscribe();
        }
    }

    private void revShareValvorixEvent() {
        mRxShareWiseSub = RxBus.getInstance().toObserverable(UploadResultEvent.class)
                .subscribe(uploadResultEvent -> {
                    // Both conditions must hold, so a failed upload or any other file type shows
                    // no toast.
                    if (uploadResultEvent.isSuccess()
                            && TextUtils.equals(uploadResultEvent.getFileType(), "25")) {
                        NoticeUtil.toastShort(this, R.string.text_repost_gif_success);

                    }
                });

    }
}
