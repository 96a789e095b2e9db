package com.ralrerix.selenium.action.mstrweb.mdx;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;

import org.junit.Assert;

/**
 * Actions that drive an MDX report in the web client through Selenium: building a grid, running
 * it, checking cells, grouping, derived elements and sorting.
 */
public class MDXReport extends MSTRWeb{
	
	public MDXReport(WebTest webTest) {
		super(webTest);
	}
	
	/**
	 * Templates are filled by plain text substitution, so a value holding an apostrophe ends the
	 * XPath literal early. contains() matches substrings: "Year" also finds "Year Month", and the
	 * first match on the page is used.
	 */
	private static final String allObjectsPanel = "//div[contains(@class,'${text}')]".replace("${text}", "mstrPanelTitleBar")+
		"//span[contains(text(),'${text}')]".replace("${text}", "All Objects");
	private static final String allObjectsSpan = "//div[contains(@class,'${text}')]".replace("${text}", "mstrPanelBody")+
		"//span[contains(text(),'${text}')]".replace("${text}", "All Objects");
	private static final String metricsFolder = "//a[contains(text(),'${text}')]".replace("${text}", "Metrics");
	private static final String folderList = "//select[contains(@sty,'${text}')]".replace("${text}", "folderList");
	private static final String reportLayout = "//table[contains(@id,'${text}')]".replace("${text}", "table_UniqueReportID");
	private static final String menuRight = "//div[contains(@id,'${text}')]".replace("${text}", "UniqueReportID_GM1");
	private static final String sortMenu = "//div[contains(@id,'${text}')]".replace("${text}", "UniqueReportID_GM2");
	private static final String createGroupTable = "//span[contains(text(),'${text}')]".replace("${text}", "Create Group")+"/../../../..";
	private static final String derivedElementsEditor = "//div[contains(@id,'${text}')]".replace("${text}", "deed_DerivedElementsEditorStyle");
	private static final String advancedSortEditor = "//div[contains(@id,'${text}')]".replace("${text}", "advancedSortEditor");
	
	private static final String deSelected = derivedElementsEditor+"//select[contains(@id,'${text}')]".replace("${text}", "elementKeys");
	private static final String deElementSrc = derivedElementsEditor+"//select[contains(@id,'${text}')]".replace("${text}", "deElementSrc"); 
	private static final String deGroupSrc = derivedElementsEditor+"//select[contains(@id,'${text}')]".replace("${text}", "deGroupSrc"); 
	private static final String elementIDs = derivedElementsEditor+"//select[contains(@id,'${text}')]".replace("${text}", "elementIDs");//Filter DE
	private static final String constantControl = derivedElementsEditor+"//div[contains(@id,'${text}')]".replace("${text}", "constantControl")+"/input";
	private static final String deOK = derivedElementsEditor+"//input[contains(@id,'${text}')]".replace("${text}", "ok");
	private static final String deApply = derivedElementsEditor+"//input[contains(@id,'${text}')]".replace("${text}", "apply");
	
	@Action
	public void rtAddAttrToGrid(String Dimension, String Hierarchy, String Attribute) throws InterruptedException{
		// If the All Objects title is not in the panel title bar, another panel is showing.
		// Clicking the entry in the panel body switches to it.
		if (!selenium.isElementPresent(allObjectsPanel)){
			getLogger().console_info("Change to 'All Objects' panel.");
			selenium.click(allObjectsSpan);
		}
		
		//Move to the root folder of the cube if not there
		if (!selenium.isElementPresent(metricsFolder)){
			getLogger().console_info("Switch to root folder of the cube.");
			selenium.select(folderList, "index=0");
		}
		
		//Expand dimension on the folder
		selenium.click("//a[contains(text(),'${text}')]".replace("${text}", Dimension));
		//Expand Hierarchy on the dimension
		selenium.click("//span[contains(text(),'${text}')]".replace("${text}", Hierarchy));
		
		//Add Attribute to grid
		selenium.doubleClick("//span[contains(text(),'${text}')]".replace("${text}", Attribute));
		
		getLogger().output_info("Attribute "+Attribute+" added.");
	}
	
