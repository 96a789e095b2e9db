package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

/************************************************
 *Discription The class includes the generic
 *functions for the actions which is related to 
 *text objects in VI Report
 ***********************************************/

public class TextAction extends MSTRWeb
{
	CommonAction commonAction;
	DatasetPanelAction dsAction;
	WebTest webTest;
	private static TextAction textInstance;
	
	public TextAction(WebTest webTest){
		super(webTest);
		commonAction =CommonAction.getInstance(webTest);
		// DatasetPanelAction is built with the same WebTest and supplies the drag source for
		// textModifyByDrag.
		dsAction = DatasetPanelAction.getInstance(webTest);
		this.webTest = webTest;
	}
	
	/**
	 * Returns the shared instance and builds a new one when none exists or the cached one holds a
	 * WebTest not equal to the one passed.
	 */
	public static TextAction getInstance(WebTest webTest){
		if(textInstance==null|| webTest.equals(textInstance.webTest)==false){
			textInstance = new TextAction(webTest);
		}
		return textInstance;
	}
	
	/*****************************************
	 * Function Name: textSwitch
	 * Description:点击替换文本。替换text前需要用到这个命令。
	 * 
	 *Arguments:
		@param identifyContent the id or text content of the text field
		@param identifyType  the identify type, if it's key type, we use id to find the text field, 
		                     if it's text type, we use text content to find the text field
	 * Return Value: void
	 *****************************************/
	@Action 
	public void textSwitch(String identifyContent, String identifyType){
		String inputText = getTextInputLocator(identifyContent, identifyType);
		// The outer VITextBox is clicked rather than the inner value div, so the whole text object
		// is selected.
		selenium.click(getTextLocator(inputText));
	}
	
	
	/*****************************************
	 * Function Name: textModifyByDoubleClick 
	 * Description:This function is to modify the text by double clicking it
	 * Arguments:
	 	 @param identifyContent the id or text content of the text field
		@param identifyType  the identify type, if it's key type, we use id to find the text field, 
		                     if it's text type, we use text content to find the text field
		 @param content  the content which is to be input
	 * Return Value: void
	 *****************************************/
	@Action 
	public void textModifyByDoubleClick(String identifyContent,String identifyType, String content) {
		String inputText=this.getTextInputLocator(identifyContent, identifyType);
		// A newly inserted text shows an init-label placeholder. Clicking it first clears the
		// placeholder so the double click reaches the editable field.
		if(selenium.isElementPresent(this.getTextLocator(inputText)+"//div[@class='mstrmojo-Label init-label']")){
			selenium.click(this.getTextLocator(inputText)+"//div[@class='mstrmojo-Label init-label']");
			this.getLogger().output_info("If it's a new inserted text, click the text or drop container to remove it.");
		}
        selenium.doubleClick(inputText);  
        this.getLogger().output_info("Double click the editable text field");
        this.inputText(inputText, content);
	}
	
	
	/*****************************************
	 * Function Name: textModifyByContextMenu 
	 * Description: This function is to modify the text by Edit option in activity menu
	 * 
	 *Arguments:
		@param identifyContent the id or text content of the text field
		@param identifyType  the identify type, if it's key type, we use id to find the text field, 
		                     if it's text type, we use text content to find the text field
		@param content   the content which is to be input
	 * Return Value: void
	 *****************************************/
	@Action 
	public void textModifyByContextMenu(String identifyContent,String identifyType,String content) {
		this.textClickContextMenu(identifyContent, identifyType, "Edit");		
		this.getLogger().output_info("Click Edit in context menu.");

		// The input locator is built after the Edit menu action has finished and its loading wait
		// has passed.
		String inputText=this.getTextInputLocator(identifyContent, identifyType);
        this.inputText(inputText, content);
	}
	
	
	/*****************************************
	 * Function Name: textModifyByDrag 
	 * Description:This function is to modify the text content by drag&drop
	 * 
	 *Arguments:
		@param identifyContent the id or text content of the text field which is to be dropped
		@param identifyType the identify type, if it's key type, we use id to find the text field which is to be dropped, 
		                     if it's text type, we use text content to find the text field
		@param ds    the dataset name which includes the element to be dragged
		@param dsEle    the dataset element which is to be dragged
	 * Return Value: void
	 *****************************************/
	@Action 
	public void textModifyByDrag(String identifyContent,String identifyType,String ds,String dsEle) {
		String dsElement = dsAction.getDatasetElementLocator(ds, dsEle);
		String inputText = this.getTextInputLocator(identifyContent, identifyType);
	
		// Each offset is half of an element dimension, so the drag starts and ends near the middle
		// of the dataset element and the text field.
		float startRelativeX = selenium.getElementWidth(dsElement).floatValue()/2.0F;
		float startRelativeY = selenium.getElementHeight(dsElement).floatValue()/2.0F;
		
		float endRelativeX = selenium.getElementWidth(inputText).floatValue()/2.0F;
		float endRelativeY = selenium.getElementHeight(inputText).floatValue()/2.0F;
		
		commonAction.dragToObject(dsElement, inputText, startRelativeX, startRelativeY,endRelativeX,endRelativeY);  
	}
	
	
	
