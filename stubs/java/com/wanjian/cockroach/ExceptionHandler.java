package com.wanjian.cockroach;

/**
 * Stand-in for Cockroach's ExceptionHandler (no registry serves the library): told of the
 * exceptions that Cockroach catches.
 */
public abstract class ExceptionHandler {

    /** An exception that ended a thread other than the main thread. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception thrown on the main thread, after which the main looper goes on. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** An exception thrown on the main thread while an activity was being started or changed. */
    protected abstract void onMayBeBlackScreen(Throwable throwable);
}
