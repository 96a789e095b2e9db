/*
 * Drives single steps of a dataset and metric editing flow in the web UI. It does this by filling
 * XPath templates from DMandAFBConsts, acting on them through the inherited selenium field and
 * writing every step to both the console and the output log. The context-menu actions (rename,
 * dataset edit, insert new metric, insert metric) start from the dataset panel. The rename input,
 * save and cancel actions expect the rename dialog to be open already. The formula, metric
 * options, flag and save actions expect the metric editor to be showing. Waits go through the
 * shared CommonAction field, so a step returns only once its target element is present.
 */
package com.ralrerix.selenium.action.mstrweb.report.DMandAFB;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

public class DMandAFB extends MSTRWeb {

    /**
     * The CommonAction built for this instance's WebTest.
     */
    private CommonAction myCommonAction;

    public DMandAFB(WebTest webTest) {

        super(webTest);
        // The CommonAction is built from the same WebTest handed to super, so its waits run
        // against the same test as the inherited calls.
        myCommonAction = new CommonAction(webTest);
    }

    /**
     * Open rename option from dataset context menu action
     */
    @Action
    public void reportDMOpenRename(String dsName) {
        // String.replace swaps every literal "$(dsName)" in the template, so dsName "Sales" yields
        // a locator for the span whose ds attribute is 'Sales'.
        String EditorLocator = DMandAFBConsts.RMCObjectMenu.replace(
            "$(dsName)", dsName);
        // The empty string is passed as the coordinate argument; the menu items opened here are
        // then looked up under the ReportObjB1 menu.
        selenium.contextMenuAt(EditorLocator, "");
        // 1
        getLogger().console_info("[1/2] Object is selected.");
        logger.output_info("[1/2] Object is selected.");

        // 2
        myCommonAction
            .waitForElementPresent(DMandAFBConsts.ClickonRenmae);
        selenium.click(DMandAFBConsts.ClickonRenmae);
        // Waiting for the rename dialog means reportDMInputRename can be called directly after
        // this method returns.
        myCommonAction.waitForElementPresent(DMandAFBConsts.RenameEditor);
        getLogger().console_info("[2/2] Rename dialog is opened.");
        logger.output_info("[2/2] Rename dialog is opened.");
    }

    /**
     * Open edit option from dataset context menu action
     */
    @Action
    public void reportDMOpenDataSetEdit(String dsName) {
        String EditorLocator = DMandAFBConsts.RMCObjectMenu.replace(
            "$(dsName)", dsName);
        selenium.contextMenuAt(EditorLocator, "");
        // 1
        getLogger().console_info("[1/2] Object is selected.");
        logger.output_info("[1/2] Object is selected.");

        // 2
        myCommonAction
            .waitForElementPresent(DMandAFBConsts.ClickonDatasetEdit);
        // Unlike the rename action, nothing waits for the editor to appear after this click, so
        // the next step must wait itself if needed.
        selenium.click(DMandAFBConsts.ClickonDatasetEdit);
        getLogger().console_info("[2/2] DM editor is opened from dataset panel.");
        logger.output_info("[2/2] DM editor is opened from dataset panel.");
    }

    /**
     * Save rename change
     */
    @Action
    public void reportDMSaveRename() {
        myCommonAction.waitForElementPresent(DMandAFBConsts.SaveRename);
        selenium.click(DMandAFBConsts.SaveRename);
        getLogger().console_info("Rename is saved.");
        logger.output_info("Rename is saved.");
    }

    /**
     * Cancel rename operation and close rename dialog
     */
    @Action
    public void reportDMCancelRename() {
        // There is no wait here, so the rename dialog must already be open, as left by
        // reportDMOpenRename.
        selenium.click(DMandAFBConsts.CancelRename);
        getLogger().console_info("Rename dialog is closed.");
        logger.output_info("Rename dialog is closed.");
    }

    /**
     * Input new DM/AFB name
     */
    @Action
    public void reportDMInputRename(String newName) {
        String EditorLocator = DMandAFBConsts.AddNewName;
        // Clicking the name field first gives it focus before the new name is sent to the same
        // locator.
        selenium.click(EditorLocator);
        selenium.sendKeys(EditorLocator, newName);
        getLogger().console_info("Rename is done.");
        logger.output_info("Rename is done.");
    }

    /*
     * Right click on Datasets panel , select insert New Metric option
     */
    @Action
    public void reportDMInsertNewMetric(String dsName) {
        String EditorLocator = DMandAFBConsts.RMCObjectMenu.replace(
            "$(dsName)", dsName);
        selenium.contextMenuAt(EditorLocator, "");

        // 1
        getLogger().console_info("[1/2] Object is selected.");
        logger.output_info("[1/2] Object is selected.");

        // 2
        myCommonAction
            .waitForElementPresent(DMandAFBConsts.ClickonInsertNewMetric);
        selenium.click(DMandAFBConsts.ClickonInsertNewMetric);
        getLogger().console_info("[2/2] Metric Editor is opened.");
        logger.output_info("[2/2] Metric Editor is opened.");
    }

