/*
 * Provides demo actions that operate report and dossier pages through the inherited selenium
 * driver: drilling and grid context menus, portlet window options, layout tabs, grouping
 * selectors, toolbar buttons and zoom, re-answering prompts, hyperlinks and element screenshots.
 * Each method builds its XPath by joining the caller's names with class predicates from
 * ExpressPublicString, then performs one or a few clicks or selections. Most methods log every
 * step to both the console logger and the output logger. Several end with a fixed pause so the
 * page can settle before the next action, and no method keeps state between calls.
 */
package com.ralrerix.selenium.action.mstrweb.express;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//For DEMO use express testing here
public class ExpressDemo extends MSTRWeb {

    public ExpressDemo(WebTest webTest) {
        super(webTest);
    }

    /**
     * @param reportName  reportName or DossierName
     * @param elementName elementName in DataGrid
     * @param targetName  the name of the drilling report
     */
    @Action
    public void expressGridDrill(String reportName, String elementName, String targetName) {
        //RMC right click Action and selection, direct click
        selenium.contextMenuAt("//div[" + ExpressPublicString.Portlet + " and @nm='" + reportName + "']/child::div[" + ExpressPublicString.PortletContainer + "]//tr/td/span[text()='" + elementName + "']", "50,0");
        // The right-click above targets the grid cell's span whose text equals elementName inside
        // the portlet whose nm attribute equals reportName, at offset "50,0" from that span. Names
        // are placed inside single-quoted XPath literals, so they must not contain a single quote.
        getLogger().console_info("[1/1]RMC " + elementName + " done.");
        logger.output_info("[1/1]RMC " + elementName + " done.");

        // drilling Actions
        if (selenium.isElementPresent("//a[text()='" + targetName + "']")) {
            // The branch depends only on whether a link whose text equals targetName exists
            // anywhere on the page. When the context menu offered the drill target, that link is
            // clicked.
            getLogger().console_info("[0/1]RMC Drilling action called.");
            logger.output_info("[0/1]RMC Drilling action called.");
            selenium.click("//a[text()='" + targetName + "']");
            getLogger().console_info("[1/1]RMC Drilling from " + elementName + " done.");
            logger.output_info("[1/1]RMC Drilling from " + elementName + " done.");
        } else {
            getLogger().console_info("[0/1]Direct Drilling action called.");
            logger.output_info("[0/1]Direct Drilling action called.");
            // With no such link, the same span that was right-clicked is clicked directly, which
            // covers grids where the element itself is the drill link.
            selenium.click("//div[" + ExpressPublicString.Portlet + " and @nm='" + reportName + "']/child::div[" + ExpressPublicString.PortletContainer + "]//tr/td/span[text()='" + elementName + "']");
            getLogger().console_info("[1/1]Direct Drilling from " + elementName + " done.");
            logger.output_info("[1/1]Direct Drilling from " + elementName + " done.");
        }

        // Waits a fixed 5 seconds so the drilled result can load before the next action.
        pause(5000);
    }

