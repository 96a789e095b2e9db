/*
 * Drives the Advanced Thresholds editor of a report grid through Selenium, with one @Action method
 * per user step: picking the target metric, clicking toolbar buttons, creating thresholds,
 * building attribute, value and metric conditions, moving branch operators and filling the
 * cell-format dialog. Most locators are rooted at the editor's container div, while the format
 * dialog's fields are found by their own ids. The private helpers condQualify, maniCart and
 * threshFormat hold the shared sequences. Most clicks that start a page update are followed by
 * waitForLoadingFinished, and each action assumes the dialog is in the state the previous action
 * left it in.
 */
package com.ralrerix.selenium.action.mstrweb.report.grid.threshold;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedThreshold extends MSTRWeb{
	
	/**
	 * One instance kept for the whole JVM and handed out by getInstance; it stays tied to the
	 * WebTest it was built with.
	 */
	private static AdvancedThreshold advThreshInstance = null;
	
	public AdvancedThreshold(WebTest webTest){
		super(webTest);
	}
	
	/**
	 * The shared instance, built again when a different WebTest is passed.
	 */
	public static AdvancedThreshold getInstance(WebTest webTest){
		// The WebTest is compared by reference, so an equal but distinct WebTest object still
		// replaces the shared instance.
		if (advThreshInstance == null || advThreshInstance.getWebTest() != webTest){
			advThreshInstance = new AdvancedThreshold(webTest);
		}
		return advThreshInstance;
	}
	
	@Action
	public void threshAdvToolbarFormat(String index, String threshjson) throws JSONException{
		// Selects the index-th threshold (a 1-based XPath position, so "2" is the second) and
		// clicks its Cell Formatting... toolbar entry before the dialog is filled from the JSON.
		threshAdvClickToolbarForOne(index, "Cell Formatting...");
		threshFormat(threshjson);
	}
	
	@Action
	public void threshAdvFormat(String index, String threshjson) throws JSONException{
		// Opens the same format dialog by double-clicking the first preview div that follows the
		// index-th expression cell in document order, then waits before threshFormat reads the
		// dialog's fields.
		selenium.doubleClick(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']/descendant::td[@sty='ateExp'][${index}]", index) +
				"/following::div[@sty='atePrv']");
		waitForLoadingFinished();
		threshFormat(threshjson);
	}

	@Action
	public void threshAdvSwitchTarget(String metric) {
		String metricSwitcher = "//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']//div[@id='metricSelector']//span";
		// The selector span opens the metric picker; the item is then hit with mouseDown rather
		// than click, matched on its exact text.
		selenium.click(metricSwitcher);
		getLogger().output_info("Click target metric to trigger context menu.");
		selenium.mouseDown(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']//div[@id='tbMetricsPicker']" +
				"/descendant::span[text()='${text}']", metric));
		getLogger().output_info("Select " + metric + "_[Action Finished].");
	}
	
	//toolbar operation
	@Action
	public void threshAdvClickToolbarForAll(String button) {
		// Toolbar buttons are matched by their title attribute, so button must equal the tooltip
		// text exactly, for example "New".
		selenium.click(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']//div[@id='ateTb_EditorToolbarStyle']" +
				"/descendant::span[@title='${title}']", button));
		waitForLoadingFinished();
	}
	
	//select one condition and click toolbar
	@Action
	public void threshAdvClickToolbarForOne(String index, String button) {
		// Clicking the expression cell selects that threshold, so the toolbar action that follows
		// works on it alone.
		selenium.click(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				"/descendant::td[@sty='ateExp'][${index}]", index));
		getLogger().output_info("Select one threshold.");
		threshAdvClickToolbarForAll(button);
		getLogger().output_info("Click " + button + ".");
	}

	//New
	@Action
	public void threshAdvNew(String option) {
		// New opens a menu instead of acting directly; the option is matched by exact span text
		// inside newThresholdPicker, and the wait comes only after the option is chosen.
		threshAdvClickToolbarForAll("New");
		getLogger().output_info("Click New button in toolbar to trigger context menu.");
		selenium.click("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
					"//div[@id='newThresholdPicker']" + ParameterUtils.parseParameter("//span[text()='${text}']", option));

		getLogger().output_info("Select " + option + "_[Action Finished].");
		waitForLoadingFinished();
	}
	
	//add threshold
	@Action
	public void threshAdvAddThresh() {
		// Clicks the first editable filter-text span in the editor, in document order.
		selenium.click("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				"//span[@class='mstr-filter-text-editable']");
		waitForLoadingFinished();
	}

	//Filter
	@Action
	public void threshAdvFilter(String obj) {
		// obj is matched against the visible option label, which is Selenium's default for select.
		selenium.select("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				"//select[@id='objectIDTypeNameCombo']", obj);
		waitForLoadingFinished();
	}

	//edit condition
	@Action
	public void threshAdvEditCond(String threshIndex, String condIndex) {
		// Both indexes are 1-based XPath positions: condIndex counts editable condition spans
		// inside the threshIndex-th expression cell.
		String locator = ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']/descendant::td[@sty='ateExp'][${index}]" +
				"/descendant::span[@class='mstr-filter-text-editable'][${condidx}]", threshIndex, condIndex);
		selenium.click(locator);
		waitForLoadingFinished();
	}
	
	//single attribute condition
	@Action
	public void threshAdvAttrCond(String list, String search, String json) {
		
		// The click is guarded by a presence check on the same locator, so nothing is clicked when
		// the Select span holds no radio input of that class.
		if (selenium.isElementPresent(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
			"//span[@class='mstrFilterActionType' and text()='${text}']", "Select") + "//input[@class='mstrIcon-btn mstrIcon-btnRadio']")) {
			selenium.click(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
					"//span[@class='mstrFilterActionType' and text()='${text}']", "Select") + "//input[@class='mstrIcon-btn mstrIcon-btnRadio']");
			getLogger().output_info("Click Select radio button when Quality radio button is selected.");
			waitForLoadingFinished();
		}
		
		String funcList = "//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
							"//select[@id='functionAndFunctionTypeCombo']";
		// list is the label of the function option; the cart step below runs only after it is
		// chosen.
		selenium.select(funcList, list);
		getLogger().output_info("Select " + list + ".");
		// A malformed cart JSON stops the action before Apply below is clicked.
		try {
			maniCart(search, json);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		
		String acceptBtn = "//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
							"//input[@id='acceptButton']";
		selenium.click(acceptBtn);
		getLogger().output_info("Click Apply button.");
		waitForLoadingFinished();
	}
	
	//single Dynamic Set and Value condition
	@Action
	public void threshAdvDynmicCond(String form, String operator, String input){
		// Passes type "attribute", so condQualify aims the toggle at list mode and input names an
		// option of the attribute combo.
		condQualify("qualify", form, operator, "attribute", input,"attr");
		
	}
	
	//single Value condition
	@Action
	public void threshAdvSetCond(String form, String operator, String input){
		// Despite the method name, this passes type "value", so condQualify aims the toggle at the
		// constant value box.
		condQualify("qualify", form, operator, "value", input,"attr");
		
	}
	
	//Metric condition
	@Action
	public void threshAdvMetricCond(String operator, String type, String input){
		// Empty select and form skip the Qualify radio and the attribute-form combo; obj "metric"
		// sends a list choice to the metric combo, and type decides between list and constant
		// value.
		condQualify("", "", operator, type, input,"metric");
	}
	
	//manipulate condition operator
	@Action
	public void threshAdvManiOper(String threshIdx, String operIdx, String operator, String moveTo, String clickedTimes) {
		
		// threshIdx picks the expression cell and operIdx the editable branch operator inside it,
		// both 1-based.
		String operLoc = ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']/descendant::td[@sty='ateExp'][${index}]" +
				"/descendant::span[@class='mstr-filter-branch-operator-editable'][${operidx}]", threshIdx, operIdx);
		
		// An empty operator leaves the current operator unchanged, and only the move below runs.
		if (!"".equals(operator)) {
			selenium.click(operLoc);
			// The menu item is matched with starts-with, so a prefix picks the first item whose
			// text begins with it.
			selenium.click(ParameterUtils.parseParameter("//table[@class='mstrContextMenuRight']/descendant::td[@class='menu-item' and starts-with(text(),'${text}')]", operator));
			waitForLoadingFinished();
		}
		
		// operator switch right and left
		if ("right".equalsIgnoreCase(moveTo)) {
			// Any moveTo other than right or left, including an empty one, moves nothing.
			moveCondOper(operLoc, "/following::input[@id='shiftRightButton']", clickedTimes);
		} else if ("left".equalsIgnoreCase(moveTo)) {
			moveCondOper(operLoc, "/following::input[@id='shiftLeftButton']", clickedTimes);
		}
	}
	
	//allow toggle threshold
	@Action
	public void threshAdvAllowToggle(String check){
		// Click the checkbox only when its current state differs from the requested one
		if("t".equalsIgnoreCase(check) ^
				      selenium.isElementPresent("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
						"//input[@id='allowToggleThresholds' and @checked='true']"))
			selenium.click("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
					"//input[@id='allowToggleThresholds']");
	}
	
	//click bottom buttons
	@Action
	public void threshAdvClickDialogButton(String button) {
		// The lowercased button text becomes the input id, so "OK" clicks the input whose id is
		// 'ok'.
		selenium.click(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				"//input[@id='${id}']", button.toLowerCase()));
		waitForLoadingFinished();
	}
	
	public void threshAdvCapatureScreenshot(String picName) {
		selenium.captureElementScreenshot("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']", picName);
	}
	
	// private condition qualify on attribute form, dynamic set or value
	private void condQualify(String select, String form, String oper, String type, String input, String obj) {
		// Click select or quality
		if ("qualify".equalsIgnoreCase(select)) {
			// Only reached when select is "qualify" in any case; it uses the same guarded click as
			// the Select radio in threshAdvAttrCond.
			if (selenium.isElementPresent(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				"//span[@class='mstrFilterActionType' and text()='${text}']", "Qualify") + "//input[@class='mstrIcon-btn mstrIcon-btnRadio']")) {
				selenium.click(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
						"//span[@class='mstrFilterActionType' and text()='${text}']", "Qualify") + "//input[@class='mstrIcon-btn mstrIcon-btnRadio']");
				getLogger().output_info("Click Quality radio button when Select radio button is selected.");
				waitForLoadingFinished();
			}
		}
		
		// Select attribute form
		if (!"".equals(form)) {
			// An empty form skips this, so metric conditions, which pass no attribute form, go
			// straight to the function combo.
			selenium.select("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
					"//select[@id='formIDDatatypeNameCombo_ateThreshExp']", form);
			getLogger().output_info("Select attribute form " + form + ".");
		}
		
		// Select function
		selenium.select("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				"//select[@id='functionAndFunctionTypeCombo_ateThreshExp']", oper);
		getLogger().output_info("Select operator form " + oper + ".");

		// Click toggle button
		if ("value".equals(type) ^
				selenium.isElementPresent(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
						"//input[@id='toggleButton']/following::span[contains(text(),'${text}')]", "Select")) ||
				!"value".equals(type) ^
						selenium.isElementPresent(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
								"//input[@id='toggleButton']/following::span[contains(text(),'${text}')]", "Enter"))) {
			// ^ binds tighter than ||, so the test is (value ^ Select shown) || (!value ^ Enter
			// shown): a value condition toggles when no Select label or an Enter label follows the
			// button, and any other type toggles when a Select label or no Enter label does.
			// Example: type "value" with Enter shown makes the second part false ^ true, so the
			// button is clicked once.
			selenium.click("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
					"//input[@id='toggleButton']");
			getLogger().output_info("Click the toggle button to switch to " + type + ".");
			waitForLoadingFinished();
		}
		
		// Select for condition list or enter value for value type
		if (selenium.isElementPresent(ParameterUtils.parseParameter("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				"//input[@id='toggleButton']/following::span[contains(text(),'${text}')]", "Enter"))) {
			// The label is read again after the toggle, so the page's mode decides this branch,
			// not type; obj "attr" picks the attribute combo and any other value picks the metric
			// combo.
			if ("attr".equals(obj)) {
				selenium.select("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
						"//select[@id='secondAttributeAndFormCombo']", input);
				getLogger().output_info("Selectt attribute "+ input + ".");
			} else {
				selenium.select("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
						"//select[@id='secondMetricIDTypeNameCombo']", input);
				getLogger().output_info("Selectt metric "+ input +  ".");
			}
		} else {
			// With no Enter label the condition is in value mode, so input goes into the constant
			// value box.
			selenium.sendKeys("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
					"//input[@id='constantValue']", input);
			getLogger().output_info("Input value " + input + ".");
		}
		
		// Click apply
		selenium.click("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				"//input[@id='acceptButton']");
		getLogger().output_info("Click Apply button.");
		waitForLoadingFinished();
	}
	
	//manipulate selection cart
	private void maniCart(String search, String json) throws JSONException{
		// type search pattern and search
		if (!"".equals(search)) {
			// The search runs before any cart change, so the listed items and page numbers refer
			// to the filtered list.
			selenium.type("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
					"//input[@id='namePattern']", search);
			getLogger().output_info("Input search pattern" + search + ".");
			
			selenium.click("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
					"//input[@id='cartSearchButton']");
			getLogger().output_info("Click search button.");
			waitForLoadingFinished();
		}
		
		//json parse
		JSONObject obj = new JSONObject(json);
		// "available" holds bracketed [page,name] pairs; the regex allows an empty page, and a
		// name cannot contain ']'.
		if (obj.has("available")) {
			//use regex to first find out the [access page no, available item name]
			List<String> list = pattern(obj.getString("available"), "\\[\\d*,[^\\]]*\\]");
			//then split the list into pairs
			for (int i = 0; i < list.size(); i++) {
				//first replace string leading and ending brackets
				String s = list.get(i).replace("[", "").replace("]", "");
				
				// Example: "[2,Books][,Music]" yields "2,Books" and ",Music"; Books is chosen
				// after moving to page 2, and Music, with an empty page, on the current page. The
				// name is read only up to the next comma.
				selectFromCartAvailable(s.split(",")[0], s.split(",")[1]);
			}
		}
		
		// "selected" is handled after "available", as plain comma-separated names that are each
		// removed from the selections.
		if (obj.has("selected")) {
			String[] array = obj.getString("selected").split(",");
			for (int i = 0; i < array.length; i++) {
				selectFromCartSelected(array[i]);
			}
		}
	}
	
	//select item from available list
	private void selectFromCartAvailable(String page, String name) {
		String available = "//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
							"//td[@class='mstrCartAvailable']";
		
		//Do page switch operation if necessary
		if (!"".equals(page)) {
			// The current-page span's onclick is run through getEval to open the go-to editor; the
			// page number is then typed and applied, and the wait lets the new page load before
			// the item is chosen.
			selenium.getEval(ParameterUtils.parseParameter("this.browserbot.findElement('${elementLocator}').onclick()", "css=div#edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle span.currentPage"));
			getLogger().output_info("Click current page to trigger page editor.");
			selenium.type("//div[@id='goTo_active']//input[@nm='pageNumber']", page);
			getLogger().output_info("Input page number " + page + ".");
			selenium.click("//div[@id='goTo_active']//input[contains(@class,'mstrIconApply')]");
			getLogger().output_info("Click apply button.");
			waitForLoadingFinished();
		}
		
		//select item to the selected list
		selenium.addSelection(available + "//select", "label=" + name);
		getLogger().output_info("Select " + name + " in available list.");
		selenium.click("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				ParameterUtils.parseParameter("//td[@class='mstrCartButtons']//img[@title='${title}']/ancestor::div[1]", "Add to selections"));
		getLogger().output_info("Click add to selections button.");
	}
	
	//select item from selected list
	private void selectFromCartSelected(String name) {
		String selected = "//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']//td[@class='mstrCartSelected']";
		
		//select item to the available list
		selenium.addSelection(selected + "//select", "label=" + name);
		getLogger().output_info("Select " + name + " in selected list.");
		selenium.click("//div[@id='edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle']" +
				ParameterUtils.parseParameter("//td[@class='mstrCartButtons']//img[@title='${title}']/ancestor::div[1]", "Remove from selections"));
		getLogger().output_info("Click remove to selections button.");
	}
	
	//collect all regex matches
	private List<String> pattern(String str, String patt){
		Pattern pattern = Pattern.compile(patt);
		Matcher matcher = pattern.matcher(str);
		List<String> list = new ArrayList<String>();
		// find() resumes after the previous match, so matches are collected in order without
		// overlap; with no match the list is empty.
		while (matcher.find()) {
			String srcStr = matcher.group();
			list.add(srcStr);
		}
		return list;
	}
	
	//private manipulate condition operator
	private void moveCondOper(String operLoc, String button, String times) {
		// button is an XPath tail using following::, so it finds the first shift button after the
		// operator in document order.
		String btnLoc = operLoc + button;
		// An empty times clicks once; otherwise times is parsed as an int, so "3" clicks three
		// times, "0" or a negative number clicks none, and non-digits throw NumberFormatException.
		if (!"".equals(times)) {
			int t = Integer.parseInt(times);
			for (int i = 0; i < t; i++) {
				selenium.click(btnLoc);
				waitForLoadingFinished();
			}
		} else {	
			selenium.click(btnLoc);
			waitForLoadingFinished();
		}
	}
	
	//threshold format dialog
	private void threshFormat(String json) throws JSONException {
		// json parse
		JSONObject obj = new JSONObject(json);
		if (obj.has("name")) {
			// The format dialog's fields are found by id alone, not under the editor div.
			selenium.type("//input[@id='thName']", obj.getString("name"));
			getLogger().output_info("Input name in Name textbox.");
		}
		
			// When a replace value is given, click the replace checkbox only if its current state differs from it
			if (obj.has("replace") && ("false".equalsIgnoreCase(obj.getString("replace")) ^
					      selenium.isElementPresent("//select[@id='thReplaceOption' and @disabled]"))) {
				// A disabled replace-option combo stands for an unchecked box: "false" with the
				// combo enabled clicks it, and any other value with the combo disabled clicks it
				// too.
				selenium.click("//input[@id='thReplace']");
			}
			
			// The state is read again after the possible click, and replace options are filled
			// only while the combo is enabled.
			if (!selenium.isElementPresent("//select[@id='thReplaceOption' and @disabled]")) {
				if (obj.has("text")) {
					// Each present key selects its option and then clicks the combo through
					// getEval; text, symbol and image are applied in that order, so with several
					// keys the last one's option stays chosen.
					selenium.select("css=select#thReplaceOption", "Replace Text");
					selenium.getEval(ParameterUtils.parseParameter("this.browserbot.findElement('${css}').click()", "css=select#thReplaceOption"));
					selenium.type("//input[@id='thReplaceText']", obj.getString("text"));
				}
				
				if (obj.has("symbol")) {
					selenium.select("css=select#thReplaceOption", "Quick Symbol");
					selenium.getEval(ParameterUtils.parseParameter("this.browserbot.findElement('${css}').click()", "css=select#thReplaceOption"));
					// "index=" makes symbol a zero-based option position rather than a label.
					selenium.select("//select[@id='thQuickSimbol']", "index=" + obj.getString("symbol"));
				}
				
				if (obj.has("image")) {
					selenium.select("css=select#thReplaceOption", "Image");
					selenium.getEval(ParameterUtils.parseParameter("this.browserbot.findElement('${css}').click()", "css=select#thReplaceOption"));
					selenium.type("//input[@id='thReplaceImage']", obj.getString("image"));
				}
			}
	}
	
	public void waitForLoadingFinished() {
		try{
			// A fixed one-second pause comes before the check; an interruption is printed and
			// swallowed, and the wait below still runs.
			Thread.sleep(1000);
		} catch (InterruptedException e){
			e.printStackTrace();
		}
		// Then waits up to 30000 ms for a wait box whose style contains 'none'.
		this.waitForElementPresent("//div[@class='mstrWaitBox' and contains(@style, 'none')]", 30000);
	}
}
