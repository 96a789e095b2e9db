package com.ralrerix.selenium;

import com.ralrerix.selenium.utils.FileUtils;
import com.ralrerix.selenium.utils.TestUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverBackedSelenium;

/**
 * The driver is static, so each new instance replaces it for all existing ones.
 */
public class WebDriverBackedSeleniumForWebTest extends WebDriverBackedSelenium {

	public static WebDriver driver;
	WebTest test;
	
	
	public WebDriverBackedSeleniumForWebTest(WebDriver driver,
			String browserURL, WebTest test) {
		super(driver, browserURL);
		this.test = test;
		WebDriverBackedSeleniumForWebTest.driver = driver;
		
	}

	private final HashMap<String, Integer> imageNamesCount = new HashMap<String, Integer>();

	/**
	 * Copies the driver's screenshot straight to filename without modifySnapshotPath, so the name
	 * is neither counted nor registered. Copy failures are only printed.
	 */
	@Override
	public void captureScreenshot(String filename) {
		File file = ((TakesScreenshot) driver)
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
	 * Follows the same naming rules as the Selenium RC wrapper. "chart" gives "chart.png", then
	 * "chart_1.png", with counts kept per instance. An existing file at the final path is deleted
	 * first.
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
		return path.split("(\\\\|\\/)");
	}
}
