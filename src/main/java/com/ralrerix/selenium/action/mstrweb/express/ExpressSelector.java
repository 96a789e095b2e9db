package com.ralrerix.selenium.action.mstrweb.express;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SliderSelector;
import com.ralrerix.selenium.utils.ParameterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ExpressSelector.java
 * 	Selector actions in Express mode.
 * 
 */
public class ExpressSelector extends MSTRWeb{

    public ExpressSelector(WebTest webTest) {
        super(webTest);
    }
    
    /**
	 * Difference from other selectors. Need to instruct every time
	 * @param	selectorName 	Description name of the selector
	 * @param	selectionName 	The selections want to change, separated by ","
	 * Example:
	 * 		expressSearchBox("par","Under12");
	 * 		expressSearchBox("par","Under12,Over12");
	 * 		expressSearchBox("par","Under12,Under12,Over12");	
	 */
    @Action
 	public void expressSearchBox(String selectorName, String selectionName){
    	getLogger().console_info("[0/1]search box action on "+selectorName+" called.");
   	 	logger.output_info("[0/1]search box action on "+selectorName+" called.");
   	 	// Splitting on "," keeps surrounding spaces and drops trailing empty items. Duplicates are
   	 	// not removed, so "Under12,Under12" is entered twice.
   	 	List<String> elementArray = new ArrayList(Arrays.asList(selectionName.split(",")));   	 	
   	 	// The box is clicked once to get focus. Every item is then typed into that same input.
   	 	selenium.click(ExpressPublicString.SearchBoxLocator.replace("$(selectorName)", selectorName));
   	 	for (String element : elementArray) {     	 	  
   		   selenium.sendKeys(ExpressPublicString.SearchBoxInput.replace("$(selectorName)", selectorName), element);
   		   getLogger().console_info("[1/2]half way of search box action");
          logger.output_info("[1/2]half way of search box action");
          // Waits 3 s after typing so Enter is sent only after the box has reacted to the input.
          pause(3000);
          selenium.sendKeys(ExpressPublicString.SearchBoxInput.replace("$(selectorName)", selectorName), "${KEY_ENTER}"); 
          getLogger().console_info(element+" selected");
          logger.output_info(element+" selected");
   	  }
        pause(3000);
        getLogger().console_info("[1/1]search box action on " + selectorName + " done with "+selectionName+" selected.");
        logger.output_info("[1/1]search box action on " + selectorName + " done with "+selectionName+" selected.");
    }
    
    /**
	 * 
	 * @param	selectorName 	Description name of the selector
	 * @param	partName 		The text typed into the search box
	 * @param	selectionName 	The selections want to change, separated by ","
	 * Example:
	 * 		expressSearchBox("par","under","Under12");
	 * 		expressSearchBox("par","under","Under12,Over12");
	 * 		expressSearchBox("par","under","Under12,Under12,Over12");	
	 */
    @Action
	public void expressSearchBox(String selectorName, String partName, String selectionName){
    	getLogger().console_info("[0/1]search box action on "+selectorName+" called.");
  	 	logger.output_info("[0/1]search box action on "+selectorName+" called.");
  	 	List<String> elementArray = new ArrayList(Arrays.asList(selectionName.split(",")));   	 	
  	 	selenium.click(ExpressPublicString.SearchBoxLocator.replace("$(selectorName)", selectorName));
  	 	for (String element : elementArray) {     	 	  
  		   // The partial text is retyped for every item. The item must then appear in the
  		   // resulting list under its exact text, or the click fails.
  		   selenium.sendKeys(ExpressPublicString.SearchBoxInput.replace("$(selectorName)", selectorName),partName);
  		   selenium.click(ExpressPublicString.SearchBoxList.replace("$(selectionName)", element));
  		   getLogger().console_info(element+" selected");
         logger.output_info(element+" selected");	   
  	  }
       pause(3000);
       getLogger().console_info("[1/1]search box action on " + selectorName + " done with "+selectionName+" selected.");
       logger.output_info("[1/1]search box action on " + selectorName + " done with "+selectionName+" selected.");
   }
    
