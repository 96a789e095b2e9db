/*
 * Drives the Visual Insight screen through Selenium: it opens a cube, picks a panel, adds columns
 * or whole datasets as a grid, clears, republishes, edits and checks the grid text. Each action
 * clicks an element found either by a fixed XPath or by visible text combined through
 * DIUtils.retXpathByText, then calls the inherited waitForPageLoadComplete before the next step.
 * The class keeps no state of its own beyond the browser page, so call order matters: openVI must
 * have shown the panel before choosePanel, showData, addToGrid or verifyData can find their
 * elements.
 */
package com.ralrerix.selenium.action.mstrweb.di.vi;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

import org.junit.Assert;

public class VIAction extends MSTRWeb {

    public VIAction(WebTest webTest) {
        super(webTest);
    }

    /**
     * Opens the VI panel portlet's menu. republishInVI, showData and editDataset all click it
     * first and then pick an item by its text under contectMenuPrefix.
     */
    private static final String tableContextMenu = "//div[contains(@class,'mstrmojo-VIPanelPortlet')]//div[contains(@class,'item mnu')]";
    /**
     * Like contectMenuPrefix, this has no leading // because it is passed to
     * DIUtils.retXpathByText together with the wanted text rather than used alone.
     */
    private static final String colNamePath = "div[contains(@class,'mstrmojo-VIPanel-content') and contains(@class, 'mstrmojo-scrollNode')]//span";
    private static final String clearData = "//div[@class='item clearall']";
    private static final String closeVI = "//div[@class='item btn close']";
    private static final String VIPanel = "//div[contains(@class,'mstrmojo-UnitContainer mstrmojo-VIBox selected')]//div[contains(@class,'mstrmojo-UnitContainer-content')]//div[contains(@class,'mstrmojo-XtabZone')]";
    private static final String keepChangeinCube = "//div[contains(@class,'mstrmojo-warning')]//div[text()='OK']";
    private static final String contectMenuPrefix = "div[@class='mstrmojo-ui-Menu-item-container']//a";
    /**
     * Ends with an open bracket that choosePanel closes after appending the panel number, which
     * forms an XPath positional predicate.
     */
    private static final String choosePanelPrefix = "//div[contains(@class,'mstrmojo-VIDocRelativePanel')]//div[contains(@class,'mstrmojo-VIBox')][";
    private static final String VIgrid = "xpath=(//table[contains(@class, 'r-cssDefault_W')])[last()]";

