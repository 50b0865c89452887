package com.valvorix.video.framework;

import com.jaldevex.me.commons.util.NetworkUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PresenterProxy implements InvocationHandler {
    private final Object mTarget;
    private final CommonView mView;

    public PresenterProxy(Object target, CommonView view) {
        mTarget = target;
        mView = view;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // When there is no connection, the target is never called and null is returned.
        if (!NetworkUtil.isConnected()) {
            return null;
        }
        // Mobile connections are forwarded as well, so the call reaches the target whenever
        // a connection is available.
        if (NetworkUtil.isMobileConnected()) {
            return method.invoke(mTarget, args);
        }
        if (NetworkUtil.isWifiConnected()) {
            // nothing happened
        }
        return method.invoke(mTarget, args);
    }
}
