package com.ralrerix.selenium.action.mstrweb.html5vi.shell;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.html5vi.lib.CommonAction;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyAction extends MSTRWeb {

	CommonAction commonAction;
	WebTest webTest;
	
	private static PropertyAction propInstance = null;
	
	public PropertyAction(WebTest webTest) {
		super(webTest);
		commonAction = CommonAction.getInstance(webTest);
		this.webTest = webTest;
	}
	
	public static PropertyAction getInstance(WebTest webTest) {
		
		// Keeps one cached instance, tied to the last WebTest passed in. A call with a WebTest
		// that is not equal to the cached one replaces it, so earlier holders keep the old object.
		if (propInstance == null || !webTest.equals(propInstance.webTest)) {
			propInstance = new PropertyAction(webTest);
		}
		return propInstance;
	}
	
	///////////////////////////////Properties/////////////////////////////////////////
	/**
	 * Select NI OPT PAGE
	 * 
	 * @param propPagelName
	 * 				 MAIN, Size, Formatting, Forecasting, Reference Line
	 */
	@Action
	public void propPage(String propPagelName) {
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//div[@class='mstrmojo-ui-Pulldown-text']";
		commonAction.selectInPulldown(locator, propPagelName);
		
		commonAction.waitForLoadingDisappear();
	}
	
	
	//------------ Properties for Textfield ------------
	@Action
	public void propInputImageSrc(String src) {
		// Sends keystrokes to the first text box in the property editor.
		selenium.typeKeys("//div[contains(@class, 'mstrmojo-vi-PropEditor')]//input[contains(@class, 'mstrmojo-TextBox')]", src);
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	
	/**
	 * 
	 * @param type
	 * 			0 - iFrame
	 * 			1 - HTML Text
	 * @param content
	 */
	@Action
	public void propInputHtml(String type, String content) {
		
		// type is the idx attribute of the item to pick, for example "0" or "1".
		selenium.click("//div[contains(@class, 'item') and @idx='${idx}']".replace("${idx}", type));
		getLogger().output_info("Select " + type + "0--iFrame, 1--HTML Text");
		
		commonAction.waitForLoadingDisappear();
		
		// The textarea is clicked before typing, and Enter commits the content.
		selenium.click("//div[contains(@class, 'mstrmojo-vi-PropEditor')]//textarea[contains(@class, 'mstrmojo-TextArea')]");
		selenium.type("//div[contains(@class, 'mstrmojo-vi-PropEditor')]//textarea[contains(@class, 'mstrmojo-TextArea')]", content);
		commonAction.pressEnterKey();
		getLogger().output_info("Input html content" + "_[Action Finished]");
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	
	@Action
	public void propSetFont(String section, String jsonString) throws JSONException {
		
		JSONObject jsonOb = new JSONObject(jsonString);
		
		// locator
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]/descendant::";
		
		// An empty section uses the first character editor in the property editor. Otherwise it
		// uses the first one after the label with that exact text.
		if ("".equals(section)) {
			
			locator += "div[contains(@class,'mstrmojo-ui-EditCharacter')]";
			
		}
		else {
			
			locator +=	 "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", section) +
		       			 "div[contains(@class,'mstrmojo-ui-EditCharacter')]";
		}
		
		setFont(locator, jsonOb);
		
		getLogger().output_info("_[Action Finished]");
		
	}
	
	/**
	 * 
	 * @param section
	 * 			null, check box label, label
	 * @param name
	 * 			null, label
	 * @param color
	 */
	@Action
	public void propSetColor(String section, String name, String color) {
		
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//";
		
		// A null section is not skipped: "".equals(null) is false, and String.replace then throws
		// NullPointerException on the null replacement. Pass "" to omit a label.
		if (!"".equals(section)) {
			// Each label appended here narrows the search to elements after that label. With
			// section "Texts" and name "Show", the picker found is the first one after "Show",
			// which itself comes after "Texts".
			locator += "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", section);
		}
		if (!"".equals(name)) {
			locator += "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", name);
		}
		
		locator += "div[@class='mstrmojo-ui-PreviewButton mstrmojo-ColorPickerBtn']";
		
		selectColor(locator, color);
				
	}
	
	/**
	 * 
	 * @param section
	 * 				check box label
	 * @param name
	 * 				null, label
	 * @param lineStyle
	 * 			1px solid black,
				1px dotted black,
				1px dashed black,
				1px solid lightgray,
				1px dotted lightgray,
				1px dashed lightgray,
				2px solid black,
				2px dotted black,
				2px dashed black,
				2px solid lightgray,
				2px dotted lightgray,
				2px dashed lightgray,
	 */
	@Action
	public void propSetLineStyle(String section, String name, String lineStyle) {
		
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//";
		
		if (!"".equals(section)) {
			locator += "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", section);
		}
		if (!"".equals(name)) {
			locator += "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", name);
		}
		// With neither label given, the step becomes "//following::", which searches the following
		// axis of every node under the editor.
		if ("".equals(section) && "".equals(name)) {
			locator += "following::";
		}
		locator += "div[contains(@class, 'mstrmojo-ui-LineStyle')]";
			
		selectLineStyle(locator, lineStyle);
			
	}
	
	/**
	 * 
	 * @param section
	 * 				null, check box label
	 * @param checkLabel
	 * 				label of checkbox
	 */
	@Action
	public void propClickCheckBox(String section, String checkLabel) {
		
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//";
		
		if (!"".equals(section)) {
			locator +=	 "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", section);
		}
		
		// Climbs from the checkbox label to its 'checkLabel' container to reach the checkbox. The
		// click toggles it.
		locator +=	"div[contains(@class,'mstrmojo-Label') and text()='${label}']".replace("${label}", checkLabel) + "/ancestor::" + 
				"div[contains(@class, 'checkLabel')]" + "//div[contains(@class, 'mstrmojo-ui-Checkbox')]";
		
		selenium.click(locator);
		
		commonAction.waitForLoadingDisappear();
		
	}


	/**
	 * 
	 * @param section
	 * 				Text Alignment
	 * @param align
	 * 				top, bottom, center, middle, left, right
	 */
	@Action
	public void propClickTxtAlign(String section, String align) {
		
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//";
		
		if (!"".equals(section)) {
			locator +=	 "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", section);
		}
		
		// Routing ignores case, but the class lookup below uses the argument as given. Any value
		// other than top, bottom or middle, including "center", goes to the txtAlign group.
		if (align.equalsIgnoreCase("top") || align.equalsIgnoreCase("bottom") || align.equalsIgnoreCase("middle")) {
			
			locator += "div[contains(@class, 'verticalAlign')]" + "//div[contains(@class, '${class}')]/div".replace("${class}", align);
			
		} else {
			locator += "div[contains(@class, 'txtAlign')]" + "//div[contains(@class, '${class}')]/div".replace("${class}", align);
		}
		
		selenium.click(locator);
		
		commonAction.waitForLoadingDisappear();
		
	}

	
	
	/**
	 * 
	 * @param section
	 * 				null, REFERENCE LINE
	 * @param label
	 * 				Label of pulldown
	 * @param option
	 * 				Content of Pulldown list
	 */
	@Action
	public void propSelectPulldown(String section, String label, String option) {
		
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//";
		
		if (!"".equals(section)) {
			locator +=	"div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", section);
		}
		
		if (!"".equals(label)) {
			locator +=	"div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", label);
		}
		
		locator +=	"div[contains(@class, 'mstrmojo-ui-Pulldown-text')]";
		
		commonAction.selectInPulldown(locator, option);
		
	}
	
	
	
	/**
	 * 
	 * @param jsonString
	 * 			{"link": "",
	 * 			"object": "",
	 * 			"url": "",
	 * 			"tooltip": ""
	 * 			}
	 * @throws JSONException
	 */
	@Action
	public void propSelectLink(String jsonString) throws JSONException {
		
		JSONObject jsonOb = new JSONObject(jsonString);
		
		String locator;
		
		// Climbs from the "Link" label to its enclosing editor group, which selectLink uses as the
		// root for the pulldown and the URL box.
		locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//"
				+ "div[contains(@class,'mstrmojo-Label') and text()='${label}']".replace("${label}", "Link")
				+ "/ancestor::" + "div[contains(@class, 'mstrmojo-vi-EditorGroup')]";
		
		selectLink(locator, jsonOb);
		
	}
	
	/**
	 * 
	 * @param section
	 * 				null, REFERENCE LINE
	 * @param label
	 * 				Text
	 * @param input
	 * 				input value
	 */
	@Action
	public void propInputText(String section, String label, String input) {
		
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//";
		
		if (!"".equals(section)) {
			
			locator += "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", section);
			
		}
		
		// The label is required here: an empty label yields a locator for a label with empty text.
		locator +=	"div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", label) +
				 	"input[contains(@class, 'mstrmojo-TextBox')]";
		
		selenium.type(locator, input);
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	
	/**
	 * 
	 * @param section
	 * 				null, REFERENCE LINE
	 * @param buttonName
	 * 				button text
	 */
	@Action
	public void propClickButton(String section, String buttonName) {
		
		String locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//";
		
		if (!"".equals(section)) {
			locator +=	"div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", section);
			
		}
		
		// The button text must match exactly.
		locator += 	"div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", buttonName);
		
		selenium.click(locator);
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	/**
	 * Set <br>
	 * - Item max size (0.01 - 1.0): <br>
	 * - Item min size (0.00 - 1.0):
	 * @param jsonString
	 * 			{"MaxOption":"",
	 * 			"MaxValue": "",
	 * 			"MinOption":"",
	 * 			"MinValue": ""
	 * 			}
	 * @throws JSONException
	 */
	@Action
	public void propMaxMinSize(String jsonString) throws JSONException {
		
		
		// The label text must match exactly, including the range and the trailing colon.
		String locatorMax = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//" +
						 "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", "Item max size (0.01 - 1.0):");
		
		String locatorMin = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]//" +
				 "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", "Item min size (0.00 - 1.0):");
		
		
		JSONObject jsonOb = new JSONObject(jsonString);
		
			
		// Max -- MaxOption
		if (jsonOb.has("MaxOption")) {
			
			// [1] takes the nearest pulldown after the label. The option is then looked up among
			// the items following that pulldown.
			String locatorMaxPulldown = locatorMax + "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]" + "[1]";
			
			selenium.click(commonAction.checkLocatorTransferBlank(
							locatorMaxPulldown + "/following::div[contains(@class, 'item') and text()='${text}']", 
							jsonOb.getString("MaxOption")));
			getLogger().output_info("Select MaxOption " + jsonOb.getString("MaxOption"));
			
			commonAction.waitForLoadingDisappear();
			
		}
		
		
		// Max -- MaxValue
		if (jsonOb.has("MaxValue")) {
			
			String locatorMaxInput = locatorMax + "input[contains(@class, 'mstrmojo-TextBox')]";
			
			selenium.type(locatorMaxInput, jsonOb.getString("MaxValue"));
			commonAction.pressEnterKey();
			getLogger().output_info("Select MaxValue " + jsonOb.getString("MaxValue"));
			
			commonAction.waitForLoadingDisappear();
			
		}
		
		
		// Min -- MinOption
		if (jsonOb.has("MinOption")) {
			
			String locatorMinPulldown = locatorMin + "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]" + "[1]";
			
			selenium.click(commonAction.checkLocatorTransferBlank(
							locatorMinPulldown + "/following::div[contains(@class, 'item') and text()='${text}']", 
							jsonOb.getString("MinOption")));
			getLogger().output_info("Select MinOption " + jsonOb.getString("MinOption"));
			
			commonAction.waitForLoadingDisappear();
			
		}
		
		
		// Min -- MinValue
		if (jsonOb.has("MinValue")) {
			
			String locatorMinInput = locatorMin + "input[contains(@class, 'mstrmojo-TextBox')]";
			
			selenium.type(locatorMinInput, jsonOb.getString("MinValue"));
			commonAction.pressEnterKey();
			getLogger().output_info("Select MinValue " + jsonOb.getString("MinValue"));
			
			commonAction.waitForLoadingDisappear();
			
		}

		getLogger().output_info("[Action Finish]");
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	
	/**
	 * 
	 * @param jsonString
	 * 			{"metricOption":"",
	 * 			"logScale": "",
	 * 			
	 * 			"axisScale":"",
	 * 			"max": "",
	 * 			"min": "",
	 * 			
	 * 			"axisOrigin":""
	 * 			}
	 * @throws JSONException
	 */
	@Action
	public void propAxisManipulation(String jsonString) throws JSONException {
		
		JSONObject jsonOb = new JSONObject(jsonString);
		
		// Keys are applied in a fixed order, whatever their order in the JSON: metricOption,
		// axisScale, logScale, axisOrigin.
		if (jsonOb.has("metricOption")) {
			
			commonAction.selectInPulldown("//div[contains(text(),'${text}')]".replace("${text}", "Axis Configuration")
					+ "/.."
					+ "//"
					+ "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
					jsonOb.getString("metricOption"));
			
		}
		
		if (jsonOb.has("axisScale")) {
			
			// Climbs from the "Axis scale:" label two levels up to reach the row holding its
			// pulldown. This depends on the current nesting depth.
			String locator = "//div[contains(text(),'${text}')]".replace("${text}", "Axis Configuration")
					+ "/.."
					+ "//div[contains(text(),'${text}')]".replace("${text}", "Axis scale:")
					+ "/.."
					+ "/.."
					+ "//div[@class='mstrmojo-ui-Pulldown']";
			selenium.click(locator);
			
			selenium.click("linkto=" + jsonOb.getString("axisScale"));
			
			// The min and max keys are read only when axisScale is exactly "Custom...", with the
			// ellipsis and matched case-sensitively. For any other scale they are ignored.
			if ("Custom...".equals(jsonOb.getString("axisScale"))) {
				
				if (jsonOb.has("min")) {
					
					selenium.type("//div[@class='me-content']"
							+ "//div[contains(text(),'${text}')]".replace("${text}", "Min")
							+ "/.."
							+ "/input", jsonOb.getString("min"));
					
				}
				
				if (jsonOb.has("max")) {
					
					selenium.type("//div[@class='me-content']"
							+ "//div[contains(text(),'${text}')]".replace("${text}", "Max")
							+ "/.."
							+ "/input", jsonOb.getString("max"));
					
				}
				
				selenium.click("//div[@class='me-buttons']" + "//div[text()='OK']");
				
				
			}
			
			
		}
		
		if (jsonOb.has("logScale")) {
			
			selenium.click("//div[contains(text(),'${text}')]".replace("${text}", "Axis Configuration")
					+ "/.."
					+ "//div[contains(text(),'${text}')]".replace("${text}", "Log scale")
					+ "/.."
					+ "/.."
					+ "//div[@class='mstrmojo-ui-Pulldown']"
					+ "//div[contains(@class, 'item') and text()='${text}']".replace("${text}", jsonOb.getString("logScale")));
			
		}
		
		if (jsonOb.has("axisOrigin")) {
			
			String originValue = jsonOb.getString("axisOrigin");
			
			String aoLocator = "//div[contains(text(),'${text}')]".replace("${text}", "Axis Configuration")
					+ "/.."
					+ "//div[contains(text(),'${text}')]".replace("${text}", "Axis origin")
					+ "/.."
					+ "/..";
			
			// "Automatic" is applied by ticking the checkbox, and only when the unticked box
			// (class exactly 'mstrmojo-ui-Checkbox') is present. A box that is already ticked has
			// a different class and does not match here.
			if (originValue.equals("Automatic") &&
					selenium.isElementPresent(aoLocator + "//div[@class='mstrmojo-ui-Checkbox']")) {
				selenium.click(aoLocator + "//div[@class='mstrmojo-ui-Checkbox']");
			} else {
				// Clears the automatic checkbox if it is ticked, then types into the origin input.
				// Enter commits the typed value.
				if (selenium.isElementPresent(aoLocator + "//div[@class='mstrmojo-ui-Checkbox checked']")) {
					selenium.click(aoLocator + "//div[@class='mstrmojo-ui-Checkbox checked']");
				}
				
				selenium.type(aoLocator + "//input", originValue);
				commonAction.pressEnterKey();
			}
			
		}
		
		getLogger().output_info("Axis Manipulation[_Action Finish].");
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	////////////////////////////////////////////////////////////////////////////////
	
	/////////////////////////// COMBINE ACTIONS /////////////////////////////////
	
	//========= Manipulation of Fill (color) & Transparency(opacity) ===========
	/**
	 * @param section_name
	 * 				String, label of property groupbox, e.g., "Metric Band #2", "Texts", "General Settings" in DataLabels
	 * @param label_name
	 * 				String, label of property in groupbox, e.g., "Remove number", "Show", "Show aggregated data labels" and so on... 
	 * @param color
	 * 				String, color code, e.g., "#ffcccc"
	 * @param opacity
	 * 				Int or Double Type: 0-100%
	 */
	@Action
	public void propSetFillColorAndOpacity(String section_name, String label_name, String color, String opacity) {
		
		// The same section and label locate both the color picker and the text box for the
		// opacity.
		propSetColor(section_name, label_name, color);
		propInputText(section_name, label_name, opacity);
		
		getLogger().output_info("_[Action Finished]");
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	
	// =========== Manipulation of Line Color and Line Style ===========
	/**
	 * 
	 * @param section_name
	 * 				String, label of property groupbox, e.g., "Metric Band #2", "Texts", "General Settings" in DataLabels
	 * @param label_name
	 * 				String, label of property in groupbox, e.g., "Remove number", "Show", "Show aggregated data labels" and so on... 
	 * @param color
	 * 				String, color code, e.g., "#ffcccc"
	 * @param lineStyle
	 * 				String, line styles
	 * 					"1px solid black"
	 * 					"1px dotted black"
	 * 					"1px dashed black"
	 * 					"1px solid lightgray"
	 * 					"1px dotted lightgray"
					 	"1px dashed lightgray"
					 	"2px solid black"
					 	"2px dotted black"
					 	"2px dashed black"
					 	"2px solid lightgray"
					 	"2px dotted lightgray"
					 	"2px dashed lightgray"
	 */
	
	@Action
	public void propSetLineColorAndStyle(String section_name, String label_name, String color, String lineStyle) {
		
		// Color is set before line style, and both use the same section and label.
		propSetColor(section_name, label_name, color);
		propSetLineStyle(section_name, label_name, lineStyle);
		
		getLogger().output_info("_[Action Finished]");
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	/////////////////////////////Target Lines///////////////////////////////////////
	
		/**
		 * Selects a metric in the pulldown of the editor group
		 * <p>
		 * @param metricname
		 * 			String, Metric name,such as "Revenue"
		 */
		@Action
		public void propTLRLSelectMetric(String metricname)
		{	
			String locator="//div[contains(@class, 'mstrmojo-vi-PropEditor')]" ;
			locator = locator + "//div[contains(@class,'mstrmojo-vi-EditorGroup ctrl-group container')]"+ 
					"//div[@class='mstrmojo-ui-Pulldown-text']";
		    commonAction.selectInPulldown(locator, metricname);
		    
		    getLogger().output_info("[Action Finished]" );
		}
		
		/**
		 * Clicks the spinner button following the label the given number of times
		 * <p>
		 * @param label
		 * 			String, Name of editor, such as "Forecast periods: "
		 * @param option
		 * 			String, action of the spinner: plus or minus
		 * @param steps
		 * 			Int, number of steps
		 */
		@Action
		public void propTLForecastStepper(String label, String option, String steps)
		{
			String locator="//div[contains(@class, 'mstrmojo-vi-PropEditor')]//" ;
			locator = locator+
			          "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", label)+
			          "div[contains(@class,'${class}')]".replace("${class}", option);	
			
			// A non-numeric steps value throws NumberFormatException. Zero or a negative value
			// gives no clicks. Steps "3" clicks the plus or minus control three times, with one
			// wait after all of them.
			int temp = Integer.parseInt(steps);
			
			for(int i=1;i<=temp;i++)
			{
				selenium.click(locator);
			}
			getLogger().output_info("[Action Finished]" );
			commonAction.waitForLoadingDisappear();
		}
		
		/**
		 * Input the forecast period in the text field
		 * <p>
		 * @param label
		 * 			String, Name of editor, such as "Forecast periods: "
		 * @param value
		 * 			Int, number you want to input
		 */
		@Action
		public void propTLForecastInput(String label, String value)
		{
			String locator="//div[contains(@class, 'mstrmojo-vi-PropEditor')]//" ;
			locator=locator+
					"div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", label)+
					"input[contains(@class, 'mstrmojo-TextBox')]";
			selenium.type(locator,value);
			commonAction.pressEnterKey();
			
			getLogger().output_info("[Action Finished]" );
			
			commonAction.waitForLoadingDisappear();
		}
		
		/**
		 * metricname is the name of metric you want to select in the drop-down list
		 * <p>
		 * min will only be inputed when it is not empty
		 * <p>
		 * max will only be inputed when it is not empty
		 * <p>
		 * @param metricname
		 * 			String, name of metric such as "Revenue"
		 * @param min
		 * 			Int, such as "10000"
		 * @param max
		 * 			Int, such as "90000"
		 */
		@Action
		public void propTLForecastMinMax(String metricname,String min,String max)
		{
			String locator="//div[contains(@class, 'mstrmojo-vi-PropEditor')]//" ;
			locator=locator +
			          "div[contains(@class,'mstrmojo-Label') and text()='${label}']/following::".replace("${label}", "Forecasting")+
			          "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]";
			        
            selenium.click(locator);
            
            selenium.click("linkto="+metricname);
            getLogger().output_info(metricname+"is selected from dropdown list");
            
            // This click toggles the checkbox whatever its current state.
            locator="//div[@class='me-content']//div[contains(@class, 'mstrmojo-ui-Checkbox')]";
            selenium.click(locator);
            
            // An empty min or max leaves that field untouched. OK is clicked either way.
            if(!"".equals(min))
            {
            	selenium.type("//div[@class='me-content']"
						+ "//div[contains(text(),'${text}')]".replace("${text}", "Min")
						+ "/.."
						+ "/input", min);
            }
            
            if(!"".equals(max))
            {
            	selenium.type("//div[@class='me-content']"
						+ "//div[contains(text(),'${text}')]".replace("${text}", "Max")
						+ "/.."
						+ "/input", max);
            }
            selenium.click("//div[@class='me-buttons']" + "//div[text()='OK']");
			
            getLogger().output_info("[Action Finished]" );
			commonAction.waitForLoadingDisappear();
		}
		
		//-------------Reference Line----------
		
		/**
		 *functionname is the function you want to choose in the pop-up window
		 * <p>
		 * @param functionname
		 * 			String, Name of function for reference line: Constant Value, Minimum, Maximum, Average, Mode, Median
		 * @param value
		 * 			Int, target average revenue value
		 */
		@Action
		public void propRLAddReferenceLine(String functionname, String value)
		{
			String locator="//div[contains(@class, 'mstrmojo-vi-PropEditor')]//" ;					
			locator=locator+"div[contains(@class,'mstrmojo-Label') and text()='${label}']".replace("${label}","Add");
			selenium.click(locator);
			selenium.click("linkto="+functionname);
			
			// With an empty value, nothing is typed and OK is not clicked.
			if(!"".equals(value))
			{
				selenium.type("//div[@class='me-content']//input",value);
				selenium.click("//div[@class='me-buttons']" + "//div[text()='OK']");
			}
			
			getLogger().output_info("[Action Finished]" );
			commonAction.waitForLoadingDisappear();
		}
		
		/**
		 * functionitem is the function you want to choose in the list
		 * <p>
		 * @param functionitem
		 * 			String, Name of function for reference line: AVERAGE(Revenue), $45
		 */
		@Action
		public void propRLSelectFunctionItem(String functionitem)
		{
			String locator="//div[contains(@class, 'mstrmojo-vi-PropEditor')]" ;
			locator=locator + 
					"//div[contains(@class, 'mstrmojo-ui-GMReferenceLineList')]"+
			        "//span[text()='${text}']".replace("${text}", functionitem);
			selenium.click(locator);
			
			getLogger().output_info("[Action Finished]" );
			commonAction.waitForLoadingDisappear();
		}
		
		/**
		 * labeloption is the label you want to choose in the list
		 * <p>
		 * @param labeloption
		 * 			String, Name of function for reference line label: name and value, name, value
		 */
		@Action
		public void propRLSetLabel(String labeloption)
		{
			String locator="//div[contains(@class, 'mstrmojo-vi-PropEditor')]" ;
			locator=locator+"//"+
					"div[contains(@class,'mstrmojo-ui-ButtonBar')]//div[text()='{$text}']".replace("{$text}", labeloption);
			selenium.click(locator);
			
			getLogger().output_info("[Action Finished]" );
			commonAction.waitForLoadingDisappear();
					
		}
	
	/////////////////////////////////////////////////////
	
	
	
	/////////////////////////////Common methods///////////////////////////////////////
	public void selectColor(String locator, String color) {
		
		selenium.click(locator + "//div[@class='btn']");
		getLogger().output_info("Click the button of color picker selector to trigger color picker UI");
		// Only a visible popup counts, one whose style lacks 'display: none'. The color must equal
		// a swatch title exactly, for example "#ffcccc".
		selenium.click("//div[@class='mstrmojo-popup-widget-hosted mstrmojo-ui-PreviewButton mstrmojo-ColorPickerBtn mojo-theme-light' and not(contains(@style, 'display: none'))]" + "//div[@title='${text}']".replace("${text}", color));
		getLogger().output_info("Select " + color + "_[Action Finished]");
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	
	public void selectLineStyle(String locator, String lineStyle) {
		
		selenium.click(locator + "//div[@class='btn']");
		getLogger().output_info("Click the button of line style selector to trigger line style UI");
		// Unlike the color picker, the line style option is looked for inside the selector found
		// by the locator.
		selenium.click(locator + "//div[@title='${text}']".replace("${text}", lineStyle));
		getLogger().output_info("Select " + lineStyle + "[Action Finished]");
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	public void selectFontFamily(String locator, String fontFamily) {
				
		// click  to trigger the font family dropdown list
		selenium.click(locator + "//" + 
					 "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]");
		
		getLogger().output_info("Click the font-family button");
		
		// wait for pop-up widget of pulldown
		commonAction.waitForElementPresent("//div[contains(@class, 'mstrmojo-popup-widget-hosted') and contains(@class,'mstrmojo-ui-Pulldown') and not(contains(@style, 'display: none'))]");
		
		// click the item
		String font = commonAction.checkLocatorTransferBlank("//div[contains(@class, 'mstrmojo-popup-widget-hosted') and contains(@class,'mstrmojo-ui-Pulldown') and not(contains(@style, 'display: none'))]"
						 + "//"
						 + "div[contains(@class, 'item') and text()='${text}']",
						 fontFamily);
		
		selenium.click(font);
		getLogger().output_info("Select font-family " + fontFamily);
		
		commonAction.waitForLoadingDisappear();
		
	}
	
	
	// Set font properties inside the character editor found by the locator
	public void setFont(String locator, JSONObject jsonOb) throws JSONException {
		
		// font-family
		if (jsonOb.has("font-family")) {
			
			selectFontFamily(locator, jsonOb.getString("font-family"));
			
		}
		
		// bold
		if (jsonOb.has("bold")) {
			
			selenium.click(locator + "//" +
						 "div[contains(@class,'bold')]" + "/div");
			getLogger().output_info("Click bold button");
			
			commonAction.waitForLoadingDisappear();
			
		}
		
		// italic
		if (jsonOb.has("italic")) {
			
			selenium.click(locator + "//" +
						 "div[contains(@class,'italic')]" + "/div");
			getLogger().output_info("Click italic button");
			
			commonAction.waitForLoadingDisappear();
			
		}
		
		// underline
		if (jsonOb.has("underline")) {
			
			selenium.click(locator + "//" +
						 "div[contains(@class,'underline')]" + "/div");
			getLogger().output_info("Click underline button");
			
			commonAction.waitForLoadingDisappear();
			
		}
		
		// strikeout
		if (jsonOb.has("strikeout")) {
			
			selenium.click(locator + "//" +
						 "div[contains(@class,'strikeout')]" + "/div");
			getLogger().output_info("Click strikeout button");
			
			commonAction.waitForLoadingDisappear();
			
		}
		
		// font size
		if (jsonOb.has("font-size")) {
			
			commonAction.selectWithComboBox(locator + "//" +
											"div[contains(@class, 'mstrmojo-ui-ComboBox')]", jsonOb.getString("font-size"));
			getLogger().output_info("Select font-size " + jsonOb.getString("font-size"));
			
			commonAction.waitForLoadingDisappear();
			
		}
		
		// font color
		if (jsonOb.has("font-color")) {
			
			// Restricted to the color button inside this character editor, so other pickers on the
			// panel are not hit.
			String newLocator = locator + "//" + 
								"div[@class='mstrmojo-ui-PreviewButton mstrmojo-ColorPickerBtn']";
			selectColor(newLocator, jsonOb.getString("font-color"));
			
			getLogger().output_info("Select font-color " + jsonOb.getString("font-color"));
			commonAction.waitForLoadingDisappear();
			
		}


	}


	/**
	 * 
	 * @param locator
	 * @param ob
	 * 			{"link": "",
	 * 			"object": "",
	 * 			"url": "",
	 * 			"tooltip": "",
	 * 			"open in new window": ""
	 * 			}
	 * @throws JSONException
	 */
	private void selectLink(String locator, JSONObject ob) throws JSONException {
		
		// The link key is required: getString throws JSONException when it is missing. Any value
		// other than the two handled ones, matched ignoring case, selects "Disabled".
		if ("Run this report or document".equalsIgnoreCase(ob.getString("link"))) {
			
			commonAction.selectInPulldown(locator + "//" + 
					"div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
					"Run this report or document"
			);
			getLogger().output_info("Select " + ob.getString("link"));
			commonAction.waitForLoadingDisappear();
			
			if (ob.has("object")) {
				
				// The "..." button is looked up across the whole page, not only inside the link
				// group.
				selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "..."));
				
				commonAction.selectObject(ob.getString("object"));
				commonAction.waitForLoadingDisappear();
				
				// Several modal editors can exist at once, so only visible ones are kept and
				// [last()] takes the last in document order.
				selenium.click("//body" +		// in browserwindow
						"/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))]" + "[last()]" +				
						"//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "OK"));
				
				getLogger().output_info("Select object " + ob.getString("object"));
				commonAction.waitForLoadingDisappear();
				
			}
			
			if (ob.has("tooltip")) {
				
				// The tooltip field is found by the exact labels "Link" and "Tooltip".
				propInputText("Link", "Tooltip", ob.getString("tooltip"));
				getLogger().output_info("Input tooltip " + ob.getString("tooltip"));
				commonAction.waitForLoadingDisappear();
				
			}
			
			// Only the key's presence is checked, and the checkbox click toggles its state.
			if (ob.has("open in new window")) {
				
				propClickCheckBox("Link", "Open in new window");
				getLogger().output_info("Click Open in new window check box");
				commonAction.waitForLoadingDisappear();
				
			}
			
			
		} else if ("Navigate to URL".equalsIgnoreCase(ob.getString("link"))) {
			
			commonAction.selectInPulldown(locator + "//" + 
					"div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
					"Navigate to URL"
					);
			
			getLogger().output_info("Select " + ob.getString("link"));
			commonAction.waitForLoadingDisappear();
			
			if (ob.has("url")) {
				
				// Types into the first text box inside the link group. Enter commits the URL.
				selenium.type(locator +
							  "//input[contains(@class, 'mstrmojo-TextBox')]", 
							  ob.getString("url"));
				commonAction.pressEnterKey();
				
				getLogger().output_info("Input URL " + ob.getString("url"));
				commonAction.waitForLoadingDisappear();
				
			}
			
			if (ob.has("tooltip")) {
				
				propInputText("Link", "Tooltip", ob.getString("tooltip"));
				getLogger().output_info("Input tooltip " + ob.getString("tooltip"));
				
				commonAction.waitForLoadingDisappear();
				
			}
									
		} else {
			
			commonAction.selectInPulldown(locator + "//" + "div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
					"Disabled"
					);
			
			getLogger().output_info("Select " + ob.getString("link"));
			commonAction.waitForLoadingDisappear();
			
		}
		
		
		getLogger().output_info("_[Action Finished]");
		
	}
	
	
	
}
