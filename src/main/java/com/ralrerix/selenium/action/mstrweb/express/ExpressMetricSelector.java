/*
 * Drives metric sliders and metric qualification panels on an express-mode page through the
 * inherited selenium client. Each action fills a SelectorConstant template with the widget name
 * through ParameterUtils, then clicks, types or drags, and waits for #divWaitBox to hide before
 * logging. The slider action reads inline styles through getStyleAttribute to turn width fractions
 * into pixel offsets, then hands them to moveSlider for the drag.
 */
package com.ralrerix.selenium.action.mstrweb.express;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant;
import com.ralrerix.selenium.utils.ParameterUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressMetricSelector extends MSTRWeb {

	public ExpressMetricSelector(WebTest webTest) {
		super(webTest);
	}

	@Action
	public void expressSelectorMSChangeQualifyOn(String name, String qualifyOnOption){
		String imgLoc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.QualifyOn, name);
		SelectorConstant.MSQualifyOn value = SelectorConstant.MSQualifyOn.valueOf(qualifyOnOption.toLowerCase());
		String optLoc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.MS_Qualify_Label, value.GetQualifyLable());
		selenium.click(imgLoc);
		pause(1000);
		selenium.click(optLoc);
		waitForElementNotVisible("css=#divWaitBox", 3000);
		logger.console_info("The Metric Slider with name:"+ name +" has change qualify Option to:"+ qualifyOnOption);
	}
	
	@Action
	public void expressSelectorMSChangeSelections(String name, String move_len){
		// move_len holds two fractions of the slider width separated by ";", left handle first,
		// e.g. "0.25;0.75".
		String[] inputArray = move_len.split(";");
		String lloc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.MS_DIV_Class, name, "t1");
		String lloc_style = selenium.getAttribute(lloc+"@style");
		float lpoc = Float.valueOf(getStyleAttribute(lloc_style, "left"));
		String slidercontainer =  ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.MS_DIV_Class, name, "sdc");
		slidercontainer += "@style";
		String style = selenium.getAttribute(slidercontainer);
		float length = Float.valueOf(getStyleAttribute(style, "width"));
		// The drag is relative to the handle's current left, so width 200, left 10 and fraction
		// 0.25 give 0.25*200-10 = 40.0, sent as "40.0,0".
		String lmove_len = String.valueOf(((Float.valueOf(inputArray[0]))*length)-lpoc);
		// Only the literal "0", not "0.0", moves an extra 3 pixels left, e.g. left 3 gives 0-3-3 =
		// -6.0.
		if(inputArray[0].equals("0")) lmove_len = String.valueOf((Float.valueOf(lmove_len)-3f));
		String coord=lmove_len+",0";
		moveSlider(lloc,coord);
		
		// The right handle ("t3") is read after the left drag finishes and uses the same width,
		// e.g. 0.75 with left 120 and width 200 gives 30.0.
		String rloc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.MS_DIV_Class, name, "t3");
		String  rloc_style= selenium.getAttribute(rloc+"@style");
		float  rpoc = Float.valueOf(getStyleAttribute(rloc_style, "left"));
		String rmove_len = String.valueOf(((Float.valueOf(inputArray[1]))*length)-rpoc);
		coord=rmove_len+",0";
		moveSlider(rloc,coord);
	}
	
	@Action
	public void expressSelectorMQInputSelection(String sname, String operator){
		expressSelectorMQInputSelection(sname, operator,null);
	}
	
	@Action
	public void expressSelectorMQInputSelection(String sname, String operator, String options){
		SelectorConstant.MQOperator opr = SelectorConstant.MQOperator.valueOf(operator.toLowerCase());
		// options may be null for operators that take no input
		String[] inputArray = options == null ? new String[0] : options.split(";");
		String oprlocator = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.MQ_Operator, sname);
		String inputlocator = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.MQ_Input, sname);
		String applylocator = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.MQ_ApplyBtn, sname);
		switch (opr) {
		case equal:
		case notequal:
		case greater:
		case greaterorequal:
		case less:
		case lessorequal:
			selenium.select(oprlocator, opr.getLabel());
			selenium.type(inputlocator, inputArray[0]);
			selenium.click(applylocator);
			waitForElementNotVisible("css=#divWaitBox", 3000);
			logger.console_info("Metric Qualification with name: "+sname+"has change to operator"+operator+"and apply filter "+ inputArray[0]);
			break;
		case between:
		case notbetween:
			// Range operators pause 1000 after selecting, then type the first two ";" items into
			// the two boxes, e.g. "10;20" types 10 and 20.
			selenium.select(oprlocator, opr.getLabel());
			pause(1000);
			selenium.type(inputlocator, inputArray[0]);
			String input2locator = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.MQ_Input2, sname);
			selenium.type(input2locator, inputArray[1]);
			selenium.click(applylocator);
			waitForElementNotVisible("css=#divWaitBox", 3000);
			logger.console_info("Metric Qualification with key: "+sname+"has change to operator"+operator+"and apply filter "+ inputArray[0]+" and "+inputArray[1]);
			break;
		case in:
		case notin:
			selenium.select(oprlocator, opr.getLabel());
			// In-list operators type the whole options string unsplit, with its ";" separators.
			selenium.type(inputlocator, options);
			selenium.click(applylocator);
			waitForElementNotVisible("css=#divWaitBox", 3000);
			logger.console_info("Metric Qualification with key: "+sname+"has change to operator"+operator+"and apply filter "+ options);
			break;
		case isnull:
		case notnull:
			// Null checks only select the operator; no value is typed and Apply is not clicked.
			selenium.select(oprlocator, opr.getLabel());
			logger.console_info("Metric Qualification with key: "+sname+"has change to operator"+operator);
		default:
			break;
		}
	}
	
	@Action
	public void expressSelectorMQChangeQualifyOn(String name, String qualifyon){
		String imgLoc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.QualifyOn, name);
		SelectorConstant.MQQualifyOn value = SelectorConstant.MQQualifyOn.valueOf(qualifyon.toLowerCase());
		// The option locator takes the constant's ordinal plus 2 as text, so the first MQQualifyOn
		// constant gives "2" and the second gives "3".
		String optLoc = ParameterUtils.parseParameter(SelectorConstant.ExpressSelector.mQ_QulifyOn_Label, String.valueOf(value.ordinal()+2));
		selenium.click(imgLoc);
		pause(1000);
		selenium.click(optLoc);
		waitForElementNotVisible("css=#divWaitBox", 3000);
		logger.console_info("The Metric Qualificaiton with name:"+ name +" has change qualify Option to:"+ qualifyon);
	}
	
	public void moveSlider(String loctor, String coord){
		// Presses 3,3 pixels inside the handle, moves by coord relative to the element, releases,
		// then waits for the wait box to hide.
		selenium.mouseDownAt(loctor, "3,3");
		selenium.mouseMoveAt(loctor, coord);
		selenium.mouseUp(loctor);
		waitForElementNotVisible("css=#divWaitBox", 3000);
	}
	
	public String getStyleAttribute(String style, String attribute){
	       //then key value is like "top: 1px", or "top : 1px", 
	        //Attribute is like "top"
	       String KV = null;    
	       String value = null;    
	       Pattern p;    
	       Matcher m;    
	       // Spaces are removed first, so "left: 12.5px; top: 3px" becomes "left:12.5px;top:3px",
	       // the first pattern yields "left:12.5" and the trailing-number pattern yields "12.5".
	       // Returns null when the attribute is absent, and an empty string when no digits follow
	       // the colon.
	       style = style.replaceAll(" ", "");
	       p = Pattern.compile(attribute + ":[-]*[0-9.]*");    
	       m = p.matcher(style);    
	       if (m.find()){ 
	           KV = m.group(0);    
	       } else {
	           return null;    
	       }
	        p = Pattern.compile("[-]*[0-9.]*$");    
	        m = p.matcher(KV);    
	        if (m.find()){
	          value = m.group(0);    
	        }else{
	            return null;
	        }
	        return value;
	    }

}
