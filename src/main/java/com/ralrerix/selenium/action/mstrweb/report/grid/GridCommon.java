package com.ralrerix.selenium.action.mstrweb.report.grid;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.common.Toolbar;
import com.ralrerix.selenium.utils.ParameterUtils;

/**
 * This class contains common methods to interact with grid
 */
public class GridCommon extends MSTRWeb
{
	/**
	 * Cached instance shared by callers that pass the same WebTest.
	 */
	private static GridCommon gridInstace = null;

	/**
	 * Returns the cached instance, or builds a new one when none exists or the cached one belongs
	 * to a different WebTest (compared with equals).
	 */
	public static GridCommon getInstance( WebTest webTest )
	{
		if( gridInstace == null )
		{
			gridInstace = new GridCommon(webTest);
		}
		else if( !webTest.equals(gridInstace.webTest) )
		{
			gridInstace = new GridCommon(webTest);
		}
		return gridInstace;
	}

	private WebTest webTest = null;

	/**
	 * Constructor
	 */
	public GridCommon(WebTest webTest)
	{
		super(webTest);
		this.webTest = webTest;
		toolbarInstance = Toolbar.getInstance(webTest);

	}

	Toolbar toolbarInstance;

	/**
	 * This method opens the certain context menu path of a report object
	 * @param obj object name. For hierarchy object please use "\\" or "/". e.g. Metric or
	 * 				Metric Qualification\\Metric or Region\\North Region
	 * @param optionSequence path to the option. Please split element by "\\" or "/".
	 */
	@Action
	public void gridReportObjectClickContext(String obj, String optionSequence)
	{
		// The Report Objects tree can only be searched when both the accordion and its Report
		// Objects pane are shown. If either style contains "none", the Tools menu is used to open
		// it.
		if( (selenium.getAttribute("//div[@id='accordion_AccordionTabManagerStyle']@style").contains("none"))
				|| (selenium.getAttribute("//div[@id='workingSet_ReportObjectsStyle']@style").contains("none")) )
		{
			toolbarInstance.toolbarListOption("Tools\\Report Objects");
		}
		String[] objs;
		// A backslash takes precedence. A path that mixes both separators is split only on
		// backslashes. "\\\\" is the regex for one literal backslash.
		if( obj.contains("\\") )
			objs = obj.split("\\\\");
		else
			objs = obj.split("/");

		String loc = "//div[@id='workingSet_ReportObjectsStyle']";
		if( objs != null && objs.length > 0 )
		{
			// open closed tree nodes along the path
			for( int i = 0 ; i < objs.length -1; i++)
			{
				// Tree labels are matched exactly with a leading non-breaking space. Each level
				// narrows the locator to that node's li.
				loc += ParameterUtils.parseParameter("/descendant::span[text()='${text}']/ancestor::li[1]","\u00a0"+objs[i]);
				// Only nodes whose class is exactly mstrTreeClosed get a mouse down. Nodes that
				// are already open are left as they are.
				if( "mstrTreeClosed".equals(selenium.getAttribute(loc+"@class")))
				{
					logger.output_info(objs[i]+" tree is closed, mouse down on it to open tree");
					selenium.mouseDown(loc);
				}
			}
			loc += ParameterUtils.parseParameter("/descendant::span[text()='${text}']","\u00a0"+objs[objs.length-1]);
			// Click point is the element centre using integer division, e.g. 121x20 gives "60,10".
			String point = (selenium.getElementWidth(loc).intValue()/2)+","+(selenium.getElementHeight(loc).intValue()/2);
			logger.output_info("Right click on object: "+objs[objs.length-1]+" to trigger context menu");
			selenium.mouseDown(loc);
			selenium.contextMenuAt(loc, point);
		}

		// click context menu
		clickContextMenu(optionSequence);
	}

	/**
	 * This method click the certain context menu(with mouse down on the object before invoke)
	 * @param row row name or number. For hierarchy row please use "\\" or "/". e.g. Electronics
	 * 			  or Electronics\\World Wide or Electronics\\1
	 * @param column column name or number.
	 * @param optionSequence path to the option. Please split element by "\\" or "/".
	 */
	@Action
	public void gridClickContextMenu(String row, String column, String optionSequence)
	{
		String loc = findGridCell(row,column);
		logger.output_info("Mouse down on object to focus");
		selenium.mouseDown(loc);
		String point = (selenium.getElementWidth(loc).intValue()/2)+","+(selenium.getElementHeight(loc).intValue()/2);
		logger.output_info("Right click on object to trigger context menu");
		selenium.contextMenuAt(loc, point);

		// click context menu
		clickContextMenu(optionSequence);
	}