	/**
	 * Difference from other selectors. Need to instruct every time
	 * @param	selectorName 	Description name of the selector
	 * @param	optionName 		The selection want to change
	 * 	@param  selectorType	To indicate which panel type which want to change:Dropdown,listBox,Grid
	 * Example:
	 * 		expressSelectManipulation("区域","Central","dropdown");
	 * 		expressSelectManipulation("指标","iPad","listbox");	
	 * 	    expressSelectManipulation("品牌","Three Bees","grid");		 
	 */
    @Action
	public void expressSelectManipulation(String selectorName, String optionName, String selectorType){	
    	pause(3000);
		getLogger().console_info("[0/1]selectManipulation action called.");
		logger.output_info("[0/1]selectManipulation action called.");

		// Hyphens and spaces are removed before comparing, and case is ignored, so "List Box"
		// matches "ListBox". Only Dropdown, ListBox and Grid perform an action. Any other type
		// only logs.
		if(selectorType.indexOf("-")>=0){
			selectorType = selectorType.replaceAll("-", "");//Handle this situation: Drop-down List
		}
		if(selectorType.indexOf(" ")>=0){
			selectorType = selectorType.replaceAll(" ", "");//Handle this situation: Drop down List
		}
		
		if (selectorType.equalsIgnoreCase("Dropdown")) {
			getLogger().console_info("Selector type is Drop-down list.");
			logger.output_info("Selector type is Drop-down list.");
			selenium.select(ExpressPublicString.DropdownSelectorLocator.replace("$(selectorName)",selectorName), optionName);
		}
		
		if (selectorType.equalsIgnoreCase("ListBox")) {			
			getLogger().console_info("Selector type is ListBox.");
			logger.output_info("Selector type is ListBox.");
			selenium.click(ExpressPublicString.ListBoxSelectorLocator.replace("$(selectorName)", selectorName).replace("$(optionName)", optionName));
		}		
		if (selectorType.equalsIgnoreCase("Grid")) {
			getLogger().console_info("Selector type is Grid.");
			logger.output_info("Selector type is Grid.");
			// Grid needs two clicks: first on the option text inside the portlet whose nm equals
			// selectorName, then on the grid locator. The $(reportName) placeholder is filled with
			// selectorName.
			selenium.click("//div["+ExpressPublicString.Portlet+" and @nm='"+selectorName+"']/child::div["+ExpressPublicString.PortletContainer+"]//span[text()='"+optionName+"']");
			selenium.click(ExpressPublicString.GridSelectorLocator.replace("$(reportName)", selectorName).replace("$(optionName)", optionName));
		}
		
		logger.output_info("[1/1]Selector source "+selectorName+" select "+optionName+" done.");
		getLogger().console_info("[1/1]Select source "+selectorName+" select "+optionName+" done.");
	}
	
    /**
     * Change the selection of the selector (Dropdown, Buttonbar, Linkbar, Element list box, Checkbox and Radio Button)
     * @param selectorType The selector type name
     * @param name The selector Name
     * @param option The selection to be selected
     * Example:
     *  expressSelectorChangeSelection('Elementlist','阶段编号','(All)');
     *  expressSelectorChangeSelection('checkbox','交易日期','一月, 2013');
     */
    @Action
    public void expressSelectorChangeSelection(String selectorType, String name, String option){
    	expressSelectorChangeSelection(selectorType, name, option, "true");
    }
   
    /**
     * Change the selection of the selector (Dropdown, Buttonbar, Linkbar, Element list box, Checkbox and Radio Button)
     * @param selectorType The selector type name
     * @param name The selector Name
     * @param option The selection to be selected
     * @param isChecked Whether the selection should end up selected
     * Example optional isChecked: default is true
     *  expressSelectorChangeSelection('Elementlist','阶段编号','(All)','false');
     */
    @Action
    public void expressSelectorChangeSelection(String selectorType, String name, String option, String isChecked){
    	// Java's valueOf throws IllegalArgumentException for a name with no matching constant, so
    	// the default branch is reached only by constants not handled here, such as slider. The
    	// type is lower-cased first, so "Elementlist" and "ELEMENTLIST" both work.
    	SelectorConstant.Style style =  SelectorConstant.Style.valueOf(selectorType.toLowerCase());
    	switch (style) {
    		 case dropdown: {
    		     //<select> <option>
    		     String dd_loc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.select, name);
    		     selenium.select(dd_loc, option);
    		     break;
    		 }
    		
    		 case buttonbar: {
    			 String bbloc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.input, name, option);	 
    			 // Any option containing "(All" anywhere is clicked without reading its state, so
    			 // isChecked has no effect for it.
    			 if (option.contains("(All")){
    				 selenium.click(bbloc);
    				 break;
    			 }
    			 String bbloc_field  =  bbloc + "@class";
    			 String buttonselected = selenium.getAttribute(bbloc_field);
    			 boolean notSelected = !buttonselected.contains("selected");   
    			 boolean wantToSelect = Boolean.parseBoolean(isChecked);
    			 // Clicking toggles the button, so it clicks only when the current state differs
    			 // from the wanted one. Boolean.parseBoolean treats anything except "true" (in any
    			 // case) as false.
    			 if (notSelected && wantToSelect || !notSelected && !wantToSelect )			 
    			    selenium.click(bbloc);
    			 break;
    		 }

