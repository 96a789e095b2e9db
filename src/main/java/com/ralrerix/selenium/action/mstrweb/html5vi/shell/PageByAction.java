package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

/************************************************
 *Discription The class includes the generic
 *functions for the actions which is related to 
 *Page By object in VI Report
 ***********************************************/
public class PageByAction extends MSTRWeb
{

	CommonAction commonAction;
	EditorAction editorAction;
	FilterPanelAction filterAction;
	WebTest webTest;
	private static PageByAction pagebyInstance;
	
	public PageByAction(WebTest webTest){
		super(webTest);
		commonAction = CommonAction.getInstance(webTest);
		editorAction = EditorAction.getInstance(webTest);
		filterAction = FilterPanelAction.getInstance(webTest);
		this.webTest = webTest;
	}
	
	/**
	 * Returns the shared instance and builds a new one when none exists or the cached one holds a
	 * WebTest not equal to the one passed.
	 */
	public static PageByAction getInstance(WebTest webTest){
		if(pagebyInstance==null || webTest.equals(pagebyInstance.webTest)==false){
			pagebyInstance = new PageByAction(webTest);
		}
		return pagebyInstance;
	}
	
	/*****************************************
	 * Function Name: pbClickContextMenu 
	 * Description:点击context menu 
	 * 
	 *Arguments:
		@param option  the option to be clicked
	 * Return Value: void
	 *****************************************/
	@Action 
	public void pbClickContextMenu(String option){
		// Clicks the first menu button inside the page-by stack. The option is then chosen by its
		// exact link text.
		selenium.click("//div[@class='mstrmojo-VIPageByStack']//div[contains(@class,'mnu')]");
		this.getLogger().output_info("Click menu button to trigger context menu");
		
		selenium.click("link="+option);
		this.getLogger().output_info("Select "+option);
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: pbDelete 
	 * Description:删除PageBy
	 * Arguments:void
	 * Return Value: void
	 *****************************************/
	@Action 
	public void pbDelete(){
		pbClickContextMenu("Delete");
		
		// The confirmation dialog is the last modal Editor that is not hidden. [last()] picks the
		// most recently opened one when several are stacked.
		selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and "
						+ "contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
						+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		this.getLogger().output_info("Click OK button_[Action Finished]");
		commonAction.waitForLoadingDisappear();
	}
	
	
	/*****************************************
	 * Function Name: pbSelectButton 
	 * Description:在PageBy中点击按钮，比如All
	 * 
	 *Arguments:
		 @param button  the button to be chosen, e.g. All
	 * Return Value: void
	 *****************************************/
	@Action 
	public void pbSelectButton(String button){
		// The ${text} placeholder is filled with the button label by checkLocatorTransferBlank,
		// not here.
		String locator = commonAction.checkLocatorTransferBlank(
				"//div[@class='mstrmojo-VIPageByStack']/descendant::div[text()='${text}']", button);
		
		selenium.click(locator);
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: pbSelectDropDown 
	 * Description: 在PageBy中pull down中选择选项
	 * 
	 *Arguments:
		@param element  the value which is to be selected in the pull down
	 * Return Value: void
	 *****************************************/
	@Action 
	public void pbSelectDropDown(String element){
		// The pulldown text div inside the page-by stack opens the list. The element is chosen
		// inside the popup that appears.
		editorAction.selectInPopupPullDown("//div[@class='mstrmojo-VIPageByStack']"
				+ "//div[contains(@class, 'mstrmojo-ui-Pulldown-text')]", element);
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: pbDragSlider 
	 * Description: 在PageBy中拖拽slider
	 * 
	 *Arguments:
		@param percentage  the percentage to drag the slider to, for example, 10%
	 * Return Value: void
	 *****************************************/
	@Action 
	public void pbDragSlider(String percentage){
		// The slider container is the 'cont' div. The percentage, for example "10%", goes to
		// dragSlider as a 0-1 fraction.
		filterAction.dragSlider("//div[@class='mstrmojo-VIPageByStack']//div[@class='cont']", "Right", String.valueOf(Float.parseFloat(percentage.replace("%", "")) / 100));
		commonAction.waitForLoadingDisappear();
	}
	

	/*****************************************
	 * Function Name: pbClickSlider 
	 * Description:点击pageBy的slider 
	 * 
	 *Arguments:
		@param percentage  the position of the point to be clicked, as a percentage
	 * Return Value: void
	 *****************************************/
	@Action 
	public void pbClickSlider(String percentage){
		// The percentage gives the click position along the same 'cont' slider that pbDragSlider
		// uses.
		filterAction.clickSlider("//div[@class='mstrmojo-VIPageByStack']//div[@class='cont']", String.valueOf(Float.parseFloat(percentage.replace("%", "")) / 100));
		commonAction.waitForLoadingDisappear();
	}
}
