/*
 * Deletes the file or directory at a path string through FileUtils and returns its boolean result.
 */
package com.ixnevio.gamecenter.utl;

import com.kwai.logger.utils.FileUtils;

import java.io.File;

/**
 * 文件操作
 */
public class FileOperationUtil {

	/**
	 * 删除目录及其中的全部文件
	 */
	public static boolean deleteDirectory(String path) {
		return FileUtils.deleteFile(new File(path));
	}
}
