package com.ralrerix.web.objects;

/**
 * Stand-in for the Intelligence Server SDK's WebObjectInfo: one object of the stand-in
 * catalogue (see {@link WebObjectSource}).
 */
public class WebObjectInfo {

	final String strID;
	final int iType;
	final int iSubtype;
	final int iDefaultMode;
	final String strName;
	final String strParentID;

	WebObjectInfo(String strID, int iType, int iSubtype, int iDefaultMode, String strName, String strParentID) {
		this.strID = strID;
		this.iType = iType;
		this.iSubtype = iSubtype;
		this.iDefaultMode = iDefaultMode;
		this.strName = strName;
		this.strParentID = strParentID;
	}

	public String getID() {
		return strID;
	}

	public String getName() {
		return strName;
	}

	/** The containing folder, or null for a root folder. */
	public WebFolder getParent() {
		return strParentID == null ? null : (WebFolder) WebObjectSource.lookUp(strParentID);
	}

	public WebViewMediaSettings getViewMediaSettings() {
		return new WebViewMediaSettings(iDefaultMode);
	}
}
