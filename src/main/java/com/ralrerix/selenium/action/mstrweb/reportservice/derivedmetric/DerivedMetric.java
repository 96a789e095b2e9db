/*
 * Drives derived metric actions on a document's dataset objects through Selenium, each public
 * @Action being one user step. Tree-based steps fill the $(datasetName) and $(dsName) slots of
 * RMCObjectMenu, right-click that node and pick a context-menu item: insert a summary metric,
 * edit, insert a new metric or delete. The remaining steps act inside the open metric editor:
 * switching between formula and function views, typing and validating a formula, naming, saving or
 * cancelling. One of the opening steps must therefore run first. Each step logs to both the
 * console and the test output.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.derivedmetric;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

public class DerivedMetric extends MSTRWeb{
	
	/**
	 * Held per instance and bound to the WebTest given to the constructor.
	 */
	private CommonAction myCommonAction;
	
	public DerivedMetric(WebTest webTest) {
		super(webTest);
		// Built from the same WebTest passed to super, and provides the element waits used before
		// context-menu clicks.
		myCommonAction = new CommonAction(webTest);
	}
	
	/**
	 * Description:Insert Summary Metric
	 * @param functionName
	 * 		the function name
	 */
	@Action
	public void rsdDMInsertSummaryMetric(String datasetName ,String dsName ,String functionName) {
		String EditorLocator = DerivedMetricConsts.RMCObjectMenu.replace("$(datasetName)", datasetName);
		EditorLocator = EditorLocator.replace("$(dsName)", dsName);
		// The right-click runs with no wait, so the dataset's node must already be shown in the
		// tree.
		selenium.contextMenuAt(EditorLocator, "");
		this.getLogger().console_info("[1/3] Object is selected.");
		logger.output_info("[1/3] Object is selected.");
		
		myCommonAction.waitForElementPresent(DerivedMetricConsts.ClickonInsertSummaryMetric);
		// Hovering opens the summary-function submenu in RWObjB2; the function item is then
		// clicked without a wait, so it must be present as soon as the hover lands.
		selenium.mouseOver(DerivedMetricConsts.ClickonInsertSummaryMetric);
		this.getLogger().console_info("[2/3] Mouse is on Insert Summary Metric.");
		logger.output_info("[2/3] Mouse is on Insert Summary Metric.");
		
		// With functionName "Sum", the item matched is an RWObjB2 menu cell whose text contains
		// "Sum", so a name that is part of another item's text can match that item as well.
		selenium.click(DerivedMetricConsts.ClickonSummaryFunction.replace("$(functionName)", functionName));
		this.getLogger().console_info("[3/3] Create Summary Metric is done.");
		logger.output_info("[3/3] Create Summary Metric is done.");

	}
	
	/**
	 * Description:Open the Existing DM Editor
	 * 
	 */
	@Action
	public void rsdDMExistingEditor(String datasetName ,String dsName) {
		String EditorLocator = DerivedMetricConsts.RMCObjectMenu.replace("$(datasetName)", datasetName);
		EditorLocator = EditorLocator.replace("$(dsName)", dsName);
		selenium.contextMenuAt(EditorLocator, "");
		this.getLogger().console_info("[1/2] Object is selected.");
		logger.output_info("[1/2] Object is selected.");
		// The menu appears only after the right-click, so Edit... is awaited before the click.
		myCommonAction.waitForElementPresent(DerivedMetricConsts.ClickonEdit);
		selenium.click(DerivedMetricConsts.ClickonEdit);
		this.getLogger().console_info("[2/2] Summary Metric Editor is Opened.");
		logger.output_info("[2/2] Create Summary Metric Editor is Opened.");
	}
	
	/**
	 * Description:Open Formula DM editor.
	 * 
	 */
	@Action
	public void rsdDMFormulaEditor() {
		// The switch buttons are found inside the MetricIDE editors container, so a metric editor
		// must already be open.
		selenium.click(DerivedMetricConsts.SwitchToFormulaEditor);
		this.getLogger().console_info("Switch to Formula DM editor is Done");
		logger.output_info("Switch to Formula DM editor is Done");
	}
	
	/**
	 * Description:Open Function DM editor.
	 * 
	 */
	@Action
	public void rsdDMFunctionEditor() {
		selenium.click(DerivedMetricConsts.SwitchToFunctionEditor);
		this.getLogger().console_info("Switch to Function DM editor is Done");
		logger.output_info(" Switch to Function DM editor is Done");
	}
	
	/**
	 * Description:Close summary metric editor.
	 * 
	 */
	@Action
	public void rsdDMCloseEditor() {
		selenium.click(DerivedMetricConsts.ClickonCancel);
		this.getLogger().console_info("Summary DM editor is Closed");
		logger.output_info("Summary DM editor is Closed");
	}	
	
	/**
	 * Description:Open the New DM Editor
	 * 
	 */
	@Action
	public void rsdDMNewEditor(String datasetName ,String dsName) {
		String EditorLocator = DerivedMetricConsts.RMCObjectMenu.replace("$(datasetName)", datasetName);
		EditorLocator = EditorLocator.replace("$(dsName)", dsName);
		this.getLogger().console_info("[1/2] Object is selected.");
		logger.output_info("[1/2] Object is selected.");
		selenium.contextMenuAt(EditorLocator, "");
		myCommonAction.waitForElementPresent(DerivedMetricConsts.ClickonInsertNewMetric);
		selenium.click(DerivedMetricConsts.ClickonInsertNewMetric);
		this.getLogger().console_info("[2/2] New DM Editor is Opened.");
		logger.output_info("[2/2] New DM Editor is Opened.");
	}

	/**
	 * Description:Input Formula.
	 * 
	 */
	@Action
	public void rsdDMCreate(String formula) {
		String EditorLocator = DerivedMetricConsts.InputFunction;
		selenium.click(EditorLocator);
		// The formula is typed into the token input after a click to focus it, then validated at
		// once; no wait checks the validation result.
		selenium.typeKeys(EditorLocator, formula);
		this.getLogger().console_info("[1/2] DM formul is inputed.");
		logger.output_info("[1/2]  DM formul is inputed.");
		selenium.click(DerivedMetricConsts.ClickonValidate);
		this.getLogger().console_info("[2/2] DM formul is validated.");
		logger.output_info("[2/2]  DM formul is validated.");
	}

	
	/**
	 * Description:Save Metric
	 * 
	 */
	@Action
	public void rsdDMSave() {
		selenium.click(DerivedMetricConsts.ClickonSave);
		this.getLogger().console_info("DM is Saved.");
		logger.output_info("DM is Saved.");
	}
	
	/**
	 * Description:Input Metric name
	 * 
	 */
	@Action
	public void rsdDMInputName(String daName) {
		String EditorLocator = DerivedMetricConsts.InputName;
		selenium.click(EditorLocator);
		selenium.sendKeys(EditorLocator, daName);
		this.getLogger().console_info("Input DM name is done.");
		logger.output_info("Input DM name is done.");
	}
	/**
	 * Description:Delete Metric
	 * 
	 */
	@Action
	public void rsdDMDelete(String datasetName, String dmName) {
		String EditorLocator = DerivedMetricConsts.RMCObjectMenu.replace("$(datasetName)", datasetName);
		// The metric name fills the $(dsName) slot, so dmName must equal the metric node's ds
		// attribute.
		EditorLocator = EditorLocator.replace("$(dsName)", dmName);
		selenium.contextMenuAt(EditorLocator, "");
		// Delete from Document is awaited because the context menu is drawn only after the
		// right-click.
		myCommonAction.waitForElementPresent(DerivedMetricConsts.ClickonDelete);
		selenium.click(DerivedMetricConsts.ClickonDelete);
		this.getLogger().console_info("DM is deleted.");
		logger.output_info("DM is deleted.");
	}

}
