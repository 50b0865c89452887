package com.valvorix.video.pretender.ui.webobject;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.valvorix.video.pretender.presenter.AuditPresenter;
import com.valvorix.video.pretender.util.FileUtils;

public class JavaScriptObject {
    private Handler mHandler;
    private Activity mActivity;
    private AuditPresenter mPresenter;

    public JavaScriptObject(Activity activity, AuditPresenter presenter, Handler handler) {
        mActivity = activity;
        mPresenter = presenter;
        mHandler = handler;
    }


    @JavascriptInterface
    public void downloadResource(final String URL) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String newPath = FileUtils.getApkFileDir(mActivity).getAbsolutePath()
                           + "/"
                           + System.currentTimeMillis();
            }
        });
    }

    @JavascriptInterface
    public void playMusic() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.playMusic();
            }
        });
    }
}
