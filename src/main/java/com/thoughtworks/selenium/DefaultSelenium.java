package com.thoughtworks.selenium;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The project's Selenium client: implements {@link Selenium} against a Selenium RC server (or the
 * WebDriver-backed command processor) by sending each command by name with its arguments through
 * a {@link CommandProcessor} and reading the typed result. Every command is logged through
 * {@link SeleniumLogger}.
 */
public class DefaultSelenium implements Selenium {

	/**
	 * The default timeout of a command, in milliseconds.
	 */
	public static int default_timeout = 30000;

	protected CommandProcessor commandProcessor;

	private String strBrowserStartCommand = "";

	public DefaultSelenium(String serverHost, int serverPort, String browserStartCommand, String browserURL) {
		this(new HttpCommandProcessor(serverHost, serverPort, browserStartCommand, browserURL));
		this.strBrowserStartCommand = browserStartCommand;
	}

	public DefaultSelenium(CommandProcessor processor) {
		this.commandProcessor = processor;
	}

	protected String doCmd(String commandName, String[] args) {
		SeleniumLogger.log(commandName, args);
		return commandProcessor.doCommand(commandName, args);
	}

	protected String getString(String commandName, String[] args) {
		SeleniumLogger.log(commandName, args);
		return commandProcessor.getString(commandName, args);
	}

	protected boolean getBoolean(String commandName, String[] args) {
		SeleniumLogger.log(commandName, args);
		return commandProcessor.getBoolean(commandName, args);
	}

	protected String[] getStringArray(String commandName, String[] args) {
		SeleniumLogger.log(commandName, args);
		return commandProcessor.getStringArray(commandName, args);
	}

	protected Number getNumber(String commandName, String[] args) {
		SeleniumLogger.log(commandName, args);
		return commandProcessor.getNumber(commandName, args);
	}

	/**
	 * The browser type of the start command without its "*" and launcher path: "*googlechrome
	 * /usr/bin/chromium" gives "googlechrome".
	 */
	public String getBrowserType() {
		return strBrowserStartCommand.replaceFirst("^\\*", "").trim().split("\\s+")[0];
	}

	/**
	 * Brings the browser window to the front before native input.
	 */
	protected void activateWindow() {
		windowFocus();
	}

	/**
	 * Resizes the browser window whose title is given; the window under test is the one the
	 * session drives, so its title is only reported.
	 */
	public void resizeChromeWindowTo(String title, String width, String height) {
		getEval("window.resizeTo(" + width + "," + height + ");window.moveTo(0,0);");
	}

	public void setExtensionJs(String extensionJs) {
		commandProcessor.setExtensionJs(extensionJs);
	}

	public void start() {
		commandProcessor.start();
	}

	public void start(String optionsString) {
		commandProcessor.start(optionsString);
	}

	public void start(Object optionsObject) {
		commandProcessor.start(optionsObject);
	}

	public void stop() {
		commandProcessor.stop();
	}

	public void showContextualBanner() {
	}

	public void showContextualBanner(String className, String alertText) {
	}

	/**
	 * "${name}" gives the stored variable's value and "javascript{...}" the script's value; other
	 * text comes back unchanged without asking the browser.
	 */
	public String preprocessParameter(String param) {
		if (param == null || param.indexOf('{') < 0) {
			return param;
		}
		Matcher mthScript = Pattern.compile("^javascript\\{((.|\\n)*)\\}$").matcher(param);
		if (mthScript.find()) {
			return commandProcessor.getString("getEval", new String[] {mthScript.group(1)});
		}
		Matcher mthVar = Pattern.compile("\\$\\{(\\w+)\\}").matcher(param);
		StringBuffer sb = new StringBuffer();
		while (mthVar.find()) {
			String strValue = commandProcessor.getString("getEval", new String[] {"storedVars['" + mthVar.group(1) + "']"});
			mthVar.appendReplacement(sb, Matcher.quoteReplacement(strValue));
		}
		mthVar.appendTail(sb);
		return sb.toString();
	}

	public String doCommand(String commandName, String[] args) {
		return doCmd(commandName, args);
	}

	/**
	 * Data comparison is done by the test that owns this session (SeleniumForWebTest).
	 */
	public void addStringForComparison(String id, String text) {
	}

	public void startLog(String logFileName, String levelsForDump) {
		SeleniumLogger.setFormat(levelsForDump);
		SeleniumLogger.setDateStringNeeded(levelsForDump);
		SeleniumLogger.setFile(logFileName);
		SeleniumLogger.start();
		SeleniumLogger.log("startLog", logFileName, levelsForDump);
	}

	public void log(String message) {
		SeleniumLogger.append(message);
	}

	public void endLog() {
		SeleniumLogger.log("endLog");
		SeleniumLogger.finish();
	}

	/*
	 * Flow control is run by the script runner (WebTest), which reads these rows itself.
	 */
	public void label(String name) {
	}

	public void gotolabel(String name) {
	}

	public void goto2(String name) {
	}

	public void gotoIf(String condition, String name) {
	}

	public void while2(String condition) {
	}

	public void endWhile() {
	}

	public void click(String locator) {
		doCmd("click", new String[] {locator});
	}

	public void doubleClick(String locator) {
		doCmd("doubleClick", new String[] {locator});
	}

	public void contextMenu(String locator) {
		doCmd("contextMenu", new String[] {locator});
	}

	public void clickAt(String locator, String coordString) {
		doCmd("clickAt", new String[] {locator, coordString});
	}

	public void doubleClickAt(String locator, String coordString) {
		doCmd("doubleClickAt", new String[] {locator, coordString});
	}