    /**
     * Opens the panel menu, waits for the page to settle, then clicks the "Republish Cube" item.
     */
    @Action
    public void republishInVI() throws InterruptedException {
        getLogger().console_info("republish cube in VI!");
        selenium.click(tableContextMenu);
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText(contectMenuPrefix, "Republish Cube"));
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }

    /**
     * For panelNum "2" the locator becomes choosePanelPrefix + "2]", the second VIBox under the
     * relative panel, counted from 1. Visibility is checked up to 10 times with a page-load wait
     * between checks, and the click happens even if the panel never became visible.
     */
    @Action
    //after openVI
    public void choosePanel(String panelNum) throws InterruptedException {
        getLogger().console_info("republish cube in VI!");
        for (int i = 0; i < 10; i++)
            if (selenium.isElementVisible(choosePanelPrefix + panelNum + "]")) {
                break;
            } else {
                waitForPageLoadComplete(CommonXPath.timeout);
            }

        selenium.click(choosePanelPrefix + panelNum + "]");
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }

    /**
     * Opens a cube from the listing, then polls for the selected VIBox's grid zone before doing a
     * final page-load wait.
     */
    @Action
    public void openVI(String cubeId) throws InterruptedException {
        getLogger().console_info("open VI!");
        // A 32-character id that passes the upper-case check is located by the oid attribute of
        // its table cell. Any other value is treated as the link's visible text.
        if (cubeId.length() == 32 && cubeId.toUpperCase() == cubeId)
            selenium.click("//td[@oid='" + cubeId + "']//a");
        else
            selenium.click(DIUtils.retXpathByText("a", cubeId));
        waitForPageLoadComplete(CommonXPath.timeout);
        // The panel is checked at most 5 times with 2-second sleeps, so about 10 seconds at most.
        // The method does not fail if the panel never appears.
        for (int i = 0; i < 5; i++) {
            if (selenium.isElementVisible(VIPanel)) {
                break;
            } else {
                Thread.sleep(2 * 1000);
            }
        }

        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }

    @Action
    public void closeVI() throws InterruptedException {
        selenium.click(closeVI);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    /**
     * Menu, "Show Data", then "Add as Grid". The grid is given a 4-second page-load wait plus a
     * 1-second sleep to render.
     */
    @Action
    public void showData() throws InterruptedException {
        getLogger().console_info("Show Data into VI!");
        selenium.click(tableContextMenu);
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText(contectMenuPrefix, "Show Data"));
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText("div", "Add as Grid"));
        waitForPageLoadComplete(4 * 1000);
        Thread.sleep(1 * 1000);
        getLogger().console_info("Done!");
    }

    /**
     * Same sequence as showData(), but a table is chosen by name from the Show Data submenu before
     * "Add as Grid", and the final page-load wait is 8 seconds.
     */
    @Action
    //after openVI
    public void showData(String tableName) throws InterruptedException {
        getLogger().console_info("Show Data into VI!");
        selenium.click(tableContextMenu);
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText(contectMenuPrefix, "Show Data"));
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText(contectMenuPrefix, tableName));
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText("div", "Add as Grid"));
        waitForPageLoadComplete(8 * 1000);
        Thread.sleep(1 * 1000);
        getLogger().console_info("Done!");
    }

    /**
     * Reads the text of the last matching grid table on the page, so when several grids exist the
     * one rendered last is compared. The comparison is an exact string match, and a mismatch
     * throws an AssertionError.
     */
    @Action
    //make sure all data have been added to grid firstly
    public void verifyData(String baselineData) throws Exception {
        String gridResult = "null";
        getLogger().console_info("Verify data in VI grid");
        gridResult = selenium.getText("xpath=(//table[contains(@class, 'r-cssDefault_W')])[last()]");
        Assert.assertEquals(gridResult, baselineData);
    }

    /**
     * Names are split on commas without trimming, so "Year, Region" looks for " Region" with its
     * leading space. Each column is double-clicked in the panel's list and followed by a page-load
     * wait.
     */
    @Action
    public void addToGrid(String colNames) throws InterruptedException {
        getLogger().console_info("add columns into grid!");
        String[] colNameSet = colNames.split(",");
        for (String Element : colNameSet) {
            selenium.doubleClick(DIUtils.retXpathByText(colNamePath, Element));
            waitForPageLoadComplete(CommonXPath.timeout);
        }
        getLogger().console_info("Done!");
    }

    /**
     * Clicks the clear-all item and allows 4 seconds for the page to reload.
     */
    @Action
    public void clearData() throws InterruptedException {
        getLogger().console_info("clear data!");
        selenium.click(clearData);
        waitForPageLoadComplete(4 * 1000);
        getLogger().console_info("Done!");
    }

    /**
     * Opens the panel menu and chooses "Edit Dataset", then allows 6 seconds for the editor to
     * load.
     */
    @Action
    public void editDataset() throws InterruptedException {
        getLogger().console_info("Edit dataset!");
        selenium.click(tableContextMenu);
        selenium.click(DIUtils.retXpathByText(contectMenuPrefix, "Edit Dataset"));
        waitForPageLoadComplete(6 * 1000);
        getLogger().console_info("Done!");
    }

    /**
     * Confirms the warning dialog by clicking its OK button and waits up to 6 seconds for the
     * page.
     */
    @Action
    public void keepChangeinCube() throws InterruptedException {
        selenium.click(keepChangeinCube);
        waitForPageLoadComplete(6 * 1000);
    }
}
