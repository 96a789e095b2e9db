package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

/************************************************
 *Discription The class includes the generic
 *functions for the actions which is related to 
 *panels in VI Report
 ***********************************************/
public class PanelAction extends MSTRWeb
{
	CommonAction commonAction;
	WebTest webTest;
	private static PanelAction panelInstance = null;
	
	
	public PanelAction(WebTest webTest) {
		super(webTest);
		commonAction = CommonAction.getInstance(webTest);
		this.webTest = webTest;
	}

	/**
	 * Returns the shared instance and builds a new one when none exists or the cached one holds a
	 * WebTest not equal to the one passed.
	 */
	public static PanelAction getInstance(WebTest webTest){
		if(panelInstance == null || webTest.equals(panelInstance.webTest)==false){
			panelInstance = new PanelAction(webTest);
		}
		return panelInstance;
	}
	
	/*****************************************
	 * Function Name: panelInsertWithButton 
	 * Description:This function is to click the add button to add a panel
	 *Arguments:void
	 * Return Value: void
	 *****************************************/
	@Action
	public void panelInsertWithButton()
	{
		selenium.click("//div[contains(@class, 'mstrmojo-TableOfContents')]"
				      + "//div[contains(@class, 'mstrmojo-VITitleBar small')]//div[@class='icn']");
		// This uses the same add button as layoutAddNew. "Insert Page" in the menu makes it add a
		// panel.
		commonAction.selectContextMenu("Insert Page");
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: panelChange 
	 * Description:This function is to change from one panel to another panel
	 * Arguments:
	 	@param index:页码，设定1为第一页
	 * Return Value: void
	 *****************************************/
	@Action
	public void panelChange(String index) 
	{
		// Callers count pages from 1 and idx counts from 0, so "1" clicks idx='0'. Non-numeric
		// input throws NumberFormatException.
		index = String.valueOf(Integer.parseInt(index)-1);
		// The class is compared exactly, trailing space included, so the string must stay as
		// written.
		selenium.click("//div[@class='mstrmojo-DockedPanelSelector ']"
				+ "//div[@idx='${text}']".replace("${text}", index));
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: panelRenamebyMenu 
	 * Description:This function is to rename the panel by selecting rename in context menu
	 * Arguments:
	 @param newName:the new name of the panel
	 * Return Value: void
	 *****************************************/
	@Action
	public void panelRenamebyMenu(String newName) 
	{
		panelClickContextMenu("Rename");
		// An empty name cannot be typed, so the Delete key clears the field. Enter commits in both
		// cases.
		if("".equals(newName)){
			commonAction.pressDeleteKey();//press delete key to clean the web text field
		}else{
			selenium.sendKeys(getPanelLocator(), newName);
		}
		commonAction.pressEnterKey();
		this.getLogger().output_info("Rename with new name_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: panelRenamebyDoubleClick 
	 * Description:This function is to rename the panel by double clicking it
	 * Arguments:
	   @param newName:the new name of the panel
	 * Return Value: void
	 *****************************************/
	@Action
	public void panelRenamebyDoubleClick(String newName) 
	{
		selenium.doubleClick(getPanelLocator());
		this.getLogger().output_info("Double click the panel");
		
		if("".equals(newName)){
			commonAction.pressDeleteKey();//press delete key to clean the web text field
		}else{
			// Keys go to the first EditableLabel in the selector, which is the label being edited.
			selenium.sendKeys(getPanelLocator(), newName);
		}
		commonAction.pressEnterKey();
		this.getLogger().output_info("Rename with new name_[Action Finish]");
		commonAction.waitForLoadingDisappear();
		
	}
	
	/*****************************************
	 * Function Name: panelClickContextMenu 
	 * Description:This function is to click the context menu of the panel
	 * Arguments:
	    @param contextMenuName:the name of the option in the context menu
	 * Return Value: void
	 *****************************************/
	@Action
	public void panelClickContextMenu(String contextMenuName) 
	{
		// The panel menu button is matched by its exact class. The option is then matched by its
		// exact link text.
		selenium.click("//div[@class='mstrmojo-DockedPanelSelector ']//div[@class='panel-menu']");
		this.getLogger().output_info("Click menu button in panel selector");
		selenium.click("link="+ contextMenuName);
		this.getLogger().output_info("Select "+contextMenuName +" in context menu_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: getPanelLocator 
	 * Description:获取panel的locator，返回的locator是进入修改name时的locator
	 * Arguments:void
	 * Return Value: String
	 *****************************************/
	private String getPanelLocator() 
	{
		// Returns the first EditableLabel in the panel selector, which is the element that holds
		// the name while it is being edited.
		return "//div[@class='mstrmojo-DockedPanelSelector ']"
				+ "//div[contains(@class, 'mstrmojo-EditableLabel')]";
	}
}
