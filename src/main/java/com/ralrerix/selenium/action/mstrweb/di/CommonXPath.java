/*
 * Shared locators and wait lengths for the data import actions; timeout is 2000, and callers
 * multiply it by three after login and dashboard creation.
 */
package com.ralrerix.selenium.action.mstrweb.di;

public class CommonXPath {
	

	public static final int timeout = 1000 * 2;
	public static final int shortTimeout = 1000 * 1;
	public static final String loginButton = "css=input#3054.mstrButton";
	public static final String createDash = "css=a[class*='new-analysis']";
	public static final String launchDI = "css=div#mstr72.mstrmojo-Label";
	public static final String closePreview = "//div[@class='mstrmojo-di-header']//div[@class='mstrmojo-Button-text ']";
	public static final String nextButton = "//div[contains(text(),'Next')]";
	

}