	public void contextMenuAt(String locator, String coordString) {
		doCmd("contextMenuAt", new String[] {locator, coordString});
	}

	public void fireEvent(String locator, String eventName) {
		doCmd("fireEvent", new String[] {locator, eventName});
	}

	public void focus(String locator) {
		doCmd("focus", new String[] {locator});
	}

	public void keyPress(String locator, String keySequence) {
		doCmd("keyPress", new String[] {locator, keySequence});
	}

	public void shiftKeyDown() {
		doCmd("shiftKeyDown", new String[0]);
	}

	public void shiftKeyUp() {
		doCmd("shiftKeyUp", new String[0]);
	}

	public void metaKeyDown() {
		doCmd("metaKeyDown", new String[0]);
	}

	public void metaKeyUp() {
		doCmd("metaKeyUp", new String[0]);
	}

	public void altKeyDown() {
		doCmd("altKeyDown", new String[0]);
	}

	public void altKeyUp() {
		doCmd("altKeyUp", new String[0]);
	}

	public void controlKeyDown() {
		doCmd("controlKeyDown", new String[0]);
	}

	public void controlKeyUp() {
		doCmd("controlKeyUp", new String[0]);
	}

	public void keyDown(String locator, String keySequence) {
		doCmd("keyDown", new String[] {locator, keySequence});
	}

	public void keyUp(String locator, String keySequence) {
		doCmd("keyUp", new String[] {locator, keySequence});
	}

	public void mouseOver(String locator) {
		doCmd("mouseOver", new String[] {locator});
	}

	public void mouseOut(String locator) {
		doCmd("mouseOut", new String[] {locator});
	}

	public void mouseDown(String locator) {
		doCmd("mouseDown", new String[] {locator});
	}

	public void mouseDownRight(String locator) {
		doCmd("mouseDownRight", new String[] {locator});
	}

	public void mouseDownAt(String locator, String coordString) {
		doCmd("mouseDownAt", new String[] {locator, coordString});
	}

	public void mouseDownRightAt(String locator, String coordString) {
		doCmd("mouseDownRightAt", new String[] {locator, coordString});
	}

	public void mouseUp(String locator) {
		doCmd("mouseUp", new String[] {locator});
	}

	public void mouseUpRight(String locator) {
		doCmd("mouseUpRight", new String[] {locator});
	}

	public void mouseUpAt(String locator, String coordString) {
		doCmd("mouseUpAt", new String[] {locator, coordString});
	}

	public void mouseUpRightAt(String locator, String coordString) {
		doCmd("mouseUpRightAt", new String[] {locator, coordString});
	}

	public void mouseMove(String locator) {
		doCmd("mouseMove", new String[] {locator});
	}

	public void mouseMoveAt(String locator, String coordString) {
		doCmd("mouseMoveAt", new String[] {locator, coordString});
	}

	public void type(String locator, String value) {
		doCmd("type", new String[] {locator, value});
	}

	public void typeKeys(String locator, String value) {
		doCmd("typeKeys", new String[] {locator, value});
	}

	public void setSpeed(String value) {
		doCmd("setSpeed", new String[] {value});
	}

	public String getSpeed() {
		return getString("getSpeed", new String[0]);
	}

	public String getLog() {
		return getString("getLog", new String[0]);
	}

	public void check(String locator) {
		doCmd("check", new String[] {locator});
	}

	public void uncheck(String locator) {
		doCmd("uncheck", new String[] {locator});
	}

	public void select(String selectLocator, String optionSelectLocator) {
		doCmd("select", new String[] {selectLocator, optionSelectLocator});
	}

	public void addSelection(String selectLocator, String optionSelectLocator) {
		doCmd("addSelection", new String[] {selectLocator, optionSelectLocator});
	}

	public void removeSelection(String selectLocator, String optionSelectLocator) {
		doCmd("removeSelection", new String[] {selectLocator, optionSelectLocator});
	}

	public void removeAllSelections(String selectLocator) {
		doCmd("removeAllSelections", new String[] {selectLocator});
	}

	public void submit(String formLocator) {
		doCmd("submit", new String[] {formLocator});
	}

	public void open(String url, String ignoreResponseCode) {
		doCmd("open", new String[] {url, ignoreResponseCode});
	}

	public void open(String url) {
		doCmd("open", new String[] {url});
	}

	public void openWindow(String url, String windowName) {
		doCmd("openWindow", new String[] {url, windowName});
	}

	public void selectWindow(String windowName) {
		doCmd("selectWindow", new String[] {windowName});
	}

	public void selectPopUp(String windowID) {
		doCmd("selectPopUp", new String[] {windowID});
	}

	public void deselectPopUp() {
		doCmd("deselectPopUp", new String[0]);
	}

	public void selectFrame(String frame) {
		doCmd("selectFrame", new String[] {frame});
	}

	public boolean getWhetherThisFrameMatchFrameExpression(String currentFrameString, String target) {
		return getBoolean("getWhetherThisFrameMatchFrameExpression", new String[] {currentFrameString, target});
	}

	public boolean getWhetherThisWindowMatchWindowExpression(String currentWindowString, String target) {
		return getBoolean("getWhetherThisWindowMatchWindowExpression", new String[] {currentWindowString, target});
	}

	public void waitForPopUp(String windowID, String timeout) {
		doCmd("waitForPopUp", new String[] {windowID, timeout});
	}

	public void chooseCancelOnNextConfirmation() {
		doCmd("chooseCancelOnNextConfirmation", new String[0]);
	}

	public void chooseOkOnNextConfirmation() {
		doCmd("chooseOkOnNextConfirmation", new String[0]);
	}

