package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

/************************************************
 *Discription The class includes the generic
 *functions for the actions which is related to 
 *layout in VI Report
 ***********************************************/
public class LayoutAction extends MSTRWeb
{
	CommonAction commonAction;
	WebTest webTest;
	private static LayoutAction layoutInstance = null;
	
	
	public LayoutAction(WebTest webTest) {
		super(webTest);
		commonAction = CommonAction.getInstance(webTest);
		this.webTest = webTest;
	}

	/**
	 * Returns the shared instance and builds a new one when none exists or the cached one holds a
	 * WebTest not equal to the one passed.
	 */
	public static LayoutAction getInstance(WebTest webTest){
		if(layoutInstance == null || webTest.equals(layoutInstance.webTest)==false){
			layoutInstance = new LayoutAction(webTest);
		}
		return layoutInstance;
	}
	
	/*****************************************
	 * Function Name: layoutAddNew 
	 * Description:This function is to click the add button to add a new layout
	 * Arguments:void
	 * Return Value: void
	 *****************************************/
	@Action
	public void layoutAddNew()
	{
		// The add button in the TableOfContents title bar is the same one PanelAction uses. The
		// menu choice decides whether a chapter or a page is added.
		selenium.click("//div[contains(@class, 'mstrmojo-TableOfContents')]"
				+ "//div[contains(@class, 'mstrmojo-VITitleBar small')]//div[@class='icn']");
		commonAction.selectContextMenu("Insert Chapter");
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: layoutChange 
	 * Description:This function is to switch from one layout to another layout
	 * Arguments:
	 	@param layoutName: the name of the layout that you want to switch to
	 * Return Value: void
	 *****************************************/
	@Action
	public void layoutChange(String layoutName)
	{
		selenium.click(getLayoutLocator(layoutName));
		commonAction.waitForLoadingDisappear();
	}
	

	/*****************************************
	 * Function Name: layoutRenameByMenu 
	 * Description:This function is to rename the layout by select rename in context menu
	 * Arguments:
	   @param layoutName: the name of the layout that is to be renamed
	   @param newName: the new name of the layout
	 * Return Value: void
	 *****************************************/
	@Action
	public void layoutRenameByMenu(String layoutName, String newName)
	{
		layoutClickContextMenu(layoutName, "Rename");
		// An empty name cannot be typed, so the Delete key clears the field instead. Enter commits
		// the edit in both cases.
		if("".equals(newName)){
			commonAction.pressDeleteKey();//press delete key to clean the web text field
		}else{
			// The locator is built from the old name, so the keys go to the label that is being
			// edited.
			selenium.sendKeys(getLayoutLocator(layoutName), newName);
		}
		commonAction.pressEnterKey();
		this.getLogger().output_info("Rename with new name_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	
	/*****************************************
	 * Function Name: layoutRenameByDoubleClick 
	 * Description:This function is to rename the layout by double clicking it
	 * Arguments:
	   @param layoutName: the name of the layout that is to be renamed
	   @param newName: the new name of the layout
	 * Return Value: void
	 *****************************************/
	@Action
	public void layoutRenameByDoubleClick(String layoutName, String newName)
	{
		// The double click opens the label for editing. The steps that follow match
		// layoutRenameByMenu.
		selenium.doubleClick(getLayoutLocator(layoutName));
		this.getLogger().output_info("Double click the layout");
		
		if("".equals(newName)){
			commonAction.pressDeleteKey();//press delete key to clean the web text field
		}else{
			selenium.sendKeys(getLayoutLocator(layoutName), newName);
		}
		commonAction.pressEnterKey();
		this.getLogger().output_info("Rename with new name_[Action Finish]");
		commonAction.waitForLoadingDisappear();
		
	}
	
	/*****************************************
	 * Function Name: layoutClickContextMenu 
	 * Description:This function is to click the context menu of the layout
	 * 
	 * Arguments:
		@param layoutName: the name of the layout
		@param contextMenuName: the name of the option in the context menu
	 * Return Value: void
	 *****************************************/
	@Action
	public void layoutClickContextMenu(String layoutName, String contextMenuName)
	{
		selenium.click(getLayoutLocator(layoutName)+"/following::div[@class='mstrmojo-VITab-menu'][1]");
		this.getLogger().output_info("Click menu button in layout");
		
		selenium.click("link="+ contextMenuName);
		this.getLogger().output_info("Select "+contextMenuName +" in context menu_[Action Finish]");
		commonAction.waitForLoadingDisappear();	
		
	}
	
	
	/*****************************************
	 * Function Name: layoutDnDChange 
	 * Description:This function is to change layout by drag&drop in layout bar
	 * Arguments:
	   @param layoutName: the name of the layout to be dragged
	   @param index: the index of the object that the layout will be put at, starting from 1
	 * Return Value: void
	 *****************************************/
	@Action
	public void layoutDnDChange(String layoutName, String index)
	{
		String dragLocator = getLayoutLocator(layoutName);
		// index becomes an XPath position, so it counts from 1. For example, "2" targets the
		// second EditableLabel in the tab strip.
		String dropLocator = "//div[@class='mstrmojo-VITabStrip mstrmojo-LayoutTabStrip alignLeft']/descendant::"
				+ "div[contains(@class, 'mstrmojo-EditableLabel')]"
				+ "[${index}]".replace("${index}", index);
		
		// The drag starts and ends at element centres. A 120×30 tab gives offsets of 60 and 15.
		float startRelativeX = selenium.getElementWidth(dragLocator).floatValue()/2.0F;
		float startRelativeY = selenium.getElementHeight(dragLocator).floatValue()/2.0F;
		
		float endRelativeX = selenium.getElementWidth(dropLocator).floatValue()/2.0F;
		float endRelativeY = selenium.getElementHeight(dropLocator).floatValue()/2.0F;
		
		commonAction.dragToObject(dragLocator, dropLocator, startRelativeX, startRelativeY, endRelativeX, endRelativeY);
		
	}
	
	/*****************************************
	 * Function Name: getLayoutLocator 
	 * Description:获取layout的locator
	 * 
	 * Arguments:
		@param layoutName:  the name of the layout
	 * Return Value: String
	 *****************************************/
	private String getLayoutLocator(String layoutName)
	{
		String result;
		// A name such as "Sales,2" selects the second tab whose text is exactly "Sales". The part
		// after the comma is used as the XPath position.
		if(layoutName.contains(",")){
			result = "//div[@class='mstrmojo-VITabStrip mstrmojo-LayoutTabStrip alignLeft']/descendant::div[text()='"+layoutName.split(",")[0]+"']["+layoutName.split(",")[1]+"]";
		}else{
			result = "//div[@class='mstrmojo-VITabStrip mstrmojo-LayoutTabStrip alignLeft']"
				+ "//div[text()='${text}']".replace("${text}", layoutName);
		}
		
		// When the literal name matches nothing, the lookup is tried once more with the name
		// passed through transferBlank. That second result is returned whether or not it matches.
		if(!selenium.isElementPresent(result)){//if no such layout exists, we will consider the blank space issue
			layoutName = commonAction.transferBlank(layoutName);
			if(layoutName.contains(",")){
				result = "//div[@class='mstrmojo-VITabStrip mstrmojo-LayoutTabStrip alignLeft']/descendant::div[text()='"
													+layoutName.split(",")[0]+"']["+layoutName.split(",")[1]+"]";
			}else{
				result = "//div[@class='mstrmojo-VITabStrip mstrmojo-LayoutTabStrip alignLeft']"
									+ "//div[text()='${text}']".replace("${text}", layoutName);
			}
		}
		return result;
	}
}