    /*
     * Input the formula for DM
     */
    @Action
    public void reportDMInputFormula(String formula) {
        String EditorLocator = DMandAFBConsts.InputFunction;
        selenium.click(EditorLocator);
        // 1
        getLogger().console_info("[1/2] Input Formula area is actived.");
        logger.output_info("[1/2] Input Formula area is actived.");
        // The formula is typed, then Validate is clicked with no wait between them, and nothing
        // reads the validation result.
        selenium.typeKeys(EditorLocator, formula);
        selenium.click(DMandAFBConsts.ClickonValidateFunction);

        // 2
        getLogger().console_info("[2/2] Input formula and validation is done.");
        logger.output_info("[2/2]Input formula and validation is done.");
    }

    /*
     * Open the AFB editor
     */
    @Action
    public void reportDMOpenAFBEditor() {
        String EditorLocator = DMandAFBConsts.ClickonMetricOptions;
        // The Metric Options button has no wait before it, so the metric editor must already be
        // showing.
        selenium.clickAt(EditorLocator, "");
        // 1
        getLogger().console_info("[1/3] Metric Options Editor is opend.");
        logger.output_info("[1/3] Metric Options Editor is opend.");
        String EditorLocator1 = DMandAFBConsts.ClickonAFBDropDown;
        // The dropdown locator only matches while the dropdown reads 'Automatic', so this step
        // expects that setting to be current.
        selenium.clickAt(EditorLocator1, "");
        // 2
        getLogger().console_info("[2/3] Drop down list is actived.");
        logger.output_info("[2/3] Drop down list is actived.");
        myCommonAction.waitForElementPresent(DMandAFBConsts.ClickonManual);
        // The Manual entry in the popup is chosen with mouseDown rather than click, after waiting
        // for the popup content.
        selenium.mouseDown(DMandAFBConsts.ClickonManual);
        getLogger().console_info("[3/3] Manual option is selected.");
        logger.output_info("[3/3] Manual option is selected.");
    }

    /*
     * Set AFB Flag
     */
    @Action
    public void reportDMSetAFBFlag() {
        // There is no wait before this click, unlike the SFB flag, so the options dialog opened by
        // reportDMOpenAFBEditor must already be showing.
        selenium.clickAt(DMandAFBConsts.ClickonAFBFlag, "");
        getLogger().console_info("AFB flag is set.");
        logger.output_info("AFB flag is set.");
    }

    /*
     * Set SFB Flag
     */
    @Action
    public void reportDMSetSFBFlag() {
        myCommonAction
            .waitForElementPresent(DMandAFBConsts.ClickonSFBFlag);
        selenium.clickAt(DMandAFBConsts.ClickonSFBFlag, "");
        getLogger().console_info("SFB flag is set.");
        logger.output_info("SFB flag is set.");
    }

    /*
     * Save current DM
     */
    @Action
    public void reportDMSave() {
        myCommonAction.waitForElementPresent(DMandAFBConsts.SaveDM);
        selenium.click(DMandAFBConsts.SaveDM);
        getLogger().console_info("DM is Saved.");
        logger.output_info("DM is Saved.");
    }

    /*
     * Save current AFB Setting
     */
    @Action
    public void reportDMAFBSave() {
        // This clicks the highlighted button of the derived metric options dialog, the one whose
        // class adds 'hot', with no prior wait.
        selenium.click(DMandAFBConsts.SaveMEtricOptions);
        getLogger().console_info("AFB/SFB is set.");
        logger.output_info("AFB/SFB is set.");
    }

    /*
     * Open Insert Metric function editor
     */
    @Action
    public void reportDMInsertMetric(String dsName, String functionName) {
        String EditorLocator = DMandAFBConsts.RMCObjectMenu.replace(
            "$(dsName)", dsName);
        selenium.contextMenuAt(EditorLocator, "");
        // 1
        getLogger().console_info("[1/3] Object is selected.");
        logger.output_info("[1/3] Object is selected.");

        // 2
        myCommonAction
            .waitForElementPresent(DMandAFBConsts.ClickonInsertMetric);
        // Hovering over Insert Metric opens the submenu; the function item is then found under
        // ReportObjB2 by filling $(functionName), so "Sum" matches an item whose text contains
        // Sum.
        selenium.mouseOver(DMandAFBConsts.ClickonInsertMetric);
        getLogger().console_info("[2/3] Insert Metric is selected.");
        logger.output_info("[2/3] Insert Metric is selected.");
        // 3
        selenium.click(DMandAFBConsts.ClickonSummaryFunction.replace(
            "$(functionName)", functionName));
        getLogger().console_info("[3/3] Function for new DM is selected.");
        logger.output_info("[3/3] Function for new DM is selected.");
    }

    /*
     * Edit DM level
     */
    @Action
    public void reportDMEditLevel() {
        String EditorLocator = DMandAFBConsts.ClickonLevelOption;
        // The level option is clicked, then the method waits for LevelEditor so that later steps
        // can act inside the level editor.
        selenium.click(EditorLocator);
        myCommonAction.waitForElementPresent(DMandAFBConsts.LevelEditor);
        getLogger().console_info("DM level editor is Opened.");
        logger.output_info("DM level editor is Opened.");
    }

}
