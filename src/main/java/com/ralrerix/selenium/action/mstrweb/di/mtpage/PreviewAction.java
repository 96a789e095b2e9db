/*
 * Automates the table preview page of the data import workflow: finding a table by its title,
 * selecting columns, opening their context menus and choosing menu entries by visible text, with a
 * page-load wait after each step. multiChooseCols and openContextMenu are the shared building
 * blocks. MFACreate, OpenMFACreate, doNotImport, convertToMetric and convertToAttribute select
 * columns with Ctrl held, which leaves the first column's context menu open, and then click one
 * entry of that menu. Column names arrive as one comma-separated string, and tables are found by a
 * substring match on their title span.
 */
package com.ralrerix.selenium.action.mstrweb.di.mtpage;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;
import com.ralrerix.selenium.action.mstrweb.di.WorkflowAction;

public class PreviewAction extends WorkflowAction{
	/**
	 * Ends open after contains(text(),' so the table name and the closing quote and brackets still
	 * have to be appended before it is a complete XPath.
	 */
	private static final String tableNameText = "//span[@class='mstrmojo-di-tv-ttl' and contains(text(),'";
	/**
	 * The css= prefix marks a CSS locator rather than an XPath for the Selenium calls.
	 */
	private static final String MFANameLocator  = "css=.mstrmojo-TextBox.mstrmojo-di-multiformeditor-attributeName";
	private static final String renameLocator  = "//div[contains(@class,'mstrmojo-di-TableView')]//input[contains(@class,'mstrmojo-InlineEditBox-input')]";
	public static final String showAllColumns  = "//a[contains(@class, 'item pop  mstrmojo-ui-Menu-item')]";
	private static final String importPrefix = "//div[@class='mstrmojo-ui-MenuEditor timeRoleMenu mstrmojo-ui-MenuPopup']//span";
	public static final String importPrefixDiv = "//div[@class='mstrmojo-ui-MenuEditor timeRoleMenu mstrmojo-ui-MenuPopup']//div";
	final private static String geoRolePullDown = "//div[contains(@class,'mstrmojo-ui-Pulldown mstrmojo-qb-geolist')]/div";
	final private static String geoRolePreText = "//div[@class='mstrmojo-ui-MenuEditor geoRoleMenu mstrmojo-ui-MenuPopup']//div[contains(@class,'item') and contains(text(),'";
	final private static String geoRolePrefix = "//div[contains(@class,'geoRoleMenu mstrmojo-ui-MenuPopup')]//div";
	final private static String drivedAttriPrefix = "//div[contains(@class, 'mstrmojo-di-mapping-driveAttribute')]//span";
	final private static String updateFinishPrefix = "//div[contains(@class,'mstrmojo-di-scheduleEMMA editMode')]//div";
	final private static String DIPanel = "css=#DIContainer";
	
	public PreviewAction(WebTest webTest) {
		super(webTest);
	}
	
    @Action
    public void chooseTable(String tableName) throws InterruptedException
    {
    	getLogger().console_info("Click on table name to choose the table!");
        selenium.click(DIUtils.addProfixOnText(tableNameText, tableName));
        this.waitForPageLoadComplete(CommonXPath.timeout);
        getLogger().console_info("Done!");
    }
    
    @Action
    public void chooseTable(String tableName, String picName) throws InterruptedException
    {
    	chooseTable(tableName);
    	// The screenshot covers the whole #DIContainer element and is taken after the table click
    	// and its wait.
    	selenium.captureElementScreenshot(DIPanel, picName);
    }
    
