/*
 * Drives the table refresh editor. Each action finds a table's item span by name, opens its menu,
 * picks Edit Table, waits out the loading bar, and clicks Refresh in the editor whose style shows
 * display: block. The overloads add an optional screenshot of the visible editor taken before
 * refreshing. With fileType and filePara, they first replace the source by typing a local path,
 * typing a URL, or deleting the Dropbox file and dragging a new one from the folder tree.
 * refresh(tableName) only opens the editor, and refreshButton completes it.
 */
package com.ralrerix.selenium.action.mstrweb.di.connector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

public class Refresh extends MSTRWeb{
  /**
   * Every editor locator requires display: block in the style, so it matches only an editor whose
   * style shows it as displayed.
   */
  private static final String refreshUploadFile = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//input[@class='mstrmojo-FileUploadBox-file']";
  private static final String refreshURL = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//input[contains(@class,'upload-url')]";
  private static final String refreshPanel = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]";
  private static final String deleteURL = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[@class='mstrmojo-FileDragDropBox-content']//div[@class='mstrmojo-Button item-delete']";
  /**
   * Used appended to refreshPanel, so the drop target is resolved inside the visible editor.
   */
  private static final String objLocationNew = "//div[@class='mstrmojo-FileDragDropBox-text']";
  /**
   * Matches any descendant of the progress bar, and the refresh actions keep waiting while one is
   * visible.
   */
  private static final String loadingBar = "//div[contains(@class,'mstrmojo-di-progressBar')]//*";
  private static final String selectButton = "//div[@class='mstrmojo-Button-text ' and contains(text(),'Select')]";
  private static final String refreshButton = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[contains(text(),'Refresh')]"; 
  
  public Refresh(WebTest webTest) {
    super(webTest);
  }

  /**
   * tableName goes inside single quotes in contains(text(),...), so any span whose text includes
   * it can match. Its sibling span with class di-item-mn is clicked to open the menu.
   */
  @Action
  public void refresh(String tableName) throws InterruptedException {
	getLogger().console_info("refresh table");
	selenium.click("//span[contains(text(),'"+tableName+"')]/../span[@class='di-item-mn']");
	waitForPageLoadComplete(CommonXPath.timeout);
	
	selenium.click(DIUtils.retXpathByText("a", "Edit Table"));
	waitForPageLoadComplete(CommonXPath.timeout);	
  }
  
  /**
   * Finishes what refresh(tableName) opened. The loop runs at most 20 waitForPageLoadComplete
   * rounds while the loading bar shows, then Refresh is clicked whether or not the bar has gone.
   */
  @Action
  public void refreshButton() throws InterruptedException {
	getLogger().console_info("refresh table");
	int cnt = 0;
	while(selenium.isElementVisible(Refresh.loadingBar)&&cnt<20){
	  waitForPageLoadComplete(CommonXPath.timeout);
	  cnt++;
	}
	selenium.click(Refresh.refreshButton);
	waitForPageLoadComplete(6000);	
  }
  
  /**
   * The refresh and refreshButton steps run together in a single action.
   */
  @Action
  public void refreshTable(String tableName) throws InterruptedException {
	getLogger().console_info("refresh table");
	selenium.click("//span[contains(text(),'"+tableName+"')]/../span[@class='di-item-mn']");
	waitForPageLoadComplete(CommonXPath.timeout);
	
	selenium.click(DIUtils.retXpathByText("a", "Edit Table"));
	waitForPageLoadComplete(CommonXPath.timeout);
	int cnt = 0;
	while(selenium.isElementVisible(Refresh.loadingBar)&&cnt<20){
	  waitForPageLoadComplete(CommonXPath.timeout);
	  cnt++;
	}
	selenium.click(Refresh.refreshButton);
	waitForPageLoadComplete(6000);	
  }
  
  /**
   * Captures the editor after loading and before Refresh is clicked, so the picture shows the
   * state before refreshing.
   */
  @Action
  public void refreshTable(String tableName , String picName) throws InterruptedException {
	getLogger().console_info("refresh table");
	selenium.click("//span[contains(text(),'"+tableName+"')]/../span[@class='di-item-mn']");
	waitForPageLoadComplete(CommonXPath.timeout);
	
	selenium.click(DIUtils.retXpathByText("a", "Edit Table"));
	waitForPageLoadComplete(CommonXPath.timeout);
	int cnt = 0;
	while(selenium.isElementVisible(Refresh.loadingBar)&&cnt<20){
	  waitForPageLoadComplete(CommonXPath.timeout);
	  cnt++;
	}
	this.takePicOfRefreshPanel(picName);
	selenium.click(Refresh.refreshButton);
	waitForPageLoadComplete(6000);	
  }
    
  /**
   * 刷新文件表格
   * @param tableName
   * @param fileType
   * @param filePara
   * @throws InterruptedException
   */
  @Action
  public void refreshTable(String tableName , String fileType , String filePara) throws InterruptedException{
	  getLogger().console_info("refresh table");
	  selenium.click("//span[contains(text(),'"+tableName+"')]/../span[@class='di-item-mn']");
	  waitForPageLoadComplete(CommonXPath.timeout);
	  
	  selenium.click(DIUtils.retXpathByText("a", "Edit Table"));
	  waitForPageLoadComplete(CommonXPath.timeout);
	  
	  // The source-changing overloads cap the loading-bar wait at 5 rounds instead of 20.
	  int count = 0;
	  while(selenium.isElementVisible(Refresh.loadingBar)&&count<5){
		  waitForPageLoadComplete(CommonXPath.timeout);
		  count++;
	  }
	  
	  // fileType is matched by substring in this order. "local" types filePara into the file
	  // input, "URL" or "url" types it into the URL field, and "Dropbox" or "dropbox" swaps the
	  // file through the tree. Any other value changes nothing and just refreshes.
	  if(fileType.contains("local")){
		  selenium.type(Refresh.refreshUploadFile,filePara);
		  waitForPageLoadComplete(CommonXPath.timeout);
	  }else if(fileType.contains("URL")||fileType.contains("url")){
		  selenium.type(Refresh.refreshURL,filePara);
		  waitForPageLoadComplete(CommonXPath.timeout);
	  }else if(fileType.contains("Dropbox")||fileType.contains("dropbox")){
		  //删除原来的文件
		  selenium.click(Refresh.deleteURL);
		  //添加新的文件
		  String[] filePath = filePara.split("/");
		  // filePara is split on '/' and every segment except the last is clicked in turn with a
		  // 6000 wait after each. For example, "Apps/Data/sales.csv" clicks Apps and then Data,
		  // and sales.csv is handled below.
		  int cnt = 0;
		  while(cnt<filePath.length-1){
			  selenium.click(DIUtils.retXpathByText(Refresh.refreshPanel+"//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]",filePath[cnt]));
			  waitForPageLoadComplete(6000);
			  cnt++;
		  }
		  // The last segment is clicked and then dragged. The drag source is the same tree-node
		  // locator with [0,0,0,0] appended, and the target is objLocationNew scoped to the
		  // visible editor.
		  selenium.click(DIUtils.retXpathByText(Refresh.refreshPanel+"//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]",filePath[filePath.length-1]));
		  selenium.dragAndDropToObject(DIUtils.retXpathByText(Refresh.refreshPanel+"//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')][0,0,0,0]",filePath[filePath.length-1]), Refresh.refreshPanel+Refresh.objLocationNew);
		  waitForPageLoadComplete(CommonXPath.timeout);
	  }
	  
	  // Refresh is clicked for every fileType, including unmatched ones, followed by a wait of
	  // 4000 rather than 6000.
	  selenium.click(Refresh.refreshButton);
	  waitForPageLoadComplete(4000);
  }
  
  /**
   * 刷新文件表格
   * @param tableName
   * @param fileType
   * @param filePara
   * @param picName
   * @throws InterruptedException
   */
  @Action
  public void refreshTable(String tableName , String fileType , String filePara , String picName) throws InterruptedException{
	  getLogger().console_info("refresh table");
	  selenium.click("//span[contains(text(),'"+tableName+"')]/../span[@class='di-item-mn']");
	  waitForPageLoadComplete(CommonXPath.timeout);
	  
	  selenium.click(DIUtils.retXpathByText("a", "Edit Table"));
	  waitForPageLoadComplete(CommonXPath.timeout);
	  
	  int count = 0;
	  while(selenium.isElementVisible(Refresh.loadingBar)&&count<5){
		  waitForPageLoadComplete(CommonXPath.timeout);
		  count++;
	  }
	  // Taken after loading and before the source is changed, so the picture shows the editor with
	  // the old source.
	  this.takePicOfRefreshPanel(picName);
	  
	  if(fileType.contains("local")){
		  selenium.type(Refresh.refreshUploadFile,filePara);
		  waitForPageLoadComplete(CommonXPath.timeout);
	  }else if(fileType.contains("URL")||fileType.contains("url")){
		  selenium.type(Refresh.refreshURL,filePara);
		  waitForPageLoadComplete(CommonXPath.timeout);
	  }else if(fileType.contains("Dropbox")||fileType.contains("dropbox")){
		  //删除原来的文件
		  selenium.click(Refresh.deleteURL);
		  //添加新的文件
		  String[] filePath = filePara.split("/");
		  int cnt = 0;
		  while(cnt<filePath.length-1){
			  selenium.click(DIUtils.retXpathByText(Refresh.refreshPanel+"//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]",filePath[cnt]));
			  waitForPageLoadComplete(6000);
			  cnt++;
		  }
		  selenium.click(DIUtils.retXpathByText(Refresh.refreshPanel+"//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]",filePath[filePath.length-1]));
		  selenium.dragAndDropToObject(DIUtils.retXpathByText(Refresh.refreshPanel+"//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')][0,0,0,0]",filePath[filePath.length-1]), Refresh.refreshPanel+Refresh.objLocationNew);
		  waitForPageLoadComplete(CommonXPath.timeout);
	  }
	  
	  selenium.click(Refresh.refreshButton);
	  waitForPageLoadComplete(4000);
  }
  
  /**抓取Refresh界面截图
   * 
   * @param picName
   */
  @Action
  public void takePicOfRefreshPanel(String picName){
  	selenium.captureElementScreenshot(Refresh.refreshPanel, picName);
  }
}
