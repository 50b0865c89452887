/*
 * Base Epoxy holder that binds annotated view fields with ButterKnife and keeps the bound root
 * view for subclasses.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

/**
 * 每个模型默认添加的holder，用于快速绑定base信息
 */

public abstract class BaseEpoxyHolder extends EpoxyHolder {

    private View mItemView;

    @Override
    @CallSuper
    protected void bindView( View itemView ) {
        // A subclass that overrides bindView must call super, otherwise its fields stay unbound
        // and getItemView returns null.
        ButterKnife.bind(this, itemView);
        mItemView = itemView;
    }

    public View getItemView() {
        return mItemView;
    }
}