    /**
     * @param reportName      The name of the report or dossier
     * @param elementName     the elementName which was modified
     * @param functionName    the function which will be used to modify such attributes
     * @param subFunction     the sub-function which should be called
     * @param acceptSelection if need show total should provide here, else just leave it blank
     **/
    @Action
    public void expressGrid(String reportName, String elementName, String functionName, String subFunction, String acceptSelection) {
        // Unlike expressGridDrill, the right-click targets the td whose own text equals
        // elementName, not a span inside it, and uses offset "100,0".
        getLogger().console_info("Express Grid called");
        logger.output_info("Express Grid called");
        getLogger().console_info("[0/2]gridManipulation action called.");
        logger.output_info("[0/2]gridManipulation action called.");
//          RMC and re-define the layout
        selenium.contextMenuAt("//div[" + ExpressPublicString.Portlet + " and @nm='" + reportName + "']/child::div[" + ExpressPublicString.PortletContainer + "]//tr/td[text()='" + elementName + "']", "100,0");
        logger.output_info("[1/4]RMC on " + elementName + " in " + reportName + " done.");
        getLogger().console_info("[1/4]RMC on " + elementName + " in " + reportName + " done.");

        // Gives the context menu 5 seconds to appear before its item is clicked.
        pause(5000);

        logger.output_info("[1/2]RMC on " + elementName + " in " + reportName + " done.");
        getLogger().console_info("[1/2]RMC on " + elementName + " in " + reportName + " done.");
        // Opens the menu entry whose text equals functionName. Its sub-items are then clicked
        // beneath this same entry.
        selenium.click("//div[" + ExpressPublicString.GridRMCMenu + "]//a[text()='" + functionName + "']");
        getLogger().console_info("[2/2]" + functionName + " on " + elementName + " done.");
        logger.output_info("[2/2]" + functionName + " on " + elementName + " done.");

        // mainly for sort and subtotal changing
        List<String> elementArray = new ArrayList<String>(Arrays.asList(subFunction.split(",")));
        // subFunction is split on commas in both branches, so it must not be null. For example,
        // "Show Totals" with subFunction "Sum,Average" clicks the Sum span and then the Average
        // span in the submenu, and finally the div whose text is acceptSelection. acceptSelection
        // is used only in this branch.
        if (functionName.equals("Show Totals")) {
            for (String element : elementArray) {
                getLogger().console_info("[1/2]" + element + " on " + elementName + " called now.");
                logger.output_info("[1/2]" + element + " on " + elementName + " called now.");
                selenium.click("//div[" + ExpressPublicString.GridRMCMenu + "]//a[text()='" + functionName + "']/div[" + ExpressPublicString.GridRMCSubMenu + "]//span[text()='" + element + "']");
                getLogger().console_info("[1/2]" + element + " on " + elementName + " done.");
                logger.output_info("[1/2]" + element + " on " + elementName + " done.");
            }
            selenium.click("//div[" + ExpressPublicString.GridRMCMenu + "]//a[text()='" + functionName + "']/div[" + ExpressPublicString.GridRMCSubMenu + "]//div[text()='" + acceptSelection + "']");
            getLogger().console_info("[2/2]Click " + acceptSelection + " upon " + subFunction);
            logger.output_info("[2/2]Click " + acceptSelection + " upon " + subFunction);
        } else {
//        for other changing call like highlighting , sorting
            for (String element : elementArray) {
                getLogger().console_info("[1/2]" + element + " on " + elementName + " called now.");
                logger.output_info("[1/2]" + element + " on " + elementName + " called now.");
                // Any other function, such as sorting or highlighting, clicks each sub-item as an
                // anchor nested under the function entry, with no confirming click.
                selenium.click("//div[" + ExpressPublicString.GridRMCMenu + "]//a[text()='" + functionName + "']//a[text()='" + element + "']");
                getLogger().console_info("[1/2]" + element + " on " + elementName + " done.");
                logger.output_info("[1/2]" + element + " on " + elementName + " done.");
            }
        }
    }

    /**
     * @param reportName    The name of the report or dossier
     * @param optionName    the option you need to click, also could be "View:"
     */
    @Action
    public void expressPortalWindows(String reportName, String optionName) {
        // The "View:" case only changes the log wording. The same locator is used for every
        // option.
        if (optionName.equals("View:")) {
            getLogger().console_info("[0/1]Quick Switch action on " + reportName + " called.");
            logger.output_info("[0/1]Quick Switch action on " + reportName + " called.");
        } else {
            getLogger().console_info("[0/1] " + optionName + " action on " + reportName + " called.");
            logger.output_info("[0/1] " + optionName + " action on " + reportName + " called.");
        }

        // The title is matched with contains(), so "View:" also matches a longer title that starts
        // with it. The search is limited to the HBox cells of the element whose nm equals
        // reportName.
        selenium.click("//div[@nm='" + reportName + "']//td[" + ExpressPublicString.HBoxCell + "]/div[contains(@title,'" + optionName + "')]");

        if (optionName.equals("View:")) {
            getLogger().console_info("[1/1]Quick Switch action on " + reportName + " done.");
            logger.output_info("[1/1]Quick Switch action on " + reportName + " done.");
        } else {
            getLogger().console_info("[1/1] " + optionName + " action on " + reportName + " done.");
            logger.output_info("[1/1] " + optionName + " action on " + reportName + " done.");
        }
    }

