/*
 * Pools are made on first request and then reused, each getter guarded by the class lock.
 * getSinglePool keeps one executor per name and replaces it once it has been shut down, while
 * getCustomPool returns a new executor on every call for the caller to manage. Every pool comes
 * from create(), which names its threads, makes them daemons and lets idle core threads end.
 */
package com.pelnemex.common.Thread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared thread pools: a long pool for slow work (network, files), a short pool for quick jobs,
 * and named single-thread pools that run their tasks in order.
 */
public final class ThreadManager {

    /**
     * At least 2, so the short pool has at least 3 threads even on a single-core device.
     */
    private static final int CPU = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static ThreadPoolExecutor longPool;
    private static ThreadPoolExecutor shortPool;
    private static final Map<String, ThreadPoolExecutor> SINGLE_POOLS = new HashMap<>();

    private ThreadManager() {
    }

    public static synchronized ThreadPoolExecutor getLongPool() {
        if (longPool == null) longPool = create("long", 5, 5, 60L);
        return longPool;
    }

    public static synchronized ThreadPoolExecutor getShortPool() {
        if (shortPool == null) shortPool = create("short", CPU + 1, CPU + 1, 30L);
        return shortPool;
    }

    public static ThreadPoolExecutor getSinglePool() {
        return getSinglePool("default");
    }

    public static synchronized ThreadPoolExecutor getSinglePool(String name) {
        ThreadPoolExecutor pool = SINGLE_POOLS.get(name);
        // A shut-down pool rejects new tasks, so it is replaced under the same name instead of
        // being returned.
        if (pool == null || pool.isShutdown()) {
            pool = create("single-" + name, 1, 1, 30L);
            SINGLE_POOLS.put(name, pool);
        }
        return pool;
    }

    /** A new pool of its own; idle threads end after keepAliveSeconds. */
    public static ThreadPoolExecutor getCustomPool(int corePoolSize, int maximumPoolSize, long keepAliveSeconds) {
        // max is raised to core when it is smaller, since ThreadPoolExecutor throws
        // IllegalArgumentException when max is below core.
        return create("custom", corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveSeconds);
    }

    private static ThreadPoolExecutor create(String name, int core, int max, long keepAliveSeconds) {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            // Threads are numbered per pool, as pool-short-1, pool-short-2.
            java.lang.Thread thread = new java.lang.Thread(r, "pool-" + name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the process's JVM from exiting.
            thread.setDaemon(true);
            return thread;
        };
        // The queue is unbounded, so tasks are never rejected for lack of room; beyond the core
        // threads they wait in the queue instead of starting more threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(core, max, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Core threads also end after the keep-alive time, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
