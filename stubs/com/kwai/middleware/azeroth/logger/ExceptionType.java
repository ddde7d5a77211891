// Stand-in for Azeroth's exception type marker (maker's library): the int kinds an exception event
// takes, whose names match the proto constants they turn into.
package com.kwai.middleware.azeroth.logger;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ExceptionType.UNKNOWN_EXCEPTION, ExceptionType.CRASH, ExceptionType.EXCEPTION})
public @interface ExceptionType {
    int UNKNOWN_EXCEPTION = 0;
    int CRASH = 1;
    int EXCEPTION = 2;
}
