/*
 * Collects the XPath locators that DerivedMetric uses for the dataset object tree, the RWObjB1
 * context menu, the RWObjB2 summary-function submenu, and the metric editor's buttons and inputs.
 * Templates carry $(name) slots that callers fill with String.replace.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.derivedmetric;

public class DerivedMetricConsts {
	/** RSD - Dataset and Object right click menu */
	public final static String RMCObjectMenu = "//div[@id='reportObjsTree1']//li[@class='mstrTreeOpen']/nobr/span[contains(@title, '$(datasetName)')]/parent::*/following-sibling::ul//li/nobr/span[@ds='$(dsName)']";
	// Edit... 
	public final static String ClickonEdit = "//div[@id='RWObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Edit...')]";
	//Insert Summary Metric 
	public final static String ClickonInsertSummaryMetric = "//div[@id='RWObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Insert Summary Metric')]";
	//Summary Function
	public final static String ClickonSummaryFunction = "//div[@id='RWObjB2']/table[@class='mstrContextMenuRight']/tbody/tr/td[@class='menu-item' and contains(text(),'$(functionName)')]";
	//Switch to Formula Editor
	public final static String SwitchToFormulaEditor = "//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']//div[@class='mstrmojo-Editor-buttons']//div[@class='mstrmojo-Button-text 'and text()='Switch to Formula Editor']";
	//Cancel
	public final static String ClickonCancel = "//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']//div[@class='mstrmojo-Editor-buttons']//div[@class='mstrmojo-Button-text 'and text()='Cancel']";
	//Switch to Function Editor
	public final static String SwitchToFunctionEditor = "//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']//div[@class='mstrmojo-Editor-buttons']//div[@class='mstrmojo-Button-text 'and text()='Switch to Function Editor']";
	//Cancel
	public final static String CloseEditor = "//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']//div[@class='mstrmojo-Editor-buttons']//div[@class='mstrmojo-Button-text 'and text()='Cancel']";
	
	//Insert New Metric
	public final static String ClickonInsertNewMetric = "//div[@id='RWObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Insert New Metric...')]";
	// Function Input
	public final static String InputFunction = "//div[@class='mstrmojo-TokenInputBox-edit']";
	// Validate
	public final static String ClickonValidate = "//div[@class='mstrmojo-Button mstrmojo-WebHoverButton validate right']";
	// Input Name
	public final static String InputName = "//input[@class='mstrmojo-TextBox mstrmojo-ME-nameInput']";
	// Save
	public final static String ClickonSave = "//div[@class='mstrmojo-Button mstrmojo-Editor-button mstrmojo-WebButton hot']";
	//Delete from Document
	public final static String ClickonDelete = "//div[@id='RWObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Delete from Document')]";
}
