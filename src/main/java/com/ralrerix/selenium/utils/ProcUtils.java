/*
 * Runs an external command, logs it with a timestamp, and waits for it to finish. Both overloads
 * hand the process's stdout and stderr to a StreamListener, start it before waiting, and return
 * the exit code, or -1 when the launch or the wait throws.
 */
package com.ralrerix.selenium.utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ProcUtils {
	
	private static final DateFormat fDateFormat = new SimpleDateFormat("MM/d/yyyy HH:mm:ss aaa");
	
	private static final String TAG = "CMD";

	public static int exec(String cmd) {
		int exitVal = -1;
		try {
			// Logs the command before launching it, so the command still appears in the log if the
			// launch fails.
			TestUtils.printToStandardOut("[" + fDateFormat.format(new Date()) + " - " + TAG + "] # " + cmd);

			// The single-string form is split on whitespace, so quoted arguments containing spaces
			// are not kept together.
			Process proc = Runtime.getRuntime().exec(cmd);

			StreamListener sl_out = new StreamListener(proc.getInputStream(), TAG);
			sl_out.start();
			StreamListener sl_err = new StreamListener(proc.getErrorStream(), TAG);
			sl_err.start();

			exitVal = proc.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return exitVal;
	}
	
	/**
	 * Passes each argument to the process as is, without splitting.
	 */
	public static int exec(String... cmd) {
		int exitVal = -1;
		try {
			TestUtils.printToStandardOut("[" + fDateFormat.format(new Date()) + " - " + TAG + "] # " + Arrays.toString(cmd));

			Process proc = Runtime.getRuntime().exec(cmd);

			StreamListener sl_out = new StreamListener(proc.getInputStream(), TAG);
			sl_out.start();
			StreamListener sl_err = new StreamListener(proc.getErrorStream(), TAG);
			sl_err.start();

			exitVal = proc.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return exitVal;
	}
}
