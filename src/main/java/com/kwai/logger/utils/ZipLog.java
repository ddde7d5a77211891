/*
 * Collects the given paths that exist as directories, deletes any old file at the destination, and
 * passes the directories to ZipUtils.zip. It returns false without zipping when the arguments are
 * empty or no directory exists.
 */
package com.kwai.logger.utils;

import android.text.TextUtils;

import com.kwai.components.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipLog {
  private static final String TAG = "ZipLog";

  public static boolean zipLogFile(String[] fileDir, String fileDest) {
    if (fileDir == null || fileDir.length == 0) {
      return false;
    }
    if (TextUtils.isEmpty(fileDest)) {
      return false;
    }

    List<File> tempFile = new ArrayList<>(fileDir.length);
    // Missing or non-directory entries are logged and skipped rather than failing the call.
    for (String aFileDir : fileDir) {
      File file = new File(aFileDir);
      if (file.exists() && file.isDirectory()) {
        tempFile.add(file);
      } else {
        MyLog.e(TAG + "input fileDir " + fileDir + " not exists");
      }
    }

    if (tempFile.size() == 0) {
      return false;
    }

    File fileDes = new File(fileDest);
    if (fileDes.exists()) {
      fileDes.delete();
    }
    return ZipUtils.zip(tempFile.toArray(new File[tempFile.size()]), fileDes);
  }
}
