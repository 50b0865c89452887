package com.valvorix.video.di;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Wraps a presenter in a dynamic proxy so callers talk to it only through one interface.
 */
public class ProxyFactory {

    /**
     * Wraps the presenter in a dynamic proxy that implements only the given interface.
     */
    public static Object newProxyInstance(Class clazz, Object presenter, CommonView view) {
        InvocationHandler handler = new PresenterProxy(presenter, view);
        // clazz must be an interface, or Proxy.newProxyInstance throws IllegalArgumentException;
        // the result can be cast only to clazz.
        Object obj = Proxy.newProxyInstance(
                clazz.getClassLoader(),
                new Class[]{clazz},
                handler);
        return obj;
    }

}
