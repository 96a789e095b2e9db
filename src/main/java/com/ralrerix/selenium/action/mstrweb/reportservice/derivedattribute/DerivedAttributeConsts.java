/*
 * Holds the XPath locators that DerivedAttribute clicks and waits on, covering the dataset object
 * tree, its RWObjB1 right-click menu and the derived attribute editor. Placeholders written as
 * $(name) are filled with String.replace before use.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.derivedattribute;

public class DerivedAttributeConsts {
	
	/**
	 * Finds an open dataset node whose title contains $(datasetName), steps up to its parent, then
	 * searches the following sibling list for an item whose ds attribute equals $(dsName) exactly.
	 */
	public final static String RMConObject = "//div[@id='reportObjsTree1']//li[@class='mstrTreeOpen']/nobr/span[contains(@title, '$(datasetName)')]/parent::*/following-sibling::ul//li/nobr/span[@ds='$(dsName)']";
	
	/**
	 * Menu items match by contained text, so 'Edit...' also matches any longer item that holds
	 * that text.
	 */
	public final static String ClickonEdit = "//div[@id='RWObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Edit...')]";
	
	public final static String ClickonCancel = "//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']//table[@class='mstrmojo-HBox mstrmojo-ME-buttonBox']//div[@class='mstrmojo-Button-text 'and text()='Cancel']";
	
	public final static String ClickonInsertNewAttribute = "//div[@id='RWObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Insert New Attribute...')]";
	
	public final static String InputFunction = "//div[@class='mstrmojo-SearchBox']/input[@class ='mstrmojo-SearchBox-input']";
	
	public final static String ClickonEditFunction = "//div[@class='mstrmojo-Button-text' and contains(text(),'Edit')]";

	public final static String ClicktoAdd = "//div[@class='mstrmojo-Editor mstrmojo-Editor-me mstrmojo-FunctionWidzard dme modal mstrmojo-scrollbar-host']//table[@class='mstrmojo-HBox mstrmojo-ME-buttonBox']//div[@class='mstrmojo-Button-text 'and text()='Add']";
	
	public final static String InputDAName = "//input[@class='mstrmojo-TextBox mstrmojo-ME-nameInput']";
	
	public final static String ClicktoSave = "//div[@id='mstrDerivedAttrIDE']/div[contains(@class, 'mstrmojo-DA-IDE')]//table[@class='mstrmojo-HBox mstrmojo-ME-buttonBox']//div[@class='mstrmojo-Button-text 'and text()='Save']";
	
	public final static String ClickonDeleteFromDocument = "//div[@id='RWObjB1']/table/tbody/tr/td[@class='menu-item' and contains(text(),'Delete from Document')]";
	
	public final static String ClicktoShowList = "//div[@class='mstrmojo-Editor mstrmojo-Editor-me mstrmojo-FunctionWidzard dme modal mstrmojo-scrollbar-host']//table[@class='mstrmojo-InputNodeBar']/tbody/tr//input[@class='mstrmojo-SearchableDropDownList-inputNode']";
	
	/**
	 * $(objectName) must equal the entry's title attribute exactly, unlike the contains test used
	 * for the dataset title.
	 */
	public final static String SelectObject = "//div[@class='mstrmojo-Popup mstrmojo-Pulldown-Popup mstrmojo-ME-Pulldown-Popup']//div[@title='$(objectName)']";
	
	public final static String ClickonValidate = "//div[@class='mstrmojo-Button mstrmojo-WebHoverButton mstrmojo-AEB-validate']/div[@class='mstrmojo-Button-text 'and text()='Validate']";
}
