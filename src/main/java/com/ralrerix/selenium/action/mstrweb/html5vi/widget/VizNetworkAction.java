package com.ralrerix.selenium.action.mstrweb.html5vi.widget;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

public class VizNetworkAction extends MSTRWeb{
	
	CommonAction commonAction;
	VizContextMenuAction vizAction;
	WebTest webTest;
	private static VizNetworkAction vizNetworkInstance;
	
	public VizNetworkAction(WebTest webTest) {
		super(webTest);
		this.commonAction = CommonAction.getInstance(webTest);
		this.vizAction = VizContextMenuAction.getInstance(webTest);
		this.webTest = webTest;
	}
	/**
	 * single instance: create a instance of VizNetworkAction, 
	 * 		if none exists yet or the selenium session has changed.
	 * @param webTest current selenium session
	 * @return VizNetworkAction an instance of VizNetworkAction
	 */
	public static VizNetworkAction getInstance(WebTest webTest) {
		// The cached instance is rebuilt whenever a different session is passed. webTest must not
		// be null, or equals is called on null.
		if (vizNetworkInstance == null || !webTest.equals(vizNetworkInstance.webTest)) {
			vizNetworkInstance = new VizNetworkAction(webTest);
		}
		return vizNetworkInstance;
	}
	
	/**
	 * switch NetworkVisualization Layout Mode
	 * @param vizName the name of the visualization
	 * @param modeName the name of the layout mode		`forceDirect` `circular`  `linear`
	 */
	@Action
	public void nvSwithchLayoutMode(String vizName, String modeName) {
		//switch to this Visualization
		vizAction.vizSwitch(vizName);
		// Matching ignores case, so "forceDirect" and "FORCEDIRECT" both select the force-directed
		// layout. A null modeName throws here.
		String Modename_LowerCase = modeName.toLowerCase();
		
		String tmplate1 = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
				.replace("${name}", vizName);
		
		if (Modename_LowerCase.equals("forcedirect")) {
			selenium.click(tmplate1 + "/descendant::label[@class='${mode}']".replace("${mode}", "_forceDirectedIcon"));
		}
		else if (Modename_LowerCase.equals("circular")) {
			selenium.click(tmplate1 + "/descendant::label[@class='${mode}']".replace("${mode}", "_circularIcon"));
		}
		else if (Modename_LowerCase.equals("linear")) {
			selenium.click(tmplate1 + "/descendant::label[@class='${mode}']".replace("${mode}", "_linearIcon"));
		}
		else { // just print the message  input is invaild
			// An unknown mode clicks nothing and does not throw, but the wait below still runs.
			System.out.println("input is invaild");
		}
		commonAction.waitForLoadingDisappear();
	}
	
	/**
	* only for network 
	* @param vizName the name of the visualization
	* @param optionName the name of the option		`trigger`,`zoomin` `zoomout`
	*/
	@Action
	public void nvZoom(String vizName, String optionName){
		
		//switch to this Visualization
		vizAction.vizSwitch(vizName);
		
		// A null optionName throws here. Only trigger, zoomin and zoomout are recognised.
		String optionname_LowerCase = optionName.toLowerCase();
		
		// Only a panel whose style contains 'block' is searched, so hidden panels are skipped. The
		// title must equal vizName exactly, and a name containing a single quote makes the XPath
		// invalid. The trailing /.. climbs from the title bar to the whole container, so the
		// buttons below are searched under that one visualization.
		String tmplate1 = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
				.replace("${name}", vizName);
		String childtmp = "/descendant::div[@class='${class}']";
		
		String zoomInLocator =tmplate1+ childtmp.replace("${class}","_zoomInButton"); 
		String zoomOutLocator =tmplate1+ childtmp.replace("${class}","_zoomOutButton");  
		String triggerLocator = tmplate1+ childtmp.replace("${class}","_FTWTrigger");  
				
		
		//do action:  trigger, zoomin , out
		if(optionname_LowerCase.equals("trigger")) {
			
			selenium.click(triggerLocator);
		}else if(optionname_LowerCase.equals("zoomin")) {
			selenium.click(zoomInLocator);
		}else if(optionname_LowerCase.equals("zoomout")) {
			
			selenium.click(zoomOutLocator);
		}
		else { // just print the message  input is invaild
			System.out.println("input is invaild");
		}
		commonAction.waitForLoadingDisappear();
		
	}
	/**
	* switch Control Mode
	* @param vizName the name of the visualization
	* @param modeName the name of the mode		`Pan`,`Selection` 
	*/
	@Action
	public void  nvPanControl(String vizName, String modeName){
		
		//switch to this Visualization
		vizAction.vizSwitch(vizName);
		
		String Modename_LowerCase = modeName.toLowerCase();
		
		String tmplate1 = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
				.replace("${name}", vizName);
		// These controls are label elements, unlike the zoom controls, which are div elements.
		String childtmp = "/descendant::label[@class='${class}']";
		
		String PanLocator =tmplate1+ childtmp.replace("${class}","_panButton"); 
		String SelectorLocator =tmplate1+ childtmp.replace("${class}","_selectButton"); 

		if(Modename_LowerCase.equals("pan")) {

			selenium.click(PanLocator);
		}else if(Modename_LowerCase.equals("selection")) {

			selenium.click(SelectorLocator);
		}
		else { // just print the message  input is invaild
			System.out.println("input is invaild");
		}
		commonAction.waitForLoadingDisappear();
	}

}
