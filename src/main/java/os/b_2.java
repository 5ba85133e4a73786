package os;

import java.util.concurrent.CompletableFuture;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

/* 核心构建器：将协程包装为CompletableFuture */
public final class b_2 {
    public static <T> CompletableFuture<T> a(
            CoroutineScope scope,
            CoroutineContext context,
            CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block
    ) {
        // Start modes where isLazy() is true are rejected before any future or coroutine exists.
        if (start.isLazy()) {
            throw new IllegalArgumentException(start + " start is not supported");
        }

        // 合并上下文（父作用域 + 自定义上下文）
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        CompletableFuture<T> future = new CompletableFuture<>();

        // 创建协程并绑定Future
        a_2<T> coroutine = new a_2<>(newContext, future);
        // The handler is attached before start(...) starts the coroutine, so even an immediate completion
        // is seen.
        future.handle(coroutine); // 监听Future状态变化
        coroutine.start(start, coroutine, block); // 启动协程

        return future;
    }

    // defaultsMask 的位决定 context 与 start 是否取默认值
    public static CompletableFuture b(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaultsMask, Object unused) {
        // Bit 1 replaces context with EmptyCoroutineContext.INSTANCE and bit 2 replaces start with DEFAULT; mask 3 replaces
        // both. unused is ignored.
        return a(scope, (defaultsMask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (defaultsMask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

}
