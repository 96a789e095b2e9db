/*
 * Drives the derived attribute editor from a document's dataset object tree through Selenium, one
 * user step per @Action method. Tree-based steps fill the $(datasetName) and $(dsName) slots of a
 * shared XPath template, right-click that node, then wait for a context-menu item and click it.
 * The other steps act on locators inside the open editor, so a test first opens an editor, then
 * names the attribute, picks a function and its object, and ends with save or cancel. Each step is
 * logged twice, to the console and to the test output.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.derivedattribute;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

public class DerivedAttribute extends MSTRWeb {
	
	/**
	 * Owned by this instance and bound to the WebTest given to its constructor.
	 */
	private CommonAction myCommonAction;
	
	public DerivedAttribute(WebTest webTest) {
		super(webTest);
		// Built from the same WebTest passed to super, and supplies the element waits used before
		// each menu click.
		myCommonAction = new CommonAction(webTest);
	}

	@Action
	public void rsdDAOpenExistingEditor(String datasetName, String dsName) {
		// String.replace swaps every literal occurrence, so with datasetName "Sales" and dsName
		// "Region" the XPath ends in span[contains(@title, 'Sales')]...span[@ds='Region']; because
		// of contains, any dataset title holding "Sales" matches, and a name containing an
		// apostrophe would end the XPath literal early.
		String EditorLocator = DerivedAttributeConsts.RMConObject.replace("$(datasetName)", datasetName);
		EditorLocator = EditorLocator.replace("$(dsName)", dsName);
		// No wait runs before this right-click, so the dataset's tree node must already be on the
		// page; rsdDAOpenNewEditor waits for it first.
		selenium.contextMenuAt(EditorLocator, "");
		this.getLogger().console_info("[1/2] Object is selected.");
		logger.output_info("[1/2] Object is selected.");
		// The context menu appears only after the right-click, so Edit... is awaited before it is
		// clicked.
		myCommonAction.waitForElementPresent(DerivedAttributeConsts.ClickonEdit);
		selenium.click(DerivedAttributeConsts.ClickonEdit);
		this.getLogger().console_info("[2/2] Open existing DA editor done.");
		logger.output_info("[2/2] Open existing DA editor done.");
	}
	
	/**
	 * Description:Close the Existing DA Editor
	 * 
	 */
	@Action
	public void rsdDACloseExistingEditor() {
		selenium.click(DerivedAttributeConsts.ClickonCancel);
		this.getLogger().console_info("Existing DA editor is Closed");
		logger.output_info("Existing DA editor is Closed");
	}	
	
	/**
	 * Description:Open the new DA Editor
	 * 
	 */
	@Action
	public void rsdDAOpenNewEditor(String datasetName,String dsName) {
		String EditorLocator = DerivedAttributeConsts.RMConObject.replace("$(datasetName)", datasetName);
		EditorLocator = EditorLocator.replace("$(dsName)", dsName);
		myCommonAction.waitForElementPresent(EditorLocator);
		selenium.contextMenuAt(EditorLocator, "");
		this.getLogger().console_info("[1/2] Object is selected.");
	    logger.output_info("[1/2] Object is selected.");
		myCommonAction.waitForElementPresent(DerivedAttributeConsts.ClickonInsertNewAttribute);
		selenium.click(DerivedAttributeConsts.ClickonInsertNewAttribute);		
		// No element wait follows this click, so this fixed pause is the only delay before later
		// steps act on the new editor.
		pause(3000);
		this.getLogger().console_info("[2/2] Open New DA editor is Done.");
		logger.output_info("[2/2] Open New DA editor is Done.");
	}
	
	/**
	 * Description:Input DA name
	 * 
	 */
	@Action
	public void rsdDAInputname(String daName) {
		String EditorLocator = DerivedAttributeConsts.InputDAName;
		selenium.click(EditorLocator);
		this.getLogger().console_info("[1/2] Input DA name area is actived.");
		logger.output_info("[1/2] Input DA name area is actived.");
		// The name is typed into the field just clicked to focus it, and Validate is clicked at
		// once, with no wait in between.
		selenium.typeKeys(EditorLocator, daName);
		selenium.click(DerivedAttributeConsts.ClickonValidate);
		this.getLogger().console_info("Input DA name is done.");
		logger.output_info("Input DA name is done.");
	}
	
	/**
	 * Description:Input function
	 * 
	 */
	@Action
	public void rsdDAOpenFunctionEditor(String functionName) {
		String EditorLocator = DerivedAttributeConsts.InputFunction;
		selenium.click(EditorLocator);
		// The function name goes into the search box, and the Edit button that opens the function
		// editor is awaited only after typing.
		selenium.sendKeys(EditorLocator,functionName);
		this.getLogger().console_info("[1/2] Function name is inputed.");
		logger.output_info("[1/2] Function name is inputed.");
		myCommonAction.waitForElementPresent(DerivedAttributeConsts.ClickonEditFunction);
		selenium.click(DerivedAttributeConsts.ClickonEditFunction);
		this.getLogger().console_info("[2/2]Function editor is opend.");
		logger.output_info("[2/2]Function editor is opend.");
	}
	
	/**
	 * Description:Function editor
	 * 
	 */
	@Action
	public void rsdDAEditFunction(String objectName) {
		String EditorLocator_1 = DerivedAttributeConsts.ClicktoShowList;
		selenium.click(EditorLocator_1);
		// Waits for the pulldown entry whose title equals objectName exactly; it can only appear
		// after the list is opened by the click above.
		myCommonAction.waitForElementPresent(DerivedAttributeConsts.SelectObject.replace("$(objectName)", objectName));
		this.getLogger().console_info("[1/3] Click to show the list.");
		logger.output_info("[1/3] Click to show the list.");
		selenium.click(DerivedAttributeConsts.SelectObject.replace("$(objectName)", objectName));
		this.getLogger().console_info("[2/3] Object is selected.");
		logger.output_info("[2/3]Object is selected.");
		// Add is clicked straight after the selection, then a fixed pause gives the editor time to
		// take the object before the next step.
		selenium.click(DerivedAttributeConsts.ClicktoAdd);
		pause(3000);
		this.getLogger().console_info("[3/3] Working on function editor is Done.");
		logger.output_info("[3/3] Working on function editor is Done.");	
	}
	
	/**
	 * Description:Saving new DA
	 * 
	 */
	@Action
	public void rsdDASave() {
		selenium.click(DerivedAttributeConsts.ClicktoSave);
		this.getLogger().console_info("Create new DA Done.");
		logger.output_info("Create new DA Done.");
	}
	
	/**
	 * Description:Remove new DA
	 * 
	 */
	@Action
	public void rsdDADelete(String datasetName, String dsName) {
		String EditorLocator = DerivedAttributeConsts.RMConObject.replace("$(datasetName)", datasetName);
		EditorLocator = EditorLocator.replace("$(dsName)", dsName);
		selenium.contextMenuAt(EditorLocator, "");
		this.getLogger().console_info("[1/2] Object is selected.");
	    logger.output_info("[1/2] Object is selected.");
		myCommonAction.waitForElementPresent(DerivedAttributeConsts.ClickonDeleteFromDocument);
		selenium.click(DerivedAttributeConsts.ClickonDeleteFromDocument);
		this.getLogger().console_info("[2/2] New DA is Deleted.");
		logger.output_info("[2/2] New DA is Deleted.");
	}
}
