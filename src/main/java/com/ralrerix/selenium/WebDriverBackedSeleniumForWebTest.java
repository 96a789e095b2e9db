/*
 * Adapts a WebDriver-backed Selenium to the web test framework. getEval is replaced by a version
 * that keeps script variables in a Java-side map, passes them into each script and reads them back
 * after it. Screenshots of the whole window are copied from WebDriver to the requested file.
 * Element screenshots are first renamed and registered with the test's current action through
 * modifySnapshotPath. The driver is also published in a static field.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.utils.FileUtils;
import com.ralrerix.selenium.utils.TestUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverBackedSelenium;

import com.thoughtworks.selenium.webdriven.CompoundMutator;
import com.thoughtworks.selenium.webdriven.SeleneseCommand;
import com.thoughtworks.selenium.webdriven.WebDriverCommandProcessor;

public class WebDriverBackedSeleniumForWebTest extends WebDriverBackedSelenium {

	/**
	 * Static, so it holds the driver of the most recently constructed instance and is shared by
	 * all of them.
	 */
	public static WebDriver driver;
	WebTest test;
	
	/** The script's stored variables: a WebDriver page has no storedVars, so they are kept here. */
	private Map<String, Object> storedVars = new HashMap<String, Object>();
	
	public WebDriverBackedSeleniumForWebTest(WebDriver driver,
			String browserURL, WebTest test) {
		super(driver, browserURL);
		this.test = test;
		WebDriverBackedSeleniumForWebTest.driver = driver;
		
		// getEval as served, with storedVars handed to the script and read back after it.
		final CompoundMutator mutator = new CompoundMutator(browserURL);
		((WebDriverCommandProcessor) commandProcessor).addMethod("getEval", new SeleneseCommand<String>() {
			@Override
			@SuppressWarnings("unchecked")
			protected String handleSeleneseCommand(WebDriver driver, String script, String ignored) {
				StringBuilder sb = new StringBuilder();
				mutator.mutate(script, sb);
				List<Object> result = (List<Object>) ((JavascriptExecutor) driver).executeScript(
						"var storedVars = arguments[0]; return [(function() {" + sb + "})(), storedVars];", storedVars);
				// The returned map replaces the old one, so variables added or changed by the
				// script carry over to later calls.
				storedVars = (Map<String, Object>) result.get(1);
				return result.get(0) == null ? "" : String.valueOf(result.get(0));
			}
		});
	}

	/**
	 * Maps each bare file name to how often it was repeated; the first request stores 0.
	 */
	private final HashMap<String, Integer> imageNamesCount = new HashMap<String, Integer>();

	@Override
	public void captureScreenshot(String filename) {
		// Takes the whole-window WebDriver screenshot and copies it to the given path unchanged; a
		// copy failure is only printed.
		File file = ((TakesScreenshot) getWrappedDriver())
				.getScreenshotAs(OutputType.FILE);
		try {
			FileUtils.nioTransferCopy(file, new File(filename));
		} catch (IOException e) {
			TestUtils.printToStandardOut(e);
		}
	}
	
	@Override
	public void captureEntirePageScreenshot(String filename, String kwargs) {
		TestUtils.printToStandardOut("Unimplemented...");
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
	 * Unless the test disables the list, keeps only the last path segment, adds the repeat count
	 * to it, ensures a .png ending, and registers the name with the current action for image
	 * comparison. The file is placed in the snapshot output folder, and an existing file there is
	 * deleted first. Example: "shot" requested twice gives "shot.png", then "shot_1.png".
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
				fileNameOnly += "_" + imageNamesCount.get(fileNameOnly);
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
		// Splits on backslash or forward slash, so either path style yields the same last segment.
		return path.split("(\\\\|\\/)");
	}
	
	/** The value, preprocessed like command parameters, goes to the test's data comparison. */
	@Override
	public void addStringForComparison(String id, String value) {
		test.comparator.addData(id, preprocessParameter(value));
	}
}
