/*
 * Groups the fixed strings used across the runner: browser names, action-name prefixes and suffix,
 * file and folder names, a view root, the action package name and a classpath template. BROWSERS
 * holds the same values as the browser constants, as an array.
 */
package com.ralrerix.selenium;

import java.io.File;

public final class Constants {
	
	/*
	 * Constants about browser name
	 */
	public final static String BROWSERS[] = 
	{
		"firefox",
		"chrome",
		"iexplore",
		"safari",
		"others",
	};
	
	public final class browser 
	{
		public final static String FIREFOX = "firefox";
		public final static String IE = "iexplore";
		public final static String SAFARI = "safari";
		public final static String CHROME = "chrome";
		public final static String OTHERS = "others";
	}


	
	public final class misc {
		public final static String CRASH_REPORTER = "crashreporter";
		public final static String UNIQUE_ID = "unique_id";
	}
	
	/*
	 * Prefix options
	 */
	public final class prefix {
		public final static String ASSERT = "assert";
		public final static String VERIFY = "verify";
		public final static String WAIT_FOR = "waitFor";
		public final static String STORE = "store";
		public final static String COMPARE = "compare";
	}
	
	/*
	 * Suffix options
	 */
	public final class suffix {
		public final static String AND_WAIT = "AndWait";
	}
	
	public final class file {
		public final static String STD_FILE_EXTENSION = ".html";
		
		public final static String FAILURE_SCREENSHOTS_FOLDER = "ScreenshotsOnFailure";

		/**
		 * Folder constants are backslash-separated relative paths ending in a backslash, so an
		 * executable name can be appended directly, as in AUTOIT_FOLDER + AUTOIT_ACTIVATE_WINDOW.
		 */
		public final static String AUTOIT_FOLDER = "Yati\\EngineCode\\WebAutomation\\autoit\\";

		public final static String AUTOIT_ACTIVATE_WINDOW = "activateWindow.exe";

		public final static String WINDOWS_FOLDER = "Yati\\EngineCode\\WebAutomation\\tools\\windows\\";


		public final static String CAPTURE_SCREENSHOT_EXE = "captureScreenshot.exe";
		public final static String RESIZE_CHROME_BROWSER = "resizeChromeBrowser.exe";
	}
	
	/**
	 * view_root, packageName and classpath are static but not final, so code can reassign them at
	 * runtime.
	 */
	public static final class env
	{
		public static String view_root = "Z:\\";
	}
	
	public static final class action
	{
		public static String packageName = "com.ralrerix.selenium.action";
	}
	
	/**
	 * The ${...} placeholders are left unresolved here. Entries are joined with
	 * File.pathSeparatorChar, which is platform-dependent, and the list ends with "." for the
	 * current directory.
	 */
	public static final class java
	{
		// Please add more jar files if they are used by web actions.
		public static String classpath =
				"${jars}" + File.separator + "WebAutomation.jar" + File.pathSeparatorChar +
				"${jars}" + File.separator + "WebObjects.jar" + File.pathSeparatorChar +
				"${jars}" + File.separator + "WebUtils.jar" + File.pathSeparatorChar +
				"${jars}" + File.separator + "JavaWebAPI.jar" + File.pathSeparatorChar +
				"${jars}" + File.separator + "verilib.jar" + File.pathSeparatorChar + 
				"${jars}" + File.separator + "MATester.jar" + File.pathSeparatorChar +
				"${tool.home.lib}" + File.separator + "selenium-server.jar" + File.pathSeparatorChar +
				"${tool.home.lib}" + File.separator + "sikuli-script.jar" + File.pathSeparatorChar +
				"${tool.home.lib}" + File.separator + "jxl.jar" + File.pathSeparatorChar +
				"${3rdParty}" + File.separator + "junit.jar" + File.pathSeparatorChar +
				".";
		
		public static final String junitClass = "org.junit.runner.JUnitCore";
	}
	
	
}
