package com.ralrerix.selenium.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * File helpers.
 */
public class FileUtils {

	/** Deletes a file, or a folder with all its content. */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Copies src to dst (replacing it) through file channels. */
	public static void nioTransferCopy(File src, File dst) throws IOException {
		try (FileChannel in = new FileInputStream(src).getChannel();
				FileChannel out = new FileOutputStream(dst).getChannel()) {
			long pos = 0, size = in.size();
			while (pos < size) {
				pos += in.transferTo(pos, size - pos, out);
			}
		}
	}
}
