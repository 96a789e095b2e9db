package com.ralrerix.selenium.doclet;

import com.ralrerix.selenium.action.SeleniumExtensionCmd;
import com.ralrerix.selenium.action.SeleniumOriginCmd;
import com.ralrerix.selenium.action.SeleniumRCCmd;
import com.sun.javadoc.AnnotationDesc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.RootDoc;

public class ActionDocletUtils {
	/**
	 * Matches any annotation whose simple name is "Action", whatever its package. Any exception
	 * while reading annotations yields false rather than propagating.
	 */
	public static boolean isAction(MethodDoc m) {
		try {
			AnnotationDesc[] descs = m.annotations();
			for (AnnotationDesc desc : descs) {
				String name = desc.annotationType().name();
				if (name.equals("Action")) {
					return true;
				}
			}
		} catch (Exception e) {}
		return false;
	}

	/**
	 * Each option is read at index 1, which exists for "-d" because optionLength gives it two
	 * entries. Returns "" when the key is absent.
	 */
	public static String readOption(RootDoc root, String key) {
		String[][] options = root.options();
		for (String[] option : options) {
			if (option[0].equals(key)) { return option[1]; }
		}
		return "";
	}

	/**
	 * A null input is returned as null. Each character is escaped once in a single pass, so "a<b &
	 * 'c'" becomes "a&lt;b &amp; &apos;c&apos;".
	 */
	public static String makeXMLCompatible(String oString) {
		if (oString == null) { return oString; }
		StringBuffer nStringBuffer = new StringBuffer(oString.length());
		for (int i = 0; i < oString.length(); i++) {
			switch (oString.charAt(i)) {
				case '&':
					nStringBuffer.append("&amp;");
					break;
				case '\'':
					nStringBuffer.append("&apos;");
					break;
				case '\"':
					nStringBuffer.append("&quot;");
					break;
				case '<':
					nStringBuffer.append("&lt;");
					break;
				case '>':
					nStringBuffer.append("&gt;");
					break;
				default:
					nStringBuffer.append(oString.charAt(i));
					break;
			}
		}
		return (nStringBuffer.toString());
	}


	/**
	 * check whether the method is customized Selenium command which supported by both RC and IDE
	 */
	public static boolean isSeleniumExtensionCommand(MethodDoc m) {
		try {
			AnnotationDesc[] descs = m.annotations();
			for (AnnotationDesc desc : descs) {
				String name = desc.annotationType().name();
				if (name.equals(SeleniumExtensionCmd.class.getSimpleName())) { return true; }
			}
		} catch (Exception e) {}
		return false;
	}
	/**
	 * check whether this method is customized Selenium command only for RC
	 */
	public static boolean isSeleniumRCCommand(MethodDoc m){
		try {
			AnnotationDesc[] descs = m.annotations();
			for (AnnotationDesc desc : descs) {
				String name = desc.annotationType().name();
				if (name.equals(SeleniumRCCmd.class.getSimpleName())) { return true; }
			}
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * check whether this method is from original selenium
	 */
	public static boolean isSeleniumOriginCommand(MethodDoc m){
		try {
			AnnotationDesc[] descs = m.annotations();
			for (AnnotationDesc desc : descs) {
				String name = desc.annotationType().name();
				if (name.equals(SeleniumOriginCmd.class.getSimpleName())) { return true; }
			}
		} catch (Exception e) {}
		return false;
	}
	
	/**
	 * Both Origin and RC annotations are all exist
	 */
	public static boolean isSeleniumOriginRCCommand(MethodDoc m){
		// True only when both annotations are present. Either one alone returns false, as does any
		// exception while reading.
		boolean isOrigionCMD =false;boolean isRCCMD=false;
		try {
			AnnotationDesc[] descs = m.annotations();
			for (AnnotationDesc desc : descs) {
				String name = desc.annotationType().name();
				if (name.equals(SeleniumOriginCmd.class.getSimpleName())) { isOrigionCMD=true; }
				else if (name.equals(SeleniumRCCmd.class.getSimpleName())) { isRCCMD=true; }
			}
		} catch (Exception e) {}
		return isOrigionCMD && isRCCMD;
	}
}