	public void answerOnNextPrompt(String answer) {
		doCmd("answerOnNextPrompt", new String[] {answer});
	}

	public void goBack() {
		doCmd("goBack", new String[0]);
	}

	public void refresh() {
		doCmd("refresh", new String[0]);
	}

	public void close() {
		doCmd("close", new String[0]);
	}

	public boolean isAlertPresent() {
		return getBoolean("isAlertPresent", new String[0]);
	}

	public boolean isPromptPresent() {
		return getBoolean("isPromptPresent", new String[0]);
	}

	public boolean isConfirmationPresent() {
		return getBoolean("isConfirmationPresent", new String[0]);
	}

	public String getAlert() {
		return getString("getAlert", new String[0]);
	}

	public String getConfirmation() {
		return getString("getConfirmation", new String[0]);
	}

	public String getPrompt() {
		return getString("getPrompt", new String[0]);
	}

	public String getLocation() {
		return getString("getLocation", new String[0]);
	}

	public String getTitle() {
		return getString("getTitle", new String[0]);
	}

	public String getBodyText() {
		return getString("getBodyText", new String[0]);
	}

	public String getValue(String locator) {
		return getString("getValue", new String[] {locator});
	}

	public String getText(String locator) {
		return getString("getText", new String[] {locator});
	}

	public void highlight(String locator) {
		doCmd("highlight", new String[] {locator});
	}

	public String getEval(String script) {
		return getString("getEval", new String[] {script});
	}

	public boolean isChecked(String locator) {
		return getBoolean("isChecked", new String[] {locator});
	}

	public String getTable(String tableCellAddress) {
		return getString("getTable", new String[] {tableCellAddress});
	}

	public String[] getSelectedLabels(String selectLocator) {
		return getStringArray("getSelectedLabels", new String[] {selectLocator});
	}

	public String getSelectedLabel(String selectLocator) {
		return getString("getSelectedLabel", new String[] {selectLocator});
	}

	public String[] getSelectedValues(String selectLocator) {
		return getStringArray("getSelectedValues", new String[] {selectLocator});
	}

	public String getSelectedValue(String selectLocator) {
		return getString("getSelectedValue", new String[] {selectLocator});
	}

	public String[] getSelectedIndexes(String selectLocator) {
		return getStringArray("getSelectedIndexes", new String[] {selectLocator});
	}

	public String getSelectedIndex(String selectLocator) {
		return getString("getSelectedIndex", new String[] {selectLocator});
	}

	public String[] getSelectedIds(String selectLocator) {
		return getStringArray("getSelectedIds", new String[] {selectLocator});
	}

	public String getSelectedId(String selectLocator) {
		return getString("getSelectedId", new String[] {selectLocator});
	}

	public boolean isSomethingSelected(String selectLocator) {
		return getBoolean("isSomethingSelected", new String[] {selectLocator});
	}

	public String[] getSelectOptions(String selectLocator) {
		return getStringArray("getSelectOptions", new String[] {selectLocator});
	}

	public String getAttribute(String attributeLocator) {
		return getString("getAttribute", new String[] {attributeLocator});
	}

	public boolean isTextPresent(String pattern) {
		return getBoolean("isTextPresent", new String[] {pattern});
	}

	public boolean isElementPresent(String locator) {
		return getBoolean("isElementPresent", new String[] {locator});
	}

	public boolean isVisible(String locator) {
		return getBoolean("isVisible", new String[] {locator});
	}

	public boolean isEditable(String locator) {
		return getBoolean("isEditable", new String[] {locator});
	}

	public String[] getAllButtons() {
		return getStringArray("getAllButtons", new String[0]);
	}

	public String[] getAllLinks() {
		return getStringArray("getAllLinks", new String[0]);
	}

	public String[] getAllFields() {
		return getStringArray("getAllFields", new String[0]);
	}

	public String[] getAttributeFromAllWindows(String attributeName) {
		return getStringArray("getAttributeFromAllWindows", new String[] {attributeName});
	}

	public void dragdrop(String locator, String movementsString) {
		doCmd("dragdrop", new String[] {locator, movementsString});
	}

	public void setMouseSpeed(String pixels) {
		doCmd("setMouseSpeed", new String[] {pixels});
	}

	public Number getMouseSpeed() {
		return getNumber("getMouseSpeed", new String[0]);
	}

	public void dragAndDrop(String startLocator, String movementsString) {
		doCmd("dragAndDrop", new String[] {startLocator, movementsString});
	}

	public void dragAndDropToObject(String locatorOfDragger, String locatorOfDragDestinationObject) {
		doCmd("dragAndDropToObject", new String[] {locatorOfDragger, locatorOfDragDestinationObject});
	}

	public void windowFocus() {
		doCmd("windowFocus", new String[0]);
	}

	public void windowMaximize() {
		doCmd("windowMaximize", new String[0]);
	}

	public String[] getAllWindowIds() {
		return getStringArray("getAllWindowIds", new String[0]);
	}

	public String[] getAllWindowNames() {
		return getStringArray("getAllWindowNames", new String[0]);
	}

	public String[] getAllWindowTitles() {
		return getStringArray("getAllWindowTitles", new String[0]);
	}

	public String getHtmlSource() {
		return getString("getHtmlSource", new String[0]);
	}

	public void setCursorPosition(String locator, String position) {
		doCmd("setCursorPosition", new String[] {locator, position});
	}

	public Number getElementIndex(String locator) {
		return getNumber("getElementIndex", new String[] {locator});
	}

	public boolean isOrdered(String locator1, String locator2) {
		return getBoolean("isOrdered", new String[] {locator1, locator2});
	}

	public Number getElementPositionLeft(String locator) {
		return getNumber("getElementPositionLeft", new String[] {locator});
	}

