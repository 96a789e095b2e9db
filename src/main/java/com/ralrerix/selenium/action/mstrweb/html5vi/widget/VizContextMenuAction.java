package com.ralrerix.selenium.action.mstrweb.html5vi.widget;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
*
 * Actions related to the context menu of visualization
 *
 *
 */
public class VizContextMenuAction extends MSTRWeb{
	CommonAction commonAction;
	WebTest webTest;
	private static VizContextMenuAction vizContextInstance;
	/**
	 * Constructor
	 * @param test current test
	 */
	public VizContextMenuAction(WebTest test) {
		super(test);
		commonAction = CommonAction.getInstance(test);
		webTest = test;
	}
	
	/**
	 * Get an instance
	 * @param webTest current test
	 * @return instance
	 */
	public static VizContextMenuAction getInstance(WebTest webTest) {
		// One instance is cached in a static field and reused while the same test is passed in; a
		// different test replaces it, so only one test's instance is held at a time.
		if (vizContextInstance == null || !webTest.equals(vizContextInstance.webTest)) {
			vizContextInstance = new VizContextMenuAction(webTest);
		}
		return vizContextInstance;
	}
	
	/**
	 * Switch the specified visualization as current visualization 
	 * @param vizName visualization name
	 */
	@Action
	public void vizSwitch(String vizName){
		// The replace call binds to the second literal only, before the + joins them, so the
		// ${name} placeholder has to stay in that literal. The name is matched as the exact, whole
		// text inside single quotes, so a name with an apostrophe cannot be matched.
		String locator = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]"
				+ "//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
				.replace("${name}", vizName);
		selenium.click(locator);
	} 

	/**
	 * Click some Button on Visualization and Context menu button, such as Export, Duplicate ans so on
	 * @param vizName Visualization name
	 * @param optionName Name of the context menu button
	 */
	@Action
	@SuppressWarnings("unchecked")
	public void vizClickContextMenu(String vizName, String optionName){ 
		String locator = getVizNameLocator(vizName) + 
				"/ancestor::div[contains(@class,'mstrmojo-VITitleBar')]"+
				"//div[contains(@class,'mnu')]";
		
		selenium.click(locator);
		getLogger().output_info("Click " + vizName + " visualization context menu button");
		
		// The "link=" locator finds the option by its link text. It only exists after the menu
		// button above opens the menu.
		selenium.click("link="+optionName);
		getLogger().output_info("Click option named" + optionName + "_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Maximize the visualization by clicking the maximize button on its title bar
	 * @param vizName Visualization name
	 */
	@Action
	public void vizMax(String vizName){
		// The leading space means "max" must start a class name that is not first in the
		// attribute, so class names that only contain "max" inside a word are not matched.
		selenium.click(getVizNameLocator(vizName) + 
				"/ancestor::div[contains(@class,'mstrmojo-VITitleBar')]"
				+"//div[contains(@class,' max')]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Restore the visualization by clicking the restore button on its title bar
	 * @param vizName Visualization name
	 */
	@Action
	public void vizRestore(String vizName){
		// Same leading-space rule as the maximize button, here for the restore button class.
		selenium.click(getVizNameLocator(vizName) + 
				"/ancestor::div[contains(@class,'mstrmojo-VITitleBar')]"
				+"//div[contains(@class,' rt')]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Select the data source of the visualization from the context menu
	 * @param vizName Visualization name
	 * @param dataSourceName data source name
	 */
	@Action
	public void vizDataSource(String vizName, String dataSourceName){
		vizClickContextMenu(vizName, "Data Source");

		selenium.click("link="+dataSourceName);
		
		getLogger().output_info("Select the data source named " + dataSourceName + "_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Copy or move the visualization to a target from the context menu
	 * @param vizName Visualization name
	 * @param optionName button name, such as copy-to, move-to
	 * @param target target name
	 */
	@Action
	@SuppressWarnings("unchecked")
	public void vizCopyOrMove(String vizName, String optionName, String target){ 
		vizClickContextMenu(vizName,optionName);

		selenium.click("link="+target);

		getLogger().output_info("To new posiztion named " + optionName);

		// The Yes confirmation only appears for some targets, so it is clicked only if present and
		// an absent dialog does not fail the action.
		if (selenium.checkElementPresent("//div[@class='mstrmojo-Editor-wrapper']//input[@value='Yes']")){
			selenium.click("//div[@class='mstrmojo-Editor-wrapper']//input[@value='Yes']");
			getLogger().output_info("Click Yes button to continue " + optionName);
		}

		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Rename a visualization by clicking the context menu
	 * @param vizName the visualization name
	 * @param newName new name
	 * 		  If it is empty, the name will be deleted.
	 */
	@Action
	public void vizRenameByMenu(String vizName, String newName){
		vizClickContextMenu(vizName,"Rename");
		
		// "".equals keeps a null newName out of the delete branch. An empty string clears the
		// title with Delete instead of typing.
		if("".equals(newName))
			commonAction.pressDeleteKey();
		else 
			selenium.sendKeys(getVizNameLocator(vizName), newName);
		// Enter commits the edit in both branches. The typing above finds the title by its old
		// name, so it has to run before this.
		commonAction.pressEnterKey();
		getLogger().output_info("Rename the visualiztion with new name"+newName+"_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Rename a visualization by double click
	 * @param vizName Visualization name
	 * @param newName new name, if it is empty, the name will be deleted
	 */
	@Action
	@SuppressWarnings("unchecked")
	public void vizRenameByDoubleClick(String vizName, String newName){
		selenium.doubleClick(getVizNameLocator(vizName));
		getLogger().output_info("Double click the visualization named "+vizName);
		
		if("".equals(newName))
			commonAction.pressDeleteKey();
		else selenium.sendKeys(getVizNameLocator(vizName), newName);
					
		commonAction.pressEnterKey();
		getLogger().output_info("Enter the new name for the visualization");
		
		commonAction.waitForLoadingDisappear();
		getLogger().output_info("Wait until loading data animation disappears_[Action Finish]");
	}
	
	/**
	 * Use an element as one or more global filters 
	 * @param vizName Visualization name
	 * @param target target panel names (cannot be empty, element separator is ",")
	 * @param dataType type of selection filter.(either Filter or Highlight)
	 * @param allowAll only if dataType is Filter, select to allow user select all filter(either 'Y','y' or 'N', 'n')
	 */
	@Action
	public void vizUseAsFilter(String vizName, String target, String dataType, String allowAll){
		vizClickContextMenu(vizName,"Use as Filter..."); 
		
		// The split does no trimming here, and an empty target still yields one element, the empty
		// string.
		String[] targetArr = target.split(",");
		for(String element : targetArr) {
			String temp = commonAction.transferBlank(element);
			// [last()] takes the last visible modal editor in document order, so an earlier editor
			// left in the page is not clicked. The replace applies only to the label literal.
			selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') "
					+ "and not(contains(@style, 'display: none'))][last()]"
					+ "//label[text()='${text}']".replace("${text}", temp)+"/ancestor::span/input");
			getLogger().output_info("Select "+element+" as target(s)");
		}
		
		//select data type(Filter or Highlight)
		commonAction.selectInPulldown("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') "
				+ "and not(contains(@style, 'display: none'))][last()]//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]", dataType);
		
		//N,n to uncheck the Allow Users to clear all selections checkbox
		if("Filter".equalsIgnoreCase(dataType) && "N".equalsIgnoreCase(allowAll)){
			// This relies on the checkbox being the first CheckBox after the type pulldown in
			// document order.
			selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') "
					+ "and not(contains(@style, 'display: none'))][last()]//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]"
					+ "/following::span[contains(@class, 'mstrmojo-CheckBox')]/input");
			getLogger().output_info("If Filter is selected, uncheck the Allow users to clear all selections checkbox when user input 'N'.");
		}
		
		selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') "
				+ "and not(contains(@style, 'display: none'))][last()]"
				+ "//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		getLogger().output_info("Click the OK button_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}

	
	/**
	 * Change the shape of the visualization from the context menu
	 * @param vizName visualization name
	 * @param shape new shape name
	 */
	@Action
	public void vizChangeShape(String vizName, String shape){
		vizClickContextMenu(vizName, "Change Shape");
		selenium.click("link=" + shape); 
		getLogger().output_info("Select " + shape + " to change shape_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	 * Check elements on the view filter paenl of viz by picture
	 * @param vizName the name of the viz
	 * @param picName picture full name from the test case Id
	 */
	@Action
	public void vizCheckViewFilterByPic(String vizName, String picName){
		selenium.click(commonAction.getVizLocator(vizName) + "//div[contains(@class,'hover-filter-btn')]");
		selenium.captureElementScreenshot("css=div.mstrmojo-viz-fe-menu", picName);
		// Clicking the panel content closes the filter menu after its screenshot, so the menu does
		// not cover later steps.
		selenium.click("css=div.mstrmojo-VIVizPanel-content");
	}
	
	/**
	 * View filter by clicking button and options
	 * @param vizName Visualization name
	 * @param optionName Name of button and option, such as tree view, button view, show target fields
	 */
	@Action
	@SuppressWarnings("unchecked")
	public void vizClickViewFilter(String vizName, String optionName){ 
		String locator = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]"
		+ "//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
		.replace("${name}", vizName) + "//div[contains(@class,'hover-filter-btn')]";
		

		selenium.click(locator);

		getLogger().output_info("Click " + vizName + " visualization view filter button");
		
		selenium.click("link="+optionName);
		getLogger().output_info("Click option named" + optionName + "_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	/**
	 * Set options in more options panel.
	 * @param jsonString options to set
	 */
	@SuppressWarnings("unchecked")
	@Action
	public void vizMoreOption(String jsonString) throws JSONException{
		// Invalid JSON throws JSONException here, before any click is made.
		JSONObject jsonOb = new JSONObject(jsonString);
		//switch to the data exploration tab
		if(!selenium.getText(
				"//div[contains(@class, 'mstrmojo-vi-PropEditor')]//div[@class='mstrmojo-ui-Pulldown']"
				+ "//div[@class='mstrmojo-ui-Pulldown-text']").equals("Data Exploration"))
			selenium.click("//div[contains(@class, 'mstrmojo-vi-PropEditor')]//div[@class='mstrmojo-ui-Pulldown']"
				+ "//div[contains(@class, 'item') and text()='${text}']".replace("${text}", "Data Exploration"));

		selenium.click("//div[contains(@class, 'mstrmojo-vi-PropEditor')]"
				+ "//div[text()='${text}']".replace("${text}", "More Options"));
		
		// Each key is optional and its value is the exact text of the menu item. Keys are applied
		// in this fixed order whatever their order in the JSON.
		if(jsonOb.has("AttributeForm")){
			selenium.click("//div[contains(@class,'mstrmojo-MoreOptions-Editor')]"
					+"//div[contains(@class, 'item') and text()='${text}']".replace("${text}", jsonOb.getString("AttributeForm")));
		}
		// Null Values
		if(jsonOb.has("NullZero")){
			selenium.click("//div[contains(@class,'mstrmojo-MoreOptions-Editor')]"
					+"//div[contains(@class, 'item') and text()='${text}']".replace("${text}", jsonOb.getString("NullZero")));
		}
		// Filter Panels to Open
		if(jsonOb.has("Filter")){
			selenium.click("//div[contains(@class,'mstrmojo-MoreOptions-Editor')]"
					+"//div[contains(@class, 'item') and text()='${text}']".replace("${text}", jsonOb.getString("Filter")));
		}
		
		// save
		selenium.click("//div[contains(@class,'mstrmojo-MoreOptions-Editor')]"
				+"//div[text()='${text}']".replace("${text}", "Save"));
		
		commonAction.waitForLoadingDisappear();
		getLogger().output_info("More options, done_[Action Finish]");
	}

	/**
	 * Click button on information panels, such as save, change data source
	 * @param optionName Name of button on information panels
	 */
	@Action
	public void vizClickAlertButton(String optionName){
		String locator = "//div[contains(@class,'mstrmojo-alert modal')]//div[text()='${option}']".replace("${option}", optionName);
		selenium.click(locator);
	}

	/**
	 * Take picture of tooltip
	 * @param picName picture name
	 */
	@Action
	public void vizTakePicOfTooltip(String picName){
		// The tooltip has to be showing already, because nothing here hovers to open it.
		selenium.captureElementScreenshot("//div[@class='vis-tooltip-container']", picName);
		getLogger().output_info("Take pic of Tooltip, done_[Action Finish]");
	}

	/**
	 * Get locator of the specified visualization title bar
	 * @param vizName Visualization name or locator
	 * @return title bar locator of the visualization
	 */
	public String getVizNameLocator(String vizName){
		return commonAction.checkLocatorTransferBlank(
				"//div[@class='mstrmojo-VIVizPanel-content']/descendant::div[text()='${text}']", vizName);		
	}
	
}
