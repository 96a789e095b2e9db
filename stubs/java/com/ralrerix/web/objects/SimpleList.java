package com.ralrerix.web.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Intelligence Server SDK's SimpleList, used only as a folder's list of type
 * restrictions (object types or subtypes).
 */
public class SimpleList {

	private final List<Integer> items = new ArrayList<Integer>();

	public void add(int iValue) {
		items.add(iValue);
	}

	boolean isEmpty() {
		return items.isEmpty();
	}

	boolean contains(int iValue) {
		return items.contains(iValue);
	}
}
