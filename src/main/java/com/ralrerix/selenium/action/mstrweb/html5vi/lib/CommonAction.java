/*
 * Drives a browser-based visual insight UI through the Selenium RC client that CommonAction
 * inherits from MSTRWeb. It opens a document by walking a backslash-separated folder path, takes
 * screenshots of panels, renames panels, picks dates in a calendar popup, fills a number-format
 * dialog from a JSON object and creates metrics. Most steps click an XPath locator and then pause
 * or poll isElementPresent; after changes that can show a wait box, waitForLoadingDisappear is
 * called so the next step does not act while it is still visible. One instance is cached in a
 * static field and reused while callers pass an equal WebTest.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi.lib;

import com.ralrerix.selenium.Locator;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;
import com.thoughtworks.selenium.DefaultSelenium;
import com.thoughtworks.selenium.SeleniumException;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The selenium client, pause, getLogger, logger and getComparator used throughout are inherited,
 * since none of them is declared here.
 */
public class CommonAction extends MSTRWeb {

	/**
	 * Holds one instance for the whole process; getInstance replaces it whenever a different
	 * WebTest asks, so switching back and forth between two tests builds a new object on each
	 * switch.
	 */
	private static CommonAction commonInstance = null;
	
	/**
	 * Kept separately from the superclass so getInstance can compare it with equals against the
	 * caller's test.
	 */
	WebTest webTest = null;
	
	public CommonAction(WebTest webTest) {
		super(webTest);
		this.webTest = webTest;
	}
	
	/**
	 * Returns the cached instance when its webTest equals the argument; otherwise it constructs
	 * and caches a new one. A null webTest gets through only while nothing is cached; after that,
	 * the equals call on it throws NullPointerException.
	 */
	public static CommonAction getInstance(WebTest webTest){
		if (commonInstance == null || !webTest.equals(commonInstance.webTest)) {
			commonInstance = new CommonAction(webTest);
		}
		return commonInstance;
	}
	 
	@Action
	public void browseAndOpen(String viPath) {
		// wait for app ready
		int counter = 0;
		// Polls for the toolbar icon every 2 s; counter breaks once it exceeds 10, so at most 11
		// pauses (about 22 s) pass before the method carries on without failing.
		while (!selenium
				.isElementPresent("//span[@class='${text}']".replace("${text}",
						"mstrIcon-tb"))) {
			pause(2000);
			
			counter++;
			if(counter > 10) break;
		}
		
		// A license button bar is dismissed if present; the second check runs after a 1 s pause
		// and only matches a bar whose style contains 'display', so a bar found by both locators
		// gets at most two clicks.
		if (selenium
				.isElementPresent("//div[@class='licenseButtonBar']//input[@class='mstrButton']")) {
			selenium.click("//div[@class='licenseButtonBar']//input[@class='mstrButton']");
			pause(1000);
		}
		
		if (selenium
				.isElementPresent("//div[@class='licenseButtonBar' and contains(@style, 'display')]//input[@class='mstrButton']")) {
			selenium.click("//div[@class='licenseButtonBar' and contains(@style, 'display')]//input[@class='mstrButton']");
			pause(1000);
		}

		// The regex "\\\\" matches one literal backslash, so "A\B\C" gives the three segments A, B
		// and C, clicked in that order.
		String[] directories = viPath.split("\\\\");
		for (int i = 0; i < directories.length; ++i) {
			// contains(text(), ...) matches the first link whose text includes the segment, so a
			// segment that is a substring of another link's text can open the wrong folder.
			selenium.click("//a[contains(text(),'${change}')]".replace(
					"${change}", directories[i]));
			getLogger().output_info("Open "+directories[i]);
			pause(5000);
			// Between segments it waits up to 6 polls of 5 s for the next link. After the last one
			// it waits up to 21 polls of 5 s for the "File" label, which waitForVIOpen also treats
			// as an open document; neither wait throws on timeout.
			if (i < directories.length-1) {
				counter = 0;
				while (!selenium.isElementPresent("//a[contains(text(),'${change}')]".replace("${change}", directories[i+1]))){
					pause(5000);
					counter++;
					if(counter > 5) break;
				}
			}else{
				counter = 0;
				while (!selenium
						.isElementPresent("//span[text()='${text}']".replace(
								"${text}", "File"))) {
					pause(5000);
					
					counter++;
					if(counter > 20) break;
				}
			}
		}
	}
	
