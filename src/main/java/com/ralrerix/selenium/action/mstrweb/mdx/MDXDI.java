/*
 * Drives the data import dialog for OLAP cubes. It chooses a connection, catalog and cube, sets
 * the hierarchical checkbox, and finishes and saves under a folder path. It can then create a
 * dossier, update the cube or delete it. Locators are XPaths filled from Constants at class load,
 * and most are nested under the DIContainer div so they match only inside the dialog. Actions
 * expect the dialog to be open. They judge that the page has settled by watching the Finish
 * button's parent class or the wait box style.
 */
package com.ralrerix.selenium.action.mstrweb.mdx;

import static com.ralrerix.selenium.action.mstrweb.mdx.Constants.*;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class MDXDI extends MSTRWeb {

	public MDXDI(WebTest webTest) 	{
		super(webTest);
	}
	
	private static final String diContainer = DIV_ID_CONTAIN.replace("${text}", "DIContainer");
	private static final String diDbConnections = diContainer + DIV_CLASS_CONTAIN.replace("${text}", "Connections");
	private static final String diCatalogs = diContainer + DIV_CLASS_CONTAIN.replace("${text}", "AvailableTables");
	private static final String diFinish = diContainer + DIV_TEXT_CONTAIN.replace("${text}", "Finish");
	/**
	 * The checkbox is the div sibling of this label, reached as diRAlabel/../div, and its class
	 * contains checked when it is ticked.
	 */
	private static final String diRAlabel = diContainer + DIV_TEXT_CONTAIN.replace("${text}", "hierarchical");
	private static final String diSaveAsDiv = DIV_CLASS_CONTAIN.replace("${text}", "SaveAsEditor");
	private static final String diSaveButton = diSaveAsDiv + TABLE_CLASS_CONTAIN.replace("${text}", "buttonBar")
			+ DIV_TEXT_CONTAIN.replace("${text}", "Save");
	private static final String diObjectBrowser = diSaveAsDiv + DIV_CLASS_CONTAIN.replace("${text}", "ObjectBrowser");
	private static final String diSaveInDropdown = diObjectBrowser
			+ DIV_TEXT_CONTAIN.replace("${text}", "Save in:") + "/../../td[2]/div";
	private static final String diSaveAsInputName = diSaveAsDiv
			+ INPUT_CLASS_CONTAIN.replace("${text}", "nameInput");
	private final static String diSavingCubeWithSameNameDiv = DIV_TEXT_CONTAIN
			.replace("${text}", MDXUtils.treatSpace("Saving cube with the same name")) + "/../..";
	private final static String diSavingCubeWithSameNameYes = DIV_TEXT_CONTAIN
			.replace("${text}", MDXUtils.treatSpace("Saving cube with the same name")) + "/../.."
			+ DIV_TEXT_CONTAIN.replace("${text}", "Yes");
	private static final String diMDXCubeDropbox = DIV_CLASS_CONTAIN.replace("${text}", "MDXCubeDropbox");
	private static final String diPleaseWait = DIV_TEXT_CONTAIN.replace("${text}", "Please wait") + "/../../..";
	private static final String emptyVIDiv = DIV_TEXT_CONTAIN.replace("${text}", "Drag objects here.");
	private static final String diWaitBox = DIV_ID_CONTAIN.replace("${text}", "waitBox");
	
	@Action
	public void diAddCubeToZone(String DBI, String Catalog, String Cube) throws InterruptedException {
		selenium.click(diDbConnections+SPAN_TEXT_CONTAIN.replace("${text}", MDXUtils.treatSpace(DBI)));
		selenium.click(diCatalogs+SPAN_TEXT_CONTAIN.replace("${text}", Catalog)+"/../..");
		// The catalog span's grandparent is clicked, then the cube is double-clicked inside the
		// last ul under it. The wait returns once Finish's parent no longer has disabled in its
		// class.
		selenium.doubleClick(diCatalogs+SPAN_TEXT_CONTAIN.replace("${text}", Catalog)+"/../../ul[last()]"+SPAN_TEXT_CONTAIN.replace("${text}", Cube));
		MDXUtils.waitForXpathAttributeNotContain(selenium, diFinish+"/..@class", "disabled", 20);	
	}
	
	@Action
	public void diSetRAFlag(String RAFlag) throws InterruptedException {
		// A value of 0 unticks only a ticked box, and 1 ticks only an unticked one. Any other
		// value, or a box already in the wanted state, is left alone and only logged.
		if (("0").equals(RAFlag) && selenium.getAttribute(diRAlabel+"/../div@class").contains("checked")){
			this.getLogger().output_info("Un-check RA option");
			selenium.click(diRAlabel+"/../div");
		}else if(("1").equals(RAFlag) && (!selenium.getAttribute(diRAlabel+"/../div@class").contains("checked"))) {
			this.getLogger().output_info("Check RA option");
			selenium.click(diRAlabel+"/../div");
		} else
			this.getLogger().output_info("Don't need to change the flag");
	}

	@Action
	public void diCheckRAFlag(String folderNamePath) throws InterruptedException {
		this.getLogger().console_info("checking flag");
		selenium.captureElementScreenshot(diRAlabel+"/../div", "RAFlag");
	}
	
	@Action
	public void diMouseOverRAFlag(String id) {
		selenium.mouseOver(diRAlabel);
		String tooltipPath = "//div[contains(@class, 'di-mdx-ra-checkbox-tooltip')]";
		//Wait for tooltip shows up
		MDXUtils.waitForXpathAppear(selenium, tooltipPath, 5);
		//Get content from tooltip div
		String content = selenium.getText(tooltipPath);
		//add for comparison
		selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
	}
	
	@Action
	public void diRefreshCube() throws InterruptedException {
		selenium.click(diMDXCubeDropbox+DIV_TITLE_CONTAIN.replace("${text}", "Update"));
		// Update shows the wait box and then hides it. Both waits keep the Finish click after the
		// update, and the last wait returns when DIContainer is gone.
		MDXUtils.waitForXpathAttributeContain(selenium, diWaitBox+"/div@style", "block", 100);
		MDXUtils.waitForXpathAttributeContain(selenium, diWaitBox+"/div@style", "none", 100);
		selenium.click(diFinish);
		MDXUtils.waitForXpathNotAppear(selenium, diContainer, 50);
	}

	@Action
	public void diClickFinishSaveCube(String pathAndName) throws InterruptedException {
		// A disabled Finish is only logged as an error; the click and save steps below still run.
		if (selenium.getAttribute(diFinish+"/..@class").contains("disabled")) {
			this.getLogger().output_err("Finish is not allowed.");
		}
		selenium.click(diFinish);
		MDXUtils.waitForXpathAppear(selenium, diObjectBrowser+DIV_CLASS_CONTAIN.replace("${text}", "OBListItemText"), 20);
		String[] path = pathAndName.replace("\\", "/").split("/");
		// For Shared/Cubes/Sales, Shared is picked from the dropdown's second div, Cubes is
		// clicked in the object browser and then awaited in the dropdown, and Sales is typed as
		// the name. A single-segment path skips all folder steps and saves in the folder already
		// shown.
		if (path.length>1){
			this.getLogger().console_info("Enter root folder: "+path[0]);
			selenium.click(diSaveInDropdown + "/div");
			MDXUtils.waitForXpathAppear(selenium, diSaveInDropdown + "/div[2]"+SPAN_TEXT_CONTAIN.replace("${text}", MDXUtils.treatSpace(path[0])), 20);
			selenium.click(diSaveInDropdown + "/div[2]"+SPAN_TEXT_CONTAIN.replace("${text}", MDXUtils.treatSpace(path[0])));
			for (int i=1; i<path.length-1; i++){
				this.getLogger().console_info("Enter sub-folder: "+path[i]);
				selenium.click(diObjectBrowser+DIV_TEXT_CONTAIN.replace("${text}", MDXUtils.treatSpace(path[i])));
				MDXUtils.waitForXpathAppear(selenium, diSaveInDropdown + "/div"+DIV_TEXT_CONTAIN.replace("${text}", MDXUtils.treatSpace(path[i])), 5);
			}
		}
		this.getLogger().console_info("Type cube name: "+path[path.length-1]);
		selenium.type(diSaveAsInputName, path[path.length-1]);
		selenium.click(diSaveButton);
		this.getLogger().output_info("Publishing the cube:"+path[path.length-1]);
		// The pause gives the same-name prompt time to appear before its presence is checked once
		// and answered Yes.
		pause(1000);
		if (selenium.isElementPresent(diSavingCubeWithSameNameDiv)) {
			selenium.click(diSavingCubeWithSameNameYes);
		}
		// Returns once Create Dossier appears in the dialog, waiting up to 300 for publishing to
		// finish.
		MDXUtils.waitForXpathAppear(selenium, diContainer + DIV_TEXT_CONTAIN.replace("${text}", "Create Dossier"),
				300);
	}
	
	@Action
	public void diCreateVIFromDICube() throws InterruptedException{
		selenium.click(diContainer+DIV_TEXT_CONTAIN.replace("${text}", "Create Dossier"));
		MDXUtils.waitForXpathAppear(selenium, emptyVIDiv, 100);
	}
	
	@Action
	public void diDeleteCube() throws InterruptedException {
		selenium.click(diMDXCubeDropbox+DIV_TITLE_CONTAIN.replace("${text}", "Delete"));
	}
	
	@Action
    public void viCompareRAFlagStatus(String id) throws InterruptedException {
        //XPath
        String xpath = diRAlabel + "/../div@class";
        //get content via source
        String content = selenium.getAttribute(xpath);
        //add for comparison
        selenium.addStringForComparison(id, MDXUtils.removeEmptyRow(content));
    }
}