	/*****************************************
	 * Function Name: textClickContextMenu
	 * Description:This function is to click the context menu of the text object
	 * Arguments:
	 	 @param identifyContent the id or text content of the text field
		@param identifyType the identify type, if it's key type, we use id to find the text field, 
		                     if it's text type, we use text content to find the text field
		 @param option    the text which appears in the context menu
	 * Return Value: void
	 *****************************************/
	@Action
	public void textClickContextMenu(String identifyContent,String identifyType,String option)
	{
		String inputText=this.getTextInputLocator(identifyContent, identifyType);
		selenium.click(this.getTextLocator(inputText)+"//div[contains(@class, 'hover-menu-btn')]");
		this.getLogger().output_info("Trigger the context menu of the text");
		
		selenium.click("link="+option);
		this.getLogger().output_info("Click Delete link_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();	
	}
	
	
	/*****************************************
	 * Function Name: textClickLink
	 * Description:This function is click Link with pop-up and without pop-up
	 * 
	 *Arguments:
		@param identifyContent the id or text content of the text field
		@param identifyType the identify type, if it's key type, we use id to find the text field, 
		                     if it's text type, we use text content to find the text field
		@param picName    the name of the picture
	 * Return Value: void
	 *****************************************/
	@Action
	public void textClickLink(String identifyContent, String identifyType, String picName)
	{
		String inputText=this.getTextInputLocator(identifyContent, identifyType);
		selenium.click(inputText);
		clickLink(picName);
		 
	}
	
	
	/*****************************************
	 * Function Name: getTextInputLocator 
	 * Description:通过id或者text content来获取text，必须是双击text field后的那个locator
	 * 
	 *Arguments:
		@param identifyContent the id or text content of the text field
		@param identifyType the identify type, if it's key type, we use id to find the text field, 
		                     if it's text type, we use text content to find the text field
	 * Return Value: String
	 *****************************************/
	public String getTextInputLocator(String identifyContent,String identifyType)
	{
		String inputText="";
		// Any identifyType other than "key" (case-insensitive), including null, falls back to
		// matching the value div whose whole text equals identifyContent.
		if("KEY".equalsIgnoreCase(identifyType)){
			inputText = ("//div[contains(@id, '${id}') and contains(@class, 'mstrmojo-DocTextfield')]"
					+ "//div[contains(@class,'vi-doc-tf-value-text')]").replace("${id}", identifyContent);
		}else{
			inputText = "//div[text()='${text}' and contains(@class,'vi-doc-tf-value-text')]"
					.replace("${text}", identifyContent);
		}
		 
		return inputText;
	}
	
	
	/*****************************************
	 * Function Name: getTextLocator 
	 * Description:通过text field的locator来获取外层text box的locator
	 * 
	 *Arguments:
		@param inputText the locator of the editable text field
	 * Return Value: String
	 *****************************************/
	private String getTextLocator(String inputText) {
		// Climbs from the value div to the enclosing VITextBox, which holds the hover menu button
		// and the init label.
		return "${inputText}/ancestor::div[contains(@class,'mstrmojo-VITextBox')]".replace("${inputText}", inputText);
	}
	
	
	/*****************************************
	 * Function Name: inputText 
	 * Description:input the text into the text field
	 * 
	 *Arguments:
		@param inputText the locator of the text field
		@param content    the content to be input    
	 * Return Value: void
	 *****************************************/
	private void inputText(String inputText, String content){
		selenium.sendKeys(inputText, content);
		// The blur event ends editing, since no Enter is pressed here. The wait afterwards covers
		// the update it triggers.
		selenium.fireEvent(inputText, "blur");
		this.getLogger().output_info("Input "+content+"_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	/*****************************************
	 * Function Name: clickLink 
	 * Description:takes a picture of the page opened by the link, either in a new
	 *             window or in the current one, then returns from it
	 * 
	 *Arguments:
		@param picName    the name of the picture
	 * Return Value: void
	 *****************************************/
	public void clickLink(String picName){
		// Finds the Link group in the property editor by its "Link" label. The link type is read
		// from that group's pulldown.
		String propLinkLocator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//"
				+ "div[contains(@class,'mstrmojo-Label') and text()='${label}']"
				.replace("${label}", "Link")
				+ "/ancestor::"+ "div[contains(@class, 'mstrmojo-vi-EditorGroup')]";
		String linkType = selenium.getText(propLinkLocator+"//"+"div[contains(@class, 'mstrmojo-ui-Pulldown-text')]");
		// The link is treated as opening a new window by default. Only "Run this report or
		// document" checks the checkbox, and a class without "checked" means the same window.
		Boolean newWin =true;
		if("Run this report or document".equals(linkType)){
			// Appending "@class" makes getAttribute read the class attribute of the checkbox div.
			newWin = selenium.getAttribute(propLinkLocator +
						"//div[contains(@class, 'mstrmojo-ui-Checkbox')]" + "@class").contains("checked");
		}
		if(newWin){//新开窗口
			try {
				// The fixed 3-second pause gives the new window time to open before titles are
				// read. An interruption is printed and the method continues.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            String original = selenium.getTitle();
            String[] titles = selenium.getAllWindowTitles();
            String newopen = "";
            // The last title that differs from the current one is chosen. The new window must
            // therefore have a title distinct from the original.
            for(int i = 0; i < titles.length; i++){
                  if(!original.equals(titles[i])) {
                       newopen = titles[i];
                 }
            }
            selenium.selectWindow("title=" + newopen);
			commonAction.takePicOfPage(picName);
			// Closes the window that the link opened, once its picture has been taken, and goes
			// back to the main window.
			this.selenium.close();
			this.selenium.selectWindow("null");
			
		}else{//没有新开窗口
			// Same-window case. Waits up to 30000 ms for the page, captures it, then goes back and
			// waits again so the next action starts on the loaded report.
			selenium.waitForPageToLoad("30000");
			commonAction.waitForLoadingDisappear();
			commonAction.takePicOfPage(picName);
			selenium.goBack();
			selenium.waitForPageToLoad("30000");
		}
	} 
}