	@Action
	public void takePicOfPage(String picName) {
		// The empty second argument passes no extra options to the full-page capture.
		selenium.captureEntirePageScreenshot(picName, "");
	}
	
	@Action
	public void takePicOfVIPanel(String picName) {
		// The element captures take the locator first and the picture name second, the reverse
		// order from the full-page call.
		selenium.captureElementScreenshot("css=div.mstrmojo-VIVizPanel-content", picName);
	}
	
	@Action
	public void takePicOfEPFAndVIPanel(String picName) {
		// @class is compared as the exact string including its trailing space, so an element that
		// carries further classes is not matched.
		selenium.captureElementScreenshot("//div[@class='mstrmojo-VIDocLayoutViewer ']", picName);
	}
	
	@Action
	public void takePicOfEPFPanel(String picName) {
		selenium.captureElementScreenshot("css=div.mstrmojo-VIBoxPanelContainer", picName);
	}
	
	@Action
	public void takePicOfDatasetPanel(String picName) {
		selenium.captureElementScreenshot("css=div.mstrmojo-VIDatasetObjects", picName);
	}
	
	@Action
	public void takePicOfEditor(String picName) {
		// Picks the last visible modal editor in document order, the same locator selectObject
		// uses to scope its clicks.
		selenium.captureElementScreenshot("//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]", picName);
	}
	
	@Action
	public void waitForVIOpen()
	{
		// Polls up to 61 times at 3 s (about 183 s) for the "File" label and returns silently if
		// it never appears.
		int counter = 0;
		while (!selenium
				.isElementPresent("//span[text()='${text}']".replace(
						"${text}", "File"))) {
			pause(3000);
			
			counter++;
			if(counter > 60) break;
		}
	}
	
	@Action
	public void getObjectListinDatasetPanel(String objName){
		// Records the whole visible text of the dataset panel under the key objName.
		getComparator().addData(objName, selenium.getText("css=div.mstrmojo-VIDatasetObjects"));
	}
	
	@Action
	public void epfRenameByDoubleClick(String panelType, String name)
	{
		// The locator is scoped to the panel chosen by getEPFPanelLocator. An empty name presses
		// Delete (code 127) instead of sending text, then Enter commits either way.
		String locator = getEPFPanelLocator(panelType) + "//div[contains(@class, 'mstrmojo-EditableLabel')]";
		selenium.doubleClick(locator);
		getLogger().output_info("Double click the " + panelType + " editor.");
		if("".equals(name)) {
			pressDeleteKey();
		} else {
			selenium.sendKeys(locator, name);
		}
		pressEnterKey();
		getLogger().output_info("Input the new name._[Action Finished]");
		
		waitForLoadingDisappear();
	}
	
	@Action
	public void epRenameByContextMenu(String panelType, String name)
	{
		// Same flow as epfRenameByDoubleClick, except editing is started through the panel's
		// Rename context menu entry; the label locator is used only for sendKeys.
		String locator = getEPFPanelLocator(panelType) + "//div[contains(@class, 'mstrmojo-EditableLabel')]";
		epClickContextMenu(panelType, "Rename");
		if("".equals(name)) {
			pressDeleteKey();
		} else {
			selenium.sendKeys(locator, name);
		}
		pressEnterKey();
		getLogger().output_info("Input the new name._[Action Finished]");
		
		waitForLoadingDisappear();
		
	}
	
	@Action
	public void epClickContextMenu(String panelType, String option)
	{
		// Opens the panel's menu button first, because the option is then looked up as a link
		// whose text equals it exactly ("link=" locator).
		String locator = getEPFPanelLocator(panelType) + "//div[contains(@class,'mnu')]";
		selenium.click(locator);
		getLogger().output_info("Click menu button in " + panelType + " to trigger the context menu.");
		selenium.click("link=" + option);
		getLogger().output_info("Select " + option + " in context menu._[Action Finished]");
	}
	
