package com.ralrerix.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the SDK's WebURLEncoder: hands on to {@link URLEncoder}.
 */
public class WebURLEncoder {

	public static String encode(String strValue, String strEncoding) throws UnsupportedEncodingException {
		return URLEncoder.encode(strValue, strEncoding);
	}
}
