/*
 * Provides one shared pool. The eagerly created singleton lazily builds a BoundedThreadPool with 5
 * core threads, 5 maximum threads and a 5000 ms keep-alive. That pool creates its
 * ThreadPoolExecutor on the first execute call, with a queue of 10 slots.
 */
package com.yc.liaolive.observer2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */

public class ThreadPoolManager {

    private final static String TAG = ThreadPoolManager.class.getSimpleName();
    private static ThreadPoolManager instance = new ThreadPoolManager();
    private BoundedThreadPool threadPool;

    //单例
    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two callers cannot each build a separate pool.
     */
    public synchronized BoundedThreadPool getThreadPool() {
        if (threadPool == null) {
            threadPool = new BoundedThreadPool(5, 5, 5000);
        }
        return threadPool;
    }

    /**
     * 线程池
     */
    public class BoundedThreadPool {
        //核心线程数
        private int corePoolSize;
        //最大线程数，当任务数量超过核心数时，新任务会放入缓存队列，如果缓存队列满了，线程池就会准备增容
        //准备增容的线程数量到最大线程数，
        //新任务就会有对应的非核心线程自动处理
        private int maxPoolSize;
        //制定KeepAliveTime 存活时间
        private long time;
        /**
         * Created lazily in execute, and no method here shuts it down.
         */
        private ThreadPoolExecutor executor;

        public BoundedThreadPool(int corePoolSize, int maxPoolSize, long time) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.time = time;
        }

        public void execute(Runnable runnable) {
            // With 5 threads busy and 10 tasks queued, a further task is rejected; the
            // RejectedExecutionException is passed on to the caller.
            try {
                if (executor==null) {
                    //容量为10的阻塞队列
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, time, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(10));
                }

                //交给线程池处理
                executor.execute(runnable);
            } catch (RejectedExecutionException e) {
                // Rejection is rethrown, but any other exception, such as the NullPointerException
                // that ThreadPoolExecutor throws for a null runnable, is caught and dropped
                // without notice.
                throw e;
            } catch (Exception e) {

            }
        }
    }

}
