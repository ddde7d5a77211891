package com.kwai.kanas;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.page.PageRecord;

/**
 * Turns the page changes the activity page holders see into show events.
 */
public class EventLogger {
    EventLogger() {
    }

    /**
     * stayLength is how long the page was shown, for a LEAVE; 0 for an ENTER.
     */
    public void logPageShow(PageRecord record, int actionType, long stayLength) {
        Page page = record.getPage();
        ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
        showEvent.actionType = actionType;
        showEvent.status = page.status() == null ? ClientEvent.ShowEvent.Status.UNKNOWN_STATUS : page.status();
        showEvent.urlPackage = record.buildUrlPackage();
        if (record.getReferPageRecord() != null) {
            showEvent.referUrlPackage = record.getReferPageRecord().buildUrlPackage();
        }
        showEvent.referElementPackage = record.getReferElementPackage();
        showEvent.stayLength = stayLength;
        showEvent.createDuration = page.createDuration() == null ? 0 : page.createDuration();
        showEvent.details = Kanas.emptyIfNull(page.details());
        ClientEvent.EventPackage eventPackage = new ClientEvent.EventPackage();
        eventPackage.showEvent = showEvent;
        Kanas.get().addEventPackage(eventPackage, page.eventId(), page.commonParams(), false);
    }
}