	public Number getElementPositionTop(String locator) {
		return getNumber("getElementPositionTop", new String[] {locator});
	}

	public Number getElementWidth(String locator) {
		return getNumber("getElementWidth", new String[] {locator});
	}

	public Number getElementHeight(String locator) {
		return getNumber("getElementHeight", new String[] {locator});
	}

	public Number getCursorPosition(String locator) {
		return getNumber("getCursorPosition", new String[] {locator});
	}

	public String getExpression(String expression) {
		return getString("getExpression", new String[] {expression});
	}

	public Number getXpathCount(String xpath) {
		return getNumber("getXpathCount", new String[] {xpath});
	}

	public Number getCssCount(String css) {
		return getNumber("getCssCount", new String[] {css});
	}

	public void assignId(String locator, String identifier) {
		doCmd("assignId", new String[] {locator, identifier});
	}

	public void allowNativeXpath(String allow) {
		doCmd("allowNativeXpath", new String[] {allow});
	}

	public void ignoreAttributesWithoutValue(String ignore) {
		doCmd("ignoreAttributesWithoutValue", new String[] {ignore});
	}

	public void waitForCondition(String script, String timeout) {
		doCmd("waitForCondition", new String[] {script, timeout});
	}

	public void setTimeout(String timeout) {
		doCmd("setTimeout", new String[] {timeout});
	}

	public void waitForPageToLoad(String timeout) {
		doCmd("waitForPageToLoad", new String[] {timeout});
	}

	public void waitForFrameToLoad(String frameAddress, String timeout) {
		doCmd("waitForFrameToLoad", new String[] {frameAddress, timeout});
	}

	public String getCookie() {
		return getString("getCookie", new String[0]);
	}

	public String getCookieByName(String name) {
		return getString("getCookieByName", new String[] {name});
	}

	public boolean isCookiePresent(String name) {
		return getBoolean("isCookiePresent", new String[] {name});
	}

	public void createCookie(String nameValuePair, String optionsString) {
		doCmd("createCookie", new String[] {nameValuePair, optionsString});
	}

	public void deleteCookie(String name, String optionsString) {
		doCmd("deleteCookie", new String[] {name, optionsString});
	}

	public void deleteAllVisibleCookies() {
		doCmd("deleteAllVisibleCookies", new String[0]);
	}

	public void setBrowserLogLevel(String logLevel) {
		doCmd("setBrowserLogLevel", new String[] {logLevel});
	}

	public void runScript(String script) {
		doCmd("runScript", new String[] {script});
	}

	public void addLocationStrategy(String strategyName, String functionDefinition) {
		doCmd("addLocationStrategy", new String[] {strategyName, functionDefinition});
	}

	public void captureEntirePageScreenshot(String filename, String kwargs) {
		doCmd("captureEntirePageScreenshot", new String[] {filename, kwargs});
	}

	public void rollup(String rollupName, String kwargs) {
		doCmd("rollup", new String[] {rollupName, kwargs});
	}

	public void addScript(String scriptContent, String scriptTagId) {
		doCmd("addScript", new String[] {scriptContent, scriptTagId});
	}

	public void removeScript(String scriptTagId) {
		doCmd("removeScript", new String[] {scriptTagId});
	}

	public void useXpathLibrary(String libraryName) {
		doCmd("useXpathLibrary", new String[] {libraryName});
	}

	public void setContext(String context) {
		doCmd("setContext", new String[] {context});
	}

	public void attachFile(String inputField, String fileLocator) {
		doCmd("attachFile", new String[] {inputField, fileLocator});
	}

	public void captureScreenshot(String filename) {
		doCmd("captureScreenshot", new String[] {filename});
	}

	public String captureScreenshotToString() {
		return getString("captureScreenshotToString", new String[0]);
	}

	public String captureNetworkTraffic(String type) {
		return getString("captureNetworkTraffic", new String[] {type});
	}

	public void addCustomRequestHeader(String headerName, String headerValue) {
		doCmd("addCustomRequestHeader", new String[] {headerName, headerValue});
	}

	public String captureEntirePageScreenshotToString(String kwargs) {
		return getString("captureEntirePageScreenshotToString", new String[] {kwargs});
	}

	public void shutDownSeleniumServer() {
		doCmd("shutDownSeleniumServer", new String[0]);
	}

	public String retrieveLastRemoteControlLogs() {
		return getString("retrieveLastRemoteControlLogs", new String[0]);
	}

	public void keyDownNative(String keycode) {
		doCmd("keyDownNative", new String[] {keycode});
	}

	public void keyUpNative(String keycode) {
		doCmd("keyUpNative", new String[] {keycode});
	}

	public void keyPressNative(String keycode) {
		doCmd("keyPressNative", new String[] {keycode});
	}

	public void sendKeys(String locator, String keySequence) {
		doCmd("sendKeys", new String[] {locator, keySequence});
	}

	public boolean isElementVisible(String locator) {
		return getBoolean("isElementVisible", new String[] {locator});
	}

	public void captureElementScreenshot(String locator, String filename) {
		doCmd("captureElementScreenshot", new String[] {locator, filename});
	}

	public void robotCaptureEntirePageScreenshot(String filename, String kwargs) {
		doCmd("robotCaptureEntirePageScreenshot", new String[] {filename, kwargs});
	}

	public void robotCaptureElementScreenshot(String locator, String filename) {
		doCmd("robotCaptureElementScreenshot", new String[] {locator, filename});
	}

	public void rightClick(String locator, String coordString) {
		doCmd("rightClick", new String[] {locator, coordString});
	}

