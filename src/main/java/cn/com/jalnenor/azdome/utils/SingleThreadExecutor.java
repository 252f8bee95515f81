/*
 * One process-wide instance wraps a single-thread ExecutorService, so tasks run one at a time in
 * submission order.
 */
package cn.com.jalnenor.azdome.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {

    private static ExecutorService executor;


    public static SingleThreadExecutor getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void execute(Runnable runnable){
        if (executor.isShutdown()){
            // After shutdown a fresh executor replaces the old one, so execute keeps working.
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    public void shutdown(){
        if (executor.isShutdown()){
            return;
        }
        // shutdownNow interrupts the running task and drops the queued ones.
        executor.shutdownNow();
    }

    private SingleThreadExecutor(){
        executor = Executors.newSingleThreadExecutor();
    }

    private static class SingletonHolder{
        private static final SingleThreadExecutor INSTANCE = new SingleThreadExecutor();
    }

}
