/*
 * Drives report pages through the inherited selenium object. Each @Action method turns test input,
 * either plain strings or JSON option maps, into clicks, selects, checks or typing, then logs the
 * result. Locators come from templates in ReportConstants. The helpers at the bottom pass each
 * template, with up to three values, to locatorTemplateparseUtil, which fills it before the
 * selenium call. The option-editor setters act on controls inside the editor dialog, so
 * ReportOptionOpenEditorAndChangeTab must open it first, and ReportOptionApplyChange clicks its
 * buttons afterwards.
 */
package com.ralrerix.selenium.action.mstrweb.report;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportCommon extends MSTRWeb {

    static WebTest webTest;

    public ReportCommon(final WebTest webTest) {
        super(webTest);
    }

    /**
     * Changes the page-by element shown for one attribute. The attribute fills ${attribute} in the
     * select locator, and the option fills both a label= locator and a css option locator. For
     * example, attribute "Region" and option "East" select label=East in css=.pgby[ds='Region'] >
     * #elemKey and then click css=option[value$=';East'].
     */
    @Action
    public void girdPagebyOptionChange(final String attribute, final String option) {
        // select the page-by element in the attribute dropdown list
        selenium.select(ParameterUtils.parseParameter(ReportConstants.pageby.select_css_locaor, attribute),
                ParameterUtils.parseParameter(ReportConstants.pageby.opt_css_label_locator, option));
        selenium.click(ParameterUtils.parseParameter(ReportConstants.pageby.opt_css_value_locator, option));
        // The page-by change reloads the report, so this waits up to 60000 ms for the #divWaitBox
        // overlay to disappear before logging success.
        waitForElementNotVisible("css=#divWaitBox", 60000);

        logger.output_info("Report Page by attribute " + attribute + " has been change to " + option + " successfully!");
    }

    @Action
    public void ReportChangeView(String viewMode) {
        // The input is lowercased before Enum.valueOf, so "Grid" or "GRAPH" work, but "Grid and
        // Graph" throws IllegalArgumentException because the constant is named gridandgraph, with
        // no spaces.
        ReportConstants.GridMode gm = ReportConstants.GridMode.valueOf(viewMode.toLowerCase());
        String locaterString = gm.getLocator();
        selenium.click(locaterString);
        logger.output_info("Report has change to mode " + viewMode + " successfully!");
        waitForElementNotVisible("css=#divWaitBox", 60000);
        logger.output_info("Report view mode has been change to " + viewMode + " successfully");
    }

    /**
     * Only openway "toolbar" clicks the toolbar button that opens the editor; any other value
     * skips that step and assumes the dialog is already open before the tab is clicked.
     */
    @Action
    public void ReportOptionOpenEditorAndChangeTab(String openway, String tabname) {
        //open the option editor from the toolbar
        if (openway.equalsIgnoreCase("toolbar")) {
            selenium.click("id=tbReportOptions");
            waitForElementNotVisible("css=#divWaitBox", 60000);
            logger.output_info("Option Editor has been open using" + openway);
        }

        //generate option editor tab locator and tab is clicked
        ReportConstants.optionEditorTab tab = ReportConstants.optionEditorTab.valueOf(tabname.toLowerCase());
        // locator_xpath_tab has one ${tab} placeholder, so the array holds exactly one value. For
        // example, "Formats" becomes formats, which gives tabOtherGridId_tab.
        String[] locator = {tab.GetOptionEditorTabId()};
        EditorTabChange(ReportConstants.option_editor.locator_xpath_tab, locator);
        logger.output_info("Report Option Editor has been change to tab " + tabname + " successfully");
    }

    /**
     * Expects JSON such as {"Rows":{"Merge":"true","Lock":"false"},"Columns":{...}}. Each group
     * value is fetched with getString and parsed into its own JSONObject. Absent groups or keys
     * leave their checkbox untouched. Boolean.parseBoolean turns every value except a
     * case-insensitive "true" into false, which unchecks the box.
     */
    @Action
    public void ReportOptionGeneralChangeHeaders(String optionsJSON) throws JSONException {
        JSONObject jsonObject = new JSONObject(optionsJSON);
        if (jsonObject.has("Rows")) {
            JSONObject RowsJson = new JSONObject(jsonObject.getString("Rows"));

            if (RowsJson.has("Merge")) {
                boolean isMerge = Boolean.parseBoolean(RowsJson.getString("Merge"));
                // The two values fill ${group} and ${label} in locator_xpath_checkbox, which picks
                // the checkbox nearest before the label that follows the group heading.
                String[] locator = {"Rows", "Merge"};
                checkboxChangeSelection(ReportConstants.option_editor.locator_xpath_checkbox,
                        isMerge, locator);
                logger.output_info("General -> Header -> Rows -> Merge: has been set to: " + isMerge);

            }
            if (RowsJson.has("Lock")) {
                boolean isLock = Boolean.parseBoolean(RowsJson.getString("Lock"));
                String[] locator = {"Rows", "Lock"};
                checkboxChangeSelection(ReportConstants.option_editor.locator_xpath_checkbox,
                        isLock, locator);
                logger.output_info("General -> Header -> Rows -> Lock: has been set to: " + isLock);
            }
        }
        if (jsonObject.has("Columns")) {
            JSONObject RowsJson = new JSONObject(jsonObject.getString("Columns"));

            if (RowsJson.has("Merge")) {
                boolean isMerge = Boolean.parseBoolean(RowsJson.getString("Merge"));
                String[] locator = {"Columns", "Merge"};
                checkboxChangeSelection(ReportConstants.option_editor.locator_xpath_checkbox,
                        isMerge, locator);
                logger.output_info("General -> Header -> Columns -> Merge: has been set to: " + isMerge);
            }
            if (RowsJson.has("Lock")) {
                boolean isLock = Boolean.parseBoolean(RowsJson.getString("Lock"));
                String[] locator = {"Columns", "Lock"};
                checkboxChangeSelection(ReportConstants.option_editor.locator_xpath_checkbox,
                        isLock, locator);
                logger.output_info("General -> Header -> Columns -> Rows:  has been set to: " + isLock);
            }
        }
    }

    /**
     * Keys must match exactly, including the trailing colon of "Show attribute from names:".
     * Checkbox keys use locator_xpath_checkbox_legend with the "View" legend as the header.
     */
    @Action
    public void ReportOptionGeneralChangeView(String optionsJSON) throws JSONException {
        JSONObject jsonObject = new JSONObject(optionsJSON);
        if (jsonObject.has("Outline")) {
            boolean isOutline = Boolean.parseBoolean(jsonObject.getString("Outline"));
            String[] locator = {"View", "Outline"};
            checkboxChangeSelection(ReportConstants.option_editor.locator_xpath_checkbox_legend,
                    isOutline, locator);
            logger.output_info("General -> View -> Outline: has been set to: " + isOutline);
        }

        if (jsonObject.has("Show Banding")) {
            boolean isShowBanding = Boolean.parseBoolean(jsonObject.getString("Show Banding"));
            String[] locator = {"View", "Show Banding"};
            checkboxChangeSelection(ReportConstants.option_editor.locator_xpath_checkbox_legend,
                    isShowBanding, locator);
            logger.output_info("General -> View -> Show Banding: has been set to: " + isShowBanding);
        }

        if (jsonObject.has("Show attribute from names:")) {
            String ddLoc1 = "//select[@ID='tabGridIdobAttForms']";
            // An empty array makes locatorTemplateparseUtil return the literal XPath unchanged.
            String[] locator = {};
            String opt = jsonObject.getString("Show attribute from names:");
            dropdownChangeSelection(ddLoc1, locator, opt);

            logger.output_info("General -> View -> Show attribute from names: has been set to: " + opt);
        }

        if (jsonObject.has("Remove extra column")) {
            boolean isRemoveExtraColumn = Boolean.parseBoolean(jsonObject.getString("Remove extra column"));
            String[] locator = {"View", "Remove extra column"};
            checkboxChangeSelection(ReportConstants.option_editor.locator_xpath_checkbox_legend,
                    isRemoveExtraColumn, locator);
            logger.output_info("General -> View -> Remove extra column: has been set to: " + isRemoveExtraColumn);
        }

        if (jsonObject.has("Hide Null/Zero toggle behavior")) {
            // Expects an object like {"key":"true","value":"<dropdown label>"}. "key" sets the
            // checkbox, and "value" is read only when the box ends up checked.
            JSONObject hideJson = new JSONObject(jsonObject.getString("Hide Null/Zero toggle behavior"));

            boolean isSelected = Boolean.parseBoolean(hideJson.getString("key"));
            String[] locator = {"View", "Hide Null/Zero toggle behavior"};
            checkboxChangeSelection(ReportConstants.option_editor.locator_xpath_checkbox_legend,
                    isSelected, locator);
            logger.output_info("General -> View -> Hide Null/Zero toggle behavior: has been set to: " + isSelected);

            // The dropdown is changed only after the checkbox is checked, because "value" is not
            // required when the toggle is off.
            if (isSelected) {
                String ddLoc1 = "//select[@ID='tabGridIdobHideNullZeroValues']";
                String[] label1 = {};
                String opt1 = hideJson.getString("value");
                dropdownChangeSelection(ddLoc1, label1, opt1);
            }
        }
    }

    /**
     * drillOption is the visible option text passed straight to select.
     */
    @Action
    public void ReportOptionGeneralChangeDrilling(String drillOption) {
        String ddLoc1 = "//select[@ID='tabGridIdobDrillOptions']";
        String[] label1 = {};
        dropdownChangeSelection(ddLoc1, label1, drillOption);
        logger.output_info("General -> Drilling : has been set to: " + drillOption);
    }

    /**
     * Within each group, "Count by:" is required and getString throws JSONException if it is
     * missing. The per-page field is typed only for "Individual rows" or "Blocks" on rows, or
     * "Individual columns" on columns, matched case-insensitively.
     */
    @Action
    public void ReportOptionGeneralIncrementFetch(String optionsJSON) throws JSONException {
        JSONObject jsonObject = new JSONObject(optionsJSON);
        if (jsonObject.has("Rows")) {
            JSONObject RowsJson = new JSONObject(jsonObject.getString("Rows"));
            String countLabel = RowsJson.getString("Count by:");
            String countbyLoc = "//select[@ID='tabGridIdobIfRowMode']";
            String[] lactor = {};
            dropdownChangeSelection(countbyLoc, lactor, countLabel);
            logger.output_info("General -> Increment fetch -> Rows: has been set to: " + countLabel);

            // Any other count mode skips the text field, so "Rows per page" may then be absent
            // from the JSON.
            if (countLabel.equalsIgnoreCase("Individual rows") || countLabel.equalsIgnoreCase("Blocks")) {
                String RowPerPageLoc = "//input[@ID='tabGridIdobIfMaxRows']";
                String rowPerPageOptString = RowsJson.getString("Rows per page");
                textfieldInput(RowPerPageLoc, lactor, rowPerPageOptString);
                logger.output_info("General -> Increment fetch -> Rows -> Rows per page: has been set to: " + rowPerPageOptString);
            }
        }
        if (jsonObject.has("Columns")) {
            JSONObject RowsJson = new JSONObject(jsonObject.getString("Columns"));
            String countLabel = RowsJson.getString("Count by:");
            String countbyLoc = "//select[@ID='tabGridIdobIfColMode']";
            String[] lactor = {};
            dropdownChangeSelection(countbyLoc, lactor, countLabel);
            logger.output_info("General -> Increment fetch -> Columns: has been set to: " + countLabel);

            if (countLabel.equalsIgnoreCase("Individual columns")) {
                String RowPerPageLoc = "//input[@ID='tabGridIdobIfMaxCols']";
                String rowPerPageOptString = RowsJson.getString("Columns per page:");
                textfieldInput(RowPerPageLoc, lactor, rowPerPageOptString);
                logger.output_info("General -> Increment fetch -> Rows -> Columns per page: has been set to: " + rowPerPageOptString);
            }
        }
    }

    /**
     * isEnable is parsed with Boolean.parseBoolean, so any text other than "true" clears
     * full-screen mode.
     */
    @Action
    public void ReportOptionGeneralFullScreenMode(String isEnable) {
        String fullscreenmodeLocator = "//input[@ID='tabGridIdobExecutionFullScreenMode']";
        String[] locator = {};

        checkboxChangeSelection(fullscreenmodeLocator, Boolean.parseBoolean(isEnable), locator);
        logger.output_info("General -> Full Sreen Mode: has been set to: " + isEnable);
    }

    @Action
    public void ReportOptionApplyChange(String buttonName) {
        // The lowercased name becomes the input id. For example, "OK" gives
        // css=td.mstrDialogButtonBar > input#ok.
        String[] label = {buttonName.toLowerCase()};
        editorButtonClick(ReportConstants.option_editor.locator_xpath_button, label);
        logger.output_info("Option Editor's " + buttonName + "has been clicked");
    }

    public void EditorTabChange(String locatorTemplate, String[] locator) {
        String tablocator = locatorTemplateparseUtil(locatorTemplate, locator);

        selenium.click(tablocator);
    }

    /**
     * The array length chooses how many values are passed to ParameterUtils.parseParameter. Zero
     * returns the template as is, one to three fill placeholders, and more than three return null.
     */
    public String locatorTemplateparseUtil(String locatorTemplate, String[] locator) {
        int len = locator.length;
        String tablocator = null;
        switch (len) {
            case 0:
                tablocator = locatorTemplate;
                break;
            case 1:
                tablocator = ParameterUtils.parseParameter(locatorTemplate, locator[0]);
                break;
            case 2:
                tablocator = ParameterUtils.parseParameter(locatorTemplate, locator[0], locator[1]);
                break;
            case 3:
                tablocator = ParameterUtils.parseParameter(locatorTemplate, locator[0], locator[1], locator[2]);
                break;
            default:
                return null;
        }

        return tablocator;
    }

    /**
     * Clicks only when a non-empty locator was built; otherwise it logs to the console and leaves
     * the page unchanged.
     */
    public void editorButtonClick(String locatorTemplate, String[] locator) {
        String buttonlocator = locatorTemplateparseUtil(locatorTemplate, locator);
        if (!buttonlocator.isEmpty() && !buttonlocator.equals(null)) {
            selenium.click(buttonlocator);
        } else {
            logger.console_info("cannot get locator, action failed");
        }
    }

    /**
     * Uses check or uncheck, so the box ends in the requested state rather than being toggled, and
     * repeating the call has the same result.
     */
    public void checkboxChangeSelection(String locatorTemplate, Boolean isCheck, String[] locator) {
        String checkbox = locatorTemplateparseUtil(locatorTemplate, locator);
        if (isCheck) {
            selenium.check(checkbox);
        } else {
            selenium.uncheck(checkbox);
        }
    }

    /**
     * A null or empty locator is logged as an error and no select is attempted, so the caller gets
     * no exception.
     */
    public void dropdownChangeSelection(String ddLocTemplate, String[] ddLoc, String label) {
        String ddLoc1 = locatorTemplateparseUtil(ddLocTemplate, ddLoc);

        if (ddLoc1 == null || ddLoc1.isEmpty()) {
            logger.console_err("Locator is null");
        } else {
            selenium.select(ddLoc1, label);
            logger.console_info("dropdown setting change successfully");
        }
    }

    /**
     * The locator is built the same way as for the other helpers, then the value is typed into the
     * field it points to.
     */
    public void textfieldInput(String locTemp, String[] loc, String value) {
        String locator = locatorTemplateparseUtil(locTemp, loc);
        selenium.type(locator, value);
    }
}