	public boolean isPageUpdateReady() {
		return getBoolean("isPageUpdateReady", new String[0]);
	}

	public boolean checkElementPresent(String locator) {
		return getBoolean("isCheckElementPresent", new String[] {locator});
	}

	public String getObjectPath(String locator) {
		return getString("getObjectPath", new String[] {locator});
	}

	public String getGrid(String locator) {
		return getString("getGrid", new String[] {locator});
	}

	public String getDocumentData(String locator) {
		return getString("getDocumentData", new String[] {locator});
	}

	public String getDocumentDataWithFormat(String locator) {
		return getString("getDocumentDataWithFormat", new String[] {locator});
	}

	public String getProperty(String propertyName) {
		return getString("getProperty", new String[] {propertyName});
	}

	public void readProperties(String fileName) {
		doCmd("readProperties", new String[] {fileName});
	}

	public boolean isCheckBoxSelected(String locator) {
		return getBoolean("isCheckBoxSelected", new String[] {locator});
	}

	public void scroll(String locator, String timeout) {
		doCmd("scroll", new String[] {locator, timeout});
	}

	public void scrollWindowTo(String target) {
		doCmd("scrollWindowTo", new String[] {target});
	}

	public void scrollWindowBy(String targetOffset) {
		doCmd("scrollWindowBy", new String[] {targetOffset});
	}

	public void typeKeysNative(String locator, String sCharacters) {
		doCmd("typeKeysNative", new String[] {locator, sCharacters});
	}

	public void mstrTask(String name, String params) {
		doCmd("mstrTask", new String[] {name, params});
	}

	public void robotClick(String locator, String coordString) {
		doCmd("robotClick", new String[] {locator, coordString});
	}

	public void robotRightClick(String locator, String coordString) {
		doCmd("robotRightClick", new String[] {locator, coordString});
	}

	public void robotDoubleClick(String locator, String coordString) {
		doCmd("robotDoubleClick", new String[] {locator, coordString});
	}

	public void robotMouseMove(String locator, String coordString) {
		doCmd("robotMouseMove", new String[] {locator, coordString});
	}

	public void robotDragAndDrop(String startLocator, String movementsString) {
		doCmd("robotDragAndDrop", new String[] {startLocator, movementsString});
	}

	public void robotDragAndDropToObject(String draggedLocator, String dropLocator) {
		doCmd("robotDragAndDropToObject", new String[] {draggedLocator, dropLocator});
	}

	public void resetRobot(String element) {
		doCmd("resetRobot", new String[] {element});
	}

	public String getFlexSelectedItemAtIndex(String locator, String column) throws Exception {
		return getString("getFlexSelectedItemAtIndex", new String[] {locator, column});
	}

	public String getFlexSelectedItemAtIndex(String locator) throws Exception {
		return getString("getFlexSelectedItemAtIndex", new String[] {locator});
	}

	public String getFlexNumSelectedItems(String locator, String column) throws Exception {
		return getString("getFlexNumSelectedItems", new String[] {locator, column});
	}

	public String getFlexNumSelectedItems(String locator) throws Exception {
		return getString("getFlexNumSelectedItems", new String[] {locator});
	}

	public String getFlexVisible(String locator, String column) throws Exception {
		return getString("getFlexVisible", new String[] {locator, column});
	}

	public String getFlexVisible(String locator) throws Exception {
		return getString("getFlexVisible", new String[] {locator});
	}

	public String getFlexTextPresent(String locator, String column) throws Exception {
		return getString("getFlexTextPresent", new String[] {locator, column});
	}

	public String getFlexTextPresent(String locator) throws Exception {
		return getString("getFlexTextPresent", new String[] {locator});
	}

	public String getFlexText(String locator, String column) throws Exception {
		return getString("getFlexText", new String[] {locator, column});
	}

	public String getFlexText(String locator) throws Exception {
		return getString("getFlexText", new String[] {locator});
	}

	public String getFlexStepper(String locator, String column) throws Exception {
		return getString("getFlexStepper", new String[] {locator, column});
	}

	public String getFlexStepper(String locator) throws Exception {
		return getString("getFlexStepper", new String[] {locator});
	}

	public String getFlexSelectionIndex(String locator, String column) throws Exception {
		return getString("getFlexSelectionIndex", new String[] {locator, column});
	}

	public String getFlexSelectionIndex(String locator) throws Exception {
		return getString("getFlexSelectionIndex", new String[] {locator});
	}

	public String getFlexSelection(String locator, String column) throws Exception {
		return getString("getFlexSelection", new String[] {locator, column});
	}

	public String getFlexSelection(String locator) throws Exception {
		return getString("getFlexSelection", new String[] {locator});
	}

	public String getFlexRadioButton(String locator, String column) throws Exception {
		return getString("getFlexRadioButton", new String[] {locator, column});
	}

	public String getFlexRadioButton(String locator) throws Exception {
		return getString("getFlexRadioButton", new String[] {locator});
	}

	public String getFlexProperty(String locator, String column) throws Exception {
		return getString("getFlexProperty", new String[] {locator, column});
	}

	public String getFlexProperty(String locator) throws Exception {
		return getString("getFlexProperty", new String[] {locator});
	}

	public String getFlexParseInt(String locator, String column) throws Exception {
		return getString("getFlexParseInt", new String[] {locator, column});
	}

	public String getFlexParseInt(String locator) throws Exception {
		return getString("getFlexParseInt", new String[] {locator});
	}

	public String getFlexNumeric(String locator, String column) throws Exception {
		return getString("getFlexNumeric", new String[] {locator, column});
	}

	public String getFlexNumeric(String locator) throws Exception {
		return getString("getFlexNumeric", new String[] {locator});
	}

