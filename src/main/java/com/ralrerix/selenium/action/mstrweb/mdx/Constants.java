/*
 * Holds XPath templates that find elements by tag and by text, id, class, title or another
 * attribute. Each template has a ${text} slot that callers fill with String.replace. Every
 * template begins with //, so two filled templates joined together give a descendant search. For
 * example, DIV_ID_CONTAIN filled with DIContainer followed by DIV_CLASS_CONTAIN filled with
 * Connections yields //div[contains(@id,'DIContainer')]//div[contains(@class,'Connections')].
 */
package com.ralrerix.selenium.action.mstrweb.mdx;

public class Constants {
	/**
	 * The contains forms match substrings, so this template filled with Create also matches a span
	 * reading Create Report, while the EQUAL forms need the whole text. Filled values must not
	 * hold a single quote, because the template wraps them in single quotes.
	 */
	public final static String SPAN_TEXT_CONTAIN = "//span[contains(text(),'${text}')]";
	public final static String SPAN_TEXT_EQUAL = "//span[text()='${text}']";
	public final static String SPAN_STRING_CONTAIN = "//span[contains(string(),'${text}')]";
	public final static String SPAN_TITLE_CONTAIN = "//span[contains(@title,'${text}')]";
	public final static String SPAN_ID_CONTAIN = "//span[contains(@id,'${text}')]";
	public final static String SPAN_CLASS_CONTAIN = "//span[contains(@class,'${text}')]";
	public final static String A_ONCLICK_CONTAIN = "//a[contains(@onclick,'${text}')]";
	public final static String A_HREF_CONTAIN = "//a[contains(@href,'${text}')]";
	public final static String A_TEXT_CONTAIN = "//a[contains(text(),'${text}')]";
	public final static String A_TITLE_CONTAIN = "//a[contains(@title,'${text}')]";
	public final static String DIV_ID_CONTAIN = "//div[contains(@id,'${text}')]";
	public final static String DIV_TEXT_CONTAIN = "//div[contains(text(),'${text}')]";
	public final static String DIV_TEXT_EQUAL = "//div[text()='${text}']";
	public final static String DIV_CLASS_CONTAIN = "//div[contains(@class,'${text}')]";
	public final static String DIV_TITLE_CONTAIN = "//div[contains(@title,'${text}')]";
	public final static String DIV_SCRIPTCLASS_CONTAIN = "//div[contains(@scriptclass,'${text}')]";
	public final static String INPUT_VALUE_CONTAIN = "//input[contains(@value,'${text}')]";
	public final static String INPUT_CLASS_CONTAIN = "//input[contains(@class,'${text}')]";
	public final static String INPUT_ID_CONTAIN = "//input[contains(@id,'${text}')]";
	public final static String SELECT_STY_CONTAIN = "//select[contains(@sty,'${text}')]";
	public final static String SELECT_ID_CONTAIN = "//select[contains(@id,'${text}')]";
	public final static String TABLE_ID_CONTAIN = "//table[contains(@id,'${text}')]";
	public final static String TABLE_CLASS_CONTAIN = "//table[contains(@class,'${text}')]";
	public final static String LABEL_TEXT_CONTAIN = "//label[contains(text(),'${text}')]";
	public final static String TD_CLASS_CONTAIN = "//td[contains(@class,'${text}')]";
	public final static String TD_TEXT_CONTAIN = "//td[contains(text(),'${text}')]";
	public final static String TD_TITLE_CONTAIN = "//td[contains(@title,'${text}')]";
	public final static String ANY_TEXT_CONTAIN = "//*[contains(text(),'${text}')]";
	public final static String ANY_TEXT_EQUAL_AND_CONTAIN_ATTRIBUTE = "//*[text()='${text1}' and @${text2}]";

	public final static String waitCurtain = DIV_ID_CONTAIN.replace("${text}", "waitCurtain");
	/**
	 * Fill text1 and text2 separately, because replacing ${text} leaves both slots untouched:
	 * neither slot contains that exact string.
	 */
	public final static String DIV_CLASS_STYLE_CONTAIN = "//div[contains(@class,'${text1}') and contains(@style,'${text2}')]";
}
