/*
 * Automates the data wrangling page through Selenium. wrangle opens the page from a table's
 * context menu; suggestFunc and the DWFunction overloads apply a transformation to a chosen
 * column; importHistoryScript pastes a script; finishDW confirms with OK. Each DWFunction overload
 * adds one step to the one before it (sub-option, first input, second input), and the three longer
 * overloads end by clicking Apply. Every click or type is followed by waitForPageLoadComplete. The
 * expected order is wrangle, then the transformation or import steps, then finishDW.
 */
package com.ralrerix.selenium.action.mstrweb.di.mtpage;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

public class DataWrangle extends MSTRWeb{
	
	/**
	 * The two halves go on either side of the table name: wrangle inserts tableNum unchanged
	 * between them. "Table 1" gives the span containing that text in the table view, then its
	 * sibling menu span.
	 */
	private static final String tableContextMenu1 = "//div[contains(@class,'mstrmojo-di-TableView')]//span[contains(text(),'";
	private static final String tableContextMenu2 = "')]/../span[contains(@class,'di-item-mn')]";
	/**
	 * This field and the other fields without leading slashes are element prefixes for
	 * DIUtils.retXpathByText, paired with the visible text to match.
	 */
	private static final String selectColumn = "div[contains(@class,'refine-transformations-columns')]//div";
	private static final String selectFunc = "div[contains(@class,'refine-transformations-functions')]//div";
	/**
	 * Matches only controls in the refine panel shown with display: block; both sub-options and
	 * the Apply button are found through it.
	 */
	private static final String selectContral = "div[@class='refine-controls' and contains(@style,'display: block;')]//div";
	private static final String firstInput = "//div[@class='refine-controls' and contains(@style,'display: block;')]//input[contains(@style,'display: inline;')]";
	/**
	 * Finds an input whose class is exactly the empty-textbox pair inside the shown controls,
	 * climbs two levels, and takes the input in that row's second cell; it is used only after
	 * firstInput has been typed into.
	 */
	private static final String secondInput = "//div[@class='refine-controls' and contains(@style,'display: block;')]//input[@class='mstrmojo-TextBox mstrmojo-empty']/../../td[2]//input";
	private static final String suggestionFunc = "div[contains(@class,'refine-suggestions')]//div";
	private static final String OKButton = "//div[contains(@class,'refine-popup-page-apply')]//div[text()='OK']";
	private static final String importButton = "//div[@class='refine-history-import']//div[@class='mstrmojo-Button']";
	private static final String importDailog = "//div[@class='refine-import-dialog-input']/textarea";
	private static final String importApply = "//div[@class='refine-import-dialog-apply']//div[text()='Apply']"; 
	
	public DataWrangle(WebTest webTest){
		super(webTest);
	}
	
	@Action // UI
	public void wrangle(String tableNum) throws InterruptedException {
		
		getLogger().console_info("go to Data Wrangle page");
		String tableXPath = tableContextMenu1+tableNum+tableContextMenu2;
		selenium.click(tableXPath);
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText("a","Wrangle..."));
		waitForPageLoadComplete(CommonXPath.timeout);

		getLogger().console_info("Wrangle data page opens");
	} 
	
	@Action // UI
	public void importHistoryScript(String... script) throws InterruptedException {
		
		getLogger().console_info("import history script");
		// Script pieces are joined with no separator, so ("a;", "b") gives "a;b"; with no
		// arguments an empty string is typed.
		String Sb = "";
		for (String element : script)
		{
			Sb += element;
		}
		selenium.click(importButton);
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.type(importDailog, Sb);
		selenium.click(importApply);
		getLogger().console_info("finish importing");
		// Passes a fixed 6000 after applying the import instead of CommonXPath.timeout.
		waitForPageLoadComplete(6000);
	}
	
	/**
	 * Picks a column, then clicks a suggested transformation by its text; no Apply click follows,
	 * unlike in the longer DWFunction overloads.
	 */
	@Action // UI
	public void suggestFunc(String colName, String suggestFunc) throws InterruptedException {
		
		getLogger().console_info("using suggestion function to do DW");
		getLogger().console_info("choose a column");
		selenium.click(DIUtils.retXpathByText(selectColumn,colName));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(suggestionFunc,suggestFunc));
		getLogger().console_info("finish using suggestion function to do DW");
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	
	/**
	 * Selects only a column and a function from the function list; no sub-option or Apply is
	 * clicked.
	 */
	@Action // UI
	public void DWFunction(String colName, String DWFunc) throws InterruptedException {
		
		getLogger().console_info("using suggestion function to do DW");
		getLogger().console_info("choose a column");
		selenium.click(DIUtils.retXpathByText(selectColumn,colName));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectFunc,DWFunc));
		getLogger().console_info("finish using suggestion function to do DW");
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	
	/**
	 * Also chooses a sub-option in the shown control panel, then clicks that panel's Apply
	 * control.
	 */
	@Action // UI
	public void DWFunction(String colName, String DWFunc,String DWSubSelect) throws InterruptedException {
		
		getLogger().console_info("using suggestion function to do DW");
		getLogger().console_info("choose a column");
		selenium.click(DIUtils.retXpathByText(selectColumn,colName));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectFunc,DWFunc));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectContral,DWSubSelect));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectContral,"Apply"));
		getLogger().console_info("finish using suggestion function to do DW");
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	
	/**
	 * Also types input1 into the input shown inline before clicking Apply.
	 */
	@Action // UI
	public void DWFunction(String colName, String DWFunc,String DWSubSelect, String input1 ) throws InterruptedException {
		
		getLogger().console_info("using suggestion function to do DW");
		getLogger().console_info("choose a column");
		selenium.click(DIUtils.retXpathByText(selectColumn,colName));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectFunc,DWFunc));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectContral,DWSubSelect));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.type(firstInput,input1);
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectContral,"Apply"));
		getLogger().console_info("finish using suggestion function to do DW");
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	
	/**
	 * Fills both inputs in order, so secondInput is looked up after input1 is typed.
	 */
	@Action // UI
	public void DWFunction(String colName, String DWFunc,String DWSubSelect, String input1,String input2 ) throws InterruptedException {
		
		getLogger().console_info("using suggestion function to do DW");
		getLogger().console_info("choose a column");
		selenium.click(DIUtils.retXpathByText(selectColumn,colName));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectFunc,DWFunc));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectContral,DWSubSelect));
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.type(firstInput,input1);
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.type(secondInput,input2);
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(DIUtils.retXpathByText(selectContral,"Apply"));
		getLogger().console_info("finish using suggestion function to do DW");
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	
	/**
	 * Clicks OK in the apply bar to confirm the wrangling steps.
	 */
	@Action // UI
	public void finishDW() throws InterruptedException {
		getLogger().console_info("Apply DW by clicking OK");
		selenium.click(OKButton);
		waitForPageLoadComplete(CommonXPath.timeout);
	}
}
