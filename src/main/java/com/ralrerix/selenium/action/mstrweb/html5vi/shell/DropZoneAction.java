/*
 * Automates the drop-zone panels of a visualization editor through a Selenium-style driver:
 * clearing and swapping panels, picking options from element context menus, filling the dialogs
 * those menus open, dragging elements between zones or out of them, multi-selecting, and taking
 * screenshots of menus. Most actions first resolve an element with getDZElementLocator, which
 * builds on getDZLocator. Both lookups try the name as given and fall back to a
 * CommonAction.transferBlank form when nothing matches. Context-menu actions open the menu through
 * dzClickContextMenu and then work on whatever it shows. Many of them end by waiting for the
 * loading indicator to disappear. getInstance keeps one cached object per WebTest, and that object
 * holds a shared CommonAction helper.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;
import com.ralrerix.selenium.utils.ParameterUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DropZoneAction extends MSTRWeb {

	/**
	 * Shared helper for pulldowns, context menus, key presses, dragging and loading waits; it is
	 * fetched once per instance in the constructor.
	 */
	CommonAction commonAction;
	/**
	 * Kept so getInstance can tell whether the cached object belongs to the WebTest it is asked
	 * for.
	 */
	WebTest webTest;

	public DropZoneAction(WebTest webTest) {
		super(webTest);
		this.commonAction = CommonAction.getInstance(webTest);
		this.webTest = webTest;
	}

	/**
	 * Holds at most one instance at a time; a request for a different WebTest replaces it.
	 */
	private static DropZoneAction dropzoneInstance = null;
	
	public static DropZoneAction getInstance(WebTest webTest) {
		// A new object is built when none exists or when the stored WebTest is not equal to the
		// one given, so alternating between two tests rebuilds it on every switch.
		if (dropzoneInstance == null || !webTest.equals(dropzoneInstance.webTest)) {
			dropzoneInstance = new DropZoneAction(webTest);
		}
		return dropzoneInstance;
	}

	@Action
	public void dzPanelClearAll() {
		// contains(@class, ' clearall') needs a space before "clearall" in the class attribute, so
		// the match fails when clearall is the first class token; the swap locator below has the
		// same rule.
		final String clearAll = "//div[contains(@class, 'mstrmojo-VIVizEditor')]//div[contains(@class, ' clearall')]";
		selenium.click(clearAll);
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzPanelSwap() {
		final String swap = "//div[contains(@class, 'mstrmojo-VIVizEditor')]//div[contains(@class, ' swap')]";
		selenium.click(swap);
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzClickContextMenu(final String dzName, final String eleName, final String option) {
		// Right-clicks the span that getDZElementLocator finds, so eleName may carry the "##n"
		// index for duplicated names.
		selenium.contextMenu(getDZElementLocator(dzName, eleName));
		getLogger().output_info("Right click on drop zone element to see context menu");
		// The option text goes unchanged to CommonAction.selectContextMenu, which picks the entry
		// in the open menu.
		commonAction.selectContextMenu(option);
		getLogger().output_info("Select the option " + option + "_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzVisualThresholds(final String dzName, final String eleName, final String settings) throws JSONException {
		
		// The menu is opened before the JSON is parsed, so malformed settings throw JSONException
		// with the dialog already open.
		this.dzClickContextMenu(dzName, eleName, "Thresholds...");

		// Recognized keys are type, image, color, reversed, metric, operator and "break by". Each
		// key that is present drives one control, and a missing key leaves that control as it is.
		final JSONObject json = new JSONObject(settings);
		// Anchors on the last visible modal editor, then on the label whose text replaces
		// ${label}, and ends in the following:: axis so callers add a node test. For example,
		// "Color:" plus the pulldown test picks the first pulldown after that label.
		final String baseLocator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
				+ "//div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::";

		String thresholdLocator = "";
		// thresholdLocator stays anchored on "Thresholds Type:" and is used again in the reversed
		// step to read the selected item's class.
		thresholdLocator = ParameterUtils.parseParameter(baseLocator, "Thresholds Type:");
		
		if (json.has("type")) {
			// Finds the span whose text equals the type value and clicks its enclosing item div,
			// so the whole option is the click target.
			this.selenium.click(
					ParameterUtils.parseParameter(
							thresholdLocator + "span[text()='${text}']" 
									+ "/ancestor::" + "div[contains(@class, 'item')]",
							json.getString("type")));
			this.getLogger().output_info("Select " + json.getString("type"));
		}
		
		String dropDownLocator = "";
		dropDownLocator = ParameterUtils.parseParameter(baseLocator , "Images:");
		if (json.has("image")) {
			// The pulldown must be opened first so its option list exists before the option
			// locator is resolved.
			this.selenium.click(dropDownLocator + "div[" + "contains(@class, 'mstrmojo-ui-Pulldown-text')" + "]");
			this.getLogger().output_info("Click the dropdown selector to trigger option list.");
			// The option is searched after the opened pulldown text with the ${text} template, and
			// checkLocatorTransferBlank fills the template with the image value.
			String optLoc = commonAction.checkLocatorTransferBlank(dropDownLocator + "div[" + "contains(@class, 'mstrmojo-ui-Pulldown-text')" + "]"
							+ "/following::" + "div[" + "@class='text' and text()='${text}']" + "/ancestor::"
							+ "div[" + "contains(@class, 'item')" + "]", json.getString("image"));
			this.selenium.click(optLoc);
			this.getLogger().output_info("Select " + json.getString("image") + " in the dropdown selector.");
		}
		
		// After this reassignment dropDownLocator points at "Color:". The reversed step's else
		// branch depends on it, so that step must stay between this line and the "Based on:"
		// reassignment.
		dropDownLocator = ParameterUtils.parseParameter(baseLocator, "Color:");
		if (json.has("color")) {
			commonAction.selectInPulldown(dropDownLocator + "div[" + "contains(@class, 'mstrmojo-ui-Pulldown-text')" + "]", json.getString("color"));
		}
		
		// Reversed uses the locator after the "Color:" label. When the selected threshold type's
		// class contains "image", the Reversed button after "Images:" is clicked instead.
		if (json.has("reversed")) {
			// Adding "@class" to the XPath uses the locator@attribute form, so the call returns
			// the class string of the item that is both an item and selected.
			if (this.selenium.getAttribute(thresholdLocator + "div[contains(@class,'item')" + " and " + "contains(@class,'selected')]" + "@class").contains("image")) {
				this.selenium.click(ParameterUtils.parseParameter(ParameterUtils.parseParameter(baseLocator, "Images:") + "div[contains(@class,'mstrmojo-Button-text') and text()='${text}']", "Reversed"));
				this.getLogger().output_info("Click Reversed button when Image-based selected.");
			} else {
				this.selenium.click(ParameterUtils.parseParameter(dropDownLocator + "div[contains(@class,'mstrmojo-Button-text') and text()='${text}']", "Reversed"));
				this.getLogger().output_info("Click Reversed button when Color-based selected.");
			}
		}
		
		// The metric and operator pulldowns share the "Based on:" anchor.
		dropDownLocator = ParameterUtils.parseParameter(baseLocator, "Based on:");
		if (json.has("metric")) {
			commonAction.selectInPulldown(dropDownLocator + "div[" + "contains(@class, 'mstrmojo-ui-Pulldown-text')" + "]", json.getString("metric"));
		}
		
		if (json.has("operator")) {
			// The "[2]" applies to the following:: step, so it picks the second pulldown after the
			// label in document order, which is the one beside the metric pulldown.
			commonAction.selectInPulldown(
					dropDownLocator + "div[" + "contains(@class, 'mstrmojo-ui-Pulldown-text')" + "]" + "[2]",
					json.getString("operator"));
		}
		
		if (json.has("break by")) {
			// The Break By locator is only built when the key is present, so dialogs without that
			// label are never searched for it.
			dropDownLocator = ParameterUtils.parseParameter(baseLocator, "Break By:");
			commonAction.selectInPulldown(dropDownLocator + "div[" + "contains(@class, 'mstrmojo-ui-Pulldown-text')" + "]",
					json.getString("break by"));
		}

		// The replace applies only to the second literal, which holds the placeholder, before the
		// two strings are joined. The OK button is scoped by the editor's id, not by baseLocator.
		this.selenium.click("//div[@id='mstrmojo-simple-threshold-editor']"
				+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		this.getLogger().output_info("Click on OK button_[Action Finish]");
		commonAction.waitForLoadingDisappear();
		
	}

	@Action
	public void dzRenameObject(final String dzName, final String eleName, final String newName) {
		dzClickContextMenu(dzName, eleName, "Rename");
		// An empty newName presses Delete to clear the label instead of typing. Enter then commits
		// the change in both cases.
		if ("".equals(newName)) {
			commonAction.pressDeleteKey();
		} else {
			// The class attribute must match this exact string, so the editable label has to carry
			// all these classes in this order.
			selenium.sendKeys("//div[@class='mstrmojo-EditableLabel txt mid-truncate mid-truncate hasEditableText editable' and @contenteditable='true']", newName);
		}
		commonAction.pressEnterKey();
		getLogger().output_info("Input done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzReplaceReference(final String dzName, final String eleName, final String attmetr,
			final String option) {
		dzClickContextMenu(dzName, eleName, "Replace With");
		// Looks only inside a scrollable container whose style shows display: block;, so hidden
		// lists with the same text are skipped.
		selenium.click(
				commonAction
						.checkLocatorTransferBlank(
								"//div[@class='mstrmojo-ui-ScrollableContainer mstrmojo-scrollbar-host' and contains(@style, 'display: block;')]//span[@class='txt' and text()='${text}']",
								option));
		getLogger().output_info("Click on " + option + "_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzAggregateBy(final String dzName, final String eleName, final String aggByType) {
		dzClickContextMenu(dzName, eleName, "Aggregate By");
		// "link=" selects a link by its visible text, here the aggregation type.
		selenium.click("link=" + aggByType);
		getLogger().output_info("Click on " + aggByType + "_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzCalculation(final String dzName, final String eleName, final String firstMetric,
			final String secondMetric, final String operator) {
		dzClickContextMenu(dzName, eleName, "Calculation");
		// CommonAction.manipCalcu fills the calculation dialog. The OK locator that follows is not
		// scoped, so it takes the first matching OK button.
		commonAction.manipCalcu(firstMetric, secondMetric, operator);
		selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		getLogger().output_info("Click OK button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzDropdownShortcutMetric(final String shortcutMetricName, final String dzName, final String eleName,
			final String first, final String second) {
		dzClickContextMenu(dzName, eleName, "Shortcut Metric");
		// Only when both dropdown values are empty is the entry clicked directly. If just one is
		// empty, the submenu path runs and an empty value is passed to selectInPulldown.
		if ("".equals(first) && "".equals(second)) {
			selenium.click("link=" + shortcutMetricName);
			getLogger().output_info("Click on shortcut metric name in the context menu done_[Action Finish].");
			commonAction.waitForLoadingDisappear();
		} else {
			// Hovering opens the entry's submenu, and the fixed 2000 ms pause gives it time to
			// appear before its pulldowns are used.
			selenium.mouseOver("link=" + shortcutMetricName);
			pause(2000);
			getLogger().output_info("Mouse over shortcut metric name in the context menu.");
			selectDropdownInShortcutMetric(first, second);
			// OK is scoped to the visible editor menu, which is identified by its full class list.
			selenium.click(
					"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu unselectable mstrmojo-VIVizEditor-Menu mojo-theme-dark visible')]"
							+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}",
									"OK"));
			getLogger().output_info("Click OK button_[Action Finish]");
			commonAction.waitForLoadingDisappear();
		}
	}

	@Action
	public void dzOptionShortcutMetric(final String shortcutMetricName, final String dzName, final String eleName,
			final String option) {
		dzClickContextMenu(dzName, eleName, "Shortcut Metric");
		// An empty option clicks the shortcut entry itself. Otherwise the entry is hovered and the
		// named link in its submenu is clicked.
		if ("".equals(option)) {
			selenium.click("link=" + shortcutMetricName);
			getLogger().output_info("Click on shortcut metric name in the context menu done_[Action Finish].");
			commonAction.waitForLoadingDisappear();
		} else {
			selenium.mouseOver("link=" + shortcutMetricName);
			pause(2000);
			getLogger().output_info("Mouse over shortcut metric name in the context menu.");
			selenium.click("link=" + option);
			getLogger().output_info("Click option button_[Action Finish]");
			commonAction.waitForLoadingDisappear();
		}
	}

	@Action
	public void dzMovingAverage(final String dzName, final String eleName, final String first, final String second,
			final String rowNum) {
		dzClickContextMenu(dzName, eleName, "Shortcut Metric");
		// All three values must be empty to click "Moving Average" directly. Otherwise the two
		// pulldowns are set and rowNum is typed.
		if ("".equals(first) && "".equals(second) && "".equals(rowNum)) {
			selenium.click("link=Moving Average");
			getLogger().output_info("Click on shortcut metric name in the context menu done_[Action Finish].");
			commonAction.waitForLoadingDisappear();
		} else {
			selenium.mouseOver("link=Moving Average");
			pause(2000);
			getLogger().output_info("Mouse over shortcut metric name in the context menu.");
			selectDropdownInShortcutMetric(first, second);
			// The text box is searched only in the moving-total menu editor whose style shows
			// display: block, so a hidden copy is not typed into.
			selenium.type(
					"//div[contains(@class, 'mstrmojo-ui-MenuEditor MovingTotal-MenuEditor mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]//input[contains(@class, 'mstrmojo-TextBox')]",
					rowNum);
			getLogger().output_info("Input rowNum done");
			selenium.click(
					"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu unselectable mstrmojo-VIVizEditor-Menu mojo-theme-dark visible')]"
							+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}",
									"OK"));
			getLogger().output_info("Click OK button_[Action Finish]");
			commonAction.waitForLoadingDisappear();
		}
	}

	@Action
	public void dzChangeShape(final String dzName, final String eleName, final String shape) {
		dzClickContextMenu(dzName, eleName, "Change Shape");
		selenium.click("link=" + shape);
		getLogger().output_info("Select " + shape + " to change shape_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzNewMetricWithFormula(final String dzName, final String eleName, final String newMetricName,
			final String formula) {
		dzClickContextMenu(dzName, eleName, "Create Metric...");
		// CommonAction.createMetricWithFormula fills in the name and formula in the dialog that
		// "Create Metric..." opens.
		commonAction.createMetricWithFormula(newMetricName, formula);
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * This is to simulate drag & drop of object
	 * 
	 * @param dzStart:      the drop zone of the starting object
	 * @param dzEleStart:   the starting object, like "Employee##2" for a duplicated node
	 * @param dzEnd:        the drop zone of the drop position
	 * @param dzEleEnd:     the object at the drop position; empty to drop into the drop zone container
	 * @param posiztion:    top||bottom of the object at the drop position; otherwise its middle
	 */
	@Action
	public void dzDnDToDZ(final String dzStart, final String dzEleStart, final String dzEnd, final String dzEleEnd,
			final String posiztion) {
		String dropLocator = "";
		final String dragLocator = getDZElementLocator(dzStart, dzEleStart);
		// Offsets are half of the measured sizes. For example, a 100×20 drag element gives a start
		// X of 50 and, in most branches, a start Y of 10.
		float startRelativeX = selenium.getElementWidth(dragLocator).floatValue() / 2;
		float startRelativeY;
		float endRelativeX;
		float endRelativeY;
		if ("".equals(dzEleEnd)) {
			final String dropContainer = getDZContainerLocator(dzEnd);
			// When no target element is given, the drop goes to the container's nested div, but
			// the end offsets are taken from the container's own size (a 300×200 container gives
			// 150, 100).
			dropLocator = dropContainer + "/div/div";
			startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
			endRelativeX = selenium.getElementWidth(dropContainer).floatValue() / 2; // move to middle of drop container
			endRelativeY = selenium.getElementHeight(dropContainer).floatValue() / 2;
		} else {
			// The target span is widened to its inner-wrap ancestor, so the end offsets measure
			// the whole row.
			dropLocator = getDZElementLocator(dzEnd, dzEleEnd) + "/ancestor::div[@class='inner-wrap']";
			endRelativeX = selenium.getElementWidth(dropLocator).floatValue() / 2;
			// Position is compared ignoring case. "top" uses a negative start Y, for example -10
			// for a 20-px element, and an end Y of 1.
			if ("top".equalsIgnoreCase(posiztion)) {
				startRelativeY = -selenium.getElementHeight(dragLocator).floatValue() / 2;
				endRelativeY = 1;
			} else if ("bottom".equalsIgnoreCase(posiztion)) {
				startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
				// "bottom" uses an end Y of height minus 1, so a 40-px target gives 39. Any other
				// value, including empty, uses the middle, 20.
				endRelativeY = selenium.getElementHeight(dropLocator).floatValue() - 1;
			} else {
				startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
				endRelativeY = selenium.getElementHeight(dropLocator).floatValue() / 2;
			}
		}

		commonAction.dragToObject(dragLocator, dropLocator, startRelativeX, startRelativeY, endRelativeX, endRelativeY);
	}

	@Action
	public void dzSubtype(final String subTypeName) {
		String locator = getDZLocator("Break By");
		// "Automatic", in any case, clicks the zone's checkbox. Any other name clicks the item
		// whose text matches exactly. No loading wait follows.
		if ("Automatic".equalsIgnoreCase(subTypeName)) {
			locator = locator + "//div[contains(@class, 'mstrmojo-ui-Checkbox')]";
		} else {
			locator = locator + "//div[contains(@class, 'item') and text()='${text}']".replace("${text}", subTypeName);
		}
		selenium.click(locator);
	}

	@Action
	public void dzDnDToRemove(final String dzStart, final String dzEleStart) {
		final String dragLocator = getDZElementLocator(dzStart, dzEleStart);
		// The target is the dataset objects panel, given as a CSS locator.
		final String dropLocator = "css=div.mstrmojo-VIDatasetObjects";

		final float startRelativeX = selenium.getElementWidth(dragLocator).floatValue() / 2;
		final float startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2;
		final float endRelativeX = selenium.getElementWidth(dropLocator).floatValue() / 2;
		// The end Y reuses the drag element's half height, not the panel's height.
		final float endRelativeY = startRelativeY;

		commonAction.dragToObject(dragLocator, dropLocator, startRelativeX, startRelativeY, endRelativeX, endRelativeY);
	}

	// for example, the input " ##1, Revenue ##2, Rev ##4"
	@Action
	public void dzMultiSelect(final String dzName, final String dzEleName) {
		// Parts are split on commas and not trimmed, so spaces stay part of each name. An empty
		// string gives one empty part and one click.
		final String[] ele = dzEleName.split(",");

		String xPath = this.getDZElementLocator(dzName, ele[0]);
		// The first click has no modifier, so it replaces any current selection before Ctrl is
		// held for the remaining clicks.
		selenium.click(xPath);
		selenium.controlKeyDown();

		for (int i = 1; i < ele.length; i++) {
			xPath = this.getDZElementLocator(dzName, ele[i]);
			selenium.click(xPath);
		}

		// Ctrl is released only after every remaining part has been clicked.
		selenium.controlKeyUp();
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzMultiCalculation(final String dzName, final String dzEleName, final String option) {
		dzClickContextMenu(dzName, dzEleName, "Calculation");
		getLogger().output_info("Click Calculation button done");
		// The option is picked by link text from what the Calculation entry opens.
		selenium.click("link=" + option);
		getLogger().output_info("Choose option button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzAttributeForm(final String dzName, final String eleName, final String option, final String attributeForms) {
		dzClickContextMenu(dzName, eleName, "Display Attribute Forms");

		// An empty option leaves the pulldown alone. Otherwise the pulldown entry with that exact
		// text is clicked inside the me-content area.
		if (!option.equals("")) {
			final String optionLocator = "//div[@class='me-content']"
					+ "//div[contains(@class,'mstrmojo-ui-Pulldown')]//div[text()='${option}']".replace("${option}", option);
			selenium.click(optionLocator);
		}

		if (!attributeForms.equals("")) {
			// Forms are split on commas without trimming, and each one is clicked once by exact
			// span text before OK is pressed.
			final String[] attrForms = attributeForms.split("\\,");
			for (final String attrForm : attrForms) {
				selenium.click("//div[@class='me-content']" + "//span[text()='${text}']".replace("${text}", attrForm));
			}
		}
		selenium.click("//div[@class='me-buttons']//div[text()='OK']");

		this.getLogger().output_info("Attribute Form setting done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dzNumberFormat(final String dzName, final String eleName, final String jsonString)
			throws JSONException {
		JSONObject jsonOb;
		// Parsing comes before the menu is opened, so an invalid JSON string throws before any UI
		// interaction. No loading wait follows numberFormat.
		jsonOb = new JSONObject(jsonString);

		dzClickContextMenu(dzName, eleName, "Number Format");

		commonAction.numberFormat(jsonOb);

		this.getLogger().output_info("Number Format setting in Dropzone, done_[Action Finish]");
	}

	@Action
	public void dzCheckEleMenuByPic(final String dzName, final String eleName, final String nextLevel,
			final String picName) {
		selenium.contextMenu(getDZElementLocator(dzName, eleName));
		getLogger().output_info("Right click on drop zone element to trigger context menu");
		// An empty nextLevel captures the first-level menu. The replace turns the template's "top:
		// 0px;" into "top: 100%;".
		if ("".equals(nextLevel)) {
			selenium.captureElementScreenshot(
					"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]"
							.replace("0px", "100%"),
					picName);
			getLogger().output_info("Take pic of 1st level menu done");
		} else if (!nextLevel.contains("##")) {
			selenium.mouseOver(
					commonAction
							.checkLocatorTransferBlank(
									"//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]//a[text()='${text}']",
									nextLevel));
			pause(2000);
			// After hovering, the screenshot prefers a visible popup, then a menu styled "top:
			// 0px;", then one styled "top: auto;".
			if (selenium.isElementPresent(
					"//div[contains(@class, 'mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]")) {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]",
						picName);
			} else if (selenium.isElementPresent(
					"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]")) {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]",
						picName);
			} else {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]"
								.replace("0px", "auto"),
						picName);
			}

			getLogger().output_info("Take pic of 2nd level menu done");
		} else {
			// "A##B" hovers A, then hovers link B. Only the first two parts are used, and "A##"
			// throws ArrayIndexOutOfBoundsException because split drops the trailing empty part.
			final String[] level = nextLevel.split("##");
			selenium.mouseOver(
					commonAction
							.checkLocatorTransferBlank(
									"//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]//a[text()='${text}']",
									level[0]));
			pause(1000);
			selenium.mouseOver("link=" + level[1]);
			pause(3000);
			if (selenium.isElementPresent(
					"//div[contains(@class, 'mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]")) {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]",
						picName);
			} else {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]",
						picName);
			}

			getLogger().output_info("Take pic of 3rd level menu done");
		}

		// Presses and releases on the locator made by putting "Editor" into the template; this is
		// logged as cancelling the menu.
		selenium.mouseDown("text=div[.]${title}[1]".replace("${title}", "Editor"));
		selenium.mouseUp("text=div[.]${title}[1]".replace("${title}", "Editor"));
		getLogger().output_info("Cancel menu_[Action Finish]");
	}

	/**
	 * Generate element locator, handle parent/child(duplicated) node
	 */
	public String getDZElementLocator(final String dzName, String eleName) {

		final String dzLocator = getDZLocator(dzName);
		String result;

		// "Employee##2" becomes the zone's /descendant::span[text()='Employee'][2]. Because the
		// index applies to the whole descendant axis, it counts every matching span in the zone,
		// starting at 1.
		if (eleName.contains("##")) {
			result = dzLocator + "/descendant::span[text()='" + eleName.split("##")[0] + "']" + "["
					+ "${index}]".replace("${index}", eleName.split("##")[1]);
		} else {
			result = dzLocator + "//span[text()='${text}']".replace("${text}", eleName);
		}

		// If the first locator matches nothing, it is rebuilt once from the transferBlank form,
		// and that second result is returned without another presence check.
		if (!selenium.isElementPresent(result)) {
			eleName = commonAction.transferBlank(eleName);
			if (eleName.contains("##")) {
				result = dzLocator + "/descendant::span[text()='" + eleName.split("##")[0] + "']" + "["
						+ "${index}]".replace("${index}", eleName.split("##")[1]);
			} else {
				result = dzLocator + "//span[text()='${text}']".replace("${text}", eleName);
			}
		}

		return result;
	}

	public String getDZContainerLocator(final String dzName) {
		// Points at the zone's content div, which is the drop container that dzDnDToDZ measures.
		return getDZLocator(dzName) + "//div[@class='mstrmojo-VIPanel-content']";
	}

	/**
	 * @param dzName: The dropzone name
	 */
	private String getDZLocator(final String dzName) {
		String result;
		// The zone is the portlet panel that encloses the editable label with exactly this text.
		// The transferBlank fallback is used unchecked when the exact text is absent.
		if (selenium.isElementPresent(
				"//div[contains(@class, 'mstrmojo-EditableLabel') and text()='${text}']".replace("${text}", dzName)
						+ "/ancestor::div[@class = 'mstrmojo-VIPanel mstrmojo-VIPanelPortlet']")) {
			result = "//div[contains(@class, 'mstrmojo-EditableLabel') and text()='${text}']".replace("${text}", dzName)
					+ "/ancestor::div[@class = 'mstrmojo-VIPanel mstrmojo-VIPanelPortlet']";
		} else {
			String str = commonAction.transferBlank(dzName);

			result = "//div[contains(@class, 'mstrmojo-EditableLabel') and text()='${text}']".replace("${text}", str)
					+ "/ancestor::div[@class = 'mstrmojo-VIPanel mstrmojo-VIPanelPortlet']";
		}

		return result;
	}

	public void selectDropdownInShortcutMetric(final String first, final String second) {
		// Both pulldowns are looked up inside the visible editor menu. The first is the first
		// pulldown there.
		commonAction.selectInPulldown("//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu unselectable mstrmojo-VIVizEditor-Menu mojo-theme-dark visible')]"
				+ "//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]", first);
		getLogger().output_info("Select 1st dropdown done");
		// The second pulldown is the next one found through following:: after the first, so the
		// order of the two values matters.
		commonAction.selectInPulldown("//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu unselectable mstrmojo-VIVizEditor-Menu mojo-theme-dark visible')]"
				+ "//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]"
				+ "/following::div[contains(@class, 'mstrmojo-ui-Pulldown-text')]", second);
		getLogger().output_info("Select 2nd dropdown done");
	}

}
