package com.ralrerix.selenium.action.mstrweb.di.mtpage;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

/**
 * Page actions for editing and republishing cubes through their right-click menu and the republish
 * wizard.
 */
public class Republish extends MSTRWeb {

	private static final String republish = "//table[@class='mstrContextMenuRight']//tbody//td[contains(text(),'Republish')]";
	private static final String editCube = "//table[@class='mstrContextMenuRight']//tbody//td[contains(text(),'Edit')]";
	private static final String browser="//div[contains(@class,'mstrmojo-di-scheduleEMMA')]//div[contains(@class,'mstrmojo-DataGrid-itemsScrollBox')]//table//tbody//div[contains(@class,'mstrmojo-FileUploadBox-buttonDiv')]//input";
	private static final String finishPublish="//div[contains(@class,'mstrmojo-di-scheduleEMMA')]//div[text()='Finish']";
	private static final String finishRepublish="//div[contains(@class,'mstrmojo-di-scheduleEMMA')]//div[text()='Republish']";
	private static final String donePublish="//div[contains(@class,'mstrmojo-di-scheduleEMMA refreshMode')]//div[text()='Done']";
	
	/**
	 * Row locators are split in two so that a 1-based row number can go between them. For example,
	 * checkbox1 + "2" + checkbox2 targets tbody[2].
	 */
	private static final String checkbox1="//div[contains(@class,'mstrmojo-di-scheduleEMMA refreshMode')]//div[contains(@class,'mstrmojo-DataGrid-itemsScrollBox')]//table//tbody[";
	private static final String checkbox2="]//span[contains(@class,'CheckBox')]//label";
	
	private static final String uploadfile1="//div[contains(@class,'mstrmojo-di-scheduleEMMA')]//div[contains(@class,'mstrmojo-DataGrid-itemsScrollBox')]//table//tbody[";
	private static final String uploadfile2="]//div[contains(@class,'mstrmojo-FileUploadBox-buttonDiv')]//input";
	
	private static final String openrefreshpolicy1="//div[contains(@class,'mstrmojo-di-scheduleEMMA refreshMode')]//div[contains(@class,'mstrmojo-DataGrid-itemsScrollBox')]//table//tbody[";
	private static final String openrefreshpolicy2="]//td[3]//div[contains(text(),'data')]";
	
	/**
	 * This is completed as refreshpolicy + policyType + "]/div", so policyType "1" picks the first
	 * entry of the open pulldown.
	 */
	private static final String refreshpolicy="//div[contains(@class,'mstrmojo-Pulldown-Popup')]//div[@class='mstrmojo-ListBase2-itemsContainer']/div[";
	private static final String cubeLocator = "//span[contains(@sty,'nm')]//a";
	

	public Republish(WebTest webTest) {
		super(webTest);
	}
	
	/**
	 * @description edit the cube in data page
	 * 
	 * @param cube the name or ID of cube to edit
	 * @throws InterruptedException
	 */
	@Action
	public void editCube(String cube) throws InterruptedException{
		getLogger().console_info("Edit cube!");
		openCubeContextMenu(cube);
		
		selenium.click(editCube);
		waitForPageLoadComplete(6000);
	
		getLogger().console_info("Done!");
	
		}
	
	/**
	 * @description republish cube with same local file
	 * 
	 * @param cube the name or ID of cube to republish
	 * @throws InterruptedException
	 */
	@Action
	public void republishCube(String cube) throws InterruptedException{
		getLogger().console_info("Republish a cube!");
		openCubeContextMenu(cube);
		
		selenium.click(republish);
		// The wizard gets time to render before finishRepublish checks which finish button is
		// visible.
		waitForPageLoadComplete(CommonXPath.timeout);
		finishRepublish();

		getLogger().console_info("Done!");
	
		}
	
	/**
	 * @description republish cube with a newly uploaded local file
	 * 
	 * @param cube the name or ID of cube to republish
	 * @param filePath the local path of the file
	 * @throws InterruptedException
	 */
	@Action
	public void republishCube(String cube, String filePath) throws InterruptedException{
		getLogger().console_info("republish cube with upload one file!");
		openCubeContextMenu(cube);
		selenium.click(republish);
		waitForPageLoadComplete(CommonXPath.timeout);

		uploadRepublishFile(filePath);
		
		finishRepublish();

		getLogger().console_info("Done!");
	
		}
	
