package onetieruia.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the .NET UI Automation helper (assembly UIA.j4n.dll, reached through jni4net)
 * that drives the RalreRix Desktop window. No desktop is reached: it answers from a small
 * in-memory tree of named elements under the window it was given, and click and type only
 * record the action in {@link #getActions()}.
 */
public class Utility {

	/** One element of the tree. jni4net's system.Object answers toString, hashCode and equals natively, so they are overridden. */
	static class Element extends system.Object {

		final String strName;
		final String strControlType;
		final List<Element> children = new ArrayList<Element>();

		Element(String strName, String strControlType) {
			super(null, 0L);
			this.strName = strName;
			this.strControlType = strControlType;
		}

		Element add(String strName, String strControlType) {
			Element child = new Element(strName, strControlType);
			children.add(child);
			return child;
		}

		@Override
		public String toString() {
			return strControlType + " \"" + strName + "\"";
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(this);
		}

		@Override
		public boolean equals(Object other) {
			return this == other;
		}
	}

	private final Element root = new Element("Desktop", "Pane");
	private final Element window;
	private final List<String> actions = new ArrayList<String>();

	public Utility(String strWindowName) {
		window = root.add(strWindowName, "Window");
		Element file = window.add("File", "MenuItem");
		for (String strItem : new String[] { "Open...", "Save", "Save As...", "Import Data...",
				"Download from Server...", "Upload to Server...", "Export", "Image", "PDF", "Preferences..." }) {
			file.add(strItem, "MenuItem");
		}
		window.add("View", "MenuItem");
		window.add("File name:", "Edit");
		window.add("Open", "Button");
		window.add("Save", "Button");
	}

	public system.Object getWindow() {
		return window;
	}

	public system.Object GetRoot() {
		return root;
	}

	/** The element with that name and control type under parent ("Children" or "Subtree"), or null after the timeout. */
	public system.Object WaitForElement(system.Object parent, String strName, String strControlType, String strScope, int iTimeoutMs) {
		return find(parent, strName, strControlType, strScope, false, iTimeoutMs);
	}

	/** As WaitForElement, matching names that contain strName, ignoring case. */
	public system.Object WaitForElementFuzzy(system.Object parent, String strName, String strControlType, String strScope, int iTimeoutMs) {
		return find(parent, strName, strControlType, strScope, true, iTimeoutMs);
	}

	public void click(system.Object element) {
		actions.add("click " + element);
	}

	public void type(system.Object element, String strText) {
		actions.add("type " + element + " " + strText);
	}

	/** The recorded actions, in order. */
	public List<String> getActions() {
		return actions;
	}

	private Element find(system.Object parent, String strName, String strControlType, String strScope, boolean bFuzzy, int iTimeoutMs) {
		Element found = search((Element) parent, strName, strControlType, "Subtree".equals(strScope), bFuzzy);
		if (found == null) {
			// The tree never changes, so waiting only keeps the caller's timing.
			try {
				Thread.sleep(iTimeoutMs);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return found;
	}

	private Element search(Element parent, String strName, String strControlType, boolean bSubtree, boolean bFuzzy) {
		for (Element child : parent.children) {
			boolean bName = bFuzzy ? child.strName.toLowerCase().contains(strName.toLowerCase()) : child.strName.equals(strName);
			if (bName && child.strControlType.equals(strControlType)) {
				return child;
			}
			Element found = bSubtree ? search(child, strName, strControlType, true, bFuzzy) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
