/*
 * Republishes a cube by browsing to its folder, waiting for a link with the cube's name, opening
 * its context menu and clicking the Republish item.
 */
package com.ralrerix.selenium.action.mstrweb.cube;

import com.ralrerix.selenium.Locator;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class CubeCommon extends MSTRWeb {

	static WebTest webTest;

	public CubeCommon(WebTest webTest) {
		super(webTest);
	}

	@Action
	public void republishCube(String objectPath, String cubeName) {
		browse(objectPath);
		String locator = Locator.link(cubeName);
		// The context menu can only open on an existing link, so it waits up to 5000 first.
		waitForElementPresent(locator, 5000);
		selenium.contextMenu(locator);
		selenium.click(Locator.menu_item(CubeConstants.cube_action.REPUBLISH));
	}

}