	/**
	 * @description upload a publish file into cube republish page
	 * 
	 * @param filePath the path of file
	 * @throws InterruptedException
	 */
	@Action
	public void uploadRepublishFile(String filePath) throws InterruptedException{
		getLogger().console_info("upload file!");
		// This types into the first file input the locator matches. With several rows listed, use
		// uploadRepublishFile(fileNum, filePath) instead.
		selenium.type(browser,filePath);
		waitForPageLoadComplete(CommonXPath.timeout);
		getLogger().console_info("Done!");
	
		}

	
	/**
	 * @description upload a publish file into cube republish page
	 * 
	 * @param fileNum : the NO. of file need to be upload
	 * @param filePath : the local path of the file
	 * @throws InterruptedException
	 */
	@Action
	public void uploadRepublishFile(String fileNum, String filePath) throws InterruptedException{
		getLogger().console_info("upload file!");
		selenium.type(uploadfile1+fileNum+uploadfile2, filePath);
		waitForPageLoadComplete(CommonXPath.timeout);
		getLogger().console_info("Done!");
	
		}
	
	/**
	 * @description open the republish panel of a cube
	 * 
	 * @param cube the name or ID of cube to republish
	 * @throws InterruptedException
	 */
	@Action
	public void openRepublish(String cube) throws InterruptedException{
		getLogger().console_info("open republish panel of cube!");
		openCubeContextMenu(cube);
		selenium.click(republish);
		waitForPageLoadComplete(CommonXPath.timeout);
		getLogger().console_info("Done!");
	
		}

	
	/**
	 * @description republish table with local one file
	 * 
	 * @param fileNum the NO. of file on republish panel to apply local file
	 * @param filePath the local path of the file
	 * @param policyType the No. of refresh policy in the pulldown list
	 * @throws InterruptedException
	 */
	@Action
	public void republishPolicy(String fileNum, String filePath, String policyType) throws InterruptedException{
		getLogger().console_info("Choose refresh policy!");
		// The row is ticked, its file is typed, and then its refresh-policy pulldown in the third
		// column is opened. All three steps use the same fileNum row. The pulldown has to be open
		// before a policy entry can be clicked.
		selenium.click(checkbox1+fileNum+checkbox2);
		
		waitForPageLoadComplete(CommonXPath.timeout);
		
		uploadRepublishFile(fileNum, filePath);
		
		selenium.click(openrefreshpolicy1+fileNum+openrefreshpolicy2);
		waitForPageLoadComplete(CommonXPath.timeout);
		
		selenium.click(refreshpolicy+policyType+"]/div");
		waitForPageLoadComplete(CommonXPath.timeout);
	
		getLogger().console_info("Done!");
	
		}
	
	@Action
	public void finishRepublish() throws InterruptedException{
		getLogger().console_info("Click Finish publish!");
		int cnt = 0;
		
		// The wizard shows either a Republish or a Finish button. The Republish button is used
		// when visible; otherwise Finish is clicked without a visibility check.
		if (selenium.isElementVisible(finishRepublish)) {
    		selenium.click(finishRepublish);
    	} else  {
    		selenium.click(finishPublish);
    	}
		
		waitForPageLoadComplete(6000);
		// This waits up to 10 rounds for the Done button of the refresh-mode dialog. Done is
		// clicked afterwards whether it appeared or not.
		while(!selenium.isElementVisible(donePublish) && cnt<10) { 
			 waitForPageLoadComplete(CommonXPath.timeout);
			 cnt++;
		}
		selenium.click(donePublish);
		waitForPageLoadComplete(CommonXPath.timeout);
	
		getLogger().console_info("Done!");
		}
	
	@Action
	public void finishRepublishDirect() throws InterruptedException{
		getLogger().console_info("Click Finish publish without done!");
		
		if (selenium.isElementVisible(finishRepublish)) {
    		selenium.click(finishRepublish);
    	} else  {
    		selenium.click(finishPublish);
    	}
		
		waitForPageLoadComplete(6000);

		getLogger().console_info("Done!");
		}
	
	/**
	 * Opens the context menu of a cube, located by its 32-character upper-case ID or else by its name.
	 * 
	 * @param cube the name or ID of the cube
	 * @throws InterruptedException
	 */
	public void openCubeContextMenu(String cube) throws InterruptedException {
		
		if (cube.length()==32 && cube.toUpperCase()==cube){
			selenium.contextMenu("//td[@oid='"+cube+"']");
		}else {
		    selenium.contextMenu(DIUtils.retXpathByText(cubeLocator,cube));
		}		    
		// The pause lets the menu render before the caller clicks Republish or Edit in it.
		waitForPageLoadComplete(CommonXPath.timeout);

	}
	
}
