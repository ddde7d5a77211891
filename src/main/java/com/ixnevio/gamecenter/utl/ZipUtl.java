package com.ixnevio.gamecenter.utl;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtl {
    
	/**
	 * 将压缩包解压缩
	 * @param zipPath 压缩包路径
	 * @param unZipPath 解压路径
	 */
	public static boolean unZip(String zipPath, String unZipPath){
		
		boolean flag = true;
		String tag = "ixnevio";
		YKLog.getInstance().ykLog(tag, zipPath);
		YKLog.getInstance().ykLog(tag, unZipPath);
		// Only paths whose text after the last dot is exactly "zip" are accepted, so "a/b.ZIP"
		// returns false.
		if(!"zip".equals(zipPath.trim().substring(zipPath.trim().lastIndexOf(".")+1))){
			return false;
		}
		int len = 0;
		int count = 0; // 用于统计zip文件中的文件个数

		try {
			ZipInputStream zipInputStream = new ZipInputStream(
					new FileInputStream(zipPath));// 载入zip文件流
			ZipEntry zipentry = null;

			try {
			while ((zipentry = zipInputStream.getNextEntry()) != null) {
				count++;

				// Each entry is checked before anything is written. An entry such as "../x" fails
				// the check, and the resulting IOException makes the method return false.
				if (!isInsideDirectory(unZipPath, zipentry.getName())) {
					zipInputStream.close();
					throw new IOException("Zip entry outside target directory: "
							+ zipentry.getName());
				}

				if (zipentry.isDirectory()) {

					File directory = new File(unZipPath, zipentry.getName());

					// A directory that can't be created returns false at once, and entries already
					// extracted stay on disk.
					if (!directory.exists() && !directory.mkdirs()) {
						return false;
					}

					zipInputStream.closeEntry();

				} else {// 文件

					File file = new File(unZipPath, zipentry.getName());
					// Parent directories are created for files as well, so a file entry extracts
					// even when the archive lists no directory entry for it.
					file.getParentFile().mkdirs();
					FileOutputStream fo = new FileOutputStream(file);
					DataOutputStream dest = new DataOutputStream(fo);
					byte[] buff = new byte[1024];

					// read current entry and write to output
					try {
					while ((len = zipInputStream.read(buff)) != -1) {// 读出压缩流
						dest.write(buff, 0, len);
					}
					} finally {
					dest.close();
					fo.close();
					}
					zipInputStream.closeEntry();
				}
			}
			} finally {
				zipInputStream.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
			return false;
		}

		// An archive with no entries counts as failure.
		if (count == 0) {
			flag = false;
		}
		return flag;
	}

	private static boolean isInsideDirectory(String basePath, String entryName)
			throws IOException {
		// Canonical paths resolve "..", "." and symbolic links, so the comparison sees where the
		// entry would really be written. The separator is appended to the base so a sibling such
		// as /data/outx does not pass as inside /data/out.
		String base = new File(basePath).getCanonicalPath();
		String target = new File(basePath, entryName).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

    
}