    /**
     * Switch Layout Actions
     *
     * @param layoutName the short name of the layout to go through
     */
    @Action
    public void expressSwitchLayout(String layoutName) {
        getLogger().console_info("[0/1]Switch Layout action called.");
        logger.output_info("[0/1]Switch Layout action called.");

        // The tab is matched by exact text, so layoutName must equal the tab's label character for
        // character.
        selenium.click("//span[" + ExpressPublicString.TabButton + " and text()='" + layoutName + "']");
        logger.output_info("[1/1]Switch Layout to " + layoutName + " done.");
        getLogger().console_info("[1/1]Switch Layout to " + layoutName + " done.");
    }

    /**
     * @param elementName    which attribute action will act on
     * @param optionName < : what here should likes " : Lastname " >
     */
    @Action
    public void expressGroupBy(String elementName, String optionName) {
        getLogger().console_info("[0/1]Grouping by action called.");
        logger.output_info("[0/1]Grouping by action called.");

        // A colon is appended to elementName, so "Region" matches a grouping span whose text is
        // "Region:". optionName is then chosen in that span's selector.
        selenium.select("//span[" + ExpressPublicString.GroupingByUnit + " and text()='" + elementName + ":']/select[" + ExpressPublicString.GroupingByUnitSelector + "]", optionName);
        logger.output_info("[1/1]Grouping by " + elementName + " select " + optionName + " done.");
        getLogger().console_info("[1/1]Grouping by " + elementName + " select " + optionName + " done.");
    }

    /**
     * @param functionName function name, like here we will have parameter likes below
     *  [ "zoom" - Window Action Option, "redo", "undo", "Revert" - Layout Action
     *   "split", "unlock", "lock" - Window Action, "iPad Preview", "PDA Preview" - Preview Action ]
     */
    @Action
    public void expressToolBarAction(String functionName) {
        getLogger().console_info("[0/1]" + functionName + " action called.");
        logger.output_info("[0/1]" + functionName + " action called.");

        // Unlike expressPortalWindows, the title must equal functionName exactly.
        selenium.click("//td[" + ExpressPublicString.ToolBarCell + "]/div[@title='" + functionName + "']");
        getLogger().console_info("[1/1]" + functionName + " done.");
        logger.output_info("[1/1]" + functionName + " done.");
    }

    /**
     * @param zoomValue  [ "Fit to Page", "Fit to Width", "Fit to Height", "50%", "75%", "100%", "125%", "150%" ]
     */
    @Action
    public void expressToolBarZoom(String zoomValue) {
        getLogger().console_info("[0/1] zoom to " + zoomValue + " action called.");
        logger.output_info("[0/1] zoom to " + zoomValue + " action called.");

        // Chooses zoomValue in the toolbar select whose id is zoom, then pauses 3 seconds for the
        // page to re-render.
        selenium.select("//td[" + ExpressPublicString.ToolBarCell + "]/select[@id='zoom']", zoomValue);
        getLogger().console_info("[1/1] zoom to " + zoomValue + " action done.");
        logger.output_info("[1/1] zoom to " + zoomValue + " action done.");

        pause(3000);
    }

