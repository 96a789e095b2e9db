package com.ralrerix.selenium.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A thread that copies a process stream to the console line by line, each line preceded by its
 * tag.
 */
public class StreamListener extends Thread {

	private final InputStream is;
	private final String strTag;

	public StreamListener(InputStream is, String strTag) {
		this.is = is;
		this.strTag = strTag;
	}

	@Override
	public void run() {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
			String line;
			while ((line = br.readLine()) != null) {
				TestUtils.printToStandardOut("[" + strTag + "] " + line);
			}
		} catch (IOException e) {
			TestUtils.printToStandardOut(e);
		}
	}
}
