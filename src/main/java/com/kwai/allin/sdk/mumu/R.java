package com.kwai.allin.sdk.mumu;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int netease_yofun_splash_logo=0x7f010000;

    private drawable() {}
  }

  public static final class layout {
    public static final int netease_yofun_splash_activity_layout=0x7f020000;

    private layout() {}
  }
}
