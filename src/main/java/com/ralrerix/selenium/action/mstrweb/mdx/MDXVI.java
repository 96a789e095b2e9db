/*
 * Drives a browser-based report editor through the inherited selenium field, each @Action method
 * performing one user step: clicking, typing, hovering, reading text or capturing a screenshot.
 * Locators are XPath strings built from static templates. A ${text} placeholder in each template
 * is filled either once at class initialisation or per call from the caller's arguments, and many
 * paths climb with "/../../../.." from a title div to its enclosing panel. After a step that makes
 * the page busy, most methods first wait for the wait box's style to contain "block" and then
 * "none", using MDXUtils. Compound steps reuse simpler ones, so a menu opened by one action stays
 * open for the next action to click an item in it. Comparison methods hand page text to
 * addStringForComparison under a caller-chosen id.
 */
package com.ralrerix.selenium.action.mstrweb.mdx;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.thoughtworks.selenium.DefaultSelenium;

import org.openqa.selenium.Keys;

/**
 * Action of VI
 *
 */
public class MDXVI extends MSTRWeb {
	/**
	 * The selenium field and getLogger used throughout are inherited rather than declared here, so
	 * this constructor only hands the WebTest to MSTRWeb.
	 */
	public MDXVI(WebTest webTest) {
		super(webTest);
	}

