/*
 * Keeps one fixed-size thread pool for the whole process; the holder class creates it on the first
 * getInstance call, and getFixExcutor always returns that same pool.
 */
package com.fenmero.xw.core.threadpools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorsUtil {
    private static class Holder {
        static ExecutorsUtil executorsUtil = new ExecutorsUtil();
    }

    public static ExecutorsUtil getInstance() {
        return Holder.executorsUtil;
    }
    public ExecutorService getFixExcutor() {
        return fixedThreadPool;
    }
    /**
     * 线程池参数
     */
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The pool has at least three threads, otherwise one fewer than the processor count: 8
     * processors give 7, and 2 give 3.
     */
    private final static int CORE_POOL_SIZE = Math.max(3, CPU_COUNT - 1);
    /**
     * fix 线程池
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(CORE_POOL_SIZE);

}
