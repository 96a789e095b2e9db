package com.ralrerix.selenium.action.mstrweb.reportservice;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.common.Toolbar;
import com.ralrerix.selenium.utils.ParameterUtils;

public class RSDCommon extends MSTRWeb {

    private Toolbar toolbarInstance;

    public RSDCommon(WebTest _base) {
        super(_base);

        toolbarInstance = Toolbar.getInstance(_base);
    }



    /**
     * @param mode execution mode name, one of
     *            <ul>
     *            <li>Design</li>
     *            <li>Interactive</li>
     *            <li>Editable</li>
     *            <li>Express</li>
     *            <li>Flash</li>
     *            </ul>
     */
    @Action
    public void rsdSwitchMode(String mode) {
        // The name is upper-cased before lookup, so "interactive" works. A value matching no
        // constant, such as "Interactive Mode", makes valueOf throw IllegalArgumentException.
        RSDConst.Execution_Mode ex_mode = RSDConst.Execution_Mode.valueOf(mode.toUpperCase());
        selenium.click(ex_mode.getLocator());
    }



    @Action
    public void rsdDatasetAdd(String path) {
        // The icon is clicked a second time when the browser window did not open on the first
        // click. The result of the second click is not checked.
        selenium.click(RSDConst.editor.add_dataset_icon);
        if (!selenium.isElementPresent(RSDConst.editor.browser_window))
            selenium.click(RSDConst.editor.add_dataset_icon);
        selectObjectInBrowsingEditor(path);
    }

    /**
     * delete a dataset via Remove Dataset button
     *
     * @param datasetName the dataset name
     */
    @Action
    public void rsdDatasetDeleteViaButton(String datasetName) {
        selenium.click(getDatasetLocator(RSDConst.Dataset_Type.DATASET, datasetName));
        selenium.click(RSDConst.editor.remove_dataset_icon);
        selenium.click(RSDConst.editor.message_box_ok);
    }

    /**
     * delete a dataset via right-click menu
     *
     * @param datasetName the dataset name
     */
    @Action
    public void rsdDatasetDeleteViaMenu(String datasetName) {
        selenium.contextMenu(getDatasetLocator(RSDConst.Dataset_Type.DATASET, datasetName));
        selenium.click("//td[@class='menu-item' and contains(text(),'Delete from Document')]");
        selenium.click(RSDConst.editor.message_box_ok);
    }

