/*
 * Account callbacks the game registers. KwaiUserDispatcher answers onSuccess, onError, onLogout,
 * onSwitchAccount and onBindResult by posting them to the main thread.
 */
package com.kwai.common.user;

import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.account.BindResult;

public interface AllInUserListener {
    void onSuccess(AccountModel accountModel);

    void onError(int code, String message);

    void onCertificationCompletion(int code, String message);

    void onLogout();

    /**
     * Receives the result of switchLogin in place of onSuccess.
     */
    void onSwitchAccount(AccountModel accountModel);

    void onLogoffAccount();

    @Deprecated
    void onQueryResult(String s);

    void onBindResult(int code, BindResult bindResult);

    void onUnBindResult(int code, BindResult bindResult);
}
