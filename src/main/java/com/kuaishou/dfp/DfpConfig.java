/*
 * Holds compile-time constants: a group of encoded endpoint strings, one plain endpoint string,
 * build metadata such as version, application id, package name and build type, and several boolean
 * flags and empty strings. Because every field is static final and set to a constant, callers
 * inline the values, so a change here only takes effect in classes rebuilt against it.
 */
package com.kuaishou.dfp;

public final class DfpConfig {
  /**
   * The URL_ strings are stored exactly as written; nothing in this class decodes them, so any
   * user must turn them into usable addresses itself.
   */
  public static final String URL_A = "aHR0cHM6Ly9nZGZwc2VjLmdpZnNob3cuY29tL3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQvYW5kcm9pZC9lbnZpcm9ubWVudA==";
  public static final String URL_B = "aHR0cHM6Ly9nZGZwc2VjLmtzYXBpc3J2LmNvbS9yZXN0L2luZnJhL2dkZnAvcmVwb3J0L2FuZHJvaWQvZW52aXJvbm1lbnQ=";
  public static final String URL_C = "aHR0cHM6Ly9nZGZwLWdpZnNob3cueXN0LmFpc2VlLnR2L3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQvYW5kcm9pZA==";
  public static final String URL_D = "aHR0cHM6Ly9nZGZwLWtzYXBpc3J2LnlzdC5haXNlZS50di9yZXN0L2luZnJhL2dkZnAvcmVwb3J0L2FuZHJvaWQ=";
  /**
   * Flags are fixed at false here, so any branch guarded by them cannot be switched at run time.
   */
  public static final boolean FLAG_E = false;
  public static final String EMPTY_F = "";
  public static final String VERSION_NAME = "4.5.3.90.b80296c7";
  public static final String APP_ID = "100215079";
  public static final String EMPTY_I = "";
  public static final boolean DEBUG_MODE = false;
  public static final String PACKAGE_NAME = "com.kuaishou.dfp";
  public static final String BUILD_TYPE = "release";
  public static final String EMPTY_D = "";
  public static final String URL_E = "aHR0cHM6Ly9nZGZwc2VjLmdpZnNob3cuY29tL3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQva3VhaXNob3UvYW5kcm9pZA==";
  public static final String URL_F = "aHR0cHM6Ly9nZGZwc2VjLmtzYXBpc3J2LmNvbS9yZXN0L2luZnJhL2dkZnAvcmVwb3J0L2t1YWlzaG91L2FuZHJvaWQ=";
  public static final String URL_G = "aHR0cHM6Ly9nZGZwLmtzYXBpc3J2LmNvbS9yZXN0L2luZnJhL2dkZnAvcmVwb3J0L2dldC9jb25maWc=";
  public static final String URL_H = "aHR0cHM6Ly9nZGZwLWdpZnNob3cueXN0LmFpc2VlLnR2L3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQvZ2V0L2NvbmZpZw==";
  public static final String URL_I = "aHR0cHM6Ly9nZGZwc2VjLmdpZnNob3cuY29tL3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQvYW5kcm9pZA==";
  public static final String URL_J = "aHR0cHM6Ly9nZGZwc2VjLmdpZnNob3cuY29tL3Jlc3QvaW5mcmEvdW5pZmllZElkL3JlcGFpci9hbmRyb2lk";
  public static final String URL_K = "aHR0cHM6Ly9nZGZwc2VjLmtzYXBpc3J2LmNvbS9yZXN0L2luZnJhL3VuaWZpZWRJZC9yZXBhaXIvYW5kcm9pZA==";
  public static final String URL_L = "aHR0cHM6Ly9nZGZwc2VjLmdpZnNob3cuY29tL3Jlc3QvaW5mcmEvdW5pZmllZElkL2xvZ1JlcG9ydC9hbmRyb2lk";
  public static final String URL_M = "aHR0cHM6Ly9nZGZwc2VjLmtzYXBpc3J2LmNvbS9yZXN0L2luZnJhL3VuaWZpZWRJZC9sb2dSZXBvcnQvYW5kcm9pZA==";
  public static final String URL_N = "aHR0cHM6Ly9nZGZwLWtzYXBpc3J2LnlzdC5haXNlZS50di9yZXN0L2luZnJhL3VuaWZpZWRJZC9yZXBhaXIvYW5kcm9pZA==";
  public static final String UNIFIED_ID_REPAIR_URL = "https://api.service.example/rest/infra/unifiedId/repair/android";
  public static final String URL_P = "aHR0cHM6Ly9nZGZwLWtzYXBpc3J2LnlzdC5haXNlZS50di9yZXN0L2luZnJhL3VuaWZpZWRJZC9sb2dSZXBvcnQvYW5kcm9pZA==";
  public static final String URL_Q = "aHR0cHM6Ly9nZGZwLWdpZnNob3cueXN0LmFpc2VlLnR2L3Jlc3QvaW5mcmEvdW5pZmllZElkL2xvZ1JlcG9ydC9hbmRyb2lk";
  public static final String URL_R = "aHR0cHM6Ly9nZGZwc2VjLmdpZnNob3cuY29tL3Jlc3QvaW5mcmEvdW5pZmllZElkL2ZldGNoL2FuZHJvaWQ=";
  public static final String URL_S = "aHR0cHM6Ly9nZGZwc2VjLmtzYXBpc3J2LmNvbS9yZXN0L2luZnJhL3VuaWZpZWRJZC9mZXRjaC9hbmRyb2lk";
  public static final String URL_T = "aHR0cHM6Ly9nZGZwLWtzYXBpc3J2LnlzdC5haXNlZS50di9yZXN0L2luZnJhL3VuaWZpZWRJZC9mZXRjaC9hbmRyb2lk";
  public static final String URL_U = "aHR0cHM6Ly9nZGZwLWdpZnNob3cueXN0LmFpc2VlLnR2L3Jlc3QvaW5mcmEvdW5pZmllZElkL2ZldGNoL2FuZHJvaWQ=";
  public static final String URL_V = "aHR0cHM6Ly9nZGZwc2VjLmtzYXBpc3J2LmNvbS9yZXN0L2luZnJhL2dkZnAvcmVwb3J0L2FuZHJvaWQ=";
  public static final String URL_W = "aHR0cHM6Ly9nZGZwLmdpZnNob3cuY29tL3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQvYWlvL3JlcG9ydA==";
  public static final String URL_X = "aHR0cHM6Ly9nZGZwLWdpZnNob3cueXN0LmFpc2VlLnR2L3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQvYWlvL3JlcG9ydA==";
  public static final String URL_Y = "aHR0cHM6Ly9nZGZwLWdpZnNob3cueXN0LmFpc2VlLnR2L3Jlc3QvaW5mcmEvZ2RmcC9yZXBvcnQvYW5kcm9pZC9lbnZpcm9ubWVudA==";
  public static final String URL_Z = "aHR0cHM6Ly9nZGZwLWtzYXBpc3J2LnlzdC5haXNlZS50di9yZXN0L2luZnJhL2dkZnAvcmVwb3J0L2FuZHJvaWQvZW52aXJvbm1lbnQ=";
}
