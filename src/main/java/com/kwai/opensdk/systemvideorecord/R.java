package com.kwai.opensdk.systemvideorecord;

public final class R {
  private R() {
  }

  public static final class xml {

    public static final int share_file_paths = 0x7f0e0002;

    private xml() {
    }
  }


  public static final class style {
    public static final int NoTitleTranslucent = 0x7f0c00a3;
    public static final int dialog_style = 0x7f0c0164;
    public static final int video_dialog_style = 0x7f0c0167;

    private style() {
    }
  }


  public static final class string {
    public static final int app_name = 0x7f0b0043;
    public static final int base_video_loading = 0x7f0b0044;
    public static final int kwai_share_please_install_new_kwai_app = 0x7f0b00af;
    public static final int loading = 0x7f0b00c1;
    public static final int loading_activity_handler = 0x7f0b00c2;
    public static final int share_app_not_install = 0x7f0b00c5;
    public static final int user_live_running = 0x7f0b00dc;
    public static final int user_voip_running = 0x7f0b00de;

    private string() {
    }
  }


  public static final class layout {
    public static final int activity_loading = 0x7f09001f;

    private layout() {
    }
  }


  public static final class id {
    public static final int label = 0x7f070069;
    public static final int loading = 0x7f070076;
    public static final int progress = 0x7f070089;

    private id() {
    }
  }


  public static final class drawable {
    public static final int kwai_circle_loading = 0x7f060071;
    public static final int kwai_loading01 = 0x7f06007c;
    public static final int kwai_loading02 = 0x7f06007d;
    public static final int kwai_loading03 = 0x7f06007e;
    public static final int kwai_loading04 = 0x7f06007f;
    public static final int kwai_loading05 = 0x7f060080;
    public static final int kwai_loading06 = 0x7f060081;
    public static final int kwai_loading07 = 0x7f060082;
    public static final int kwai_loading08 = 0x7f060083;
    public static final int kwai_loading09 = 0x7f060084;
    public static final int kwai_loading10 = 0x7f060085;
    public static final int kwai_loading11 = 0x7f060086;
    public static final int kwai_loading12 = 0x7f060087;
    public static final int kwai_loading_background = 0x7f060088;

    private drawable() {
    }
  }


}
