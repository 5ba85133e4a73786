package com.im.sdk.logic.log;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Background job that currently does no work and always reports success.
 */
public final class IMLogWorker extends CoroutineWorker {
    private Context context;

    public IMLogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Intrinsics.f(context, "context");
        Intrinsics.f(workerParams, "workerParams");
        this.context = context;
    }

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        // Returned directly instead of suspending, so the continuation is never used.
        ListenableWorker.Result resultOut = ListenableWorker.Result.success();
        Intrinsics.e(resultOut, "success()");
        return resultOut;
    }
}
