/*
 * Drives the URL source of the data-import UI through Selenium. It opens the URL panel, types one
 * or more URLs into the upload field, removes URLs that were added, and drags files from a network
 * or file tree onto the upload drop box. getURLFile and addURLFile are the combined entry points:
 * each splits a comma-separated URL list, adds each URL in turn, and then calls inherited steps
 * for sheet selection and partitioning. Every UI step is followed by waitForPageLoadComplete, so
 * the next locator is looked up only after the page settles. Locators are XPath strings held in
 * static fields and joined by concatenation.
 */
package com.ralrerix.selenium.action.mstrweb.di.connector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.di.CommonXPath;
import com.ralrerix.selenium.action.mstrweb.di.DIUtils;

public class URLConnection extends LocalFile{

	private static final String fileFromURL = 		"//div[contains(@class,'ds_url')]";
	/**
	 * Suffix that deleteURL appends to a locator matched by text: it climbs three levels from the
	 * URL's label and then finds the inner div of the delete button.
	 */
	private static final String deleteURL = 		"/../../..//div[contains(@class,'mstrmojo-url-delete-button')]/div";
	/**
	 * Suffix for deleteURLNetwork: it climbs only two levels before looking for the item-delete
	 * element, starting from a node matched under the drag-drop box content.
	 */
	private static final String deleteURLNetwork =	"/../..//div[contains(@class,'item-delete')]";
	private static final String addURL = 			"//input[contains(@class,'upload-url')]";
	private static final String addURLNew = 		"//div[contains(@class,'mstrmojo-di-homepage-editor')]//input[contains(@class,'upload-url')]";
	private static final String addURLNetwork = 	"//input[contains(@class,'mstrmojo-di-url-browse-input')]";
	/**
	 * Matches Add only inside an upload panel whose inline style shows it displayed, so hidden
	 * panels are excluded; addButtonNew drops that style condition.
	 */
	private static final String addButton = 		"//div[contains(@class,'mstrmojo-di-fileUpload') and contains(@style,'display: block;')]//div[text()='Add']";
	private static final String addButtonNew =		"//div[contains(@class,'mstrmojo-di-fileUpload')]//div[text()='Add']";
	private static final String enterButton = 		"//div[text()='Enter']";
	private static final String objLocation = 		"//div[contains(@class,'mstrmojo-di-fileUpload') and contains(@style,'display: block;')]//div[@class='mstrmojo-FileDragDropBox-text']";
	private static final String objLocationNew = 	"//div[@class='mstrmojo-FileDragDropBox-text']";
	/**
	 * Has no leading slashes because it is passed to DIUtils.retXpathByText as the element part,
	 * where other calls pass a plain tag such as div.
	 */
	private static final String deleteURLPrefix =	"div[@class='mstrmojo-FileDragDropBox-content']//div";
	
	public URLConnection(WebTest webTest)
	{
		super(webTest);
	}
	
	/**
	 * New mode: opens the URL panel, adds each URL, then runs prepareData before the optional
	 * sheet selection and partitioning. A null argument throws NullPointerException at its first
	 * split, length or contains call.
	 */
	@Action
	public void getURLFile(String fileName, String sheetsName, String partitionFlag) throws InterruptedException
	{
		// NEW MODE
		
		URLFile();
		String [] colNameSet = fileName.split(",");
		
		for (String element : colNameSet)
		{
			addURL(element);
		}
		 
		prepareData();
		
		// An empty sheetsName skips both the sheet loop and selectButton.
		if (sheetsName.length() > 0)
		{
			String [] sheetsSet = sheetsName.split(";");
			
			for (String element : sheetsSet)
			{
				// Each ';'-separated group is read as "first,rest": the first token goes to
				// selectSheet unchanged and the rest are joined again with commas.
				// "Book1,Sales,Costs;Book2,Q1" gives selectSheet("Book1","Sales,Costs") and then
				// selectSheet("Book2","Q1"); a group with one token passes an empty second
				// argument.
				String[] tmpSet = element.split(",");
				String sb = "";
				for (int i=1;i<tmpSet.length;i++)
				{	
					if (i != 1)
					{	
						sb += ",";
					}
					sb += tmpSet[i];
				}
				selectSheet(tmpSet[0],sb);
			}
			
			selectButton();
		}
		
		// These are substring tests with yes checked first. "yes" and "Y" choose partitionYes and
		// "no" chooses partitionNo, but "N/Y" also chooses yes because it contains Y. A flag with
		// none of these characters, including "", calls neither method.
		if (partitionFlag.contains("1") || partitionFlag.contains("y") || partitionFlag.contains("Y")) {
			partitionYes();	
		} else if (partitionFlag.contains("0") || partitionFlag.contains("n") || partitionFlag.contains("N"))
		{	
			partitionNo();
		}
	}
	
