/*
 * Saves a screenshot of a single panel stack, found by its node key. The capture waits first until
 * the page's wait box is no longer visible, and only then locates the stack element and captures
 * it under picName.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.panelstack;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

public class PanelStack extends MSTRWeb {
	public PanelStack(WebTest webTest) {
		super(webTest);
	}

	/*******************************************************************************************************************
	 * TakeScreenshotOfPanelStackByKey
	 * 
	 * @param nodeKey
	 *            -- node key of panel stack
	 * @param picName
	 *            -- name of screenshot picture
	 *******************************************************************************************************************/
	@Action
	public void TakeScreenshotOfPanelStackByKey(String nodeKey, String picName) {
		// Waits up to 60000 ms for the "#divWaitBox" element to become not visible before looking
		// for the stack.
		this.waitForElementNotVisible("css=#divWaitBox", 60000);

		// Fills the panelstack_key template with nodeKey, giving a span whose id is the node key.
		String panelLocator = ParameterUtils.parseParameter(PanelStackConstant.panelstack_key, nodeKey);

		selenium.captureElementScreenshot(panelLocator, picName);
		logger.output_info("1. Take screenshot of panel stack done. " + picName + ".png is saved.");
	}
}
