/*
 * Performs mouse gestures on heat map and network visualization canvases through custom Selenium
 * commands. cvSetWidget must run first: it stores the canvas type and title in static fields and
 * passes the canvas element's id to the "mstrSetWidget" command. Every other action reads that
 * stored type to choose a heat map ("vaHM…") or network ("vaNV…") command. Any other type is only
 * logged. Actions that pick a context-menu option call cvSetWidget again with the stored values
 * once loading ends.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi.widget;

import com.ralrerix.selenium.Locator;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

public class VizCanvasAction extends MSTRWeb
{
	CommonAction commonAction;
	/**
	 * These fields are static, so the type and title set by cvSetWidget are shared by every
	 * instance. Each gesture depends on the last cvSetWidget call.
	 */
	public static String viztype="init_viztype";
	public static String vizname="init_vizname";
	public VizCanvasAction(WebTest webTest) {
		super(webTest);
		this.commonAction = CommonAction.getInstance(webTest);
		this.webTest=webTest;
	}
	private static VizCanvasAction vizCanvasInstance=null;;
	WebTest webTest;
	public static VizCanvasAction getInstance(WebTest webTest)
	{
		// One instance is cached and reused while the same WebTest (by equals) is passed in. A
		// different WebTest replaces it.
		if(null==vizCanvasInstance || !webTest.equals(vizCanvasInstance.webTest))
		{
			vizCanvasInstance=new VizCanvasAction(webTest);
			return vizCanvasInstance;
		}
		else
		{
			return vizCanvasInstance;
		}
	}
	
	@Action
	public void cvSetWidget(String viztype_name, String title_name)
	{
		//This action is to select Canvas for further steps
		viztype=viztype_name;
		vizname=title_name;
		String id_node="initviztype";
		// The type check is case-sensitive, and only "heatmap" or "netviz" build a locator. Both
		// locators look inside the visible relative panel for the unit container whose titlebar
		// text equals title_name. The heat map locator takes the parent of the
		// "heatmap-canvas-outer-container" div, and the network locator takes the div whose class
		// contains "VisNetwork ". Both end in "@id" so the attribute can be read.
		if(viztype.equals("heatmap"))
		{
			id_node="//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]" +
					"//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
					.replace("${name}",title_name) + "/descendant::" +
					"div[contains(@class,'heatmap-canvas-outer-container')]" + "/parent::*" + "@id";
		}
		else if (viztype.equals("netviz"))
		{
			id_node="//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]" +
					"//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
					.replace("${name}",title_name) + "/descendant::" +
					"div[contains(@class,'VisNetwork ')]" + "@id";
				    
		}
		else
		{
			getLogger().output_info("Incorrect Viz type");
			
		}
		System.out.println(id_node);
		// The trailing "@id" makes getAttribute return the id of the canvas element found, which
		// is what the custom command needs to bind to the widget.
		String id_value=selenium.getAttribute(id_node);
		System.out.print(id_value);
		// Binds later canvas commands to this widget. The arguments are the stored type and the id
		// just read.
		selenium.doCommand("mstrSetWidget", new String[]{viztype,id_value});
	}
	
	@Action
	public void cvSingleClick(String cv_node)
	{
		// The node description is passed unchanged to the command chosen by the stored type, so
		// its format is whatever the heat map or network command expects.
		if(viztype.equals("heatmap"))
			selenium.doCommand("vaHMSingleClick", new String[]{cv_node});
		else if (viztype.equals("netviz"))
			selenium.doCommand("vaNVClickOnNode", new String[]{cv_node});
		else
			getLogger().output_info("Incorrect Viz type");
	}
	
	@Action
	public void cvDragNode(String cv_node,String movements)
	{
		// Dragging is supported only for network canvases. For a heat map, this only logs the
		// message.
		if(viztype.equals("heatmap"))
			getLogger().output_info("Incorrect Viz type");
		else if (viztype.equals("netviz"))
			selenium.doCommand("vaNVDragNode", new String[]{cv_node,movements});
		else
			getLogger().output_info("Incorrect Viz type");
	}
	
	@Action
	public void cvMouseOverNode(String cv_node)
	{
		if(viztype.equals("heatmap"))
			selenium.doCommand("vaHMMouseOver", new String[]{cv_node});
		else if (viztype.equals("netviz"))
			selenium.doCommand("vaNVMouseOverNode", new String[]{cv_node});
		else
			getLogger().output_info("Incorrect Viz type");
	}
	
	@Action
	public void cvMouseOverEdge(String cv_nodes)
	{
		if(viztype.equals("heatmap"))
			getLogger().output_info("Incorrect Viz type");
		else if (viztype.equals("netviz"))
			selenium.doCommand("vaNVMouseOverEdge", new String[]{cv_nodes});
		else
			getLogger().output_info("Incorrect Viz type");
	}
	
	@Action
	public void cvCtrlClick(String cv_nodes)
	{
		if(viztype.equals("heatmap"))
			selenium.doCommand("vaHMCtrlClick", new String[]{cv_nodes});
		else if (viztype.equals("netviz"))
			selenium.doCommand("vaNVCtrlClick", new String[]{cv_nodes});
		else
			getLogger().output_info("Incorrect Viz type");
	}
	
	@Action
	public void cvLassoSelect(String from_cv_node, String to_cv_node)
	{
		if(viztype.equals("heatmap"))
			selenium.doCommand("vaHMLassoSelect", new String[]{from_cv_node, to_cv_node});
		else if (viztype.equals("netviz"))
			selenium.doCommand("vaNVLassoSelect", new String[]{from_cv_node, to_cv_node});
		else
			getLogger().output_info("Incorrect Viz type");
	}
	@Action
	public void cvContextMenu(String cv_node)
	{
		if(viztype.equals("heatmap"))
			selenium.doCommand("vaHMContextMenu", new String[]{cv_node});
		else if (viztype.equals("netviz"))
			selenium.doCommand("vaNVContextMenu", new String[]{cv_node});
		else
			getLogger().output_info("Incorrect Viz type");
	}
	
	
	@Action
	public void cvContextMenu(String cv_node,String option)
	{
		// Opens the context menu with the multi-selection command, then clicks the named option
		// link. This runs even if the type was unknown and no menu was opened. Afterwards it waits
		// for loading and binds the canvas again with the stored type and title.
		if(viztype.equals("heatmap"))
			selenium.doCommand("vaHMMultiContextMenu", new String[]{cv_node});
		else if (viztype.equals("netviz"))
			selenium.doCommand("vaNVMultiContextMenu", new String[]{cv_node});
		else
			getLogger().output_info("Incorrect Viz type");
		
		selenium.click("link="+option);
		getLogger().output_info("Select " + option+"_[Action Finish]");	
		commonAction.waitForLoadingDisappear();
		cvSetWidget(viztype,vizname);

	}
	
	@Action
	public void cvGroup(String cv_node,String groupBasedOn, String groupName)
	{
		// Choosing "Group" opens an editor. An empty "based on" choice, after trimming, skips the
		// submenu click.
		cvContextMenu(cv_node, "Group");
		groupBasedOn = groupBasedOn.trim();
		if (null != groupBasedOn && !groupBasedOn.equals("")) {
			selenium.click("link=" + groupBasedOn);
			getLogger().output_info("Click on " + groupBasedOn+"_[Action Finish]");

		}
		if (!groupName.trim().equals("")) {
			// The name box is found inside the last modal editor that is not hidden. Its id is
			// read first, and text is typed only if an element with that id exists.
			String id_node = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and " +
					"contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]" +
					"//input[contains(@class, 'mstrmojo-TextBox')]@id";
			String id_value=selenium.getAttribute(id_node);
			if(selenium.checkElementPresent(Locator.id(id_value))){
			selenium.type(Locator.id(id_value), groupName);
				getLogger().output_info("Type " + groupName+"_[Action Finish]");}
			
		}
		
		// Save is clicked in the same topmost visible modal editor, even when no name was typed.
		selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and " +
				"contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]" +
				"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Save"));
		getLogger().output_info("save " + groupName+"_[Action Finish]");
		commonAction.waitForLoadingDisappear();
		cvSetWidget(viztype,vizname);
	}
	
	@Action
	public void cvCalculation(String cv_node, String calBasedOn, String calOperation, String calName)
	{
		cvContextMenu(cv_node, "Calculation");	
		calBasedOn = calBasedOn.trim();
		calOperation = calOperation.trim();
		calName=calName.trim();
		// An empty operation is only logged. The steps below still run with the empty value.
		if (calOperation == null || calOperation.equals("")) {getLogger().output_info("Incorrect calculation operation:" + calOperation);}
		// With a "based on" value, the value is picked in the base-on calculation pulldown, then
		// the operation is clicked and confirmed with OK. Without one, only the operation link is
		// clicked.
		if (null != calBasedOn && !calBasedOn.equals("")) {
			
			commonAction.selectInPulldown("//div[contains(@class, 'mstrmojo-ui-MenuEditor " +
					"base-on-calculation-editor mstrmojo-ui-MenuPopup')]/descendant::" +
					"div[contains(@class, 'mstrmojo-ui-Pulldown-text')]", calBasedOn);			
			getLogger().output_info("Select Based on " + calBasedOn+"_[Action Finish]");
			selenium.click("link=" + calOperation);
			getLogger().output_info("Click on " + calOperation+"_[Action Finish]");
			selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
			getLogger().output_info("sellect calculation" + calOperation+"_[Action Finish]");

		} else {
			
			selenium.click("link=" + calOperation);
			getLogger().output_info("sellect calculation" + calOperation+"_[Action Finish]");
		}

		// Naming works as in cvGroup: the id of the text box in the topmost visible modal editor
		// is read, and the name is typed only if that element exists.
		if (null != calName && !calName.equals("")) {
			String id_node = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and " +
					"contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]" +
					"//input[contains(@class, 'mstrmojo-TextBox')]@id";
			String id_value=selenium.getAttribute(id_node);
			if(selenium.checkElementPresent(Locator.id(id_value))){
			selenium.type(Locator.id(id_value), calName); 
				getLogger().output_info("Type " + calName+"_[Action Finish]");}
		}
		selenium.click("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and " +
				"contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]" +
				"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Save"));
		getLogger().output_info("create calculation: " + calName+"_[Action Finish]");
		commonAction.waitForLoadingDisappear();
		cvSetWidget(viztype,vizname);
		
		
	}
	
	@Action
	public void cvKeepOnlyAndShow(String cv_node, String showOption)
	{
		cvContextMenu(cv_node, "Keep Only and Show");
		showOption = showOption.trim();
		// An empty show option, after trimming, leaves only the "Keep Only and Show" choice.
		// Either way the canvas is bound again at the end.
		if (null != showOption && !showOption.equals("")) {
			selenium.click("link=" + showOption);
			getLogger().output_info("Click on " + showOption+"_[Action Finish]");
			commonAction.waitForLoadingDisappear();
		}
		cvSetWidget(viztype,vizname);
	}
	
}