	public String getFlexGlobalPosition(String locator, String column) throws Exception {
		return getString("getFlexGlobalPosition", new String[] {locator, column});
	}

	public String getFlexGlobalPosition(String locator) throws Exception {
		return getString("getFlexGlobalPosition", new String[] {locator});
	}

	public String getFlexExists(String locator, String column) throws Exception {
		return getString("getFlexExists", new String[] {locator, column});
	}

	public String getFlexExists(String locator) throws Exception {
		return getString("getFlexExists", new String[] {locator});
	}

	public String getFlexErrorString(String locator, String column) throws Exception {
		return getString("getFlexErrorString", new String[] {locator, column});
	}

	public String getFlexErrorString(String locator) throws Exception {
		return getString("getFlexErrorString", new String[] {locator});
	}

	public String getFlexEnabled(String locator, String column) throws Exception {
		return getString("getFlexEnabled", new String[] {locator, column});
	}

	public String getFlexEnabled(String locator) throws Exception {
		return getString("getFlexEnabled", new String[] {locator});
	}

	public String getFlexDate(String locator, String column) throws Exception {
		return getString("getFlexDate", new String[] {locator, column});
	}

	public String getFlexDate(String locator) throws Exception {
		return getString("getFlexDate", new String[] {locator});
	}

	public String getFlexDataGridUIComponentLabel(String locator, String column) throws Exception {
		return getString("getFlexDataGridUIComponentLabel", new String[] {locator, column});
	}

	public String getFlexDataGridUIComponentLabel(String locator) throws Exception {
		return getString("getFlexDataGridUIComponentLabel", new String[] {locator});
	}

	public String getFlexDataGridRowIndexForFieldValue(String locator, String column) throws Exception {
		return getString("getFlexDataGridRowIndexForFieldValue", new String[] {locator, column});
	}

	public String getFlexDataGridRowIndexForFieldValue(String locator) throws Exception {
		return getString("getFlexDataGridRowIndexForFieldValue", new String[] {locator});
	}

	public String getFlexDataGridRowCount(String locator, String column) throws Exception {
		return getString("getFlexDataGridRowCount", new String[] {locator, column});
	}

	public String getFlexDataGridRowCount(String locator) throws Exception {
		return getString("getFlexDataGridRowCount", new String[] {locator});
	}

	public String getFlexDataGridFieldValueForGridRow(String locator, String column) throws Exception {
		return getString("getFlexDataGridFieldValueForGridRow", new String[] {locator, column});
	}

	public String getFlexDataGridFieldValueForGridRow(String locator) throws Exception {
		return getString("getFlexDataGridFieldValueForGridRow", new String[] {locator});
	}

	public String getFlexDataGridCellText(String locator, String column) throws Exception {
		return getString("getFlexDataGridCellText", new String[] {locator, column});
	}

	public String getFlexDataGridCellText(String locator) throws Exception {
		return getString("getFlexDataGridCellText", new String[] {locator});
	}

	public String getFlexDataGridCell(String locator, String column) throws Exception {
		return getString("getFlexDataGridCell", new String[] {locator, column});
	}

	public String getFlexDataGridCell(String locator) throws Exception {
		return getString("getFlexDataGridCell", new String[] {locator});
	}

	public String getFlexComponentInfo(String locator, String column) throws Exception {
		return getString("getFlexComponentInfo", new String[] {locator, column});
	}

	public String getFlexComponentInfo(String locator) throws Exception {
		return getString("getFlexComponentInfo", new String[] {locator});
	}

	public String getFlexComboContainsLabel(String locator, String column) throws Exception {
		return getString("getFlexComboContainsLabel", new String[] {locator, column});
	}

	public String getFlexComboContainsLabel(String locator) throws Exception {
		return getString("getFlexComboContainsLabel", new String[] {locator});
	}

	public String getFlexCheckBoxChecked(String locator, String column) throws Exception {
		return getString("getFlexCheckBoxChecked", new String[] {locator, column});
	}

	public String getFlexCheckBoxChecked(String locator) throws Exception {
		return getString("getFlexCheckBoxChecked", new String[] {locator});
	}

	public String getFlexAlertTextPresent(String locator, String column) throws Exception {
		return getString("getFlexAlertTextPresent", new String[] {locator, column});
	}

	public String getFlexAlertTextPresent(String locator) throws Exception {
		return getString("getFlexAlertTextPresent", new String[] {locator});
	}

	public String getFlexAlertText(String locator, String column) throws Exception {
		return getString("getFlexAlertText", new String[] {locator, column});
	}

	public String getFlexAlertText(String locator) throws Exception {
		return getString("getFlexAlertText", new String[] {locator});
	}

	public String getFlexAlertPresent(String locator, String column) throws Exception {
		return getString("getFlexAlertPresent", new String[] {locator, column});
	}

	public String getFlexAlertPresent(String locator) throws Exception {
		return getString("getFlexAlertPresent", new String[] {locator});
	}

	public String getFlexASProperty(String locator, String column) throws Exception {
		return getString("getFlexASProperty", new String[] {locator, column});
	}

	public String getFlexASProperty(String locator) throws Exception {
		return getString("getFlexASProperty", new String[] {locator});
	}

	public String getDataGridUIComponentLabel(String locator, String column) throws Exception {
		return getString("getDataGridUIComponentLabel", new String[] {locator, column});
	}

	public String getDataGridUIComponentLabel(String locator) throws Exception {
		return getString("getDataGridUIComponentLabel", new String[] {locator});
	}

	public String getDataGridCellText(String locator, String column) throws Exception {
		return getString("getDataGridCellText", new String[] {locator, column});
	}