	/**
	 *
	 * @param row row name or number. For hierarchy row please use "\\" or "/". e.g. Electronics
	 * 			  or Electronics\\World Wide or Electronics\\1.
	 * 			  For duplicated, you should use the index number of the one to skip. Split it with ";".
	 * 			  e.g. Electronics;1
	 * @param column column name or number.
	 * @return locator of the cell object
	 */
	public String findGridCell(String row, String column)
	{
		String loc = "//table[@class='r-cssDefault view-grid']";

		// The column value fills the td index, so a number picks the nth cell of the row. A name
		// picks the cell at the position of the first grid cell holding that name.
		String colLoc = column.matches("\\d+") ? ParameterUtils.parseParameter("//td[${index}]",column)
				: "//td[count((//table[@class='r-cssDefault view-grid']/descendant::" + findGridCellByName(column)
				+ "/ancestor-or-self::td[1])[1]/preceding-sibling::td)+1]";
		loc += findGridRow(row) + colLoc;

		// Cells shown as links are targeted at the anchor rather than the td.
		if( selenium.isElementPresent(loc + "//a") )
			loc += "//a";
		return loc;
	}

	private void clickContextMenu(String optionSequence)
	{
		String[] options;
		if( optionSequence.contains("\\") )
			options = optionSequence.split("\\\\");
		else
			options = optionSequence.split("/");
		if( options != null && options.length > 0)
		{
			for( int i = 0 ; i< options.length-1;i++)
			{
				logger.output_info((i+1)+". Mouse over on menu item: "+options[i]);
				// Intermediate (submenu) items are matched with two trailing non-breaking spaces.
				// Hovering each one in order opens the next level.
				selenium.mouseOver(ParameterUtils.parseParameter("menuitem=${menuitem}", options[i]+"\u00a0"+"\u00a0"));
			}
			logger.output_info(options.length+". Click on menu item: "+options[options.length-1]);
			selenium.click(ParameterUtils.parseParameter("menuitem=${menuitem}", options[options.length-1])+"\u00a0"+"\u00a0");
		}
		// Runs even when no option was given, so every menu action ends after the page stops
		// loading.
		waitForLoadingFinished();
	}

	private String findGridRow(String rowPath)
	{
		String loc = "";
		String[] rows;
		if( rowPath.contains("\\") )
			rows = rowPath.split("\\\\");
		else
			rows = rowPath.split("/");
		// Each segment is looked up after the previous one. A last segment "name;n" takes the n-th
		// row after the row holding name; a plain name takes its own row.
		String[] itemInfo = rows[rows.length-1].split(";");
		for( int i = 0 ; i< rows.length; i++)
		{
			loc += (i == 0 ? "/descendant::" : "/following::") + findGridCellByName(i < rows.length-1 ? rows[i] : itemInfo[0]);
		}
		loc += itemInfo.length > 1 ? ParameterUtils.parseParameter("/following::tr[${index}]", itemInfo[1]) : "/ancestor::tr[1]";
		return loc;
	}

	private String findGridCellByName(String cellValue)
	{
		// Link cells are preferred. Plain td text is used only when no matching anchor exists in
		// the grid.
		if(selenium.isElementPresent("//table[@class='r-cssDefault view-grid']"+"/descendant::"+ParameterUtils.parseParameter("a[text()='${text}']", cellValue)))
			return ParameterUtils.parseParameter("a[text()='${text}']", cellValue);
		return ParameterUtils.parseParameter("td[text()='${text}']", cellValue);
	}

    public void waitForLoadingFinished()
    {
    	try {
            // A fixed one-second pause gives the wait box time to appear before its hidden state
            // is polled.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Waits up to 30000 ms for the wait box style to contain "none".
        waitForElementPresent("//div[@class='mstrWaitBox' and contains(@style, 'none')]", 30000);
    }
}