	public void waitForLoadingDisappear() {
		// The fixed 1 s sleep comes before the check, so a wait box shown by the preceding action
		// has that long to appear; if none is visible with 'block' by then, the method returns at
		// once. An interruption is printed and ignored.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// When the box is visible, this waits until a box with 'none' in its style exists, bounded
		// by waitForElementPresent's timeout.
		if(selenium.isElementPresent("//div[contains(@class, 'mstrWaitBox') and contains(@style, '${style}')]".replace("${style}", "block"))) {
			waitForElementPresent("//div[contains(@class, 'mstrWaitBox') and contains(@style, '${style}')]"
					.replace("${style}", "none"));
		}
	}

	/**
	 * Polls every 50 ms until the element is present or DefaultSelenium.default_timeout
	 * milliseconds have passed. It returns nothing either way, so callers continue even when the
	 * element never showed.
	 */
	public void waitForElementPresent(String locator) {
		long timeout = DefaultSelenium.default_timeout;
		long start = System.currentTimeMillis();
		while ((start + timeout) > System.currentTimeMillis()
				&& !selenium.isElementPresent(locator)) {
			pause(50);
		}
	}
	
	public void pressEnterKey() {
		// Waits 1 s before the native press; a native key press goes to whatever element has focus
		// rather than to a locator.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// native key code for Enter
		selenium.keyPressNative(Integer.toString(10));
	}
	
	public void pressDeleteKey() {
		// Waits 1 s before the press, like pressEnterKey; the key reaches whatever element has
		// focus.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// native key code for Delete
		selenium.keyPressNative(Integer.toString(127));
	}

	public String transferBlank(String str) {
		// Turns each ordinary space into U+00A0 so XPath text() comparisons can match labels
		// rendered with non-breaking spaces, e.g. "Show Navigation Bar" becomes three words joined
		// by U+00A0.
		return str.replace(" ", "\u00A0");
	}

	public String checkLocatorTransferBlank(String locator, String... params) {
		// Every call costs a 2 s pause before the lookup.
		pause(2000);

		String path = ParameterUtils.parseParameter(locator, params);
		// Only the first form is checked: if it is missing, the space-converted form is returned
		// without checking it again. The params varargs array is modified in place, so an array
		// passed explicitly by the caller comes back converted.
		if (!selenium.isElementPresent(path)) {
			for (int i = 0; i < params.length; ++i) {
				params[i] = transferBlank(params[i]);
			}
			path = ParameterUtils.parseParameter(locator, params);
		}
		return path;
	}
	
	public void dragToObject(String dragLocator, String dragToLocator, float startRelativeX, float startRelativeY, float endRelativeX, float endRelativeY) {
		// The four offsets are appended in brackets to the drag locator; for example
		// "//div[@id='a']" with 0.5, 0.5, 1.0, 0.2 becomes "//div[@id='a'][0.5,0.5,1.0,0.2]".
		selenium.dragAndDropToObject(dragLocator + "[" + startRelativeX + "," + startRelativeY + "," + endRelativeX + "," + endRelativeY + "]", dragToLocator);
		waitForLoadingDisappear();
	}
	
	public void selectInPulldown(String locator, String selectText) {
		selenium.click(locator);
		getLogger().output_info("Click the dropdown selector of data on selector");
		// following:: matches item divs anywhere after the pulldown in document order, and
		// selenium.click acts on the first match; non-breaking spaces are tried when the plain
		// text is absent.
		String item = checkLocatorTransferBlank(locator + "/following::div[contains(@class, 'item') and text()='${text}']", selectText);
		selenium.click(item);
		getLogger().output_info("Select " +  selectText + " in the dropdown selector.");
	}
	
