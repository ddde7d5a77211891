package com.kwai.kanas.debug;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.page.PageRecord;

/**
 * A debug overlay that shows the current Kanas page and session on top of the activity.
 */
public class PageInfoView extends TextView {
    public PageInfoView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setTextSize(10);
        refresh();
    }

    public void refresh() {
        PageRecord record = Kanas.get().getCurrentPageRecord();
        String page = record == null ? "" : record.getPage().name();
        setText("page: " + page + "\nsession: " + Kanas.get().getSessionId());
    }
}
