/*
 * Routes messages either to the console, with info through TestUtils and errors to System.err
 * flushed at once, or into the current action's XML output. The output methods need the test's
 * current action to be non-null at the time of the call.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.utils.TestUtils;

public class Logger {

	WebTest test = null;
	
	public Logger(WebTest test)
	{
		this.test = test;
	}

	public void console_info(String msg)
	{
		TestUtils.printToStandardOut(msg);
	}
	
	public void console_err(String msg)
	{
		System.err.println(msg);
		System.err.flush();
	}
	
	public void output_info(String msg)
	{
		test.getCurrentAction().addInfoOutput(msg);
	}
	
	public void output_err(String msg)
	{
		test.getCurrentAction().addErrOutput(msg);
	}
}
