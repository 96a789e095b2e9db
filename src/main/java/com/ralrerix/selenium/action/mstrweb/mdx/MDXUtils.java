/*
 * Static helpers for string cleanup and for polling a Selenium RC session until an element or
 * attribute reaches an expected state. Each wait method checks once, sleeps a second between
 * checks, and returns true on success or false once its count passes the given seconds.
 */
package com.ralrerix.selenium.action.mstrweb.mdx;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.thoughtworks.selenium.Selenium;

public class MDXUtils extends MSTRWeb{
	public MDXUtils(WebTest webTest) {
		super(webTest);
	}

	/**
	 * Replaces each ordinary space with a non-breaking space (U+00A0).
	 */
	public static String treatSpace(String input){
		return input.replace(" ", "\u00a0");
	}
	
	public static String removeEmptyRow(String text){
		// Loops because one pass can leave pairs behind: "a\n\n\nb" becomes "a\n\nb", then "a\nb".
		while(text.contains("\n\n")){
			text = text.replaceAll("\n\n", "\n");//Remove empty row
		}
		return text;
	}
	
	public static boolean string2boolean(String input){
		// True only when the first character is '1'; empty input throws
		// StringIndexOutOfBoundsException.
		return 1 == (input.charAt(0) - '0') ? true : false;
	}
	
	public static boolean waitForXpathAppear(Selenium selenium,String xpath,int second){
		boolean get = true;
		int count = 0;
		while(!selenium.isElementPresent(xpath)){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			count++;
			// With second=5, false comes after six sleeps, about six seconds; an interrupted sleep
			// still counts.
			if(count > second){
				get = false;
				break;
			}
		}
		return get;
	}
	
	public static boolean waitForXpathNotAppear(Selenium selenium,String xpath,int second){
		boolean get = true;
		int count = 0;
		while(selenium.isElementPresent(xpath)){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			count++;
			if(count > second){
				get = false;
				break;
			}
		}
		return get;
	}
	
	public static boolean waitForXpathAttributeNotContain(Selenium selenium,String xpath,String contains,int second){
		boolean get = true;
		int count = 0;
		while(selenium.getAttribute(xpath).contains(contains)){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			count++;
			if(count > second){
				get = false;
				break;
			}
		}
		return get;
	}
	
	public static boolean waitForXpathAttributeContain(Selenium selenium,String xpath,String contains,int second){
		boolean get = true;
		int count = 0;
		while(!selenium.getAttribute(xpath).contains(contains)){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			count++;
			if(count > second){
				get = false;
				break;
			}
		}
		return get;
	}

}
