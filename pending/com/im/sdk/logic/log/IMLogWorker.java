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
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workerParams, "workerParams");
        this.context = context;
    }

    @Override
    public Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        // Returned directly instead of suspending, so the continuation is never used.
        ListenableWorker.Result resultOut = ListenableWorker.Result.success();
        Intrinsics.checkNotNullExpressionValue(resultOut, "success()");
        return resultOut;
    }
}
