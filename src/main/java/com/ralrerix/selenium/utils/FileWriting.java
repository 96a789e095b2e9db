package com.ralrerix.selenium.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * A UTF-8 text file written piece by piece; every append is flushed to the disk at once.
 */
public class FileWriting {

	private final String strPath;
	private BufferedWriter writer = null;

	public FileWriting(String strPath) {
		this.strPath = strPath;
	}

	/** Creates (or empties) the file and its parent folders. */
	public void initialize_UTF8() throws IOException {
		File file = new File(strPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
	}

	/** Writes strContent as a line. */
	public void appendContent(String strContent) {
		appendContent2(strContent + System.lineSeparator());
	}

	/** Writes strContent as is. */
	public void appendContent2(String strContent) {
		try {
			writer.write(strContent);
			writer.flush();
		} catch (Exception e) {
			TestUtils.printToStandardOut("Error when writing to " + strPath + ": " + e);
		}
	}

	public void close() {
		try {
			if (writer != null) {
				writer.close();
			}
		} catch (IOException e) {
			TestUtils.printToStandardOut(e);
		}
	}
}
