package com.ralrerix.web.objects;

/**
 * Stand-in for the Intelligence Server SDK's WebObjectsException: a checked exception raised
 * when the stand-in catalogue has no such object or the session cannot log in.
 */
public class WebObjectsException extends Exception {

	private static final long serialVersionUID = 1L;

	public WebObjectsException(String strMessage) {
		super(strMessage);
	}
}
