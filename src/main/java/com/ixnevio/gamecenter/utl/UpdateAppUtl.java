/*
 * Helpers for an app update flow: recursive directory and file copies, downloading a URL to a
 * file, an error dialog that finishes the activity, and reading and writing a one-line version
 * file in UTF-8. The copy and download methods share one pattern. They check the target, delete or
 * refuse an existing one, create missing parent directories, then stream bytes through a fixed
 * buffer and close the streams in finally. Depending on the method, a failure shows up as a false
 * return or a wrapped Exception.
 */
package com.ixnevio.gamecenter.utl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class UpdateAppUtl {

	/**
	 * 复制文件夹
	 * 
	 * @param sourcePath
	 *            源文件夹路径
	 * @param newPath
	 *            新文件夹路径
	 * @param overwrite
	 *            是否覆盖
	 */

	public static boolean copyDirectory(String sourcePath, String newPath,
			boolean overwrite) {
		// 是否完成拷贝
		boolean isFinish = true;

		File source = new File(sourcePath);

		// A missing source, or a source that is a plain file, returns false before anything is
		// touched.
		if (!source.exists()) {

			return false;

		}

		if (!source.isDirectory()) {

			return false;

		}

		// A trailing separator is added so child names can be joined below by plain string
		// concatenation.
		if (!newPath.endsWith(File.separator)) {

			newPath = newPath + File.separator;

		}

		File target = new File(newPath);

		if (target.exists()) {

			// With overwrite false, an existing target makes the whole copy return false.
			if (!overwrite) {

				return false;

			} else {

				File toBeDeleteSouce = new File(newPath);

				toBeDeleteSouce.delete();

			}

		} else {

			// 目的目录不存在，准备创建

			YKLog.getInstance().ykLog("目的目录不存在，准备创建。。。");

			if (!target.mkdirs()) {

				YKLog.getInstance().ykLog("复制目录失败：创建目的目录失败！");

				return false;

			}

		}

		// Files go through copyFile, and subdirectories recurse with the same overwrite flag. The
		// first failure stops the loop, so the entries after it are not copied. Entries that are
		// neither file nor directory are skipped.
		File[] file = source.listFiles();

		for (int i = 0; i < file.length; i++) {

			if (file[i].isFile()) {

				isFinish = copyFile(file[i].getAbsolutePath(),
						newPath + file[i].getName(), overwrite);
				if (!isFinish) {

					break;
				}

			}

			else if (file[i].isDirectory()) {

				isFinish = copyDirectory(file[i].getAbsolutePath(), newPath
						+ file[i].getName(), overwrite);
				if (!isFinish) {

					break;
				}

			}

		}

		if (!isFinish) {

			return false;

		}

		return true;

	}

	/**
	 * 复制文件
	 * 
	 * @param sourceStream
	 *            源文件输入流
	 * @param newPath
	 *            新文件路径
	 */

	public static boolean copyFile(InputStream sourceStream, String newPath,
			boolean overwrite) throws Exception {

		// This version takes ownership of sourceStream and closes it in finally, whether or not
		// the copy succeeds. A read or write failure is rethrown wrapped in a plain Exception.
		OutputStream outputStream = null;

		int byteread = 0;

		File newFile = new File(newPath);

		// An existing target is deleted only when overwrite is true; otherwise the method returns
		// false. For a new target, missing parent directories are created, and failing to create
		// them returns false.
		if (newFile.exists()) {

			if (overwrite) {

				File toBeDeleteSouce = new File(newPath);

				toBeDeleteSouce.delete();

			} else {

				return false;

			}

		} else {

			if (!newFile.getParentFile().exists()) {

				if (!newFile.getParentFile().mkdirs()) {

					return false;

				}

			}

		}

		try {

			outputStream = new FileOutputStream(newFile);

			byte[] buffer = new byte[16 * 1024];

			// Copies in 16 KB chunks until read stops returning a positive count.
			while ((byteread = sourceStream.read(buffer)) > 0) {

				outputStream.write(buffer, 0, byteread);

			}

		} catch (Exception exception) {

			throw new Exception(exception);

		}

		finally {
			try {

				if (outputStream != null) {

					outputStream.close();

				}

				if (sourceStream != null) {

					sourceStream.close();

				}

			} catch (IOException ex) {

				ex.printStackTrace();

			}

		}

		return true;

	}

	/**
	 * 复制单个文件
	 * 
	 * @param originalFilePath
	 *            原始文件路径
	 * @param copyFilePath
	 *            复制后路径
	 * @param overwrite
	 *            是否覆盖
	 */

	public static boolean copyFile(String originalFilePath,
			String copyFilePath, boolean overwrite) {

		OutputStream outputStream = null;

		InputStream inputStream = null;

		File originalFile = new File(originalFilePath);

		// Only an existing regular file can be copied. Directories and missing paths return false.
		if (!originalFile.exists()) {

			return false;

		}

		if (!originalFile.isFile()) {

			return false;

		}

		File copyFile = new File(copyFilePath);

		if (copyFile.exists()) {

			if (overwrite) {

				File toBeDeleteSouce = new File(copyFilePath);

				toBeDeleteSouce.delete();

			} else {

				return false;

			}

		} else {

			if (!copyFile.getParentFile().exists()) {

				if (!copyFile.getParentFile().mkdirs()) {

					return false;

				}

			}

		}

		try {

			inputStream = new FileInputStream(originalFile);

			outputStream = new FileOutputStream(copyFile);

			byte[] buffer = new byte[1024];

			int byteread = 0;

			// Copies in 1 KB chunks. Any exception while opening or copying returns false instead
			// of propagating, and both streams are closed in finally.
			while ((byteread = inputStream.read(buffer)) != -1) {

				outputStream.write(buffer, 0, byteread);

			}

		} catch (Exception exception) {

			return false;

		}

		finally {
			try {

				if (outputStream != null) {

					outputStream.close();

				}

				if (inputStream != null) {

					inputStream.close();

				}

			} catch (IOException ex) {

				ex.printStackTrace();

			}

		}

		return true;

	}

	public static boolean downfile(Activity downloadActivity, String url,
			String outPutPaht) throws Exception {
		InputStream is = null;
		OutputStream out = null;
		try {
			File outputFile = new File(outPutPaht);
			// Any existing file at the output path is removed first; no flag controls this.
			if (outputFile.exists()) {
				File toBeDeleteSouce = new File(outPutPaht);
				toBeDeleteSouce.delete();
			} else {

				if (!outputFile.getParentFile().exists()) {

					if (!outputFile.getParentFile().mkdirs()) {

						return false;

					}

				}

			}

			URL u = new URL(url);

			URLConnection con = u.openConnection();

			// Ten-second limits apply to connecting and to each read, so a stalled server ends in
			// an exception rather than a wait with no end.
			con.setConnectTimeout(10000);

			con.setReadTimeout(10000);

			is = con.getInputStream();

			out = new FileOutputStream(outPutPaht);

			int length = 0;

			byte[] bufferByte = new byte[2048];

			while (true) {

				length = is.read(bufferByte);

				if (length == -1)
					break;

				out.write(bufferByte, 0, length);

			}
			// The stream is closed here on success and again in finally. Closing an already closed
			// FileOutputStream has no effect.
			out.close();
			return true;
		} catch (Exception e) {

			// Any failure, including a timeout, is wrapped and rethrown, so callers get a checked
			// Exception rather than a false result.
			throw new Exception(e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

	}

	public static void networkError(final Activity context, String errorMsg,
			final ErrorInterface errorListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(errorMsg);
		builder.setTitle("提示");
		// Both buttons dismiss the dialog and finish the activity, and touches outside the dialog
		// don't cancel it, so either choice closes the activity.
		builder.setPositiveButton("確認",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.finish();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public static String readSaveVer(String versionPath) {
		String readVersion = "";
		File readFile = new File(versionPath);
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		try {
			// A missing path or a directory returns the empty string. Otherwise only the first
			// line is returned, and readLine gives null for an empty file. Read errors are logged
			// and return whatever readVersion held at that point.
			if (!readFile.isFile() || !readFile.exists()) {
				return readVersion;
			}

			inputStreamReader = new InputStreamReader(new FileInputStream(
					readFile), "UTF-8");
			bufferedReader = new BufferedReader(inputStreamReader);
			readVersion = bufferedReader.readLine();
			bufferedReader.close();
		} catch (Exception e) {
			YKLog.getInstance().ykLog("读取文件内容出错");
		}
		return readVersion;
	}

	public static void writeSaveUpdata(String newversionPath, String newVersion) {
		File newFile = new File(newversionPath);
		OutputStreamWriter outputStreamWriter = null;
		try {
			// Replaces the contents of the file with newVersion in UTF-8 and does not create
			// missing parent directories. Errors are only logged.
			outputStreamWriter = new OutputStreamWriter(new FileOutputStream(
					newFile), "UTF-8");
			outputStreamWriter.append(newVersion);
			outputStreamWriter.flush();
			outputStreamWriter.close();
		} catch (Exception e) {
			YKLog.getInstance().ykLog("读取文件内容出错");
		}

	}

	public static void writeSaveVer(String newversionPath, String newVersion) {
		File newFile = new File(newversionPath);
		OutputStreamWriter outputStreamWriter = null;
		try {
			// Unlike writeSaveUpdata, this first creates the parent directories and the file,
			// without checking what mkdirs and createNewFile return. Any failure is logged, not
			// thrown.
			if (!newFile.getParentFile().exists()) {
				newFile.getParentFile().mkdirs();

			}
			if (!newFile.isFile()) {
				newFile.createNewFile();
			}
			outputStreamWriter = new OutputStreamWriter(new FileOutputStream(
					newFile), "UTF-8");
			outputStreamWriter.append(newVersion);
			outputStreamWriter.flush();
			outputStreamWriter.close();
		} catch (Exception e) {
			YKLog.getInstance().ykLog(e.toString());
			YKLog.getInstance().ykLog("读取文件内容出错");
		}
	}

}
