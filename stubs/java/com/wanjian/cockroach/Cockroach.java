package com.wanjian.cockroach;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Cockroach (no registry serves the library): keeps the app alive after uncaught
 * exceptions. An exception that ends another thread goes to the handler. One that ends the main
 * thread's loop goes to the handler too, and the main thread then re-enters Looper.loop() from the
 * uncaught-exception handler, which runs on that same thread, so the main looper keeps running.
 * Nothing is posted to the main looper at install, so a test's paused looper is left alone.
 */
public final class Cockroach {

    private static ExceptionHandler sExceptionHandler;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (thread != Looper.getMainLooper().getThread()) {
                sExceptionHandler.onUncaughtExceptionHappened(thread, throwable);
                return;
            }
            Throwable mainThrowable = throwable;
            while (true) {
                onMainThreadException(mainThrowable);
                try {
                    Looper.loop();
                    return;
                } catch (Throwable next) {
                    mainThrowable = next;
                }
            }
        });
    }

    /** A throw from the framework's activity steps may leave a screen with nothing drawn. */
    private static void onMainThreadException(Throwable throwable) {
        for (StackTraceElement element : throwable.getStackTrace()) {
            if ("android.app.ActivityThread".equals(element.getClassName())
                    && element.getMethodName().contains("Activity")) {
                sExceptionHandler.onMayBeBlackScreen(throwable);
                return;
            }
        }
        sExceptionHandler.onBandageExceptionHappened(throwable);
    }
}