	public String getDataGridCellText(String locator) throws Exception {
		return getString("getDataGridCellText", new String[] {locator});
	}

	public void doRefreshIDToolTips(String locator, String column) throws Exception {
		doCmd("doRefreshIDToolTips", new String[] {locator, column});
	}

	public void doRefreshIDToolTips(String locator) throws Exception {
		doCmd("doRefreshIDToolTips", new String[] {locator});
	}

	public void flexWaitForElementVisible(String locator, String column) throws Exception {
		doCmd("flexWaitForElementVisible", new String[] {locator, column});
	}

	public void flexWaitForElementVisible(String locator) throws Exception {
		doCmd("flexWaitForElementVisible", new String[] {locator});
	}

	public void flexWaitForElement(String locator, String column) throws Exception {
		doCmd("flexWaitForElement", new String[] {locator, column});
	}

	public void flexWaitForElement(String locator) throws Exception {
		doCmd("flexWaitForElement", new String[] {locator});
	}

	public void flexTypeAppend(String locator, String column) throws Exception {
		doCmd("flexTypeAppend", new String[] {locator, column});
	}

	public void flexTypeAppend(String locator) throws Exception {
		doCmd("flexTypeAppend", new String[] {locator});
	}

	public void flexType(String locator, String column) throws Exception {
		doCmd("flexType", new String[] {locator, column});
	}

	public void flexType(String locator) throws Exception {
		doCmd("flexType", new String[] {locator});
	}

	public void flexStepper(String locator, String column) throws Exception {
		doCmd("flexStepper", new String[] {locator, column});
	}

	public void flexStepper(String locator) throws Exception {
		doCmd("flexStepper", new String[] {locator});
	}

	public void flexSetFocus(String locator, String column) throws Exception {
		doCmd("flexSetFocus", new String[] {locator, column});
	}

	public void flexSetFocus(String locator) throws Exception {
		doCmd("flexSetFocus", new String[] {locator});
	}

	public void flexSetDataGridCell(String locator, String column) throws Exception {
		doCmd("flexSetDataGridCell", new String[] {locator, column});
	}

	public void flexSetDataGridCell(String locator) throws Exception {
		doCmd("flexSetDataGridCell", new String[] {locator});
	}

	public void flexSelectMatchingOnField(String locator, String column) throws Exception {
		doCmd("flexSelectMatchingOnField", new String[] {locator, column});
	}

	public void flexSelectMatchingOnField(String locator) throws Exception {
		doCmd("flexSelectMatchingOnField", new String[] {locator});
	}

	public void flexSelectIndex(String locator, String column) throws Exception {
		doCmd("flexSelectIndex", new String[] {locator, column});
	}

	public void flexSelectIndex(String locator) throws Exception {
		doCmd("flexSelectIndex", new String[] {locator});
	}

	public void flexSelectComboByLabel(String locator, String column) throws Exception {
		doCmd("flexSelectComboByLabel", new String[] {locator, column});
	}

	public void flexSelectComboByLabel(String locator) throws Exception {
		doCmd("flexSelectComboByLabel", new String[] {locator});
	}

	public void flexSelect(String locator, String column) throws Exception {
		doCmd("flexSelect", new String[] {locator, column});
	}

	public void flexSelect(String locator) throws Exception {
		doCmd("flexSelect", new String[] {locator});
	}

	public void flexRefreshIDToolTips(String locator, String column) throws Exception {
		doCmd("flexRefreshIDToolTips", new String[] {locator, column});
	}

	public void flexRefreshIDToolTips(String locator) throws Exception {
		doCmd("flexRefreshIDToolTips", new String[] {locator});
	}

	public void flexRadioButton(String locator, String column) throws Exception {
		doCmd("flexRadioButton", new String[] {locator, column});
	}

	public void flexRadioButton(String locator) throws Exception {
		doCmd("flexRadioButton", new String[] {locator});
	}

	public void flexProperty(String locator, String column) throws Exception {
		doCmd("flexProperty", new String[] {locator, column});
	}

	public void flexProperty(String locator) throws Exception {
		doCmd("flexProperty", new String[] {locator});
	}

	public void flexMouseUp(String locator, String column) throws Exception {
		doCmd("flexMouseUp", new String[] {locator, column});
	}

	public void flexMouseUp(String locator) throws Exception {
		doCmd("flexMouseUp", new String[] {locator});
	}

	public void flexMouseRollOver(String locator, String column) throws Exception {
		doCmd("flexMouseRollOver", new String[] {locator, column});
	}

	public void flexMouseRollOver(String locator) throws Exception {
		doCmd("flexMouseRollOver", new String[] {locator});
	}

	public void flexMouseRollOut(String locator, String column) throws Exception {
		doCmd("flexMouseRollOut", new String[] {locator, column});
	}

	public void flexMouseRollOut(String locator) throws Exception {
		doCmd("flexMouseRollOut", new String[] {locator});
	}

	public void flexMouseOver(String locator, String column) throws Exception {
		doCmd("flexMouseOver", new String[] {locator, column});
	}

	public void flexMouseOver(String locator) throws Exception {
		doCmd("flexMouseOver", new String[] {locator});
	}

	public void flexMouseMove(String locator, String column) throws Exception {
		doCmd("flexMouseMove", new String[] {locator, column});
	}

	public void flexMouseMove(String locator) throws Exception {
		doCmd("flexMouseMove", new String[] {locator});
	}

	public void flexMouseDown(String locator, String column) throws Exception {
		doCmd("flexMouseDown", new String[] {locator, column});
	}

	public void flexMouseDown(String locator) throws Exception {
		doCmd("flexMouseDown", new String[] {locator});
	}

