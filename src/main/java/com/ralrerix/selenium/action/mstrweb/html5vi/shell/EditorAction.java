/*
 * Drives a web application's modal editor dialogs through Selenium for automated tests, with one
 * public method per editor step: clicking buttons, sorting, moving, scrolling and resizing grid
 * columns, picking rows, editing links, filter conditions, dashboard styles and replace options.
 * Nearly every locator is rooted at the last visible modal editor div, and most steps wait for
 * loading indicators through the shared CommonAction helper. Compact parameter strings carry
 * structure that the methods parse: bracketed row ranges, "##"-separated walk steps ending in
 * JSON, and ";"-separated paths whose levels are split by "/". Private helpers cover the column
 * context menu, ctrl and shift row selection, regex matching, object-browser navigation and
 * element selection, and the public actions call them. A single cached instance is reused until
 * getInstance receives a different WebTest.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;
import com.ralrerix.selenium.utils.ParameterUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The selenium driver, getLogger and waitForElementNotVisible are not declared here, so they come
 * from the MSTRWeb superclass chain.
 */
public class EditorAction extends MSTRWeb {

	/**
	 * Supplies waiting, pulldown selection, object selection and the blank-transfer helpers used
	 * throughout.
	 */
	CommonAction commonAction;
	/**
	 * Used only by the dashboard style method, for font, color and line-style controls.
	 */
	PropertyAction propAction;
	/**
	 * Kept so getInstance can tell whether the cached instance belongs to the WebTest it is given.
	 */
	WebTest webTest;

	public EditorAction(WebTest webTest) {
		super(webTest);
		this.commonAction = CommonAction.getInstance(webTest);
		this.propAction = PropertyAction.getInstance(webTest);
		this.webTest = webTest;
	}

	/**
	 * Only one instance is cached at a time, so switching between WebTest objects discards the
	 * previous instance and builds a new one.
	 */
	private static EditorAction instance = null;

	/**
	 * Reuses the cached instance only when its WebTest is equal to the argument; otherwise the
	 * constructor runs again and fetches fresh CommonAction and PropertyAction instances.
	 */
	public static EditorAction getInstance(WebTest webTest) {
		// If current instance null or web test instance is different, create a
		// new instance
		if(instance==null || !webTest.equals(instance.webTest))
			instance = new EditorAction(webTest);
		return instance;
	}

