package com.kwai.kanas.page;

import android.app.Activity;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.kanas.EventLogger;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one activity. The activity itself is the first page, named after its class, so a
 * holder always has a current page. A page is logged as entered when it becomes current while the
 * activity is resumed, or when the activity resumes; it is logged as left when the activity
 * pauses or another page replaces it.
 */
public class ActivityPageHolder {
    public final int activityHash;
    private final EventLogger eventLogger;
    private final List<PageRecord> pages = new ArrayList<>();
    private boolean resumed;

    public ActivityPageHolder(Activity activity, PageRecord lastPageRecord, EventLogger eventLogger) {
        this.activityHash = activity.hashCode();
        this.eventLogger = eventLogger;
        pages.add(new PageRecord(Page.builder().name(activity.getClass().getName()).build(), lastPageRecord));
    }

    public PageRecord getCurrentPageRecord() {
        return pages.get(pages.size() - 1);
    }

    public void addPage(Page page) {
        PageRecord previous = getCurrentPageRecord();
        PageRecord record = new PageRecord(page, previous);
        pages.add(record);
        if (resumed) {
            eventLogger.logPageShow(previous, ClientEvent.ShowEvent.ActionType.LEAVE, previous.stayLength());
            record.markEnter();
            eventLogger.logPageShow(record, enterActionType(record), 0);
        }
    }

    /**
     * Drops the pages added to the activity; the activity's own page stays.
     */
    public void clearPages() {
        while (pages.size() > 1) {
            pages.remove(pages.size() - 1);
        }
    }

    /**
     * The newest page that matches the tag, or null.
     */
    public PageRecord findPageRecord(PageTag pageTag) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).matches(pageTag)) {
                return pages.get(i);
            }
        }
        return null;
    }

    public void onPause(Integer finishingAction) {
        if (resumed) {
            PageRecord current = getCurrentPageRecord();
            eventLogger.logPageShow(current, ClientEvent.ShowEvent.ActionType.LEAVE, current.stayLength());
        }
        resumed = false;
    }

    public void onResume(Integer lastActionType) {
        resumed = true;
        PageRecord current = getCurrentPageRecord();
        current.markEnter();
        eventLogger.logPageShow(current, enterActionType(current), 0);
    }

    /**
     * A page that gives an action type of its own is shown with it, any other with ENTER.
     */
    private static int enterActionType(PageRecord record) {
        Integer actionType = record.getActionType();
        return actionType != null ? actionType : ClientEvent.ShowEvent.ActionType.ENTER;
    }
}
