/*
 * Drives the parse-data dialog of the table preview page through Selenium. parseData opens the
 * dialog from a table's menu, and the other actions change the layout mode, delimiter, quotes,
 * skipped rows or header checkbox inside it. Every dialog locator is limited to the parse dialog
 * whose style contains display: block, so only the dialog currently shown is matched. The option
 * setters end with the in-dialog options Apply. crossTab(String) and tabular(String) open the
 * dialog, switch the mode and commit with the editor's Apply. The no-argument mode and option
 * methods need the dialog already open.
 */
package com.ralrerix.selenium.action.mstrweb.di.mtpage;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

public class ParseData extends PreviewAction{
	
	final private static String tableContextMenu1 = "//div[contains(@class,'mstrmojo-di-TableView')]//span[contains(text(),'";
	final private static String tableContextMenu2 = "')]/../span[contains(@class,'di-item-mn')]";
	/**
	 * Apply in the dialog's bottom editor button bar, used by applyParse after a mode switch.
	 */
	final private static String applyParse = "//div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]//div[contains(@class,'mstrmojo-Editor-buttons')]//div[text()='Apply']";
	/**
	 * The visible dialog itself, used here only as the screenshot target.
	 */
	final private static String parsePanel ="//div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]";
	
	final private static String delimiterSelector = "//div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]//span[contains(@class,'di-preview-delimiter')]//select";
	final private static String quotesSelector = "//div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]//span[contains(@class, 'di-preview-quotes')]//select";
	/**
	 * A second Apply inside the parse-options table, distinct from the editor Apply above; each
	 * delimiter, quote and skip-rows change ends by clicking this one.
	 */
	final private static String applyParseCont = "//div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]//table[contains(@class,'di-preview-parse-options')]//div[text()='Apply']";
	final private static String inputBox = "//div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]//table[contains(@class,'di-preview-parse-options')]//input[contains(@class,'di-preview-delimiter-inputBox')]";
	final private static String skipNRows = "//div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]//input[contains(@class, 'di-preview-skip-N-rows-input')]";
	final private static String noMetricHeader = "//div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]//span[contains(@class,'mstrmojo-ImageCheckBox') and contains(@style,'display: block;')]//input";
	/**
	 * Same locator as noMetricHeader, so insertHeader and noMetricHeader click the same visible
	 * ImageCheckBox input and differ only in their log line.
	 */
	final private static String insertHeader = noMetricHeader ;
	
	final private static String crossOrTabularPrefix = "div[contains(@class,'mstrmojo-di-parse-data-dialog') and contains(@style, 'display: block;')]//span";
	
 	public ParseData(WebTest webTest) {
		super(webTest);
	}
	
 	@Action
 	public void parseData(String tableName) throws InterruptedException
 	{
 		getLogger().console_info("go to parse data page!");
 		this.openContextMenu(tableName);
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		
 		// Reads the Parse... link's class through the locator@attribute form. When it contains
 		// disabled, the click is skipped without error, so the method still returns normally and
 		// later dialog actions will not find their elements.
 		if (!selenium.getAttribute(DIUtils.retXpathByText("a", "Parse...")+"@class").contains("disabled"))
 		{
 			selenium.click(DIUtils.retXpathByText("a", "Parse..."));
 		}
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void crossTab() throws InterruptedException
 	{
 		getLogger().console_info("change to crosstab!");
 		selenium.click(DIUtils.retXpathByText(crossOrTabularPrefix, "Crosstab"));
    	this.waitForPageLoadComplete(CommonXPath.timeout);
    	getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void crossTab(String tableName) throws InterruptedException
 	{
 		getLogger().console_info("change to crosstab and apply!");
 		// Order matters: the dialog must be open before the Crosstab span can be clicked, and
 		// applyParse only commits once the mode has switched.
 		parseData(tableName);
 		crossTab();
 		applyParse();
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void tabular() throws InterruptedException
 	{
 		getLogger().console_info("change to tabular!");
 		selenium.click(DIUtils.retXpathByText(crossOrTabularPrefix, "Tabular"));
    	this.waitForPageLoadComplete(CommonXPath.timeout);
    	getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void tabular(String tableName) throws InterruptedException
 	{
 		getLogger().console_info("change to tabular and apply!");
 		parseData(tableName);
 		tabular();
 		applyParse();
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void applyParse() throws InterruptedException // only for change mode, apply the preive change
 	{
 		getLogger().console_info("apply the change, click apply button!");
 		selenium.click(applyParse);
   	 	this.waitForPageLoadComplete(CommonXPath.timeout);
   	 	getLogger().console_info("Done!");
  	}
 	
 	@Action
 	public void applyParseCont() throws InterruptedException // for change delimiter, quotes, skipNrows
 	{
 		getLogger().console_info("click apply for changing delimiter");
 		selenium.click(applyParseCont);
   	 	this.waitForPageLoadComplete(CommonXPath.timeout);
   	 	getLogger().console_info("Done!");
  	}

 	@Action
 	public void changeDelimiter(String delimiter) throws InterruptedException
 	{
 		getLogger().console_info("Change delimiter!");
 		// The delimiter string is passed unchanged as the option locator, so it must match an
 		// entry of the visible dialog's delimiter dropdown.
 		selenium.select(delimiterSelector, delimiter);
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		applyParseCont();
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void changeDelimiter(String delimiter, String customerDelimiter) throws InterruptedException
 	{
 		getLogger().console_info("Change delimiter for customer delimiter!");
 		selenium.select(delimiterSelector, delimiter);
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		// The custom text is typed only after the dropdown choice and its wait, then both take
 		// effect with the single applyParseCont click.
 		selenium.type(inputBox, customerDelimiter);
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		applyParseCont();
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void changeQuotes(String quote) throws InterruptedException
 	{
 		getLogger().console_info("change quote!");
 		String quotesAll="";
 		// Maps free text onto option labels: "single quote" gives Single Quotes and "Double" gives
 		// Double Quotes. Anything else gives None, including "DOUBLE", since only the lower-case
 		// and capitalised forms are checked. Text containing both words picks Single because it is
 		// tested first.
 		if (quote.contains("single")||quote.contains("Single"))
 			quotesAll = "Single Quotes";
 		else if(quote.contains("double")||quote.contains("Double"))
 			quotesAll = "Double Quotes";
 		else
 			quotesAll = "None";
 		selenium.select(quotesSelector, quotesAll);
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		applyParseCont();
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void skipNRows(String rows) throws InterruptedException
 	{
 		getLogger().console_info("skip N rows!");
 		selenium.type(skipNRows,rows);
 		// Unlike the other option setters, there is no wait between typing the row count and
 		// clicking Apply; the wait comes afterwards.
 		applyParseCont();
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void noMetricHeader() throws InterruptedException
 	{
 		getLogger().console_info("no metric header!");
 		selenium.click(noMetricHeader);
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void insertHeader() throws InterruptedException
 	{
 		getLogger().console_info("insert header!");
 		selenium.click(insertHeader);
 		this.waitForPageLoadComplete(CommonXPath.timeout);
 		getLogger().console_info("Done!");
 	}
 	
 	@Action
 	public void takePicOfParsePanel(String picName)
 	{
 		// Captures only the visible parse dialog, with no wait first, so it shows whatever state
 		// the last action left.
 		selenium.captureElementScreenshot(parsePanel, picName);
 	}
 	
	
}
