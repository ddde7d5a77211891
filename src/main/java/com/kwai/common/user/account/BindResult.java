/*
 * Immutable code and message given to onBindResult; the dispatcher's bind fills it with
 * CODE_NOT_SUPPORT.
 */
package com.kwai.common.user.account;

public class BindResult {
    private final int resultCode;
    private final String message;

    public BindResult(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
