/*
 * Outcome of an asynchronous call: a typed result on success, or an error code and a message.
 */
package com.kwai.common;

public interface ICallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
