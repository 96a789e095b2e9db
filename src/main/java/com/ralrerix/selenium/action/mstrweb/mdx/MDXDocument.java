/*
 * Acts on a document in the editor. It adds an object from the left dock to grouping or as dynamic
 * text, changes the form of an attribute in a grid, switches to editable mode and screenshots the
 * grid. Menus are opened with right-clicks, and their entries are found by text. After steps that
 * reload, the code waits for the wait curtain to show and then to hide.
 */
package com.ralrerix.selenium.action.mstrweb.mdx;

import static com.ralrerix.selenium.action.mstrweb.mdx.Constants.*;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

public class MDXDocument extends MSTRWeb {

	public MDXDocument(WebTest webTest) 	{
		super(webTest);
	}

	private static final String dockLeft = DIV_ID_CONTAIN.replace("${text}", "mstrWeb_dockLeft");
	private static final String gridDiv = DIV_SCRIPTCLASS_CONTAIN.replace("${text}", "mstrGridRW");
	private static final String attrOption = DIV_ID_CONTAIN.replace("${text}", "RWObjB1");
	private static final String groupByDiv = DIV_ID_CONTAIN.replace("${text}", "pbb_GroupByStyle");
	private static final String k44 = SPAN_ID_CONTAIN.replace("${text}", "K44");
	private static final String toolBarTab = DIV_ID_CONTAIN.replace("${text}", "ListBlockContents_ribbonToolbarTabs");
	private static final String toolBar = SPAN_CLASS_CONTAIN.replace("${text}", "mstrToolbar2");
	private static final String mstrContextMenuRight = TABLE_CLASS_CONTAIN.replace("${text}", "mstrContextMenuRight");
	
	@Action
	public void rwdAddAttrToGrouping(String attribute, String form) throws InterruptedException {
		// Titles are matched with a leading space, so Year matches a title containing " Year".
		// When a form is given, the right-click goes to the span titled Attribute Form: form under
		// that attribute.
		if (form.isEmpty() )
			selenium.rightClick(dockLeft+SPAN_TITLE_CONTAIN.replace("${text}", " "+attribute),"100, 400");
		else 
			selenium.rightClick(dockLeft+SPAN_TITLE_CONTAIN.replace("${text}", " "+attribute)+
			SPAN_TITLE_CONTAIN.replace("${text}", "Attribute Form: "+form), "100, 400");
		selenium.click(attrOption+TD_TEXT_CONTAIN.replace("${text}", "Add to Grouping"));
		MDXUtils.waitForXpathAppear(selenium, groupByDiv+SPAN_TEXT_CONTAIN.replace("${text}", attribute), 10);
	}

	@Action
	public void rwdAddObjectAsDynamicText(String object) throws InterruptedException {
		// The k44 span is clicked before the right-click, and no wait follows the menu choice.
		selenium.click(k44);
		selenium.rightClick(dockLeft+SPAN_TEXT_CONTAIN.replace("${text}", object), "100, 100");
		selenium.click(attrOption+TD_TEXT_CONTAIN.replace("${text}", "Add to Section as Dynamic Text"));
	}
	
	@Action
	public void rwdChangeAttributeForm(String attributeName, String formName) throws InterruptedException {
		// Order matters here: the right-click opens the context menu that rwdSelectAttributeForms
		// then reads.
		this.rwdRMCAttributeHeaderInGrid(attributeName);
		this.rwdSelectAttributeForms(formName);
	}

	@Action
	public void rwdRMCAttributeHeaderInGrid(String attributeName) throws InterruptedException {
		selenium.rightClick(gridDiv+TD_TITLE_CONTAIN.replace("${text}", attributeName), "100, 100");
	}

	public void rwdSelectAttributeForms(String formName) throws InterruptedException {
		// Hovering Attribute Forms opens its submenu so the form entry can be clicked.
		selenium.mouseOver(mstrContextMenuRight+TD_TEXT_CONTAIN.replace("${text}", "Attribute Forms"));
		selenium.click(mstrContextMenuRight+TD_TEXT_CONTAIN.replace("${text}", formName));
		// Waits up to 10 for the curtain to show and up to 30 for it to hide.
		MDXUtils.waitForXpathAttributeContain(selenium, Constants.waitCurtain+"@style","block", 10);
		MDXUtils.waitForXpathAttributeContain(selenium, Constants.waitCurtain+"@style","none", 30);
	}
	

	@Action
	public void rwdSwitchToEditableMode() throws InterruptedException {
		//Click the editable view mode button in the toolbar
		selenium.click(toolBar+SPAN_ID_CONTAIN.replace("${text}", "tbEditableViewMode"));
		//Wait for page loads
		MDXUtils.waitForXpathAppear(selenium, Constants.waitCurtain, 5);
		MDXUtils.waitForXpathNotAppear(selenium, Constants.waitCurtain, 60);
	}

	@Action
	public void rwdTakePicOfGridResult(String picName) {
		// Saves a screenshot of the grid element under picName.
		selenium.captureElementScreenshot(gridDiv, picName);
	}

	
}
