package com.kwai.opensdk.share;

public final class R {
  private R() {
  }

  public static final class style {
    private style() {
    }

    public static final int NoTitleTranslucent = 2131493027;
    public static final int dialog_style = 2131493220;
  }

  public static final class string {
    private string() {
    }

    public static final int loading = 2131427521;
    public static final int loading_activity_handler = 2131427522;
  }

  public static final class layout {
    private layout() {
    }

    public static final int activity_loading = 2131296287;
  }

  public static final class id {
    private id() {
    }

    public static final int label = 2131165289;
    public static final int loading = 2131165302;
    public static final int progress = 2131165321;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int kwai_circle_loading = 2131099761;
    public static final int kwai_loading01 = 2131099772;
    public static final int kwai_loading02 = 2131099773;
    public static final int kwai_loading03 = 2131099774;
    public static final int kwai_loading04 = 2131099775;
    public static final int kwai_loading05 = 2131099776;
    public static final int kwai_loading06 = 2131099777;
    public static final int kwai_loading07 = 2131099778;
    public static final int kwai_loading08 = 2131099779;
    public static final int kwai_loading09 = 2131099780;
    public static final int kwai_loading10 = 2131099781;
    public static final int kwai_loading11 = 2131099782;
    public static final int kwai_loading12 = 2131099783;
    public static final int kwai_loading_background = 2131099784;
  }
}
