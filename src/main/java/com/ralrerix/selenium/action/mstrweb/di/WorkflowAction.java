/*
 * Drives a browser through a data-import workflow in a web UI: opening folders and files,
 * launching the import dialog, choosing files and sheets, preparing or publishing the data, and
 * saving cubes and dashboards. Each @Action method clicks locators that are either held in the
 * static constants or built at call time through DIUtils.retXpathByText. Most methods then call
 * waitForPageLoadComplete so the next step finds a settled page. The class keeps no state of its
 * own, so each method relies on the page left by the previous call, and callers must invoke them
 * in the order the UI expects. Several methods also poll a progress indicator a bounded number of
 * times before returning.
 */
package com.ralrerix.selenium.action.mstrweb.di;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class WorkflowAction extends MSTRWeb {
    /**
     * Locators use Selenium's prefix conventions: "css=" selects by CSS, and a leading "//" is an
     * XPath expression.
     */
    private static final String addNewTable = "css=.mstrmojo-di-DBTablePanel .plus-background";
    private static final String addButton = "//div[@class='mstrmojo-di-footer']//div[text()='Add']";
    private static final String launchDIinVI = "//div[contains(@class,'addDS')]";
    private static final String externalData = "//a[contains(@class,'addDS')]";
    private static final String platformLaunchDIinVI = "css=a.item.importFile";
    private static final String selectButton = "//div[@class='mstrmojo-Button-text ' and contains(text(),'Select')]";
    private static final String launchDI = "css=a.mstr-dskt-lnk.import";
    private static final String submitButton = "//div[@class='mstrmojo-Editor-title-container']/..//div[text()='Submit']";
    private static final String sharedFolder = "css=.mstr-dskt-lnk.shared";
    private static final String myFolder = "css=.mstr-dskt-lnk.profile";
    private static final String selectFile = "//div[contains(@class,'mstrmojo-di-sheets-selection-dialog')]//div[contains(@class,'mstrmojo-ListBase2')]//div";
    /**
     * Matches sheet items in the displayed sheet list that lack the "selected" class; selectSheet
     * passes it to retXpathByText as a prefix, so only unchecked sheets can be clicked.
     */
    private static final String unselectTable = "//div[contains(@class,'mstrmojo-di-ssd-sheets-list') and contains(@style, 'display: block;')]//div[not(contains(@class,'selected')) and contains(@class,'item')]//span";
    /**
     * Mirror of unselectTable: matches only items that already carry "selected", which
     * unselectSheet uses so it never checks an unchecked sheet.
     */
    private static final String selectTable = "//div[contains(@class,'mstrmojo-di-ssd-sheets-list') and contains(@style, 'display: block;')]//div[contains(@class,'selected') and contains(@class,'item')]//span";
    /**
     * The "display: block;" conditions here and below limit matches to elements whose inline style
     * shows them, so hidden copies of the same dialog are not clicked.
     */
    private static final String selectSample = "//div[contains(@class,'samplefiles') and contains(@style, 'display: block;')]//label";
    private static final String myReports = "//div[contains(@class,'mstrmojo-SaveAsEditor') and contains(@style, 'display: block;')]//div[contains(@class,'mstrmojo-DropDownButton-iconNode') and contains(text(),'My')]";
    private static final String sharedReports = "//div[contains(@class,'mstrmojo-SaveAsEditor') and contains(@style, 'display: block;')]//span[contains(@class,'mstrmojo-TreeNode-text ') and contains(text(),'Shared')]";
    /**
     * Used as a prefix in saveCube to find a folder or item by name in the visible page of the
     * save-as list.
     */
    private static final String cubeNameProfix = "//div[contains(@class,'mstrmojo-SaveAsEditor') and contains(@style, 'display: block;')]//div[@class='mstrmojo-BookletPage' and contains(@style, 'display: block;')]//div[@class='mstrmojo-ListBase2-itemsContainer']//div";
    private static final String saveButton = "//div[contains(@class,'mstrmojo-SaveAsEditor') and contains(@style, 'display: block;')]//div[@class='mstrmojo-Button-text ' and text()='Save']";
    private static final String OKButton = "//div[contains(@class,'mstrmojo-di-errorBox')]//div[text()='OK']";
    private static final String YesButton = "//div[contains(@class,'mstrmojo-di-errorBox')]//div[text()='Yes']";
    private static final String closePanel = "//div[@id='DIContainer']//div[contains(@class,'mstrmojo-di-close')]//div";
    private static final String createVI = "//div[@id='DIContainer']//div[contains(text(),'Dashboard')]";
    private static final String saveVIOK = "//div[contains(@id,'saveasbean_pane')]//input[@value='OK']";
    private static final String saveVIInput = "//input[contains(@id,'saveAsReportName')]";
    private static final String saveInput = "//input[contains(@class,'mstrmojo-SaveAsEditor-nameInput')]";
    /**
     * Matches any descendant of the progress bar; the polling loops treat its visibility as "still
     * loading".
     */
    private static final String loadingBar = "//div[contains(@class,'mstrmojo-di-progressBar')]//*";
    private static final String previewFinishButton = "//div[contains(text(),'Preview')]/../../..//div[contains(@style,'block')]/div[contains(text(),'Finish')]";
    /**
     * Matches the Cancel button only while its container's style contains "block;", that is, while
     * the wait box is shown.
     */
    private static final String cacelWaitBoxEnable = "//div[@id='waitBox']//div[contains(@class,'mstrWaitCancel') and contains(@style, 'block;')]//div[text()='Cancel']";
    private static final String waitBox = "css=#waitBox";

    public WorkflowAction(WebTest webTest) {
        super(webTest);
    }

    @Action
    public void openFile(String filePath) throws InterruptedException {
        getLogger().console_info("Open cube or report!");

        // For "share_root/Sales/Q1", the first segment picks the root folder, "Sales" is clicked
        // as a span, and "Q1" is clicked as a link. The "share" match is case-sensitive, and an
        // empty first segment (from a leading slash) picks my folder.
        String[] pathSet = filePath.split("/");
        if (pathSet[0].contains("share")) {
            selenium.click(sharedFolder);
        } else {
            selenium.click(myFolder);
        }
        waitForPageLoadComplete(CommonXPath.timeout);

        // Only the middle segments are folders; with a single-segment path this loop is skipped
        // and the link for pathSet[0] itself is opened.
        for (int i = 1; i < pathSet.length - 1; i++) {
            selenium.click(DIUtils.retXpathByText("span", pathSet[i]));
            waitForPageLoadComplete(CommonXPath.timeout);
        }
        selenium.click(DIUtils.retXpathByText("a", pathSet[pathSet.length - 1]));
        // The longer wait follows opening the object, which loads more than a folder change does.
        waitForPageLoadComplete(6000);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void browserFolder(String filePath) throws InterruptedException {
        getLogger().console_info("browser file cube or file!");

        String[] pathSet = filePath.split("/");
        if (pathSet[0].contains("share")) {
            selenium.click(sharedFolder);
        } else {
            selenium.click(myFolder);
        }
        waitForPageLoadComplete(CommonXPath.timeout);

        // Unlike openFile, every segment after the first is treated as a folder span, and no final
        // link is clicked.
        for (int i = 1; i < pathSet.length; i++) {
            selenium.click(DIUtils.retXpathByText("span", pathSet[i]));
            waitForPageLoadComplete(CommonXPath.timeout);
        }

        getLogger().console_info("Done!");
    }

    @Action
    public void launchDIinVI() throws InterruptedException {
        getLogger().console_info("Launch DI in VI page!");
        selenium.click(launchDIinVI);
        // Clicked immediately after the menu button with no wait in between, so the menu item must
        // appear as soon as the first click lands.
        selenium.click(externalData);
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void launchDI() throws InterruptedException {
        getLogger().console_info("Launch DI!");
        selenium.click(launchDI);
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void platformLaunchDIinVI() throws InterruptedException {
        getLogger().console_info("Launch DI in VI!");
        selenium.click(launchDIinVI);
        // Same flow as launchDIinVI, but picks the import-file item instead of the external-data
        // link.
        selenium.click(platformLaunchDIinVI);
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void closePreview() throws InterruptedException{
    	getLogger().console_info("close preview page!");
    	selenium.click("//div[@class='mstrmojo-di-header']//div[@class='mstrmojo-Button-text ']");
    	waitForPageLoadComplete(CommonXPath.timeout);
    	getLogger().console_info("Done!");
    }
    
    @Action
    public void prepareData() throws InterruptedException{
        getLogger().console_info("Click prepare data!");
        int cnt = 0;
        
        selenium.click(DIUtils.retXpathByText("div", "Prepare Data"));
        waitForPageLoadComplete(4000);
        // Polls at most 10 times, so the worst-case wait is 4000 plus 10 times
        // CommonXPath.timeout; if the bar is still visible after that, the method returns without
        // error.
        while (selenium.isElementVisible(loadingBar) && cnt < 10) {
            waitForPageLoadComplete(CommonXPath.timeout);
            cnt++;
        }
        getLogger().console_info("Done!");
    }
    
    @Action
    public void cacelExcuteSQL() throws InterruptedException{
        getLogger().console_info("Click prepare data!");
        int cnt = 0;
        
        // There is no wait after this click, because the cancel button is only available while the
        // query is still running.
        selenium.click(DIUtils.retXpathByText("div", "Prepare Data"));
        getLogger().console_info("Click cancel on progress bar!");
        // A Java assert runs only when assertions are enabled with -ea; otherwise the click below
        // goes ahead unchecked.
        assert selenium.isElementVisible(cacelWaitBoxEnable);
        selenium.click(cacelWaitBoxEnable);
        waitForPageLoadComplete(4000);
        // Waits for the wait box itself to disappear, bounded to 10 polls like the loading-bar
        // loops.
        while (selenium.isElementVisible(waitBox) && cnt < 10) {
            waitForPageLoadComplete(CommonXPath.timeout);
            cnt++;
        }
        getLogger().console_info("Done!");
    }
    
    @Action
    public void addNewTable() throws InterruptedException {
        getLogger().console_info("Open DI page through add a new table!");
        selenium.click(addNewTable);
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void addButton() throws InterruptedException{
        getLogger().console_info("Add the new table");
        selenium.click(addButton);
        waitForPageLoadComplete(4000);
    }
    
    @Action
    public void finish() throws InterruptedException {
        getLogger().console_info("finish to pubish dataset");
        // Fails the test with an AssertionError instead of silently continuing when the preview's
        // Finish button is not shown.
        if (selenium.isElementVisible(previewFinishButton)) {
            selenium.click(previewFinishButton);
            waitForPageLoadComplete(CommonXPath.timeout);
            getLogger().console_info("Done!");
        } else {
            getLogger().console_info("Failed!");
            throw new AssertionError("Finish Button on Preview is not found!");
        }
    }
    
    @Action
    public void updateDataset() throws InterruptedException {
        getLogger().console_info("click update dataset!");
        int cnt = 0;
        selenium.click(DIUtils.retXpathByText("div", "Update Dataset"));
        waitForPageLoadComplete(6000);
        // Same bounded polling as prepareData, but after a 6000 initial wait.
        while (selenium.isElementVisible(loadingBar)&&cnt < 10) {
            waitForPageLoadComplete(CommonXPath.timeout);
            cnt++;
        }
        getLogger().console_info("Done!");
    }
    
    @Action
    public void updateDatasetButton() throws InterruptedException {
        getLogger().console_info("click update dataset!");
        // Differs from updateDataset only in not polling the loading bar, for callers that check
        // the result themselves.
        selenium.click(DIUtils.retXpathByText("div", "Update Dataset"));
        waitForPageLoadComplete(6000);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void goBack(){
        selenium.click(DIUtils.retXpathByText("div", "Back"));
        waitForPageLoadComplete(CommonXPath.timeout);
    }
    
    @Action
    public void finishInMemory() throws InterruptedException {
        getLogger().console_info("finish to pubish dataset, choose in memory mode!");
        int cnt = 0;
        // Finish opens a choice of import modes; the second click picks in-memory, and the bar is
        // polled afterwards for at most 10 rounds.
        selenium.click(DIUtils.retXpathByText("div", "Finish"));
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText("div", "Import as an In-memory Dataset"));
        waitForPageLoadComplete(CommonXPath.timeout);
        while (selenium.isElementVisible(loadingBar)&&cnt<10) {
            waitForPageLoadComplete(CommonXPath.timeout);
            cnt++;
        }
        getLogger().console_info("Done!");
    }

    @Action
    public void selectSheet(String sheetName) throws InterruptedException {
        // Names are comma-separated and not trimmed, so "A, B" looks for " B". A name with no
        // unchecked match is skipped, which leaves already-selected sheets untouched on repeated
        // calls.
        String[] sheetNameSet = sheetName.split(",");

        getLogger().console_info("choose sheets!");
        for (String element : sheetNameSet) {
            if (selenium.isElementPresent(DIUtils.retXpathByText(unselectTable, element))) {
                selenium.click(DIUtils.retXpathByText(unselectTable, element));
            }
        }
        // A single wait follows all the clicks, so the checkboxes are toggled in quick succession.
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void unselectSheet(String sheetName) throws InterruptedException {
        String[] sheetNameSet = sheetName.split(",");

        getLogger().console_info("un-select sheets!");
        for (String element : sheetNameSet) {
            // Clicks only sheets currently marked selected; names not found, or already
            // unselected, are ignored.
            if (selenium.isElementPresent(DIUtils.retXpathByText(selectTable, element))) {
                selenium.click(DIUtils.retXpathByText(selectTable, element));
            }
        }
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void selectSheet(String tableName, String sheetName) throws InterruptedException {
        getLogger().console_info("choose sheets!");
        // Picks the file in the sheet-selection dialog first, because the sheet list shown depends
        // on that choice; the one-argument overload then does the selecting.
        selenium.click(DIUtils.retXpathByText(selectFile, tableName));
        waitForPageLoadComplete(CommonXPath.timeout);
        selectSheet(sheetName);
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void selectSheetSample(String sheetName) throws InterruptedException {
        String[] sheetNameSet = sheetName.split(",");

        getLogger().console_info("choose sheets in sample file!");
        for (String element : sheetNameSet) {
            // Unlike selectSheet, each label is clicked without checking its state, so a sheet
            // that is already checked gets toggled off.
            selenium.click(DIUtils.retXpathByText(selectSample, element));
            waitForPageLoadComplete(CommonXPath.timeout);
        }
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void selectButton() throws InterruptedException {
        selenium.click(selectButton);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void submitButton() throws InterruptedException {
        selenium.click(submitButton);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void saveCube(String cubeName) throws InterruptedException {
        getLogger().console_info("Save Cube!");
        waitForPageLoadComplete(6000);
        // For "Shared Reports/Sales/NewCube": the location drop-down is switched to shared,
        // "Sales" is visible and clicked, "NewCube" is not found, so it is typed into the name
        // box.
        String[] pathSet = cubeName.split("/");
        if (pathSet[0].contains("Shared")) {
            selenium.click(myReports);
            selenium.click(sharedReports);
            waitForPageLoadComplete(6000);
        }
        // If the last segment already exists as a list item, it is clicked and nothing is typed.
        // With a path that has no slash, neither happens and the dialog's current name is saved.
        for (int i = 1; i < pathSet.length; i++) {
            if (selenium.isElementVisible(DIUtils.retXpathByText(cubeNameProfix, pathSet[i]))) {
                selenium.click(DIUtils.retXpathByText(cubeNameProfix, pathSet[i]));
                waitForPageLoadComplete(CommonXPath.timeout);
            } else {
                // Always types the last segment, even when the missing entry is a middle folder,
                // and stops navigating at that point.
                selenium.type(saveInput, pathSet[pathSet.length-1]);
                break;
            }
        }
        selenium.click(saveButton);
        waitForPageLoadComplete(CommonXPath.timeout);
        
        // Dismiss any confirmation dialogs raised by the save
        if(selenium.isElementVisible(OKButton)){
        	selenium.click(OKButton);
        }
        waitForPageLoadComplete(CommonXPath.timeout);
        // Every check is separated by a wait, so a dialog that opens only after the previous one
        // closes is still caught. At most two OK and three Yes prompts are handled; any more stay
        // open.
        if(selenium.isElementVisible(OKButton)){
        	selenium.click(OKButton);
        }
        waitForPageLoadComplete(CommonXPath.timeout);
        if(selenium.isElementVisible(YesButton)){
        	selenium.click(YesButton);
        }
        waitForPageLoadComplete(CommonXPath.timeout);
        if(selenium.isElementVisible(YesButton)){
        	selenium.click(YesButton);
        }
        waitForPageLoadComplete(CommonXPath.timeout);
        if(selenium.isElementVisible(YesButton)){
        	selenium.click(YesButton);
        }
        waitForPageLoadComplete(6000);
        
        getLogger().console_info("Done!");    
    }
    
    @Action
    public void saveVI(String VIName) throws InterruptedException {
        getLogger().console_info("Save VI!");
        // This save dialog differs from the cube editor, so it uses its own locators under the
        // saveasbean pane.
        selenium.click("//div[@class='item btn save']");
        waitForPageLoadComplete(CommonXPath.timeout);
        String[] pathSet = VIName.split("/");
        if (pathSet[0].contains("Shared")) {
        	// The shared location is chosen from a select element, whereas saveCube uses a
        	// drop-down button.
        	selenium.select("//div[contains(@id,'saveasbean_pane')]//select[@sty='folderList']", "Shared Reports");  	
            waitForPageLoadComplete(6000);
        }
        // Only the middle segments are navigated as folder links, and navigation stops at the
        // first one that is not visible.
        for (int i = 1; i < pathSet.length - 1; i++) {
        	if (selenium.isElementVisible(DIUtils.retXpathByText("div[contains(@id,'saveasbean_pane')]//a", pathSet[i]))){
                selenium.click(DIUtils.retXpathByText("div[contains(@id,'saveasbean_pane')]//a", pathSet[i]));
                waitForPageLoadComplete(CommonXPath.timeout);
        	}else{
        		break;
        	}
        }
        // If the name already exists as an item it is clicked to select it; otherwise the name is
        // typed. An existing name leads to the Overwrite prompt handled below.
        if (!selenium.isElementVisible(DIUtils.retXpathByText("div[contains(@id,'saveasbean_pane')]//span", pathSet[pathSet.length - 1]))) { 
            selenium.type(saveVIInput, pathSet[pathSet.length - 1]);
        } else { 
            selenium.click(DIUtils.retXpathByText("div[contains(@id,'saveasbean_pane')]//span", pathSet[pathSet.length - 1]));
        }
        selenium.click(saveVIOK);
        waitForPageLoadComplete(CommonXPath.timeout);
        // Uses presence rather than visibility, so the Overwrite option is clicked whenever it is
        // in the page.
        if (selenium.isElementPresent("//input[@id='Overwrite']")) {
            selenium.click("//input[@id='Overwrite']");
        }
        waitForPageLoadComplete(6000);
        // Clicks a link in the ancestor path to leave the saved dashboard once the save completes.
        selenium.click("//div[contains(@class,'mstrPathAncestors')]//a[contains(@class,'mstrLink')]");
        getLogger().console_info("Done!");
    }
    
    @Action
    public void closePanel() throws InterruptedException {
        selenium.click(closePanel);
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void createVI() throws InterruptedException {
        getLogger().console_info("Click Create dashboard after publish cube!");
        selenium.click(createVI);
        waitForPageLoadComplete(6000);
        getLogger().console_info("Done!");
    }

    @Action
    public void platformNew() throws InterruptedException {
        // Walks File, New..., then dismisses the save prompt, so any unsaved work on the current
        // dashboard is discarded.
        selenium.click(DIUtils.retXpathByText("div", "File"));
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText("a", "New..."));
        waitForPageLoadComplete(CommonXPath.timeout);
        selenium.click(DIUtils.retXpathByText("div", "Don Save"));
        waitForPageLoadComplete(CommonXPath.timeout);
    }

    @Action
    public void createNewVIAndAddExternalData() throws InterruptedException {
        getLogger().console_info("New dashboard");
        // Combines opening a new dashboard with the external-data entry point; it reaches the same
        // place as launchDIinVI but starts from the desktop link.
        selenium.click("//a[@class='mstr-dskt-lnk new-analysis']");
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Get into launch DI action");
        selenium.click("//div[contains(@class,'mstrmojo-Label') and text()='Add External Data']");
        waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done launch DI page!");
    }
    
    @Action
    public void sleepForSec(String seconds) throws InterruptedException {
        getLogger().console_info("sleep for " + seconds);
        // A non-integer string throws NumberFormatException. Values above 2147483 overflow the int
        // product, and a negative result makes Thread.sleep throw IllegalArgumentException.
        Thread.sleep(Integer.parseInt(seconds) * 1000);
    }
}
