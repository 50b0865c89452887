/*
 * Reflective handles onto the framework's ActivityThread and three of its nested classes. Each
 * holder binds its annotated static fields to the runtime class as soon as the holder class
 * initializes. getActivityThread obtains the ActivityThread instance through
 * currentActivityThread, falls back to a call posted to the main looper, and caches the result.
 * getApplicationThread and getProcessName invoke instance methods on that cached object.
 */
package com.galtenor.lbsdk.reflect.framework;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.galtenor.lbsdk.reflect.FieldName;
import com.galtenor.lbsdk.reflect.MethodParams;
import com.galtenor.lbsdk.reflect.RefConstructor;
import com.galtenor.lbsdk.reflect.RefMethod;
import com.galtenor.lbsdk.reflect.RefObject;
import com.galtenor.lbsdk.reflect.RefStaticMethod;
import com.galtenor.lbsdk.reflect.ReflectHelper;

import java.util.List;

public class ActivityThreadRef {

    /**
     * This initializer must run before the accessor fields are read. Those fields have no
     * initializer of their own, so the values bindHooks stores into them during class
     * initialization are not overwritten afterwards.
     */
    public static Class activityThreadClass = ReflectHelper.bindHooks(ActivityThreadRef.class, "android.app.ActivityThread");

    @FieldName(name = "mBoundApplication")
    public static RefObject<Object> boundApplication;
    @FieldName(name = "mH")
    public static RefObject<Handler> mainHandler;

    @MethodParams(name = "getApplicationThread", params = {})
    public static RefMethod<Object> applicationThread;
    @MethodParams(name = "getProcessName", params = {})
    public static RefMethod<String> processName;

    @MethodParams(name = "currentActivityThread", params = {})
    private static RefStaticMethod<Object> currentActivityThread;

    private static Object activityThreadInstance = null;

    /**
     * Synchronized so that concurrent first callers resolve the instance only once. A null result
     * is not cached, so the lookup is retried on the next call.
     */
    public synchronized static Object getActivityThread() {
        if (activityThreadInstance == null) {
            activityThreadInstance = currentActivityThread.call(null);
            if (activityThreadInstance == null) {
                activityThreadInstance = fetchActivityThreadOnMainLooper();
            }
        }
        return activityThreadInstance;
    }

    public static Object getApplicationThread() {
        Object activityThread = getActivityThread();
        return applicationThread.call(activityThread, null);
    }

    public static String getProcessName() {
        Object activityThread = getActivityThread();
        return processName.call(activityThread, null);
    }

    /**
     * 尝试在主线程获取ActivityThread实例
     */
    private static Object fetchActivityThreadOnMainLooper() {
        // Off the main thread, this waits up to 300 ms for the posted call to finish. On the main
        // thread it returns at once, because the posted runnable cannot run until this call
        // returns, so the result is whatever is already stored.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Object lock = new Object();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    activityThreadInstance = currentActivityThread.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    synchronized (lock) {
                        // The notify sits in finally, so a waiting caller is woken even when the
                        // call throws and does not have to wait out the timeout.
                        lock.notify();
                    }
                }
            }
        });
        if (activityThreadInstance == null && Looper.getMainLooper() != Looper.myLooper()) {
            synchronized (lock) {
                try {
                    lock.wait(300);
                } catch (InterruptedException e) {
                }
            }
        }
        return activityThreadInstance;
    }

    public static class PackageInfoRef {

        public static class ServiceDispatcherRef {

            /**
             * Nested framework classes are named by binary name with '$', and each nested holder
             * binds itself when it is first initialized.
             */
            public static Class serviceDispatcherClass = ReflectHelper.bindHooks(ServiceDispatcherRef.class, "android.app.ActivityThread$PackageInfo$ServiceDispatcher");

            @MethodParams(name = "", params = {ServiceConnection.class, Context.class, Handler.class, int.class})
            public static RefConstructor<Object> constructor;
            @MethodParams(name = "getIServiceConnection", params = {})
            public static RefMethod<Object> iServiceConnectionGetter;
        }
    }

    public static class AppBindDataRef {

        public static Class appBindDataClass = ReflectHelper.bindHooks(AppBindDataRef.class, "android.app.ActivityThread$AppBindData");

        @FieldName(name = "providers")
        public static RefObject<List> providers;
    }

    public static class CreateServiceDataRef {

        public static Class createServiceDataClass = ReflectHelper.bindHooks(CreateServiceDataRef.class, "android.app.ActivityThread$CreateServiceData");

        @FieldName(name = "token")
        public static RefObject<IBinder> token;
        @FieldName(name = "info")
        public static RefObject<ServiceInfo> info;
    }
}
