package com.ralrerix.selenium.action.mstrweb.html5vi.widget;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;
import com.ralrerix.selenium.action.mstrweb.html5vi.shell.PropertyAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Actions related to the graph matrix visualization
 *
 */
public class VizGraphMatrixAction extends MSTRWeb{

	CommonAction commonAction;
	PropertyAction propertyAction;
	WebTest webTest;
	private static VizGraphMatrixAction vizGMInstance;
	
	/**
	 * Constructor
	 * @param test current test
	 */
	public VizGraphMatrixAction(WebTest test) {
		super(test);
		commonAction = CommonAction.getInstance(test);
		propertyAction = PropertyAction.getInstance(test);
		webTest = test;
	}
	
	/**
	 * Get an instance
	 * @param webTest current test
	 * @return instance
	 */
	public static VizGraphMatrixAction getInstance(WebTest webTest) {
		if (vizGMInstance == null || !webTest.equals(vizGMInstance.webTest)) {
			vizGMInstance = new VizGraphMatrixAction(webTest);
		}
		return vizGMInstance;
	}
	
	/**
	 * Select an option from the context menu of an element on gm
	 * @param gmName the name of the gm
	 * @param areaName area name,such as legend
	 * @param eleName element on gm
	 * @param option context menu option
	 */
	@Action
	public void gmContextMenu(String gmName, String areaName, String eleName, String option){
		selenium.contextMenu(getGMLabelLocator(gmName, areaName, eleName));
		getLogger().output_info("Right click on viz element to see context menu");
		
		gmSubMenu(option);
		getLogger().output_info("gmContextMenu_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Select an option from the context menu of a data point on gm
	 * @param gmName the name of the gm
	 * @param rowIndex row index
	 * @param colIndex col index
	 * @param elements area name which includes the element
	 * @param option context menu option
	 */
	@Action
	public void gmContextMenuDatapoint(String gmName, String rowIndex, String colIndex, String elements, String option){
		gmRMCDatapoint(gmName,rowIndex,colIndex,elements);
		getLogger().output_info("Right click on data point to see context menu");

		gmSubMenu(option);
		
		getLogger().output_info("Select "+option+"_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * select sub menu items on gm
	 * @param option option such as Group, Color 
	 */
	@Action
	public void gmSubMenu(String option){
		String[] opArray = option.split(",");
		int arrLength = opArray.length;
		// for Group and Calculation the last item is the name typed into the editor
		if(opArray[0].equals("Group") || opArray[0].equals("Calculation"))
			arrLength--;
		for(int i=0;i<arrLength;i++){
			selenium.click("link="+opArray[i]);
			getLogger().output_info("Select "+opArray[i]);
		}
		// The name is typed only when the option carries one (Group, Calculation); the editors of
		// other options, such as Number Format, are left open for the caller.
		if(arrLength < opArray.length && selenium.isElementPresent("//div[contains(@class, 'mstrmojo-Editor-wrapper')]"
				+ "//input[contains(@class, 'mstrmojo-TextBox')]")){
			selenium.type("//div[contains(@class, 'mstrmojo-Editor-wrapper')]"
				+ "//input[contains(@class, 'mstrmojo-TextBox')]", opArray[arrLength]);
			
			selenium.click("//div[contains(@class, 'mstrmojo-Editor-wrapper')]"
					+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Save"));
		}
			
		getLogger().output_info("Select "+opArray[0]+"_[Action Finish]");
		 
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Select multiple labels by control + click action
	 * @param gmName GM name
	 * @param eleNames multiple group and element info
	 */
	@Action
	public void gmCtrlClickLabel(String gmName, String eleNames){
		
		// The format is "area|label,area|label", for example "legend|East,legend|West". Every item
		// needs a "|", and labels cannot contain "," or "|".
		String[] ele = eleNames.split(",");
		String[] elePos = ele[0].split("\\|");

		// The first label is a plain click that starts a new selection; the rest are clicked with
		// Ctrl held so they add to it.
		selenium.click(getGMLabelLocator(gmName, elePos[0], elePos[1]));
		
		selenium.controlKeyDown();
		
		for(int i=1; i<ele.length;i++){
			 elePos = ele[i].split("\\|");
			 selenium.click(getGMLabelLocator(gmName, elePos[0], elePos[1]));
		}
			
		// Ctrl is released after the loop so later clicks are not treated as Ctrl clicks.
		selenium.controlKeyUp();
		getLogger().output_info("Ctrl click on multiple labels_[Action Finished].");
	}
	
	/**
	 * Select multiple data points by control + click action
	 * @param gmName GM name
	 * @param elements multiple group and element info xx,xx,seriesName;xx,xx,seriesName...
	 */
	@Action
	public void gmCtrlClickDatapoint(String gmName, String elements){
		
		// The format is "row,col,series;row,col,series", for example "0,1,Revenue;0,2,Revenue".
		// Each item needs all three parts.
		String[] ele = elements.split(";");
		String[] elePos = ele[0].split("\\,");
		String chartLocator = getGMChartLocator(gmName, elePos[0], elePos[1]);
		// The first point is clicked without Ctrl to start the selection; the points in the loop
		// are added with Ctrl held.
		selenium.doCommand("gmSingleClick", new String[]{chartLocator,elePos[2]});
		
		selenium.controlKeyDown();
		
		for(int i=1; i<ele.length;i++){
			 elePos = ele[i].split("\\,");
			 chartLocator = getGMChartLocator(gmName,elePos[0],elePos[1]);
			 selenium.doCommand("gmSingleClick", new String[]{chartLocator,elePos[2]});
		}
			
		selenium.controlKeyUp();
		
		getLogger().output_info("Ctrl click on multiple data points_[Action Finished].");
	}
	
	/**
	 * Set number format on the element within gm
	 * @param gmName GM name
	 * @param areaName area name, ie header/footer
	 * @param eleName the groupby name on the headers, or the metric name on the footer
	 * @param jsonString number format settings
	 */
	@Action
	public void gmNumberFormat(String gmName, String areaName, String eleName, String jsonString) throws JSONException{
		// The JSON is parsed before the menu is opened, so bad input fails without leaving a menu
		// open.
		JSONObject jsonOb = new JSONObject(jsonString);
		gmContextMenu(gmName, areaName, eleName, "Number Format");
		commonAction.numberFormat(jsonOb);
		
		getLogger().output_info("Number Format setting in GM, done_[Action Finish]");
	}
	
	/**
	 * Right click on the label only(not include elements on header)
	 * @param gmName GM name
	 * @param areaName area name, such as label
	 * @param eleName element name
	 */
	@Action
	public void gmRMCLabel(String gmName, String areaName, String eleName){		
		selenium.contextMenu(getGMLabelLocator(gmName, areaName, eleName));
		getLogger().output_info("Right click on label");
	}
	
	/**
	 * Change Graph Matrix Legend color box
	 * @param gmName GM name
	 * @param colorbox_name colorbox_name 
	 * @param color color value
	 */
	@Action
	public void gmChangeLegendColorBox(String gmName,String colorbox_name,String color){  
		String locator = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]"
		+ "//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
		.replace("${name}", gmName)+
		"//div[text()='${COLORBOX}']/ancestor::tr[@class='gm-legend-tr']//div[@class='gm-legend-colorbox-div']".replace("${COLORBOX}", colorbox_name);
		// Right-clicking the colour box in the legend row with that text opens the colour picker.
		// The colour is then matched by its title attribute.
		selenium.contextMenu(locator);
		locator = "//div[contains(@class,'mstrmojo-ui-ToolbarEditor')]//div[contains(@class,'mstrmojo-ui-AdvColorPicker')]"
				+ "//div[@class='mstrmojo-ListBase mstrmojo-ui-ColorList']//div[@title='${text}']".replace("${text}",color );
		selenium.click(locator);
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Set Font in Toolbar Editor
	 * @param jsonString properties
	 */
	@SuppressWarnings("unchecked")
	@Action
	public void gmToolbarSetFont(String jsonString) throws JSONException{
		JSONObject jsonOb = new JSONObject(jsonString);

		propertyAction.setFont("//div[contains(@class,'mstrmojo-ui-ToolbarEditor mstrmojo-ui-MenuEditor')]",jsonOb);
		
		getLogger().output_info("_[Action Finished]");
	}
	
	/**
	 * Minimize Legend
	 * @param vizName viz name to switch. 
	 */
	@Action
	public void gmMinimizeLegend(String vizName){ 
		selenium.click("//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]"
		+ "//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
		.replace("${name}", vizName) + "//div[contains(@class,'gm-legend-tri-button')]");
		getLogger().output_info("Minimize Legend");
		commonAction.waitForLoadingDisappear();
	}	

	/**
	 * Close Legend
	 * @param vizName the name of viz
	 */
	@Action
	public void gmCloseLegend(String vizName){
		selenium.click("//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]"
		+ "//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
		.replace("${name}", vizName) + "//div[contains(@class,'gm-legend-close-button')]");
		
		getLogger().output_info("Close Legend");
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Take picture of tooltip
	 * @param gmName GM name
	 * @param rowIndex row index
	 * @param colIndex col index
	 * @param elements area name which includes the element
	 * @param picName picture name
	 */
	@Action
	public void gmTakePicOfTooltip(String gmName, String rowIndex, String colIndex, String elements, String picName){

		// The hover has to come first so the tooltip exists to be captured.
		gmMouseOverDatapoint(gmName,rowIndex,colIndex,elements);	
		
		selenium.captureElementScreenshot("//div[@class='vis-tooltip-container']", picName);
		// After replace the class is 'gm-container'. Moving the pointer there, off the point, lets
		// the tooltip close.
		selenium.mouseOver("//div[contains(@class, 'gm-main-container')]//div[contains(@class, 'gm-${AREA}')]".replace("${AREA}", "container"));
		
		getLogger().output_info("Take pic of Tooltip, done_[Action Finish]");
	}

	/**
	 * Mouse over on data point
	 * @param gmName GM name
	 * @param rowIndex row index
	 * @param colIndex col index
	 * @param elements series name
	 */
	@Action
	public void gmMouseOverDatapoint(String gmName, String rowIndex, String colIndex, String elements){
		String chartLocator = getGMChartLocator(gmName,rowIndex,colIndex);
		selenium.doCommand("gmMouseOver", new String[]{chartLocator,elements});
		getLogger().output_info("Mouse over data point.");
	}
	
	/**
	 * Single left click on data point
	 * @param gmName GM name
	 * @param rowIndex row index
	 * @param colIndex col index
	 * @param elements series name
	 */
	@Action
	public void gmClickDatapoint(String gmName, String rowIndex, String colIndex, String elements){
		String chartLocator = getGMChartLocator(gmName,rowIndex,colIndex);
		selenium.doCommand("gmSingleClick", new String[]{chartLocator,elements});
		getLogger().output_info("Single click data point.");
	}
	
	/**
	 * Single right click on data point
	 * @param gmName GM name
	 * @param rowIndex row index
	 * @param colIndex col index
	 * @param elements series name
	 */
	@Action
	public void gmRMCDatapoint(String gmName, String rowIndex, String colIndex, String elements){
		String chartLocator = getGMChartLocator(gmName,rowIndex,colIndex);
		selenium.doCommand("gmRightClick", new String[]{chartLocator,elements});
		getLogger().output_info("Right click data point.");
	}
	
	/**
	 * Add/Edit Reference Line
	 * @param gmName GM name
	 * @param areaName area name
	 * @param eleName metric name which needs to add reference line
	 * @param functionname the functionname value
	 * @param value the value name
	 */
	@Action
	public void gmRMCAddReferenceLine(String gmName, String areaName, String eleName, String functionname,String value){

		gmContextMenu(gmName,areaName,eleName, "Add Reference Line");
		
		selenium.click("linkto="+functionname);
		
		// An empty value only picks the function and skips the input and OK.
		if(!"".equals(value)){
			selenium.type("//div[@class='me-content']//input", value);
			selenium.click("//div[@class='me-buttons']//div[text()='OK']");
		}
			
		getLogger().output_info("[Action finished]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Click button in the data labels property
	 * @param buttonName button name of data labels property
	 */
	@Action
	public void gmClickDataLabelBtn(String buttonName){
		String locator = "//div[contains(@class, 'mstrmojo-vi-EditorGroup')]"
				+ "//div[text()='Data Labels']/following::div[contains(@class,'mstrmojo-ui-ButtonBar')]"
				+ "//div[text()='${text}']".replace("${text}", buttonName);

		selenium.click(locator);
		
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Click metric in the data label list of data labels property
	 * @param optionName metric name in the checklist of data labels property, trasfer the blank to &nbsp
	 */
	@Action
	public void gmClickDataLabelMetric(String optionName){
		String locator = "//div[contains(@class, 'mstrmojo-vi-EditorGroup')]"
				+ "//div[contains(@class,'mstrmojo-ui-CheckList')]//span[text()='${text}']";
		locator = locator.replace("${text}", optionName);
		// First try the exact text; only when nothing matches, retry with the name passed through
		// transferBlank.
		if(!selenium.isElementPresent(locator)){
			optionName = commonAction.transferBlank(optionName);
			locator = "//div[contains(@class, 'mstrmojo-vi-EditorGroup')]"
					+ "//div[contains(@class,'mstrmojo-ui-CheckList')]//span[text()='${text}']";
			locator = locator.replace("${text}", optionName);
		}
		selenium.click(locator);
		
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Get the chart area locator
	 * @param gmName GM name
	 * @param rowIndex row index
	 * @param colIndex col index
	 * @return chartLocator
	 */
	private String getGMChartLocator(String gmName, String rowIndex, String colIndex){
		// The row and col strings go into the attribute tests verbatim. For example, "0" and "2"
		// select the chart with row='0' and col='2'.
		String chartLocator = commonAction.getVizLocator(gmName) + 
				"//div[@class='gm-chart' and @row='${rowIndex}' and @col='${colIndex}']/*[@type='svg-chart']";
		chartLocator = chartLocator.replace("${rowIndex}", rowIndex)
				.replace("${colIndex}", colIndex);
		return chartLocator;
	}

	/**
	 * get locator of label on gm
	 * @param gmName GM name
	 * @param areaName area name, such as label
	 * @param labelName elements of label
	 * @return label locator
	 */
	private String getGMLabelLocator(String gmName, String areaName, String labelName){
		// The label is the exact text of any element under the area, quoted with single quotes, so
		// it must not contain an apostrophe.
		return getGMAreaLocator(gmName,areaName) + "//*[text()='"+labelName+"']";
	}

	/**
	 * Get locator of selected area in GM
	 * @param gmName GM name
	 * @param areaName area name
	 * @return selected area locator
	 */
	private String getGMAreaLocator(String gmName, String areaName){
		String locator = commonAction.getVizLocator(gmName) ;
		// The case-sensitive "legend" selects the legend. Any other name becomes a class fragment,
		// such as "header" to 'gm-header', and contains() also matches longer class names that
		// start with it.
		if("legend".equals(areaName)){
			locator += "//div[contains(@class, 'gm-legend gm-align-right')]";
		}
		else{
			locator += "//div[contains(@class, 'gm-main-container')]//div[contains(@class, 'gm-${AREA}')]"
					.replace("${AREA}", areaName);
		}
		return locator;
	}
}