	/**
	 * Add mode: the same flow as getURLFile, except that it starts with addNewTable and calls
	 * addButton() instead of prepareData once the URLs are entered.
	 */
	@Action
	public void addURLFile(String fileName, String sheetsName, String partitionFlag) throws InterruptedException
	{
		// ADD MODE	
		
		
		addNewTable();
		URLFile();
		String [] colNameSet = fileName.split(",");
		
		for (String element : colNameSet)
		{
			addURL(element);
		}
		 
		// A method call, separate from the addButton locator field that addURL clicks.
		addButton();
		
		if( sheetsName.length() > 0)
		{
			String [] sheetsSet = sheetsName.split(";");
			
			for (String element : sheetsSet)
			{
				String[] tmpSet = element.split(",");
				String sb = "";
				for (int i=1;i<tmpSet.length;i++)
				{	
					if (i != 1)
					{	
						sb += ",";
					}
					sb += tmpSet[i];
				}
				selectSheet(tmpSet[0],sb);
			}
			
			selectButton();
		}
		
		if (partitionFlag.contains("1") || partitionFlag.contains("y") || partitionFlag.contains("Y")) {
			partitionYes();	
		} else if (partitionFlag.contains("0") || partitionFlag.contains("n") || partitionFlag.contains("N"))
		{	
			partitionNo();
		}
	}
	
	/**
	 * Opens the URL source and adds one URL; the wait makes sure the panel has loaded before
	 * addURL looks for the input.
	 */
	@Action
	public void URLFile(String URLPath) throws InterruptedException
	{
		getLogger().console_info("Get into URL action and add URL!");
		selenium.click(fileFromURL);
		waitForPageLoadComplete(CommonXPath.timeout);
		addURL (URLPath);
		getLogger().console_info("Done!");
	}
	
	@Action
	public void URLFile() throws InterruptedException
	{
		getLogger().console_info("Get into URL action");
		selenium.click(fileFromURL);
		waitForPageLoadComplete(CommonXPath.timeout);
		getLogger().console_info("Done!");
	}
	
	@Action
	public void addURL(String URLPath) throws InterruptedException
	{
		getLogger().console_info("Add URL action");
		// Uses the field scoped to the homepage editor when it is visible and falls back to the
		// generic upload-url input otherwise; either way, the Add click uses the displayed-panel
		// locator.
		if (selenium.isElementVisible(addURLNew)){
			selenium.type(addURLNew, URLPath);
		} else {
			selenium.type(addURL, URLPath);	
		}
		selenium.click(addButton);
		getLogger().console_info("Input URL");
		waitForPageLoadComplete(CommonXPath.timeout);
		getLogger().console_info("Done!");
		
	}
	
	@Action
	public void enterURL(String URLPath) throws InterruptedException
	{
		getLogger().console_info("Add URL in network browser!");
		selenium.type(addURLNetwork,URLPath);
		selenium.click(enterButton);
		waitForPageLoadComplete(CommonXPath.timeout);
		getLogger().console_info("Done!");
	}
	
	@Action
	public void deleteURL(String fileName) throws InterruptedException
	{
		getLogger().console_info("Delete files according to file names!");
		String [] colNameSet = fileName.split(",");
		
		for (String element : colNameSet)
		{
			// Each comma-separated name is matched against a div's text and extended with the
			// deleteURL suffix; one wait follows all the clicks, not each click.
			selenium.click(DIUtils.retXpathByText("div",element)+deleteURL);
		}
		waitForPageLoadComplete(CommonXPath.timeout);
		getLogger().console_info("Done!");
	}
	
	@Action
	public void deleteURLNetwork(String fileName) throws InterruptedException
	{
		getLogger().console_info("Delete files in network browser!");
		// Waits before the first locator lookup as well as after the deletions.
		waitForPageLoadComplete(CommonXPath.timeout);
		String [] colNameSet = fileName.split(",");
		
		for (String element : colNameSet)
		{
			selenium.click(DIUtils.retXpathByText(deleteURLPrefix,element)+deleteURLNetwork);
		}
		
		waitForPageLoadComplete(CommonXPath.timeout);
		getLogger().console_info("Done!");
	}
	
