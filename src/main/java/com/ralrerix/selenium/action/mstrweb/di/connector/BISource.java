package com.ralrerix.selenium.action.mstrweb.di.connector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

public class BISource extends MSTRWeb {

	private static final String DBMSpullDown = "//div[contains(@class,'mstrmojo-wh-DBRoleEditor')]//div[contains(@class,'mstrmojo-wh-DBRoleConnection-Box')]//div[@class='mstrmojo-ui-Pulldown-text']";
	private static final String delete = "//div[@class='mstrmojo-ui-Menu-item-container']//a[text()='Delete']";
	private static final String URLInput = "//input[contains(@class,'mstrmojo-TextBox upload-url')]";
	private static final String AddButton = "//div[text()='Add']";

	public BISource(WebTest webTest) {
		super(webTest);
	}

	/**
	 * BI add connection and input user, password and BI name
	 * @param BIType:BI type to pick from the pulldown list
	 * @param UserName:BI source user name
	 * @param PWD:BI connection password
	 * @param BIName:BI source name
	 * @throws InterruptedException
	 */
	@Action
	public void BIAddConnection(String BIType, String UserName, String PWD, String BIName) throws InterruptedException {

		getLogger().console_info("Create a new connection!");

		selenium.click(DIUtils.retXpathByText("div", "Add connection"));
		waitForPageLoadComplete(CommonXPath.timeout);

		// The pulldown must be opened first; its list entries are only clicked after it expands.
		selenium.click(DBMSpullDown);
		// BIType is matched with contains(), so any list entry whose text includes it can be
		// picked. A value with an apostrophe ends the XPath string literal.
		selenium.click("//div[contains(@class,'mstrmojo-wh-DBRoleEditor')]//div[@class='mstrmojo-popupList-scrollBar mstrmojo-scrollNode']//div[contains(text(),'"+BIType+"')]");
		selenium.type("//div[text()='User:']/../input", UserName);
		selenium.type("//div[text()='Password:']/../input", PWD);
		selenium.type("//div[text()='Data Source Name:']/../input", BIName);

		selenium.click(DIUtils.retXpathByText("div","OK"));
		getLogger().console_info("Finish creating!");
		waitForPageLoadComplete(CommonXPath.timeout);
	}

	/**
	 * input URL for BI source
	 * @param BIName:BI source name
	 * @param BIURL:URL to add for the BI source
	 * @throws InterruptedException
	 */
	@Action
	public void BIInputURL(String BIName, String BIURL) throws InterruptedException {

		getLogger().console_info("Choose BI connection!");
		// The connection is selected by exact span text, unlike the contains() match used when
		// deleting.
		selenium.click("//div[contains(@class,'mstrmojo-wh-dbConnectionslist')]//span[text()='"+BIName+"']");
		waitForPageLoadComplete(CommonXPath.timeout);

		selenium.type(URLInput, BIURL);
		selenium.click(AddButton);
		getLogger().console_info("Finish deleting!");
		waitForPageLoadComplete(CommonXPath.timeout);
	}

	/**
	 * delete BI connection by BI source name
	 * @param BIName:BI source name
	 * @throws InterruptedException
	 */
	@Action
	public void BIDeleteConnection(String BIName) throws InterruptedException {

		getLogger().console_info("Delete BI connection!");
		// contains() also matches connection names that merely include BIName, and the first match
		// is used. The item-mn span next to the name opens that row's menu, which holds the Delete
		// entry.
		selenium.click("//span[contains(text(),'"+BIName+"')]/../span[@class='item-mn']");
		selenium.click(delete);
		waitForPageLoadComplete(CommonXPath.timeout);

		// Delete only takes effect after this confirmation dialog is answered.
		selenium.click(DIUtils.retXpathByText("div", "Yes"));
		getLogger().console_info("Finish deleting!");
		waitForPageLoadComplete(CommonXPath.timeout);
	}

}
