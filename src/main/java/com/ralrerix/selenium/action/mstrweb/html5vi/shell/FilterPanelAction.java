/*
 * Drives the filter panel of a browser-based visual insight page through Selenium locators. It
 * adds, removes and reorders filters, opens panel and per-filter menus, and sets values in check
 * lists, drop-downs, search boxes, calendars, sliders and metric qualification boxes. Most filters
 * are found by passing the filter name to datasetPanelAction.checkFindNameTransfer and appending
 * XPath steps that reach the enclosing portlet or a following control. Most actions first wait
 * through fpWaitTooltipDisappear, and many end with commonAction.waitForLoadingDisappear, so they
 * can be chained in sequence. getInstance keeps one shared instance, tied to the WebTest it was
 * built for.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

/**
 * Extends MSTRWeb, from which the selenium field, getLogger and pause used throughout are
 * inherited.
 */
public class FilterPanelAction extends MSTRWeb {

	/**
	 * Helper for loading waits, blank-transfer locators, drags, key presses and page captures.
	 */
	CommonAction commonAction;

	/**
	 * Supplies checkFindNameTransfer, the starting locator for a filter by name, and the dataset
	 * element locators used as drag sources.
	 */
	DatasetPanelAction datasetPanelAction;

	/**
	 * Kept so getInstance can tell whether the cached instance belongs to the caller's WebTest.
	 */
	WebTest webTest;

	/**
	 * One cached instance shared by all callers, replaced whenever a WebTest not equal to the
	 * cached one asks.
	 */
	private static FilterPanelAction filterInstance = null;

	/**
	 * Both helpers are obtained through their own getInstance methods for the same WebTest.
	 */
	public FilterPanelAction(WebTest webTest) {
		super(webTest);
		this.commonAction = CommonAction.getInstance(webTest);
		this.datasetPanelAction = DatasetPanelAction.getInstance(webTest);
		this.webTest = webTest;
	}

	/**
	 * Builds and caches a new instance when none exists yet or the cached one's WebTest is not
	 * equal to the argument, dropping the previous one; otherwise the cached instance is returned.
	 */
	public static FilterPanelAction getInstance(WebTest webTest) {

		if (filterInstance == null || !webTest.equals(filterInstance.webTest)) {
			filterInstance = new FilterPanelAction(webTest);
		}
		return filterInstance;

	}

