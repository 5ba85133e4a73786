package os;

import java.util.concurrent.CompletableFuture;

import js.i0_2;
import kotlinx.coroutines.CoroutineScope;
import js.p0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import rr.h_2;

import kotlin.jvm.functions.Function2;

/* 核心构建器：将协程包装为CompletableFuture */
public final class b_2 {
    public static <T> CompletableFuture<T> a(
            CoroutineScope scope,
            CoroutineContext context,
            p0_2 start,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block
    ) {
        // Start modes where e() is true are rejected before any future or coroutine exists.
        if (start.e()) {
            throw new IllegalArgumentException(start + " start is not supported");
        }

        // 合并上下文（父作用域 + 自定义上下文）
        CoroutineContext newContext = i0_2.d(scope, context);
        CompletableFuture<T> future = new CompletableFuture<>();

        // 创建协程并绑定Future
        a_2<T> coroutine = new a_2<>(newContext, future);
        // The handler is attached before T0 starts the coroutine, so even an immediate completion
        // is seen.
        future.handle(coroutine); // 监听Future状态变化
        coroutine.T0(start, coroutine, block); // 启动协程

        return future;
    }

    // defaultsMask 的位决定 context 与 start 是否取默认值
    public static CompletableFuture b(CoroutineScope scope, CoroutineContext context, p0_2 start, Function2 block, int defaultsMask, Object unused) {
        // Bit 1 replaces context with h_2.k and bit 2 replaces start with DEFAULT; mask 3 replaces
        // both. unused is ignored.
        return a(scope, (defaultsMask & 1) != 0 ? h_2.k : context, (defaultsMask & 2) != 0 ? p0_2.DEFAULT : start, block);
    }

}
