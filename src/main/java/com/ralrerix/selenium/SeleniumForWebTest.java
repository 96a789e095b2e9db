/*
 * Extends the RC Selenium client so that screenshots taken during a test are renamed and
 * registered with the test's current action. It also routes window activation, console output and
 * comparison data to the owning WebTest. All four capture overrides pass the file name through
 * modifySnapshotPath before the base class captures. That method keeps per-instance repeat counts
 * in imageNamesCount. Window activation either focuses the app for the OneTier browser type or
 * runs an external activation program and then lets the test resize the window.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.utils.ProcUtils;
import com.thoughtworks.selenium.DefaultSelenium;

import java.io.File;
import java.util.HashMap;

public class SeleniumForWebTest extends DefaultSelenium {

	WebTest test;
	
	public SeleniumForWebTest(String serverHost, int serverPort,
			String browserStartCommand, String browserURL, WebTest test) {
		super(serverHost, serverPort, browserStartCommand, browserURL);
		
		this.test = test;
	}

	/**
	 * Maps each bare file name to how often it was repeated: the first request stores 0, and each
	 * later one increments the count and suffixes the name with it.
	 */
	private final HashMap<String, Integer> imageNamesCount = new HashMap<String, Integer>();
	
	@Override
	public void captureScreenshot(String filename) {
		
		filename = modifySnapshotPath(filename);
		super.captureScreenshot(filename);
	}
	
	@Override
	public void captureEntirePageScreenshot(String filename, String kwargs) {
		
		filename = modifySnapshotPath(filename);
		super.captureEntirePageScreenshot(filename, kwargs);
	}
	
	@Override
	public void captureElementScreenshot(String locator, String filename) {
		
		filename = modifySnapshotPath(filename);
		super.captureElementScreenshot(locator, filename);
	}
	
	@Override
	public void flexCaptureElementScreenshot(String target, String filename)
			throws Exception {
		
		filename = modifySnapshotPath(filename);
		super.flexCaptureElementScreenshot(target, filename);
	}
	/**
	 * Unless the test disables the list, keeps only the last path segment, makes it unique and
	 * .png-terminated, and marks the current action for image comparison with that name. The file
	 * is then placed in the snapshot output folder. An existing file at the result is deleted so
	 * the capture starts fresh. Example: "dir\\shot.png" requested twice gives "shot.png", then
	 * "shot_1.png"; "shot" gives "shot.png".
	 */
	private String modifySnapshotPath(String filename) {
		
		if (test.bDontAddScreenshotToList)
			return filename;
		
		String path = filename;
		
		String[] strArray = getFileOrDirs(path);
		
		if (strArray.length > 0) {
			String fileNameOnly = strArray[strArray.length - 1];
			if (imageNamesCount.containsKey(fileNameOnly)) {
				imageNamesCount.put(fileNameOnly, imageNamesCount.get(fileNameOnly) + 1);
				// The counter goes before a ".png" extension, matched case-insensitively, or at
				// the very end otherwise.
				int stem = fileNameOnly.length() - (fileNameOnly.toLowerCase().endsWith(".png") ? 4 : 0);
				fileNameOnly = fileNameOnly.substring(0, stem) + "_" + imageNamesCount.get(fileNameOnly)
						+ fileNameOnly.substring(stem);
			} else {
				imageNamesCount.put(fileNameOnly, new Integer(0));
			}
			
			if (!fileNameOnly.toLowerCase().endsWith(".png"))
				fileNameOnly += ".png";
			
			test.getCurrentAction().setCompareImage(true);
			test.getCurrentAction().addSnapshotFile(fileNameOnly);
			
			path = test.getSnapshotOutputFolder() + fileNameOnly;
		}
		
		if (path != null) {
			File snapshotFile = new File(path);
			if (snapshotFile.exists())
				snapshotFile.delete();
		}
		
		return path;
	}
	
	private String[] getFileOrDirs(String path) {
		// Splits on both backslash and forward slash, so Windows and Unix style paths yield the
		// same last segment.
		return path.split("(\\\\|\\/)");
	}
	
	@Override
	protected void activateWindow() {
		String result = getBrowserType();
		// The OneTier type has no browser window to activate, so the app is focused instead and no
		// resize follows.
		if (result.equalsIgnoreCase("OneTier")) {
			try {
				test.getApp().focus();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		
		// Tries the activation program under the view root first, then a relative tools path; if
		// neither exists, the method returns without activating or resizing.
		String exePath = Constants.env.view_root + "Yati\\EngineCode\\WebAutomation\\autoit\\"
				+ "activateWindow.exe";
		
		if (!new File(exePath).exists()) {
			exePath = "tools\\autoit\\activateWindow.exe";
			if (!new File(exePath).exists())
				return;
		}
		
		// The program is handed the current window title, so it can pick out the window to bring
		// forward.
		ProcUtils.exec(exePath, this.getTitle());
		
		test.resizeWindowWhenNecessary();

	}
	
	/**
	 * Each kept console message becomes a message of the current step's output.
	 */
	@Override
	public void appendConsoleLog() {
		super.appendConsoleLog();
		// consoleLog may be null, in which case nothing is logged.
		if (consoleLog != null) {
			for (String message : consoleLog) {
				test.getLogger().output_info(message);
			}
		}
	}
	
	@Override
	public void addStringForComparison(String id, String value) {
		
		// The value is preprocessed like command parameters before it is stored under id.
		test.comparator.addData(id, preprocessParameter(value));
		
	}
}
