/*
 * Automates the File From Disk connector by clicking its tile, typing each file path into the
 * page's file input, confirming, then choosing sheets and answering the partition dialog.
 * getLocalFile confirms with prepareData, while addLocalFile first calls addNewTable and confirms
 * with addButton. Sheets use the same ';' group and ',' token format as the cloud connectors. Most
 * steps end with waitForPageLoadComplete(CommonXPath.timeout) so the next locator is looked up
 * after the page settles.
 */
package com.ralrerix.selenium.action.mstrweb.di.connector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;
import com.ralrerix.selenium.action.mstrweb.di.WorkflowAction;

public class LocalFile extends WorkflowAction {
  /**
   * A CSS selector list that matches either the sheets-selection dialog or the refresh dialog, so
   * takePicOfSelectPanel works with both.
   */
  private static final String selectPanel = "css=.mstrmojo-di-sheets-selection-dialog, .mstrmojo-di-refresh-dialog";
  private static final String partitionMsg = "css=.mstrmojo-di-partitiongroup-dialog";
  private static final String partitionYes = "//div[contains(@class, 'mstrmojo-di-partitiongroup-dialog')]//div[text()='Yes']";
  private static final String partitionNo = "//div[contains(@class, 'mstrmojo-di-partitiongroup-dialog')]//div[text()='No']";
  private static final String fileFromDisk = "css=.ds_disk";
  /**
   * uploadFile types into this input only when the popup-dialog input below is absent.
   */
  private static final String uploadFile = "//div[@id='DIContainer']//input[@class='mstrmojo-FileUploadBox-file']";
  private static final String uploadFileNew = "//div[contains(@class,'mstrmojo-di-popup-dialog')]//input[@class='mstrmojo-FileUploadBox-file']";
  /**
   * A relative XPath suffix rather than a full locator. deleteFile appends it to the XPath of a
   * div found by its text, climbing two levels and then descending to that entry's delete button.
   */
  private static final String deleteFile = "/../..//div[@class='mstrmojo-Button mstrmojo-file-delete-button']/div";

  public LocalFile(WebTest webTest) {
    super(webTest);
  }

  /**
   * 使用本地数据源连接器获取数据
   * 
   * @param fileName
   * @throws InterruptedException
   */
  @Action
  public void getLocalFile(String fileName, String sheetsName, String partitionFlag) throws InterruptedException {
    localFile();

    // Each comma-separated path is uploaded separately, so "a.csv,b.xlsx" makes two uploadFile
    // calls.
    String[] colNameSet = fileName.split(",");
    for (String element : colNameSet) {
      this.uploadFile(element);
    }
    
    // The selection is confirmed right after upload and before sheets are chosen, which is the
    // reverse of the order in FileOAuth.
    this.prepareData();
    
    if(sheetsName.length()>0){
    	String[] sheetsSet = sheetsName.split(";");
    	for(String element: sheetsSet){
    		String[] tmpSet = element.split(",");
    		String sb = "";
    		for(int i=1;i<tmpSet.length;i++){
    			if(i!=1){
    				sb += ",";
    			}
    			sb += tmpSet[i];  				
    		}
    		this.selectSheet( tmpSet[0], sb);
    	}
    	this.selectButton();
    }
    
    // The flag is tested by substring with the Yes checks first. "1" or "yes" clicks Yes, "0" or
    // "no" clicks No, and a flag holding both, such as "1/0", picks Yes. An empty flag clicks
    // neither button.
    if(partitionFlag.contains("1")||partitionFlag.contains("y")||partitionFlag.contains("Y")){
    	this.partitionYes();
    }else if(partitionFlag.contains("0")||partitionFlag.contains("n")||partitionFlag.contains("N")){
    	this.partitionNo();
    }
  }

