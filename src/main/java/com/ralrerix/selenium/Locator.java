/*
 * Builds locator strings by putting a fixed prefix such as "link=" before a value. Multi-part
 * locators join their parts with the literal text "[.]", so run("R1","M") gives "run=R1[.]M". The
 * id, name and xpath helpers return their input unchanged. The last two methods delegate to the
 * enum helpers for type and mode lookup.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.action.mstrweb.EnumExecutionMode;
import com.ralrerix.selenium.action.mstrweb.EnumWebObjectType;

public final class Locator {

	/**
	 * Appended as the three literal characters [.]; used as a regex, the same string matches a
	 * single dot.
	 */
	public static final String DELIMITER = "[.]";
	
	public static final String LINK = "link=";
	public static final String LINKTO = "linkto=";
	public static final String RUN = "run=";  
	public static final String TITLE = "title=";
	
	public static final String DEFAULTRUN = "defaultrun=";
	
	public static final String TEXT = "text=";
	public static final String LABEL = "label=";
	public static final String MENU_ITEM = "menuitem=";
	public static final String BUTTON = "button=";
	public static final String LISTPULLDOWN = "listpulldown=";
	public static final String LISTITEM = "listitem=";
	
	/**
	 * TITLE and LINK are compile-time constants, so they already hold their values when these
	 * initializers run.
	 */
	public static final String SAVE_AS = title("Save As...");
	public static final String SAVE = link("Save");
	
	/**
	 * The first item is kept as is, and each later item is preceded by DELIMITER; with no items
	 * the result is "".
	 */
	private static String concatenate(String... item) {
		String result = "";
		for(int i=0; i<item.length; i++) {
			if(0==i) {
				result += item[i];
			}else {
				result += (DELIMITER + item[i]);
			}
		}
		return result;
	}
	
	public static String id(String idName) {
		return idName;
	}
	
	public static String name(String name) {
		return name;
	}
	
	public static String xpath(String xpathValue) {
		return xpathValue;
	}
	
	public static String link(String linkText) {
		return LINK + linkText;
	}
	
	public static String linkto(String linkToText) {
		return LINKTO + linkToText;
	}
	
	public static String run(String objectName, String executionMode) {
		return RUN + concatenate(objectName, executionMode);
	}
	
	public static String run(String objectName, String executionMode, String runMethod) {
		return RUN + concatenate(objectName, executionMode, runMethod);
	}
	
	public static String title(String title) {
		return TITLE + title;
	}
	
	public static String defaultrun(String objectName, String action) {
		return DEFAULTRUN + concatenate(objectName, action);
	}
	
	public static String text(String tagName, String text) {
		return TEXT + concatenate(tagName, text);
	}
	
	public static String label(String labelName) {
		return LABEL + labelName;
	}
	
	public static String menu_item(String itemName) {
		return MENU_ITEM + itemName;
	}
	
	public static String button(String formName, String buttonName) {
		return BUTTON + concatenate(formName, buttonName);
	}
	
	public static String listpulldown(String listname) {
		return LISTPULLDOWN + listname;
	}
	
	public static String listitem(String listitemname) {
		return LISTITEM + listitemname;
	}
	
	public static String getActionOfType(String type) {
		return EnumWebObjectType.getActionTypeFromEnum(type);
	}
	
	public static String getExecutionMode(String mode) {
		return EnumExecutionMode.getExecutionModeFromEnum(mode);
	}
}
