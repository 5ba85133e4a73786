/*
 * Runs a background thread with its own Looper and Handler, used to post Runnables and handle
 * Messages off the caller's thread. run() prepares the looper, creates the handler and then opens
 * readyLatch. post and postDelayed wait on that latch first, so they block until the thread has
 * been started and has reached that point. Every Message that reaches the handler goes to
 * handleMessage, which subclasses supply.
 */
package com.im.sdk.view.animation.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;

import java.util.concurrent.CountDownLatch;

public class LooperThread extends Thread {
    private static int nextId;
    private long lastPostTime;
    private volatile Handler handler = null;
    private CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Taken from a static counter shared by all instances, so ids follow creation order.
     */
    public final int id = nextId++;
    // -1000 leaves the thread priority unchanged
    private int priority = -1000;


    public LooperThread(String threadName, boolean start){
        super();
        setName(threadName);
        if(start){
            start();
        }
    }

    private boolean dispatchMessage(Message message){
        handleMessage(message);
        return true;
    }

    public Handler getHandler(){
        return handler;
    }

    public void handleMessage(Message msg){
        // The base version throws, so a subclass must override it before any Message is sent to
        // this thread's handler.
        throw null;
    }

    public boolean post(Runnable runnable){
        lastPostTime = SystemClock.elapsedRealtime();
        return postDelayed(runnable, 0);
    }

    public boolean postDelayed(Runnable runnable, long delay){
        try{
            readyLatch.await();
        }catch (Exception ignore){}
        // A zero or negative delay posts the runnable to run as soon as the queue reaches it.
        if (delay <= 0){
            return handler.post(runnable);
        }
        return handler.postDelayed(runnable, delay);
    }

    @Override
    public void run(){

        Looper.prepare();
        LooperThread thread = this;

        handler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return thread.dispatchMessage(message);
            }
        });
        // The latch opens only after handler is assigned, which lets the waiting post calls
        // continue.
        readyLatch.countDown();

        if (priority != -1000){
            Process.setThreadPriority(priority);
        }
      Looper.loop();
    }
}
