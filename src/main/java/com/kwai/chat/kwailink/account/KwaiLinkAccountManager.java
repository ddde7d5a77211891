/*
 * Keeps one process-wide account in a singleton and passes it to a single static listener. login
 * builds a fresh account, then stores it and reads the current listener under the class lock, and
 * calls the listener outside that lock. setKwaiLinkAccountListener does the mirror read, so
 * whichever of the two runs second delivers the account. The read helpers copy the volatile field
 * once, so a concurrent logoff cannot null it between the check and the use.
 */
package com.kwai.chat.kwailink.account;

import android.text.TextUtils;

/**
 * Holds the link's account. A login reaches the listener (the session manager) as
 * accountLoginSuccess; a listener set after a login gets the account as accountLoadSuccess.
 */
public class KwaiLinkAccountManager {

    public interface KwaiLinkAccountListener {
        void accountLoadSuccess(KwaiLinkAccount account);

        void accountLoginSuccess(KwaiLinkAccount account);
    }

    private static final KwaiLinkAccountManager INSTANCE = new KwaiLinkAccountManager();
    private static KwaiLinkAccountListener sListener;

    private volatile KwaiLinkAccount mAccount;

    public static KwaiLinkAccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * A listener set before any login, or while the account's service token is empty, gets nothing
     * here and waits for the next login.
     */
    public static void setKwaiLinkAccountListener(KwaiLinkAccountListener listener) {
        KwaiLinkAccount account;
        synchronized (KwaiLinkAccountManager.class) {
            sListener = listener;
            account = INSTANCE.mAccount;
        }
        if (listener != null && account != null && INSTANCE.hasServiceToken()) {
            listener.accountLoadSuccess(account);
        }
    }

    public void login(String userId, String serviceToken, String security) {
        KwaiLinkAccountListener listener;
        KwaiLinkAccount account = new KwaiLinkAccount(userId, serviceToken, security);
        synchronized (KwaiLinkAccountManager.class) {
            mAccount = account;
            listener = sListener;
        }
        if (listener != null) {
            listener.accountLoginSuccess(account);
        }
    }

    /**
     * Only the account is cleared: the listener stays set, and the session key goes away with the
     * dropped account object.
     */
    public void logoff() {
        mAccount = null;
    }

    public KwaiLinkAccount getAccount() {
        return mAccount;
    }

    public String getUserId() {
        KwaiLinkAccount account = mAccount;
        return account != null ? account.getUserId() : null;
    }

    public String getServiceToken() {
        KwaiLinkAccount account = mAccount;
        return account != null ? account.getServiceToken() : null;
    }

    public boolean hasServiceToken() {
        KwaiLinkAccount account = mAccount;
        return account != null && !TextUtils.isEmpty(account.getServiceToken());
    }

    /**
     * An empty array counts as no key.
     */
    public boolean hasSessionKey() {
        KwaiLinkAccount account = mAccount;
        return account != null && account.getSessionKey() != null && account.getSessionKey().length > 0;
    }

    /**
     * With no account the key is dropped, and each login builds a new account without a key, so
     * the key has to be set again after every login.
     */
    public void setSessionKey(byte[] sessionKey) {
        KwaiLinkAccount account = mAccount;
        if (account != null) {
            account.setSessionKey(sessionKey);
        }
    }
}