	/*********************** editor **************************/
	@Action
	public void editorClickButton(String text) {
		// The [last()] predicate applies to the filtered descendant step, so among all modal
		// editor divs whose style lacks "display: none" the last one in document order is used
		// when several are open.
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		// The button label must equal the div text exactly, so "OK" does not match "OK " or
		// "Cancel OK".
		String btnLocator = "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", text);
		selenium.click(locator + btnLocator);
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void editorSDAddAsGrid() {
		editorClickButton("Add as Grid");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void editorSDQuickSort(String param) {
		String colLocator =  "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		// Picks the table cell inside the editor whose whole text equals param, so a partial
		// column name finds nothing.
		colLocator += "//td[text()='${text}']".replace("${text}", param);
		selenium.click(colLocator);
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void editorSDSort(String colName, String sort) {
		// Column name and sort label are separate arguments: the context menu must be open before
		// its "link=" entry, matched by link text, can be clicked.
		clickSDColumnMenu(colName);
		selenium.click("link="+sort);
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void editorSDMove(String colName, String position) {
		clickSDColumnMenu(colName);
		// The Move entry is clicked first so that its sub-entries, including the one named by
		// position, are available for the second click.
		selenium.click("link=Move");
		selenium.click("link="+ position);
		commonAction.waitForLoadingDisappear();
	}

	// pixel offset
	@Action
	public void editorSDScrollGrid(String offsetX, String offsetY) {
		// Offsets are passed as one "x,y" string to the scroll box inside the editor.
		selenium.scroll("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//div[contains(@id,'scrollbox')]", offsetX + "," + offsetY);
		// The fixed one-second pause comes before the wait below, so the progress check is not
		// made at the instant of scrolling.
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Waits for the editor's progress element to exist with "display: none" in its style, that
		// is, for it to be hidden again.
		commonAction.waitForElementPresent("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//div[@class='mstrmojo-progress' and contains(@style, 'display: none')]");
	}

	/**
	 * Example: "[3,6] 8 10" gives listShift ["[3,6]"], the text left after removal is " 8 10", so
	 * listCtrl is ["8","10"]; rows 3 to 6 are shift-selected, then rows 8 and 10 are ctrl-clicked.
	 */
	@Action
	public void editorSDSelectMultiRows(String param) {
		// A bracketed pair "[start,end]" is selected with shift, the other numbers are selected with ctrl.
		String patternShift = "\\[\\d+,\\d+\\]";
		// Matches each run of digits; used both for the free row numbers and for the two ends of a
		// bracketed range.
		String patternData = "\\d+";

		// Get input.
		List<String> listShift, listCtrl;
		listShift = getMatchList(patternShift,param);
		// All bracketed pairs are removed before the digit scan so their numbers are not also
		// ctrl-clicked; only the first pair is later used for the shift range.
		param = param.replaceAll(patternShift,"");
		listCtrl = getMatchList(patternData,param);

		// Select data.
		if (listShift.size()>0) {
			// Reuses the digit pattern on the first bracketed text, so "[3,6]" becomes ["3","6"]
			// and the two ends feed the shift selection.
			listShift = getMatchList(patternData, listShift.get(0));
			selectMultiRowsWithShift(listShift.get(0), listShift.get(1));
		}
		// With an empty list the ctrl key is still pressed and released, but no row is clicked.
		selectMultiRowsWithCtrl(listCtrl); // Trigger this method any time, even listCtrl with empty.

		getLogger().output_info("_[Action Finished]");
	}

	@Action
	public void editorSDResizeColumn(String col_name, String target) {
		String colIdx = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		colIdx += "//td[text()='${text}']".replace("${text}", col_name);
		// Reads the header cell's "ei" attribute through the locator@attribute form; its value
		// names the resize handle via that handle's idx attribute.
		String index = selenium.getAttribute(colIdx + "@ei");
		String spliterLocator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		spliterLocator += "//div[@class='xrsz' and @idx='${index}']".replace("${index}", index);
		String originLeftData = selenium.getAttribute(spliterLocator + "@style");
		// Every non-digit is removed from the handle's style, so "left: 120px;" gives 120; any
		// other digits in the style would be joined onto it.
		Pattern pNum = Pattern.compile("\\D+");
		Matcher mNum = pNum.matcher(originLeftData);
		int origin = Integer.parseInt(mNum.replaceAll("").trim());
		// The drag distance is the target position minus the current one, e.g. target "200" with
		// origin 120 gives 80, and a smaller target gives a negative distance.
		int xMove = Integer.parseInt(target) - origin;
		// The drag string carries the origin and the computed distance in that order, with 10 as
		// the other two values.
		selenium.dragAndDrop(spliterLocator, origin+",10,"+xMove+",10");
	}

	@Action
	public void editorLAClickAddLink() {
		editorClickButton("Add A Link");
	}
	
	@Action
	public void editorLAShowAttrForm(){
		editorClickButton("Show Attribute Forms");
	}
	
	@Action
	public void editorLAHideAttrForm(){
		editorClickButton("Hide Attribute Forms");
	}
	
	@Action
	public void editorLADeleteLink(String param){
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		// param is a 1-based XPath position among the link rows, so "2" removes the second link.
		locator += "//div[@class='mstrmojo-Box mstrmojo-linkRow']" + "[${index}]".replace("${index}", param)
				+	"//div[@class='mstrmojo-Button mstrmojo-WebButton mstrmojo-removeLink']";
		selenium.click(locator);
	}
	
	@Action
	public void editorLAScroll(String width, String height){
		// Scrolls the advanced links box by the given width and height offsets.
		selenium.scroll("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//div[@class='mstrmojo-Box mstrmojo-linksBox mstrmojo-advanced']", width+","+height);
	}
	
	/* *Modify current link in link attribute. *
	 * param1: link index
	 * param2: attribute form, if no need to modify, set to empty string. 
	 * param3: link attribute. 
	 * param4: link attribute form, if no need to modify, set to empty string. */
	@Action
	public void editorLAModifyLink(String idx, String attrForm, String linkAttr, String linkAttrForm){
		// Each link row holds up to three pulldowns, found in document order by position: [1]
		// attribute form, [2] link attribute, [3] link attribute form.
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		locator +=  "//div[@class='mstrmojo-Box mstrmojo-linkRow']"+"[${index}]".replace("${index}", idx);
		// 1st: Select attribute form.
		if(!"".equals(attrForm)){
			String attrFormLocator = locator + "/descendant::" + "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]" + "[1]";
			commonAction.selectInPulldown(attrFormLocator, attrForm);
		}
		
		// 2nd: Select link attribute.
		String linkAttrLocator = locator + "/descendant::" + "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]" + "[2]";
		// The link attribute goes through the hosted popup pulldown helper, while both form
		// pulldowns use CommonAction.selectInPulldown.
		selectInPopupPullDown(linkAttrLocator, linkAttr);
		
		// 3rd: Select link attribute form.
		if(!"".equals(linkAttrForm)){
			String linkAttrFormLocator = locator + "/descendant::" + "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]" + "[3]";
			commonAction.selectInPulldown(linkAttrFormLocator, linkAttrForm);
		}
		getLogger().output_info("_[Action Finished]");
	}
	
	/*******************editor append replace****************************/
	@Action
	public void editorRESearch(String pattern){
		String locator =  "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		// The search box is clicked before typing, then the search button starts the search.
		selenium.click(locator + "//input[@class='mstrmojo-ui-sb-input']");
		selenium.type(locator + "//input[@class='mstrmojo-ui-sb-input']", pattern);
		selenium.click(locator + "//div[@class='mstrmojo-ui-sb-btn']");
		// Waits, with a timeout of 30000, until the tree browser's loading div is no longer
		// visible so results can be used.
		this.waitForElementNotVisible(locator + "//div[contains(@class, 'mstrmojo-TreeBrowser loading')]", 30000);
	}
	
	@Action
	public void editorREManipElement(String param) throws JSONException{
		// Recognized keys are "out", "click" and "drag", each a ";"-separated list; they are
		// processed in that fixed order whatever their order in the JSON.
		JSONObject ob = new JSONObject(param);
		String panelLoc = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//div[contains(@class,'datasetEditorobjbrowser')]";
		String containerLoc = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//div[contains(@class,'datasetEditorUnitlistContainer')]";
		if(ob.has("out")){
			// transferBlank is applied to the whole "out" text before it is split on ";".
			String out =  commonAction.transferBlank(ob.getString("out"));
			String[] outElements = out.split(";");
			for (String s : outElements) {
				// Finds the span with the element's exact text inside the unit list container,
				// then the enclosing div whose class contains "item", and drags it to the browser
				// panel.
				String outLoc = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//div[contains(@class,'datasetEditorUnitlistContainer')]";
				outLoc += "//span[text()='${text}']".replace("${text}", s);
				outLoc += "/ancestor::" + "div[contains(@class, 'item')]";
				selenium.dragAndDropToObject(outLoc + "[10,10,10,10]", panelLoc);
				getLogger().output_info("Drag element " + s + " from unit list container to browser.");
			}
		}
		// "click" paths are double-clicked in the browser and "drag" paths are dragged into the
		// unit list container; both are handled by manipRE.
		if(ob.has("click"))
			manipRE(ob, "click", panelLoc, containerLoc);
		if(ob.has("drag"))
			manipRE(ob, "drag", panelLoc, containerLoc);				
		getLogger().output_info("_[Action Finished]");
	}
	/*******************editor filter****************************/	
	@Action
	public void editorREClickFilter(){
		// Both labels are matched with contains(), so the editor shows either an "Add Filter" or
		// an "Edit Filter" button.
		String btnLocator1 = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		btnLocator1 += "//div[contains(@class,'mstrmojo-Button-text') and contains(text(),'${text}')]".replace("${text}", "Add Filter");
		String btnLocator2 = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		btnLocator2 += "//div[contains(@class,'mstrmojo-Button-text') and contains(text(),'${text}')]".replace("${text}", "Edit Filter");
		// "Add Filter" is tried first; when it is absent the click goes to "Edit Filter" without a
		// presence check.
		if(selenium.isElementPresent(btnLocator1))
			selenium.click(btnLocator1);
		else
			selenium.click(btnLocator2);
	}
	
	@Action
	public void editorFEAddCondition(){
		editorClickButton("Add New Qualification");
	}
	
	@Action
	public void editorFEModifyCondition(String param){
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		// param selects the n-th editable condition text in the editor; the @class value, double
		// space included, must match exactly.
		locator += ParameterUtils.parseParameter("/descendant::span[@class='mstrmojo-textset mstrmojo-cond-text  editable'][${index}]", param);
		selenium.click(locator);
	}
	
	@Action
	public void editorFEDeleteCondition(String param){
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		locator += ParameterUtils.parseParameter("/descendant::img[@class='mstrmojo-del'][${index}]", param);
		selenium.click(locator);
	}
	
	@Action
	public void editorFEChangeOperator(String index, String operator){
		// Clicking the n-th condition prefix opens the operator menu that the next locator
		// searches.
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
				+ ParameterUtils.parseParameter("/descendant::span[@class='mstrmojo-textset mstrmojo-cond-prefix-text editable'][${index}]", index);
		selenium.click(locator);
		getLogger().output_info("Click on index " + index +" operator to trigger menu.");
		locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
				+ ParameterUtils.parseParameter("/descendant::div[contains(@class,'dial-item') and text()='${text}']", operator);
		// The operator's menu item is pressed with mouseDown rather than click.
		selenium.mouseDown(locator);
		getLogger().output_info("Select " + operator +" operator_[Action Finished].");
	}
	
	@Action
	public void editorFEDNDCondition(String dragIndex, String dropIndex){
	}

	@Action
	public void editorFEEditorCondition(String param_str, String button)
			throws JSONException {
		// Every part but the last is a walk step and the last part is JSON, e.g. "Region##In
		// List##{\"select\":\"North/South\"}".
		String[] params = param_str.split("##");
		// panel starts at the first scroll node in the editor and is advanced after each ordinary
		// step.
		String panel = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		panel += "//div[contains(@class, 'mstrmojo-scrollNode')]";
		String locator = "";

		for(int i = 0; i < params.length-1; i++) {
			// "In List" and "Not In List" are clicked as spans in the current panel and do not
			// advance panel.
			if("In List".equals(params[i]) || "Not In List".equals(params[i])) {
				selenium.click(panel + ParameterUtils.parseParameter("//span[text()='${text}']", params[i]));
				getLogger().output_info("Select " + params[i] + "." );
			}else {
				locator = panel + ParameterUtils.parseParameter("//div[contains(@class, 'item') and text()='${text}']", params[i]);
				// When the step's item is not present in the current panel, the browse link is
				// clicked and CommonAction.selectObject picks the object; its returned name is
				// then looked up as the item.
				if(!selenium.isElementPresent(locator)) {
					selenium.click(panel + "//div[@class='mstrmojo-Label dial-item link']");
					getLogger().output_info("If locator doesn't exist, click browse link to select attribut/metric." );
					String last = commonAction.selectObject(params[i]);
					locator = panel + ParameterUtils.parseParameter("//div[contains(@class, 'item') and text()='${text}']", last);
				}
				selenium.click(locator);
				getLogger().output_info("Click locator.");
				// Later steps, input boxes and item clicks search the scroll node following the
				// one just used, so each step moves one panel forward.
				panel += "/following::div[contains(@class, 'mstrmojo-scrollNode')]";
			}
		}

		// Prepare for next operations.
		JSONObject json = new JSONObject(params[params.length-1]);
		// 1st: Handle input value.
		if(json.has("input")) {
			// "10/20" types 10 into the first text box and 20 into the second; parts after the
			// second are ignored.
			if(json.getString("input").contains("/")) {
				String[] vals = json.getString("input").split("/");
				selenium.sendKeys(panel + "/descendant::" + "input[contains(@class, 'mstrmojo-TextBox')]", vals[0]);
				getLogger().output_info("If input contains '/' character, input " + vals[0] + " in the first text box.");
				// The [2] applies to the descendant step, so it is the second matching text box in
				// document order within the current panel.
				selenium.sendKeys(panel + "/descendant::" + "input[contains(@class, 'mstrmojo-TextBox')]" + "[2]", vals[1]);
			}else {
				selenium.sendKeys(panel + "/descendant::" + "input[contains(@class, 'mstrmojo-TextBox')]",
					json.getString("input"));
				getLogger().output_info("Input " + json.getString("input") + " in text box.");
			}
		}
		// 2nd: Handle item click. First item.
		if(json.has("click")) {
			// "click" names one item, clicked by exact text in the current panel.
			selenium.click(panel + ParameterUtils.parseParameter("//div[contains(@class, 'item') and text()='${text}']", json.getString("click")));
			getLogger().output_info("Click item " + json.getString("click") + " .");
		}
		// 3rd: Handle item selection. Multiple items.
		if(json.has("select")) {
			// "select" is split on "/" and each part is clicked as a span, so several items can be
			// chosen in one step.
			String[] selects = json.getString("select").split("/");
			for(String select : selects) {
				locator = panel + ParameterUtils.parseParameter("//span[text()='${text}']", select);
				selenium.click(locator);
				getLogger().output_info("Select item " + select + " .");
			}
		}
		// 4th: Handle Browse link.
		if(json.has("browse")) {
			// The browse value is itself a JSON string passed to selectElements, which also clicks
			// its own button.
			selenium.click(panel + "//div[@class='mstrmojo-Label mstrmojo-walkstep-browse']");
			getLogger().output_info("Click the browse link.");
			selectElements(json.getString("browse"));
		}

		// Finish these operations and click finish button.
		editorClickButton(button);
		getLogger().output_info("Click " + button + " button_[Action Finished].");
		commonAction.waitForLoadingDisappear();
	}

	/*****************************dashboard style************************************/
	public void editorDashboarStyle(String param) throws JSONException {
		// Recognized keys are "overall", "title" and "container"; "title" and "container" hold
		// nested objects with keys such as "font", "fill color", "align", "border style" and
		// "border color".
		JSONObject ob = new JSONObject(param);
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		if (ob.has("overall")) {
			String overallLoc = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
			// The label text includes the square brackets; /following:: lets the first font
			// control after that label in document order be used.
			overallLoc += "//div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::"
					.replace("${label}", "[Overall Font Family]");
			overallLoc += "div[contains(@class,'mstrmojo-ui-EditCharacter')]";
			propAction.selectFontFamily(overallLoc, ob.getString("overall"));
			getLogger().output_info("Change the font to " + ob.getString("overall") + " in [Overall Font Family].");
		}
		if (ob.has("title")) {
			String titleLoc = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
			titleLoc += "//div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::"
					.replace("${label}", "Title");
			// Each title control is found as the first matching control after the "Title" label in
			// document order.
			JSONObject obTitle = ob.getJSONObject("title");
			if (obTitle.has("font")) {
				propAction.setFont(titleLoc + "div[contains(@class,'mstrmojo-ui-EditCharacter')]",
						obTitle.getJSONObject("font"));
				getLogger().output_info("Change the font setting in Title section.");
			}
			if (obTitle.has("fill color")) {
				propAction.selectColor(titleLoc
								+ "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::"
										.replace("${label}", "Fill Color")
								+ "div[@class='mstrmojo-ui-PreviewButton mstrmojo-ColorPickerBtn']",
						obTitle.getString("fill color"));
				getLogger().output_info("Change the fill color to " + obTitle.getString("fill color")
						+ " in Title section.");
			}
			if (obTitle.has("align"))
			{
				// The align value is matched as a class substring of a child of the text alignment
				// control, and that element's inner div is clicked.
				selenium.click(titleLoc + "div[contains(@class, 'txtAlign')]"
						+ "//div[contains(@class, '${class}')]/div".replace("${class}", obTitle.getString("align")));
				getLogger().output_info("Change the text alignment to " + obTitle.getString("align")
						+ " in Title section.");
			}
		}
		if (ob.has("container")) {
			JSONObject obContainer = ob.getJSONObject("container");
			String containerLoc = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
			// Container controls are found after the "Container" label, and each then after its
			// own sub-label.
			containerLoc += "//div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::"
					.replace("${label}", "Container");
			if (obContainer.has("fill color")) {
				propAction.selectColor(containerLoc
								+ "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::"
										.replace("${label}", "Fill Color")
								+ "div[@class='mstrmojo-ui-PreviewButton mstrmojo-ColorPickerBtn']",
						obContainer.getString("fill color"));
				getLogger().output_info("Change the fill color to " + obContainer.getString("fill color")
						+ " in Container section.");
			}
			if (obContainer.has("border style")) {
				// Border style and border color share the "Border" label; the line-style control
				// and the color picker button are told apart by their classes.
				propAction.selectLineStyle(containerLoc
						+ "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::"
								.replace("${label}", "Border") + "div[contains(@class, 'mstrmojo-ui-LineStyle')]",
						obContainer.getString("border style"));
				getLogger().output_info("Change the border style to " + obContainer.getString("border style")
						+ " in Container section.");
			}
			if (obContainer.has("border color")) {
				propAction.selectColor(containerLoc
								+ "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::"
										.replace("${label}", "Border")
								+ "div[@class='mstrmojo-ui-PreviewButton mstrmojo-ColorPickerBtn']",
						obContainer.getString("border color"));
				getLogger().output_info("Change the border color to " + obContainer.getString("border color")
						+ " in Container section.");
			}
		}
		getLogger().output_info("_[Action Finished]");
	}
	
	/**
	 * Each of the three arguments is skipped when it is the empty string; the OK button is always
	 * clicked at the end.
	 */
	public void editorReplaceObject(String param, String checkBox, String pic) throws JSONException{

		// Set target options.
		if(!"".equals(param)) {
			// Each JSON key names a label and its value the pulldown entry to choose;
			// {"Attribute,2":"Region"} uses the second "Attribute" label in the editor.
			JSONObject ob = new JSONObject(param);
			Iterator<?> iter = ob.keys();
			for(String key; iter.hasNext(); ){
				key = (String)iter.next();

				String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
				// For a "label,n" key, n is the 1-based position among the editor's labels with
				// that exact text; a key without a comma uses the first match.
				if(key.contains(",")) {
					locator +=  "/descendant::" + "div[contains(@class,'mstrmojo-Label') and text()='${label}']".replace("${label}", key.split(",")[0])
							+ "[${index}]".replace("${index}", key.split(",")[1]);
					locator += "/following::";
				}else {
					locator += "/descendant::" + "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}",key);
				}
				// The pulldown is the first one after the chosen label in document order.
				locator+="div[contains(@class, 'mstrmojo-ui-Pulldown-text')]";
				selectInPopupPullDown(locator, ob.getString(key));
			}
		}
		// Check/uncheck check box.
		if(!"".equals(checkBox)) {
			// Any non-empty checkBox value clicks the first checkbox input in the editor, toggling
			// it whatever its current state.
			selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//span[contains(@class, 'mstrmojo-CheckBox')]/input");
		}
		// Compare the editor by picture.
		if(!"".equals(pic)) {
			// The screenshot is taken before OK is clicked, while the editor still shows the
			// chosen options.
			selenium.captureElementScreenshot("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]", pic);
		}

		// Click "OK" and wait for loading disappear.
		selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
				+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		commonAction.waitForLoadingDisappear();
		getLogger().output_info("Set replace editor done");
	}

	/************************private function************************************/
	/*************************SELF DEFINE************************************************/
	private void clickSDColumnMenu(String col_name){
		String colLocator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		colLocator += "/descendant::td[text()='${text}']".replace("${text}", col_name);
		// Right-clicks at offset 0,0 of the cell whose text equals the column name, which opens
		// the column's context menu.
		selenium.contextMenuAt(colLocator, "0,0");
		getLogger().output_info("Right click on column to trigger context menu.");
	}

	private void selectMultiRowsWithCtrl(List<String> rows){
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		// Ctrl is held for all row clicks and released only after the loop, so the rows are added
		// to the selection one by one.
		selenium.controlKeyDown();
		for(int i = 0; i < rows.size(); i++){
			// Rows are found by the cell's r attribute inside the editor's scroll box, so row
			// numbers must match that attribute's values.
			String rowLocator = locator + "//div[contains(@id,'scrollbox')]" + "//td[@r='${row}']".replace("${row}", rows.get(i));
			selenium.click(rowLocator);
			getLogger().output_info("Select row: " + rows.get(i));
		}
		selenium.controlKeyUp();
	}

	private void selectMultiRowsWithShift(String start, String end){
		// Shift is pressed before both clicks and released after the second, so the two clicks
		// select the range between start and end.
		selenium.shiftKeyDown();
		String locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		locator += "//div[contains(@id,'scrollbox')]" + "//td[@r='${row}']".replace("${row}", String.valueOf(start));
		selenium.click(locator);
		getLogger().output_info("Select start row: " + start);
		locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]";
		locator += "//div[contains(@id,'scrollbox')]" + "//td[@r='${row}']".replace("${row}", String.valueOf(end));
		selenium.click(locator);
		getLogger().output_info("Select start row: " + end);
		selenium.shiftKeyUp();
	}
	
	/**
	 * Returns every non-overlapping match in order of appearance, or an empty list when there is
	 * none; "\\d+" on " 8 10" gives ["8","10"].
	 */
	private List<String> getMatchList(String patten, String data){
		Pattern pattern = Pattern.compile(patten);
		Matcher matcher = pattern.matcher(data);
		List<String> list = new ArrayList<String>();
		while(matcher.find())
		{
			String srcStr = matcher.group();
			list.add(srcStr);
		}
		getLogger().output_info("Return the list matching with the patten " + patten);
		return list;
	}

	/********************REPLACE ELEMENT**************************************/
	public void selectInPopupPullDown(String selectLocator, String valueToSelect){
		// Opens the pulldown, then clicks the entry in whichever hosted popup pulldown is visible;
		// the entry locator is built by CommonAction.checkLocatorTransferBlank from the value.
		selenium.click(selectLocator);
		getLogger().output_info("Click the link attribute pull-down selector.");
		String locator = commonAction.checkLocatorTransferBlank("//div[contains(@class, 'mstrmojo-popup-widget-hosted') and contains(@class,'mstrmojo-ui-Pulldown') and not(contains(@style, 'display: none'))]//div[contains(@class, 'item') and text()='${text}']",
				valueToSelect);
		selenium.click(locator);
		getLogger().output_info("Select " + valueToSelect + " in the link attribute pull-down selector.");
	}

	public void selectInPopupPullDownAndSnapshot(String locator, String valueToSelect, String pic){
		selenium.click(locator);
		getLogger().output_info("Click the link attribute pull-down selector.");
		// The popup list is captured while open, before the value is picked, so the picture shows
		// the choices.
		selenium.captureElementScreenshot("//div[contains(@class, 'mstrmojo-popup-widget-hosted') and contains(@class,'mstrmojo-ui-Pulldown') and not(contains(@style, 'display: none'))]", pic);
		getLogger().output_info("Take a picture of popup polldown result list saved as " + pic + ".");
		locator = "//div[contains(@class, 'mstrmojo-popup-widget-hosted') and contains(@class,'mstrmojo-ui-Pulldown') and not(contains(@style, 'display: none'))]//div[contains(@class, 'item') and text()='${text}']";
		// Here the value is substituted directly into the locator, without the CommonAction
		// locator helper used above.
		selenium.click(locator.replace("${text}", valueToSelect));
		getLogger().output_info("Select " + valueToSelect + " in the link attribute pull-down selector.");
	}
	
	private void manipRE(JSONObject ob, String type, String panelLoc, String containerLoc) throws JSONException{
		// Each ";"-separated path is split on "/": names[0] is chosen in the editor's first
		// pulldown and the rest is a chain of spans in the browser panel; each path needs at least
		// two parts or names[1] is out of range.
		String[] paths = ob.getString(type).split(";");
		for(int index = 0; index < paths.length; index++){
			String[] names = paths[index].split("/");
			String selectLoc = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]";
			commonAction.selectInPulldown(selectLoc,names[0]);
			try {
				// A fixed three-second pause follows the pulldown choice, before the browser spans
				// are searched.
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			String locator = panelLoc + commonAction.transferBlank("//span[text()='${text}']".replace("${text}", names[1]));
			// Each step clicks the current span, then extends the locator with a following span of
			// the next name; "Src/Folder/Year" clicks Folder, then acts on the first "Year" span
			// after it.
			for(int i = 2; i < names.length; i++){
				selenium.click(locator);
				getLogger().output_info("Click " + names[i-1]);
				String temp = "span[text()='${text}']";
				locator += "/following::" + commonAction.transferBlank(temp.replace("${text}", names[i]));
			}
			// The final span is double-clicked for "click" and dragged to the unit list container
			// for any other type.
			if("click".equals(type)){
				selenium.doubleClick(locator);
				getLogger().output_info("Double click " + names[names.length-1]);
			}else{
				selenium.dragAndDropToObject(locator+"[10,10,10,10]", containerLoc);
				getLogger().output_info("Drag " + names[names.length-1] + " to unit list container");
			}
		}
	}

	/**
	 * "pattern" and "match" are optional; "element" and "button" are read with getString, which
	 * throws JSONException when a key is absent.
	 */
	private void selectElements(String param) throws JSONException {
		JSONObject json = new JSONObject(param);
		// 1st: handle search box if exists.
		if(json.has("pattern")) {
			selenium.sendKeys("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//input[@class='mstrmojo-SearchBox-input']",
					json.getString("pattern"));
			getLogger().output_info("If exists pattern name, input " + json.getString("pattern") + " in search input.");
			// The case checkbox is clicked only when "match" is the string "true", and only inside
			// a "pattern" entry.
			if(json.has("match") && "true".equals(json.getString("match"))) {
				selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]//input[@type='checkbox']");
				getLogger().output_info("If exists match name, check/uncheck case sensitive denpending on match value.");
			}
		}
		String[] elements = json.getString("element").split("/");
		for(String e : elements) {
			// Element texts are matched across the whole page, not only inside the editor; each
			// "/"-separated name is clicked once.
			selenium.click(ParameterUtils.parseParameter("//div[@class='mstrmojo-text' and text()='${text}']", e));
			getLogger().output_info("Select element " + e + ".");
		}
		// The closing button is searched inside the last visible modal editor by its exact label.
		selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
				+ ParameterUtils.parseParameter("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']",
				json.getString("button")));
		getLogger().output_info("Click " + json.getString("button") + " button.");
	}
}