	public void manipCalcu(String firstMetric, String secondMetric, String operator) {
		selectInPulldown("//div[contains(@class,'Calculation-MenuEditor')]/descendant::div[contains(@class, 'mstrmojo-ui-Pulldown-text')]", firstMetric);
		getLogger().output_info("Select the 1st metric.");
		// The second metric pulldown is addressed by position [2] among matching descendants of
		// the calculation editor.
		selectInPulldown("//div[contains(@class,'Calculation-MenuEditor')]/descendant::div[contains(@class, 'mstrmojo-ui-Pulldown-text')][2]", secondMetric);
		getLogger().output_info("Select the 2st metric.");
		String[] operArray = new String[]{"plus", "minus", "multiply", "divide", "percent"};
		// The operator's position in operArray becomes mstridx: "plus" gives 0 and "percent" gives
		// 4. An unlisted operator gives -1, so the locator asks for mstridx='-1'.
		int i = Arrays.asList(operArray).indexOf(operator);
		selenium.click("//div[contains(@class,'Calculation-MenuEditor')]/descendant::"
				+ "input[@mstridx='${i}']".replace("${i}", String.valueOf(i)));
		getLogger().output_info("Select the operation.");
	}
	
	public void createMetricWithFormula(String newMetricName, String formula) {
		// The name is set with type, while the formula goes through typeKeys, which simulates each
		// keystroke into the token input box; Save is then found by its button text.
		selenium.type("//div[contains(@class, 'mstrmojo-MetricIDE')]//input[contains(@class, 'mstrmojo-ME-nameInput')]", newMetricName);
		getLogger().output_info("Input new metric name in textbox");
		selenium.typeKeys("//div[contains(@class, 'mstrmojo-MetricIDE')]//div[contains(@class, 'mstrmojo-TokenInputBox-edit')]", formula);
		getLogger().output_info("Input formula in textbox.");
		selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']".replace("${text}", "Save"));
		getLogger().output_info("Click Save button done.");
		waitForLoadingDisappear();
	}
	
	/**
	 * Select the value in combobox
	 * 
	 * @param locator The root locator of combobox
	 * @param value The value typed into the combobox
	 */
	public void selectWithComboBox(String locator, String value)
	{
		// Appends the editable label to the combobox root; the value is sent, then Enter and a
		// wait for the wait box follow.
		locator = locator + "//" + "div[contains(@class, 'mstrmojo-EditableLabel')]";
		selenium.click(locator);
		selenium.sendKeys(locator, value);
		pressEnterKey();
		waitForLoadingDisappear();
	}
	
	public void setCalendarEditor(String date) {
		// Format: year/month/day[/hour(AM|PM)/minute/second]
		String[] temp = date.split("/");
		// At least three '/' parts are required; when there are more than three, indices 3 to 5
		// are read, so a string with four or five parts throws ArrayIndexOutOfBoundsException.
		String year = temp[0];
		String month = temp[1];
		String day = temp[2];
		
		selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]//span[@class='mstrmojo-Calendar-yearLabel']");
		pause(1500);
		getLogger().output_info("Click Year label to choose year");
		
