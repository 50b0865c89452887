/*
 * Abstract fragment base that joins the shared fragment base to the videos view contract, and its
 * onCreate only defers to the superclass.
 */
package com.valvorix.video.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valvorix.video.uimodule.home.VideosContract;

public abstract class BaseVideosFragment extends BaseFragment implements VideosContract.View {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