  /**
   * 使用本地数据源连接器新建获取数据
   * 
   * @param fileName
   * @throws InterruptedException
   */
  @Action
  public void addLocalFile(String fileName, String sheetsName, String partitionFlag) throws InterruptedException {
    this.addNewTable();
    localFile();

    String[] colNameSet = fileName.split(",");
    for (String element : colNameSet) {
      this.uploadFile(element);
    }
    
    this.addButton();
    
    if(sheetsName.length()>0){
    	String[] sheetsSet = sheetsName.split(";");
    	for(String element: sheetsSet){
    		String[] tmpSet = element.split(",");
    		String sb = "";
    		for(int i=1;i<tmpSet.length;i++){
    			if(i!=1){
    				sb += ",";
    			}
    			sb += tmpSet[i];  				
    		}
    		this.selectSheet( tmpSet[0], sb);
    	}
    	this.selectButton();
    }
    
    if(partitionFlag.contains("1")||partitionFlag.contains("y")||partitionFlag.contains("Y")){
    	this.partitionYes();
    }else if(partitionFlag.contains("0")||partitionFlag.contains("n")||partitionFlag.contains("N")){
    	this.partitionNo();
    }
  }
  
  /**
   * 打开本地数据Connector，并上传文件
   * @param fileName
   * @throws InterruptedException
   */
  @Action
  public void localFile(String fileName) throws InterruptedException{
    // This overload uploads its argument as one path without splitting on commas.
    getLogger().console_info("Open File From Disk and upload files!");
    selenium.click(LocalFile.fileFromDisk);
    waitForPageLoadComplete(CommonXPath.timeout);
    this.uploadFile(fileName);
    waitForPageLoadComplete(CommonXPath.timeout);
    getLogger().console_info("Done!");
  }

  /**
   * 打开本地数据Connector,并点击File From Disk
   * 
   * @throws InterruptedException
   */
  @Action
  public void localFile() throws InterruptedException {
    getLogger().console_info("Open File From Disk!");
    selenium.click(LocalFile.fileFromDisk);
    waitForPageLoadComplete(CommonXPath.timeout);
    getLogger().console_info("Done!");
  }
  
  /**
   * 上传文件
   * 
   * @param fileName
   * @throws InterruptedException
   */
  @Action
  public void uploadFile(String fileName) throws InterruptedException {
    getLogger().console_info("Upload File!");
    // Typing a path into a file input is how selenium sets the file to upload. The popup-dialog
    // input is preferred when present.
    if (selenium.isElementPresent(LocalFile.uploadFileNew)) {
      selenium.type(LocalFile.uploadFileNew, fileName);
    }else{
      selenium.type(LocalFile.uploadFile, fileName);
    }
    waitForPageLoadComplete(CommonXPath.timeout);
    getLogger().console_info("Done!");
  }

  /**
   * 删除文件
   * 
   * @param fileName
   * @throws InterruptedException
   */
  @Action
  public void deleteFile(String fileName) throws InterruptedException {
    getLogger().console_info("Delete files!");
    // Each comma-separated name locates a div by its text, and the deleteFile suffix reaches that
    // entry's delete button. One wait follows all the clicks rather than each one.
    String[] colNameSet = fileName.split(",");
    for (String element : colNameSet) {
      selenium.click(DIUtils.retXpathByText("div", element) + LocalFile.deleteFile);
    }
    waitForPageLoadComplete(CommonXPath.timeout);
    getLogger().console_info("Done!");
  }

  /**
   * 抓取选择页面的图片
   * 
   * @param picName
   */
  @Action
  public void takePicOfSelectPanel(String picName) {
    selenium.captureElementScreenshot(LocalFile.selectPanel, picName);
  }

  /**
   * 抓取是否Partition的小框截图
   * 
   * @param picName
   */
  @Action
  public void takePicOfPartitionMsg(String picName) {
    selenium.captureElementScreenshot(LocalFile.partitionMsg, picName);
  }

  /**
   * 点击Partition小框界面按钮为Yes
   */
  @Action
  public void partitionYes() {
    selenium.click(LocalFile.partitionYes);
    waitForPageLoadComplete(CommonXPath.timeout);
  }

  /**
   * 点击Partition小框界面按钮为No
   */
  @Action
  public void partitionNo() {
    selenium.click(LocalFile.partitionNo);
    waitForPageLoadComplete(CommonXPath.timeout);
  }
}