    /**
     * @param elementList ElementList which waiting for adding
     * @param functionName Ok, Cancel,
     */
    @Action
    public void expressRePrompt(String elementList, String functionName) {
        getLogger().console_info("[0/2]Re-prompt action called.");
        logger.output_info("[0/2] Re-prompt action called.");

        // Each comma-separated name is handled on its own, and the whole list is submitted once at
        // the end.
        List<String> elementArray = new ArrayList<String>(Arrays.asList(elementList.split(",")));
        for (String element : elementArray) {
            getLogger().console_info("[1/2]" + element + " waiting to be added.");
            logger.output_info("[1/2]" + element + " waiting to be added.");

            // If the item is in the Available list, it is double-clicked to move it, with a
            // 3-second pause after. If it is already in Selected, nothing is clicked. For
            // "Year,Region" with Year available and Region already selected, only one double-click
            // happens.
            if (selenium.isElementPresent("//span/div[" + ExpressPublicString.ListBlockCaption + " and text()='Available:']/parent::span//div[" + ExpressPublicString.ListBlockItem + " and @title='" + element + "']")) {
                selenium.doubleClick("//span/div[" + ExpressPublicString.ListBlockCaption + " and text()='Available:']/parent::span//div[" + ExpressPublicString.ListBlockItem + " and @title='" + element + "']");
                getLogger().console_info("[2/2]" + element + " added.");
                logger.output_info("[2/2]" + element + " added.");
                pause(3000);
            } else if (selenium.isElementPresent("//span/div[" + ExpressPublicString.ListBlockCaption + " and text()='Selected:']/parent::span//div[" + ExpressPublicString.ListBlockItem + " and @title='" + element + "']")) {
                getLogger().console_info("[2/2]" + element + " already selected.");
                logger.output_info("[2/2]" + element + " already selected.");
            } else {
                // A missing item is only logged. The loop continues and the prompt is still
                // submitted.
                getLogger().console_info("[2/2]" + element + " not found.");
                logger.output_info("[2/2]" + element + " not found.");
            }
        }

        pause(3000);

        // Submits or cancels by clicking the prompt toolbar button whose value equals
        // functionName, such as "Ok" or "Cancel".
        selenium.click("//td[@class='mstrPromptEditorCellNavToolbar']/input[@class='mstrButton' and @value='" + functionName + "']");

        pause(3000);

        getLogger().console_info("[2/2]Re-prompt action done.");
        logger.output_info("[2/2]Reprompt action done.");
    }

    /**
     * @param elementName which hyperlink you hope to click
     */
    @Action
    public void expressHyperLinks(String reportName, String elementName, String linkType) {
        // Only the exact, case-sensitive value "Text" selects the text-box hyperlink, and that
        // branch ignores reportName. Every other linkType clicks the grid cell span inside the
        // named portlet.
        if (linkType.equals("Text")) {
            getLogger().console_info("[0/1]hyperlink on " + linkType + " " + elementName + " action called.");
            logger.output_info("[0/1]Text hyperlink on " + linkType + " " + elementName + " action called.");

            selenium.click("//div[" + ExpressPublicString.TextHyperLink + "]/div[text()='" + elementName + "']");
            getLogger().console_info("[1/1]hyperlink on " + linkType + " " + elementName + " action done.");
            logger.output_info("[1/1]Text hyperlink on " + linkType + " " + elementName + " action done.");
        } else {
            getLogger().console_info("[0/1]hyperlink on " + linkType + " " + elementName + " action called.");
            logger.output_info("[0/1]hyperlink on " + linkType + " " + elementName + " action called.");

            selenium.click("//div[" + ExpressPublicString.Portlet + " and @nm='" + reportName + "']/child::div[" + ExpressPublicString.PortletContainer + "]//tr/td/span[text()='" + elementName + "']");
            getLogger().console_info("[1/1]hyperlink on " + linkType + " " + elementName + " action done.");
            logger.output_info("[1/1]Text hyperlink on " + linkType + " " + elementName + " action done.");
        }

        pause(5000);
    }

    /**
     * use for express action based on specific picture capture, mainly for comparison testing.
     */
    @Action
    public void expressTakingScreenshotOfGridGraph(String reportName, String fileName) {
        // Limits the capture to the container of the portlet whose nm equals reportName, so only
        // that grid or graph is saved under fileName.
        String datasetLocator = "//div[" + ExpressPublicString.Portlet + " and @nm='" + reportName + "']/child::div[" + ExpressPublicString.PortletContainer + "]";
        selenium.captureElementScreenshot(datasetLocator, fileName);
    }

    /**
     * use for express action based on specific picture capture, mainly for comparison testing.
     */
    @Action
    public void expressTakingScreenshotOfLayout(String fileName) {
        // The class is compared with =, so it matches only a div whose class attribute is exactly
        // this one value.
        String datasetLocator = "//div[@class = 'mstrmojo-OIVMPage-layout']";
        selenium.captureElementScreenshot(datasetLocator, fileName);
    }

    /**
     * use for express action based on whole report page capture, mainly for comparison testing.
     * User for Legacy Testing mainly only
     */
    @Action
    public void expressTakingScreenshotOfReportPage(String fileName) {
        // Captures the whole report content table, located by its id.
        String datasetLocator = "//div//table[@id = 'mstrWebContentTable']";
        selenium.captureElementScreenshot(datasetLocator, fileName);
    }
}
