/*
 * Holds one Gson instance shared by the logger's HTTP code.
 */
package com.kwai.logger.http;

import com.google.gson.Gson;

public final class Gsons {
  public static final Gson KWAI_GSON = new Gson();

  private Gsons() {
  }
}
