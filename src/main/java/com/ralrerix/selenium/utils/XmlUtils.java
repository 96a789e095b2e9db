/*
 * Replaces numeric and a few named character references in a string with the characters they stand
 * for, in one regular-expression pass.
 */
package com.ralrerix.selenium.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XML text helpers.
 */
public class XmlUtils {

	/**
	 * Any other name, such as "&copy;", is not matched and stays as written.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos|nbsp);");

	/** Decodes the XML/HTML entities of str, e.g. "A &amp; B&#33;" gives "A & B!". */
	public static String Decoding(String str) {
		if (str == null) {
			return null;
		}
		Matcher m = ENTITY.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String value;
			if (name.startsWith("#x") || name.startsWith("#X")) {
				// A hex or decimal value too large for an int makes parseInt throw.
				value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
			} else if (name.startsWith("#")) {
				value = new String(Character.toChars(Integer.parseInt(name.substring(1))));
			} else {
				value = name.equals("amp") ? "&" : name.equals("lt") ? "<" : name.equals("gt") ? ">"
						: name.equals("quot") ? "\"" : name.equals("apos") ? "'" : "\u00a0";
			}
			// quoteReplacement keeps a decoded '$' or '\' literal in the output.
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
