/*
 * Drives two query-builder steps through CSS locators: adding a filter condition through the
 * expression editor, and adding all columns. addFilter clicks in a fixed order (filter label, add
 * condition, expression input, save, then the filter editor's OK) and waits after the save and
 * after the OK.
 */
package com.ralrerix.selenium.action.mstrweb.di.connector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

public class WQBAction extends MSTRWeb{

	//Query Builder Actions
	private final static String QBFilter = "css=.mstrmojo-Label.condition";
	private final static String AddCondition ="css=.mstrmojo-CGE-addCondition";
	private final static String ExprPanel ="css=.mstrmojo-qb-ExpressionEditor .mstrmojo-TokenInputBox-edit";
	private final static String ExprSave = "css=.mstrmojo-Editor-button[value=\"Save\"]";
	private final static String FilterOK = "css=.mstrmojo-qb-filterEditor .mstrmojo-Editor-button.hot";
	
	public WQBAction(WebTest webTest){
		super(webTest);
	}
	
	@Action
	public void addFilter(String expr) throws InterruptedException {
		
		selenium.click(QBFilter);
		selenium.click(AddCondition);
		// Uses typeKeys rather than type, so the expression reaches the token input box as
		// keystrokes.
		selenium.typeKeys(ExprPanel, expr);
		selenium.click(ExprSave);
		waitForPageLoadComplete(CommonXPath.timeout);
		selenium.click(FilterOK);
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	
	@Action
	public void addAllCol() throws InterruptedException {
		
		getLogger().console_info("add all coloumns");
		// A double-click, not a single click, on the span with that text.
		selenium.doubleClick(DIUtils.retXpathByText("span","Add all columns"));
		waitForPageLoadComplete(CommonXPath.timeout);
	}
}
