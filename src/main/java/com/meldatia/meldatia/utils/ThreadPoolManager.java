/*
 * Eagerly created singleton that runs submitted tasks on a cached pool. The pool reuses idle
 * threads and creates a new thread whenever all existing ones are busy.
 */
package com.meldatia.meldatia.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理，界面的请求任务在这里执行
 */
public class ThreadPoolManager {
    private static ThreadPoolManager threadPoolManager = new ThreadPoolManager();

    private ExecutorService executorService = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return threadPoolManager;
    }

    public void addTask(Runnable runnable) {
        // Returns at once; the task runs later on a pool thread.
        executorService.execute(runnable);
    }
}
