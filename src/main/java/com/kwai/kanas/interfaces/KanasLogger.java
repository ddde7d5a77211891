package com.kwai.kanas.interfaces;

/**
 * Receives the errors Kanas catches while storing or uploading events.
 */
public interface KanasLogger {
    void logErrors(Throwable e);
}