	@Action
	public void networkBrowser() throws InterruptedException
	{
		selenium.click(DIUtils.retXpathByText("div","Network Browser"));
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	
	/**
	 * Switches the source tab by its visible label; this method is separate from the fileFromURL
	 * locator field that URLFile clicks.
	 */
	@Action
	public void fileFromURL() throws InterruptedException
	{
		selenium.click(DIUtils.retXpathByText("div","File From URL"));
		waitForPageLoadComplete(CommonXPath.timeout);
	}
	
	@Action
	public void dragAndDrapNetworkBroswer(String fileName) throws InterruptedException
	{
		getLogger().console_info("Drag and drop files!");
		String [] pathSet = fileName.split(",");
		
		for (String element : pathSet)
		{
			// Each name is clicked to select its tree node and then dragged onto objLocation, the
			// drop box of the displayed upload panel; the drag source uses the same text match
			// with an extra suffix.
			selenium.click(DIUtils.retXpathByText("//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", element));
			selenium.dragAndDropToObject(DIUtils.retXpathByText("//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')][0,0,0,0]", element), objLocation);
			waitForPageLoadComplete(CommonXPath.timeout);
		}
		getLogger().console_info("Done!");
	}
	
	@Action
	public void dragAndDrapFile(String fileName) throws InterruptedException
	{
		getLogger().console_info("Drag and drop files!");
		String [] pathSet = fileName.split(",");
		
		for (String element : pathSet)
		{
			// Each comma-separated entry is a '/'-separated tree path: every segment but the last
			// is clicked in order and then the last is dragged. "Data/Sales/q1.csv" clicks Data
			// and Sales and then drags q1.csv; an entry with one segment skips the clicks.
			String[] filePath = element.split("/");
			// When the homepage editor is visible, the clicks are scoped to it; otherwise the
			// unscoped tree is used.
			if (selenium.isElementVisible("//div[contains(@class,'mstrmojo-di-homepage-editor')]"))
			{
				for (int cnt = 0; cnt < filePath.length-1; cnt++)
					{
						selenium.click(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-homepage-editor')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", filePath[cnt]));
						// Passes a fixed 6000 after each folder click instead of
						// CommonXPath.timeout.
						waitForPageLoadComplete(6000);
					}
			} else
			{
				for (int cnt = 0; cnt < filePath.length-1; cnt++)
				{
					selenium.click(DIUtils.retXpathByText("//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", filePath[cnt]));
					waitForPageLoadComplete(6000);
				}
			}
			
			// Visibility is tested again before the drag: inside the editor the target is the
			// editor's own drop box, otherwise objLocationNew.
			if (selenium.isElementVisible("//div[contains(@class,'mstrmojo-di-homepage-editor')]"))
			{
				selenium.click(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-homepage-editor')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", filePath[filePath.length-1]));
				selenium.dragAndDropToObject(DIUtils.retXpathByText("//div[contains(@class,'mstrmojo-di-homepage-editor')]//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')][0,0,0,0]", filePath[filePath.length-1]), "//div[contains(@class,'mstrmojo-di-homepage-editor')]//div[@class='mstrmojo-FileDragDropBox-text']");
			} else
			{
				selenium.click(DIUtils.retXpathByText("//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", filePath[filePath.length-1]));
				selenium.dragAndDropToObject(DIUtils.retXpathByText("//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')][0,0,0,0]", filePath[filePath.length-1]), objLocationNew);
			}
			waitForPageLoadComplete(CommonXPath.timeout);
		}
		getLogger().console_info("Done!");
	}
	
	@Action
	public void browserFiles(String fileName) throws InterruptedException
	{
		getLogger().console_info("Browser files!");
		// Unlike dragAndDrapFile, every segment is clicked, including the last, and nothing is
		// dragged; "Data/Sales" clicks Data and then Sales.
		String[] pathSet = fileName.split("/");
		for (String element : pathSet)
		{
			selenium.click(DIUtils.retXpathByText("//div[", " and contains(@class,'mstrmojo-di-tree-node-dnd')]", element));
			waitForPageLoadComplete(6000);
		}
		getLogger().console_info("Done!");
	}
}
