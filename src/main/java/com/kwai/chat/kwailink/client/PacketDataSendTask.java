package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One synchronous send: doSendWork starts the send, and the listener it passes completes the task
 * with the response or the failure.
 */
abstract class PacketDataSendTask {
    private final CompletableFuture<PacketData> mFuture = new CompletableFuture<>();

    abstract void doSendWork();

    PacketDataSendTask start() {
        doSendWork();
        return this;
    }

    void set(PacketData result) {
        mFuture.complete(result);
    }

    void setException(Throwable throwable) {
        mFuture.completeExceptionally(throwable);
    }

    boolean isCancelled() {
        return mFuture.isCancelled();
    }

    boolean isDone() {
        return mFuture.isDone();
    }

    PacketData getResult(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }
}
