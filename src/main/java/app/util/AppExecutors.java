/*
 * Lazily creates one process-wide instance that holds a fixed pool of three threads. Every getter
 * hands out that same pool, so all background work, whatever getter it came through, queues behind
 * the same three threads.
 */
package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background executor for disk and database work; callers reach it under several
 * getter names.
 */
public class AppExecutors {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppExecutors instance;

    /**
     * Tasks beyond three at a time wait in the pool's queue in the order they were submitted.
     */
    private final ExecutorService background = Executors.newFixedThreadPool(3);

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor diskIO() {
        return background;
    }

    public Executor backgroundExecutor() {
        return background;
    }

    public Executor ioExecutor() {
        return background;
    }

    public Executor workExecutor() {
        return background;
    }

    public Executor getDiskIO() {
        return background;
    }

    public Executor getBackgroundExecutor() {
        return background;
    }

    public Executor getIoExecutor() {
        return background;
    }

    public Executor getWorkExecutor() {
        return background;
    }
}
