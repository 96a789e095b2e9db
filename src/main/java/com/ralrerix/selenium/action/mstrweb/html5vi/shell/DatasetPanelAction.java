/*
 * Drives the dataset panel of an HTML5 dashboard editor through Selenium, with each user gesture
 * exposed as a public method marked @Action. Most actions follow one pattern: build an XPath for
 * the panel, a dataset header or an element inside a dataset, open a context or pulldown menu on
 * it, click a labelled item, and then call commonAction.waitForLoadingDisappear so the next action
 * sees a settled page. Locators come from getDatasetElementLocator and checkFindNameTransfer, and
 * both retry with commonAction.transferBlank when the literal text is not found. The helper
 * actions are fetched for one WebTest in the constructor and are shared by every method, and
 * getInstance keeps one cached instance at a time. Several actions record values through
 * getComparator().addData or capture screenshots for later checks.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.ParamHelper;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

import org.json.JSONException;
import org.json.JSONObject;

public class DatasetPanelAction extends MSTRWeb {

	/**
	 * The helper objects below are taken from each helper class's getInstance for the same WebTest
	 * in the constructor and are never reassigned, so one instance of this class stays bound to
	 * one WebTest.
	 */
	CommonAction commonAction;

	DropZoneAction dzAction;

	ToolbarAction tbAction;

	EditorAction editorAction;
	
	/**
	 * Kept so that getInstance can tell whether the cached instance was built for the caller's
	 * WebTest.
	 */
	WebTest webTest;

	/**
	 * A single static slot, so only one instance is cached at a time, whatever the WebTest.
	 */
	private static DatasetPanelAction datasetInstance = null;

	public DatasetPanelAction(WebTest webTest) {
		super(webTest);
		this.commonAction = CommonAction.getInstance(webTest);
		this.dzAction = DropZoneAction.getInstance(webTest);
		this.tbAction = ToolbarAction.getInstance(webTest);
		this.editorAction = EditorAction.getInstance(webTest);
		this.webTest = webTest;
	}

	/**
	 * Returns the cached instance when it exists and its WebTest equals the argument; otherwise it
	 * builds and caches a new one. For example, calls with A, A, B and then A create three
	 * instances, because B displaces A and A then displaces B.
	 */
	public static DatasetPanelAction getInstance(WebTest webTest) {
		if (datasetInstance == null || !webTest.equals(datasetInstance.webTest))
			datasetInstance = new DatasetPanelAction(webTest);
		return datasetInstance;
	}

	@Action
	public void dsPanelContextMenu(String option) {
		// trigger dataset panel context Menu;
		selenium.click("//div[@class='right-toolbar']/descendant::div[@class='icn']");
		getLogger().output_info("Trigger dataset context menu done");
		selenium.click(commonAction.checkLocatorTransferBlank(
				"//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]//div[text()='${text}']", option));
		getLogger().output_info("Click option button done");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsContextMenu(String datasetName, String option) {
		// Right click on dataset;
		selenium.contextMenu(checkFindNameTransfer(datasetName));
		getLogger().output_info("Trigger context menu of dataset done");
		commonAction.selectContextMenu(option);
		getLogger().output_info("Click option button done");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsEleContextMenu(String datasetName, String objectName, String option) {
		// The element locator accepts the name##index form described at getDatasetElementLocator,
		// so duplicate names inside one dataset can be targeted.
		String XPath = getDatasetElementLocator(datasetName, objectName);
		getLogger().output_info("Get element XPath Done");
		selenium.contextMenu(XPath);
		getLogger().output_info("Trigger element context menu done");
		commonAction.selectContextMenu(option);
		getLogger().output_info("Click option button done");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsAddDatasetFromToolbar(String datasetPath) {
		tbAction.tbIconClick("Add Data");
		getLogger().output_info("Click on Toolbar done");
		selenium.click("link=Existing Dataset...");
		getLogger().output_info("Click on Select existing dataset done");
		// datasetPath uses backslashes between folders, and its last part may list several
		// datasets joined by ##; see dsChooseDataset.
		dsChooseDataset(datasetPath);
		getLogger().output_info("Choose dataset done");
		// A fixed one-second wait between the last pick in the object browser and the Select
		// click.
		pause(1000);
		selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Select"));
		getLogger().output_info("Click Select button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsAddDatasetFromContextMenu(String datasetPath) {
		// The panel menu item is opened through dsPanelContextMenu, which already waits for
		// loading to disappear before the link is clicked.
		this.dsPanelContextMenu("Add Data");
		selenium.click("link=Existing Dataset...");
		getLogger().output_info("Click on Select existing dataset done");
		dsChooseDataset(datasetPath);
		getLogger().output_info("Choose dataset done");
		pause(1000);
		selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Select"));
		getLogger().output_info("Click select button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsRemoveDataset(String datasetName) {
		// The label must match the context menu text exactly as commonAction.selectContextMenu
		// expects it; the same holds for the two wrappers that follow.
		this.dsContextMenu(datasetName, "Delete");
	}

	@Action
	public void dsRefreshOneDataset(String datasetName) {
		this.dsContextMenu(datasetName, "Refresh Data...");
	}

	@Action
	public void dsShowDataForOneDataset(String datasetName) {
		this.dsContextMenu(datasetName, "Show Data...");
	}

	@Action
	public void dsExpandAllDataset() {
		// Expand and collapse act on every dataset at once through the panel menu;
		// dsExpandCollapseOneDataset handles a single dataset.
		this.dsPanelContextMenu("Expand All");
	}

	@Action
	public void dsCollapseAllDataset() {
		this.dsPanelContextMenu("Collapse All");
	}

	@Action
	public void dsDoubleClickObject(String datasetName, String objectName) {
		String XPath = getDatasetElementLocator(datasetName, objectName);
		getLogger().output_info("Get element XPath Done");
		selenium.doubleClick(XPath);
		getLogger().output_info("Double click on element done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsShowOneDataset(String datasetName) {
		// Opens the filter pulldown in the panel's search area. The three actions that follow
		// repeat these steps and differ only in the item text.
		selenium.fireEvent(
				"//div[@class='mstrmojo-VIPanel-search']//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
				"click");
		getLogger().output_info("Click on dropdown list button done");
		// Only a popup list whose inline style contains display: block is matched, so hidden popup
		// lists left in the page are skipped. datasetName must equal the item text exactly.
		selenium.click("//div[@class='mstrmojo-PopupList ctrl-popup-list mstrmojo-scrollbar-host' and contains(@style, 'display: block')]"
				+ "//div[starts-with(@class, 'item') and text()='${text}']".replace("${text}", datasetName));
		getLogger().output_info("Click dataset name button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsShowAllDataset() {
		selenium.fireEvent(
				"//div[@class='mstrmojo-VIPanel-search']//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
				"click");
		getLogger().output_info("Click on dropdown list button done");
		selenium.click("//div[@class='mstrmojo-PopupList ctrl-popup-list mstrmojo-scrollbar-host' and contains(@style, 'display: block')]"
				+ "//div[starts-with(@class, 'item') and text()='${text}']".replace("${text}", "All"));
		getLogger().output_info("Click all button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsShowAllAttributes() {
		selenium.fireEvent(
				"//div[@class='mstrmojo-VIPanel-search']//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
				"click");
		getLogger().output_info("Click on dropdown list button done");
		selenium.click("//div[@class='mstrmojo-PopupList ctrl-popup-list mstrmojo-scrollbar-host' and contains(@style, 'display: block')]"
				+ "//div[starts-with(@class, 'item') and text()='${text}']".replace("${text}", "Attributes"));
		getLogger().output_info("Click attributes button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsShowAllMetrics() {
		selenium.fireEvent(
				"//div[@class='mstrmojo-VIPanel-search']//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
				"click");
		getLogger().output_info("Click on dropdown list button done");
		selenium.click("//div[@class='mstrmojo-PopupList ctrl-popup-list mstrmojo-scrollbar-host' and contains(@style, 'display: block')]"
				+ "//div[starts-with(@class, 'item') and text()='${text}']".replace("${text}", "Metrics"));
		getLogger().output_info("Click metrics button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsShowSearchObject(String input) {
		// The input is sent to the panel search box; the action only waits for loading afterwards
		// and does not check the filtered result.
		selenium.sendKeys("//input[@class='mstrmojo-SearchBox-input']", input);
		getLogger().output_info("Click metrics button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsExpandCollapseOneDataset(String datasetName) {
		// Climbs from the dataset header to its parent and then to the preceding left-toolbar
		// sibling, and clicks the image there. The same click serves to expand and to collapse, so
		// the outcome depends on the state the dataset is in.
		selenium.click(checkFindNameTransfer(datasetName)
				+ "/parent::*/preceding-sibling::div[@class='left-toolbar']//div[@class='mstrmojo-Image']");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsRemoveObjectInDataset(String datasetName, String objectName) {
		this.dsEleContextMenu(datasetName, objectName, "Delete");
	}

	@Action
	public void dsHideObjectInDataset(String datasetName, String objectName) {
		this.dsEleContextMenu(datasetName, objectName, "Hide");
	}

	@Action
	public void dsShowHiddenObjects(String datasetName, String objectName) {
		// The objectName parameter names the hidden object to restore inside the Show Hidden
		// Objects editor, not an element in the panel.
		this.dsPanelContextMenu("Show Hidden Objects");
		// The header locator from checkFindNameTransfer starts with //, so appending it searches
		// inside the editor popup. The following:: step then takes spans after that header in
		// document order, which ties the object to its dataset.
		selenium.click("//div[@class='mstrmojo-ui-MenuEditor mstrmojo-ShowHiddenEditor mstrmojo-ui-MenuPopup']"
				+ this.checkFindNameTransfer(datasetName) + "/following::" + "span[text()='${text}']"
						.replace("${text}", objectName));
		getLogger().output_info("Select objects done");
		selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		getLogger().output_info("Click OK button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsRenameObjectInDataset(String datasetName, String objectName, String newName) {
		this.dsEleContextMenu(datasetName, objectName, "Rename");
		// An empty newName clears the label with the delete key instead of typing an empty string.
		if ("".equals(newName)) {
			commonAction.pressDeleteKey();
		} else {
			selenium.sendKeys(
					"//div[@class='mstrmojo-EditableLabel txt mid-truncate mid-truncate hasEditableText editable' and @contenteditable='true']",
					newName);
		}
		// This locator has the same class list but no contenteditable test, so it still matches
		// the label after typing. The blur event moves focus out of the label, which ends the edit
		// before the loading wait.
		if (selenium.isElementPresent(
				"//div[@class='mstrmojo-EditableLabel txt mid-truncate mid-truncate hasEditableText editable']")) {
			selenium.fireEvent(
					"//div[@class='mstrmojo-EditableLabel txt mid-truncate mid-truncate hasEditableText editable']",
					"blur");
			getLogger().output_info("Move focus out of Rename element");
		}
		getLogger().output_info("Input done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsReplaceReference(String datasetName, String objectName, String option) {
		this.dsEleContextMenu(datasetName, objectName, "Replace Reference With");
		// The option list is taken from the scrollable container whose style contains display:
		// block, which is the submenu opened by Replace Reference With.
		selenium.click(commonAction.checkLocatorTransferBlank(
				"//div[@class='mstrmojo-ui-ScrollableContainer mstrmojo-scrollbar-host' and contains(@style, 'display: block;')]//span[@class='txt' and text()='${text}']",
				option));
		getLogger().output_info("Click on " + option + " done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsAggregateBy(String datasetName, String metricName, String kind) {
		this.dsEleContextMenu(datasetName, metricName, "Aggregate By");
		// kind must be the exact link text of the Aggregate By submenu entry.
		selenium.click("link=" + kind);
		getLogger().output_info("Click on " + kind + " done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsCalculation(String datasetName, String metricName, String firstMetric, String secondMetric,
			String calculation) {
		this.dsEleContextMenu(datasetName, metricName, "Calculation");
		// The two metrics and the operation are handled by commonAction.manipCalcu; this method
		// only opens the editor and confirms it with OK.
		commonAction.manipCalcu(firstMetric, secondMetric, calculation);
		selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		getLogger().output_info("Click OK button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsConvertAttToMetric(String datasetName, String attrName) {
		this.dsEleContextMenu(datasetName, attrName, "Duplicate as Metric");
	}

	@Action
	public void dsConvertMetricToAttr(String datasetName, String metricName) {
		this.dsEleContextMenu(datasetName, metricName, "Duplicate as Attribute");
	}

	@Action
	public void dsCheckDMFormulaByPic(String datasetName, String objectName, String picName) {
		// The editor that opens can be either the metric editor or the derived attribute editor,
		// in simple or expression mode. The checks below first switch any simple editor to the
		// formula editor, then screenshot whichever expression editor is shown.
		this.dsEleContextMenu(datasetName, objectName, "Edit...");
		if (selenium.isElementPresent("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE dme modal simple' and contains(@style, 'block')]")) {
			selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE dme modal simple' and contains(@style, 'block')]" + 
					"//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']"
					+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Switch to Formula Editor"));
			commonAction.waitForLoadingDisappear();
			getLogger().output_info("Change metric simple editor to full formula editor done.");
		}
		if (selenium.isElementPresent("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE simple' and contains(@style, 'block')]")) {
			selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE simple' and contains(@style, 'block')]" + 
					"//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']"
					+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Switch to Formula Editor"));
			commonAction.waitForLoadingDisappear();
			getLogger().output_info("Change attribute simple editor to full formula editor done.");
		}
		// The derived attribute expression editor is tested explicitly; in every other case the
		// metric expression editor is assumed to be on screen.
		if(selenium.isElementPresent("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]")) {
			selenium.captureElementScreenshot("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]"
					, picName);
			// The replace call binds only to the string literal just before it, not to the whole
			// concatenation. It turns the inline metric editor class into 'mstrmojo-Editor
			// mstrmojo-DAEditor mstrmojo-MetricIDE-editor inline', so the Cancel button is found
			// inside the attribute editor.
			selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]" + 
					"//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']"
					+"//div[@class='mstrmojo-Editor mstrmojo-MetricEditor dme mstrmojo-MetricIDE-editor inline' and contains(@style, 'block')]".replace("mstrmojo-MetricEditor dme" , "mstrmojo-DAEditor")
					+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Cancel"));
		}
		else {
			selenium.captureElementScreenshot("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE dme modal exp' and contains(@style, 'block')]"
					, picName);
			selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE dme modal exp' and contains(@style, 'block')]" + 
					"//div[@class='mstrmojo-Box mstrmojo-MetricIDE-editors-container']"
					+ "//div[@class='mstrmojo-Editor mstrmojo-MetricEditor dme mstrmojo-MetricIDE-editor inline' and contains(@style, 'block')]"
					+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Cancel"));
		}
		// The editor is closed with Cancel, so the check leaves the formula unchanged.
		commonAction.waitForLoadingDisappear();
		getLogger().output_info("Click Cancel button after take pic_[Action Finish]");
	}
	
	@Action
	public void dsDnDToDZ(String dsName , String dsEleName , String dzName , String dzEleName , String posiztion) {
		String dragLocator = this.getDatasetElementLocator(dsName, dsEleName);
		String dropLocator = "";
		float startRelativeX = selenium.getElementWidth(dragLocator).floatValue() / 2.0F;
		float startRelativeY;
		float endRelativeX;
		float endRelativeY;
		if ("".equals(dzEleName)) {
			String dropContainer = dzAction.getDZContainerLocator(dzName);
			// The target is the container's /div/div child, while the end offsets below are
			// measured on the container itself.
			dropLocator = dropContainer + "/div/div";
			startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2.0F;
			endRelativeX = selenium.getElementWidth(dropContainer).floatValue() / 2.0F;
			endRelativeY = selenium.getElementHeight(dropContainer).floatValue() / 2.0F;
		} else {
			dropLocator = dzAction.getDZElementLocator(dzName, dzEleName) + "/ancestor::div[@class='inner-wrap']";
			endRelativeX = selenium.getElementWidth(dropLocator).floatValue() / 2.0F;
			// Worked example with a dragged element of 120x20 and a target of 200x30. "top" gives
			// a start of (60, -10) and an end of (100, 1), one pixel under the top edge. "bottom"
			// gives (60, 10) and (100, 29), one pixel above the bottom edge. Any other value gives
			// (60, 10) and (100, 15).
			if ("top".equalsIgnoreCase(posiztion)) {
				startRelativeY = - (selenium.getElementHeight(dragLocator).floatValue() / 2.0F);
				endRelativeY = 1.0F;
			} else if ("bottom".equalsIgnoreCase(posiztion)) {
				startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2.0F;
				endRelativeY = selenium.getElementHeight(dropLocator).floatValue() - 1.0F;
			} else {
				startRelativeY = selenium.getElementHeight(dragLocator).floatValue() / 2.0F;
				endRelativeY = selenium.getElementHeight(dropLocator).floatValue() / 2.0F;
			}
		}
		commonAction.dragToObject(dragLocator, dropLocator, startRelativeX, startRelativeY, endRelativeX, endRelativeY);
	}
	
	@Action
	public void dsMultiDnDToDZ(String dsName , String dsEleName , String dzName , String dzEleName , String posiztion) {
		// dsEleName is a comma list such as "Year,Region##2,Revenue". The whole list is selected
		// first, and then only the first name, Year, is passed to the drag.
		this.dsMultiSelect(dsName, dsEleName);
		String[] ele = dsEleName.split(",");
		this.dsDnDToDZ(dsName, ele[0], dzName, dzEleName, posiztion);
		getLogger().output_info("DnD multiple objects into dropzone, done_[Action Finish]");
	}

	@Action
	public void dsMultiSelect(String dsName, String dsEleName) {
		// A single name still works: the first name gets a plain click, the loop runs zero times,
		// and the Control key is pressed and released with no click in between.
		String[] ele = dsEleName.split(",");
		String xPath = this.getDatasetElementLocator(dsName, ele[0]);
		selenium.click(xPath);
		// Every name after the first is clicked while Control is held, which adds it to the
		// selection instead of replacing it.
		selenium.controlKeyDown();
		for (int i = 1; i < ele.length; i++) {
			xPath = this.getDatasetElementLocator(dsName, ele[i]);
			selenium.click(xPath);
		}
		selenium.controlKeyUp();
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsMultiCalculation(String dsName, String dsEleName, String option) {
		// dsEleName goes to the element locator as one name, so it is not split on commas here.
		// option is the link text of the calculation entry.
		this.dsEleContextMenu(dsName, dsEleName, "Calculation");
		getLogger().output_info("Click Calculation button done");
		selenium.click("link=" + option);
		getLogger().output_info("Choose option button done_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void dsNumberFormat(String datasetName, String eleName, String jsonString)
			throws JSONException {
		// The JSON is parsed before any click, so a malformed string throws JSONException while
		// the page is still untouched.
		JSONObject jsonOb = new JSONObject(jsonString);
		this.dsEleContextMenu(datasetName, eleName, "Number Format");
		commonAction.numberFormat(jsonOb);
		getLogger().output_info("Number Format setting in Dataset panel, done_[Action Finish]");
	}

	@Action
	public void dsCheckEleContextMenu(String datasetName, String eleName, String picName) {
		String locator = this.getDatasetElementLocator(datasetName, eleName);
		selenium.contextMenu(locator);
		getLogger().output_info("Right click the element in dataset to trigger context menu.");
		// The screenshot covers the first element whose class contains mstrmojo-ui-Menu. Clicking
		// the Datasets title afterwards closes the menu so that later actions start from a clean
		// panel.
		selenium.captureElementScreenshot("//div[contains(@class,'mstrmojo-ui-Menu')]" , picName);
		getLogger().output_info("Capture the screenshot of the context menu.");
		selenium.click("//div[contains(@class, 'mstrmojo-EditableLabel') and text()='${text}']".replace("${text}", "Datasets"));
		getLogger().output_info("Click the Dataset title to close the context menu._[Action Finished]");
	}
	
	@Action
	public void dsReplaceDatasetBySelect(String datasetName, String path, String jsonString, String checkbox, String checkEditorByPic) {
		this.triggerReplaceDatasetEditor(datasetName,path);
		try {
			// A JSONException from the editor step is rethrown as an unchecked exception, so this
			// action fails in that case.
			editorAction.editorReplaceObject(jsonString, checkbox, checkEditorByPic);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Action
	public void dsReplaceDatasetCheckOption(String datasetName, String path, String objectCheck) {
		this.triggerReplaceDatasetEditor(datasetName,path);
		String[] object = objectCheck.split("##");
		for (String element : object) {
			// [last()] selects the visible modal editor that comes last in document order.
			String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
			if (element.contains(",")) {
				// The descendant axis makes the index count matching labels across the whole
				// editor, not among siblings under one parent.
				locator += "/descendant::" + "div[contains(@class,'mstrmojo-Label') and text()='${label}']".replace("${label}", element.split(",")[0]) 
						 + "[${index}]".replace("${index}", element.split(",")[1]) + "/following::";
			}
			else {
				locator += "/descendant::" + "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", element);
			}
			locator += "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]";
			selenium.click(locator);
			// Each clicked pulldown opens a hosted popup, and its visible text is recorded under
			// the entry string itself.
			getComparator().addData(element, 
					selenium.getText("//div[contains(@class, 'mstrmojo-popup-widget-hosted') and contains(@class,'mstrmojo-ui-Pulldown') and not(contains(@style, 'display: none'))]"));
		}
		selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
				+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Cancel"));
		commonAction.waitForLoadingDisappear();
		getLogger().output_info("Click cancel button done_[Action Finish]");
	}
	
	@Action
	public void dsCreateDerivedAttributeAndVerify(String dsName, String objectName, String exps, String dzName,
			String is_valid) throws Exception {
		// Opens the create editor from the dataset's header menu, then fills it through
		// dsCreateDerivedAttribute. Any failure in these steps surfaces as an Exception with a
		// fixed message.
		try {
			this.dsContextMenu(dsName, "Create Attribute...");
			this.dsCreateDerivedAttribute(objectName, exps, is_valid);
			// Only when is_valid equals "true" exactly is the new attribute dragged to the centre
			// of dzName. The crosstab zone text is recorded under XTabZoneData, and the attribute
			// is then removed from the drop zone again.
			if (is_valid.equals("true")) {
				this.dsDnDToDZ(dsName, objectName, dzName, "", "");
				getComparator().addData("XTabZoneData" , selenium.getText("css=div.mstrmojo-XtabZone"));
				dzAction.dzClickContextMenu(dzName, objectName,"Remove");
			}
		} catch (Exception e) {
			throw new Exception("Fail to create and verify derived attribute");
		}
	}
	
	@Action
	public void dsCreateDerivedAttribute(String objectName, String exps, String is_valid) throws Exception {
		try {
			String[] expre = ParamHelper.fromStrToStrArray(exps, ";");
			// Boolean.parseBoolean yields true only for "true" in any letter case; null and every
			// other value give false, and the editor is then cancelled instead of saved.
			boolean valid_expression = Boolean.parseBoolean(is_valid);
			selenium.type("//input[@class='mstrmojo-TextBox mstrmojo-ME-nameInput']", objectName);
			int len = expre.length;
			for (int i = 0; i < len; i++) {
				// Every expression after the first needs its own tab, which the add button in the
				// expression editor creates.
				if(i>0) {
					selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]"
							+ "//div[@class='mstrmojo-VITabStrip-addBtn']/div");
				}
				selenium.type("css=.mstrmojo-TokenInputBox-clipboard", expre[i]);
				selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]" 
						+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Validate"));
				commonAction.waitForLoadingDisappear();
				getComparator().addData("Validation_"+objectName, selenium.getText("//div[contains(@class,'mstrmojo-MEBox-status')]"));
			}
			if(valid_expression) {
				selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]" 
						+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Save"));
				commonAction.waitForLoadingDisappear();
				// A panel screenshot named DatasetObject is captured only after a successful save.
				commonAction.takePicOfDatasetPanel("DatasetObject");
			}
			else{
				selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]" 
						+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Cancel"));
			}
			// This wait runs after both Save and Cancel, and the Save branch has already waited
			// once.
			commonAction.waitForLoadingDisappear();
		} catch (Exception e) {
			throw new Exception("Fail to create derived attrbute");
		}
	}
	
	@Action
	public void dsEditDerivedAttribute(String datasetName, String objectName,
			String exps) throws Exception {
		try {
			// If the function wizard form is showing, it is switched to the formula editor first,
			// because the token edit box used below belongs to that editor.
			this.dsEleContextMenu(datasetName, objectName, "Edit...");
			if(selenium.isElementPresent("//div[@class='mstrmojo-Editor mstrmojo-Editor-me mstrmojo-FunctionWidzard "
					+ "dme mstrmojo-MetricIDE-editor inline mstrmojo-scrollbar-host' and contains(@style,'display: block')]")){
				selenium.click("//div[@class='mstrmojo-Editor mstrmojo-Editor-me mstrmojo-FunctionWidzard "
						+ "dme mstrmojo-MetricIDE-editor inline mstrmojo-scrollbar-host' and contains(@style,'display: block')]" 
						+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Switch to Formula Editor"));
			}
			
			// The formula is recorded before and after editing under the same key, "DAFormula_"
			// followed by objectName.
			getComparator().addData("DAFormula_"+objectName, selenium.getText("css=.mstrmojo-TokenInputBox-edit"));
			
			//Delete all content within Derived Attribute Edit Expression
			int len = selenium.getText("css=.mstrmojo-TokenInputBox-edit .mstrmojo-token").length();
			if(len>0){
				getLogger().console_info(Integer.toString(len));
				// A click at the given offset string inside the edit box places the caret before
				// the native backspace keys are sent.
				selenium.robotClick("css=.mstrmojo-TokenInputBox-edit","301,78");
				pause(2000);
				for(int i=0; i<len+10;i++){
					selenium.typeKeysNative("{BS}","50");
					pause(500);
				}
				pause(100);
			}
			// The new expression goes through the clipboard input, the same one
			// dsCreateDerivedAttribute uses.
			selenium.type("css=.mstrmojo-TokenInputBox-clipboard", exps);
			getComparator().addData("DAFormula_"+objectName, selenium.getText("css=.mstrmojo-TokenInputBox-edit"));
		    selenium.click("//div[@class='mstrmojo-Editor mstrmojo-MetricIDE modal mstrmojo-DA-IDE exp' and contains(@style, 'block')]" 
		    		+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Save"));
			commonAction.waitForLoadingDisappear();
		} catch (Exception e) {
			throw new Exception("Fail to edit derived atrtibute");
		}
	}
	
	@Action
	public void dsCheckHelpByPic(String picName) {
		this.dsPanelContextMenu("Help");
		// A fixed 20-second wait lets the help window open. The driver then selects the second
		// title returned by getAllWindowTitles, and the page is captured there.
		pause(20000);
		selenium.selectWindow(selenium.getAllWindowTitles()[1]);
		commonAction.takePicOfPage(picName);
	}

	@Action
	public void dsCheckMenuByPic(String findObject, String secondLevel, String picName) {
		// findObject selects the menu to open. "##DatasetPanel##" means the panel menu, a plain
		// name means a dataset header, and "dataset##element" means an element. Only the first two
		// parts of the last form are used, so an extra ##index part is dropped.
		if ("##DatasetPanel##".equals(findObject)) {
			selenium.click("//div[@class='right-toolbar']/descendant::div[@class='icn']");
			getLogger().output_info("Trigger dataset panel context menu done");
		} else if (!findObject.contains("##")) {
			selenium.contextMenu(checkFindNameTransfer(findObject));
			getLogger().output_info("Trigger dataset context menu done");
		} else {
			String[] elements = findObject.split("##");
			String xPath = getDatasetElementLocator(elements[0], elements[1]);
			selenium.contextMenu(xPath);
			getLogger().output_info("Trigger element context menu done");
		}
		if ("".equals(secondLevel)) {
			// The replace call turns the template into contains(@style, 'top: 100%;'), which is
			// the style used to match the first-level menu here. The else branch below keeps 'top:
			// 0px;' unchanged.
			selenium.captureElementScreenshot("//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]"
							.replace("0px", "100%"), picName);
			getLogger().output_info("Take pic of 1st level menu done");
		} else {
			// The second-level item is an anchor, not a div, so this template differs from the one
			// in dsPanelContextMenu.
			selenium.click(commonAction.checkLocatorTransferBlank(
					"//div[contains(@class, 'mstrmojo-ui-Menu-item-container')]//a[text()='${text}']", secondLevel));
			pause(2000);
			// If a submenu popup is visible, it is captured; otherwise the menu styled with top:
			// 0px is captured.
			if (selenium.isElementPresent(
					"//div[contains(@class, 'mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]")) {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ui-MenuPopup') and contains(@style, 'display: block')]",
						picName);
			}
			else {
				selenium.captureElementScreenshot(
						"//div[contains(@class, 'mstrmojo-ListBase mstrmojo-ui-Menu') and contains(@style, 'top: 0px;')]",
						picName);
			}
			getLogger().output_info("Take pic of 2nd level menu done");
		}
		// A mouse down followed by a mouse up on the Dashboard Datasets title dismisses the open
		// menu without choosing an item.
		selenium.mouseDown(
				"//div[contains(@class, 'mstrmojo-EditableLabel') and contains(@class, 'hasEditableText') and contains(@class, 'unselectable') and starts-with(text(),'${name}')]"
						.replace("${name}", "Dashboard Datasets"));
		selenium.mouseUp(
				"//div[contains(@class, 'mstrmojo-EditableLabel') and contains(@class, 'hasEditableText') and contains(@class, 'unselectable') and starts-with(text(),'${name}')]"
						.replace("${name}", "Dashboard Datasets"));
		getLogger().output_info("Cancel menu_[Action Finish]");
	}

	/**
	 * Builds the XPath of an element span inside the dataset's portlet. Both names are placed
	 * inside single-quoted XPath literals, so they must not contain an apostrophe. The dataset
	 * part and the element part are each checked with isElementPresent, and each is rebuilt from
	 * commonAction.transferBlank when the literal text is missing.
	 */
	public String getDatasetElementLocator(String dataset, String element) {
		String datasetpart = "//div[text()='${dataset}']/ancestor::div[@class='mstrmojo-VIPanel docdataset-unitlist-portlet mstrmojo-VIPanelPortlet']"
				.replace("${dataset}", dataset);
		if (!selenium.isElementPresent(datasetpart)) {
			// String.replace swaps every occurrence of the dataset text in the XPath, not only the
			// one inside text().
			datasetpart = datasetpart.replace(dataset, commonAction.transferBlank(dataset));
		}
		String locator;
		if (element.contains("##")) {
			// "Year##2" becomes /descendant::span[text()='Year'][2], which is the second Year span
			// anywhere in the portlet. Writing //span[...][2] instead would count only among
			// siblings that share a parent.
			locator = datasetpart + "/descendant::span[text()='" + element.split("##")[0] + "']["
					+ element.split("##")[1] + "]";
		} else {
			locator = datasetpart + "//span[text()='${text}']".replace("${text}", element);
		}
		if (!selenium.isElementPresent(locator)) {
			// transferBlank is applied to the whole element string, including any ##index part,
			// before the string is split again. The rebuilt locator is returned even if it is
			// still absent.
			element = commonAction.transferBlank(element);
			if (element.contains("##")) {
				locator = datasetpart + "/descendant::span[text()='" + element.split("##")[0] + "']["
						+ element.split("##")[1] + "]";
			} else {
				locator = datasetpart + "//span[text()='${text}']".replace("${text}", element);
			}
		}
		return locator;
	}

	public String checkFindNameTransfer(String locator) {
		// Matches the header by exact class string, with its double space, and by starts-with on
		// the text. A name such as "Sales" therefore also matches a header reading "Sales Q1", and
		// the first match wins.
		String back = "//div[@class='mstrmojo-EditableLabel  mid-truncate unselectable hasEditableText' and starts-with(text(),'${name}')]"
				.replace("${name}", locator);
		if (!selenium.isElementPresent(back)) {
			locator = commonAction.transferBlank(locator);
			back = "//div[@class='mstrmojo-EditableLabel  mid-truncate unselectable hasEditableText' and starts-with(text(),'${name}')]"
					.replace("${name}", locator);
		}
		return back;
	}
	
	public void triggerReplaceDatasetEditor(String datasetName, String path) {
		// An empty datasetName targets every dataset through the panel menu; any other value
		// targets that one dataset's header menu.
		if ("".equals(datasetName)) {
			this.dsPanelContextMenu("Replace All Datasets");
		} 
		else {
			dsContextMenu(datasetName, "Replace Dataset With");
		}
		getLogger().output_info("Click replace menu done");
		// A path containing a backslash is walked through the Existing Dataset... browser. Any
		// other path is taken as link text in the menu that was just opened.
		if (path.contains("\\")) {
			selenium.click("link=Existing Dataset...");
			commonAction.waitForLoadingDisappear();
			this.dsChooseDataset(path);
			// Select is looked up in the last visible modal editor, since the browser opens on top
			// of the replace menu.
			selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
					+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Select"));
			getLogger().output_info("Choose dataset from editor done");
		} else {
			selenium.click("link=" + path);
			getLogger().output_info("Choose dataset from menu done");
		}
		commonAction.waitForLoadingDisappear();
	}

	private void dsChooseDataset(String datasetPath) {
		// The dropdown icon must exist before the fixed pauses and clicks. The browser is always
		// entered through the tree node whose text starts with Shared.
		commonAction.waitForElementPresent("//div[@class='mstrmojo-DropDownButton-iconNode mstrmojo-FormatEditor-DropDownButton-iconNode']");
		pause(2000);
		selenium.click("//div[@class='mstrmojo-DropDownButton-iconNode mstrmojo-FormatEditor-DropDownButton-iconNode']");
		getLogger().output_info("Click dropdown list done");
		pause(2000);
		selenium.click("//span[@class='mstrmojo-TreeNode-text ' and starts-with(text(), 'Shared')]");
		getLogger().output_info("Click shared report list done");
		// The regex "\\\\" matches one backslash. "Folder\Sub\DS1##DS2" yields Folder, Sub and
		// DS1##DS2, so Folder and Sub are opened, DS1 is clicked, and DS2 is Control-clicked into
		// the selection.
		String[] paths = datasetPath.split("\\\\");
		if (paths[paths.length - 1].contains("##")) {
			String[] datasets = paths[paths.length - 1].split("##");
			// The loop runs once per path part; only the last pass, with index paths.length - 1,
			// handles the ## list of datasets.
			for (int i = 0; i < paths.length; i++) {
				pause(2000);
				if (i < paths.length - 1) {
					selenium.click(commonAction.checkLocatorTransferBlank("//div[@class='mstrmojo-BookletPage']//div[text()='${name}']",
							paths[i]));
				} 
				else {
					selenium.click(commonAction.checkLocatorTransferBlank("//div[@class='mstrmojo-BookletPage']//div[text()='${name}']",
							datasets[0]));
					selenium.controlKeyDown();
					for (int j = 1; j < datasets.length; j++) {
						selenium.click(commonAction.checkLocatorTransferBlank("//div[@class='mstrmojo-BookletPage']//div[text()='${name}']",
								datasets[j]));
					}
					selenium.controlKeyUp();
				}
			}
		} else {
			// Without ##, every part, including the last one, gets a plain click after a
			// two-second pause. A path with no backslash is a single dataset at the top of Shared.
			for (String path : paths) {
				pause(2000);
				selenium.click(commonAction.checkLocatorTransferBlank("//div[@class='mstrmojo-BookletPage']//div[text()='${name}']",
						path));
			}
		}
		getLogger().output_info("Open path and choose datasets done");
	}
	
	@Action
	public void dsContextMenuOnColumnInPrev(String column, String menuPath) {
		// The column is found by its label text, and the right-click goes to the inline input that
		// follows it in the preview grid.
		selenium.contextMenu(commonAction.checkLocatorTransferBlank(
				"//div[@class='mstrmojo-InlineEditBox-text' and text()='${name}']/following::input[@class='mstrmojo-InlineEditBox-input']", column));
		getLogger().output_info("Click column " + column + ".");
		commonAction.selectContextMenu(menuPath);
		getLogger().output_info("Select " + menuPath + " in context menu of " + column + ".");
	}
	
	@Action
	public void dsRenameColumnInPrev(String column, String name) {
		this.dsContextMenuOnColumnInPrev(column, "Rename");
		// The input is located again by the old column name, because the label keeps that text
		// until the rename is committed.
		selenium.type(commonAction.checkLocatorTransferBlank(
				"//div[@class='mstrmojo-InlineEditBox-text' and text()='${name}']/following::input[@class='mstrmojo-InlineEditBox-input']", column), name);
		getLogger().output_info("Rename in context menu of " + column + " as " + name + ".");
		// Clicking the popup background moves focus away from the input. The action then waits,
		// with a limit of 18000, for a list item showing the new name.
		selenium.click("//div[contains(@class,'mstrmojo-di-view-popup')]");
		waitForElementPresent(commonAction.checkLocatorTransferBlank(
				"//span[@class='di-item-n ' and text()='${name}']", name), 18000);
	}
	
	@Action
	public void dsClickButton(String button) {
		// The button text must match exactly; the first match in the page is clicked, whichever
		// dialog it belongs to.
		selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", button));
		getLogger().output_info("Click button " + button + ".");
		commonAction.waitForLoadingDisappear();
	}
	
}
