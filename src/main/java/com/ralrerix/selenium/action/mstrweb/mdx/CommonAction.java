/*
 * Browser actions for a web analytics UI, each driving the page through the selenium object with
 * XPath or CSS locators. They open a folder path, take screenshots of panels, rename panels, pick
 * pulldown items and calendar dates, fill a number-format dialog, and pick objects from a tree.
 * Most actions end by calling waitForLoadingDisappear, which pauses and then waits for the wait
 * box to hide. Helpers such as checkLocatorTransferBlank and getVizLocator first try a label as
 * given, then retry with non-breaking spaces. None of the polling loops throws when it times out;
 * they stop waiting and let the next step run.
 */
package com.ralrerix.selenium.action.mstrweb.mdx;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;
import com.thoughtworks.selenium.DefaultSelenium;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAction extends MSTRWeb {

	/**
	 * One instance is cached and shared across calls; getInstance replaces it only when the
	 * WebTest it is given is not equal to the cached one's.
	 */
	private static CommonAction commonInstance = null;
	WebTest webTest;

	public CommonAction(WebTest webTest) {
		super(webTest);
		this.webTest = webTest;
	}

	public static CommonAction getInstance(WebTest webTest) {
		if (commonInstance == null || (!webTest.equals(commonInstance.webTest))) {
			commonInstance = new CommonAction(webTest);
		}
		return commonInstance;
	}

	@Action
	public void browseAndOpen(String viPath) {

		int count = 0;
		// Waits for a span whose id contains tbBack, so the page has loaded before any license
		// dialog is checked.
		MDXUtils.waitForXpathAppear(selenium,
				"//span[contains(@id,'${text}')]".replace("${text}", "tbBack"),
				20);
		// Dismisses the license button bar if it is present; the second check matches only a bar
		// whose style mentions display, in case a second dialog appears after the first is closed.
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
		// Backslashes are turned into slashes before splitting, so "Shared Reports\Sales/Q1"
		// becomes three link texts, clicked in order.
		String[] directories = viPath.replace("\\", "/").split("/");
		for (int i = 0; i < directories.length; i++) {
			selenium.click("//a[contains(text(),'${change}')]".replace(
					"${change}", directories[i]));
			getLogger().output_info("Open " + directories[i]);
			pause(5000);
			// Between segments it polls every 5 s for the next segment's link, at most 11 times
			// after the 5 s pause that follows the click, then goes on even if the link never
			// appeared.
			if (i < directories.length - 1) {
				count = 0;
				while (true) {
					if (selenium
							.isElementPresent("//a[contains(text(),'${change}')]"
									.replace("${change}", directories[i + 1]))) {
						break;
					}
					pause(5000);

					if (++count > 10) {
						break;
					}
				}
			} else {
				// After the last segment the opened object counts as loaded when a File menu span
				// or a Report Home or Document Home label shows; it gives up after 61 polls of 5
				// s.
				count = 0;
				while (true) {
					if (selenium.isElementPresent("//span[text()='${text}']"
							.replace("${text}", "File"))
							|| selenium.isElementPresent("//div[contains(text(),'${text}')]"
									.replace("${text}", "Report Home"))
							|| selenium.isElementPresent("//div[contains(text(),'${text}')]"
									.replace("${text}", "Document Home"))) {
						break;
					}
					pause(5000);

					if (++count > 60) {
						break;
					}
				}

			}
		}
	}

	@Action
	public void takePicOfPage(String picName) {
		// The second argument is passed as an empty string, so no extra capture options are given.
		selenium.captureEntirePageScreenshot(picName, "");
	}

	@Action
	public void takePicOfVIPanel(String picName) {
		selenium.captureElementScreenshot(
				"css=div.mstrmojo-VIVizPanel-content", picName);
	}

	@Action
	public void takePicOfEPFAndVIPanel(String picName) {
		selenium.captureElementScreenshot(
				"//div[@class='mstrmojo-VIDocLayoutViewer ']", picName);
	}

	@Action
	public void takePicOfEPFPanel(String picName) {
		selenium.captureElementScreenshot(
				"css=div.mstrmojo-VIBoxPanelContainer", picName);
	}

	@Action
	public void takePicOfDatasetPanel(String picName) {
		selenium.captureElementScreenshot(
				"css=div.mstrmojo-VIDatasetObjects", picName);
	}

	@Action
	public void takePicOfEditor(String picName) {
		// Captures only the last modal editor in the body that is not hidden, which is the topmost
		// one when editors are stacked.
		selenium.captureElementScreenshot(
				"//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]",
				picName);
	}

	@Action
	public void waitForVIOpen() {
		// Polls for the File menu label every 5 s and stops after 61 tries whether or not it
		// showed up.
		int count = 0;
		while (true) {

			if (selenium
					.isElementPresent("//div[@class='text' and text()='${name}']"
							.replace("${name}", "File"))) {
				break;
			}
			pause(5000);

			if (++count > 60) {
				break;
			}
		}

	}

	@Action
	public void getObjectListinDatasetPanel(String objName) {
		// Stores the whole text of the dataset panel in the comparator under objName, for a later
		// comparison.
		getComparator().addData(objName,
				selenium.getText("css=div.mstrmojo-VIDatasetObjects"));
	}

	@Action
	public void epfRenameByDoubleClick(String panelType, String name) {
		String locator = getEPFPanelLocator(panelType)
				+ "//div[contains(@class, 'mstrmojo-EditableLabel')]";
		selenium.doubleClick(locator);
		getLogger().output_info("Double click the " + panelType + " editor.");
		// An empty name clears the label with the Delete key instead of typing nothing.
		if ("".equals(name)) {
			pressDeleteKey();
		} else {
			selenium.sendKeys(locator, name);
		}
		pressEnterKey();
		getLogger().output_info("Input the new name._[Action Finished]");
		waitForLoadingDisappear();
	}

	@Action
	public void epRenameByContextMenu(String panelType, String name) {
		String locator = getEPFPanelLocator(panelType)
				+ "//div[contains(@class, 'mstrmojo-EditableLabel')]";
		// Rename is chosen from the panel's context menu, and the same label is then edited as in
		// epfRenameByDoubleClick.
		epClickContextMenu(panelType, "Rename");
		if ("".equals(name)) {
			pressDeleteKey();
		} else {
			selenium.sendKeys(locator, name);
		}
		pressEnterKey();
		getLogger().output_info("Input the new name._[Action Finished]");
		waitForLoadingDisappear();
	}

	@Action
	public void epClickContextMenu(String panelType, String option) {
		// Clicks the panel's menu button, then the context-menu link whose text is exactly option.
		String locator = getEPFPanelLocator(panelType)
				+ "//div[contains(@class,'mnu')]";
		selenium.click(locator);
		getLogger().output_info(
				"Click menu button in " + panelType + " to trigger the context menu.");
		selenium.click("link=" + option);
		getLogger().output_info(
				"Select " + option + " in context menu._[Action Finished]");
	}

	public void waitForLoadingDisappear() {
		try {
			// The 1 s sleep gives the wait box time to appear before it is checked; if it is not
			// showing by then, the method returns at once.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (selenium
				.isElementPresent("//div[contains(@class, 'mstrWaitBox') and contains(@style, '${style}')]"
						.replace("${style}", "block"))) {
			// Waits up to the default timeout for the wait box's style to contain none; it returns
			// silently if that never happens.
			waitForElementPresent("//div[contains(@class, 'mstrWaitBox') and contains(@style, '${style}')]"
					.replace("${style}", "none"));
		}
	}

	public void waitForElementPresent(String locator) {
		// The timeout is compared with System.currentTimeMillis, so it is read as milliseconds;
		// the locator is polled every 50 ms.
		long timeout = DefaultSelenium.default_timeout;
		long start;
		start = System.currentTimeMillis();
		while ((start + timeout) > System.currentTimeMillis()
				&& !selenium.isElementPresent(locator)) {
			pause(50);
		}
	}

	public void pressEnterKey() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Key code 10 is the Java AWT code for Enter; the 1 s sleep lets the field settle before
		// the native key press.
		selenium.keyPressNative(Integer.toString(10));
	}

	public void pressDeleteKey() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Key code 127 is the Java AWT code for Delete.
		selenium.keyPressNative(Integer.toString(127));
	}

	public String transferBlank(String str) {
		// Replaces each plain space with U+00A0, so text() matches can find labels shown with
		// non-breaking spaces.
		return str.replace(" ", "\u00a0");
	}

	/**
	 * After a 2 s pause it fills locator from params; if nothing matches, it rewrites params in
	 * place with non-breaking spaces and returns that locator without checking it. The caller's
	 * array is changed too.
	 */
	public String checkLocatorTransferBlank(String locator, String... params) {
		pause(2000);
		String path = ParameterUtils.parseParameter(locator, params);
		if (!selenium.isElementPresent(path)) {
			for (int i = 0; i < params.length; i++) {
				params[i] = transferBlank(params[i]);
			}
			path = ParameterUtils.parseParameter(locator, params);
		}
		return path;
	}

	/**
	 * 
	 * @param dragLocator
	 * @param dragToLocator
	 * @param startRelativeX
	 *            The relative X position to dragged element width
	 * @param startRelativeY
	 *            The relative Y position to dragged element height
	 * @param endRelativeX
	 *            The relative X position to dragged element width
	 * @param endRelativeY
	 *            The relative Y position to dragged element height
	 */
	public void dragToObject(String dragLocator, String dragToLocator,
			float startRelativeX, float startRelativeY, float endRelativeX,
			float endRelativeY) {
		// The four relative positions are added to the drag locator as a suffix, so
		// "//div[@id='a']" with 0.5, 0.5, 0.1, 0.9 becomes "//div[@id='a'][0.5,0.5,0.1,0.9]".
		selenium.dragAndDropToObject(dragLocator + "[" + startRelativeX + ","
				+ startRelativeY + "," + endRelativeX + "," + endRelativeY
				+ "]", dragToLocator);
		waitForLoadingDisappear();
	}

	public void selectInPulldown(String locator, String selectText) {
		selenium.click(locator);
		getLogger().output_info("Click the dropdown selector of data on selector");
		// The item is looked up after the pulldown in document order, so the list the click just
		// opened is searched.
		String item = checkLocatorTransferBlank(locator
				+ "/following::div[contains(@class, 'item') and text()='${text}']",
				selectText);
		selenium.click(item);
		getLogger().output_info("Select " + selectText + " in the dropdown selector.");
	}

	public void manipCalcu(String firstMetric, String secondMetric, String operator) {
		selectInPulldown(
				"//div[contains(@class,'Calculation-MenuEditor')]/descendant::div[contains(@class, 'mstrmojo-ui-Pulldown-text')]",
				firstMetric);
		getLogger().output_info("Select the 1st metric.");
		selectInPulldown(
				"//div[contains(@class,'Calculation-MenuEditor')]/descendant::div[contains(@class, 'mstrmojo-ui-Pulldown-text')][2]",
				secondMetric);
		getLogger().output_info("Select the 2st metric.");
		// The operator's position in this array is the button's mstridx; "multiply" gives 2, and
		// an unknown operator gives -1.
		String[] operArray = { "plus", "minus", "multiply", "divide", "percent" };
		int i = Arrays.asList(operArray).indexOf(operator);
		selenium.click("//div[contains(@class,'Calculation-MenuEditor')]/descendant::"
				+ "input[@mstridx='${i}']".replace("${i}", String.valueOf(i)));
		getLogger().output_info("Select the operation.");
	}

	public void createMetricWithFormula(String newMetricName, String formula) {
		selenium.type(
				"//div[contains(@class, 'mstrmojo-MetricIDE')]//input[contains(@class, 'mstrmojo-ME-nameInput')]",
				newMetricName);
		getLogger().output_info("Input new metric name in textbox");
		// typeKeys sends the formula one keystroke at a time into the token box, unlike the single
		// type call used for the name.
		selenium.typeKeys(
				"//div[contains(@class, 'mstrmojo-MetricIDE')]//div[contains(@class, 'mstrmojo-TokenInputBox-edit')]",
				formula);
		getLogger().output_info("Input formula in textbox.");
		selenium.click("//div[contains(@class,'mstrmojo-Button-text') and text()='${text}']"
				.replace("${text}", "Save"));
		getLogger().output_info("Click Save button done.");
		waitForLoadingDisappear();
	}

	public void selectWithComboBox(String locator, String value) {
		// The editable label inside the combo box is clicked, typed into and confirmed with Enter.
		locator += "//" + "div[contains(@class, 'mstrmojo-EditableLabel')]";
		selenium.click(locator);
		selenium.sendKeys(locator, value);
		pressEnterKey();
		waitForLoadingDisappear();
	}

	public void setCalendarEditor(String date) {
		// date is split on "/" into year, month, day and, optionally, hour, minute and second,
		// each matched against cell text; "2014/5/12/9AM/15/30" picks year 2014, month "5", day
		// "12", 9 in the AM block, minute 15 and second 30.
		String[] temp = date.split("/");
		String year = temp[0];
		String month = temp[1];
		String day = temp[2];
		selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+ "//span[@class='mstrmojo-Calendar-yearLabel']");
		pause(1500);
		getLogger().output_info("Click Year label to choose year");
		String yearLocator = "//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+ "//div[contains(@class, 'mstrmojo-Calendar-year') and text()='${Year}']"
						.replace("${Year}", year);
		while (!selenium.isElementPresent(yearLocator)) {
			// Page the year chooser toward the target year until it is shown.
			int currentYear = Integer
					.parseInt(selenium.getText("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
							+ "//div[@class='mstrmojo-Calendar-year']"));
			// The year shown is compared with the target: a later year clicks the decrease arrow
			// (built by renaming increase), otherwise increase. This loop has no try limit.
			if (currentYear > Integer.parseInt(year)) {
				selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
						+ "//div[@class='mstrmojo-Calendar-increase']".replace(
								"increase", "decrease"));
				pause(1500);
			} else {
				selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
						+ "//div[@class='mstrmojo-Calendar-increase']");
				pause(1500);
			}
		}
		selenium.click(yearLocator);
		pause(1500);
		getLogger().output_info("Choose Year done");
		// The month label locator is built by renaming yearLabel in the year label locator; hour,
		// minute and second labels below are built the same way.
		selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+ "//span[@class='mstrmojo-Calendar-yearLabel']".replace(
						"yearLabel", "monthLabel"));
		pause(1500);
		getLogger().output_info("Click Month label to choose month");
		String monthLocator = "//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+ "//div[contains(@class, 'mstrmojo-Calendar-month') and text()='${Month}']"
						.replace("${Month}", month);
		selenium.click(monthLocator);
		pause(1500);
		getLogger().output_info("Choose Month done");
		// Only cells with the day-cur class are matched, so the day is picked from the current
		// month's grid.
		String dayLocator = "//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
				+ "//div[contains(@class, 'mstrmojo-Calendar-day-cur') and text()='${Day}']"
						.replace("${Day}", day);
		selenium.click(dayLocator);
		pause(1500);
		getLogger().output_info("Choose Day done");
		// More than three parts means all six are read; four or five parts fail with an index
		// exception.
		if (temp.length > 3) {
			String hour = temp[3];
			String minute = temp[4];
			String second = temp[5];
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//span[@class='mstrmojo-Calendar-yearLabel']".replace(
							"yearLabel", "hourLabel"));
			pause(1500);
			getLogger().output_info("Click Hour label to choose hour");

			// An hour with an AM suffix is picked under the AM title; any other hour has PM
			// removed and is picked under the PM title.
			if (hour.contains("AM")) {
				hour = hour.replace("AM", "");
				selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
						+ "//div[@class='mstrmojo-Calendar-hourTitle' and text()='${AM}']"
								.replace("${AM}", "AM")
						+ "/following::div[starts-with(@class, 'mstrmojo-Calendar-hour') and text()='${text}']"
								.replace("${text}", hour));
			} else {
				hour = hour.replace("PM", "");
				selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
						+ "//div[@class='mstrmojo-Calendar-hourTitle' and text()='${AM}']"
								.replace("${AM}", "PM")
						+ "/following::div[starts-with(@class, 'mstrmojo-Calendar-hour') and text()='${text}']"
								.replace("${text}", hour));
			}
			pause(1500);
			getLogger().output_info("Choose Hour done");
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//span[@class='mstrmojo-Calendar-yearLabel']".replace(
							"yearLabel", "minuteLabel"));
			pause(1500);
			getLogger().output_info("Click Minute label to choose minute");
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//div[@class='mstrmojo-Calendar-minuteView']//div[starts-with(@class, 'mstrmojo-Calendar-minute') and text()='${text}']"
							.replace("${text}", minute));
			getLogger().output_info("Choose Minute done");
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//span[@class='mstrmojo-Calendar-yearLabel']".replace(
							"yearLabel", "secondLabel"));
			pause(1500);
			getLogger().output_info("Click Second label to choose second");
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//div[@class='mstrmojo-Calendar-secondView']//div[starts-with(@class, 'mstrmojo-Calendar-second') and text()='${text}']"
							.replace("${text}", second));
			getLogger().output_info("Choose Second done");
			selenium.click("//div[contains(@class, 'mstrmojo-Popup mstrmojo-DateTextBox-calendar') and contains(@style, 'block')]"
					+ "//div[@class='mstrmojo-Calendar-ok' and contains(text(), 'OK')]");
			getLogger().output_info("Click OK button done");

		}
		waitForLoadingDisappear();
	}

	public void numberFormat(JSONObject jsonOb) throws JSONException {
		// The category starts as the one shown in the dialog. nfCategory or shortcut can replace
		// it, and it later decides which table holds the negative-format pulldown.
		String currentCategory = selenium.getText("//div[contains(@class, 'nf-category')]//div[@class='mstrmojo-ui-Pulldown-text']");
		
		if (jsonOb.has("nfCategory")) {
			currentCategory = jsonOb.getString("nfCategory");
			selenium.click("//div[contains(@class, 'nf-category')]"
					+ "//div[contains(@class, 'item') and text()='${text}']"
							.replace("${text}", currentCategory));
		}

		if (jsonOb.has("shortcut")) {
			String shortIcon = jsonOb.getString("shortcut");

			String index = "";
			// The shortcut maps to buttons 1 to 3 and also sets the category those buttons apply.
			switch (shortIcon) {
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

		// The date, time and fraction formats are the first, second and third button groups, each
		// chosen by its idx attribute.
		if (jsonOb.has("dateFormat")) {
			selenium.click("//div[@class='nf-buttons']/div[1]//div[@idx='${idx}']"
					.replace("${idx}",
							jsonOb.getString("dateFormat")));
		}

		if (jsonOb.has("timeFormat")) {
			selenium.click("//div[@class='nf-buttons']/div[2]//div[@idx='${idx}']"
					.replace("${idx}",
							jsonOb.getString("timeFormat")));
		}

		if (jsonOb.has("fractionFormat")) {
			selenium.click("//div[@class='nf-buttons']/div[3]//div[@idx='${idx}']"
					.replace("${idx}",
							jsonOb.getString("fractionFormat")));
		}

		if (jsonOb.has("symbol")) {
			selenium.type("//div[@class='nf-buttons']/table[2]//input",
					jsonOb.getString("symbol"));
		}
		
		if (jsonOb.has("symbolPosition")) {
			selenium.click("//div[@class='nf-buttons']" +
					"//div[contains(@class,'mstrmojo-ui-Pulldown')]//div[text()='${option}']".replace("${option}", jsonOb.getString("symbolPosition")));
		}

		if (jsonOb.has("separator")) {
			selenium.click("//div[@class='nf-buttons']/span/input");
		}

		if (jsonOb.has("sample")) {
			selenium.type("//div[@class='nf-buttons']/input",
					jsonOb.getString("sample"));
		}

		if (jsonOb.has("negativeFormat")) {
			String negativeFormat = jsonOb.getString("negativeFormat");
			// Fixed uses table 1 and Currency table 3; any other category, including one read from
			// the page, uses table 4.
			if (currentCategory.equals("Fixed")) {
				selenium.click("//div[@class='nf-buttons']/table[1]"
						+ "//div[contains(@class,'nf-NegativePullDown')]//div[@idx='${idx}']"
								.replace("${idx}", negativeFormat));
			} else if (currentCategory.equals("Currency")) {
				selenium.click("//div[@class='nf-buttons']/table[3]"
						+ "//div[contains(@class,'nf-NegativePullDown')]//div[@idx='${idx}']"
								.replace("${idx}", negativeFormat));
			} else {
				selenium.click("//div[@class='nf-buttons']/table[4]"
						+ "//div[contains(@class,'nf-NegativePullDown')]//div[@idx='${idx}']"
								.replace("${idx}", negativeFormat));
			}
		}

		// The decimal value is a signed count of clicks; see changeDecimal.
		if (jsonOb.has("decimal")) {
			int decimalCount = Integer
					.parseInt(jsonOb.getString("decimal"));
			changeDecimal("//div[contains(@class, 'nf-shortcut')]", decimalCount);
		}

		// The dialog is confirmed only after all keys present have been applied, in this fixed
		// order whatever the JSON order.
		selenium.click("//div[@class='me-buttons']//div[text()='OK']");

		waitForLoadingDisappear();
		getLogger().output_info("Set Number Format, done.");
	}

	public String getVizLocator(String vizName) {
		String chartLocator = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
				.replace("${name}", vizName);
		// If the title does not match as given, the locator is rebuilt with non-breaking spaces
		// and returned without checking it.
		if (!selenium.isElementPresent(chartLocator)) {
			vizName = transferBlank(vizName);
			chartLocator = "//div[contains(@class,'mstrmojo-DocPanel mstrmojo-VIDocRelativePanel') and contains(@style,'block')]//div[text()='${name}']//ancestor::div[@class='mstrmojo-UnitContainer-titlebar']/.."
					.replace("${name}", vizName);
		}
		return chartLocator;
	}

	private void changeDecimal(String paramLocator, int decimalCount) {
		// A positive count clicks the left move-decimal button, a zero or negative count the right
		// one; -2 gives two clicks right and 0 none.
		String decimalLocator = (decimalCount > 0) ? paramLocator
				+ "//div[contains(@class,'nf-MoveDecimalPoint left')]"
				: paramLocator
						+ "//div[contains(@class,'nf-MoveDecimalPoint right')]";
		decimalCount = Math.abs(decimalCount);
		for (int i = 0; i < decimalCount; i++) {
			selenium.click(decimalLocator);
		}
	}

	private String getEPFPanelLocator(String panelType) {
		String locator = "";
		// Properties and Editor match case-insensitively; any other value, null included, gives
		// the filter stack.
		if ("Properties".equalsIgnoreCase(panelType)) {
			locator = "//div[contains(@class, 'mstrmojo-vi-PropEditor')]";
		} else if ("Editor".equalsIgnoreCase(panelType)) {
			locator = "//div[contains(@class, 'mstrmojo-VIVizEditor')]";
		} else {
			locator = "//div[contains(@class, 'mstrmojo-VIFilterStack')]";
		}
		return locator;
	}

	public String selectObject(String obPath) {
		// Splits on a single backslash; "Metrics\Profit" gives tree folder "Metrics", then
		// "Profit" is clicked in the modal editor, and "Profit" is returned.
		String[] path = obPath.split("\\\\");
		String locator = "";
		String folder = path[0];
		String folderEle = "//div[@class='mstrmojo-DropDownButton-iconNode mstrmojo-FormatEditor-DropDownButton-iconNode' and text()='${text}']";
		// For Metrics, nothing is clicked when a Shared Metrics header already shows; otherwise
		// the tree node is clicked only when the folder's own header is not shown.
		if ("Metrics".equals(folder)
				&& selenium.isElementPresent(ParameterUtils.parseParameter(folderEle, "Shared Metrics"))) {
		} else {
			if (!selenium.isElementPresent(ParameterUtils.parseParameter(folderEle, folder))) {
				selenium.click(ParameterUtils.parseParameter("//span[@class='mstrmojo-TreeNode-text ' and text()='${text}']", path[0]));
			}
		}
	
		for (int i = 1; i < path.length; i++) {
			locator = "//body/descendant::div[contains(@class, 'mstrmojo-Editor') and contains(@class, 'modal') and not(contains(@style, 'display: none'))][last()]"
					+ "//div[@class='mstrmojo-BookletPage']//div[text()='${name}']".replace(
							"${name}", path[i]);

			// Each step waits up to the default timeout, then clicks even if the item has not
			// appeared.
			waitForElementPresent(locator);
			selenium.click(locator);
			getLogger().output_info("Open " + path[i] + " done");
		}
		waitForLoadingDisappear();
		return path[path.length - 1];
	}

}