    @Action
    public void MFACreate(String tableName, String colNames, String MFAName) throws InterruptedException
    {
    	getLogger().console_info("Go into creating MFA!");
    	multiChooseCols(tableName,colNames);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText("a", "Create Multiform Attribute"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
    	selenium.type(MFANameLocator,MFAName);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
    	// The inherited submitButton is the only step that differs from OpenMFACreate, which stops
    	// with the editor open and the name typed.
    	submitButton();
    	getLogger().console_info("Done!");
    	
    }
    
    
    @Action
    public void OpenMFACreate(String tableName, String colNames, String MFAName) throws InterruptedException
    {
    	getLogger().console_info("Go into creating MFA!");
    	multiChooseCols(tableName,colNames);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText("a", "Create Multiform Attribute"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
    	selenium.type(MFANameLocator,MFAName);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
    	getLogger().console_info("Done!");
    	
    }
    
    @Action
    public void doNotImport(String tableName, String colNames) throws InterruptedException
    {
    	getLogger().console_info("Go into do not import part! ");
    	multiChooseCols(tableName,colNames);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText("a", "Do Not Import"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
    	getLogger().console_info("Done!");
    }
    
    @Action
    public void convertToMetric(String tableName, String colNames) throws InterruptedException
    {
    	getLogger().console_info("Start to convert attributes into metrics");
    	multiChooseCols(tableName,colNames);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText("a", "Convert to Metric"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
    	getLogger().console_info("Done!");
    }

    @Action
    public void convertToAttribute(String tableName, String colNames) throws InterruptedException
    {
    	getLogger().console_info("Start to convert metric into attributes!");
    	multiChooseCols(tableName,colNames);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText("a", "Convert to Attribute"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
    	getLogger().console_info("Done!");
    }
    
    @Action
    public void importObject(String tableName, String colNames) throws InterruptedException
    {
    	getLogger().console_info("Import or do not import columns!");
    	String[] colNameSet = colNames.split(",");
    	this.openContextMenu(tableName);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(showAllColumns);
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	// Each listed name is clicked once in the Show All Columns menu, so a name given twice is
      	// clicked twice. There is no wait between clicks, only one after the loop and before OK.
      	for (String element : colNameSet)
      	{
      		selenium.click(DIUtils.retXpathByText(importPrefix, element));
      	}
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText(importPrefixDiv, "OK"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
    	getLogger().console_info("Done!");
    }
    
    @Action
    public void renameObject(String tableName, String colName, String newName) throws InterruptedException
    {
    	getLogger().console_info("Renameing object!");
    	this.openContextMenu(tableName, colName);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText("a", "Rename"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
    	// No key or button confirms the inline edit here; the method instead clicks the table
    	// title through chooseTable.
    	selenium.type(renameLocator,newName);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
    	this.chooseTable(tableName);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
    }
    
    @Action
    public void GEORole(String tableName, String colName, String roleType) throws InterruptedException
    {
    	getLogger().console_info("Start defining a geo role");
    	this.openContextMenu(tableName, colName);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText("a", "Define Geography"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(geoRolePullDown);
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	// roleType is matched as a substring of the geo role item text, so a short value can match
      	// more than one role.
      	selenium.click(DIUtils.addProfixOnText(geoRolePreText, roleType));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText(geoRolePrefix, "OK"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	getLogger().console_info("Done!");
    }
    
    @Action
    public void GEORole(String tableName, String colName, String roleType, String drivedTypes) throws InterruptedException
    {
    	getLogger().console_info("Start defining a geo role");
    	this.openContextMenu(tableName, colName);
    	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText("a", "Define Geography"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(geoRolePullDown);
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.addProfixOnText(geoRolePreText, roleType));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	// deal with the drive attributes part
      	String[] colNameSet = drivedTypes.split(",");
      	for (String element : colNameSet)
      	{
      		selenium.click(DIUtils.retXpathByText(drivedAttriPrefix, element));
      	}
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	selenium.click(DIUtils.retXpathByText(geoRolePrefix, "OK"));
      	this.waitForPageLoadComplete(CommonXPath.timeout);
      	getLogger().console_info("Done!");

    }
    
    @Action
    public void updateDatasetWithoutFinish() throws InterruptedException
    {
    	selenium.click(DIUtils.retXpathByText("div", "Update Dataset"));
    	getLogger().console_info("updata dataset");
    	// Waits a fixed 6000 instead of CommonXPath.timeout and never presses Finish, leaving the
    	// update flow for the caller to complete.
    	this.waitForPageLoadComplete(6000);
    }
    
    @Action
    public void updateDatasetFinish() throws InterruptedException
    {
    	selenium.click(DIUtils.retXpathByText("div", "Update Dataset"));
    	getLogger().console_info("updata dataset");
    	this.waitForPageLoadComplete(CommonXPath.timeout);
        
    	// Finish is looked up only inside the edit-mode schedule panel, so it has to be present
    	// after Update Dataset was clicked and the wait ended.
    	selenium.click(DIUtils.retXpathByText(updateFinishPrefix, "Finish"));
    	this.waitForPageLoadComplete(6000);
    }
    
    
    public void multiChooseCols(String tableName, String colNames)
    {
     	// split keeps surrounding spaces, so "A, B" yields "A" and " B". The second contains a
     	// space and therefore takes the retXpathByText branch below instead of the exact text()
     	// match.
     	String []  colNameSet = colNames.split(",");  
    	
    	getLogger().console_info("choose columns");
    	
		try {
		// Ctrl is held so that each click adds to the selection instead of replacing it. The
		// finally block releases it even when a click throws, so the key is not left down for
		// later actions.
		selenium.controlKeyDown(); // control 
		
    	for (String element : colNameSet)	
        {
			// Names containing a space are located through DIUtils.retXpathByText under the
			// table's column spans; all other names must equal the span text exactly.
			if(element.contains(" "))
			{
				selenium.click(DIUtils.retXpathByText("//span[contains(text(),'"+ tableName + "')]/../..//span", element));
			}
			else
				selenium.click("//span[contains(text(),'"+ tableName + "')]/../..//span[text()='" + element + "']");	
        }
		} finally {
    	selenium.controlKeyUp(); // release control
		}
      	// Right-clicks the first listed column after Ctrl is released. The callers above rely on
      	// this menu being open when they click an entry by its text.
      	this.openContextMenu(tableName, colNameSet[0]);
    	getLogger().console_info("Done!");

    }
    
    public void openContextMenu(String tableName)
    {
    	// Left-clicks the menu span beside the table title. The title is matched by substring, so
    	// a name that is part of another table's title can match that table too.
    	selenium.click("//span[contains(text(),'" + tableName + "')]/../span[@class='di-item-mn']");

    }
    
    public void openContextMenu(String tableName, String colName)
    {
    	// Uses the same space rule as multiChooseCols, so a column found there is found here too,
    	// but it sends a context-menu event to the span instead of a click.
    	if(colName.contains(" "))
		{
    		selenium.contextMenu(DIUtils.retXpathByText("//span[contains(text(),'"+ tableName + "')]/../..//span", colName));
		}
		else
			selenium.contextMenu("//span[contains(text(),'"+ tableName + "')]/../..//span[text()='" + colName + "']");
    	
    }
}
