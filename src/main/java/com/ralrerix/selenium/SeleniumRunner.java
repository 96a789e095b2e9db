/*
 * Executes Selenese commands by name against the test's Selenium instance, deciding by prefix how
 * each is run. waitFor, verify, assert, store and compare commands call a Selenium is/get accessor
 * by reflection through getActualValue and getVerificationResult. Those two methods leave their
 * results in private fields that updateData, storeCommand and compareCommand read straight after,
 * so each command must finish before the next starts. Other commands become reflective action
 * calls. A failed verify or assert records the outcome on the test's current action and may
 * capture failure screenshots. A separate lazily built command table answers whether a name is a
 * known command.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.utils.TestUtils;
import com.thoughtworks.selenium.DefaultSelenium;
import com.thoughtworks.selenium.SeleneseTestBase;
import com.thoughtworks.selenium.Selenium;
import com.thoughtworks.selenium.SeleniumLogger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SeleniumRunner {
	
	Selenium selenium;
	WebTest test;
	
	public SeleniumRunner(WebTest test) {
		this.test = test;
		this.selenium = test.getSelenium();
		
	}
	
	/**
	 * Null until the first isSeleniumCommand call builds it; only the keys matter, every value is
	 * true.
	 */
	HashMap<String, Boolean> commands = null;
	
	/**
	 * Adds the four built-in names, then derives names from every method the Selenium interface
	 * declares. Example: isElementPresent yields waitForElementPresent, assertElementPresent,
	 * verifyElementPresent, storeElementPresent and compareElementPresent, plus
	 * waitFor/assert/verify/compareElementNotPresent. getTitle yields the same prefixes with Title
	 * and NotTitle. Any other method, such as click, yields click and clickAndWait.
	 */
	private void registerCommands() {
		commands = new HashMap<String, Boolean>();
		
		commands.put("pause", true);
		commands.put("store", true);
		commands.put("goto", true);
		commands.put("while", true);
		
		for(Method method : Selenium.class.getDeclaredMethods()){
			String commandName = method.getName();
			if(commandName.startsWith("is")){
				registerAccessor(commandName.substring("is".length()));
			} else if(commandName.startsWith("get")){
				registerAccessor(commandName.substring("get".length()));
			} else {
				registerAction(commandName);
			}
		}
	}
	
	private void registerAction(String command) {
		commands.put(command, true);
		commands.put(command + "AndWait", true);
	}

	private void registerAccessor(String command) {
		commands.put("waitFor" + command, true);
		commands.put("assert" + command, true);
		commands.put("verify" + command, true);
		commands.put("store" + command, true);
		commands.put("compare" + command, true);
		
		// Negated forms get no store variant; only the four checking prefixes are registered for
		// them.
		String notCommand = invertPredicateName(command);
		commands.put("waitFor" + notCommand, true);
		commands.put("assert" + notCommand, true);
		commands.put("verify" + notCommand, true);
		commands.put("compare" + notCommand, true);
	}

	/**
	 * Example: "ElementPresent" becomes "ElementNotPresent", while "Title" becomes "NotTitle".
	 */
	private String invertPredicateName(String baseName) {
		Matcher match = Pattern.compile("^(.*)Present$").matcher(baseName);
		
		// inverse isXXXPresent to isXXXNotPresent
		if(match.find()){
			return match.group(1) + "NotPresent";
		} else {
			return "Not" + baseName;
		}
	}

	public boolean isSeleniumCommand(String commandName) {
		if(commands == null){
			registerCommands();
		}
		
		if(commands.containsKey(commandName)){
			return true;
		} else {
			return false;
		}
	}
	
	protected String captureScreenshotOnFailure(Configuration config, String filepath) {
		
		String err = "";
		// Only the exact value "true", in any case, enables capture; the error text stays empty
		// otherwise.
		if (config.get(Configuration.Keys.CaptureScreenshotWhenFail).equalsIgnoreCase("true")) {
			String strScreenshotFolder = ".";
			// The folder is everything before the last separator, or the working directory when
			// there is none; mkdir creates only the last level.
			if (filepath.contains(File.separator))
				strScreenshotFolder = filepath.substring(0, filepath.lastIndexOf(File.separator));
			
			File screenshotFolder = new File(strScreenshotFolder);
			if (!screenshotFolder.exists())
				screenshotFolder.mkdir();
			
			// take 2 images whenever fail: "whole screen" and "entire page" images
			test.setIncludeFollowingImages(true);
			
			// Replaces a trailing ".html" with a suffix, then avoids overwriting. Example:
			// "out/login_step3.html" gives "out/login_step3_whole_screen.png", or "-1", "-2"…
			// variants if that file exists.
			String wholeScreenshotFilePath = getNextNonexistFile(filepath.replaceAll("\\.html$", "_whole_screen.png"));
			String entirePageScreenshotFilePage = getNextNonexistFile(filepath.replaceAll("\\.html$", "_entire_page.png"));
			
			// capture whole screen
			try
			{
				// Each capture is attempted separately, so one failing does not stop the other;
				// both outcomes are appended to the returned text.
				selenium.captureScreenshot(wholeScreenshotFilePath);
				System.err.println("Saved monitor screenshot " + wholeScreenshotFilePath);
				err += "Saved monitor screenshot " + wholeScreenshotFilePath;
			}
			catch (Exception e)
			{
				System.err.println("Couldn't save screenshot " + wholeScreenshotFilePath + ": " + e.getMessage());
				err += "\nCouldn't save screenshot " + wholeScreenshotFilePath + ": " + e.getMessage();
				e.printStackTrace();
			}
			
			// capture entire page
			try
			{
				selenium.captureEntirePageScreenshot(entirePageScreenshotFilePage, "");
				System.err.println("Saved entire page screenshot " + entirePageScreenshotFilePage);
				err += "\nSaved entire page screenshot " + entirePageScreenshotFilePage;
			}
			catch (Exception e)
			{
				System.err.println("Couldn't save screenshot " + entirePageScreenshotFilePage + ": " + e.getMessage());
				err += "\nCouldn't save screenshot " + entirePageScreenshotFilePage + ": " + e.getMessage();
				e.printStackTrace();
			}
			
			test.setIncludeFollowingImages(false);
		}

		return err;
	}
	
	/**
	 * Returns the path unchanged if free, otherwise the first free "-n" variant counting from 1.
	 * Example: with a.png and a-1.png present it returns a-2.png.
	 */
	protected String getNextNonexistFile(String filepath) {
		if (!new File(filepath).exists())
			return filepath;
		
		int index = 1;
		while (new File(filepath.replace(".png", "-" + index + ".png")).exists())
			index++;
		
		return filepath.replace(".png", "-" + index + ".png");
	}
	
	public String runSeleniumCommand(String commandName, String target, String value, String... args) throws Exception{
		//if needed, do the parameter preprocessing
		if(args.length == 0 || (args.length > 0 && !args[0].equalsIgnoreCase("preprocessed"))){
			target = selenium.preprocessParameter(target);
			value = selenium.preprocessParameter(value);
		}
		
		boolean bAndWait = false;
		// The 7-character "AndWait" suffix is stripped so "clickAndWait" runs "click" and then
		// waits for page load.
		if (commandName.endsWith("AndWait")) {// remove "And Wait" part
			commandName = commandName.substring(0, commandName.length() - 7);
			bAndWait = true;
		}
		
		// Prefixes are tested in this order, so a name is handled by the first prefix it starts
		// with; "pause" sleeps for target milliseconds.
		if (commandName.startsWith("waitFor"))
			waitForCommand(commandName, target, value);
		else if (commandName.startsWith("verify"))
			verifyCommand(commandName, target, value);
		else if (commandName.startsWith("assert"))
			assertCommand(commandName, target, value);
		else if (commandName.startsWith("store"))
			storeCommand(commandName, target, value);
		else if (commandName.startsWith("compare"))
			compareCommand(commandName, target, value);
		else if (commandName.equalsIgnoreCase("pause")){
			SeleniumLogger.log(commandName, target);
			Thread.sleep(Integer.parseInt(target));
		}
		else //others, such as "open", "click" 
			actionCommand(commandName, target, value);
		
		if (bAndWait) {
			try {
				// A load timeout is only reported as a warning; the command still counts as done.
				selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
			} catch (Exception e) { // timeout error
				TestUtils.printToStandardOut("WARNING: Timeout when waitForPageToLoad: " + TestUtils.getStackTrace(e));
			}
			
		}
		
		//TODO: depending command type, return different value
		return "TRUE";
	}

	/**
	 * Polls once per second, checking at most default_timeout / 1000 times before throwing
	 * "timeout"; with a 30000 ms timeout that is 30 checks. An exception from a check is printed
	 * and polling continues.
	 */
	protected void waitForCommand(String commandName, String target,
			String value) throws Exception {
		commandName = commandName.replace("waitFor", "");
		for (int second = 0;; second++) {
			if (second >= DefaultSelenium.default_timeout / 1000)
				throw new Exception("timeout");

			try {
				if (getVerificationResult(commandName, target, value)) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace(); // TODO: how to handle it if wait for an
										// element? eg. waitForElementPresent
										// while the element is not finally
										// present
			}

			Thread.sleep(1000);
		}
	}

	/**
	 * Records a failed check on the current action but does not throw, so the script goes on.
	 */
	protected void verifyCommand(String commandName, String target,
			String value) {
		String rootCommandName = commandName.replace("verify", "");
		boolean equal = false;
		try {
			equal = getVerificationResult(rootCommandName, target, value);
		} catch (Exception e) {
			e.printStackTrace();
			equal = false;

		}

		updateData(equal, expectedRetVal, commandRetVal);

	}
	
	/**
	 * Like verifyCommand, but a false result throws once it has been recorded.
	 */
	protected void assertCommand(String commandName, String target,
			String value) {
		String rootCommandName = commandName.replace("assert", "");
		boolean equal = false;
		try {
			equal = getVerificationResult(rootCommandName, target, value);
		} catch (Exception e) {
			e.printStackTrace();
			equal = false;

		} finally {
			// Runs even after an exception: the outcome is recorded, then a false result throws.
			updateData(equal, expectedRetVal, commandRetVal);
			SeleneseTestBase.assertTrue(equal);
		}

	}

	/**
	 * Reads commandRetType, so it must follow the getVerificationResult call that set it. On
	 * failure the screenshot base name comes from the script file name with the step number
	 * inserted: "login.html" at step 3 gives "login_step3.html" under ScreenshotsOnFailure.
	 * Expected and actual values are kept as old and new data under the key "unique_id".
	 */
	protected void updateData(boolean equal, String expected, String actual) {
		Action currentAction = test.getCurrentAction();
		if(!equal){
			String actionError = test.selenium_runner.captureScreenshotOnFailure(test.getConfiguration(),
					test.strOutputFolder
					+ File.separator
					+ "ScreenshotsOnFailure"
					+ File.separator
					+ test.stdFileNameOnly.replaceAll("\\.(html|HTML)",	"_step" + test.currentStep + ".html"));
			if (actionError.length() > 0) {
				currentAction.appendErrorMessage(actionError);
			}
		}
		
		currentAction.setSeleniumVerificationResult(equal);
		currentAction.setRootCommandType(commandRetType);
		currentAction.addOldData("unique_id", expected);
		currentAction.addNewData("unique_id", actual);
	}
	
	/**
	 * The accessor's actual value is passed to the comparator with a null id; the check's outcome
	 * itself is not used.
	 */
	protected void compareCommand(String commandName, String target,
			String value) throws Exception {
		commandName = commandName.replace("compare", "");
		
		getVerificationResult(commandName, target, value);
		
		//escape quotes in target
		if (target.indexOf("\"") >= 0) {
			target = target.replaceAll("\"", "&quot;");
		}
		
		test.comparator.addData(null, commandRetVal);
	}

	/**
	 * A plain "store" copies the target into the variable named by value. Otherwise the variable
	 * name is target for a parameterless accessor and value for a one-parameter one. Example:
	 * storeTitle with target "t" assigns the page title to storedVars['t'].
	 */
	protected void storeCommand(String commandName, String target,
			String value) throws Exception {

		commandName = commandName.replace("store", "");
		
		if (commandName.isEmpty()) { //plain 'store' command: store the target string
			strRetVal = target;
			parameterNumber = 1;
			commandRetType = "get";
		} else { // general "store" command
			
			getActualValue(commandName, target);	
		}

		String varName;
		
		if (parameterNumber == 0) // have no parameter
			varName = target;
		else
			// have 1 parameter
			varName = value;

		// Boolean results are assigned as script literals; string results are passed through
		// TestUtils.preprocessSeleniumParameter and placed in single quotes.
		if (commandRetType.equals("is"))
			selenium.getEval("storedVars['" + varName + "'] = "	+ bRetVal + "; ");
		else{// we suppose that var is a string
			selenium.getEval("storedVars['" + varName + "'] = '" + TestUtils.preprocessSeleniumParameter(strRetVal) + "'; ");
			}

	}
	
	//invoke the Selenium method by reflection, falling back to the other parameter counts when one is missing
	protected void actionCommand(String commandName, String target, String value) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
		// The order of signatures tried depends on which of target and value are non-empty.
		// Missing arguments are passed as "", and surplus ones are dropped when a shorter
		// signature is used. Example: "click" with only a target calls click(String). Only a
		// missing method moves on to the next signature; exceptions thrown by the invoked method
		// arrive wrapped in InvocationTargetException.
		if (target.length() > 0 && value.length() > 0) {
			try {
				Method seleniumCommand = Selenium.class.getMethod(commandName, String.class, String.class);				
				seleniumCommand.invoke(selenium, target, value);
			} catch (NoSuchMethodException e1) {
				try {
					Method seleniumCommand = Selenium.class.getMethod(commandName, String.class);
					seleniumCommand.invoke(selenium, target);
				} catch (NoSuchMethodException e2) {
					try {
						Method seleniumCommand = Selenium.class.getMethod(commandName);
						seleniumCommand.invoke(selenium);
					} catch (NoSuchMethodException e3) {
						throw new NoSuchMethodException();
					}
				}
			}
		} else if (target.length() > 0) {
			try {
				Method seleniumCommand = Selenium.class.getMethod(commandName, String.class);
				seleniumCommand.invoke(selenium, target);
			} catch (NoSuchMethodException e1) {
				try {
					Method seleniumCommand = Selenium.class.getMethod(commandName, String.class, String.class);
					seleniumCommand.invoke(selenium, target, "");
				} catch (NoSuchMethodException e2) {
					try {
						Method seleniumCommand = Selenium.class.getMethod(commandName);
						seleniumCommand.invoke(selenium);
					} catch (NoSuchMethodException e3) {
						throw new NoSuchMethodException();
					}
				}
			}
		} else if (value.length() > 0) {
			try {
				Method seleniumCommand = Selenium.class.getMethod(commandName, String.class, String.class);				
				seleniumCommand.invoke(selenium, "", value);
			} catch (NoSuchMethodException e1) {
				try {
					Method seleniumCommand = Selenium.class.getMethod(commandName, String.class);
					seleniumCommand.invoke(selenium, value);
				} catch (NoSuchMethodException e2) {
					try {
						Method seleniumCommand = Selenium.class.getMethod(commandName);
						seleniumCommand.invoke(selenium);
					} catch (NoSuchMethodException e3) {
						throw new NoSuchMethodException();
					}
				}
			}
		} else {
			// no target and value
			try {
				Method seleniumCommand = Selenium.class.getMethod(commandName);
				seleniumCommand.invoke(selenium);
			} catch (NoSuchMethodException e1) {
				try {
					Method seleniumCommand = Selenium.class.getMethod(commandName, String.class);
					seleniumCommand.invoke(selenium, "");
				} catch (NoSuchMethodException e2) {
					try {
						Method seleniumCommand = Selenium.class.getMethod(commandName, String.class, String.class);
						seleniumCommand.invoke(selenium, "", "");
					} catch (NoSuchMethodException e3) {
						throw new NoSuchMethodException();
					}
				}
			}
		}
	}

	
	/**
	 * Removes every "Not" so negated names reach the positive accessor, e.g. "ElementNotPresent"
	 * calls isElementPresent. It tries is<root>(String), is<root>(), get<root>(String) and
	 * get<root>() in turn. commandRetType, parameterNumber and bRetVal or strRetVal record which
	 * one answered. If no is<root> exists, the inner getMethod throws to the outer catch; if no
	 * get<root> exists either, NoSuchMethodException reaches the caller.
	 */
	private void getActualValue(String commandName, String target)	throws Exception {
		String commandRoot = "";
		String getValueCommand = "";
		commandRoot = commandName.replace("Not", ""); //"Not" has been processed when use verification.
		
		try {
			getValueCommand = "is" + commandRoot;
			commandRetType = "is";
			
			try {
				parameterNumber = 1;
				Method seleniumCommand = Selenium.class.getMethod(getValueCommand, String.class);
				bRetVal = (Boolean) seleniumCommand.invoke(selenium, target);
				
			} catch (NoSuchMethodException e1) {
				parameterNumber = 0;
				Method seleniumCommand = Selenium.class.getMethod(getValueCommand);
				bRetVal = (Boolean) seleniumCommand.invoke(selenium);
			}

		} catch (NoSuchMethodException eGet) {
			getValueCommand = "get" + commandRoot;
			commandRetType = "get";
			try {
				parameterNumber = 1;
				Method seleniumCommand = Selenium.class.getMethod(getValueCommand,	String.class);
				strRetVal = toText(seleniumCommand.invoke(selenium, target));
			} catch (NoSuchMethodException e1) {
				parameterNumber = 0;
				Method seleniumCommand = Selenium.class.getMethod(getValueCommand);
				strRetVal = toText(seleniumCommand.invoke(selenium));
			}
		}
	}
	
	/**
	 * An accessor's result as text: a String[] gives its items joined by ",", as Selenese compares
	 * arrays.
	 */
	static String toText(Object oRetVal) {
		return oRetVal instanceof String[] ? String.join(",", (String[]) oRetVal) : oRetVal.toString();
	}
	
	/**
	 * Results of the last accessor call, shared by getActualValue, getVerificationResult,
	 * updateData, storeCommand and compareCommand; each command overwrites them.
	 */
	private String commandRetType = "";
	private String commandRetVal = "";
	private String expectedRetVal = "";
	private int parameterNumber = 0;
	private boolean bRetVal = false;
	private String strRetVal = "";
	
	/**
	 * The expected value is target for a parameterless accessor, value otherwise. A boolean
	 * accessor always expects "true". Any "not" in the name, in any case, inverts the result.
	 * Example: verifyTextNotPresent calls isTextPresent and succeeds only when it returns false.
	 * String results are compared with SeleneseTestBase.seleniumEquals, which accepts Selenese
	 * patterns in the expected value.
	 */
	private boolean getVerificationResult(String commandName, String target,
			String value) throws Exception {
		boolean verification = false;

		getActualValue(commandName, target);

		String expectedValue;
		if(parameterNumber == 0) { //have no parameter
			expectedValue = target;
		} else {//have 1 parameter
			expectedValue = value;
		}
	
		if (commandRetType.equals("is")){
			expectedRetVal = String.valueOf(true);
			commandRetVal = String.valueOf(bRetVal);
		} else if (commandRetType.equals("get")) {
			expectedRetVal = expectedValue;
			commandRetVal = strRetVal;
		}
	
		if (commandName.toLowerCase().indexOf("not") < 0) {//commandName without "Not"
			if (commandRetType.equals("is")) {
				verification = bRetVal;

				
			} else if (commandRetType.equals("get")) {
				verification = SeleneseTestBase.seleniumEquals(expectedValue, strRetVal);
			}
		} else { //commandName with "Not"
			if (commandRetType.equals("is")) {
				verification = !bRetVal;

			} else if (commandRetType.equals("get")) {
				verification = !SeleneseTestBase.seleniumEquals(expectedValue,	strRetVal);		
			}
		}
		
		return verification;

	}
	
}
