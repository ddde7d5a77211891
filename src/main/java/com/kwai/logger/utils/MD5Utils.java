/*
 * Computes MD5 digests of strings, whole files and byte ranges of files. Strings are hashed as
 * UTF-8 bytes, and file readers stream 4096-byte chunks into a MessageDigest. The whole-file
 * methods throw their I/O and algorithm exceptions; the range and byte-string methods return null
 * instead, and getMd5Digest returns its input.
 */
package com.kwai.logger.utils;

import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.components.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
  /**
   * Falls back to the platform default charset if UTF-8 cannot be looked up.
   */
  private static byte[] getBytes(String str) {
    try {
      return str.getBytes(Charset.forName("utf-8"));
    } catch (UnsupportedCharsetException e) {
      return str.getBytes();
    }
  }

  public static byte[] getFileMD5Digest(File file) throws NoSuchAlgorithmException, IOException {
    if (file == null) {
      return null;
    }
    MessageDigest digest = MessageDigest.getInstance("MD5");
    FileInputStream fis = new FileInputStream(file);
    try {
      byte[] buffer = new byte[4096];
      int length = -1;
      while ((length = fis.read(buffer)) != -1) {
        digest.update(buffer, 0, length);
      }
    } finally {
      CloseUtils.closeQuietly(fis);
    }
    return digest.digest();
  }

  public static byte[] getFileMD5Digest(String path) throws NoSuchAlgorithmException, IOException {
    return getFileMD5Digest(new File(path));
  }

  public static byte[] getMd5ByteDigest(String str) {

    if (str != null) {
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(getBytes(str));
        return messageDigest.digest();
      } catch (NoSuchAlgorithmException e) {
        return null;
      }
    }
    return null;

  }

  /**
   * Formats the digest as a zero-padded 32-digit hex number and then lowercases it, so a digest
   * that starts with a zero byte still gives 32 characters. If MD5 is unavailable, the input
   * string itself is returned.
   */
  public static String getMd5Digest(String str) {
    if (str != null) {
      String str32 = str;
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(getBytes(str));
        str32 = String.format("%1$032X", new BigInteger(1,
                messageDigest.digest())); // 32位的加密
        str32 = str32.toLowerCase();
      } catch (NoSuchAlgorithmException e) {
      }
      return str32;
    }

    return null;
  }

  /**
   * An empty or missing file gives null; an offset that is negative or past the end restarts at 0.
   */
  public static byte[] getPartOfFileMD5Digest(String filePath, long offset, long length) {
    File f = new File(filePath);
    if (f.length() <= 0) {
      return null;
    }

    RandomAccessFile file = null;
    try {
      file = new RandomAccessFile(f, "r");
      file.seek((offset < 0 || offset >= f.length()) ? 0 : offset);

      byte[] buffer = new byte[4096];
      MessageDigest digest = MessageDigest.getInstance("MD5");
      int lengthSum = 0, length1 = -1;
      // Stops after length bytes or at end of file, trimming the last chunk: length 5000 takes
      // 4096 and then 904 bytes.
      while (lengthSum < length && (length1 = file.read(buffer)) != -1) {
        if (length1 > 0 && lengthSum + length1 > length) {
          length1 = (int) (length - lengthSum);
          digest.update(buffer, 0, length1);
          lengthSum += length1;
        } else {
          digest.update(buffer, 0, length1);
          lengthSum += length1;
        }
      }

      file.close();

      return digest.digest();
    } catch (Exception e) {
      CloseUtils.closeQuietly(file);
      if (LogLevelControlManager.enableErrorLog("log_control_utils")) {
        MyLog.e(e);
      }
      return null;
    }
  }
}
