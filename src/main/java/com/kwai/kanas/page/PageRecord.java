package com.kwai.kanas.page;

import android.os.SystemClock;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;

/**
 * One page shown inside an activity, with the page shown before it (its refer page) and the last
 * element used on that refer page.
 */
public class PageRecord {
    private final Page page;
    private final PageRecord referPageRecord;
    private final ClientEvent.ElementPackage referElementPackage;
    private ClientEvent.ElementPackage lastElementPackage;
    private long enterTime;

    PageRecord(Page page, PageRecord referPageRecord) {
        this.page = page;
        this.referPageRecord = referPageRecord;
        this.referElementPackage = referPageRecord == null ? null : referPageRecord.lastElementPackage;
    }

    public Page getPage() {
        return page;
    }

    public Integer getActionType() {
        return page.actionType();
    }

    public PageRecord getReferPageRecord() {
        return referPageRecord;
    }

    public ClientEvent.ElementPackage getReferElementPackage() {
        return referElementPackage;
    }

    /**
     * Kept so the next page can name the element that led to it.
     */
    public void setLastElementPackage(ClientEvent.ElementPackage elementPackage) {
        lastElementPackage = elementPackage;
    }

    public ClientEvent.UrlPackage buildUrlPackage() {
        ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
        urlPackage.page = emptyIfNull(page.name());
        urlPackage.identity = emptyIfNull(page.identity());
        urlPackage.params = emptyIfNull(page.params());
        urlPackage.pageType = page.pageType();
        return urlPackage;
    }

    /**
     * A tag matches on the page name, and on the identity too when the tag gives one.
     */
    boolean matches(PageTag pageTag) {
        return eq(pageTag.pageName(), page.name())
                && (pageTag.pageIdentity() == null || eq(pageTag.pageIdentity(), page.identity()));
    }

    void markEnter() {
        enterTime = SystemClock.elapsedRealtime();
    }

    long stayLength() {
        return enterTime == 0 ? 0 : SystemClock.elapsedRealtime() - enterTime;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
