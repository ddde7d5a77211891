package com.kwai.kanas.interfaces;

/**
 * Gives a value when Kanas needs it, so a value that changes (device id, privacy consent) is read
 * fresh for every event.
 */
public interface Supplier<T> {
    T get();
}