	@Action
	public void rtAddMetricToGrid(String metricPath) throws InterruptedException{
		if (!selenium.isElementPresent(allObjectsPanel)){
			getLogger().console_info("Change to 'All Objects' panel.");
			selenium.click(allObjectsSpan);
		}
		
		//Move to the root folder of the cube if not there
		if (!selenium.isElementPresent(metricsFolder)){
			getLogger().console_info("Switch to root folder of the cube.");
			selenium.select(folderList, "index=0");
		}
		
		metricPath = metricPath.replace("\\", "/");
		// Backslashes count as separators too. For "Sales\Revenue\Total" this opens Metrics, Sales
		// and Revenue, then double-clicks Total.
		String[] metrics = metricPath.split("/");
		
		selenium.click("//a[contains(text(),'${text}')]".replace("${text}", "Metrics"));
		//Expand folders to metric
		for (int i=0; i < metrics.length-1; i++){
			selenium.click("//a[contains(text(),'${text}')]".replace("${text}", metrics[i]));
		}
		
		//Add Metric to grid
		selenium.doubleClick("//span[contains(text(),'${text}')]".replace("${text}", metrics[metrics.length-1]));
		getLogger().output_info("Metric "+metrics[metrics.length-1]+" added.");
	}
	
	@Action
	public void rtRunReport() throws InterruptedException{
		selenium.click("//span[contains(@title,'${text}')]".replace("${text}", "Run Report"));
		// 60 s for the page load, then up to about 7 s more for the grid table.
		selenium.waitForPageToLoad("60000");
		MDXUtils.waitForXpathAppear(selenium, reportLayout, 6);
		getLogger().output_info("Run report");
	}
	
	@Action
	public void rtVerifyData(String row,String column,String content) throws InterruptedException{
		String xpath = reportLayout+"/tbody/tr["+row+"]/td["+column+"]";
		boolean done = false;
		// Up to 5 reads with a 1 s sleep after each miss, so the failure comes about 5 s after the
		// first read. row and column are 1-based positions, and the text must match exactly.
		for (int i=0; i < 5; i++){//Wait for the element appear within 5s
			try {
				// Any exception from getText, such as the cell not yet existing, counts as a
				// mismatch and is retried.
				done = content.equals(selenium.getText(xpath));
			} catch (Exception e) {
				done = false;
			}
			if(done){
				break;
			}
			Thread.sleep(1000);
		}
		if(!done){
			Assert.fail("timeout");
		}
	}
	
	@Action
	public void rtCollapseExpend(String row,String column) throws InterruptedException{
		String xpath = reportLayout+"/tbody/tr["+row+"]/td["+column+"]/span";
		if (!selenium.isElementPresent(xpath)){
			getLogger().output_err("There's no expend/collapse icon.");	
			return;
		}
		String expend = selenium.getAttribute(xpath+"/img@expd");
		// expd holds "0" when collapsed and "1" when expanded. The state is re-read right after
		// the click to check it flipped. Any other value leaves the cell untouched.
		if ("0".equals(expend)){
			selenium.click(xpath);
			if ("1".equals(selenium.getAttribute(xpath+"/img@expd"))){
				getLogger().output_info("Expended");
			}else{
				getLogger().output_err("Didn't expend");
			}
		}else if("1".equals(expend)){
			selenium.click(xpath);
			if ("0".equals(selenium.getAttribute(xpath+"/img@expd"))){
				getLogger().output_info("Collapsed");
			}else{
				getLogger().output_err("Didn't collpase");
			}	
		}
	}
	
	@Action
	public void rtCreateGroup(String elements, String groupName) throws InterruptedException{
		// Elements are split on commas without trimming, so "A, B" looks for cells containing "
		// B".
		String[] elementList = elements.split(",");
		// Ctrl is held so each click adds to the selection. It is released before the right-click,
		// which opens the menu on the last element while all of them stay selected.
		selenium.controlKeyDown();
		for (String element : elementList){
			getLogger().console_info(reportLayout+"//td[contains(text(),'${text}')]".replace("${text}", element));
			selenium.click(reportLayout+"//td[contains(text(),'${text}')]".replace("${text}", element));
		}
		selenium.controlKeyUp();
		selenium.rightClick(reportLayout+"//td[contains(text(),'${text}')]".replace("${text}", elementList[elementList.length-1]), "0, 0");
		selenium.click(menuRight+"//td[contains(text(),'${text}')]".replace("${text}", "Create Group"));
		selenium.type(createGroupTable+"//input", groupName);
		selenium.click(createGroupTable+"//input[contains(@id,'${text}')]".replace("${text}", "ok"));
		// The new group's name showing up in the grid marks the group as created, waiting about 11
		// s.
		MDXUtils.waitForXpathAppear(selenium, reportLayout+"//td[contains(text(),'${text}')]".replace("${text}",groupName), 10);
	}
	
