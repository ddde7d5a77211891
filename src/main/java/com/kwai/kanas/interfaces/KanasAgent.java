package com.kwai.kanas.interfaces;

import com.kwai.kanas.location.Location;

import java.util.Map;

/**
 * What the host app tells Kanas about itself at run time.
 */
public interface KanasAgent {
    Location location();

    Map<String, String> abTestConfig();
}
