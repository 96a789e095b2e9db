/*
 * Holds XPath locator strings for the view filter editor of a report grid. They cover opening the
 * editor from a grid's title bar and context menu, adding normal or dynamic conditions, and
 * picking entries from the target, qualification and operator lists. They also cover building sets
 * and choosing the calculation level. Several strings carry tokens such as $(gridName),
 * $(elementName), $(option) and $(num), which must be replaced with real text before a lookup, or
 * the XPath searches for the literal token. Most locators compare @class exactly, so class lists,
 * trailing spaces included, must match the page character for character.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.viewfilter;

public class ViewFilterConsts {

	public final static String PortalTitleBar =
		"//div[@class='portalTitleBar' and text()='$(gridName)']";
	public final static String RMCMenuToViewFilter =
		"//table[@class='mstrContextMenuRight']//tr/td[@class='menu-item' and contains(text(),'Edit View Filter')]";

	// general
	public final static String AddConditionButton =
		"//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00a0Condition']";
	public final static String AddDynamicButton =
		"//div[contains(@class,'mstrmojo-StatusButton mstrmojo-FE-addCondition')]/div[@class='mstrmojo-Button ']/span[text()='Add\u00a0Dynamic\u00a0Condition']";
	public final static String ConditionMenuButton =
		"//div[@class='mstrmojo-StatusButton mstrmojo-FE-addCondition ']/div[@class='menuButton']";
	public final static String ConditionMenuItemNormal =
		"//div[@class='mstrmojo-ListBase mstrmojo-ui-Menu unselectable mojo-theme-dark visible']//a[@class='item mstrmojo-ui-Menu-item ' and text()='Add Condition']";
	public final static String ConditionMenuItemPH =
		"//div[@class='mstrmojo-ListBase mstrmojo-ui-Menu unselectable mojo-theme-dark visible']//a[@class='item mstrmojo-ui-Menu-item ' and text()='Add Dynamic Condition']";
	public final static String EditorSaveButton =
		"//div[@class='mstrmojo-Editor mstrmojo-charcoalboxe mstrmojo-FE modal']//div[@class='mstrmojo-Button-text ' and text()='Save']";

	// condition
	public final static String ConditionBase =
		"//div[@class='mstrmojo-ListBase mstrmojo-target']//div[contains(@class,'item') and text()='$(elementName)']";
	public final static String ConditionQualification =
		"//div[@class='mstrmojo-ListBase mstrmojo-fm']//div[contains(@class,'item') and text()='$(elementName)']";
	public final static String ConditionOperator =
		"//div[@class='mstrmojo-ListBase mstrmojo-fn']//div[contains(@class,'item') and text()='$(elementName)']";
	/**
	 * Same item lookup as ConditionQualification, but in the list whose class is mstrmojo-fm2, so
	 * one $(elementName) value can pick an entry in either list depending on the constant used.
	 */
	public final static String ConditionQualification2 =
		"//div[@class='mstrmojo-ListBase mstrmojo-fm2']//div[contains(@class,'item') and text()='$(elementName)']";
	public final static String AttCheckList =
		"//div[@class='mstrmojo-scrollNode']/div[@class='mstrmojo-ui-CheckList']//div[contains(@class,'item')]/span[text()='$(elementName)']";
	public final static String ConditionApplyButton =
		"//div[@class='apply']/div[contains(@class,'mstrmojo-Button') and @title='OK']";
	public final static String DialItem =
		"//div[@class='mstrmojo-scrollNode']//div[@class='mstrmojo-Dial-itemsContainer']//div[contains(@class,'mstrmojo-Label dial-item') and text()='$(elementName)']";
	/**
	 * Finds the span holding the condition text and then steps up to its parent span, so the
	 * element returned is the enclosing span rather than the text span.
	 */
	public final static String ConditionRow =
		"//div[contains(@class,'mstrmojo-onhoverparent')]//span[text()='$(elementName)']/parent::span";
	/**
	 * Matches with contains(text(),'Dynamic') instead of an exact name, so any condition row whose
	 * text includes that word matches.
	 */
	public final static String DynamicConditionRow =
		"//div[contains(@class,'mstrmojo-onhoverparent')]//span[contains(text(),'Dynamic')]/parent::span";
	/**
	 * Walks from the named condition's parent span to a following sibling span whose text is
	 * exactly 'Create a Set', which ties the button to that one condition.
	 */
	public final static String CreateSetButton =
		"//div[contains(@class,'mstrmojo-onhoverparent mstrmojo-cond-contents')]//span[text()='$(elementName)']/parent::span/following-sibling::span[text()='Create a Set']";
	public final static String DynamicCreateSetButton =
		"//div[contains(@class,'mstrmojo-onhoverparent')]//span[contains(text(),'Dynamic')]/parent::span/following-sibling::span[text()='Create a Set']";
	public final static String CreateSetAttribute =
		"//div[@class='mstrmojo-Editor CreateSet-Editor modal']//div[@class='mstrmojo-Box Attributes-Box']//span[text()='$(elementName)']";
	public final static String RelateByButton =
		"//div[@class='mstrmojo-Box RelatedBy-Box']//div[@class='mstrmojo-ui-Pulldown-text']";
	public final static String RelateByElement =
		"//div[@class='mstrmojo-Box RelatedBy-Box']//div[@class='container']//div[text()='$(elementName)']";
	public final static String SetApplyFilter =
		"//div[@class='mstrmojo-Editor CreateSet-Editor modal']//div[contains(@class,'AppQual-CheckBox')]";
	public final static String SetOkButton =
		"//div[@class='mstrmojo-Editor CreateSet-Editor modal']//div[@class='mstrmojo-Editor-buttons']//div[text()='OK']";
	public final static String ViewFilterEditor =
		"//div[@class = 'mstrmojo-Editor mstrmojo-charcoalboxe mstrmojo-FE modal']";
	public final static String SetDialog =
		"//div[@class='mstrmojo-Editor CreateSet-Editor modal']";

	// upper-left menu Calculate on
	public final static String CalculateOnDropdown =
		"//div[@class='tools']//div[@class='mstrmojo-ui-Pulldown-text']";
	/**
	 * The placeholder is followed by " level" inside the text test, so a $(option) value of Foo
	 * yields text()='Foo level'.
	 */
	public final static String CalculateOnLevelSelect =
		"//div[@class='tools']//div[contains(@class,'item') and text()='$(option) level']";

	// option menu
	public final static String OptionCheck =
		"//div[contains(@class,'tools')]//div[contains(@class,'mstrmojo-ui-Checkbox')]";

	// condition input
	public final static String InputField =
		"//div[contains(@class,'hasSelection')][$(num)]//input[contains(@class,'mstrmojo-TextBox')]";

}
