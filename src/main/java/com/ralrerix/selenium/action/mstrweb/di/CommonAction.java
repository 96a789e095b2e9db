/*
 * Screenshots and dismisses parts of the data import panel, using fixed locators that mix css=
 * selectors and XPath. Screenshot actions pass a locator and file name to
 * captureElementScreenshot. Dialog actions build a text-matched XPath with DIUtils.retXpathByText,
 * click it, then wait CommonXPath.timeout so the next step sees the updated page. loginVI chains
 * loginProject with the create-dashboard link.
 */
package com.ralrerix.selenium.action.mstrweb.di;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class CommonAction extends MSTRWeb {
	private static final String DIPanel = "css=#DIContainer";
	private static final String Menubar = "css=.mstrmojo-RootView-menutoolbar";
	/**
	 * Matches only an error box whose inline style shows it, so hidden boxes left in the page are
	 * ignored; detailPrefix builds on it.
	 */
	private static final String errorBox = "//div[contains(@class,'mstrmojo-di-errorBox') and contains(@style,'display: block;')]";
	private static final String alertMsg = "//div[contains(@class,'mstrmojo-alert')]";
	private static final String warningMsg = "//div[contains(@class,'mstrmojo-warning')]";
	private static final String errorMsgOK = "//div[contains(@class,'mstrmojo-di-errorBox')]//div";
	private static final String alertOK = "//div[contains(@class,'mstrmojo-alert')]//div";
	private static final String errorMsgYes = "//div[contains(@class,'mstrmojo-di-errorBox')]//div[text()='Yes']";
	private static final String detailPrefix = errorBox + "//a";
	private static final String loadingBar = "//div[contains(@class,'mstrmojo-di-progressBar')]//*";
	private static final String dataPreview = "//div[contains(@class,'mstrmojo-di-datapreview') and contains(@style,'block')]//div[contains(@class,'di-preview-container')]";
	private static final String showPreview = "//div[contains(@class,'preview-toggle')]";
	
	

	public CommonAction(WebTest webTest) {
		super(webTest);
	}

	@Action
	public void takePicOfDIPanel(String picName) {
		// If the panel is not yet visible, it waits one page-load cycle before polling the loading
		// bar.
		if (!selenium.isElementVisible(DIPanel)) {
			waitForPageLoadComplete(CommonXPath.timeout);
		}

		// Polling stops after ten waits of CommonXPath.timeout; if the bar is still visible then,
		// the screenshot is taken anyway.
		int cnt = 0;
		while (selenium.isElementVisible(loadingBar) && cnt < 10) {
			cnt++;
			waitForPageLoadComplete(CommonXPath.timeout);
		}

		selenium.captureElementScreenshot(DIPanel, picName);
	}

	@Action
	public void takePicOfMenuBar(String picName) {
		selenium.captureElementScreenshot(Menubar, picName);
	}

	@Action
	public void takePicOfErrorMsg(String picName) {
		selenium.captureElementScreenshot(errorBox, picName);
	}

	@Action
	public void takePicOfAlertMsg(String picName) {
		selenium.captureElementScreenshot(alertMsg, picName);
	}

	@Action
	public void takePicOfWarningMsg(String picName) {
		selenium.captureElementScreenshot(warningMsg, picName);
	}

	@Action
	public void takePicOfDataPreview(String picName) {
		// The preview locator only matches a container whose style contains 'block', so the toggle
		// is clicked before capturing.
		selenium.click(showPreview);
		selenium.captureElementScreenshot(dataPreview, picName);
	}

	@Action
	public void errorMsgOK() throws InterruptedException {
		// errorMsgOK starts with '/', so no prefix is added: the result is the error-box locator
		// followed by [contains(text(),'OK')].
		selenium.click(DIUtils.retXpathByText(errorMsgOK, "OK"));
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	

	@Action
	public void alertOK() throws InterruptedException {
		selenium.click(DIUtils.retXpathByText(alertOK, "OK"));
		waitForPageLoadComplete(CommonXPath.timeout);
	}

	@Action
	public void errorMsgYes() throws InterruptedException {
		selenium.click(errorMsgYes);
		waitForPageLoadComplete(CommonXPath.timeout);
	}

	@Action
	public void detail() throws InterruptedException {
		selenium.click(DIUtils.retXpathByText(detailPrefix, "Details"));
		waitForPageLoadComplete(CommonXPath.timeout);
	}

	@Action
	public void loginVI(String projectName, String userName, String PWD) {
		this.loginProject(projectName, userName, PWD);
		selenium.click(CommonXPath.createDash);
		// Waits three times the usual timeout (3 × 2000 = 6000) after opening a new dashboard.
		waitForPageLoadComplete(3 * CommonXPath.timeout);
	}

}
