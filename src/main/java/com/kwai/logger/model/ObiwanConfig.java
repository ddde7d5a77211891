package com.kwai.logger.model;

import java.util.List;

/**
 * The "obiwan" SDK config: {"config":{"checkInterval":N},"action":{"taskList":[{"taskId":..,"extraInfo":..}]}}.
 */
public class ObiwanConfig {
  public Config config;
  public Action action;

  public static class Config {
    /** Seconds between two server-commanded uploads. */
    public long checkInterval = 60;
  }

  public static class Action {
    public List<Task> taskList;
  }

  public static class Task {
    public String taskId;
    public String extraInfo;
  }
}