    		 case linkbar: {
    			 String lb_loc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.input, name, option);
    			 // Only the exact text "(All)" skips the state check here. This is stricter than
    			 // the buttonbar test.
    			 if(option.equals("(All)")){
    				 selenium.click(lb_loc);
    				 break;
    			 }
    			 String lb_field = lb_loc + "@class";
    			 String lb_class = selenium.getAttribute(lb_field);
    			 boolean lbnotSelected = !lb_class.contains("selected");
    			 boolean lbwantToSelect = Boolean.parseBoolean(isChecked);
    			 if (lbnotSelected && lbwantToSelect || !lbnotSelected && !lbwantToSelect )						 
    			     selenium.click(lb_loc);
    			 break;
    		 }
    		 case checkbox: {
    			 String cb_label = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.label, name, option);
    			 if(option.equals("(All)")){
    				 selenium.click(cb_label);
    				 break;
    			 }
				 String nobr_loc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.label, name, option);
				 Boolean check = Boolean.parseBoolean(isChecked);
				 Boolean alreadyChecked = false;
				 // The selected state is read from the class of the label's parent div, not from
				 // the label itself.
				 String selectedSingle = selenium.getAttribute(nobr_loc + "//parent::div@class");
				 if(selectedSingle.contains("selected"))
					 alreadyChecked = true;
				 if(check && !alreadyChecked || !check && alreadyChecked)
					 selenium.click(cb_label);
    			 break;
    		 }
    		 
    		 case radio: {
    			 selenium.click(ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.label, name, option));
    			 break;
    		 }
    		 
    		 case elementlist: {
    			 String elLoc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.div, name, option);
    			 if(option.equals("(All)")){
    				 selenium.click(elLoc);
    				 break;
    			 }
    			 Boolean elcheck = Boolean.parseBoolean(isChecked);
				 Boolean elalreadyChecked = false;
				 String divclass = selenium.getAttribute(elLoc + "@class");
				 if(divclass.contains("selected"))
					 elalreadyChecked = true;
				 if(elcheck && !elalreadyChecked || !elcheck && elalreadyChecked){
					 // Ctrl is held so the click changes this element within the existing
					 // multi-selection instead of replacing it.
					 selenium.controlKeyDown();
					 selenium.click(elLoc);
					 selenium.controlKeyUp();
				 }
				 break;
    		 }
    		 
    		 case searchbox:
    			 logger.console_err("Searchbox Selector is not supported on DHTML mode");
    			 return;
    		 	    
    		 default: {
    			 logger.console_err("[Express]Selector style illegal! Please check!"); 
    			 return;
    		 }
    	}
   
    	pause(1000);
    	// Waits up to 60 s for the wait box to disappear. The searchbox and default branches
    	// return before this and skip the wait.
    	waitForElementNotVisible("css=#divWaitBox", 60000);
    	logger.console_info("[Express]selector with style:" + selectorType + " and with name:" + name+" has been change to selection"+option);    			  
    }

   
    
    /**
     * The change selection of the selector that support multiple selections (Buttonbar and Linkbar, Element list box and checkboxes) 
     * @param selectorType     The style of the selector: Buttonbar, Linkbar, Elementlist and Checkbox
     * @param name             The name of the selector
     * @param option           The selections to be selected, separate by ";"
     * Example:
     * 		expressSelectorChangeMultipleSelections("Buttonbar","产品类别","手机;四通八达");
     * 		expressSelectorChangeMultipleSelections("Linkbar","产品类别","LCDTV;四通八达");
     * 		expressSelectorChangeMultipleSelections("Elementlist","产品类别","四通八达;LCDTV");
     * 		expressSelectorChangeMultipleSelections("Checkbox","产品名称","四通八达;LCDTV");
     * 
     */
    @Action
    public void expressSelectorChangeMultipleSelections(String selectorType, String name, String option){
    	expressSelectorChangeMultipleSelections(selectorType, name, option, "true");
    }
    
    @Action
    public void expressSelectorChangeMultipleSelections(String selectorType, String name, String options, String isSelected){
    	SelectorConstant.Style style =  SelectorConstant.Style.valueOf(selectorType.toLowerCase());
    	String[] option; 
    	// An (All) option is a special operation: only the (All) selection is applied
    	if(options.contains("(All")){
    		option = options.substring(options.lastIndexOf(';', options.indexOf("(All")) + 1).split(";");
			expressSelectorChangeSelection(selectorType, name, option[0], isSelected);
			return;
		}
    	switch (style) {
			 case buttonbar: {
				 // Each item becomes its own single-selection call, so every item gets its own
				 // state check and its own wait for the wait box.
				 String[] bboptions = options.split(";");
				 for(String bboption: bboptions){
					 this.expressSelectorChangeSelection(selectorType, name, bboption, isSelected);
				 }
					 
				 break;
			 }
	
			 case linkbar: {
				 String[] sloptions = options.split(";");
				 for(String sloption: sloptions){
					 this.expressSelectorChangeSelection(selectorType, name, sloption, isSelected);
				 }
				 break;
			 }
			 case checkbox: {
				 String[] cboption = options.split(";");
				 for(String element: cboption){
					 expressSelectorChangeSelection(selectorType, name, element,isSelected); 
				 }
				 break;
			 }
			 case elementlist: {
				 String[] eloption = options.split(";");
				 for(String element: eloption){
					 expressSelectorChangeSelection(selectorType, name, element,isSelected);
				 }		
				 break;
			 }
//Multiple selection not supported by radio/select
			 case radio: 
			 case dropdown: {
				 logger.console_err(selectorType+" doesn't support multiple selection!");
				 break;
			 }	    
			 // Search box selectors are silently ignored here, with no error logged.
			 case searchbox:
				 break; 
			 default: {
				 logger.console_err("Selector style illegal! Please check!"); 
				 return;
			 }
    	}
    }
    
  // Slider selector action.
  /*
   * name: the slider selector's name.
   * posStr: the position the user wants the slider to move to, 0~1
   */
  @Action
  public void expressSelectorSliderMove(String name, String posStr){
  	SliderSelector sliderTester = new SliderSelector(this.getWebTest());
  	
  	// get pointer locator, coordinates
  	String loctor = null;
  	String coord = null;
  	loctor = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.slider_tn, name, "2");
      
  	/* Width of the slider track. */
      String sdc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.slider_sdc, name);
      String style = selenium.getAttribute(sdc + "@style");
      String width = sliderTester.getStyleAttribute(style, "width");
      
      /* Current left position of the slider. */
      String sd = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.slider_sd, name);
      String sdStyle = selenium.getAttribute(sd + "@style");
      String leftPos = sliderTester.getStyleAttribute(sdStyle, "left");
    
      /* Calculate the horizontal distance to move.
       * posStr also indicates which percent of slider length it is.
       */
      float movelengh = Float.parseFloat(posStr) * Float.parseFloat(width) - Float.parseFloat(leftPos);
      // The vertical offset is always 0, so the slider moves only horizontally.
      coord = String.valueOf(movelengh)+",0";
      sliderTester.moveSlider(loctor, coord);
          
  }
  
  /*
  * This method does nothing.
  */
  public void expressSelectorSliderChangeMultipleSelections(String name, String posStr) {
  }
  
  /**
   * Move the panel selector to the designated selection
   * @param  selectorType   Panel selector type: dropdown, elementlist, buttonbar, linkbar, radio
   * @param  name           selector name  
   * @param  panelname      selection want to select  
   * Example:
   * 		expressSelectorChangePanel("dropdown","目标","净销售量与毛利-17-3");
   * 	@
   * 			<action label="synchronisation" runmode="fulltest">
   *       		<selenium_action actionname="expressSelectorChangePanel">
   *       			<parameter value="elementlist" />
   *       			<parameter value="Destination" />
   *       			<parameter value="1" />
   *       		</selenium_action>
   *    		</action>
   */
  @Action
  public void expressSelectorChangePanel(String selectorType, String name, String panelname){
	  // Unlike the selection action, panel switching just clicks or selects the target, with no
	  // check of its current state.
	  SelectorConstant.Style style =  SelectorConstant.Style.valueOf(selectorType.toLowerCase());
	  switch(style){
		  case dropdown:{
			  String dd_loc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.select, name);
			  selenium.select(dd_loc, panelname);
			  break;
		  }
		  
		  
		  case buttonbar:{			  
			  String bbloc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.input, name, panelname);
			  selenium.click(bbloc);
			  break;
		  }
		  
		  case linkbar:{
			  String lb_loc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.input, name, panelname);
			  selenium.click(lb_loc);
			  break;  
		  }
		  
		  // Checkbox and search box selectors cannot switch panels. They return without the final
		  // wait.
		  case checkbox:
		  case searchbox:{
			  logger.console_err(selectorType + "cannot be used as Panel selector");
			  return;
		  }
		  
		  case radio: {
			  String input = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.radio_input, name,panelname);
              // Waits 2 s before clicking the radio input.
              pause(2000);
			  selenium.click(input);
			  break;
		  }
		  
		  case elementlist:{
			  selenium.click(ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.div, name, panelname));
			  break;
		  }
		  case slider: {
			  logger.console_err("Please use action SelectorSliderChangeSelection instead!");
			  return;
		  }
				  
			 
		  default:{
			  logger.console_err("Selector style illegal! Please check!");
			  return;
		  }
	  }
	  pause(1000);
	  waitForElementNotVisible("css=#divWaitBox", 60000);    
  }
}
