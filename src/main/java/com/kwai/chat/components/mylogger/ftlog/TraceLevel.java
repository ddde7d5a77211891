package com.kwai.chat.components.mylogger.ftlog;

/**
 * Level bits shared by the tracers: 1 V, 2 D, 4 I, 8 W, 16 E, 32 A; 63 is all of them.
 */
public interface TraceLevel {
}
