/*
 * Holds locator strings for express-mode document pages: XPath predicate fragments with no path,
 * full XPath templates with named placeholders, and a few prefixed "css=" or "title=" locators.
 * Fragments go inside a caller's brackets, and strings that begin with "/descendant::" are
 * appended to a panel locator. Two placeholder forms appear, $(name) and ${name}, so the code that
 * fills a template must use the form that template contains.
 */
package com.ralrerix.selenium.action.mstrweb.express;

public class ExpressPublicString {
	//Public String in Editor
	public static String DatasetPanel = "css=div.mstrmojo-VIDatasetObjects";
	
	public static String Portlet = "contains(@class,'mstrmojo-portlet')";
	public static String PortletContainer = "@class='mstrmojo-portlet-container'";
	public static String PortletTitle = "@class='mstrmojo-portlet-title'";
	
	public static String GridRMCMenu = "contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu unselectable')";
	public static String GridRMCMenutextNode = "@class='mstrmojo-MenuItem-textNode'";
	public static String GridRMCMenuText = "@class='mstrmojo-MenuItem-text'";
	public static String GridRMCSubMenu = "contains(@class,'mstrmojo-ui-MenuEditor')";
	
	public static String DropdownSelector = "@class='mstrmojo-DropDownList-select mstrmojo-DocSelector-DropDownList-select'";
	
	public static String ListBoxSelector = "@class='mstrmojo-ListBox-table'";
	
	public static String DocSelector = "@class='mstrmojo-DocSelector'";
	public static String SelectorInputBox = "@class='mstrmojo-SimpleObjectInputBox-empty'";
	public static String SearchBoxSelector = "contains(@class, 'mstrmojo-SearchBoxSelector')";
	public static String SearchList = "@class='mstrmojo-ListBase mstrmojo-suggest-list'";
	
	public static String ToolBarCell ="@class='mstrmojo-ToolBar-cell'";
	public static String TextHyperLink = "@class='mstrmojo-DocTextfield  hasLink'";
	
	/**
	 * The trailing space inside the quotes is part of the exact match, as are the two spaces in
	 * TextHyperLink.
	 */
	public static String ButtonText = "@class='mstrmojo-Button-text '";
	
	public static String HBoxCell = "contains(@class,'mstrmojo-HBox-cell')";
	
	public static String TabButton = "@class='mstrmojo-TabButton'";
	
	public static String GroupingByUnit = "@class='mstrmojo-DropDownList mstrmojo-DocGroupBy-unit'";
	public static String GroupingByUnitSelector = "@class='mstrmojo-DropDownList-select mstrmojo-DocGroupBy-unit-select'";
	
	public static String ListBlockCaption="@class='mstrListBlockCaption'";
	public static String ListBlockItem="contains(@class,'mstrListBlockItem')";
	
	/**
	 * Templates from here to GridSelectorLocator use $(...) placeholders; with selectorName Year
	 * this finds the "Search" prompt inside that selector's empty input box.
	 */
	public static String SearchBoxLocator = "//div[@class='mstrmojo-DocSelector' and @nm='$(selectorName)']//div[@class='mstrmojo-SimpleObjectInputBox-empty']/div[contains(text(),'Search')]";
	public static String SearchBoxInput = "//div[@class='mstrmojo-DocSelector' and @nm='$(selectorName)']//div[contains(@class, 'mstrmojo-SearchBoxSelector')]//input[@type='text']";
	public static String SearchBoxList = "//div[@class='mstrmojo-ListBase mstrmojo-suggest-list']//div[contains(@class,'item') and text()='$(selectionName)']";
	public static String DropdownSelectorLocator = "//div[@nm = '$(selectorName)']//select[@class='mstrmojo-DropDownList-select mstrmojo-DocSelector-DropDownList-select']";
	public static String ListBoxSelectorLocator = "//div[@nm = '$(selectorName)']//table[@class='mstrmojo-ListBox-table']//div[text()='$(optionName)']";
	/**
	 * Finds a span by option text under the container child of the portlet whose nm equals
	 * reportName.
	 */
	public static String GridSelectorLocator = "//div[contains(@class,'mstrmojo-portlet') and @nm='$(reportName)']/child::div[@class='mstrmojo-portlet-container']//span[text()='$(optionName)']";
	/** xpaths for page panels **/
	public static final String panelstack_title = "//div[text()='${title}']/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]";
	public static final String panelstack_name = "//div[@nm='${name}']/div[contains(@class, 'mstrmojo-portlet-container')]";
	public static final String panelstack_key = "//div[contains(@id, '${nodeKey}')]/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]";
	/**
	 * Has no root of its own and works only appended to a panel locator, e.g. panelstack_name
	 * followed by this string with direction filled in.
	 */
	public static final String switch_panel_button = "/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite ${direction}')]";
	public static final String panelstack_scrollable = "/descendant::div[contains(@class, 'mstrmojo-DocPanelStack')]";
	// some buttons on the panels
	public static final String collapse_button_name = "//div[@nm='${selectorname}']/descendant::div[contains(@class, 'mstrmojo-Button co')]";
	/**
	 * Same path as collapse_button_name, but the nm placeholder is selectorkey.
	 */
	public static final String collapse_button_key = "//div[@nm='${selectorkey}']/descendant::div[contains(@class, 'mstrmojo-Button co')]";
	public static final String close_button = "/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite mstrmojo-DocInfoWindow-close')]";
	
	public static final String menu_button = "/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite tbDown')]";
	
	public static final String menu_selection = "//div[text()='${selection}']";
	
	/**
	 * Matches the wait box only while it is hidden, since its inline style must contain "display:
	 * none" with that exact spacing.
	 */
	public static final String mstr_waitbox = "//div[contains(@class, 'mstrWaitBox') and contains(@style, 'display: none')]";
	
	/** the document panel(not the pop-up subPanel) **/
	public static String DOC_PANEL = "//div[contains(@class, 'mstrmojo-DocSubPanel-content')]//div[contains(@class , 'mstrmojo-DocPanelStack')]//div[contains(@class , 'mstrmojo-DocPanel scroll')]";
	
	/**
	 * Has no placeholder, so it can match every subsection on the page.
	 */
	public static String DOC_SUBSECTION = "//div[contains(@class , 'mstrmojo-DocSubsection')]";
	
	/** locators for document buttons **/
	public static String DOC_PANELSWITCHNEXT = "//div[contains(@class,'mstrmojo-Button mstrmojo-oivmSprite tbNext')]"; 
	/**
	 * Finds the Convert button by its text inside an editor's button bar.
	 */
	public static String DOC_CONVERT = "//div[contains(@class,'mstrmojo-Editor-buttons')]//div[text()='Convert']";
	/**
	 * Uses a "title=" prefix rather than an XPath.
	 */
	public static String DOC_EXPRESS = "title=Express Mode";
	
	
}
