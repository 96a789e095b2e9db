package com.ralrerix.selenium.action.mstrweb.express;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class InfoWindow extends MSTRWeb{

    public InfoWindow(WebTest webTest) {
        super(webTest);
    }
    
    /**
     * Dismiss the information window with at least two panels.
     * Method1 -- Close button.
     * Parameter panel title is used to locate the close button of one of the two panels.
     *
     * @param	panelTitle	panel title in one of the two panels.
     */
    @Action
    public void expressInfoWindowDismissWithCloseButtonByTitle(String panelTitle) {
        // A null title logs an error and returns instead of throwing.
        if (panelTitle != null) {
            // The title is placed inside a quoted XPath literal, so it must not contain a single
            // quote. The close button is searched under the portlet container that encloses the
            // title.
            selenium.click("//div[text()='${title}']/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite mstrmojo-DocInfoWindow-close')]".replace("${title}", panelTitle));
            pause(1000);
            logger.output_info("1. Click close button done.");
        } else {
            logger.output_err("Parameter panel title is null! Action dismiss info window with close button fails.");
        }
    }
    
    /**
     * Dismiss the information window with at least two panels.
     * Method1 -- Close button.
     * Parameter panel name is used to locate the close button of one of the two panels.
     *
     * @param	name	panel name in one of the two panels.
     */
    @Action
    public void expressInfoWindowDismissWithCloseButtonByName(String name) {
        if (name != null) {
            // The panel is matched on its nm attribute, and the container must be a direct child
            // of it. The title version instead searches among ancestors.
            selenium.click("//div[@nm='${name}']/div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite mstrmojo-DocInfoWindow-close')]".replace("${name}", name));
            pause(1000);
            logger.output_info("1. Click close button done.");
        } else {
            logger.output_err("Parameter panel title is null! Action dismiss info window with close button fails.");
        }
    }

    /**
     * Method 2-- Click on other area of the page to dismiss the dialog
     */
    @Action
    public void expressInfoWindowDismiss() {
        // Clicking at offset 0,0 of the page toolbar lands outside the info window, which closes
        // it.
        selenium.clickAt("//div[@class='mstrmojo-OIVMPage-toolbar']", "0, 0");
        pause(1000);
        logger.output_info("1. Dismiss info window done.");
     }
}
