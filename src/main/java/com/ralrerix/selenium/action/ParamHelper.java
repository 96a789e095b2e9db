/*
 * Turns bracketed list strings such as "[a, b]" into string arrays, trimming whitespace around
 * each separator. Input without both brackets raises a plain Exception, and main prints sample
 * conversions.
 */
package com.ralrerix.selenium.action;

import java.util.Arrays;

public class ParamHelper {
	public static String[] fromStrToStrArray(String v) throws Exception{
		if(v.startsWith("[") && v.endsWith("]")){
			v = v.substring(1, v.length()-1).trim();
			// split drops trailing empty items, so "[a,]" yields [a], while "[]" yields one empty
			// string.
			return v.split("\\s*,\\s*");
		}
		else{
			throw new Exception("This parameter is not in Array format, e.g. [a, b, c, d]");			
		}
	}
	
	public static String[] fromStrToStrArray(String v, String splitchar) throws Exception{
		if(v.startsWith("[") && v.endsWith("]")){
			v = v.substring(1, v.length()-1).trim();
			// splitchar goes into the regex unescaped, so regex metacharacters in it keep their
			// meaning.
			return v.split("\\s*" + splitchar + "\\s*");
		}
		else{
			throw new Exception("This parameter is not in Array format, ...");			
		}
	}
	
	public static void main(String[] args) throws Exception {
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("[]")));
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("[a]")));
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("[a,d]")));
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("[a,b,c,d]")));
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("[a, b, c, d]")));
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("[a , b , c , d]")));
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("[ a , b , c , d ]")));
		// "[" lacks the closing bracket and throws, ending main before the next call.
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("[")));
		System.out.println(Arrays.toString(ParamHelper.fromStrToStrArray("a")));
	}
}
