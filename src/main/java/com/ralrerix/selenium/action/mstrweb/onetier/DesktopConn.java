/*
 * Drives the web UI of a desktop client through Selenium to set a server connection, download and
 * upload dashboards, import cubes and switch between the dataset and All Objects panels. Each
 * public action first opens a menu option through OneTier, then walks a backslash-separated path
 * with objectBrowsing and confirms with a dialog button. objectBrowsing chooses the project
 * (logging in if asked) and then clicks the folders in path order. Every locator is an XPath
 * constant, and some are joined by concatenation or have ${name} replaced.
 */
package com.ralrerix.selenium.action.mstrweb.onetier;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class DesktopConn extends MSTRWeb{
	
	/**
	 * Built from the same WebTest and used only for the menu options (preference,
	 * downloadFromServer, uploadToServer); on Windows these go through UIA, otherwise they only
	 * click at the screen edge.
	 */
	private final OneTier oneTier;
	
	private static final String iconSuffix = "//div[@class='icn']";
	private static final String iconAddDataset = "//div[contains(@class,'addDS')]";
	private static final String iconDownloadSchema = "//div[contains(@class, 'mstrmojo-EditableLabel unselectable hasEditableText') and text()='All Objects']" +
	                                                 "/ancestor::div[contains(@class,'mstrmojo-VITitleBar')]"; 
	/**
	 * Prepended to a button text locator, so the pair selects a matching div below a Button div
	 * whose style is not hidden; both "display:none" and "display: none" are excluded because
	 * contains() matches the literal substring.
	 */
	private static final String buttonPrefix = "//div[contains(@class,'Button') and not(contains(@style,'display:none')) and not(contains(@style,'display: none'))]";
	private static final String buttonLogin = "//div[text()='Login']";
	private static final String buttonOK = "//div[text()='OK']";
	private static final String buttonTest = "//div[contains(text(),'Test')]";
	private static final String buttonChangeDisabled = "//div[contains(text(),'Changes')]";
	private static final String buttonRemoveServer = "//div[contains(text(),'Remove')]";
	private static final String buttonRemove = "//div[text()='Remove']";
	private static final String buttonOpen = "//div[text()='Open']";
	private static final String buttonSave = "//div[text()='Save']";
	private static final String buttonLive = "//div[text()='Connect Live']";
	private static final String buttonInMem = "//div[contains(text(),'In-memory')]";
	private static final String buttonYes = "//div[text()='Yes']";
	private static final String inputLogin = "//input[contains(@class,'user') and contains(@class,'mstrmojo-TextBox')]";
	private static final String inputPsw = "//input[contains(@class,'pwd') and contains(@class,'mstrmojo-TextBox')]";
	private static final String inputSaveName = "//input[contains(@class,'SaveAsEditor-nameInput') and contains(@class,'mstrmojo-TextBox')]";
	/**
	 * The mstrmojo-empty class makes this match the URL box only while it is still empty.
	 */
	private static final String inputURL = "//div[@class='mstrmojo-Box ot-server-cfg']//input[@class='mstrmojo-TextBox mstrmojo-empty']";
	private static final String menuImportCube = "//div/a[contains(@class,'importCube')]";
	private static final String listProject = "//div[contains(@class,'mstrmojo-PopupList') and contains(@class,'ctrl-popup-list')]";
	private static final String dropDownProjectList = "//div[contains(@class, 'projectSelector') and not(ancestor::div[contains(@style,'display:none')])"
			                                        +" and not(ancestor::div[contains(@style,'display: none')])]/div";
	/**
	 * ${name} is replaced with the project name in chooseProject1T before the locator is clicked.
	 */
	private static final String dropDownProjectItem = "//div[contains(@class,'projectName')and text()='${name}'"
			                                        +" and not(ancestor::div[contains(@style,'display:none')]) and not(ancestor::div[contains(@style,'display: none')])]";
	private static final String dropDownFolderList = "//div[contains(@class,'DropDownButton') and contains(@class,'iconNode')]";
	private static final String dropDownSharedReports = "//span[contains(@class,'mstrmojo-TreeNode-text') and contains(text(),'Shared') and contains(text(),'Reports')]";
	private static final String dropDownMyReports = "//span[contains(@class,'mstrmojo-TreeNode-text') and contains(text(),'My') and contains(text(),'Reports')]";
	/**
	 * ${name} is replaced with one path segment at a time, and the match is limited to the
	 * BookletPage that is not hidden.
	 */
	private static final String objectBrowsing = "//div[@class='mstrmojo-BookletPage' and not(contains(@style,'display:none')) and not(contains(@style,'display: none'))]//div[text()='${name}']";
	private static final String tagServerConnection = "//div[contains(text(),'Connections')]";
	private static final String titleUpload = "//div[text()='Upload' and not(contains(@style,'display:none'))]";
	private static final String dialogDownloadCube = "//div[@class='cubeDDAOrInMem' and not(contains(@style,'display:none')) and not(contains(@style,'display: none'))]";
	private static final String progressBar = "//div[text()='Download from server' and not(contains(@style,'display:none')) and not(contains(@style,'display: none'))]";
	
	public DesktopConn(WebTest webTest) {
		super(webTest);
		this.oneTier = new OneTier(webTest);
	}
	
	/**
	 * @param url
	 * 		Desktop connection live server
	 */
	@Action
	public void setServerConnection1T(String url)
	{
		
        getLogger().output_info("Setting server preference");
        
        oneTier.preference();
		waitForElementPresent(tagServerConnection, 3000);
		selenium.click(tagServerConnection);
		// Each pass clicks Remove and then confirms it; the loop ends only once no "Changes"
		// button is present, so any existing server entries are removed before the new URL is
		// typed.
		while(selenium.isElementPresent(buttonPrefix+buttonChangeDisabled))
		{
			selenium.click(buttonPrefix+buttonRemoveServer);
			selenium.click(buttonPrefix+buttonRemove);
		}
		selenium.sendKeys(inputURL, url);
		pause(1000);
		// The one-second pauses before and after Test give the dialog time to react before OK is
		// clicked.
		selenium.click(buttonPrefix+buttonTest);//test reachability
		pause(1000);
		selenium.click(buttonPrefix+buttonOK);
		
		getLogger().output_info("Server preference set");
	}
	
	/**
	 * @param path
	 * 		project\\type\\directory\\directory\\dashboard.mstr
	 * @param login
	 * 		admin
	 * @param psw
	 * 		N/A
	 * @requirement
	 * 		Download from server in hamburger
	 */
	@Action
	public void downloadDashboard1T(String path, String login, String psw)
	{
		getLogger().output_info("VI "+path+"downloading");
		
		oneTier.downloadFromServer();
		objectBrowsing(path, login, psw);
		selenium.click(buttonPrefix+buttonOpen);
		// The wait happens only if the progress bar is already visible, and it lasts up to 30*1000
		// ms = 30 seconds.
		if(selenium.isElementVisible(progressBar))
			waitForElementNotVisible(progressBar, 30*1000);
		getLogger().output_info("VI "+path+"downloaded");
	}
	
	/**
	 * @param path
	 * 		project\\type\\directory\\directory
	 * @param name
	 * 		dashboard name
	 * @param login
	 * 		admin
	 * @param psw
	 * 		N/A
	 * @requirement
	 * 		upload the dashboard you opened to the server
	 */
	@Action
	public void uploadDashboard1T(String path, String name, String login, String psw)
	{
		getLogger().output_info("VI "+name+"uploading");

		oneTier.uploadToServer();
		objectBrowsing(path, login, psw);
		selenium.type(inputSaveName, name);
		selenium.click(buttonPrefix+buttonSave);
		// If an Upload-titled prompt is visible after Save, Yes is clicked before the final OK.
		if(selenium.isElementVisible(titleUpload))
		{
			selenium.click(buttonPrefix+buttonYes);
		}
		selenium.click(buttonPrefix+buttonOK);
		getLogger().output_info("VI "+name+"uploaded");
	}
	
	/**
	 * @param path
	 * 		project\\type\\directory\\directory\\dataset.cube
	 * @param login
	 * 		admin
	 * @param psw
	 * 		N/A
	 * @param isDDA
	 * 		true / false
	 * @requirement
	 * 		Add Dataset on desktop
	 */
	@Action
	public void downloadCube1T(String path, String login, String psw, String isDDA)
	{
		// Only the exact strings "true" and "false" dispatch to the boolean overload; any other
		// value, such as "True", does nothing, and null throws NullPointerException.
		if(isDDA.equals("true"))
		{
			downloadCube1T(path, login, psw, true);
		}
		else if(isDDA.equals("false"))
		{
			downloadCube1T(path, login, psw, false);
		}
	}
	/**
	 * @param project
	 * 		Desktop default project
	 * @param login
	 * 		admin
	 * @param psw
	 * 		N/A
	 * @requirement
	 * 		switching between dataset and all objects panel
	 */
	@Action
	public void aoSwitch1T(String project, String login, String psw)
	{
		getLogger().output_info("Dataset/All objects panel swithing");
		// Clicks the icon in the title bar labelled All Objects; after a 3-second pause, a visible
		// project drop-down means a project must be chosen.
		selenium.click(iconDownloadSchema+iconSuffix);
		pause(3000);
		if(selenium.isElementVisible(dropDownProjectList))
			chooseProject1T(project, login, psw);//choose non default project
		
		getLogger().output_info("Dataset/All objects panel switched");
	}
	
	/**
	 * Opens the project list, clicks the named item and waits for the list to close; the login
	 * form is filled only when a password field is visible, and an empty psw leaves that field
	 * untouched.
	 */
	private void chooseProject1T(String project, String login, String psw)
	{
		getLogger().output_info("Project "+project+" choosing");
		waitForElementPresent(dropDownProjectList, 3000);
		waitForElementPresent(inputLogin, 5000);
		selenium.click(dropDownProjectList);
		selenium.click(dropDownProjectItem.replace("${name}", project));
		waitForElementNotVisible(listProject, 3000);
		if(selenium.isElementVisible(inputPsw))
		{
			selenium.sendKeys(inputLogin, login);
			if(!psw.isEmpty())
			{
				selenium.sendKeys(inputPsw, psw);
			}
			selenium.click(buttonPrefix+buttonLogin);
		}
		
		getLogger().output_info("Project "+project+" choosen");
	}
	
	private void objectBrowsing(String path, String login, String psw)
	{
		
		getLogger().output_info("Object browsing to "+path);
		// The regex "\\\\" matches one backslash, so "Proj\\Shared Reports\\A\\dash.mstr" gives
		// ["Proj", "Shared Reports", "A", "dash.mstr"]; a path with fewer than two segments fails
		// at paths[1].
		String[] paths = path.split("\\\\");
		chooseProject1T(paths[0], login, psw);
		waitForElementPresent(dropDownFolderList, 3000);
		selenium.click(dropDownFolderList);
		// Only "Shared Reports" and "My Reports" pick a root node; any other name leaves the
		// opened folder drop-down as it is.
		if(paths[1].equals("Shared Reports"))
			selenium.click(dropDownSharedReports);
		else if(paths[1].equals("My Reports"))
			selenium.click(dropDownMyReports);
		// Segments from index 2 are each waited for up to 2 seconds and then clicked in order, so
		// "A" is opened before "dash.mstr" is selected.
		for(int i=2; i<paths.length; ++i)
		{
			waitForElementPresent(objectBrowsing.replace("${name}", paths[i]), 2000);
			selenium.click(objectBrowsing.replace("${name}", paths[i]));
		}
		
		getLogger().output_info("Object browsing to "+path+" done");
	}
	
	/**
	 * Opens Add Dataset, then Import Cube, browses to the cube and clicks Open, so the cube is
	 * chosen through the same path walk as a dashboard.
	 */
	private void downloadCube1T(String path, String login, String psw, boolean isDDA)
	{
		getLogger().output_info("Cube "+path+" downloading");
		
		selenium.click(iconAddDataset+iconSuffix);
		selenium.click(menuImportCube);
		objectBrowsing(path, login, psw);
		selenium.click(buttonPrefix+buttonOpen);
		// When the download dialog offers Connect Live, isDDA picks Connect Live (true) or
		// In-memory (false); without that dialog, OK is clicked instead.
		if(selenium.isElementVisible(dialogDownloadCube+buttonPrefix+buttonLive))
		{
			if(isDDA)
				selenium.click(dialogDownloadCube+buttonPrefix+buttonLive);//download as DDA
			else
				selenium.click(dialogDownloadCube+buttonPrefix+buttonInMem);//download as MDA
		}
		else
		{
			selenium.click(buttonPrefix+buttonOK);
		}
		
		// Waits, as the dashboard download does, up to 30 seconds for the progress bar only if it
		// is visible.
		if(selenium.isElementVisible(progressBar))
		waitForElementNotVisible(progressBar, 30*1000);
		getLogger().output_info("Cube "+path+" downloaded");
	}

}
