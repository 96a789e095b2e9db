/*
 * Drives the dashboard editor's toolbar through Selenium. Almost every action starts with
 * tbIconClick, which clicks a toolbar icon by its label, then clicks a link in the menu that
 * opens. Most actions then wait through commonAction for the loading indicator to go away. Panel
 * display, visualization gallery switching, dashboard formatting and Save As build on this,
 * handing work to VizContextMenuAction and EditorAction, which are fetched once per WebTest in the
 * constructor.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;
import com.ralrerix.selenium.action.mstrweb.html5vi.widget.VizContextMenuAction;
import com.ralrerix.selenium.utils.ParameterUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class ToolbarAction extends MSTRWeb
{
	CommonAction commonAction;
	VizContextMenuAction vizAction;
	EditorAction editorAction;
	
	WebTest webTest;

	public ToolbarAction(WebTest webTest) {
		super(webTest);
		this.commonAction = CommonAction.getInstance(webTest);
		this.vizAction = VizContextMenuAction.getInstance(webTest);
		this.editorAction = EditorAction.getInstance(webTest);
		this.webTest=webTest;
	}
	/**
	 * Cached instance shared by all callers. getInstance keeps returning it while the same WebTest
	 * (by equals) is passed in, and builds a new one, with fresh helper actions, when the WebTest
	 * differs or nothing is cached yet.
	 */
	private static ToolbarAction toolbarInstance=null;;
	public static ToolbarAction getInstance(WebTest webTest)
	{
		if(null==toolbarInstance || !webTest.equals(toolbarInstance.webTest))
		{
			toolbarInstance=new ToolbarAction(webTest);
			return toolbarInstance;
		}
		else
		{
			return toolbarInstance;
		}
	}

	@Action
	public void tbIconClick(String _iconName) {
		// Finds the span whose text is the icon label, filled in by
		// commonAction.checkLocatorTransferBlank, then clicks the first following div with class
		// "icn", which is the clickable icon next to that label.
		selenium.click(commonAction.checkLocatorTransferBlank("//span[text()='${text}']", _iconName)+"/following::div[@class='icn']");
		getLogger().output_info("Click the icon in Toolbar_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void tbInsert(String _itemType) {
		tbIconClick("Insert");
		selenium.click("link=" + _itemType);
		getLogger().output_info("Click the insert type" + _itemType + "_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}

	@Action
	public void tbView(String _viewName) {
		tbIconClick("View");
		selenium.click("link=" + _viewName);
		getLogger().output_info("Click the view name" + _viewName + "_[Action Finish]");
		commonAction.waitForLoadingDisappear();
	}
	
	@Action
	public void tbShowPanel(String aPanelName) {
		// The View menu is opened only when the panel's locator finds nothing, so a panel that is
		// already shown is not toggled through the menu. It is clicked in either case.
		String panelLocator = getDZPanelLocator(aPanelName);
		if (!selenium.isElementPresent(panelLocator))
			tbView(aPanelName + " Panel");
		selenium.click(panelLocator);
		getLogger().output_info("Click " + aPanelName + " panel_[Action Finish]");
	}
	
	@Action
	public void tbGalleryChange(String vizName, String galleryType) {
		vizAction.vizSwitch(vizName);
		String[] arr;
		// The gallery offers a twelfth entry (idx 11) only in some setups, so its presence decides
		// which name list lines up with the idx attributes. The longer list contains "google map"
		// and the shorter one does not, which shifts every later entry down by one.
		if(selenium.isElementPresent("//div[contains(@class, 'mstrmojo-VIGalleryList')]//div[@idx='${idx}']".replace("${idx}","11"))){
		   arr = new String[]{"grid","heat map","bar chart","line chart","area chart","bubble chart","pie chart","combo chart","google map","esri map","network","d3 bubble chart"} ;
			}
		else
		{
			arr = new String[]{"grid","heat map","bar chart","line chart","area chart","bubble chart","pie chart","combo chart","esri map","network","d3 bubble chart"} ;
		}
		List<String> galleryList = Arrays.asList(arr);
		// The position in the chosen list becomes the idx attribute to click. For example, "Esri
		// Map" becomes "esri map", which is idx 9 with the twelve-entry list and 8 with the
		// eleven-entry one. "Pie Chart" is 6 in both lists.
		int idx = galleryList.indexOf(galleryType.toLowerCase());
		selenium.click("//div[contains(@class, 'mstrmojo-VIGalleryList')]//div[@idx='${idx}']".replace("${idx}",String.valueOf(idx)));
		commonAction.waitForLoadingDisappear();
			
	}
	@Action
	public void tbThemeChange(String theme)
	{
		tbIconClick("Format");
		selenium.click("link="+theme);
		commonAction.waitForLoadingDisappear();
	}
	@Action
	public void tbDashboardStyle(String jsonString) throws JSONException
	{

		tbIconClick("Style");
		selenium.click("link=Dashboard Formatting...");
		getLogger().output_info("Click Dashboard Formatting....");
	   editorAction.editorDashboarStyle(jsonString);
	}
	@Action
	public void tbFile(String name)
	{
		tbIconClick("File");
		selenium.click("linkto="+name);
	}
	public void tbClose() 
	{
		tbFile("Close");
		// A Save button appearing after Close means there are unsaved changes. The button whose
		// text contains "Don" is clicked so the dashboard closes without saving.
		if(selenium.isElementPresent("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Save"))){
			selenium.click("//div[contains(@class,'mstrmojo-Button-text') and contains(text(),'${text}')]".replace("${text}", "Don"));
		}
		
		}
	@Action
	public void tbSaveAs(String path)
	{
		tbIconClick("File");
		selenium.click("linkto=Save As...");
		commonAction.waitForLoadingDisappear();
		// The path is split on backslashes. The first part is chosen in the folder dropdown, the
		// middle parts are opened one by one, and the last part is the name. For example, "Shared
		// Reports\Sales\Q1" selects "Shared Reports", opens "Sales" and types "Q1". With a single
		// part, that part is both the dropdown choice and the name.
		String[] paths = path.split("\\\\");
		selenium.select("//select[@name='oeFolderID']", paths[0]);

		for (int i = 1; i < paths.length - 1; i++) {
			selectFolderInSaveAsDialog(paths[i]);
		}
		selenium.type("//input[@id='saveAsReportName']", paths[paths.length-1]);
		selenium.click(ParameterUtils.parseParameter("//input[@value='${value}']", "OK"));
		commonAction.waitForLoadingDisappear();
		// The overwrite prompt appears only when the name already exists in the folder. It is
		// accepted with Yes before the success dialog is handled.
		if(selenium.isElementPresent("//div[@name='divSaveConfirmOverwrite']"))
		{
			selenium.click(ParameterUtils.parseParameter("//div[@name='divSaveConfirmOverwrite']/descendant::input[@value='${value}']", "Yes"));
			commonAction.waitForLoadingDisappear();
		}
		selenium.click(ParameterUtils.parseParameter("//div[@name='divSaveSuccess']/descendant::input[@value='${value}']", "Run newly saved dashboard"));
		
	}
	private void selectFolderInSaveAsDialog(String folder) {
		// Clicks the folder link if it is on the current browser page. Otherwise it pages forward
		// with Next and tries again. Only when there is no Next page does it create the folder.
		// The recursion ends once the folder is found or the last page is reached.
		if (selenium.isElementPresent(ParameterUtils.parseParameter(
				"//div[@id='saveas_obj_browser']//a[text()='${text}']", folder)))
			selenium.click(ParameterUtils.parseParameter(
					"//div[@id='saveas_obj_browser']//a[text()='${text}']", folder));
		else if (selenium.isElementPresent("//img[@title='Next']")) {
			selenium.click("//img[@title='Next']");
			selectFolderInSaveAsDialog(folder);
		} else {
			pause(2000);
			selenium.click("//img[@title='Create New Folder']");
			selenium.sendKeys("//input[@id='childFolderName']", folder);
			selenium.click(ParameterUtils.parseParameter(
					"//input[@value='${value}']", "Create Folder"));
		}

		commonAction.waitForLoadingDisappear();
	}
	private String getDZPanelLocator(String aPanelName) {
		// Only Editor, Filter and Properties map to a "text=" locator with the panel title. Any
		// other name gets an empty string.
		if (aPanelName.equalsIgnoreCase("Editor")
				|| aPanelName.equalsIgnoreCase("Filter")
				|| aPanelName.equalsIgnoreCase("Properties"))
			return "text=div[.]${title}[1]".replace("${title}",
					aPanelName);
		return "";
	}
}
