/*
 * Runs Task instances off the caller's thread through one shared single-thread executor, so
 * submitted tasks run one at a time in the order they were submitted.
 */
package com.valvorix.video.model.background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class ThreadManager {

    private static final ThreadManager sInstance = new ThreadManager();

    private final LinkedBlockingQueue<Runnable> mDownloadWorkQueue;
    private final ExecutorService mDownloadThreadPool;

    private ThreadManager() {
        mDownloadWorkQueue = new LinkedBlockingQueue<>();

        mDownloadThreadPool = Executors.newSingleThreadExecutor();
    }

    /**
     * A null task is ignored rather than submitted.
     */
    public static  <T> void startTask(Task<T> task) {
        if (task != null) {
            sInstance.mDownloadThreadPool.execute(task);
        }
    }
}
