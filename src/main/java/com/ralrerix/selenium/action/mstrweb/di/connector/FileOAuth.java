/*
 * Drives the Dropbox and Google Drive file connectors in a browser test. Each get or add action
 * clicks the connector tile, passes each comma-separated file entry to the inherited
 * dragAndDrapFile, picks sheets per semicolon group through selectSheet, and then confirms. The
 * get actions finish with prepareData. The add actions call addNewTable before the tile and finish
 * with addButton instead. All four repeat the same sheet-string parsing, so a change to that
 * format must be made in each copy.
 */
package com.ralrerix.selenium.action.mstrweb.di.connector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;

public class FileOAuth extends URLConnection {
	
  /**
   * Dropbox连接器的脚本
   */
  private static final String dropbox = "css=.ds_dropbox";
  
  /**
   * Locator clicked by GoogleDrive(). Like dropbox, it uses the css= prefix that selenium locators
   * take for CSS selectors.
   */
  private static final String GoogleDrive = "css=.ds_drive";
  
  public FileOAuth(WebTest webTest) {
    super(webTest);
  }
  
  /**
   * 从Dropbox获取数据
   * @param filsName
   * @throws InterruptedException
   */
  @Action
  public void getDropbox(String filsName , String sheetsName) throws InterruptedException{
  	dropbox();
  	
  	// Each comma-separated entry goes whole to dragAndDrapFile, which opens its folders, so
  	// "Apps/Data/sales.csv" opens Apps and Data and drags "sales.csv".
  	String[] colNameSet = filsName.split(",");
  	for(String element: colNameSet){
  		this.dragAndDrapFile(element);
  	}
  	
  	// An empty sheetsName skips sheet selection, and a null one throws here. Each ';' group is
  	// split on ',' and its first token goes to selectSheet alone, with the rest rejoined by
  	// commas. For example, "book.xlsx,S1,S2;b.csv" gives selectSheet("book.xlsx","S1,S2") and then
  	// selectSheet("b.csv","").
  	if(sheetsName.length()>0){
  		String[] sheetsSet = sheetsName.split(";");
  		for(String element: sheetsSet){
  			String[] tmpSet = element.split(",");
  			String sb = "";
  			// Starts at 1 to skip the first token, and the i != 1 test puts commas only between
  			// the remaining tokens. Trailing empty tokens are already dropped by split, so "a,b,"
  			// yields just "b".
  			for(int i=1;i<tmpSet.length;i++){
  				if(i!=1){
  					sb += ",";
  				}
  				sb += tmpSet[i];  				
  			}
      	this.selectSheet(tmpSet[0], sb);
  		}
  	}
      	
    this.prepareData();
  }
  
  /**
   * 为新的表添加Dropbox获取数据
   * @param filsName
   * @throws InterruptedException
   */
  @Action
  public void addDropbox(String filsName , String sheetsName) throws InterruptedException{
  	// A new table is opened before the connector tile is clicked, and addButton replaces
  	// prepareData at the end; these two steps are all that separate the add actions from the get
  	// actions.
  	this.addNewTable();
  	dropbox();
  	
  	String[] colNameSet = filsName.split(",");
  	for(String element: colNameSet){
  		this.dragAndDrapFile(element);
  	}
  	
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
      	this.selectSheet(tmpSet[0], sb);
  		}
  	}
    this.addButton();
  }
  
  /**
   * 从Google Drive获取数据
   * @param filsName
   * @throws InterruptedException
   */
  @Action
  public void getGoogleDrive(String filsName , String sheetsName) throws InterruptedException{
  	GoogleDrive();
  	
  	String[] colNameSet = filsName.split(",");
  	for(String element: colNameSet){
  		this.dragAndDrapFile(element);
  	}
  	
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
      	this.selectSheet(tmpSet[0], sb);
  		}
  	}
      	
    this.prepareData();
  }
  
  /**
   * 为新的表添加Google Drive获取数据
   * @param filsName
   * @throws InterruptedException
   */
  @Action
  public void addGoogleDrive(String filsName , String sheetsName) throws InterruptedException{
  	this.addNewTable();
  	GoogleDrive();
  	
  	String[] colNameSet = filsName.split(",");
  	for(String element: colNameSet){
  		this.dragAndDrapFile(element);
  	}
  	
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
      	this.selectSheet(tmpSet[0], sb);
  		}
  	}
    this.addButton();
  }
  
  /**
   * 打开Dropbox连接器
   * @throws InterruptedException
   */
  @Action
  public void dropbox() throws InterruptedException{
    getLogger().console_info("Get into dropbox action");
    selenium.click(FileOAuth.dropbox);
    getLogger().console_info("Open dropbox connector");
  }
  /**
   * 打开GoogleDrive连接器
   * @throws InterruptedException
   */
  @Action
  public void GoogleDrive() throws InterruptedException{
    getLogger().console_info("Get into GoogleDrive action");
    selenium.click(FileOAuth.GoogleDrive);
    getLogger().console_info("Open GoogleDrive connector");
  }
}