		String yearLocator = "//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+"//div[contains(@class, 'mstrmojo-Calendar-year') and text()='${Year}']".replace("${Year}", year);
		// No iteration bound: it clicks decrease while the shown year is later than the target and
		// increase otherwise, until the target year's cell appears. For example, shown 2020 with
		// target 2015 gives five decrease clicks if each click moves one year. A non-numeric year
		// throws NumberFormatException.
		while(selenium.isElementPresent(yearLocator)==false){
			int currentYear = Integer.parseInt(selenium.getText("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]//div[@class='mstrmojo-Calendar-year']"));
			if(currentYear>Integer.parseInt(year)){
				selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
						+ "//div[@class='mstrmojo-Calendar-increase']".replace("increase", "decrease"));
				pause(1500);
			}else
			{
				selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]//div[@class='mstrmojo-Calendar-increase']");
				pause(1500);
			}
		}
		selenium.click(yearLocator);
		pause(1500);
		getLogger().output_info("Choose Year done");
		
		selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+ "//span[@class='mstrmojo-Calendar-yearLabel']".replace("yearLabel", "monthLabel"));
		pause(1500);
		getLogger().output_info("Click Month label to choose month");
		String monthLocator = "//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+"//div[contains(@class, 'mstrmojo-Calendar-month') and text()='${Month}']".replace("${Month}", month);
		// Month and day cells are matched by their exact text; for the day, only cells with the
		// 'mstrmojo-Calendar-day-cur' class are searched.
		selenium.click(monthLocator);
		pause(1500);
		getLogger().output_info("Choose Month done");
		
		String dayLocator = "//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+"//div[contains(@class, 'mstrmojo-Calendar-day-cur') and text()='${Day}']".replace("${Day}", day);
		selenium.click(dayLocator);
		pause(1500);
		getLogger().output_info("Choose Day done");

		// The time part is optional; without it the popup receives no OK click and the method ends
		// after the day click and the final wait.
		if(temp.length>3) {
			String hour = temp[3];
			String minute = temp[4];
			String second = temp[5];
			
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//span[@class='mstrmojo-Calendar-yearLabel']".replace("yearLabel", "hourLabel"));
			pause(1500);
			getLogger().output_info("Click Hour label to choose hour");
			
			// A hour such as "10AM" selects "10" in the first hour cell after the AM title; any
			// hour without "AM" is treated as PM, with "PM" removed if present.
			if(hour.contains("AM")) {
				hour = hour.replace("AM", "");
				selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
						+ "//div[@class='mstrmojo-Calendar-hourTitle' and text()='${AM}']".replace("${AM}", "AM")
						+ "/following::div[starts-with(@class, 'mstrmojo-Calendar-hour') and text()='${text}']".replace("${text}", hour));
			} else {
				hour = hour.replace("PM", "");
				selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
						+ "//div[@class='mstrmojo-Calendar-hourTitle' and text()='${AM}']".replace("${AM}", "PM")
						+ "/following::div[starts-with(@class, 'mstrmojo-Calendar-hour') and text()='${text}']".replace("${text}", hour));
			}
			pause(1500);
			getLogger().output_info("Choose Hour done");

			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//span[@class='mstrmojo-Calendar-yearLabel']".replace("yearLabel", "minuteLabel"));
			pause(1500);
			getLogger().output_info("Click Minute label to choose minute");
			// Minute and second cells are searched only inside their own view divs, and no pause
			// follows these two clicks.
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//div[@class='mstrmojo-Calendar-minuteView']//div[starts-with(@class, 'mstrmojo-Calendar-minute') and text()='${text}']".replace("${text}", minute));
			getLogger().output_info("Choose Minute done");
			
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//span[@class='mstrmojo-Calendar-yearLabel']".replace("yearLabel", "secondLabel"));
			pause(1500);
			getLogger().output_info("Click Second label to choose second");
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//div[@class='mstrmojo-Calendar-secondView']//div[starts-with(@class, 'mstrmojo-Calendar-second') and text()='${text}']".replace("${text}", second));
			getLogger().output_info("Choose Second done");
			
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//div[@class='mstrmojo-Calendar-ok' and contains(text(), 'OK')]");
			getLogger().output_info("Click OK button done");
		}
		
		waitForLoadingDisappear();
	}
	
	
	public void numberFormat(JSONObject jsonOb) throws JSONException {
		// currentCategory starts as the category shown in the dialog and may be overwritten by
		// nfCategory and then by shortcut; its final value decides which table negativeFormat
		// uses.
		String currentCategory = selenium.getText("//div[contains(@class, 'nf-category')]//div[@class='mstrmojo-ui-Pulldown-text']");
			
		if (jsonOb.has("nfCategory")) {
			currentCategory = jsonOb.getString("nfCategory");
			selenium.click("//div[contains(@class, 'nf-category')]"
				+ "//div[contains(@class, 'item') and text()='${text}']".replace("${text}", currentCategory));
		}
		
		// Keys are applied in this fixed code order, whatever their order in the JSON.
		if (jsonOb.has("shortcut")) {
			String shortIcon = jsonOb.getString("shortcut");
			String index = "";
			// currency, percentage and fixed map to shortcut divs 1 to 3. Any other value leaves
			// index empty, producing ".../div[]", and keeps the category unchanged.
			switch (shortIcon){
			case "currency":
				index = "1";
				currentCategory = "Currency";
				break;
			case "percentage":
				index = "2";
				currentCategory = "Percentage";
				break;
			case "fixed":
				index = "3";
				currentCategory = "Fixed";
				break;
			}
			selenium.click("//div[contains(@class, 'nf-shortcut')]"
					+ "/div[$(index)]".replace("$(index)", index));
		}

		if (jsonOb.has("dateFormat")) {
			selenium.click("//div[@class='nf-buttons']/div[1]//div[@idx='${idx}']".replace("${idx}", jsonOb.getString("dateFormat")));
		}

		if (jsonOb.has("timeFormat")) {
			selenium.click("//div[@class='nf-buttons']/div[2]//div[@idx='${idx}']".replace("${idx}", jsonOb.getString("timeFormat")));
		}

		if (jsonOb.has("fractionFormat")) {
			selenium.click("//div[@class='nf-buttons']/div[3]//div[@idx='${idx}']".replace("${idx}", jsonOb.getString("fractionFormat")));
		}
		
		if (jsonOb.has("symbol")) {
			selenium.type("//div[@class='nf-buttons']/table[2]//input", jsonOb.getString("symbol"));
		}
		
		if (jsonOb.has("symbolPosition")) {
			selenium.click("//div[@class='nf-buttons']"
					+ "//div[contains(@class,'mstrmojo-ui-Pulldown')]//div[text()='${option}']".replace("${option}", jsonOb.getString("symbolPosition")));
		}
		
		// The value of separator is never read; its presence alone triggers one click on the
		// input.
		if (jsonOb.has("separator")) {
			selenium.click("//div[@class='nf-buttons']/span/input");
		}

		if (jsonOb.has("sample")) {
			selenium.type("//div[@class='nf-buttons']/input",jsonOb.getString("sample"));
		}
		
		if (jsonOb.has("negativeFormat")) {
			String negativeFormat = jsonOb.getString("negativeFormat");
			// Fixed uses table[1], Currency table[3], and any other category falls through to
			// table[4].
			if (currentCategory.equals("Fixed")) {
				selenium.click("//div[@class='nf-buttons']/table[1]"
						+ "//div[contains(@class,'nf-NegativePullDown')]//div[@idx='${idx}']".replace("${idx}", negativeFormat));
			} else if (currentCategory.equals("Currency")) {
				selenium.click("//div[@class='nf-buttons']/table[3]"
						+ "//div[contains(@class,'nf-NegativePullDown')]//div[@idx='${idx}']".replace("${idx}", negativeFormat));
			} else {
				// "Percentage"
				selenium.click("//div[@class='nf-buttons']/table[4]"
						+ "//div[contains(@class,'nf-NegativePullDown')]//div[@idx='${idx}']".replace("${idx}", negativeFormat));
			}
		}
		
		if (jsonOb.has("decimal")) {
			// The value is read as a string and parsed, so a non-numeric string throws
			// NumberFormatException before any click.
			int decimalCount = Integer.parseInt(jsonOb.getString("decimal"));
			changeDecimal("//div[contains(@class, 'nf-shortcut')]", decimalCount);
		}
		
		// OK is clicked even when no key was present, so an empty JSON object just confirms the
		// dialog.
		selenium.click("//div[@class='me-buttons']//div[text()='OK']");
		waitForLoadingDisappear();
		getLogger().output_info("Set Number Format, done.");
	}
	
	public String getVizLocator(String vizName) {
		// Finds the title text inside the visible document panel, climbs to its titlebar and
		// returns the titlebar's parent, the visualization container.
		String chartLocator = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
				.replace("${name}", vizName);
		// if not found, retry with blanks replaced by non-breaking spaces
		if (!selenium.isElementPresent(chartLocator)) {
			// The converted locator is returned without being checked again.
			vizName = transferBlank(vizName);
			chartLocator = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
				.replace("${name}", vizName);
		}
		return chartLocator;
	}
	
	private void changeDecimal(String paramLocator, int decimalCount) {
		// A positive count clicks the 'left' button and any other count the 'right' one; for
		// example, 2 gives two left clicks, -3 gives three right clicks and 0 gives no clicks.
		String decimalLocator = (decimalCount>0)?
				(paramLocator + "//div[contains(@class,'nf-MoveDecimalPoint left')]"):
				(paramLocator + "//div[contains(@class,'nf-MoveDecimalPoint right')]");
		decimalCount = Math.abs(decimalCount);
		for(int i=0; i<decimalCount; ++i) {
			selenium.click(decimalLocator);
		}
	}

	private String getEPFPanelLocator(String panelType) {
		String locator = "";
		// Matching ignores case; any other value, including null, maps to the filter stack.
		if ("Properties".equalsIgnoreCase(panelType)) {
			locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]";
		} else if ("Editor".equalsIgnoreCase(panelType)) {
			locator = "//div[contains(@class, 'mstrmojo-VIVizEditor')]";
		} else {
			locator = "//div[contains(@class, 'mstrmojo-VIFilterStack')]";
		}
		return locator;
	}
	
	public String selectObject(String obPath)
	{
		String[] path = obPath.split("\\\\");
		String locator = "";
		//Click the first level on the left
		String folder = path[0];
		String folderEle = "//div[@class='mstrmojo-DropDownButton-iconNode mstrmojo-FormatEditor-DropDownButton-iconNode' and text()='${text}']";
		// The tree node for the first segment is skipped when the dropdown already shows that
		// folder, or shows "Shared Metrics" when the segment is "Metrics".
		if(("Metrics".equals(folder) && selenium.isElementPresent(ParameterUtils.parseParameter(folderEle, "Shared Metrics")))
				|| selenium.isElementPresent(ParameterUtils.parseParameter(folderEle, folder))) {
			// Do nothing
		} else {
			selenium.click(ParameterUtils.parseParameter("//span[@class='mstrmojo-TreeNode-text ' and text()='${text}']", path[0]));
		}

		
		// Each later segment is waited for and clicked inside the topmost visible modal editor's
		// booklet page; a path with one segment skips this loop.
		for(int i=1;i<path.length;++i)
		{
			locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]" + "//div[@class='mstrmojo-BookletPage']//div[text()='${name}']".replace("${name}",  path[i]);
			waitForElementPresent(locator);
			selenium.click(locator);
			getLogger().output_info("Open " + path[i] + " done");
		}
		waitForLoadingDisappear();
		// Returns the last segment, e.g. "Metrics\Profit" returns "Profit".
		return path[path.length-1];
	}
	
	@Action
	public void logoutForVI() {
		// The navigation bar is revealed by clicking the icon that follows its label, with
		// non-breaking spaces tried when the plain label is missing.
		selenium.click(checkLocatorTransferBlank("//span[text()='${text}']",
				"Show Navigation Bar")
				+ "/following::div[@class='icn']");
		logger.output_info("Click Show Navigation Bar button.");

		selenium.click(Locator.id("mstrPathAccount"));
		selenium.click(Locator.link("Logout"));
		logger.output_info("Click logout button.");

		pause(3000);

		// A SeleniumException from the Don't Save check or click is swallowed, so logout continues
		// to the final button either way.
		try {
			if (selenium.isElementPresent(Locator.text("div", "Don't Save"))) {
				selenium.click(Locator.text("div", "Don't Save"));
				logger.output_info("If save message pops up, select Don't Save.");
			}
		} catch (SeleniumException e) {
		}

		selenium.click(Locator.button("logoutbean_LogoutStyle[.]", ""));
		logger.output_info("Click Continue_[Action Finished].");
	}

	@Action
	public void selectContextMenu(String menuPath) {
		String[] path = menuPath.split("\\\\");
		// Segment i is looked up in a popup chosen by position [i]. That position counts matching
		// divs under the same parent, not across the whole page. Each segment also costs
		// checkLocatorTransferBlank's 2 s pause, and its fallback check looks only at the inner
		// text locator anywhere on the page.
		for (int i = 1; i <= path.length; ++i) {
			String element = "//div[contains(@class, 'mstrmojo-popup-widget-hosted')][" + i + "]"
					+ checkLocatorTransferBlank("//div[text()='${text}']", path[i - 1]);
			selenium.click(element);
		}

		logger.output_info("Click context menu with the path " + menuPath + ".");
	}
}
