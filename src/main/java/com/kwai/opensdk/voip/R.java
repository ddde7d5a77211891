package com.kwai.opensdk.voip;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int app_name = 0x7f0b0043;
    public static final int user_live_running = 0x7f0b00dc;
    public static final int user_videorecord_running = 0x7f0b00dd;

    private string() {
    }
  }


}