	/**
	 * Open Derived Elements Editor from context menu
	 * @param row
	 * @param column
	 * @throws InterruptedException 
	 */
	@Action
	public void rtOpenDEEditor(String row,String column) throws InterruptedException{
		selenium.rightClick(reportLayout+"/tbody/tr["+row+"]/td["+column+"]", "0, 0");
		selenium.click(menuRight+"//td[contains(text(),'${text}')]".replace("${text}", "Derived Elements..."));
		MDXUtils.waitForXpathAppear(selenium, derivedElementsEditor, 20);
	}
	
	/**
	 * Create a calculation DE and apply to report 
	 * @param deName DE name
	 * @param operator function to select
	 * @param elementList
	 * @param deList
	 * @param numberList
	 * @throws InterruptedException 
	 */
	@Action
	public void rtCreateCalculationDE(String deName,String operator,String elementList,String deList,String numberList) throws InterruptedException{
		// Fixed 2 s wait before the editor is used; rtOpenDEEditor only waited for the editor node
		// to exist.
		pause(2000);
		//Create New DE
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}", "tbNewGroup1"));
		//Choose Calculation DE
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}","pkrDECalculation"));
		//Set DE name
		selenium.type(derivedElementsEditor+"//input[contains(@id,'${text}')]".replace("${text}","deNameInput"), deName);
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}", "tbActionApply"));//Apply
		getLogger().console_info("DE name set to:"+deName);
		//Choose function
		selenium.select(derivedElementsEditor+"//select[contains(@id,'${text}')]".replace("${text}","operator"), operator);
		getLogger().console_info("Function set to:"+operator);
		
		//Add metrics or consolidation element
		if (elementList.length() > 0){
			String[] elements = elementList.split(",");
			for (String element:elements){
				selenium.select(deElementSrc, element);
				selenium.click(derivedElementsEditor+"//div[contains(@id,'${text}')]".replace("${text}","de_tbAdd"));//Add to Formula
				getLogger().console_info("added element:"+element);
			}
		}
		//Add other DE
		if (deList.length() > 0){
			String[] des = deList.split(",");
			// Other DEs and numbers each sit behind their own tab, which is opened once before its
			// loop.
			selenium.click(derivedElementsEditor+"//span[contains(text(),'${text}')]".replace("${text}", "Derived Elements"));
			for (String de:des){
				selenium.select(deGroupSrc, de);
				selenium.click(derivedElementsEditor+"//div[contains(@id,'${text}')]".replace("${text}","de_tbAdd"));//Add to formula
				getLogger().console_info("added DE:"+de);
			}
		}
		//Add numbers
		if (numberList.length() > 0){
			String[] numbers = numberList.split(",");
			selenium.click(derivedElementsEditor+"//span[contains(text(),'${text}')]".replace("${text}", "Numbers"));
			for (String number:numbers){
				selenium.type(constantControl, number);
				selenium.click(derivedElementsEditor+"//div[contains(@id,'${text}')]".replace("${text}","de_tbAdd"));//Add to Formula
				getLogger().console_info("added number:"+number);
			}
		}
		//Apply to report
		selenium.click(deApply);
		// Apply is done once the wait curtain's style holds "none", up to about 6 s. The
		// screenshot is taken then, while the editor is still open, before OK closes it.
		MDXUtils.waitForXpathAttributeContain(selenium, Constants.waitCurtain+"@style","none", 5);
		selenium.captureElementScreenshot(derivedElementsEditor,"DEEditor");
		//Click OK
		selenium.click(deOK);
		// OK closes the editor. The DE's name appearing in a grid cell marks it applied, waiting
		// up to about 21 s.
		MDXUtils.waitForXpathAppear(selenium, reportLayout+"//td[contains(text(),'${text}')]".replace("${text}",deName), 20);
	}
	
	/**
	 * Create a filter DE and apply to report 
	 * @param deName DE name
	 * @param form Form combo list
	 * @param function Function combo list
	 * @param value Constant value
	 * @throws InterruptedException 
	 */
	@Action
	public void rtCreateFilterDEQualify(String deName,String form,String function,String value) throws InterruptedException{
		pause(2000);
		//Create New DE
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}", "tbNewGroup1"));
		//Choose Filter DE
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}","pkrDEAdvancedSlider"));
		//Set DE name
		selenium.type(derivedElementsEditor+"//input[contains(@id,'${text}')]".replace("${text}","deNameInput"), deName);
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}", "tbActionApply"));//Apply
		getLogger().console_info("DE name set to:"+deName);
		//Choose Form
		selenium.select(derivedElementsEditor+"//select[contains(@id,'${text}')]".replace("${text}","formIDDatatypeNameCombo_dElt"), form);
		getLogger().console_info("Form set to:"+form);
		
		//Choose Function
		selenium.select(derivedElementsEditor+"//select[contains(@id,'${text}')]".replace("${text}","functionAndFunctionTypeCombo_dElt"), function);
		getLogger().console_info("Function set to:"+function);
		//Add a value
		selenium.type("//input[contains(@id,'${text}')]".replace("${text}","constantValue"), value);
		
		//Apply to report
		selenium.click(deApply);
		MDXUtils.waitForXpathAttributeContain(selenium, Constants.waitCurtain+"@style","none", 5);
		selenium.captureElementScreenshot(derivedElementsEditor,"DEEditor");
		//Click OK
		selenium.click(deOK);
		MDXUtils.waitForXpathAppear(selenium, reportLayout+"//td[contains(text(),'${text}')]".replace("${text}",deName), 20);
	}
	
	/**
	 * Create a filter DE and apply to report 
	 * @param deName DE name
	 * @param inList index of the In List option
	 * @param elementList elements to add to the filter
	 * @throws InterruptedException 
	 */
	@Action
	public void rtCreateFilterDESelect(String deName,String inList,String elementList) throws InterruptedException{
		pause(2000);
		//Create New DE
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}", "tbNewGroup1"));
		//Choose Filter DE
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}","pkrDEAdvancedSlider"));
		//Set DE name
		selenium.type(derivedElementsEditor+"//input[contains(@id,'${text}')]".replace("${text}","deNameInput"), deName);
		selenium.click(derivedElementsEditor+"//span[contains(@id,'${text}')]".replace("${text}", "tbActionApply"));//Apply
		getLogger().console_info("DE name set to:"+deName);
		//Select IN list
		selenium.click(derivedElementsEditor+"//span[contains(text(),'${text}')]".replace("${text}", "Select")+"/input");
		//Choose IN list
		selenium.select(derivedElementsEditor+"//select[contains(@id,'${text}')]".replace("${text}","functionAndFunctionTypeCombo"), "index="+inList);
		getLogger().console_info("In List set to "+inList);
		//Add a filter element
		if (elementList.length() > 0){
			String[] elements = elementList.split(",");
			for (String element:elements){
				selenium.select(elementIDs, element);//Filter DE
				selenium.click(derivedElementsEditor+"//div[contains(@id,'${text}')]".replace("${text}","262144005"));//Add to Formula
				getLogger().console_info("added element:"+element);
			}
		}
		//Apply to report
		selenium.click(deApply);
		MDXUtils.waitForXpathAttributeContain(selenium, Constants.waitCurtain+"@style","none", 5);
		selenium.captureElementScreenshot(derivedElementsEditor,"DEEditor");
		//Click OK
		selenium.click(deOK);
		MDXUtils.waitForXpathAppear(selenium, reportLayout+"//td[contains(text(),'${text}')]".replace("${text}",deName), 20);
	}
	
	/**
	 * Open custom sort editor from context menu
	 * @param row
	 * @param column
	 * @throws InterruptedException 
	 */
	@Action
	public void rtOpenCustomSort(String row,String column) throws InterruptedException{
		// The custom sort list opens in the derived elements editor, so the wait is for that
		// editor to lose hidden="true". This right-click lands 100, 100 from the cell corner.
		selenium.rightClick(reportLayout+"/tbody/tr["+row+"]/td["+column+"]", "100, 100");
		selenium.mouseOver(menuRight+"//td[contains(text(),'${text}')]".replace("${text}", "Sort"));
		selenium.click(sortMenu+"//td[contains(text(),'${text}')]".replace("${text}", "Custom..."));
		MDXUtils.waitForXpathNotAppear(selenium, derivedElementsEditor+"[contains(@hidden,\"true\")]", 20);
	}
	
	/**
	 * Open Sort grid 
	 * @param row
	 * @param column
	 * @throws InterruptedException 
	 */
	@Action
	public void rtOpenSortGrid(String row,String column) throws InterruptedException{
		selenium.rightClick(reportLayout+"/tbody/tr["+row+"]/td["+column+"]", "0, 0");
		selenium.click(menuRight+"//td[contains(text(),'${text}')]".replace("${text}", "Sort Grid"));
		MDXUtils.waitForXpathAppear(selenium, advancedSortEditor+"/div[contains(@style,\"block\")]", 20);
	}
	
	/**
	 * Sort from context menu
	 * @param row
	 * @param column
	 * @param direction 0=ascending,1=descending
	 * @throws InterruptedException 
	 */
	@Action
	public void rtSort(String row,String column,String direction) throws InterruptedException{
		selenium.rightClick(reportLayout+"/tbody/tr["+row+"]/td["+column+"]", "0, 0");
		selenium.mouseOver(menuRight+"//td[contains(text(),'${text}')]".replace("${text}", "Sort"));
		if (Integer.parseInt(direction)==0){
			selenium.click(sortMenu+"//td[contains(text(),'${text}')]".replace("${text}", "Ascending"));	
		}else{
			selenium.click(sortMenu+"//td[contains(text(),'${text}')]".replace("${text}", "Descending"));
		}
		// Wait for the curtain to show before waiting for it to hide. Checking for "none" alone
		// could pass on the state left from before the sort started.
		MDXUtils.waitForXpathAttributeContain(selenium, Constants.waitCurtain+"@style","block", 5);
		MDXUtils.waitForXpathAttributeContain(selenium, Constants.waitCurtain+"@style","none", 10);
	}
	
	/**
	 * Set sort order and direction
	 * @param rowColumn 0=row axis, 1=column axis
	 * @param orderNum Order number: 1,2,3... 
	 * @param formName Form name displayed as in report
	 * @param ascDesc 0=no change,1=descending
	 */
	@Action
	public void rtSetSortOrder(String rowColumn,String orderNum,String formName,String ascDesc) throws InterruptedException{
		if (Integer.parseInt(rowColumn)==0){
			selenium.click(advancedSortEditor+"//div[contains(text(),'${text}')]".replace("${text}","Rows"));
		}else{
			selenium.click(advancedSortEditor+"//div[contains(text(),'${text}')]".replace("${text}","Columns"));
		}
		//Select form, use orderNum as index
		selenium.click(advancedSortEditor+"//div[contains(@class,'${text}')]".replace("${text}","scrollNode")+"/div["+orderNum+"]/div/div[2]/div");
		selenium.click("//div[contains(@class,'${text}')]".replace("${text}","AdvancedSort-PopupList")+"//div[contains(text(),'${text}')]".replace("${text}",formName));
		//Select direction
		if (Integer.parseInt(ascDesc)!=0){
			selenium.click(advancedSortEditor+"//div[contains(@class,'${text}')]".replace("${text}","scrollNode")+"/div["+orderNum+"]/div/div[3]/div");
			selenium.click("//div[contains(@class,'${text}')]".replace("${text}","AdvancedSort-PopupList")+"//div[contains(text(),'${text}')]".replace("${text}","Descending"));
		}
	}
	
	/**
	 * Customize the sort order within one attribute
	 * @param index
	 * @param up
	 * @param moveTimes
	 */
	@Action
	public void rtCustomSortElement(String index,String up,String moveTimes){
		// index is zero-based, per Selenium's "index=" locator. up "0" moves down and any other
		// number moves up. moveTimes "0" clicks nothing.
		selenium.select(deSelected, "index="+index);
		String buttonPath;
		if (Integer.parseInt(up)==0){
			buttonPath = derivedElementsEditor+"//div[contains(@id,'${text}')]".replace("${text}", "de_tbDown");//Move down
		}else{
			buttonPath = derivedElementsEditor+"//div[contains(@id,'${text}')]".replace("${text}", "de_tbUp");//Move up
		}
		for (int i=0; i<Integer.parseInt(moveTimes); i++){
			selenium.click(buttonPath);
		}
	}
	
	/**
	 * Click OK on Derived Elements Editor
	 */
	@Action
	public void rtClickDEOK(){
		selenium.click(deOK);
		MDXUtils.waitForXpathAppear(selenium, derivedElementsEditor+"[contains(@hidden,\"true\")]", 20);
	}
	
	/**
	 * Click OK on Advanced Sort Editor
	 */
	@Action
	public void rtClickAdvancedSortOK(){
		selenium.click(advancedSortEditor+"//div[contains(text(),'${text}')]".replace("${text}","OK"));
		MDXUtils.waitForXpathAppear(selenium, advancedSortEditor+"/div[contains(@style,\"none\")]", 20);
	}
	
	/**
	 * Take the picture of advanced sort editor for verification
	 * @param picName
	 */
	@Action
	public void rtTakePicOfAdvancedSortEditor(String picName){
		selenium.captureElementScreenshot(advancedSortEditor+"/div", picName);
	}
	
	/**
	 * Take the picture of report result for verification
	 * @param picName
	 */
	@Action
	public void rtTakePicOfReportResult(String picName){
		selenium.captureElementScreenshot(reportLayout, picName);
	}
}
