package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

/************************************************
 *Discription The class includes the generic
 *functions for the actions which is related to 
 *HTML Container objects in VI Report
 ***********************************************/
public class HTMLAction extends MSTRWeb
{

	CommonAction commonAction;
	WebTest webTest;
	private static HTMLAction htmlInstance=null;
	
	
	public HTMLAction(WebTest webTest) {
		super(webTest);
		commonAction = CommonAction.getInstance(webTest);
		this.webTest = webTest;
	}

	/**
	 * Returns the shared instance and builds a new one when none exists or the cached one holds a
	 * WebTest not equal to the one passed. A cached instance is reused only for an equal WebTest.
	 */
	public static HTMLAction getInstance(WebTest webTest){
		if(htmlInstance==null || webTest.equals(htmlInstance.webTest)==false){
			htmlInstance = new HTMLAction(webTest);
		}
		return htmlInstance;
	}
	
	/*****************************************
	 * Function Name: htmlSwitch 
	 * Description:这个函数点击进入HTML box里面
	 * 
	 *Arguments:
	    @param initType: the init type of the container
		@param id  the id of the html container
	 * Return Value: void
	 *****************************************/
	@Action 
	public void htmlSwitch(String initType, String id){
		// Clicking the HtmlBox container selects the object. The other HTML actions start from
		// this same container locator.
		String locator = getHtmlPanelLocator(initType, id);
		selenium.click(locator);
	}
	
	/*****************************************
	 * Function Name: htmlInput 
	 * Description:这个函数在HtML Container中插入script或者其它内容
	 * 
	 *Arguments:
		@param initType the initialize type of the html container
		@param id   the id of the container
		@param type  the type that is to be input
		@param content the content that is to be input
	 * Return Value: void
	 *****************************************/
	@Action
	public void htmlInput(String initType, String id, String type, String content)
	{
		String locator = getHtmlPanelLocator(initType, id);
		// The type button is found by its idx attribute, so type must be the idx value and not a
		// label.
		selenium.click(locator+"//div[contains(@class,'htmlTypeBtn')]"
				+"//div[contains(@class, 'item') and @idx='${idx}']".replace("${idx}", type));
		commonAction.waitForLoadingDisappear();
		
		// The panel is located again using the new type, because type "1" is found through the
		// text field and any other type through the iframe.
		locator = getHtmlPanelLocator(type, id);
		selenium.click(locator+"//textarea[contains(@class, 'mstrmojo-TextArea')]");
		selenium.type(locator+"//textarea[contains(@class, 'mstrmojo-TextArea')]", content);
		selenium.click(locator+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
	}
	
	
	/*****************************************
	 * Function Name: htmlClickContextMenu 
	 * Description:This function is to click the context menu of the HTML container 
	 *Arguments:
	    @param initType the initialize type of the HTML container
		@param id  the id of the HTML container
		@param option  the link to be clicked
	 * Return Value: void
	 *****************************************/
	@Action 
	public void htmlClickContextMenu(String initType, String id, String option){
		String locator = getHtmlPanelLocator(initType, id);
		selenium.click(locator+"//div[contains(@class, 'hover-menu-btn')]");
		this.getLogger().output_info("Trigger the context menu of HTML Container with id "+id);
		
		// The option is matched by link text, so it must equal the menu label exactly.
		selenium.click("link=" + option);
		this.getLogger().output_info("Click"+option+"_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	
	/*****************************************
	 * Function Name: getHtmlPanelLocator 
	 * Description:获取HTML Container的locator
	 * 
	 *Arguments:
		@param type the initialize type of the HTML container
		@param id  the id of the HTML container
	 * Return Value: String 
	 *****************************************/
	private String getHtmlPanelLocator(String type, String id){
		String locator = "";
		// Only the string "1" takes this branch. Any other value, including null, is looked up
		// through an iframe whose id contains the given id.
		if ("1".equalsIgnoreCase(type)){
			locator = ("//div[contains(@id, '${id}') and contains(@class, 'mstrmojo-DocTextfield')]"
					+ "//div[contains(@class,'vi-doc-tf-value-text')]").replace("${id}", id);
		}else{
			locator = "//iframe[contains(@id, '${id}')]".replace("${id}", id);
		}
		
		// Both branches climb to the enclosing HtmlBox, so callers can append child paths such as
		// the hover menu button or the text area.
		return locator +"/ancestor::" 
				+ "div[contains(@class, 'mstrmojo-HtmlBox')]";
	}
}