	/**
	 * Right-clicks the dataset panel element, picks the Add to Filter link from its context menu
	 * and waits for loading to end.
	 */
	@Action
	public void fpAddFilterFromDatasetPanel(String datasetName,
			String objectName) {
		fpWaitTooltipDisappear();
		String xPath = datasetPanelAction.getDatasetElementLocator(datasetName,
				objectName);
		getLogger().output_info("Get element XPath done");

		selenium.contextMenu(xPath);
		getLogger().output_info("Trigger context menu done");

		selenium.click("link=Add to Filter");
		getLogger().output_info("Click add to filter done_[Action Finish]");

		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Opens the panel menu's Add Filters editor, clicks each listed name in its popup, then
	 * confirms with OK. The input is split on commas without trimming, so "A, B" looks for " B"
	 * with a leading space, and an empty string yields one empty name.
	 */
	@Action
	// objectName holds comma-separated object names to toggle
	public void fpAddDeleteFilterFromFilterPanel(String objectName) {
		fpWaitTooltipDisappear();
		// fpPanelContextMenu already ends with a loading wait, so the popup clicks below start
		// only after that wait.
		fpPanelContextMenu("Add Filters");

		String[] parameter = objectName.split(",");
		for (String element : parameter) {
			String temp = "//div[@class='mstrmojo-ui-MenuEditor showFilters mstrmojo-ui-MenuPopup']//span[text()='${text}']";
			// Each name fills the ${text} placeholder through checkLocatorTransferBlank. The popup
			// is matched by its full class attribute, so an extra class on it would stop the
			// match.
			selenium.click(commonAction.checkLocatorTransferBlank(temp, element));
		}
		getLogger().output_info("Choose elements done");
		// The ${text} replace applies only to the second string literal before concatenation,
		// giving a locator for the OK div inside the same popup.
		selenium.click("//div[@class='mstrmojo-ui-MenuEditor showFilters mstrmojo-ui-MenuPopup']"
				+ "//div[text()='${text}']".replace("${text}", "OK"));
		getLogger().output_info("Click OK button done_[Action Finish]");

		commonAction.waitForLoadingDisappear();
	}

	/**
	 * With an empty filterName the element is dropped at the panel's centre. Otherwise it is
	 * dropped on the named filter's portlet, at its top for "top" or on its bottom splitter handle
	 * for "bottom". Any other position leaves both Y offsets at 0.
	 */
	@Action
	public void fpDnDToFilterPanel(String dsName, String dsEleName,
			String filterName, String posiztion) {
		fpWaitTooltipDisappear();
		String dragLocator = datasetPanelAction.getDatasetElementLocator(
				dsName, dsEleName);
		String dropLocator = "";

		float offSetXstart = 0F;
		float offSetYstart = 0F;
		float offSetXend = 0F;
		float offSetYend = 0F;

		// Every branch grabs the dragged element at half its width.
		offSetXstart = (selenium.getElementWidth(dragLocator)).floatValue() / 2;
		// Example for the empty case: a 100x20 source and a 300x400 panel give offsets (50,10) to
		// (150,200).
		if ("".equals(filterName)) {
			dropLocator = "//div[@class='mstrmojo-DocPanel mstrmojo-VIFilterPanel']";

			offSetYstart = (selenium.getElementHeight(dragLocator)).floatValue() / 2;

			offSetXend = (selenium.getElementWidth(dropLocator)).floatValue() / 2;
			offSetYend = (selenium.getElementHeight(dropLocator)).floatValue() / 2;
		} else {
			dropLocator = datasetPanelAction
					.checkFindNameTransfer(filterName)
					+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']";

			offSetXend = (selenium.getElementWidth(dropLocator)).floatValue() / 2;
			// For "top", the start Y is minus half the source height, e.g. -10 for a 20-pixel
			// element, and the end Y offset is fixed at 1.
			if ("top".equalsIgnoreCase(posiztion)) {
				offSetYstart = -(selenium.getElementHeight(dragLocator)
						.floatValue()) / 2;
				offSetYend = 1;
			} else if ("bottom".equalsIgnoreCase(posiztion)) {
				offSetYstart = (selenium.getElementHeight(dragLocator))
						.floatValue() / 2;

				// For "bottom", the drop target narrows to the splitter handle inside the portlet,
				// and the end Y is that handle's height minus 1, e.g. 5 for a 6-pixel handle.
				// offSetXend stays the value measured on the whole portlet.
				dropLocator += "//div[@class='mstrmojo-VIPanel-handle splitter h']";
				offSetYend = (selenium.getElementHeight(dropLocator))
						.floatValue() - 1;
			}
		}

		commonAction.dragToObject(dragLocator, dropLocator, offSetXstart,
				offSetYstart, offSetXend, offSetYend);
	}

	/**
	 * Drags a filter onto the dataset objects area. Start offsets are the centre of the filter's
	 * name element. The end X is half the dataset area's width, while the end Y reuses the start Y
	 * rather than the area's height.
	 */
	@Action
	public void fpDnDToRemove(String filterName) {
		fpWaitTooltipDisappear();
		String dragLocator = datasetPanelAction
				.checkFindNameTransfer(filterName);
		String dropLocator = "css=div.mstrmojo-VIDatasetObjects";

		float offSetXstart = (selenium.getElementWidth(dragLocator))
				.floatValue() / 2;
		float offSetYstart = (selenium.getElementHeight(dragLocator))
				.floatValue() / 2;
		float offSetXend = (selenium
				.getElementWidth("css=div.mstrmojo-VIDatasetObjects"))
				.floatValue() / 2;
		float offSetYend = offSetYstart;

		commonAction.dragToObject(dragLocator, dropLocator, offSetXstart,
				offSetYstart, offSetXend, offSetYend);
	}

	/**
	 * Places filterName1 at the top or bottom of filterName2's portlet, with the same offset rules
	 * as the filter-targeted branch of fpDnDToFilterPanel. Other position values keep both Y
	 * offsets at 0.
	 */
	@Action
	public void fpDnDChangeOrder(String filterName1, String filterName2,
			String posiztion) {
		fpWaitTooltipDisappear();
		float offSetXstart = 0F;
		float offSetYstart = 0F;

		float offSetXend = 0F;
		float offSetYend = 0F;

		String dragLocator = datasetPanelAction
				.checkFindNameTransfer(filterName1);
		String dropLocator = datasetPanelAction
				.checkFindNameTransfer(filterName2)
				+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']";

		offSetXstart = (selenium.getElementWidth(dragLocator)).floatValue() / 2;

		offSetXend = (selenium.getElementWidth(dropLocator)).floatValue() / 2;

		if ("top".equalsIgnoreCase(posiztion)) {

			offSetYstart = -(selenium.getElementHeight(dragLocator)
					.floatValue()) / 2;

			offSetYend = 1;
		} else if ("bottom".equalsIgnoreCase(posiztion)) {

			offSetYstart = (selenium.getElementHeight(dragLocator))
					.floatValue() / 2;

			// The end Y is measured on the splitter handle, while offSetXend was already taken
			// from the full portlet before this append.
			dropLocator += "//div[@class='mstrmojo-VIPanel-handle splitter h']";
			offSetYend = (selenium.getElementHeight(dropLocator)).floatValue() - 1;

		}

		commonAction.dragToObject(dragLocator, dropLocator, offSetXstart,
				offSetYstart, offSetXend, offSetYend);
	}

	/**
	 * Matches any div whose class contains mstrmojo-Button-text and whose text is exactly Apply,
	 * then waits for loading.
	 */
	@Action
	/**
	 * click apply button to refresh
	 */
	public void fpApply() {
		fpWaitTooltipDisappear();
		String temp = "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']";
		selenium.click(temp.replace("${text}", "Apply"));
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Uses the panel menu's Clear All Selections item; the tooltip and loading waits happen inside
	 * fpPanelContextMenu.
	 */
	@Action
	public void fpReset() {
		fpPanelContextMenu("Clear All Selections");
	}

	/**
	 * The menu trigger is found with a class-only CSS locator that has no text condition. The item
	 * link is built from menuName through checkLocatorTransferBlank. fpReset,
	 * fpAddDeleteFilterFromFilterPanel and fpCheckHelpByPic all go through here.
	 */
	@Action
	/**
	 * Open the FilterPanel context menu and click the given menu item
	 */
	public void fpPanelContextMenu(String menuName) {
		fpWaitTooltipDisappear();
		selenium.click("css=div.mstrmojo-Button-text");
		getLogger().output_info("Trigger filter panel context menu done");

		selenium.click(commonAction.checkLocatorTransferBlank(
				"//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]//a[text()='${text}']",
				menuName));
		getLogger().output_info("Click " + menuName + " done_[Action Finish]");

		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Clicks the icn div in the small title bar that is an ancestor of the filter's name, then the
	 * menu link named menuName. fpChangeDisplayStyle, fpTopNRank and fpSetTargetOfOneFilter start
	 * here.
	 */
	@Action
	/**
	 * Trigger Context Menu On Certain Filter
	 * 
	 */
	public void fpFilterContextMenu(String filterName, String menuName) {
		fpWaitTooltipDisappear();
		selenium.click(datasetPanelAction.checkFindNameTransfer(filterName)
				+ "/ancestor::"
				+ "div[contains(@class, 'mstrmojo-VITitleBar small')]//div[@class='icn']");
		getLogger().output_info("Trigger one filter context menu done");

		selenium.click(commonAction.checkLocatorTransferBlank(
				"//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]//a[text()='${text}']",
				menuName));
		getLogger().output_info("Click " + menuName + " button done_[Action Finish]");

		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Steps from the filter's name to its parent, then to a preceding sibling left-toolbar div,
	 * and clicks the image inside it. The same click serves both expand and collapse.
	 */
	@Action
	public void fpExpandCollapseOneFilter(String filterName) {
		fpWaitTooltipDisappear();
		selenium.click(datasetPanelAction.checkFindNameTransfer(filterName)
				+ "/parent::*/preceding-sibling::"
				+ "div[@class='left-toolbar']//div[@class='mstrmojo-Image']");
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * kind must equal the link text of an entry shown after Display Style, because it is used as a
	 * "link=" locator.
	 */
	@Action
	public void fpChangeDisplayStyle(String filterName, String kind) {
		fpWaitTooltipDisappear();
		fpFilterContextMenu(filterName, "Display Style");
		selenium.click("link=" + kind);
		getLogger().output_info("Click " + kind + " button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Only the span part goes through checkLocatorTransferBlank; the topRank popup prefix is
	 * prepended afterwards, so rankBy is matched as a span text inside that popup.
	 */
	@Action
	public void fpTopNRank(String filterName, String rankBy) {
		fpWaitTooltipDisappear();
		fpFilterContextMenu(filterName, "Filter by Rank");
		getLogger().output_info("Click Filter by Rank menu done");

		String temp = "//div[@class='mstrmojo-ui-MenuEditor topRank mstrmojo-ui-MenuPopup']"
				+ commonAction.checkLocatorTransferBlank("//span[text()='${text}']", rankBy);
        selenium.click(temp);
        getLogger().output_info("Choose Rank By done_[Action Finish]");

		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Follows the same flow as fpAddDeleteFilterFromFilterPanel, but in one filter's targets popup
	 * and confirmed with Apply. targetsName is split on commas without trimming.
	 */
	@Action
	public void fpSetTargetOfOneFilter(String filterName, String targetsName) {
		fpWaitTooltipDisappear();
		fpFilterContextMenu(filterName, "Select Targets");
		getLogger().output_info("Click Select Targets menu done");

		String[] parameter = targetsName.split(",");
		for (String element : parameter) {
			String temp = "//div[@class='mstrmojo-ui-MenuEditor mstrmojo-vi-FilterBox-targets mstrmojo-ui-MenuPopup']"
					+ "//span[text()='${text}']";
			selenium.click(commonAction.checkLocatorTransferBlank(temp, element));
		}
		getLogger().output_info("Choose targets done");
		selenium.click("//div[@class='mstrmojo-ui-MenuEditor mstrmojo-vi-FilterBox-targets mstrmojo-ui-MenuPopup']"
				+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Apply"));
		getLogger().output_info("Click Apply button done_[Action Finish]");

		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Clicks the span whose text is elementName anywhere within the filter's portlet, so one
	 * locator serves both check box and radio lists.
	 */
	@Action
	public void fpChangeElementCheckRadio(String filterName, String elementName) {
		fpWaitTooltipDisappear();
		String elementLocator = commonAction
				.checkLocatorTransferBlank(
						datasetPanelAction.checkFindNameTransfer(filterName)
								+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"+"//span[text()='${text}']",
						elementName);

		selenium.click(elementLocator);
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Clicks the "only" span beside an element. The first attempt inserts the raw name; if that
	 * element is not present, the name goes through commonAction.transferBlank and the locator is
	 * rebuilt once. If the second form is also absent, click is still called with it.
	 */
	@Action
	public void fpClickOnlyInCheckBox(String filterName, String elementName) {
		fpWaitTooltipDisappear();
		String elementLocator = datasetPanelAction
				.checkFindNameTransfer(filterName)
				+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
				+ "//span[text()='${text}']".replace("${text}", elementName)
				+ "/parent::*"
				+ "//span[@class='${text}']".replace("${text}", "only");
		// retry with blanks transferred when the plain name is not found
		if (!selenium.isElementPresent(elementLocator)) {
			elementName = commonAction.transferBlank(elementName);
			elementLocator = datasetPanelAction
					.checkFindNameTransfer(filterName)
					+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
					+ "//span[text()='${text}']".replace("${text}", elementName)
					+ "/parent::*"
					+ "//span[@class='${text}']".replace("${text}", "only");
		}
		selenium.click(elementLocator);
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Sends yourInput to an input matched by //input inside the filter's portlet, then waits for
	 * loading.
	 */
	@Action
	public void fpSearchInCheckRadio(String filterName, String yourInput) {
		fpWaitTooltipDisappear();
		selenium.sendKeys(
				datasetPanelAction.checkFindNameTransfer(filterName)
						+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
						+ "//input", yourInput);
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Clicks the search box selector following the filter and types into its portlet's input, then
	 * picks a suggestion. The suggestion locator uses contains(text(), ...), so a list item whose
	 * text only includes the value can match.
	 */
	@Action
	public void fpChangeSearchBoxFilter(String filterName, String yourInput, String yourElement) {
		fpWaitTooltipDisappear();
		selenium.click(datasetPanelAction.checkFindNameTransfer(filterName) + "/following::"
						+ "div[contains(@class, 'mstrmojo-ListBase mstrmojo-SimpleObjectInputBox mstrmojo-SearchBoxSelector mstrmojo-scrollbar-host')]");
		selenium.sendKeys(
				datasetPanelAction.checkFindNameTransfer(filterName)
						+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
						+ "/descendant::input", yourInput);
		getLogger().output_info("input done");

		String elementLocator = "//div[@class='mstrmojo-ListBase mstrmojo-suggest-list']"
						+ "/descendant::div[contains(@class, 'item') and contains(text(), '${encode}')]";
		selenium.click(commonAction.checkLocatorTransferBlank(elementLocator, yourElement));

		getLogger().output_info("Choose element done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Opens the pulldown that follows the filter's name, then clicks an item following the filter
	 * whose text equals elementName.
	 */
	@Action
	/**
	 *single check
	 */
	public void fpChangeDropDownFilter(String filterName, String elementName) {
		fpWaitTooltipDisappear();
		selenium.click(
				datasetPanelAction.checkFindNameTransfer(filterName) + "/following::" +
						"div[contains(@class, 'mstrmojo-ui-Pulldown-text')]");
		getLogger().output_info("Trigger drop down list done");

		String elementLocator = "div[contains(@class, 'item') and text()='${text}']";

		selenium.click(commonAction.checkLocatorTransferBlank(datasetPanelAction
				.checkFindNameTransfer(filterName) + "/following::" + elementLocator,
				elementName));

		getLogger().output_info("Choose element done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Opens the pulldown, clicks every comma-separated element, then presses OK in the visible
	 * popup widget.
	 */
	@Action
	/**
	 * multi check
	 */
	public void fpMultiDropDownFilter(String filterName, String elementName) {
		fpWaitTooltipDisappear();
		selenium.click(datasetPanelAction.checkFindNameTransfer(
				filterName) + "/following::" +
				"div[contains(@class, 'mstrmojo-ui-Pulldown-text')]");
		getLogger().output_info("Trigger drop down list done");

		String[] parameter = elementName.split(",");
		for (String element : parameter) {
			String elementLocator = datasetPanelAction.checkFindNameTransfer(
					filterName) + "/following" + "//span[text()='${text}']".replace("${text}", element).replace("//", "::");
			// Same fallback as fpClickOnlyInCheckBox: a name not found as given is retried once
			// after transferBlank.
			if (!selenium.isElementPresent(elementLocator)){
				element = commonAction.transferBlank(element);
				elementLocator = datasetPanelAction.checkFindNameTransfer(
						filterName) + "/following" + "//span[text()='${text}']".replace("${text}", element).replace("//", "::");
			}
			selenium.click(elementLocator);
		}
		getLogger().output_info("Choose element done");

		// Only a popup widget whose style contains display: block is targeted, so a hidden popup
		// with the same classes is skipped.
		selenium.click("//div[contains(@class, 'mstrmojo-ui-PopupWidget') and contains(@style, 'display: block')]"
				+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		getLogger().output_info("Click OK done_[Action Finish]");

		commonAction.waitForLoadingDisappear();
	}

	/**
	 * fromTo is compared case-insensitively against From and To. Any other value types nothing but
	 * still waits for loading.
	 */
	@Action
	public void fpCalendarInput(String filterName, String fromTo, String yourDate) {
		fpWaitTooltipDisappear();
		String temp;
		if ("From".equalsIgnoreCase(fromTo)) {
			temp = datasetPanelAction.checkFindNameTransfer(filterName)
					+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
					+ "//div[@class='mstrmojo-Box ${text}']".replace("${text}",
							"from-box");
			// When the empty-state input exists it is clicked first. The typing locator needs the
			// class attribute to equal exactly 'mstrmojo-DateTextBox-input', which the empty-state
			// input's class does not.
			if (selenium.isElementPresent(temp
					+ "//input[@class='mstrmojo-DateTextBox-input mstrmojo-empty']")) {
				selenium.click(temp
						+ "//input[@class='mstrmojo-DateTextBox-input mstrmojo-empty']");
			}
			selenium.type(temp + "//input[@class='mstrmojo-DateTextBox-input']",
					yourDate);
		}
		if ("To".equalsIgnoreCase(fromTo)) {
			temp = datasetPanelAction.checkFindNameTransfer(filterName)
					+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
					+ "//div[@class='mstrmojo-Box ${text}']".replace("${text}",
							"to-box");
			if (selenium.isElementPresent(temp
					+ "//input[@class='mstrmojo-DateTextBox-input mstrmojo-empty']")) {
				selenium.click(temp
						+ "//input[@class='mstrmojo-DateTextBox-input mstrmojo-empty']");
			}
			selenium.type(temp + "//input[@class='mstrmojo-DateTextBox-input']",
					yourDate);

		}
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Clicks the calendar icon of the from or to box, then passes yourDate to
	 * commonAction.setCalendarEditor. For other fromTo values no icon is clicked, but
	 * setCalendarEditor is still called.
	 */
	@Action
	public void fpCalendarChoose(String filterName, String fromTo, String yourDate) {
		fpWaitTooltipDisappear();
		if ("From".equalsIgnoreCase(fromTo)) {
			selenium.click(datasetPanelAction.checkFindNameTransfer(filterName)
					+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
					+ "//div[@class='mstrmojo-Box ${text}']".replace("${text}",
							"from-box")
					+ "//div[@class='mstrmojo-DateTextBox-icon']");
		}
		if ("To".equalsIgnoreCase(fromTo)) {
			selenium.click(datasetPanelAction.checkFindNameTransfer(filterName)
					+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
					+ "//div[@class='mstrmojo-Box ${text}']".replace("${text}",
							"to-box")
					+ "//div[@class='mstrmojo-DateTextBox-icon']");
		}
		getLogger().output_info("Trigger calendar editor done");

		commonAction.setCalendarEditor(yourDate);
	}

	/**
	 * The dropdown is changed only when dropdownOption is non-empty, and the method returns when
	 * knob and percentage are both empty. percentage is a fraction of the track width read by
	 * Float.parseFloat, so an empty percentage with a non-empty knob throws NumberFormatException
	 * in dragSlider.
	 */
	@Action
	public void fpSliderFilterByDrag(String filterName, String dropdownOption,
			String knob, String percentage) {
		fpWaitTooltipDisappear();
		if (!"".equals(dropdownOption)) {
			fpChooseDropDownInMetricFilter(filterName, dropdownOption);
		}
		
		if ("".equals(knob) && "".equals(percentage)) {
			return;
		}
		
		String locator = datasetPanelAction.checkFindNameTransfer(filterName)
				+ "/following::div[@class='cont']";
		
		dragSlider(locator, knob, percentage);
	}

	/**
	 * Picks knob t1 for "Left" and t3 for any other value, and clicks it twice. It then types
	 * input into the text box of the visible slider tooltip and presses Enter. Returns early when
	 * both knob and input are empty.
	 */
	@Action
	public void fpSliderFilterByInput(String filterName, String dropdownOption,
			String knob, String input) {
		fpWaitTooltipDisappear();
		if (!"".equals(dropdownOption)) {
			fpChooseDropDownInMetricFilter(filterName, dropdownOption);
		}
		
		if ("".equals(knob) && "".equals(input)) {
			return;
		}

		String locator = datasetPanelAction.checkFindNameTransfer(filterName)
				+ "/following::div[@class='cont']";

		if ("Left".equalsIgnoreCase(knob)) {
			locator += "//div[@class='t1']";
		} else {
			locator += "//div[@class='t3']";
		}
		selenium.click(locator);
		selenium.click(locator);
		
		selenium.type("//div[contains(@class, 'mstrmojo-Popup edvl mstrmojo-Tooltip mstrmojo-VISlider vi-regular vi-tooltip-V') " +
				"and contains(@style, 'display: block')]//input[contains(@class, 'mstrmojo-TextBox')]", input);
		commonAction.pressEnterKey();
		getLogger().output_info("Input to tooltip done_[Action Finish]");

		commonAction.waitForLoadingDisappear();
	}

	/**
	 * An empty percentage means only the dropdown, if given, is changed.
	 */
	@Action
	public void fpSliderFilterByClick(String filterName, String dropdownOption,
			String percentage) {
		fpWaitTooltipDisappear();
		if (!"".equals(dropdownOption)) {
			fpChooseDropDownInMetricFilter(filterName, dropdownOption);
		}
		
		if ("".equals(percentage)) {
			return;
		}

		String prelocator = datasetPanelAction.checkFindNameTransfer(filterName)
				+ "/following::" + "div[@class='cont']";
		
		clickSlider(prelocator, percentage);
	}

	/**
	 * Chooses the qualification option, then types inputNumber if it is non-empty. For an option
	 * containing "between" in any case, the split gives the lower and upper values. A value
	 * without a comma makes parameter[1] throw ArrayIndexOutOfBoundsException.
	 */
	@Action
	// for "between" options, inputNumber holds two comma-separated numbers
	public void fpMetricQualification(String filterName, String dropdownOption,
			String inputNumber) {
		fpWaitTooltipDisappear();
		fpChooseDropDownInMetricFilter(filterName, dropdownOption);
		if (!"".equals(inputNumber)) {
			if (dropdownOption.toLowerCase().contains("between")) {
				String[] parameter = inputNumber.split(",");
				selenium.type(datasetPanelAction.checkFindNameTransfer(filterName)
						+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
						+ "//input[contains(@class, 'mstrmojo-TextBox')]", parameter[0]);
				// A loading wait separates the two typings.
				commonAction.waitForLoadingDisappear();
				selenium.type(datasetPanelAction.checkFindNameTransfer(filterName)
						+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
						+ "//input[contains(@class, 'mstrmojo-TextBox')]"
						+ "/following" + "//input[contains(@class, 'mstrmojo-TextBox')]".replace("//", "::"), parameter[1]);
				getLogger().output_info("Input number done");
			} else {
				selenium.type(datasetPanelAction.checkFindNameTransfer(filterName)
								+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
								+ "//input[contains(@class, 'mstrmojo-TextBox')]",inputNumber);
				getLogger().output_info("Input number done");
			}
		}
		getLogger().output_info("Done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Opens Help from the panel menu and pauses 20000. It then selects the window at index 1 of
	 * getAllWindowTitles and captures that page. With fewer than two windows the index throws
	 * ArrayIndexOutOfBoundsException. That window remains selected afterwards.
	 */
	@Action
	public void fpCheckHelpByPic(String picName) {
		fpPanelContextMenu("Help");
		pause(20000);
		selenium.selectWindow(selenium.getAllWindowTitles()[1]);
		commonAction.takePicOfPage(picName);
	}

	/**
	 * The value "##FilterPanel##" opens the panel-level menu, and any other filterName opens that
	 * filter's menu. An empty secondLevel captures the first-level menu container. Otherwise the
	 * item is clicked, and either the visible MenuPopup or, when none is visible, the menu list
	 * styled top: 0px is captured.
	 */
	@Action
	public void fpCheckMenuByPic(String filterName, String secondLevel,
			String picName) {
		if ("##FilterPanel##".equals(filterName)) {
			fpWaitTooltipDisappear();
			selenium.click("css=div.mstrmojo-Button-text");
			getLogger().output_info("Trigger filter panel context menu done");
		} else {
			fpWaitTooltipDisappear();
			selenium.click(datasetPanelAction.checkFindNameTransfer(filterName)
					+ "/ancestor::"
					+ "div[contains(@class, 'mstrmojo-VITitleBar small')]//div[@class='icn']");
			getLogger().output_info("Trigger one filter context menu done");
		}

		if ("".equals(secondLevel)) {
			selenium.captureElementScreenshot(
					"//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]",
					picName);
			getLogger().output_info("Take pic of 1st level menu done");
		} else {
			selenium.click(commonAction.checkLocatorTransferBlank(
					"//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]//a[text()='${text}']",
					secondLevel));
			if (selenium
					.isElementPresent("//div[contains(@class, 'mstrmojo-ui-MenuPopup') "
							+ "and contains(@style, 'display: block')]")) {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ui-MenuPopup') "
								+ "and contains(@style, 'display: block')]",
						picName);
			} else {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]",
						picName);
			}
			getLogger().output_info("Take pic of 2nd level menu done");
		}
		// The menu is dismissed by pressing and releasing the same Filter-based text locator. This
		// action ends without a loading wait.
		selenium.mouseDown("text=div[.]${title}[1]".replace("${title}", "Filter"));
		selenium.mouseUp("text=div[.]${title}[1]".replace("${title}", "Filter"));
		getLogger().output_info("Cancel menu_[Action Finish]");

	}

	/**
	 * Checks for the visible warning tooltip and pauses 6000 between checks. It returns only once
	 * the tooltip is absent, with no limit on the number of checks.
	 */
	public void fpWaitTooltipDisappear(){
		while (selenium.isElementPresent("//div[@class='mstrmojo-Tooltip vi-warning vi-tooltip-V mojo-theme-light' " +
				"and contains(@style, 'visible')]")){
			pause(6000);
		}
	}

	/**
	 * Opens the pulldown in the filter's portlet, clicks the item equal to dropdownOption in the
	 * visible popup list, then waits. It is shared by the three slider actions and
	 * fpMetricQualification.
	 */
	private void fpChooseDropDownInMetricFilter(String filterName,
			String dropdownOption) {
		selenium.click(datasetPanelAction.checkFindNameTransfer(filterName)
				+ "/ancestor::div[@class='mstrmojo-VIPanel mstrmojo-VIPanelPortlet']"
				+ "//div[@class='mstrmojo-ui-Pulldown-text']");
		getLogger().output_info("Trigger drop down list done");

		String temp = "//div[@class='mstrmojo-PopupList ctrl-popup-list mstrmojo-scrollbar-host' and contains(@style, 'display: block')]"
				+ "//div[contains(@class, 'item') and text()='${text}']";
        selenium.click(commonAction.checkLocatorTransferBlank(temp, dropdownOption));

        getLogger().output_info("Choose option in drop down list done");
        commonAction.waitForLoadingDisappear();
	}

	/**
	 * Drags a knob horizontally so that its left edge reaches the given fraction of the bk track,
	 * then waits for loading.
	 */
	public void dragSlider(String locator, String knob, String percentage) {
		float sliderWidth = (selenium.getElementWidth(locator
				+ "//div[@class='bk']")).floatValue();

		float sliderLeftPosition = (selenium.getElementPositionLeft(locator
				+ "//div[@class='bk']")).floatValue();

		if ("Left".equalsIgnoreCase(knob)) {
			locator += "//div[@class='t1']";
		} else {
			locator += "//div[@class='t3']";
		}

		float startX = (selenium.getElementPositionLeft(locator)).floatValue();

		// Example: a track of width 200 at left 100 with percentage "0.25" gives endX 150. With
		// the knob at 180, delta is -30 and the string reads "180.0,0,-30.0,0", because float
		// concatenation prints ".0".
		float endX = sliderWidth * Float.parseFloat(percentage)
				+ sliderLeftPosition;
		float delta = endX - startX;

		String dragToStr = "${startX},${startY},${deltaX},${deltaY}";

		dragToStr = dragToStr.replace("${startX}", startX + "")
				.replace("${startY}", "0").replace("${deltaX}", delta + "")
				.replace("${deltaY}", "0");
		selenium.dragAndDrop(locator, dragToStr);

		getLogger().output_info("Drag knob done");
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Clicks the bk track at a fraction of its width. The track is split into left, middle and
	 * right click areas, and the click goes to whichever area holds the target.
	 */
	public void clickSlider(String locator, String percentage) {
		String sliderlocator = locator + "//div[@class='bk']";
		String middleClickArea = locator
				+ "//div[@class='bk']".replace("'bk'", "'bk middle'");
		String leftClickArea = locator
				+ "//div[@class='bk']".replace("'bk'", "'bk left'");
		String rightClickArea = locator
				+ "//div[@class='bk']".replace("'bk'", "'bk right'");

		float sliderWidth = (selenium.getElementWidth(sliderlocator))
				.floatValue();
		float sliderLeftPosition = (selenium.getElementPositionLeft(sliderlocator))
				.floatValue();
		float sliderHeight = selenium.getElementHeight(sliderlocator)
				.floatValue();

		// leftKnobX is where the left area ends and rightKnobX is where the middle area ends, both
		// measured from the track's left position.
		float leftKnobX = sliderLeftPosition
				+ selenium.getElementWidth(leftClickArea).floatValue();
		float rightKnobX = leftKnobX
				+ selenium.getElementWidth(middleClickArea).floatValue();
		float targetX = sliderLeftPosition + sliderWidth
				* Float.parseFloat(percentage);
		float X;
		// Half the track height is used as the click Y for all three areas.
		float Y = sliderHeight / 2;

		// click inside whichever area (left, right or middle) holds the target
		if (targetX < leftKnobX) {
			// The left area starts at the track's left edge, so the offset inside it equals width
			// times percentage.
			X = sliderWidth * Float.parseFloat(percentage);
			selenium.clickAt(leftClickArea, X + "," + Y);
		} else if (targetX > rightKnobX) {
			// Example: a track at 100 with width 200, a left area of 50 and a middle of 100 give
			// boundaries 150 and 250. "0.9" puts targetX at 280, so the right area is clicked at
			// 30. A target exactly on a boundary falls to the middle branch.
			X = targetX - rightKnobX;
			selenium.clickAt(rightClickArea, X + "," + Y);
		} else {
			X = targetX - leftKnobX;
			selenium.clickAt(middleClickArea, X + "," + Y);
		}

		getLogger().output_info("Click on slider done");
		commonAction.waitForLoadingDisappear();
	}

}
