package com.ralrerix.selenium.action.mstrweb.di.mtpage;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

/**
 * Page actions for refreshing a table's data from the data page. Each refresh path opens the
 * table's menu, chooses Edit Table, waits on the loading bar and then clicks Refresh.
 */
public class Refresh extends MSTRWeb {

	/**
	 * Locators with the display: block clause match only the refresh editor currently shown, not
	 * other copies of it in the page.
	 */
	private static final String refreshUploadFile = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//input[@class='mstrmojo-FileUploadBox-file']";
	private static final String refreshURL = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//input[contains(@class,'upload-url')]";
	private static final String refreshPanel = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]";
    private static final String deleteURL = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[@class='mstrmojo-FileDragDropBox-content']//div[@class='mstrmojo-Button item-delete']";

    private static final String objLocationNew = "//div[@class='mstrmojo-FileDragDropBox-text']";
	private static final String loadingBar = "//div[contains(@class,'mstrmojo-di-progressBar')]//*";
	
	private static final String selectButton = "//div[@class='mstrmojo-Button-text ' and contains(text(),'Select')]";
    
    private static final String refreshButton = "//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[contains(text(),'Refresh')]";


	public Refresh(WebTest webTest) {
		super(webTest);
	}
	
	/**
	 * @description open the edit panel of a table in data page
	 * 
	 * @param tableName the name of table to refresh
	 * @throws InterruptedException
	 */
	@Action
	public void refresh(String tableName) throws InterruptedException {
		getLogger().console_info("refresh table");
			// tableName is matched as a substring of the item text, so "Sales" also matches "Sales
			// 2" and the first match wins. tableName must not contain a single quote, since that
			// character delimits the XPath literal.
			selenium.click("//span[contains(text(),'"+ tableName + "')]/../span[@class='di-item-mn']");
			waitForPageLoadComplete(CommonXPath.timeout);

			// This only opens the editor. refreshButton() finishes the refresh, and
			// refreshTable(tableName) does both in one call.
			selenium.click(DIUtils.retXpathByText("a","Edit Table"));
			waitForPageLoadComplete(CommonXPath.timeout);
			
		}
	
	
	/**
	 * @description click the Refresh button once the loading bar is gone
	 * 
	 * @throws InterruptedException
	 */
	@Action
	public void refreshButton() throws InterruptedException {
		getLogger().console_info("refresh table");
		int cnt = 0;
	
			// This waits at most 20 rounds. If the bar is still visible after that, the Refresh
			// click below happens anyway.
			while(selenium.isElementVisible(loadingBar) && cnt<20) { 
   			 waitForPageLoadComplete(CommonXPath.timeout);
   			 cnt++;
			}
			selenium.click(refreshButton);
			waitForPageLoadComplete(6000);
		}
	
	
	/**
	 * @description refresh the table in data page
	 * 
	 * @param tableName the name of table to refresh
	 * @throws InterruptedException
	 */
	@Action
	public void refreshTable(String tableName) throws InterruptedException {
		getLogger().console_info("refresh table");
			selenium.click("//span[contains(text(),'"+ tableName + "')]/../span[@class='di-item-mn']");
			waitForPageLoadComplete(CommonXPath.timeout);

			selenium.click(DIUtils.retXpathByText("a","Edit Table"));
			waitForPageLoadComplete(CommonXPath.timeout);
			int cnt = 0;
			while(selenium.isElementVisible(loadingBar) && cnt<20) { 
    			 waitForPageLoadComplete(CommonXPath.timeout);
    			 cnt++;
			}
			selenium.click(refreshButton);
			waitForPageLoadComplete(6000);
			
		}
	
	
	/**
	 * @description refresh the table in data page
	 * 
	 * @param tableName the name of table to refresh
	 * @param picName the name of the screenshot of the refresh panel
	 * @throws InterruptedException
	 */
	@Action
	public void refreshTable(String tableName, String picName) throws InterruptedException {
		getLogger().console_info("refresh table");
			selenium.click("//span[contains(text(),'"+ tableName + "')]/../span[@class='di-item-mn']");
			waitForPageLoadComplete(CommonXPath.timeout);

			selenium.click(DIUtils.retXpathByText("a","Edit Table"));
			waitForPageLoadComplete(CommonXPath.timeout);
			int cnt = 0;
			while(selenium.isElementVisible(loadingBar) && cnt<20) { 
    			 waitForPageLoadComplete(CommonXPath.timeout);
    			 cnt++;
			}
			// The screenshot is taken after the loading bar wait and before Refresh is clicked, so
			// it shows the panel loaded but not yet submitted.
			takePicOfRefreshPanel(picName);
			selenium.click(refreshButton);
			waitForPageLoadComplete(6000);
		}
	
	/**
	 * @description refresh the table in data page
	 * 
	 * @param tableName the name of table to refresh
	 * @param fileType the source type: local, URL or Dropbox
	 * @param filePara the file path, URL or Dropbox path of the new data
	 * @throws InterruptedException
	 */
	@Action
	public void refreshTable(String tableName, String fileType, String filePara) throws InterruptedException {
		getLogger().console_info("refresh table");
		int cnt = 0;
			selenium.click("//span[contains(text(),'" + tableName + "')]/../span[@class='di-item-mn']");
			waitForPageLoadComplete(CommonXPath.timeout);

			selenium.click(DIUtils.retXpathByText("a","Edit Table"));
			waitForPageLoadComplete(CommonXPath.timeout);
			// Here the loading bar gets only 5 rounds of waiting, against 20 in the overloads
			// without a file source.
			while(selenium.isElementVisible(loadingBar) && cnt<5) { 
    			 waitForPageLoadComplete(CommonXPath.timeout);
    			 cnt++;
			}
			// The branches are tested in this order, so a fileType containing both "local" and
			// "url" is treated as local. Matching is case-sensitive apart from the spellings
			// listed, so "Url" matches nothing. An unmatched type skips straight to the Refresh
			// click.
			if(fileType.contains("local")) {
				selenium.type(refreshUploadFile, filePara);
				waitForPageLoadComplete(CommonXPath.timeout);
			}else if(fileType.contains("URL") || fileType.contains("url")){
				selenium.type(refreshURL, filePara);
				waitForPageLoadComplete(CommonXPath.timeout);
				
			}else if(fileType.contains("Dropbox") || fileType.contains("dropbox")) {
			    // Starts with a cleanup
			    selenium.click(deleteURL);
			    // Every "/" segment except the last is clicked as a folder node, and the last one
			    // is dragged onto the drop area. For "Apps/Sales/q1.csv", Apps and Sales are
			    // clicked and q1.csv is dragged. String.split drops trailing empty segments, so
			    // "Apps/q1.csv/" acts like "Apps/q1.csv". An empty filePara gives a single empty
			    // segment and no folder clicks.
			    String[] attArray = filePara.split("/");
	            for(int i=0; i < attArray.length -1 ; i++){
	                selenium.click(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", attArray[i]));
	                // The longer wait lets the expanded folder's children appear before the next
	                // segment is looked up.
	                waitForPageLoadComplete(6000);
	            }
	            selenium.click(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", attArray[attArray.length-1]));
	            // The drop target is the drag-and-drop text area inside the shown editor, built by
	            // joining refreshPanel and objLocationNew.
	            selenium.dragAndDropToObject(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')][0,0,0,0]", attArray[attArray.length-1]), refreshPanel + objLocationNew);
	            waitForPageLoadComplete(CommonXPath.timeout);
			}
			selenium.click(refreshButton);
			waitForPageLoadComplete(4000);
		}
	
	/**
	 * @description refresh the table in data page
	 * 
	 * @param tableName the name of table to refresh
	 * @param fileType the source type: local, URL or Dropbox
	 * @param filePara the file path, URL or Dropbox path of the new data
	 * @param picName the name of the screenshot of the refresh panel
	 * @throws InterruptedException
	 */
	@Action
	public void refreshTable(String tableName, String fileType, String filePara, String picName) throws InterruptedException {
		getLogger().console_info("refresh table");
		int cnt = 0;
			selenium.click("//span[contains(text(),'" + tableName + "')]/../span[@class='di-item-mn']");
			waitForPageLoadComplete(CommonXPath.timeout);

			selenium.click(DIUtils.retXpathByText("a","Edit Table"));
			waitForPageLoadComplete(CommonXPath.timeout);
			while(selenium.isElementVisible(loadingBar) && cnt<5) { 
    			 waitForPageLoadComplete(CommonXPath.timeout);
    			 cnt++;
			}
			// This is captured before the new source is typed or dropped.
			takePicOfRefreshPanel(picName);
			if(fileType.contains("local")) {
				selenium.type(refreshUploadFile, filePara);
				waitForPageLoadComplete(CommonXPath.timeout);
			}else if (fileType.contains("URL") || fileType.contains("url")){
				selenium.type(refreshURL, filePara);
				waitForPageLoadComplete(CommonXPath.timeout);
			}else if(fileType.contains("Dropbox") || fileType.contains("dropbox")) {
			      // Starts with a cleanup
                selenium.click(deleteURL);
                String[] attArray = filePara.split("/");
                for(int i=0; i < attArray.length -1 ; i++){
                    selenium.click(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", attArray[i]));
                    waitForPageLoadComplete(6000);
                }
                selenium.click(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", attArray[attArray.length-1]));
                selenium.dragAndDropToObject(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-refresh-data-editor') and contains(@style,'display: block;')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')][0,0,0,0]", attArray[attArray.length-1]), refreshPanel + objLocationNew);
                waitForPageLoadComplete(CommonXPath.timeout);
			}
			selenium.click(refreshButton);
			waitForPageLoadComplete(4000);
		}
	
	@Action
	public void takePicOfRefreshPanel(String picName) {
		// Only the visible refresh editor element is captured, saved under picName.
		selenium.captureElementScreenshot(refreshPanel, picName);
	}

}
