/*
 * Builds XPath locators that match element text word by word, and logs in by opening a login URL
 * built from fixed connection fields. CommonAction uses the static helpers to find buttons by
 * label; commonLoginToVI runs commonLogin before opening a new dashboard.
 */
package com.ralrerix.selenium.action.mstrweb.di;

import com.ralrerix.selenium.Locator;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.utils.WebURLEncoder;
import com.thoughtworks.selenium.DefaultSelenium;

import java.io.UnsupportedEncodingException;

public class DIUtils extends MSTRWeb {
	
	public DIUtils(WebTest webTest)
	{
		super(webTest);
	}

	private final String IServer = "iserver-dev.example";
	private final String Port = "34952";
	private final String Project = "RalreRix Tutorial";
	private final String webName = "RalreRix";
	private final String webType = "/servlet/mstrWeb";
	private final String userName = "administrator";
	private final String passWord = "";

	/**
	 * Splits text on single spaces and requires each word through contains(text(),...), joined
	 * with 'and', prefixing '//' unless tagType starts with '/'; e.g. ("div", "Save As") gives
	 * //div[contains(text(),'Save') and contains(text(),'As')]. An empty tagType makes substring
	 * throw.
	 */
	public static String retXpathByText(String tagType, String text) {
		String[] textNoSpace = text.split(" ");
		StringBuilder sb = new StringBuilder();
		if(!tagType.substring(0, 1).equals("/")){
			sb.append("//");
		}
		sb.append(tagType);
		sb.append("[");
		for (int i = 0; i < textNoSpace.length; i++) {
			if (i != 0) {
				sb.append(" and ");
			}
			sb.append("contains(text(),'" + textNoSpace[i] + "')");
			if (i == textNoSpace.length - 1) {
				sb.append("]");
			}
		}

		return sb.toString();

	}

	/**
	 * Same word matching, but the caller supplies both ends: part1 must open the predicate and
	 * part2 close it, since no '//' or brackets are added.
	 */
	public static String retXpathByText(String part1,String part2, String text) {
		String[] textNoSpace = text.split(" ");
		StringBuilder sb = new StringBuilder();
		sb.append(part1);
		for (int i = 0; i < textNoSpace.length; i++) {
			if (i != 0) {
				sb.append(" and ");
			}
			sb.append("contains(text(),'" + textNoSpace[i] + "')");
		}
		sb.append(part2);
		return sb.toString();

	}
	
	/**
	 * Appends text and then ')]', so tagType must end inside an open contains(...,' call; e.g.
	 * //div[contains(text(),' with OK gives //div[contains(text(),'OK')].
	 */
	public static String addProfixOnText(String tagType,String text){
		StringBuilder sb = new StringBuilder();
		sb.append(tagType);
		sb.append(text);
		sb.append("')]");
		return sb.toString();
	}
	
	@Action
	public void commonLogin() throws UnsupportedEncodingException {

		// Query values are URL-encoded as UTF-8, so the space in the project name is escaped.
		String url = "/" + webName + webType + "?evt=3010&src=mstrWeb.3010&ServerAlias="
				+ WebURLEncoder.encode(IServer, "UTF-8") + "&Project="
				+ WebURLEncoder.encode(Project, "UTF-8") + "&Port="
				+ WebURLEncoder.encode(String.valueOf(Port), "UTF-8") + "&Server="
				+ WebURLEncoder.encode(IServer, "UTF-8") + "&loginReq=true";
		selenium.open(url);
		waitForPageLoadComplete(DefaultSelenium.default_timeout);
		// Type login information
		selenium.type(Locator.id("Uid"), userName);
		selenium.type(Locator.id("Pwd"), passWord);
		// Click on Login button
		selenium.click(CommonXPath.loginButton);
		waitForPageLoadComplete(CommonXPath.timeout * 3);
		getLogger().console_info("Done login project!");
	}

	@Action
	public void commonLoginToVI() throws UnsupportedEncodingException {
		commonLogin();
		selenium.click(CommonXPath.createDash);
		waitForPageLoadComplete(3 * CommonXPath.timeout);
	}

}
