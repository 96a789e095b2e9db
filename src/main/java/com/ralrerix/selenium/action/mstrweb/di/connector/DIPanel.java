/*
 * Drives a connector panel in a browser test through a Selenium handle inherited from MSTRWeb.
 * Each action logs a console line, clicks a locator or types into it, then waits for the page to
 * finish loading, using CommonXPath.timeout. Locators are constant strings, either XPath or
 * Selenium's "css=" form. addAdvancedSearch opens the search label and clicks the chosen items,
 * and addAdvancedSearchOK is a separate click on an OK button that a caller makes afterwards.
 */
package com.ralrerix.selenium.action.mstrweb.di.connector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;

public class DIPanel extends MSTRWeb {

    private final static String DDAButton = "//div[contains(@class,'mstrmojo-di-source-direct-access-container')]//div[contains(text(),'Connect')]";
    private final static String allButton = "//div[contains(@class,'mstrmojo-di-source-direct-access-container')]//div[text()='All']";
    private final static String listView = "css=.item.list";
    private final static String gridView = "css=.item.grid";
    private final static String advancedSearch = "css=.mstrmojo-di-source-search-label";
    /**
     * An open XPath prefix: addAdvancedSearch appends the item text and "')]" to close it, so
     * "Excel" becomes ...span[contains(text(),'Excel')].
     */
    private final static String searchList = "//div[contains(@class,'mstrmojo-ui-CheckList')]//span[contains(text(),'";
    private final static String searchListOK = "//div[contains(@class,'searchTagMenu')]//div[text()='OK']";
    /**
     * The match requires the mstrmojo-empty class on the text box as well as the theme classes.
     */
    private final static String searchInput = "css=.mojo-theme-light .mstrmojo-TextBox.mstrmojo-empty";

    public DIPanel(WebTest test) {
        super(test);
    }

    @Action
    public void changeDDA() throws InterruptedException {
        getLogger().console_info("Change to DDA!");
        selenium.click(DDAButton);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void changeAll() throws InterruptedException {
        getLogger().console_info("Change to All connectors!");
        selenium.click(allButton);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void listView() throws InterruptedException {
        getLogger().console_info("Change to list view!");
        selenium.click(listView);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void gridView() throws InterruptedException {
        getLogger().console_info("Change to grid view!");
        selenium.click(gridView);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void addAdvancedSearch(String searchItems) throws InterruptedException {
        getLogger().console_info("Add items in advanced search!");
        selenium.click(advancedSearch);
        // Splitting does not trim, so "A, B" looks for "A" and " B". An empty input gives one
        // empty item, and contains(text(),'') is true for any span in the list.
        String[] itemSet = searchItems.split(",");
        // click each requested item in the dropdown list
        for (String element : itemSet) {
            selenium.click(searchList + element + "')]");
        }
        // There is one wait after all the item clicks, not one between clicks.
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void addAdvancedSearchOK() throws InterruptedException {
        getLogger().console_info("Add items in advanced search!");
        selenium.click(searchListOK);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void typeSearch(String input) throws InterruptedException {
        getLogger().console_info("Type content into advanced search!");
        selenium.type(searchInput, input);
        waitForPageLoadComplete(CommonXPath.timeout);
    }
}