    public void selectObjectInBrowsingEditor(String path) {
        // The path is split on single backslashes. Every segment except the last is opened as a
        // folder link, and the last segment is the object to pick. For example, "Shared
        // Reports\Sales\Revenue" opens two folders and then clicks Revenue.
        String[] directories = path.split("\\\\");

        for (int i = 0; i < directories.length; i++) {
            String locator;
            if (i < directories.length - 1) {
                locator = "linkto=" + directories[i];
            } else {
                locator = ParameterUtils.parseParameter("//div[text()='${text}']", directories[i]);
            }
            // When the target is not visible, the code waits 2 s, scrolls to the bottom, and
            // clicks without checking again. A target still missing makes the click fail.
            if (selenium.isElementPresent(locator)) {
                selenium.click(locator);
            } else {
                try {
                    // An interrupt is only printed and the loop carries on. The thread's interrupt
                    // flag is not restored.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // scroll the browser list to its bottom so the target becomes reachable
                int contianerH = selenium.getElementHeight(RSDConst.editor.browser_container).intValue();
                int listH = selenium.getElementHeight(RSDConst.editor.browser_list).intValue();
                // This scrolls the container so the bottom of the list is in view. For example, a
                // 900 px list in a 300 px container scrolls to 600. A list shorter than its
                // container gives a negative offset.
                int scrollTo = listH - contianerH;
                selenium.scroll(RSDConst.editor.browser_container, "0," + scrollTo);
                selenium.click(locator);
            }
        }
        selenium.click(RSDConst.editor.browser_ok_button);
    }

    /**
     * @param type dataset type name, one of
     *            <ul>
     *            <li>DATASET</li>
     *            <li>ATTRIBUTE</li>
     *            <li>FORM</li>
     *            <li>METRIC</li>
     *            </ul>
     * @param name the dataset name.
     * @return the locator of the dataset object
     */
    public String getDatasetLocator(String type, String name) {
        // An unknown type name makes valueOf throw IllegalArgumentException.
        RSDConst.Dataset_Type datasetType = RSDConst.Dataset_Type.valueOf(type.toUpperCase());
        return getDatasetLocator(datasetType, name);
    }

    public String getDatasetLocator(RSDConst.Dataset_Type datasetType, String name) {
        // The name and the numeric type code are passed in the order of their placeholders. For
        // example, METRIC puts '4' into oty.
        String locator = "css=span[ds='${name}'][oty='${type}']";
        return ParameterUtils.parseParameter(locator, name, Integer.toString(datasetType.getType()));
    }

    /**
     * insert a new object(template object and section) in a document section
     *
     * @param type        the object type in toolbar, the format is
     *                    <li>"Current Data Set\Attribute"</li>
     *                    <li>"Template\Title"</li>
     * @param sectionName the section name
     * @param coordinator the drop offset inside the section
     */
    public void rsdRWUnitInsertInSection(String type, String sectionName, String coordinator) {
        // The leading non-breaking space is part of the searched text, so on the page the section
        // label must follow that character.
        String secTitle = ParameterUtils.parseParameter(RSDConst.editor.section_title, "\u00a0" + sectionName);
        String secPanel = ParameterUtils.parseParameter(RSDConst.editor.section_panel, "\u00a0" + sectionName);
        // Types are given relative to the Insert menu. For example, "Template\Title" becomes
        // "Insert\Template\Title".
        type = "Insert\\" + type;

        // In case that if target section is collapsed to user.
        if (selenium.getAttribute(secPanel + "@style").contains("none")) {
            selenium.click(secTitle + "//img");
            getLogger().output_info("If " + sectionName + " section is collapsed to user" + ", click the title to expand it.");
        }
        toolbarInstance.toolbarListOption(type);
        selenium.dragAndDrop(secPanel + "/div[2]", coordinator);
        getLogger().output_info("Place the insert type in the section.");
    }

    /**
     * Take screen shot of entire page until report/document data are shown.
     *
     * @param picName the screen shot file name
     */
    @Action
    public void TakeScreenshotOfEntirePage(String picName) {
        // The screenshot waits up to 60 s for the wait box to disappear so that data is shown.
        waitForElementNotVisible("css=#divWaitBox", 60000);
        selenium.captureEntirePageScreenshot(picName, "");
        logger.output_info("1. Take screenshot of entire page done. " + picName + ".png is saved.");
    }

    /**
     * Take screen shot of document page until report/document data are shown.
     *
     * @param picName the screen shot file name
     */
    @Action
    public void TakeScreenshotOfDocument(String picName, String isDatasetIncluded) {
        waitForElementNotVisible("css=#divWaitBox", 60000);
        // Boolean.parseBoolean treats anything except "true" (any case), including null, as false.
        if (Boolean.parseBoolean(isDatasetIncluded)) { // if dataset is included, take a snapshot of all documents including dataset area and document body area
            selenium.captureElementScreenshot("css=#mstrWebContents", picName);
        } else { // other wise, just take snapshot of document body area
            selenium.captureElementScreenshot("css=#mstrWeb_content", picName);
        }
        logger.output_info("1. Take screenshot of document page done. " + picName + ".png is saved.");
    }

    /**
     * Take screen shot of document page until report/document data are shown.
     *
     * @param picName the screen shot file name
     */
    @Action
    public void TakeScreenshotOfDocument(String picName) {
        TakeScreenshotOfDocument(picName, "false");
    }

    /**
     * change layout by name
     *
     * @param name: layout name
     */
    @Action
    public void rsdChangeLayoutByName(String name) {
        String layoutLoc = ParameterUtils.parseParameter(RSDConst.layout.layout_name, name);
        selenium.click(layoutLoc);
        // The wait here is only 3 s, shorter than the screenshot waits.
        waitForElementNotVisible("css=#divWaitBox", 3000);
    }

    /**
     * Save a created document
     *
     * @param path:         target folder path. sample:"My Reports\abcd";
     * @param documentName: target document name.
     * @param clickName:    it can be one of [Export to Disk, Save and Run Later, Run Now, I’ll run it later]
     */
    @Action
    public void rsdSave(String path, String documentName, String clickName) {
        String[] paths = path.split("\\\\");
        if (paths.length > 0) {
            selenium.select("//select[@name='oeFolderID']", paths[0]);
            // Each folder must show as the selected option within 30 s before the next segment is
            // clicked.
            waitForElementPresent(ParameterUtils.parseParameter("//option[@selected = '1' and contains(text(), '${text}')]", paths[0]), 30000);
            logger.output_info("1. Select the root folder: " + paths[0]);
            for (int i = 1; i < paths.length; i++) {
                selenium.click(ParameterUtils.parseParameter("//div[@id='saveasbean_display']//a[text()='${text}']", paths[i]));
                waitForElementPresent(ParameterUtils.parseParameter("//option[@selected = '1' and contains(text(), '${text}')]", paths[i]), 30000);
                logger.output_info("2. Select the folder: " + paths[i]);
            }
        }
        selenium.type(ParameterUtils.parseParameter("//input[@id='${id}']", "saveAsReportName"), documentName);
        logger.output_info("3. Type document name: " + documentName);

        selenium.click(ParameterUtils.parseParameter("//input[@value='${value}']", "OK"));
        logger.output_info("4. Click OK button");
        selenium.waitForPageToLoad("30000");

        // When the overwrite prompt is shown, Yes is clicked, so an existing document with the
        // same name is replaced.
        if (selenium.isElementPresent(ParameterUtils.parseParameter("//div[@id='${id}']", "divSaveConfirmOverwrite"))) {
            selenium.click(ParameterUtils.parseParameter("//input[@value='${value}']", "Yes"));
            selenium.waitForPageToLoad("30000");
            logger.output_info("5. Click Yes button when asking whether to overwrite document");
        }

        // clickName must equal the button's value attribute exactly.
        selenium.click(ParameterUtils.parseParameter("//input[@value='${value}']", clickName));
        logger.output_info("6. After document is saved successfully, " + clickName);

        selenium.waitForPageToLoad("30000");
    }
}
