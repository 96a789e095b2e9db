package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

/************************************************
 *Discription The class includes the generic
 *functions for the actions which is related to 
 *image objects in VI Report
 ***********************************************/

public class ImageAction extends MSTRWeb
{
	CommonAction commonAction;
	TextAction textAction;
	WebTest webTest;
	private static ImageAction imageInstance=null;
	
	
	public ImageAction(WebTest webTest) {
		super(webTest);
		commonAction = CommonAction.getInstance(webTest);
		// TextAction is built with the same WebTest, so imageClickLink can reuse its clickLink
		// handling.
		textAction = TextAction.getInstance(webTest);
		this.webTest = webTest;
	}

	/**
	 * Returns the shared instance and builds a new one when none exists or the cached one holds a
	 * WebTest not equal to the one passed.
	 */
	public static ImageAction getInstance(WebTest webTest){
		if(imageInstance==null || webTest.equals(imageInstance.webTest)==false){
			imageInstance = new ImageAction(webTest);
		}
		return imageInstance;
	}
	
	/*****************************************
	 * Function Name: imageSwitch 
	 * Description:this function is to click image
	 * 
	 *Arguments:
		@param identifyContent the id or src of the image
		@param identifyType  the identify type, if it's key type, we use id to find the image, 
		                     if it's src type, we use src to find the image
	 * Return Value: void
	 *****************************************/
	@Action
	public void imageSwitch(String identifyContent, String identifyType){
		String locator = this.getImageLocator(identifyContent, identifyType);
		
		selenium.click(locator); 
	}
	
	
	/*****************************************
	 * Function Name: imageClickContextMenu 
	 * Description:This function is to click the context menu of the image
	 *
	 *Arguments:
		@param identifyContent  the id or src of the image
		@param identifyType  the identify type, if it's key type, we use id to find the image, 
		                     if it's src type, we use src to find the image
		@param option   the option to be clicked     
	 * Return Value: void
	 *****************************************/
	@Action
	public void imageClickContextMenu(String identifyContent, String identifyType, String option)
	{
		String locator = this.getImageLocator(identifyContent, identifyType);
		
		selenium.click(locator+"//div[contains(@class, 'hover-menu-btn')]");
		this.getLogger().output_info("Trigger the context menu of image");
		
		// The option is matched by link text, so it must equal the menu label exactly.
		selenium.click("link="+option);
		this.getLogger().output_info("Click"+option+"_[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
	}
	
	
	/*****************************************
	 * Function Name: imageInputSrc 
	 * Description:this function is to input source for image
	 * 
	 *Arguments:
		@param identifyContent  the id or src of the image
		@param identifyType  the identify type, if it's key type, we use id to find the image, 
		                     if it's src type, we use src to find the image
		@param src    the path of the source        
	 * Return Value: void
	 *****************************************/
	@Action
	public void imageInputSrc(String identifyContent, String identifyType, String src)
	{
		String locator = this.getImageLocator(identifyContent, identifyType);
		
		// The source text box lives inside the image container. OK commits the typed path, and the
		// wait lets the image reload before the next step.
		selenium.type(locator+"//input[contains(@class, 'mstrmojo-TextBox')]", src);
		
		selenium.click(locator+"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
		commonAction.waitForLoadingDisappear();
	}
	
	
	/*****************************************
	 * Function Name: imageClickLink 
	 * Description:this function is to click the link which has been linked to the image
	 * 
	 *Arguments:
		@param identifyContent  the id or src of the image
		@param identifyType  the identify type, if it's key type, we use id to find the image, 
		                     if it's src type, we use src to find the image
		@param picName    the picture name for the link        
	 * Return Value: void
	 *****************************************/
	@Action
	public void imageClickLink(String identifyContent, String identifyType, String picName)
	{
		String locator = this.getImageLocator(identifyContent, identifyType);
		
		// Clicks the first div after the img in document order. clickLink then reads the Link
		// property and captures the opened page.
		selenium.click(locator+"//img/following::div");
		
		textAction.clickLink(picName);
	}
	
	
	/*****************************************
	 * Function Name: getImageLocator 
	 * Description:this function to get the locator of the image
	 * 
	 *Arguments:
		@param identifyContent     the id or src of the image
		@param identifyType  the identify type, if it's key type, we use id to find the image, 
		                     if it's src type, we use src to find the image
	 * Return Value: String
	 *****************************************/
	private String getImageLocator(String identifyContent,String identifyType){
		String locator="";
		// "key" and "src" are compared case-sensitively. A key matches any DocImage whose id
		// contains it.
		if("key".equals(identifyType)){
			locator = "//div[contains(@class, 'mstrmojo-DocImage') and contains(@id, '${id}')]"
					.replace("${id}", identifyContent);
		}else if("src".equals(identifyType)){
			// The src must equal the img attribute exactly. A partial path does not match.
			locator = "//img[@src='${src}']".replace("${src}", identifyContent);			
		}		
		
		// Both branches climb to the ImageBox unit container. The returned locator therefore
		// covers the whole image object, including its hover menu and src text box.
		locator = locator + "/ancestor::" 
				+ "div[contains(@class, 'mstrmojo-ImageBox') and contains(@class, 'mstrmojo-UnitContainer')]";		
		
		return locator;		
	}
}
