/*
 * Writes whole folder trees into one zip archive. zip creates any missing parent folders of the
 * destination, opens the stream and hands each folder to the recursive addToZip. addToZip adds an
 * entry for a folder and then for its children, or copies a file's bytes into an entry of its own.
 * Any IOException abandons the whole archive and deletes the partial file.
 */
package com.kwai.logger.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
  private ZipUtils() {
  }

  /**
   * Zips the folders into dest (its parent is created); entries are named "<folder>/<path inside>".
   * Returns false when the archive could not be written.
   */
  public static boolean zip(File[] folders, File dest) {
    File parent = dest.getParentFile();
    // mkdirs can fail, for example without write permission, and then no archive is attempted.
    if (parent != null && !parent.exists() && !parent.mkdirs()) {
      return false;
    }
    ZipOutputStream out = null;
    try {
      out = new ZipOutputStream(new FileOutputStream(dest));
      for (File folder : folders) {
        addToZip(out, folder, folder.getName());
      }
      // finish writes the central directory inside the try, so an IOException from it is caught
      // and reported as false rather than surfacing during the close in finally.
      out.finish();
      return true;
    } catch (IOException e) {
      dest.delete();
      return false;
    } finally {
      CloseUtils.closeQuietly(out);
    }
  }

  private static void addToZip(ZipOutputStream out, File file, String name) throws IOException {
    if (file.isDirectory()) {
      File[] children = file.listFiles();
      // The folder entry ends in a slash, so empty folders survive; a folder logs holding a.txt
      // gives the entries "logs/" and "logs/a.txt".
      out.putNextEntry(new ZipEntry(name + "/"));
      out.closeEntry();
      // listFiles returns null on an I/O error, and then only the folder entry is written.
      if (children != null) {
        for (File child : children) {
          addToZip(out, child, name + "/" + child.getName());
        }
      }
      return;
    }
    out.putNextEntry(new ZipEntry(name));
    // A file that can't be opened throws here, which fails the whole zip.
    InputStream in = new FileInputStream(file);
    try {
      byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
    } finally {
      CloseUtils.closeQuietly(in);
    }
    out.closeEntry();
  }
}