	/**
	 * The ${text} placeholder in most of these templates is replaced when the class is
	 * initialised, so the fields hold finished XPath. viMenuItem, viWaitBox1 and the local
	 * commomPathPost keep an unfilled ${text}, and their callers fill it on every use.
	 */
	private final static String viToolBar = "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-VIToolbar");
	/**
	 * This template and diContainer resolve to the same XPath. The connector waits use this name,
	 * while the finish button and the close check use diContainer.
	 */
	private final static String diConnectors = "//div[contains(@id,'${text}')]".replace("${text}", "DIContainer");
	private final static String mdxConnector = "//span[contains(text(),'${text}')]".replace("${text}", "OLAP");
	private final static String diContainer = "//div[contains(@id,'${text}')]".replace("${text}", "DIContainer");
	/**
	 * A method call binds tighter than +, so replace acts only on the right-hand literal. That is
	 * harmless here because diContainer has already been filled in.
	 */
	private final static String diFinish = diContainer + "//div[contains(text(),'${text}')]".replace("${text}", "Finish");
	private final static String viDocDatasetObjects = "//div[contains(@class,'${text}')]".replace("${text}",
			"VIDocDatasetObjects");
	private final static String viMenuItemContainer = "//div[contains(@class,'${text}')]".replace("${text}",
			"Menu-item-container");
	/**
	 * Climbs two levels from the menu-item container and takes the next sibling's child div, which
	 * reaches the submenu opened beside an item. viCompareDataSource uses it after
	 * viShowDataSource has hovered "Data Source".
	 */
	private final static String viMenuItemContainer_sub = "//div[contains(@class, 'Menu-item-container')]/../../following-sibling::div/div";
	/**
	 * Callers fill ${text} with a label, and contains(text(), ...) matches any descendant whose
	 * text includes it. For example, replacing ${text} with "Sort" would match both "Sort
	 * Ascending" and "Sort Descending", so each label must be distinctive enough.
	 */
	private final static String viMenuItem = viMenuItemContainer + "//*[contains(text(), '${text}')]";
	/**
	 * Callers append "/div@style", which is a selenium attribute locator: it reads the style
	 * attribute of the wait box's child div, and the waits below test that style for "block" or
	 * "none".
	 */
	private final static String viWaitBox = "//div[contains(@id,'${text}')]".replace("${text}", "waitBox");
	/**
	 * The style placeholder stays open so that viWaitForLoadingDataDisappear can build the
	 * displayed form ("block") and the hidden form ("none") from one template.
	 */
	private final static String viWaitBox1 = "//div[contains(@class, 'mstrWaitBox') and contains(@style, '${text}')]";
	private final static String viBoxPanelContainer = "//div[contains(@class,'${text}')]".replace("${text}",
			"VIBoxPanelContainer");
	private final static String viNavigationBar = "//*[contains(@class, 'VINavigationBar')]";

	private final static String viDocLayout = "//div[contains(@class,'${text}')]".replace("${text}", "VIDocLayout");
	/**
	 * The title bar is looked up only inside the document layout, and the menu button on the next
	 * field only inside that title bar. This keeps both away from same-named classes elsewhere on
	 * the page.
	 */
	private final static String viTitleBar = viDocLayout + "//div[contains(@class,'${text}')]".replace("${text}",
			"VITitleBar");
	private final static String viTitleBarMenuButton = viTitleBar + "//div[contains(@class,'${text}')]".replace("${text}",
			"mnu");
	private final static String viXtabZone = "//div[contains(@class,'${text}')]".replace("${text}", "XtabZone");

	private final static String viDisplayAttributeForms = "//*[contains(text(), 'Display Attribute Forms')]";
	private final static String viDisplayForms = "//*[contains(@class, 'displayForms')]";
	private final static String viExpandAllLevels = "//*[contains(text(), 'Expand All Levels')]";
	private final static String viCollapseAllLevels = "//*[contains(text(), 'Collapse All Levels')]";
	private final static String viExpandAllLowerLevels = "//*[contains(text(), 'Expand All Lower Levels')]";
	private final static String viSortDescending = "//*[contains(text(), 'Sort Descending')]";
	private final static String viSortAscending = "//*[contains(text(), 'Sort Ascending')]";
	private final static String viAdvancedSort = "//*[contains(@id, 'advancedSort')]";
	/**
	 * The two placeholders are replaced in turn, giving a div whose class includes
	 * SearchBoxSelector-suggest and whose style includes "block". This is the visible suggestion
	 * list that the search-on-server methods wait for and click in.
	 */
	private final static String viFilterSearchOnServerList = "//div[contains(@class,'${text1}') and contains(@style,'${text2}')]"
			.replace("${text1}", "SearchBoxSelector-suggest").replace("${text2}", "block");
	private final static String viVIPanel = "//div[contains(@class,'${text}')]".replace("${text}", "VIVizPanel-content");
	/**
	 * Matches an absolutely positioned element that contains a ui-Menu. Every context-menu item
	 * click and hover in this class is scoped under it, so the menu must already be open.
	 */
	private final static String viUIMenu = "//*[contains(@style, 'position: absolute;') and .//*[contains(@class, 'mstrmojo-ui-Menu')]]";
	private final static String viRenameEditor = "//*[contains(@class, 'mstrmojo-rename-editor')]";
	private final static String viDEEditor = "//*[contains(@class, 'mstrmojo-DerivedElementsEditor')]";
	private final static String viVIGallery = "//*[contains(@class, 'mstrmojo-RootView-gallery')]";
	/**
	 * Anchored at direct children of body, and requires a PopupWidget inside whose style contains
	 * "block". A popup list that is present but hidden therefore does not match.
	 */
	private final static String viLevelPopupList = "//body/*[contains(@class, 'mstrmojo-vi-sel-LevelPopupList') and .//*[contains(@class, 'mstrmojo-ui-PopupWidget') and contains(@style, 'block')]]";
	private final static String viPropEditor = "//*[contains(@class, 'mstrmojo-vi-PropEditor')]";

	private final static String viFilterBox = "//div[contains(@class,'${text}')]".replace("${text}",
			"mstrmojo-UnitContainer mstrmojo-FilterBox");
	private final static String viDocSelector = "//div[contains(@class,'${text}')]".replace("${text}",
			"mstrmojo-DocSelector vi-DocSelector");
	private final static String viICSVertical = "//div[contains(@class,'${text}')]".replace("${text}",
			"mstrmojo-vi-sel-LevelCheckList");
	private final static String viICSLevelControl = "//div[contains(@class,'${text}')]".replace("${text}", "level-control");
	private final static String viICSLevelContainer = "//div[contains(@class,'${text}')]".replace("${text}",
			"level-container");
	private final static String viICSLevelButtonBar = "//div[contains(@class,'${text}')]".replace("${text}",
			"level-buttonBar");

	/**
	 * Like viFilterSearchOnServerList, only a popup list whose style includes "block" matches.
	 * viICSVerSwitchLevel therefore clicks only in the list its pulldown has just opened.
	 */
	private final static String viPopupList = "//div[contains(@class,'${text1}') and contains(@style,'${text2}')]"
			.replace("${text1}", "mstrmojo-PopupList").replace("${text2}", "block");

	private final static String viShowDataEditor = "//div[contains(@class,'${text}')]".replace("${text}",
			"ViewDataDialog modal");
	private final static String viEditorContent = "//div[contains(@class,'${text}')]".replace("${text}",
			"mstrmojo-Editor-content");
	private final static String viEditorButtons = "//div[contains(@class,'${text}')]".replace("${text}",
			"mstrmojo-Editor-buttons");

	private final static String viMenuEditorInShowData = "//div[contains(@class,'${text}')]".replace("${text}",
			"MenuEditor");

	private final static String viUnitContainer = "//div[contains(@class,'${text}')]".replace("${text}",
			"mstrmojo-UnitContainer");
	private final static String viUnitContainerContent = "//div[contains(@class,'${text}')]".replace("${text}",
			"mstrmojo-UnitContainer-content");
	private final static String viXtabContent = "//div[contains(@class,'${text}')]".replace("${text}", "Xtab-content");

	/**
	 * The single leading slash makes this a direct-child step that only works when appended to
	 * another locator.
	 */
	private final static String viFilterButton = "/div[contains(@class,'hover-filter-btn')]";

	@Action
	public void viOpenMenuToolBar(String menuName) throws InterruptedException {
		// menuName is placed inside single quotes in an exact text() test. It must therefore match
		// the label exactly, including spacing, and must not contain a single quote.
		selenium.click(viToolBar + "//*[text()='" + menuName + "']");
	}

	@Action
	public void viOpenDIPanel() throws InterruptedException {
		// The second click targets the "New Data..." entry of the toolbar menu that the addDS
		// click opens, so the two clicks must stay in this order.
		selenium.click(viToolBar + "//div[contains(@class,'${text}')]".replace("${text}", "addDS"));
		selenium.click(viToolBar + "//*[contains(text(), 'New Data...')]");
	}

	/**
	 * Each MDXUtils.waitForXpathAppear call here discards its boolean result. If the connectors or
	 * the connection list do not show up within the limit of 20, the action still continues.
	 */
	@Action
	public void viChooseMDXSource() throws InterruptedException {

		// wait for the source to appear
		MDXUtils.waitForXpathAppear(selenium, diConnectors, 20);

		// click on the MDX data source
		selenium.click(mdxConnector);

		// wait for the connection list to appear
		MDXUtils.waitForXpathAppear(selenium,
				diConnectors + "//div[contains(@class,'${text}')]".replace("${text}", "dbConnectionslist") + "/div", 20);
	}

	/**
	 * "/..@class" reads the class of the Finish label's parent. A disabled button is only reported
	 * through the logger and is still clicked, after which the method waits up to the limit of 60
	 * for the DI container to leave the page.
	 */
	@Action
	public void viDIClickFinish() throws InterruptedException {
		// log an error if the finish button is disabled
		if (selenium.getAttribute(diFinish + "/..@class").contains("disabled"))
			getLogger().output_err("Finish is not allowed.");

		// click on the finish button
		selenium.click(diFinish);

		// wait until the DI panel closes
		MDXUtils.waitForXpathNotAppear(selenium, diContainer, 60);
	}

	@Action
	public void viRefreshVI() throws InterruptedException {
		selenium.click(viToolBar + "//*[contains(text(),'${text}')]".replace("${text}", "Refresh"));
		// Waiting for "block" first and then "none" ties the second wait to the busy period this
		// click starts, rather than to a box that was already hidden before the click. This
		// pattern is repeated after most actions in the class.
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 30);
	}

	@Action
	public void viUndoVI() {
		// The Undo label is a span, and "/.." clicks its parent element instead. Redo below is
		// located the same way.
		selenium.click(viToolBar + "//span[contains(text(),'${text}')]".replace("${text}", "Undo") + "/..");

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
	}

	@Action
	public void viRedoVI() {
		selenium.click(viToolBar + "//span[contains(text(),'${text}')]".replace("${text}", "Redo") + "/..");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
	}

	@Action
	public void viChangeVIStyle(String style) {
		// style is matched as a substring of a class attribute inside the gallery. A short value
		// could match several gallery entries, and the first match is clicked.
		selenium.click(viVIGallery + "//*[contains(@class, '" + style + "')]");

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
	}

	@Action
	public void viNavigationPanelSwitch(String PanelId) throws InterruptedException {
		// PanelId becomes an XPath positional predicate, so it is 1-based: "2" clicks the second
		// child div of the navigation bar.
		selenium.click(viNavigationBar + "/div/div/div[" + PanelId + "]");
	}

	@Action
	public void viExpandDiv(String DivName) throws InterruptedException {

		// Only sections whose class contains "small collapsed" match, so an already expanded
		// section is not found. From the exact-text title div the path climbs two levels and
		// clicks that container's first nested div.
		selenium.click((viDocDatasetObjects + "//div[contains(@class,'${text}')]".replace("${text}", "small collapsed")
				+ "//div[text()='${text}']".replace("${text}", DivName) + "/../../div/div"));

	}

	/**
	 * A double-click on the object's exact-text span is how it is added. The metric variant below
	 * does the same, and where the object lands is decided by the page, not by this code.
	 */
	@Action
	public void viAddAttributetoRows(String attributeName) throws InterruptedException {
		// double clicking on attribute
		selenium.doubleClick(viDocDatasetObjects
				+ "//span[text()='${text}']".replace("${text}", MDXUtils.treatSpace(attributeName)));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 60);

	}

	@Action
	public void viAddMetrictoMetrics(String metricName) throws InterruptedException {
		// double clicking on metric
		selenium.doubleClick(viDocDatasetObjects
				+ "//span[text()='${text}']".replace("${text}", MDXUtils.treatSpace(metricName)));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 60);

	}

	/**
	 * rightClick takes the coordinate string "100,100" as the click offset within the element. The
	 * menu that opens is then searched through viMenuItem for "Add to Filter".
	 */
	@Action
	public void viAddObjecttoFilter(String objectName) throws InterruptedException {

		// select Add to filter
		selenium.rightClick(
				viDocDatasetObjects + "//span[text()='${text}']".replace("${text}", MDXUtils.treatSpace(objectName)),
				"100,100");
		selenium.click(viMenuItem.replace("${text}", "Add to Filter"));
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);

	}

	/**
	 * Attributes and metrics are split on commas without trimming. For example, "Year, Month"
	 * yields "Year" and " Month", and the second is then looked up with a leading space. An empty
	 * metrics string still yields one empty entry, so one click targets a span with empty text.
	 */
	@Action
	public void viSelectObjecttoShowData(String Attributes, String metrics, String ButtonStatus)
			throws InterruptedException {
		// separate attributes and metrics into different lists
		String[] attributeList = Attributes.split(",");
		String[] metricList = metrics.split(",");

		// From each section's header text the path climbs four levels to the section container and
		// then looks inside its icn div. The trailing ${text} is left open so that each loop pass
		// can put in an element name.
		String commomPathPost = "/../../../..";
		commomPathPost = commomPathPost + "//div[contains(@class,'${text}')]".replace("${text}", "icn")
				+ "//span[text()='${text}']";

		String xpathA = viMenuEditorInShowData + "//div[contains(text(),'${text}')]".replace("${text}", "Attributes")
				+ commomPathPost;
		String xpathM = viMenuEditorInShowData + "//div[contains(text(),'${text}')]".replace("${text}", "Metrics")
				+ commomPathPost;

		// tick off attributes and metrics
		for (String element : attributeList) {
			// click on the attribute
			String xpath = xpathA.replace("${text}", element);
			selenium.click(xpath);

		}
		for (String element : metricList) {
			// click on the metric
			String xpath = xpathM.replace("${text}", element);
			selenium.click(xpath);

		}

		// click on ok or cancel according to the button status
		String xpathOK = viMenuEditorInShowData + "//div[contains(@class,'${text}')]".replace("${text}", "me-buttons")
				+ "//div[text()='${text}']".replace("${text}", "OK");
		String xpathCancel = viMenuEditorInShowData + "//div[contains(@class,'${text}')]".replace("${text}", "me-buttons")
				+ "//div[text()='${text}']".replace("${text}", "Cancel");

		// equals compares contents, so these new String objects behave like the literals. Any
		// ButtonStatus other than exactly "OK" or "Cancel" returns without closing the editor.
		String oOK = new String("OK");
		String oCancel = new String("Cancel");

		if (ButtonStatus.equals(oOK)) {

			selenium.click(xpathOK);
		} else if (ButtonStatus.equals(oCancel)) {
			selenium.click(xpathCancel);
		} else
			return;

	}

	@Action
	public void viEditDataset(String datasetName) throws InterruptedException {
		selenium.rightClick(
				viDocDatasetObjects + "//div[contains(text(),'${text}')]".replace("${text}", datasetName), "100, 100");
		// Edit Dataset reopens the DI container, so the wait at the end returns once that
		// container is present, or after the limit of 30.
		selenium.click(viMenuItem.replace("${text}", "Edit Dataset"));
		MDXUtils.waitForXpathAppear(selenium, diContainer, 30);
	}

	@Action
	public void viOpenMenuDatasetObject(String objectName, String datasetName) throws InterruptedException {
		// Scoped to the unit list that contains an element with the dataset's exact name. This
		// picks the object from that dataset when several datasets show the same name.
		String xpath = viDocDatasetObjects + "//*[contains(@class, 'docdataset-unitlist') and .//*[text()='"
				+ datasetName + "']]" + "//*[text()='" + MDXUtils.treatSpace(objectName) + "']";
		selenium.rightClick(xpath, "100,100");
	}

	@Action
	public void viOpenMenuDatasetObject(String objectName) throws InterruptedException {
		String xpath = viDocDatasetObjects + "//*[text()='" + MDXUtils.treatSpace(objectName) + "']";
		selenium.rightClick(xpath, "100,100");
	}

	@Action
	public void viEditGroups(String objectName) throws InterruptedException {
		// The context menu opened by the single-argument overload is then searched under viUIMenu
		// for the exact label "Edit Groups...".
		viOpenMenuDatasetObject(objectName);
		selenium.click(viUIMenu + "//*[text() = 'Edit Groups...']");
	}

	@Action
	public void viPanelSwitch(String PanelId) throws InterruptedException {
		// PanelId is a 1-based position among the icon tab list's entries. For example, "3" clicks
		// the third tab.
		selenium.click((viBoxPanelContainer + "//div[contains(@class,'${text}')]".replace("${text}", "VIIconTabList")
				+ "/div/div[" + PanelId + "]"));
	}

	@Action
	public void viEditorPanelSwap() throws InterruptedException {
		selenium.click(
				viBoxPanelContainer + "//div[contains(@class,'${text}')]".replace("${text}", "item swap"));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 30);
	}

	@Action
	public void viEditorPanelClearAll() throws InterruptedException {
		selenium.click(
				viBoxPanelContainer + "//div[contains(@class,'${text}')]".replace("${text}", "item clearall"));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 30);
	}

	/**
	 * Right-clicks the attribute in the panel, hovers "Display Attribute Forms" to open the forms
	 * box, and waits up to the limit of 5 for an entry containing "ID" as a sign the box is ready.
	 */
	@Action
	public void viDisplayAttributeForms(String Attribute, String Forms) throws InterruptedException {
		// open menu for attribute
		selenium.rightClick(
				viBoxPanelContainer + "//span[text()='${text}']".replace("${text}", Attribute), "100, 100");

		// move over to open attribute forms
		selenium.mouseOver(viMenuItemContainer + viDisplayAttributeForms);
		MDXUtils
				.waitForXpathAppear(selenium,
						viDisplayForms + "//span[contains(text(),'${text}')]".replace("${text}", "ID"), 5);
		// Forms is comma-separated. A form whose parent class already contains "selected" is
		// skipped, so this method only ever adds forms and never deselects one. OK then commits
		// the choice and the usual wait-box pair follows.
		String[] Form = Forms.split(",");
		for (String element : Form) {
			// click only when the class doesn't contain "selected", because the
			// box will disappear at every time
			// of selection.
			if (!(selenium.getAttribute(viDisplayForms
					+ "//span[contains(text(),'${text}')]".replace("${text}", element) + "/../@class")).contains("selected"))
				selenium.click(viDisplayForms
						+ "//span[contains(text(),'${text}')]".replace("${text}", element) + "/..");
		}
		selenium.click(viDisplayForms + "//div[contains(text(),'${text}')]".replace("${text}", "OK"));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 30);
	}

	@Action
	public void viOpenMenuFilterPanel() throws InterruptedException {
		// Opens the filter panel's own menu via the first child div of its fp-menu element, and
		// leaves the menu open for the next action.
		String xpath = viBoxPanelContainer + "//div[contains(@class, 'fp-menu')]" + "/div";
		selenium.click(xpath);
	}

	@Action
	public void viOpenMenuFilterAddFilters() throws InterruptedException {
		// Hovering "Add Filters" only opens its submenu. Choosing an entry there is left to a
		// later action such as viChooseItemOnMenuCell.
		viOpenMenuFilterPanel();
		String xpath = viUIMenu + "//*[text()='Add Filters']";
		selenium.mouseOver(xpath);
	}

	/**
	 * Opens the same fp-menu as viOpenMenuFilterPanel, then toggles "Auto-apply". The shorter
	 * limits of 5 and 10 reflect a step that only flips a setting.
	 */
	@Action
	public void viFilterSwitchAutoApply() throws InterruptedException {
		// open menu in filter
		String xpath = viBoxPanelContainer + "//div[contains(@class,'${text}')]".replace("${text}", "fp-menu") + "/div";
		selenium.click(xpath);

		// click on auto-apply button
		selenium.click(viMenuItem.replace("${text}", "Auto-apply"));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 5);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 10);
	}

	@Action
	public void viFilterUnset(String attribute) throws InterruptedException {
		// Unsetting is a single item in the filter's own menu, so the whole step is done by
		// viFilterItemMenuSwitch, including its wait-box pair.
		viFilterItemMenuSwitch(attribute, "Unset Filter");
	}

	@Action
	public void viFilterChangeStyle(String object, String type) {

		// From the filter's title the path climbs two levels to the header and clicks the first
		// child of its "item mnu" control. Hovering "Display Style" then opens the submenu that
		// holds the type to click.
		String xpath = (viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", object)
				+ "/../.." + "//div[contains(@class,'${text}')]".replace("${text}", "item mnu") + "/div");
		selenium.click(xpath);
		// move over to Display Style
		selenium.mouseOver(viMenuItem.replace("${text}", "Display Style"));
		selenium.click(viMenuItem.replace("${text}", type));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 5);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 60);

	}

	@Action
	public void viFilterValueOrRank(String metric, String rank) throws InterruptedException {
		// MDXUtils.string2boolean maps the rank argument to one of two menu labels. True chooses
		// "Qualify on Rank" and false chooses "Qualify on Value"; both go through
		// viFilterItemMenuSwitch.
		if (MDXUtils.string2boolean(rank)) {
			viFilterItemMenuSwitch(metric, "Qualify on Rank");
		} else {
			viFilterItemMenuSwitch(metric, "Qualify on Value");
		}
	}

	@Action
	public void viFilterQualification(String object, String type, String value) {
		// click on pulldown to change the qualification function
		String xpath = (viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", object)
				+ "/../../../.." + "//div[contains(@class,'${text}')]".replace("${text}", "Pulldown") + "/div");
		selenium.click(xpath);

		// choose the function type in the popup list
		String xpath2 = "//div[contains(@class, 'PopupList')][contains(@style, 'block')]"
				+ "//div[contains(text(),'${text}')]".replace("${text}", type);
		selenium.click(xpath2);

		// insert value
		String xpath3 = (viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", object)
				+ "/../../../..//input");
		// The value goes into the first input under the same portlet. No wait-box wait follows, so
		// any processing the value triggers is left to later actions.
		selenium.type(xpath3, value);
	}

	@Action
	public void viFilterExpandCollapse(String attribute, String element) throws InterruptedException {
		// select element
		String xpath = viBoxPanelContainer
				+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.." + "//*[text()='"
				+ element + "']";
		// A missing expand/collapse class is only logged twice, to the output and the console. The
		// method then goes on to read the same class again.
		if (!selenium.getAttribute(xpath + "/../../@class").contains("expanded")
				&& !selenium.getAttribute(xpath + "/../../@class").contains("collapsed")) {
			getLogger().output_err("There's no expend/collapse icon.");
			getLogger().console_err("There's no expend/collapse icon.");
		}
		// contains("collapse") is also true for "collapsed". For example, class "item collapsed"
		// takes the first branch, clicks the triangle and then expects the class to contain
		// "expand". Only the hidden state of the wait box is awaited before the check.
		Boolean collapsed = selenium.getAttribute(xpath + "/../../@class").contains("collapse");
		if (collapsed) {
			// click to press the expand button and see if the action goes
			// through
			selenium.click(xpath + "/../*[contains(@class, 'triangle')]");

			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 5);

			if (selenium.getAttribute(xpath + "/../../@class").contains("expand")) {
				getLogger().output_info("Expended");
			} else {
				getLogger().output_err("Didn't expend");
				getLogger().console_err("Didn't expend");
			}
		} else {
			// click to press the collapse button and see if the action goes
			// through
			selenium.click(xpath + "/../*[contains(@class, 'triangle')]");
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 5);

			if (selenium.getAttribute(xpath + "/../../@class").contains("collapsed")) {
				getLogger().output_info("Collapsed");
			} else {
				getLogger().output_err("Didn't collpase");
				getLogger().console_err("Didn't collpase");
			}
		}
	}

	@Action
	public void viClickOnlyInFilter(String attribute, String element) throws InterruptedException {
		// Climbs to the filter's portlet, finds the element's exact span, goes up to its row and
		// clicks the row's "only" link, which targets that one element.
		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.."
				+ "//span[text()='${text}']".replace("${text}", MDXUtils.treatSpace(element)) + "/.."
				+ "//span[text()='${text}']".replace("${text}", "only");
		selenium.click(xpath);

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 30);
	}

	@Action
	public void viFilterSelect(String attribute, String element) throws InterruptedException {
		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//*[text()='" + element + "']" + "/../..//*[contains(@class, 'branch')]";
		// The element's branch toggle is clicked when one exists. Otherwise the click goes to the
		// parent of the span whose string contains the element, which covers rows without a
		// branch.
		if (selenium.isElementPresent(xpath))
			selenium.click(xpath);
		else
			selenium.click(viBoxPanelContainer
					+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
					+ "//span[contains(string(), '" + MDXUtils.treatSpace(element) + "')]" + "/..");

		// The wait-box pair runs only when the Apply button's grandparent style contains "none".
		// While Apply is visible the method returns immediately, and viFilterApply later performs
		// the apply and its wait.
		if (selenium.getAttribute(viBoxPanelContainer + "//div[text()='${text}']".replace("${text}", "Apply")
				+ "/../../@style").contains("none")) {
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
		}
	}

	@Action
	public void viFilterLevelSelect(String attribute, String level) throws InterruptedException {
		String xpathLevelButton = viBoxPanelContainer
				+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ "//*[contains(@class, 'level-popup-btn')]";
		selenium.click(xpathLevelButton);
		// Only a level-popup button that is not styled "display: none;" is searched for the level
		// text. This picks the popup the previous click just opened.
		String xpath = "//*[contains(@class, 'level-popup-btn mojo-theme-light') and not(contains(@style, 'display: none;'))]//*[contains(text(),'"
				+ level + "')]";
		selenium.click(xpath);
		if (selenium.getAttribute(viBoxPanelContainer + "//div[text()='${text}']".replace("${text}", "Apply")
				+ "/../../@style").contains("none")) {
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
		}
	}

	@Action
	public void viFilterLevelMoreSelect(String attribute, String level) throws InterruptedException {
		// The "..." div opens a menu of further levels, and the level is then chosen through
		// viMenuItem with a partial text match.
		String xpathLevelMore = viBoxPanelContainer
				+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ "//div[text()='${text}']".replace("${text}", "...");
		selenium.click(xpathLevelMore);
		String xpath = viMenuItem.replace("${text}", level);
		selenium.click(xpath);
		if (selenium.getAttribute(viBoxPanelContainer + "//div[text()='${text}']".replace("${text}", "Apply")
				+ "/../../@style").contains("none")) {
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
		}
	}

	@Action
	public void viFilterBranchSelect(String attribute, String element) throws InterruptedException {
		// The checkbox sibling of the element's exact-text node is clicked, instead of the text
		// itself used by viFilterSelect.
		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//*[text()='" + element + "']" + "/../*[contains(@class, 'checkbox')]";
		selenium.click(xpath);
		if (selenium.getAttribute(viBoxPanelContainer + "//div[text()='${text}']".replace("${text}", "Apply")
				+ "/../../@style").contains("none")) {
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
		}
	}

	@Action
	public void viFilterApply() throws InterruptedException {
		String xpath = viBoxPanelContainer + "//div[text()='${text}']".replace("${text}", "Apply");
		selenium.click(xpath);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
	}

	@Action
	public void viFilterSelectedItems(String attribute) {

		// click on "show selected items"
		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//td[contains(text(),'${text}')]".replace("${text}", "Selected Items");
		selenium.click(xpath);
	}

	@Action
	public void viFilterAvailableItems(String attribute) {

		// click on "show available items"
		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//td[contains(text(),'${text}')]".replace("${text}", "Available Items");
		selenium.click(xpath);
	}

	@Action
	public void viFilterScroll(String attribute, String length) {
		// The locator inside a VIFilterStack is tried first, and the wider one only if the first
		// matches nothing. The length string is passed to selenium.scroll unchanged.
		String xpath1 = viBoxPanelContainer + "//*[contains(@class, 'mstrmojo-VIFilterStack')]"
				+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ "//*[contains(@class, 'mstrmojo-scrollNode hasVertical')]";
		String xpath2 = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-scrollNode hasVertical");

		if (selenium.isElementPresent(xpath1))
			selenium.scroll(xpath1, length);
		else
			selenium.scroll(xpath2, length);
	}

	@Action
	public void viFilterMouseOverElement(String attribute, String element) throws InterruptedException {
		String xpath = viBoxPanelContainer
				+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ "//span[contains(string(),'${text}')]".replace("${text}", MDXUtils.treatSpace(element)) + "/..";
		// mouseOver fires the hover event on the element's row, while viFilterMouseOutElement
		// below fires the matching mouse-out on the same locator.
		selenium.mouseOver(xpath);
	}

	@Action
	public void viFilterMouseOutElement(String attribute, String element) throws InterruptedException {
		String xpath = viBoxPanelContainer
				+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ "//span[contains(string(),'${text}')]".replace("${text}", MDXUtils.treatSpace(element)) + "/..";
		selenium.mouseOut(xpath);
	}

	@Action
	public void viFilterHover(String attribute) throws InterruptedException {
		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.."
				+ "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-VIPanel-content");
		// robotMouseMove moves the pointer to offset "1,1" of the filter content, rather than only
		// firing an event as mouseOver does.
		selenium.robotMouseMove(xpath, "1,1");
	}

	@Action
	public void viFilterHoverElement(String attribute, String element) throws InterruptedException {
		String xpath = viBoxPanelContainer
				+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ "//span[contains(string(),'${text}')]".replace("${text}", MDXUtils.treatSpace(element)) + "/..";
		selenium.robotMouseMove(xpath, "1,1");
	}

	@Action
	public void viFilterHoverElementBranch(String attribute, String element) throws InterruptedException {
		String xpath = viBoxPanelContainer
				+ "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ "//span[contains(text(),'${text}')]".replace("${text}", MDXUtils.treatSpace(element))
				+ "/.." + "//span[contains(@class,'${text}')]".replace("${text}", "branch");
		// Unlike the element hover above, this matches text() rather than string(), so the element
		// name must appear in the span's own text. The pointer lands on that row's branch span.
		selenium.robotMouseMove(xpath, "1,1");
	}

	@Action
	public void viFilterSearch(String attribute, String text) {

		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-SearchBox")
				+ "//input";
		selenium.type(xpath, text);
		// String.valueOf on a Selenium Keys value gives the key's character, so this sends Enter
		// to submit the search after type has filled the box.
		selenium.sendKeys(xpath, String.valueOf(Keys.ENTER));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
	}

	@Action
	public void viFilterClearSearchText(String attribute) {

		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.."
				+ "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-SearchBox-clear");

		// Clicks the search box's clear control. No wait follows, so any reload caused by clearing
		// is left for a later step.
		selenium.click(xpath);
	}

	@Action
	public void viDuplicate() throws InterruptedException {

		// click on the option bar
		selenium.click(viTitleBarMenuButton);
		// duplicate the visualization
		selenium.click(viMenuItem.replace("${text}", "Duplicate"));
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);

	}

	@Action
	public void viShowDataSource() throws InterruptedException {
		// click on the option bar

		selenium.click(viTitleBarMenuButton);

		// move over to show data source
		selenium.mouseOver(viMenuItem.replace("${text}", "Data Source"));
	}

	@Action
	public void viShotDataSource(String picName) throws InterruptedException {
		// Starts from the hovered "Data Source" item, goes up to its parent and captures the
		// ui-Menu found there, so viShowDataSource must run first.
		selenium.captureElementScreenshot(viMenuItem.replace("${text}", "Data Source") + "/.."
				+ "//div[contains(@class,'${text}')]".replace("${text}", "ui-Menu"), picName);
	}

	@Action
	public void viGridSelectMultipleElements(String rows, String column) {

		// rows is comma-separated, and each entry becomes a 1-based tr position, while column is
		// the td position.
		String[] rowList = rows.split(",");

		String xpath = "";
		// select the grid view by clicking on the grid
		selenium.click(viDocLayout);
		// select the first cell by clicking and select the rest by control+the
		// command "click"

		selenium.click(viXtabZone + "//tbody/tr[" + rowList[0] + "]/td[" + column + "]");
		// If the first click left the cell carrying "xtabSel", the same cell is clicked a second
		// time before Control is pressed.
		if (selenium.getAttribute(viXtabZone + "//tbody/tr[" + rowList[0] + "]/td[" + column + "]@class")
				.contains("xtabSel"))
			selenium.click(viXtabZone + "//tbody/tr[" + rowList[0] + "]/td[" + column + "]");
		// Control stays pressed when the method returns, and callers such as viGridAddQuickDE
		// release it with controlKeyUp.
		selenium.controlKeyDown();
		// The loop clicks entries 0 through length-2. For example, rows "2,4,6" clicks tr[2] and
		// tr[4] with Control held, and tr[6] is the row those callers right-click next.
		for (int i = 0; i < rowList.length - 1; i++) {
			xpath = viXtabZone + "//tbody/tr[" + rowList[i] + "]/td[" + column + "]";
			selenium.click(xpath);
		}
	}

	@Action
	public void viGridSelectCellToFiltering(String row, String column, String viName) {
		// Scopes the cell to the VIBox that contains a titled element whose text equals viName,
		// then to its table styled with mstr-tablestyle-slot. This lets grids in different
		// visualizations be told apart.
		String xpath = viDocLayout
				+ "//*[contains(@class, 'mstrmojo-VIBox') and .//*[@title and text()='" + viName
				+ "']]//table[contains(@style, 'mstr-tablestyle-slot')]" + "//tbody/tr[" + row + "]/td[" + column
				+ "]";
		selenium.click(xpath);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
	}

	@Action
	public void viGridSelectCellToFiltering(String row, String column) {
		// Uses the default visualization name "Visualization 1". viCompareVIText and
		// viTakePicOfXtabZone assume the same name in their short overloads.
		viGridSelectCellToFiltering(row, column, "Visualization 1");
	}

	@Action
	public void viGridClearAll() {

		// The hover filter button's menu provides "Clear All". The wait-box pair after it covers
		// the grid's reload.
		String xpath1 = viDocLayout + "//div[contains(@class,'${text}')]".replace("${text}", "hover-filter-btn");
		selenium.click(xpath1);

		String xpath2 = viMenuItem.replace("${text}", "Clear All");
		selenium.click(xpath2);

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);

	}

	@Action
	public void viGridExpandCollapse(String row, String column) throws InterruptedException {
		// Targets the span carrying an rabtn attribute in the cell. A missing span is logged,
		// after which the class is still read from the same locator.
		String xpath = viXtabZone + "//tbody/tr[" + row + "]/td[" + column + "]/span[@rabtn]";
		if (!selenium.isElementPresent(xpath)) {
			getLogger().output_err("There's no expend/collapse icon.");
			getLogger().console_err("There's no expend/collapse icon.");
		}
		// Same decision as viFilterExpandCollapse, but read from the span's own class. A class
		// containing "collapse" is clicked and then expected to contain "expand"; any other class
		// is clicked and expected to contain "collapse".
		Boolean collapsed = selenium.getAttribute(xpath + "@class").contains("collapse");
		if (collapsed) {

			selenium.click(xpath);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 5);
			if (selenium.getAttribute(xpath + "@class").contains("expand")) {
				getLogger().output_info("Expended");
			} else {
				getLogger().output_err("Didn't expend");
				getLogger().console_err("Didn't expend");
			}
		} else {
			selenium.click(xpath);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 5);
			if (selenium.getAttribute(xpath + "@class").contains("collapse")) {
				getLogger().output_info("Collapsed");
			} else {
				getLogger().output_err("Didn't collpase");
				getLogger().console_err("Didn't collpase");
			}
		}
	}

	@Action
	public void viGridExpandAll(String attribute) throws InterruptedException {

		// Right-clicks the header cell whose text contains the attribute at offset "200, 200".
		// Only the hidden state of the wait box is awaited, with the limit of 10.
		String xpath = viXtabZone + "//td[contains(text(),'${text}')]".replace("${text}", attribute);
		selenium.rightClick(xpath, "200, 200");
		selenium.click(viMenuItemContainer + "//*[contains(text(), 'Expand All Levels')]");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 10);
	}

	@Action
	public void viGridCollapseAll(String attribute) throws InterruptedException {

		String xpath = viXtabZone + "//td[contains(text(),'${text}')]".replace("${text}", attribute);
		selenium.rightClick(xpath, "200, 200");
		selenium.click(viMenuItemContainer + "//*[contains(text(), 'Collapse All Levels')]");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 10);
	}

	@Action
	public void viGridExpandAllLowerLevels(String row, String column) throws InterruptedException {

		// Unlike the two methods above, the target is a body cell picked by 1-based row and
		// column, so the lower levels expand from that member only.
		String xpath = viXtabZone + "//tbody/tr[" + row + "]/td[" + column + "]";
		selenium.rightClick(xpath, "200, 200");
		selenium.click(viMenuItemContainer + "//*[contains(text(), 'Expand All Lower Levels')]");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 10);
	}

	@Action
	public void viGridKeepOnly(String row, String column) {

		String xpath = viXtabZone + "//tbody/tr[" + row + "]/td[" + column + "]";
		selenium.rightClick(xpath, "200, 200");
		// Only the "none" wait runs, with the limit of 100, so the method does not first wait for
		// the box to appear.
		selenium.click(viMenuItem.replace("${text}", "Keep Only"));
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);

	}

	@Action
	public void viGridSortAscending(String attribute, String ascending) throws InterruptedException {

		String xpath = viXtabZone + "//td[contains(text(),'${text}')]".replace("${text}", attribute);
		selenium.rightClick(xpath, "200, 200");
		// string2boolean(ascending) picks between the two fixed sort labels, both scoped to the
		// menu-item container opened by the right-click.
		if (MDXUtils.string2boolean(ascending))
			selenium.click(viMenuItemContainer + viSortAscending);
		else
			selenium.click(viMenuItemContainer + viSortDescending);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 10);
	}

	@Action
	public void viGridAdvancedSort(String attribute) {

		String xpath = viXtabZone + "//td[contains(text(),'${text}')]".replace("${text}", attribute);
		selenium.rightClick(xpath, "200, 200");
		// Only opens the advanced sort dialog. The dialog is then filled in by the
		// Switch/AddSortCriterion methods and confirmed by viGridAdvancedSortOK.
		selenium.click(viMenuItem.replace("${text}", "Advanced Sort"));
	}

	@Action
	public void viGridAdvancedSortSwitchRowColumn(String row) {
		String xpath1 = viAdvancedSort + "//div[contains(text(),'${text}')]".replace("${text}", "Rows");
		String xpath2 = viAdvancedSort + "//div[contains(text(),'${text}')]".replace("${text}", "Columns");

		// A true value chooses the "Rows" tab and false the "Columns" tab. Each tab is found by a
		// text match within the advancedSort container.
		if (MDXUtils.string2boolean(row)) {
			selenium.click(xpath1);
		} else {
			selenium.click(xpath2);
		}
	}

	@Action
	public void viGridAddSortCriterion(String order, String sortBy, String ascending) {
		// sort by
		String xpath1 = viAdvancedSort + "//div[contains(@class, 'RulesPanel ')][contains(@style, 'block')]/div["
				+ order + "]" + "//div[contains(@class,'${text}')]".replace("${text}", "sort-rule-pulldown") + "/div";
		selenium.click(xpath1);
		// The sort-by value is chosen from whichever AdvancedSort popup list is displayed, which
		// is the one the pulldown click just opened. The same applies to the order list below.
		String xpath2 = "//div[contains(@class, 'AdvancedSort-PopupList')][contains(@style, 'block')]"
				+ "//div[contains(text(),'${text}')]".replace("${text}", sortBy);
		selenium.click(xpath2);

		// sort order
		String xpath3 = viAdvancedSort + "//div[contains(@class, 'RulesPanel ')][contains(@style, 'block')]/div["
				+ order + "]" + "//div[contains(@class,'${text}')]".replace("${text}", "sort-rule-order") + "/div";
		selenium.click(xpath3);
		String xpath4 = "//div[contains(@class, 'AdvancedSort-PopupList')][contains(@style, 'block')]"
				+ "//div[contains(text(),'${text}')]".replace("${text}", "Ascending");
		String xpath5 = "//div[contains(@class, 'AdvancedSort-PopupList')][contains(@style, 'block')]"
				+ "//div[contains(text(),'${text}')]".replace("${text}", "Descending");
		if (MDXUtils.string2boolean(ascending)) {
			selenium.click(xpath4);
		} else {
			selenium.click(xpath5);
		}
	}

	@Action
	public void viGridAdvancedSortOK() {
		String xpath = viAdvancedSort + "//div[contains(text(),'${text}')]".replace("${text}", "OK");
		// OK applies every rule set up in the dialog, and the wait-box pair then covers the
		// re-sort.
		selenium.click(xpath);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
	}

	@Action
	public void viOpenMenuObjectHeader(String objectName) {
		// The first element anywhere in the layout whose exact text is objectName gets the
		// right-click. A name that appears both in a header and in a cell resolves to the first in
		// document order.
		String xpath = viDocLayout + "//*[text()='" + objectName + "']";
		selenium.rightClick(xpath, "100, 100");
	}

	@Action
	public void viOpenMenuCell(String row, String column) {
		String xpath = viXtabZone + "//tbody/tr[" + row + "]/td[" + column + "]";
		selenium.rightClick(xpath, "100, 100");
	}

	@Action
	public void viOpenMenuCellInMultiGrid(String row, String column, String viKey) {
		// Each segment uses "//", so the cell is any match nested under a div whose id contains
		// viKey. This separates grids when several are on one page.
		String xpath = viUnitContainerContent + viXtabContent + "//div[contains(@id,'${text}')]".replace("${text}", viKey)
				+ viXtabZone + "//tbody/tr[" + row + "]/td[" + column + "]";
		selenium.rightClick(xpath, "100, 100");
	}

	@Action
	public void viOpenFilterConditionList(String viName) {
		// From the unit container's exact title div the path climbs four levels and clicks its
		// direct-child hover filter button.
		String xpath = viUnitContainer + "//div[text()='${text}']".replace("${text}", viName) + "/../../../.."
				+ "/div[contains(@class,'hover-filter-btn')]";
		selenium.click(xpath);
	}

	@Action
	public void viOpenMenuEditorInShowDataEditor() {
		String xpath = viEditorContent + "//*[contains(@class,'item add')]";
		selenium.click(xpath);
	}

	@Action
	public void viShowDataAddAsGrid() {
		String xpath = viEditorContent + "//*[contains(text(),'Add as Grid')]";
		selenium.click(xpath);
	}

	@Action
	public void viCloseShowDataEditor() {
		String xpath = viEditorButtons + "//*[contains(text(),'Close')]";
		selenium.click(xpath);
	}

	/**
	 * The method doesn't support choosing item from sub menu
	 * 
	 * @param Item
	 */
	@Action
	public void viChooseItemOnMenuCell(String Item) {
		// The item text must equal Item exactly and is looked up only under viUIMenu, so a context
		// menu must already be open.
		String xpath = viUIMenu + "//*[text() = '" + Item + "']";
		selenium.click(xpath);
	}

	@Action
	public void viOpenMenuVIToolbar() throws InterruptedException {
		// The toolbar menu is found inside the VIBox that contains the exact text "Visualization
		// 1". Other visualizations are not reachable through this method.
		String xpath = viDocLayout + "//*[contains(@class, 'mstrmojo-VIBox') and .//*[text()='Visualization 1']]"
				+ viToolBar + "//*[contains(@class, 'mnu')]" + "/div";
		selenium.click(xpath);
	}

	@Action
	public void viMenuMouseOver(String option) {
		selenium.mouseOver(viUIMenu + "//*[text() = '" + option + "']");
	}

	/**
	 * 
	 * @param attribute
	 * @param item
	 *            menu options, such as "Unset Filter"
	 * @throws InterruptedException
	 */
	@Action
	public void viFilterItemMenuSwitch(String attribute, String item) throws InterruptedException {

		// open menu in the filter
		String xpath = viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../.." + "//div[contains(@class,'${text}')]".replace("${text}", "item mnu");
		// Opens the "item mnu" control in the filter's header, two levels above its title. Every
		// item chosen through this method is followed by the full wait-box pair.
		selenium.click(xpath);

		selenium.click(viMenuItem.replace("${text}", item));

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);

	}

	@Action
	public void viCloseAlertBox() {
		String xpath = "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-alert")
				+ "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-Editor-buttons")
				+ "//div[contains(text(),'${text}')]".replace("${text}", "OK");
		selenium.click(xpath);

		// After OK, the method waits until no element with class mstrmojo-alert is present, or
		// until the limit of 100 runs out.
		MDXUtils.waitForXpathNotAppear(selenium,
				"//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-alert"), 100);
	}

	@Action
	public void viFilterAllowMultipleSelection(String attribute) throws InterruptedException {
		viFilterItemMenuSwitch(attribute, "Allow Multiple Selections");
	}

	@Action
	public void viFilterSearchOnServer(String attribute, String text) throws InterruptedException {
		String xpath1 = (viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//div[contains(@class,'${text}')]".replace("${text}", "SearchBoxSelector"));
		String xpath2 = (viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//div[contains(@class,'${text}')]".replace("${text}", "SimpleObjectInputBox")
				+ "//input");
		// Clicking the selector first puts focus in the box before the input receives keys. The
		// suggestion list is then awaited for about 10 s.
		selenium.click(xpath1);
		// type in search box
		selenium.sendKeys(xpath2, text);
		selenium.sendKeys(xpath2, String.valueOf(Keys.ENTER));

		// Returns once the suggestion list is displayed, or after the limit of 10. The boolean
		// result is discarded, so the next step may run against a missing list.
		MDXUtils.waitForXpathAppear(selenium, viFilterSearchOnServerList, 10);
	}

	@Action
	public void viFilterSearchOnServerDelete(String attribute, String element) throws InterruptedException {
		String xpath = (viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//div[contains(@class,'${text}')]".replace("${text}", "SimpleObjectInputBox")
				+ "//div[contains(text(),'${text}')]".replace("${text}", element)
				+ "//div[contains(@class,'${text}')]".replace("${text}", "SimpleObjectInputBox-del"));
		// Clicks the delete icon of the input-box entry whose text contains element. With two
		// entries sharing that text, the first is removed.
		selenium.click(xpath);
	}

	@Action
	public void viFilterSearchOnServerSelect(String element) throws InterruptedException {
		String xpath = viFilterSearchOnServerList
				+ "//div[contains(@class,'${text}')]".replace("${text}", "suggest-list")
				+ "//div[contains(text(),'${text}')]".replace("${text}", element);
		selenium.click(xpath);
		// Uses the same Apply-visibility test as viFilterSelect: it waits only when the Apply
		// button is hidden.
		if (selenium.getAttribute(viBoxPanelContainer + "//div[text()='${text}']".replace("${text}", "Apply")
				+ "/../../@style").contains("none")) {
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
		}
	}

	@Action
	public void viFilterSearchOnServerMultiSelect(String elements) throws InterruptedException {

		// Elements here are separated by semicolons, not commas. For example, "East;West" gives
		// two passes, with the variable d going 1 and 2, and each pass clicks element[d - 1] while
		// Control is held.
		String element[] = elements.split(";");
		selenium.controlKeyDown();
		for (int d = 1; d < element.length + 1; d++) {
			String xpath = viFilterSearchOnServerList + "//div[contains(@class,'${text}')]".replace("${text}", "suggest-list")
					+ "//div[contains(text(),'${text}')]".replace("${text}", element[d - 1]);
			selenium.click(xpath);

		}
		// Control is released after the last click, then a Control key is also sent to the list
		// element before the Apply check.
		selenium.controlKeyUp();
		// hit ctrl
		selenium.sendKeys(viFilterSearchOnServerList, String.valueOf(Keys.CONTROL));
		if (selenium.getAttribute(viBoxPanelContainer + "//div[text()='${text}']".replace("${text}", "Apply")
				+ "/../../@style").contains("none")) {
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
		}
	}

	@Action
	public void viFilterSearchOnServerBackspace(String attribute) throws InterruptedException {
		String xpath = (viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//div[contains(@class,'${text}')]".replace("${text}", "SimpleObjectInputBox")
				+ "//input");
		// Sends one Backspace to the search-on-server input. The method itself does not wait for
		// any result.
		selenium.sendKeys(xpath, String.valueOf(Keys.BACK_SPACE));

	}

	@Action
	public void viFilterSearchOnServerClear(String attribute) throws InterruptedException {
		String xpath = (viBoxPanelContainer + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + "//div[contains(@class,'${text}')]".replace("${text}", "SimpleObjectInputBox")
				+ "//input");
		// Sends Escape to the same input. No result is awaited.
		selenium.sendKeys(xpath, String.valueOf(Keys.ESCAPE));

	}

	@Action
	public void viFormatICSHorVer(String mode) throws InterruptedException {
		// mode must equal the label text in the property editor exactly. Both waits use the limit
		// of 10.
		String xpath = viPropEditor + "//*[text()='" + mode + "']";
		selenium.click(xpath);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 10);
	}

	@Action
	public void viFormatICSShowAll() throws InterruptedException {
		selenium.click(viPropEditor + "//*[text()='Show option for All']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 10);
	}

	@Action
	public void viGridCreateGroup(String attribute) throws InterruptedException {
		// Opens the header's context menu via viOpenMenuObjectHeader, then picks "Create
		// Groups...", which opens the editor the viNDE methods work in.
		viOpenMenuObjectHeader(attribute);
		selenium.click(viUIMenu + "//*[text() = 'Create Groups...']");
	}

	@Action
	public void viGridAddQuickDE(String rows, String column, String groupName) {
		// The cell selection is made under Control by viGridSelectMultipleElements, and the last
		// listed row is then right-clicked. Control is released only after that menu is open.
		String[] rowList = rows.split(",");
		viGridSelectMultipleElements(rows, column);
		viOpenMenuCell(rowList[rowList.length - 1], column);
		selenium.controlKeyUp();
		selenium.click(viUIMenu + "//*[text() = 'Group']");
		// An empty groupName skips typing, so Save keeps whatever name the rename editor already
		// holds.
		if (groupName.length() > 0) {
			// rename
			selenium.type(viRenameEditor + "//input", groupName);
		}
		selenium.click(viRenameEditor + "//*[text() = 'Save']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 50);
	}

	@Action
	public void viGridAddQuickDE(String rows, String column) {
		viGridAddQuickDE(rows, column, "");
	}

	@Action
	public void viGridAddToGroup(String rows, String column, String groupName) {
		String[] rowList = rows.split(",");
		viGridSelectMultipleElements(rows, column);
		viOpenMenuCell(rowList[rowList.length - 1], column);
		selenium.controlKeyUp();
		// Hovering "Add to Group" opens the list of existing groups, and the exact groupName is
		// clicked inside the same menu.
		selenium.mouseOver(viUIMenu + "//*[text() = 'Add to Group']");
		selenium.click(viUIMenu + "//*[text() = '" + groupName + "']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 50);
	}

	@Action
	public void viGridEditGroups(String attribute) {
		viOpenMenuObjectHeader(attribute);
		// Same menu path as viEditGroups, but opened from the grid header with
		// viOpenMenuObjectHeader instead of from the dataset panel.
		selenium.click(viUIMenu + "//*[text() = 'Edit Groups...']");
	}

	@Action
	public void viGridEditGroup(String row, String column) {
		viOpenMenuCell(row, column);
		// Right-clicks one body cell via viOpenMenuCell and chooses "Edit Group..." for that
		// cell's group.
		selenium.click(viUIMenu + "//*[text() = 'Edit Group...']");
	}

	@Action
	public void viGridUngroup(String row, String column) {
		viOpenMenuCell(row, column);
		// Ungroup is chosen from a single cell's menu, and the grid reload after it is covered by
		// the wait-box pair.
		selenium.click(viUIMenu + "//*[text() = 'Ungroup']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 50);
	}

	@Action
	public void viGridUngroup(String row, String column, String viKey) {
		// Same as the two-argument form, but the cell is found inside the grid whose div id
		// contains viKey.
		viOpenMenuCellInMultiGrid(row, column, viKey);
		selenium.click(viUIMenu + "//*[text() = 'Ungroup']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 50);
	}

	@Action
	public void viGridRenameGroup(String row, String column, String newName) {
		viOpenMenuCell(row, column);
		selenium.click(viUIMenu + "//*[text() = 'Rename...']");
		// rename
		selenium.type(viRenameEditor + "//input", newName);
		selenium.click(viRenameEditor + "//*[text() = 'Save']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 50);
	}

	@Action
	public void viGridAddNewGroup(String attribute, String elements, String groupName) throws InterruptedException {
		// The order matters: create the group editor, optionally rename, add elements, apply the
		// group, then save the whole editor. viNDESave is the only step here that waits on the
		// wait box.
		viGridCreateGroup(attribute);
		if (groupName.length() > 0) {
			viNDERenameGroup(groupName);
		}
		viNDEAddElement(elements);

		viNDEGroupApply();
		viNDESave();
	}

	@Action
	public void viGridAddNewGroup(String attribute, String elements) throws InterruptedException {
		viGridAddNewGroup(attribute, elements, "");
	}

	@Action
	public void viNDEAddNewGroup(String elements, String groupName) throws InterruptedException {
		// Works inside an editor that is already open, and stops after applying the group without
		// saving, so more groups can be added before viNDESave.
		viNDEAddAGroup();
		if (groupName.length() > 0) {
			viNDERenameGroup(groupName);
		}
		viNDEAddElement(elements);

		viNDEGroupApply();
	}

	@Action
	public void viNDEAddNewGroup(String elements) throws InterruptedException {
		viNDEAddNewGroup(elements, "");
	}

	/**
	 * Types the name into the derived elements editor input.
	 * 
	 * @param ndeName
	 */
	@Action
	public void viNDERename(String ndeName) {
		selenium.type(viDEEditor + "//input", ndeName);
	}

	@Action
	public void viNDEAddAGroup() {
		// Adds a new empty group row in the derived elements editor.
		selenium.click(viDEEditor + "//*[text() = 'Add a Group']");
	}

	@Action
	public void viNDEEditGroup(String groupName) {
		String xpath = viDEEditor + "//*[text()='" + groupName + "']";
		selenium.click(xpath);
	}

	@Action
	public void viNDERemoveGroup(String groupName) {
		// 'VIGroupDERow ' with its trailing space requires another class name after it. The delete
		// icon is clicked in the row that contains the exact group name.
		String xpath = viDEEditor + "//*[contains(@class, 'VIGroupDERow ') and .//*[text()='" + groupName + "']]"
				+ "//*[contains(@class, 'mstrmojo-group-delete')]";
		selenium.click(xpath);
	}

	@Action
	public void viNDERenameGroup(String groupName) {
		// The name field is clicked first, then receives the text through sendKeys.
		selenium.click(viDEEditor + "//*[contains(@class, 'mstrmojo-new-DEName')]");
		selenium.sendKeys(viDEEditor + "//*[contains(@class, 'mstrmojo-new-DEName')]", groupName);
	}

	@Action
	public void viNDESearchItems(String searchText) {
		selenium.type(viDEEditor + "//*[contains(@class, 'search-box')]//input", searchText);
		// Waits for an em element whose exact text is searchText, the sign that the search has
		// rendered its matches. The limit is 15.
		MDXUtils.waitForXpathAppear(selenium, viDEEditor + "//em[text()='" + searchText + "']", 15);
	}

	@Action
	public void viNDEClearAll() {
		selenium.click(viDEEditor + "//*[text()='Clear']");
	}

	@Action
	public void viNDEAddElement(String elements, String searchText) {
		String[] elementList = elements.split(",");
		for (String element : elementList) {
			int count = 0;
			// The predicate is left open so that a search condition can be added. For example,
			// element "A" with searchText "B" matches an available entry with own text "A" that
			// has a child with text "B", and expects a selected entry with text "AB".
			String xpath = viDEEditor + "//*[contains(@class, 'AvailableElements')]" + "//*[text()='"
					+ MDXUtils.treatSpace(element) + "'";
			String xpath2 = viDEEditor + "//*[contains(@class, 'SelectedElements')]" + "//*[text()='" + element;
			if (searchText.length() > 0) {
				xpath += " and .//*[text()='" + searchText + "']";
				xpath2 += searchText;
			}
			xpath += "]";
			xpath2 += "']";
			selenium.click(xpath);
			// A click followed by a double-click moves the element to the selected list.
			selenium.doubleClick(xpath);
			// retry until the element shows up in the selected list
			while (!MDXUtils.waitForXpathAppear(selenium, xpath2, 5)) {
				selenium.click(xpath);
				selenium.doubleClick(xpath);
				if (++count > 5) {
					break;
				}
			}
		}
	}

	@Action
	public void viNDEAddElement(String elements) {
		viNDEAddElement(elements, "");
	}

	@Action
	public void viNDERemoveElement(String elements) {
		// The mirror of viNDEAddElement without the search option: elements move from the selected
		// list to the available list, with the same bound of six retries.
		String[] elementList = elements.split(",");
		for (String element : elementList) {
			int count = 0;
			String xpath = viDEEditor + "//*[contains(@class, 'SelectedElements')]" + "//*[text()='" + element
					+ "']";
			String xpath2 = viDEEditor + "//*[contains(@class, 'AvailableElements')]" + "//*[text()='"
					+ MDXUtils.treatSpace(element) + "']";

			selenium.click(xpath);
			selenium.doubleClick(xpath);

			while (!MDXUtils.waitForXpathAppear(selenium, xpath2, 5)) {
				selenium.click(xpath);
				selenium.doubleClick(xpath);
				if (++count > 5) {
					break;
				}
			}
		}
	}

	@Action
	public void viNDEGroupCancel() {
		// Cancels the edit of the current group, through the editor's cancelBtn, not the editor
		// itself.
		selenium.click(viDEEditor + "//*[contains(@class, 'cancelBtn')]");
	}

	@Action
	public void viNDEGroupApply() {
		// Applies the current group through the okBtn. The editor stays open until viNDESave or
		// viNDECancel.
		selenium.click(viDEEditor + "//*[contains(@class, 'okBtn')]");
	}

	@Action
	public void viNDECancel() {
		selenium.click(viDEEditor + "//*[text()='Cancel']");
	}

	@Action
	public void viNDESave() {
		selenium.click(viDEEditor + "//*[text()='Save']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 50);
	}

	@Action
	public void viICSMenu(String attribute) throws InterruptedException {
		// Clicks the icon in the right toolbar of the FilterBox that contains an element with the
		// exact attribute text. All viICS menu actions start here.
		String xpath = "//*[contains(@class, 'mstrmojo-FilterBox') and .//*[text() = '" + attribute + "']]"
				+ "//*[contains(@class, 'right-toolbar')]//*[contains(@class, 'icn')]";
		selenium.click(xpath);
	}

	@Action
	public void viICSChangeDisplayStyle(String attribute, String style) throws InterruptedException {
		viICSMenu(attribute);
		selenium.mouseOver(viUIMenu + "//*[text() = 'Display Style']");
		String xpathStyle = viUIMenu + "//*[text() = '" + style + "']";
		selenium.click(xpathStyle);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 50);
	}

	@Action
	public void viICSChangeTarget(String attribute, String target) throws InterruptedException {
		viICSMenu(attribute);
		// "Select Targets" opens a submenu, the target entry is toggled, and the menu's Apply
		// commits the choice.
		selenium.mouseOver(viUIMenu + "//*[text() = 'Select Targets']");
		String xpathTarget = viUIMenu + "//*[text() = '" + target + "']";
		selenium.click(xpathTarget);

		selenium.click(viUIMenu + "//*[text() = 'Apply']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 10);
	}

	@Action
	public void viICSSwitchIncludeExclude(String attribute) throws InterruptedException {
		viICSMenu(attribute);
		// The pause gives the menu time to render before its Include entry's class is read.
		pause(1000);
		// Spaces are added on both sides so that "on" counts only as a whole class token. For
		// example, class "item on" becomes " item on " and Exclude is clicked, while a class like
		// "icon" does not match.
		if ((" " + selenium.getAttribute(viUIMenu + "//*[text()='Include']@class") + " ").contains(" on ")) {
			selenium.click(viUIMenu + "//*[text()='Exclude']");
		} else {
			selenium.click(viUIMenu + "//*[text()='Include']");
		}
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 60);
	}

	@Action
	public void viICSUnset(String attribute) throws InterruptedException {
		viICSMenu(attribute);
		// Unsetting clears this selector's selection, and the wait-box pair covers the reload with
		// the limit of 60.
		selenium.click(viUIMenu + "//*[text()='Unset Filter']");
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 60);
	}

	@Action
	public void viICSFormat(String attribute) throws InterruptedException {
		viICSMenu(attribute);
		selenium.click(viUIMenu + "//*[text()='Format']");
	}

	/**
	 * Searches on server in a selector. The method doesn't support search on
	 * server in vertical selector
	 * 
	 * @param attribute
	 * @param text
	 * @throws InterruptedException
	 */
	@Action
	public void viICSSearch(String attribute, String text) throws InterruptedException {
		String xpath1 = "//*[contains(@class, 'mstrmojo-FilterBox') and .//*[text() = '" + attribute + "']]"
				+ "//*[contains(@class, 'mstrmojo-SearchBoxSelector')]";
		String xpath2 = xpath1 + "//input";
		// Clicking the selector first puts focus in the box before the input receives keys.
		selenium.click(xpath1);
		// type in search box
		selenium.sendKeys(xpath2, text);
		selenium.sendKeys(xpath2, String.valueOf(Keys.ENTER));
		MDXUtils.waitForXpathAppear(selenium, viFilterSearchOnServerList, 10);
	}

	/**
	 * The method doesn't support choosing item from vertical selector
	 * 
	 * @param element
	 * @throws InterruptedException
	 */
	@Action
	public void viICSSearchSelect(String element) throws InterruptedException {
		String xpath = viFilterSearchOnServerList
				+ "//div[contains(@class,'${text}')]".replace("${text}", "suggest-list")
				+ "//div[contains(text(),'${text}')]".replace("${text}", element);
		// Shares the suggestion-list locator with viFilterSearchOnServerSelect, but always waits
		// on the wait box, with no Apply check.
		selenium.click(xpath);

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
	}

	@Action
	public void viICSHorChooseLevel(String attribute, String level) throws InterruptedException {
		String xpath = "//*[contains(@class, 'mstrmojo-FilterBox') and .//*[text() = '" + attribute + "']]"
				+ "//*[text()='" + level + "']";
		// The level is clicked by its exact text when present, otherwise by an element whose title
		// equals the level.
		if (selenium.isElementPresent(xpath)) {
			selenium.click(xpath);
		} else {
			selenium.click("//*[contains(@class, 'mstrmojo-FilterBox') and .//*[text() = '" + attribute + "']]"
					+ "//*[@title='" + level + "']");
		}
	}

	@Action
	public void viICSHorMoreLevel(String attribute) throws InterruptedException {
		String xpath = "//*[contains(@class, 'mstrmojo-FilterBox') and .//*[text() = '" + attribute + "']]"
				+ "//*[contains(@class, 'icon-epdItem')]";
		// The icon-epdItem control opens the level popup list that the viICSHor methods below work
		// in.
		selenium.click(xpath);
	}

	@Action
	public void viICSHorChangeLevel(String level) {
		// Opens the level pulldown in the displayed popup, then clicks the level in the body-level
		// pulldown that contains that level's text.
		selenium.click(viLevelPopupList + "//*[contains(@class, 'mstrmojo-ui-Pulldown-text')]");
		String xpath1 = "//body/*[contains(@class, 'mstrmojo-ui-Pulldown') and .//*[text() = '" + level
				+ "']]" + "//*[text() = '" + level + "']";
		selenium.click(xpath1);
	}

	@Action
	public void viICSHorSearchItems(String searchText) {
		// Types into the popup's search box and waits up to the limit of 15 for an em with the
		// exact searchText, showing the results are in.
		selenium.type(viLevelPopupList + "//*[contains(@class, 'SearchBox')]//input", searchText);
		MDXUtils.waitForXpathAppear(selenium, viLevelPopupList + "//em[text()='" + searchText + "']", 15);
	}

	@Action
	public void viICSHorElementSelection(String elements, String searchText) throws InterruptedException {
		String xpath = viLevelPopupList;
		// Semicolon-separated, like viFilterSearchOnServerMultiSelect. Each element is clicked in
		// the popup, and a non-empty searchText requires a child with that text, as in
		// viNDEAddElement.
		String[] elementList = elements.split(";");
		for (String element : elementList) {
			xpath = viLevelPopupList + "//*[text()='" + MDXUtils.treatSpace(element) + "'";
			if (searchText.length() > 0) {
				xpath += " and .//*[text()='" + searchText + "']";
			}
			xpath += "]";
			selenium.click(xpath);
		}
	}

	@Action
	public void viICSHorElementSelection(String elements) throws InterruptedException {
		viICSHorElementSelection(elements, "");
	}

	@Action
	public void viICSHorOnly(String element, String searchText) throws InterruptedException {
		String xpath = viLevelPopupList + "//*[text()='" + MDXUtils.treatSpace(element) + "'";
		if (searchText.length() > 0) {
			xpath += " and .//*[text()='" + searchText + "']";
		}
		// From the matched entry the path goes up to its parent and clicks that row's "only" link.
		xpath += "]/..//*[text() = 'only']";
		selenium.click(xpath);
	}

	@Action
	public void viICSHorOnly(String element) throws InterruptedException {
		viICSHorOnly(element, "");
	}

	@Action
	public void viICSHorApply() throws InterruptedException {
		// Apply commits the popup's pending selections, and the wait-box pair covers the reload
		// with the limit of 50.
		selenium.click(viLevelPopupList + "//*[text() = 'Apply']");

		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 50);
	}

	@Action
	public void viICSHorCancel() throws InterruptedException {
		selenium.click(viLevelPopupList + "//*[text() = 'Cancel']");
	}

	@Action
	public void viICSVerSwitchLevel(String attribute, String level) throws InterruptedException {
		// Every segment of this chain uses "//". It reaches the level-control pulldown of the
		// vertical selector under the FilterBox whose title contains the attribute.
		String xpathPulldown = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
				+ "/../../../.." + viDocSelector + viICSVertical + viICSLevelControl
				+ "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-ui-Pulldown-text");
		selenium.click(xpathPulldown);
		String xpathPopupList = viPopupList + "//div[contains(text(),'${text}')]".replace("${text}", level);
		// Only a displayed popup list is searched, so the pulldown click above must have opened
		// it.
		selenium.click(xpathPopupList);

	}

	@Action
	public void viICSVerSelectElement(String attribute, String element) throws InterruptedException {
		String xpath = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ viDocSelector + viICSVertical + viICSLevelContainer
				+ "//span[contains(string(),'${text}')]".replace("${text}", MDXUtils.treatSpace(element)) + "/..";
		selenium.click(xpath);
	}

	@Action
	public void viICSVerSelectElementOnly(String attribute, String element) throws InterruptedException {
		String xpath = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ viDocSelector + viICSVertical + viICSLevelContainer
				+ "//span[contains(string(),'${text}')]".replace("${text}", MDXUtils.treatSpace(element)) + "/.."
				+ "//span[text()='${text}']".replace("${text}", "only");
		selenium.click(xpath);
	}

	@Action
	public void viICSVerScroll(String attribute, String length) throws InterruptedException {
		String xpath1 = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ viDocSelector + viICSVertical + viICSLevelContainer
				+ "//div[contains(@class,'${text}')]".replace("${text}", "mstrmojo-scrollNode hasVertical");
		// contains tests the class attribute as one string, so the two orders of the same class
		// names need separate locators. The first order is tried first.
		String xpath2 = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ viDocSelector + viICSVertical + viICSLevelContainer
				+ "//div[contains(@class,'${text}')]".replace("${text}", "hasVertical mstrmojo-scrollNode");

		if (selenium.isElementPresent(xpath1))
			selenium.scroll(xpath1, length);
		else
			selenium.scroll(xpath2, length);
	}

	@Action
	public void viICSVerSearch(String attribute, String text) throws InterruptedException {
		String xpath = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ viDocSelector + viICSVertical + viICSLevelContainer
				+ "//div[contains(@class,'${text}')]".replace("${text}", "search") + "//input";
		// Types into the vertical selector's search input without pressing Enter or waiting for
		// results.
		selenium.type(xpath, text);
	}

	@Action
	public void viICSVerClearSearchText(String attribute) throws InterruptedException {
		String xpath = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ viDocSelector + viICSVertical + viICSLevelContainer
				+ "//div[contains(@class,'${text}')]".replace("${text}", "search")
				+ "//div[contains(@class,'${text}')]".replace("${text}", "clear");
		selenium.click(xpath);
	}

	@Action
	public void viICSVerApply(String attribute) throws InterruptedException {
		{
			// Clicks Apply in the vertical selector's button bar, then runs the full wait-box pair
			// with the limit of 100.
			String xpath = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute)
					+ "/../../../.." + viDocSelector + viICSVertical + viICSLevelButtonBar
					+ "//div[text()='${text}']".replace("${text}", "Apply");
			selenium.click(xpath);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "block", 10);
			MDXUtils.waitForXpathAttributeContain(selenium, viWaitBox + "/div@style", "none", 100);
		}
	}

	@Action
	public void viICSVerCancel(String attribute) throws InterruptedException {
		String xpath = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", attribute) + "/../../../.."
				+ viDocSelector + viICSVertical + viICSLevelButtonBar
				+ "//div[text()='${text}']".replace("${text}", "Cancel");
		// Clicks Cancel in the same button bar. No wait follows.
		selenium.click(xpath);
	}

	@Action
	public void viCompareDatasetsPanelText(String id) throws InterruptedException {
		String xpath = viDocDatasetObjects;
		// assert if the content of the dataset is as expected
		String content = selenium.getText(xpath);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareVIText(String id, String viName) throws InterruptedException {
		String xpath = viDocLayout
				+ "//*[contains(@class, 'mstrmojo-VIBox') and .//*[@title and text()='" + viName
				+ "']]//table[contains(@style, 'mstr-tablestyle-slot')]";
		String content;
		// When the grid table is missing, the text beside the visualization's warning icon is
		// stored instead. This lets an error message be compared under the same id.
		if (selenium.isElementPresent(xpath)) {
			content = selenium.getText(xpath);
		} else {
			String xpathError = viDocLayout
					+ "//*[contains(@class, 'mstrmojo-VIBox') and .//*[@title and text()='" + viName
					+ "']]//*[contains(@class, 'warning-icon')]/../div[2]";
			content = selenium.getText(xpathError);
		}
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareVIText(String id) throws InterruptedException {
		viCompareVIText(id, "Visualization 1");
	}

	@Action
	public void viCompareFilterPanelText(String id) throws InterruptedException {
		String xpath = viBoxPanelContainer + "//*[contains(@class, 'mstrmojo-VIBoxPanelContainer-content')]";
		// assert if the content of the filter Panel is as expected
		String content = selenium.getText(xpath);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareFilterScrollStyle(String id, String attribute) throws InterruptedException {
		String xpath = viBoxPanelContainer + "//*[contains(@class, 'mstrmojo-VIPanelPortlet') and .//*[contains(text(), '"
				+ attribute + "')]]" + "//*[contains(@class, 'mstrmojo-scrollbar vertical')]/../*@style";
		String content = selenium.getAttribute(xpath);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareUIMenu(String id) throws InterruptedException {
		String content = selenium.getText(viUIMenu);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareMenuEditor(String id) throws InterruptedException {
		String content = selenium.getText(viMenuEditorInShowData);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareNDEEditor(String id) throws InterruptedException {
		String content = selenium.getText(viDEEditor);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareICSVerText(String id, String selectorName) throws InterruptedException {
		String xpath = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", selectorName) + "/../../../..";

		// assert if the content of the vertical selector is as expected
		String content = selenium.getText(xpath);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareDataSource(String id) throws InterruptedException {
		// Needs the "Data Source" submenu opened by viShowDataSource. Its ui-Menu text is stored
		// under id.
		String xpath = viMenuItemContainer_sub + "//div[contains(@class,'${text}')]".replace("${text}", "ui-Menu");
		String content = selenium.getText(xpath);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareICSHorText(String id, String selectorName) throws InterruptedException {
		// Reads all text of the FilterBox that contains the exact selectorName, so both its title
		// and its items are compared.
		String xpath = "//*[contains(@class, 'mstrmojo-FilterBox') and .//*[text() = '" + selectorName + "']]";

		// assert if the content of the horizontal selector is as expected
		String content = selenium.getText(xpath);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viCompareICSHorPopupList(String id) throws InterruptedException {
		// Stores the text of the displayed level popup list, so the popup must be open.
		String content = selenium.getText(viLevelPopupList);
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}

	@Action
	public void viTakePicOfDatasetObjects(String picName) {
		selenium.captureElementScreenshot(viDocDatasetObjects, picName);
	}

	@Action
	public void viTakePicOfFilterPanel(String picName) {
		selenium.captureElementScreenshot(viBoxPanelContainer, picName);
	}

	@Action
	public void viTakePicOfXtabZone(String picName) {
		viTakePicOfXtabZone(picName, "Visualization 1");
	}

	@Action
	public void viTakePicOfXtabZone(String picName, String viName) {
		// From the visualization's title inside the viz panel, the path climbs four levels to the
		// panel and captures its crosstab zone.
		String xpath = viVIPanel + "//div[contains(text(),'${text}')]".replace("${text}", viName) + "/../../../.."
				+ viXtabZone;
		selenium.captureElementScreenshot(xpath, picName);
	}

	@Action
	public void viTakePicOfVIPanel(String picName) {
		selenium.captureElementScreenshot(viVIPanel, picName);
	}

	@Action
	public void viTakePicOfShowDataEditor(String picName) {
		// Captures only the content area of the Show Data dialog, not the dialog frame.
		selenium.captureElementScreenshot(viShowDataEditor + viEditorContent, picName);
	}

	@Action
	public void viTakePicOfNDEEditor(String picName) {
		selenium.captureElementScreenshot(viDEEditor, picName);
	}

	@Action
	public void viTakePicOfUIMenu(String picName) throws InterruptedException {
		// Captures the open context menu, so a menu must already be showing.
		selenium.captureElementScreenshot(viUIMenu, picName);
	}

	@Action
	public void viTakePicOfICSVer(String picName, String selectorName) {
		// Uses the same vertical-selector container as viCompareICSVerText, found four levels
		// above its title.
		String xpath = viFilterBox + "//div[contains(text(),'${text}')]".replace("${text}", selectorName) + "/../../../..";

		// capture the vertical selector
		selenium.captureElementScreenshot(xpath, picName);
	}

	@Action
	public void viTakePicOfICS(String picName, String selectorName) {
		String xpath = "//*[contains(@class, 'mstrmojo-FilterBox') and .//*[text() = '" + selectorName + "']]";

		// capture the selector
		selenium.captureElementScreenshot(xpath, picName);
	}

	@Action
	public void viTakePicOfICSHorPopList(String picName) {
		selenium.captureElementScreenshot(viLevelPopupList, picName);
	}

	@Action
	public void viWaitForLoadingDataDisappear() {
		try {
			// A fixed one-second sleep comes first. An interrupt is only printed, and catching it
			// clears the thread's interrupt flag.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// check to see whether the wait box is displayed or not
		if (selenium
				.isElementPresent(viWaitBox1.replace("${text}", "block"))) {

			// then wait until the wait box is not displayed
			waitForElementPresent(viWaitBox1.replace("${text}", "none"));
		}
	}

	@Action
	public void waitForElementPresent(String locator) {
		// default_timeout is compared with currentTimeMillis, so it is read as milliseconds. When
		// it runs out the loop ends and the method returns without any error.
		long timeout = DefaultSelenium.default_timeout;
		long start = System.currentTimeMillis();
		while (start + timeout > System.currentTimeMillis()) {
			if (selenium.isElementPresent(locator)) {
				break;
			}
			// Polls presence with a pause(50) between checks until the locator is found.
			pause(50);
		}
	}

}