	public void flexDragTo(String locator, String column) throws Exception {
		doCmd("flexDragTo", new String[] {locator, column});
	}

	public void flexDragTo(String locator) throws Exception {
		doCmd("flexDragTo", new String[] {locator});
	}

	public void flexDoubleClick(String locator, String column) throws Exception {
		doCmd("flexDoubleClick", new String[] {locator, column});
	}

	public void flexDoubleClick(String locator) throws Exception {
		doCmd("flexDoubleClick", new String[] {locator});
	}

	public void flexDate(String locator, String column) throws Exception {
		doCmd("flexDate", new String[] {locator, column});
	}

	public void flexDate(String locator) throws Exception {
		doCmd("flexDate", new String[] {locator});
	}

	public void flexClickMenuBarUIComponent(String locator, String column) throws Exception {
		doCmd("flexClickMenuBarUIComponent", new String[] {locator, column});
	}

	public void flexClickMenuBarUIComponent(String locator) throws Exception {
		doCmd("flexClickMenuBarUIComponent", new String[] {locator});
	}

	public void flexClickDataGridUIComponent(String locator, String column) throws Exception {
		doCmd("flexClickDataGridUIComponent", new String[] {locator, column});
	}

	public void flexClickDataGridUIComponent(String locator) throws Exception {
		doCmd("flexClickDataGridUIComponent", new String[] {locator});
	}

	public void flexClickDataGridItem(String locator, String column) throws Exception {
		doCmd("flexClickDataGridItem", new String[] {locator, column});
	}

	public void flexClickDataGridItem(String locator) throws Exception {
		doCmd("flexClickDataGridItem", new String[] {locator});
	}

	public void flexClick(String locator, String column) throws Exception {
		doCmd("flexClick", new String[] {locator, column});
	}

	public void flexClick(String locator) throws Exception {
		doCmd("flexClick", new String[] {locator});
	}

	public void flexCheckBox(String locator, String column) throws Exception {
		doCmd("flexCheckBox", new String[] {locator, column});
	}

	public void flexCheckBox(String locator) throws Exception {
		doCmd("flexCheckBox", new String[] {locator});
	}

	public void flexAlertResponse(String locator, String column) throws Exception {
		doCmd("flexAlertResponse", new String[] {locator, column});
	}

	public void flexAlertResponse(String locator) throws Exception {
		doCmd("flexAlertResponse", new String[] {locator});
	}

	public void flexAddSelectMatchingOnField(String locator, String column) throws Exception {
		doCmd("flexAddSelectMatchingOnField", new String[] {locator, column});
	}

	public void flexAddSelectMatchingOnField(String locator) throws Exception {
		doCmd("flexAddSelectMatchingOnField", new String[] {locator});
	}

	public void flexAddSelectIndex(String locator, String column) throws Exception {
		doCmd("flexAddSelectIndex", new String[] {locator, column});
	}

	public void flexAddSelectIndex(String locator) throws Exception {
		doCmd("flexAddSelectIndex", new String[] {locator});
	}

	public void flexDragAndDrop(String locator, String params) throws Exception {
		doCmd("flexDragAndDrop", new String[] {locator, params});
	}

	public boolean isFlexUpdateReady() throws Exception {
		return getBoolean("isFlexUpdateReady", new String[0]);
	}

	public boolean isFlexElementPresent(String locator) throws Exception {
		return getBoolean("isFlexElementPresent", new String[] {locator});
	}

	public boolean isFlexTextProperty(String propertyName) throws Exception {
		return getBoolean("isFlexTextProperty", new String[] {propertyName});
	}

	public void flexCaptureElementScreenshot(String locator, String filename) throws Exception {
		doCmd("flexCaptureElementScreenshot", new String[] {locator, filename});
	}

	public void flexScroll(String locator, String timeout) throws Exception {
		doCmd("flexScroll", new String[] {locator, timeout});
	}

	public void flexVerifyElementPresent(String locator, String params) throws Exception {
		doCmd("flexVerifyElementPresent", new String[] {locator, params});
	}

	public void flexRobotDragAndDrop(String locator, String params) throws Exception {
		doCmd("flexRobotDragAndDrop", new String[] {locator, params});
	}

	public void flexRobotClick(String locator, String params) throws Exception {
		doCmd("flexRobotClick", new String[] {locator, params});
	}

	public void initCSPAT() {
		doCmd("initCSPAT", new String[0]);
	}

	public void startCSPAT() {
		doCmd("startCSPAT", new String[0]);
	}

	public void stopCSPAT() {
		doCmd("stopCSPAT", new String[0]);
	}

	public void setCSPATActionName(String name) {
		doCmd("setCSPATActionName", new String[] {name});
	}

	public String getCSPATString() {
		return getString("getCSPATString", new String[0]);
	}

	public void saveCSPATString(String fileName) {
		doCmd("saveCSPATString", new String[] {fileName});
	}

	public void clearCSPATData() {
		doCmd("clearCSPATData", new String[0]);
	}

	public void echo(String message) {
		doCmd("echo", new String[] {message});
	}

	public void launchLocalFile(String localFilename, String commandLine) {
		doCmd("launchLocalFile", new String[] {localFilename, commandLine});
	}

	public void saveStringToFile(String localFilename, String outputString) {
		doCmd("saveStringToFile", new String[] {localFilename, outputString});
	}

	public void keepConsoleLog() {
		doCmd("keepConsoleLog", new String[0]);
	}

	public String getConsoleLog() {
		return getString("getConsoleLog", new String[0]);
	}

	public void appendConsoleLog() {
		doCmd("appendConsoleLog", new String[0]);
	}
}
