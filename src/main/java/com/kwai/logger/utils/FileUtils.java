/*
 * Static file helpers for the logger: chunked copying, recursive copy, delete and size, renames
 * that clear the target first, path-string parsing and collision-free naming. String overloads
 * mostly validate and forward to the File versions. Renames run deleteFileWithRename, then
 * ensureDirsExist, then File.renameTo or copyFile.
 */
package com.kwai.logger.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.components.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

  /**
   * Identical paths return early, since opening dst for writing would truncate the source. An
   * IOException is only logged, and only when error logging is enabled for "log_control_utils", so
   * callers get no signal and dst may be left partly written.
   */
  public static void copyFile(File src, File dst) {
    if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
      return;
    }

    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      in = new FileInputStream(src);
      out = new FileOutputStream(dst);

      byte[] buffer = new byte[1024];
      int nread = 0;
      while ((nread = in.read(buffer)) >= 0) {
        out.write(buffer, 0, nread);
      }
    } catch (IOException e) {
      if (LogLevelControlManager.enableErrorLog("log_control_utils")) {
        MyLog.e(e);
      }
    } finally {
      CloseUtils.closeQuietly(in);
      CloseUtils.closeQuietly(out);
    }
  }

  public static void copyFile(String src, String dest) {
    if (src.equals(dest)) {
      return;
    }

    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      in = new FileInputStream(src);
      out = new FileOutputStream(dest);

      byte[] buffer = new byte[1024];
      int nread = 0;
      while ((nread = in.read(buffer)) >= 0) {
        out.write(buffer, 0, nread);
      }
    } catch (IOException e) {
      if (LogLevelControlManager.enableErrorLog("log_control_utils")) {
        MyLog.e(e);
      }
    } finally {
      CloseUtils.closeQuietly(in);
      CloseUtils.closeQuietly(out);
    }
  }

  /**
   * Child names are appended straight onto dest, so dest must end with a separator: "/out/" plus
   * "a.log" gives "/out/a.log".
   */
  public static void copyFileDir(String src, String dest) {
    if (src.equals(dest)) {
      return;
    }

    File file = new File(src);
    File[] files = file.listFiles();
    File pf = new File(dest);
    // The destination is created before the null check, so it exists even when src cannot be
    // listed.
    if (!pf.exists()) {
      pf.mkdirs();
    }
    if (files == null) {
      return;
    }
    for (File f : files) {
      if (f.isFile()) {
        copyFile(f.getAbsolutePath(), dest + f.getName());
      } else if (f.isDirectory()) {
        copyFileDir(f.getPath(), dest + f.getName() + File.separator);
      }
    }
  }

  /**
   * A file that won't delete is queued with deleteOnExit and reported as false. For a directory,
   * each child's result is ignored; the return value is the directory's own delete, which fails if
   * any child remains.
   */
  public static boolean deleteFile(File file) {     //递归求解
    if (file == null) {
      return false;
    }

    if (file.isFile()) {
      if (!file.delete()) {
        file.deleteOnExit();
        return false;
      }
      return true;
    }

    if (file.isDirectory()) {
      File[] fList = file.listFiles();
      if (fList != null) {
        for (File f : fList) {
          deleteFile(f);
        }
      }
      return file.delete();
    }

    return false;
  }

  /**
   * The video MediaStore row whose DATA column equals the absolute path is removed only after the
   * file delete succeeds.
   */
  public static boolean deleteFileAndMediaStore(Context context, File file) {
    if (file != null && file.delete()) {
      context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " = ?", new String[]{file.getAbsolutePath()});
      return true;
    }
    return false;
  }

  public static boolean deleteFileAndMediaStore(Context context, String file) {
    if (!TextUtils.isEmpty(file)) {
      File f = new File(file);
      return deleteFileAndMediaStore(context, f);
    }
    return false;
  }

  /**
   * Renames to the path plus the current milliseconds, e.g. "/x/a.log12345", then deletes that, so
   * the original path is freed even if the delete fails; if the rename fails, f is deleted in
   * place.
   */
  public static boolean deleteFileWithRename(File f) {
    if (f != null) {
      File tmp = new File(f.getAbsolutePath() + System.currentTimeMillis());
      if (f.renameTo(tmp)) {
        return deleteFile(tmp);
      } else {
        return deleteFile(f);
      }
    }
    return false;
  }

  public static File ensureDirsExist(File dir) {
    if (dir != null && !dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  public static String ensureDirsExist(String path) {
    File dir = new File(path);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return path;
  }

  /**
   * Drops the listed ASCII and full-width punctuation, then turns each whitespace run into "_":
   * "my log: v1" gives "my_log_v1".
   */
  public static String filterIllegalFileNameCharacter(String inputStr) {
    if (!TextUtils.isEmpty(inputStr)) {
      inputStr = inputStr.replaceAll("[\\\\/:*?~!@#$%^&\"'<>,;|‘；！￥……：“”‘’。，、？]", "");
      inputStr = inputStr.replaceAll("\\s+", "_");
    }
    return inputStr;
  }

  /**
   * Only a dot after the last '/' starts an extension: "/a/c.tar.gz" gives "gz", while "/a.b/c"
   * gives "".
   */
  public static String getFileExt(String s) {
    String ret = "";
    if (!TextUtils.isEmpty(s)) {
      int charBegin = s.lastIndexOf('/');
      int charEnd = s.lastIndexOf('.');
      if (charEnd > charBegin) {
        ret = s.substring(charEnd + 1);
      }
    }
    return ret;
  }

  public static String getFileName(String s) {
    if (TextUtils.isEmpty(s)) {
      return "";
    }

    int charBegin = s.lastIndexOf('/');
    return s.substring(charBegin + 1);
  }

  /**
   * A dot at or before the last '/' means there is no extension: "/a/b.txt" gives "b", and
   * "/a.b/c" gives "c".
   */
  public static String getFileNameWithoutExt(String s) {
    String ret = "";
    if (!TextUtils.isEmpty(s)) {
      int charBegin = s.lastIndexOf('/');
      int charEnd = s.lastIndexOf('.');
      if (charEnd <= charBegin) {
        charEnd = s.length();
      }
      ret = s.substring(charBegin + 1, charEnd);
    }
    return ret;
  }

  /**
   * Any exception, such as listFiles returning null, is swallowed, so that subtree adds nothing
   * and the sum so far is returned.
   */
  public static long getFileSizeInBytes(File f) {
    long ret = 0;

    if (f != null) {
      try {
        if (f.isDirectory()) {
          File flist[] = f.listFiles();
          for (int i = 0; i < flist.length; i++) {
            ret += getFileSizeInBytes(flist[i]);
          }
        } else {
          ret += f.length();
        }
      } catch (Exception e) {
      }
    }

    return ret;
  }

  public static long getFileSizeInBytes(String path) {
    long ret = 0;
    if (!TextUtils.isEmpty(path)) {
      ret = getFileSizeInBytes(new File(path));
    }
    return ret;
  }

  /**
   * The slash must be past index 0: "a/b/c" gives "a/b", while "/file" gives "".
   */
  public static String getFolderPath(String path) {
    if (!TextUtils.isEmpty(path)) {
      int i = path.lastIndexOf('/');
      if (i > 0) {
        return path.substring(0, i);
      }
    }
    return "";
  }

  /**
   * Inserts _1, _2 and so on before the extension until a name is free: "log.txt" becomes
   * "log_1.txt". A leading dot is not treated as an extension, so ".cfg" becomes ".cfg_1". No file
   * is created, so the name is only known to be free at the moment of the check.
   */
  public synchronized static String getUniqueFileName(File parent, String fileName) {
    File file = new File(parent, fileName);
    if (!file.exists()) {
      return file.getAbsolutePath();
    }

    int i = 1;
    int index = fileName.lastIndexOf('.');
    String extName = "";
    if (index > 0) {
      extName = fileName.substring(index + 1);
      fileName = fileName.substring(0, index);
    }

    while (true) {
      String newName = extName.isEmpty() ? String.format("%s_%d", fileName, i) : String.format("%s_%d.%s", fileName, i, extName);
      File newFile = new File(parent, newName);
      if (!newFile.exists()) {
        return newFile.getAbsolutePath();
      }
      i++;
    }
  }

  public static boolean isFileAndExist(File path, String filename) {
    if (TextUtils.isEmpty(filename)) {
      return false;
    }
    File file = new File(path, filename);
    return file.exists() && file.isFile();
  }

  public static boolean isFileAndExist(String path) {
    if (TextUtils.isEmpty(path)) {
      return false;
    }
    File file = new File(path);
    return file.exists() && file.isFile();
  }

  /**
   * Anything at dst, even a whole directory, is deleted before the rename; identical absolute
   * paths return true without touching the disk.
   */
  public static boolean renameTo(File src, File dst) {
    if (src == null || dst == null) {
      return false;
    }

    if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
      return true;
    }

    //delete first
    deleteFileWithRename(dst);
    //delete end

    ensureDirsExist(dst.getParentFile());
    return src.renameTo(dst);
  }

  public static boolean renameTo(String src, String dst) {
    if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
      return false;
    }

    if (src.equals(dst)) {
      return true;
    }

    return renameTo(new File(src), new File(dst));
  }

  /**
   * src is deleted only when dst ends up a regular file of the same length; after a short or
   * failed copy src is kept, and nothing reports which case happened.
   */
  public static void renameToByCopy(File src, File dst) {
    if (src == null || dst == null || src.getAbsolutePath().equals(dst.getAbsolutePath())) {
      return;
    }

    deleteFileWithRename(dst);
    ensureDirsExist(dst.getParentFile());
    copyFile(src, dst);
    if (dst.isFile() && dst.length() == src.length()) {
      deleteFile(src);
    }
  }

  public static void renameToByCopy(String src, String dst) {
    if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
      return;
    }

    if (src.equals(dst)) {
      return;
    }

    renameToByCopy(new File(src), new File(dst));
  }
}
