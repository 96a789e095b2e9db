/*
 * Imports a local file as a one-tier data source by clicking the disk tile, waiting for the page,
 * opening the file chooser and clicking the application window. On Windows the absolute path is
 * then passed to a UIA helper for the native dialog; other platforms only log.
 */
package com.ralrerix.selenium.action.mstrweb.di.connector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.onetier.UIAHelper;

import java.io.File;

import org.sikuli.basics.Settings;
import org.sikuli.script.App;

/**
 * Helper doing action on 1T UI for DI
 *
 */
public class ConnectorOneTier extends MSTRWeb {

	private final WebTest webTest ;
	private final App app = null;
	/**
	 * Created only on Windows and null elsewhere, so each use needs the same Settings.isWindows()
	 * guard.
	 */
	private UIAHelper uia = null;

	private static final String fileFromDisk = "//div[contains(@class,'ds_disk')]";
	private static final String chooseFile = "//div[text()='Choose files']";


	public ConnectorOneTier(WebTest webTest) {
		super(webTest);
		this.webTest = webTest;

		if(Settings.isWindows()){
			uia = new UIAHelper();
		}
	}

	/**
	 * Import a local file for one-tier local file datasource
	 * @param filePath Path to file
	 */
	@Action
	public void localFile1T(String filePath) throws InterruptedException {

		// A relative path such as data/a.csv is resolved against the working directory before
		// reaching the dialog.
		File sourceFile = new File(filePath);
		String path = sourceFile.getAbsolutePath();

		getLogger().console_info("Get into Local File action");
		selenium.click(fileFromDisk);

		getLogger().console_info("Open File From Disk");
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.doCommand("instantClick", new String[]{chooseFile});
		webTest.getApp().window().click();

		if(Settings.isWindows()){
			uia.importLocalFile(path);
		} else {
			getLogger().console_info("Upload file");
		}
	}
}
