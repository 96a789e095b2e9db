package com.ralrerix.web.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Intelligence Server SDK's WebFolder: a folder of the stand-in catalogue.
 * populate() lists its children, only those whose type or subtype is in the type restrictions
 * when any are set.
 */
public class WebFolder extends WebObjectInfo {

	private final SimpleList typeRestrictions = new SimpleList();
	private final List<WebObjectInfo> children = new ArrayList<WebObjectInfo>();

	WebFolder(String strID, int iSubtype, String strName, String strParentID) {
		super(strID, WebObjectSource.TYPE_FOLDER, iSubtype, 0, strName, strParentID);
	}

	public boolean isRoot() {
		return strParentID == null;
	}

	public SimpleList getTypeRestrictions() {
		return typeRestrictions;
	}

	public void populate() {
		children.clear();
		for (WebObjectInfo child : WebObjectSource.childrenOf(strID)) {
			if (typeRestrictions.isEmpty() || typeRestrictions.contains(child.iType)
					|| typeRestrictions.contains(child.iSubtype)) {
				children.add(child);
			}
		}
	}

	public int size() {
		return children.size();
	}

	public WebObjectInfo get(int i) {
		return children.get(i);
	}
}
