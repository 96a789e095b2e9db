/*
 * Each command method logs its name and arguments through SeleniumLogger, then hands them in the
 * same order to the command processor and returns the processor's answer, so the log gets one row
 * per script step. The native commands instead ask the page for geometry with an unlogged getEval,
 * clip it to the screen and act through an AWT Robot that is made on first use. They log their own
 * row by hand. Three pieces of state live on the instance: the robot, the kept console messages
 * and the loaded properties. The session is opened with start and ended with stop, and the other
 * commands go between them.
 */
package com.thoughtworks.selenium;

import com.ralrerix.selenium.utils.ProcUtils;
import com.ralrerix.selenium.utils.TestUtils;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The project's Selenium client: implements {@link Selenium} against a Selenium RC server (or the
 * WebDriver-backed command processor) by sending each command by name with its arguments through
 * a {@link CommandProcessor} and reading the typed result. Every command is logged through
 * {@link SeleniumLogger}. The client-side commands (element screenshots, native input, console,
 * files, properties, saveCSPATString, mstrTask) do their work here on the test machine, asking the
 * browser only for what it must know.
 */
public class DefaultSelenium implements Selenium {

	/**
	 * The default timeout of a command, in milliseconds.
	 */
	public static int default_timeout = 30000;

	/**
	 * Every browser round trip goes through this processor. Calling it directly, as several
	 * helpers here do, sends a command without writing a log row.
	 */
	protected CommandProcessor commandProcessor;

	/**
	 * This is only read by getBrowserType. It stays empty when the instance is built from a
	 * processor alone, and getBrowserType then gives "".
	 */
	private String strBrowserStartCommand = "";

	/** Native input and screen captures on this display, made on first use. */
	private Robot robot = null;

	/** The messages echoed since keepConsoleLog, or null while they are not kept. */
	protected List<String> consoleLog = null;

	/** The properties read by readProperties. */
	private final Properties properties = new Properties();

	/**
	 * The client is built from the server host and port, the browser start command and the base
	 * URL. The start command is also kept for getBrowserType.
	 */
	public DefaultSelenium(String serverHost, int serverPort, String browserStartCommand, String browserURL) {
		this(new HttpCommandProcessor(serverHost, serverPort, browserStartCommand, browserURL));
		this.strBrowserStartCommand = browserStartCommand;
	}

	/**
	 * With a processor given directly, the browser start command is unknown and
	 * strBrowserStartCommand keeps its empty default.
	 */
	public DefaultSelenium(CommandProcessor processor) {
		this.commandProcessor = processor;
	}

	/**
	 * The row is logged before the command is sent, so a command that throws still shows in the
	 * log.
	 */
	protected String doCmd(String commandName, String[] args) {
		SeleniumLogger.log(commandName, args);
		return commandProcessor.doCommand(commandName, args);
	}

	/**
	 * This follows the same log-then-send order as doCmd, but asks the processor for a string
	 * answer.
	 */
	protected String getString(String commandName, String[] args) {
		SeleniumLogger.log(commandName, args);
		return commandProcessor.getString(commandName, args);
	}

	/**
	 * The boolean, array and number variants keep the same order. Only the processor method that
	 * reads the answer differs.
	 */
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
		// A start command without a path, "*firefox", gives "firefox". An empty one gives "",
		// because splitting "" yields one empty element.
		return strBrowserStartCommand.replaceFirst("^\\*", "").trim().split("\\s+")[0];
	}

	/**
	 * Brings the browser window to the front before native input.
	 */
	protected void activateWindow() {
		// This goes through windowFocus, so every native command also writes a windowFocus row to
		// the log and sends that command before any robot event. Robot input lands in whichever
		// window holds the system focus.
		windowFocus();
	}

	private Robot getRobot() {
		// The robot is made once and reused. resetRobot clears it, so the next native command
		// builds a fresh one. An AWTException, thrown when the platform does not allow low-level
		// input, is rethrown as SeleniumException.
		if (robot == null) {
			try {
				robot = new Robot();
				// setAutoDelay makes the robot sleep 20 ms after each event it generates, which
				// spaces the moves, presses and releases apart.
				robot.setAutoDelay(20);
			} catch (AWTException e) {
				throw new SeleniumException("No native input on this display", e);
			}
		}
		return robot;
	}

	/**
	 * The element's rectangle on the screen, or the browser window's when locator is null: the
	 * window's place on the screen plus the page's frame inside it (from the window's outer and
	 * inner sizes) plus the element's place in the page. Asked without a row in the command log.
	 */
	private Rectangle getScreenRect(String locator) {
		// b is half the width difference between the outer and inner window, taken as the side
		// border. The page top is found b above the outer bottom edge, so titlebar height needs no
		// separate query. Example: screenX 100, outerWidth 1000, innerWidth 990 gives b 5, and an
		// element at left 40 lands at x 145. With screenY 50, outerHeight 800, innerHeight 700 and
		// r.top 20, y is 50+800-700-5+20 = 165. The locator is escaped for the single-quoted
		// script literal.
		String strScript = "var w = selenium.browserbot.getCurrentWindow(), b = (w.outerWidth - w.innerWidth) / 2; "
				+ (locator == null ? "[w.screenX, w.screenY, w.outerWidth, w.outerHeight]"
						: "var r = selenium.browserbot.findElement('" + TestUtils.preprocessSeleniumParameter(locator)
								+ "').getBoundingClientRect(); [w.screenX + b + r.left, "
								+ "w.screenY + w.outerHeight - w.innerHeight - b + r.top, r.width, r.height]")
				+ ".map(Math.round).join()";
		// This is sent straight to the processor, so measuring adds no log row. The answer has to
		// be four comma-separated integers, or parseInt throws NumberFormatException.
		String[] a = commandProcessor.getString("getEval", new String[] {strScript}).split(",");
		Rectangle rect = new Rectangle(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
		// Clipping to the primary screen's size keeps the rectangle inside the display. For a
		// partly visible element, the centre used by getScreenPoint is the centre of its visible
		// part. An element wholly off screen yields a rectangle with no area.
		return rect.intersection(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
	}

	/** The screen point "x,y" from the element's top left corner, or its centre for an empty coordString. */
	private Point getScreenPoint(String locator, String coordString) {
		Rectangle rect = getScreenRect(locator);
		// A null or blank coordinate string picks the centre of the clipped rectangle. For
		// example, (145,165) with size 200 by 40 gives the point (245,185).
		if (coordString == null || coordString.trim().isEmpty()) {
			return new Point((int) rect.getCenterX(), (int) rect.getCenterY());
		}
		// Otherwise the offset counts from the top-left corner. With the same rectangle, "10,5"
		// gives (155,170).
		Point p = getOffset(coordString);
		p.translate(rect.x, rect.y);
		return p;
	}

	/** "x,y" or "+dx,-dy" as a point. */
	private static Point getOffset(String strXY) {
		String[] a = strXY.split(",");
		// Values are parsed as doubles and cut toward zero, so "12.7,-3.9" gives (12,-3). A
		// leading '+' parses as well. A string without a comma throws
		// ArrayIndexOutOfBoundsException.
		return new Point((int) Double.parseDouble(a[0].trim()), (int) Double.parseDouble(a[1].trim()));
	}

	/** Moves the mouse to p, then clicks the button iClicks times (none: it only moves). */
	private void robotClickAt(Point p, int iButton, int iClicks) {
		Robot r = getRobot();
		r.mouseMove(p.x, p.y);
		// With iClicks 0 the button mask is never used, which is why callers pass 0 for a plain
		// move. Two rounds give two press-release pairs, each event followed by the 20 ms auto
		// delay.
		for (int i = 0; i < iClicks; i++) {
			r.mousePress(iButton);
			r.mouseRelease(iButton);
		}
	}

	/** Presses the left button at from, moves through the middle to to and lets go there. */
	private void robotDrag(Point from, Point to) {
		Robot r = getRobot();
		r.mouseMove(from.x, from.y);
		// Button 1 stays pressed across both moves. Going from (100,100) to (300,200), the pointer
		// first stops at the midpoint (200,150).
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		r.mouseMove((from.x + to.x) / 2, (from.y + to.y) / 2);
		r.mouseMove(to.x, to.y);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	/** Types a character of a US keyboard, with Shift for capitals and shifted signs. */
	private void robotType(char c) {
		// The index into the shifted signs picks the unshifted key at the same position of the
		// second string. For example, '!' at 1 gives '1', '"' at 17 gives the apostrophe, and '?'
		// at 20 gives '/'. Both strings have 21 characters.
		int iShifted = "~!@#$%^&*()_+{}|:\"<>?".indexOf(c);
		int iKey = KeyEvent.getExtendedKeyCodeForChar(iShifted >= 0 ? "`1234567890-=[]\\;',./".charAt(iShifted) : c);
		// Shift is added for every uppercase letter as well, so 'Q' is typed as Shift held around
		// the key code of 'Q'.
		boolean bShift = iShifted >= 0 || Character.isUpperCase(c);
		Robot r = getRobot();
		if (bShift) {
			r.keyPress(KeyEvent.VK_SHIFT);
		}
		r.keyPress(iKey);
		r.keyRelease(iKey);
		// Shift is let go only after the key's release, so the key is pressed and released while
		// Shift is down.
		if (bShift) {
			r.keyRelease(KeyEvent.VK_SHIFT);
		}
	}

	/** Writes the rectangle of the screen as a PNG file. */
	private void capture(Rectangle rect, String strFileName) {
		// The capture takes screen pixels, so anything lying over the window is in the file. Every
		// caller focuses the window first.
		BufferedImage image = getRobot().createScreenCapture(rect);
		try {
			// An I/O failure is rethrown unchecked as SeleniumException naming the file, so script
			// steps see one exception type.
			ImageIO.write(image, "png", newFile(strFileName));
		} catch (IOException e) {
			throw new SeleniumException("Cannot write " + strFileName, e);
		}
	}

	/** The file, with its folder created. */
	private static File newFile(String strFileName) {
		// The absolute form makes getParentFile non-null for a bare name such as "a.png", which
		// resolves against the working directory.
		File file = new File(strFileName).getAbsoluteFile();
		// The result of mkdirs is not checked. A folder that cannot be made shows up as the
		// IOException of the following write.
		file.getParentFile().mkdirs();
		return file;
	}

	private static void writeFile(String strFileName, String strText) {
		try {
			// Files.write creates or truncates the file, and the text is encoded as UTF-8 whatever
			// the platform default.
			Files.write(newFile(strFileName).toPath(), strText.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new SeleniumException("Cannot write " + strFileName, e);
		}
	}

	/**
	 * Resizes the browser window whose title contains the given title (a page script cannot resize
	 * a Chrome tab window), with the X window tool xdotool.
	 */
	public void resizeChromeWindowTo(String title, String width, String height) {
		// The title is escaped for xdotool's regular-expression name search, so "Sales (Q1)" is
		// searched as "Sales \(Q1\)". "%@" makes windowsize act on every window that search found.
		// Width and height are passed as given.
		ProcUtils.exec("xdotool", "search", "--name", title.replaceAll("[\\\\^$.|?*+()\\[\\]{}]", "\\\\$0"), "windowsize", "%@", width, height);
	}

	/**
	 * The script is forwarded to the processor unchanged and nothing is logged.
	 */
	public void setExtensionJs(String extensionJs) {
		commandProcessor.setExtensionJs(extensionJs);
	}

	/**
	 * None of the start and stop overloads writes a log row. Each one only forwards to the
	 * processor.
	 */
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

	/**
	 * Neither banner overload logs or sends anything.
	 */
	public void showContextualBanner() {
	}

	public void showContextualBanner(String className, String alertText) {
	}

	/**
	 * "${name}" gives the stored variable's value and "javascript{...}" the script's value; other
	 * text comes back unchanged without asking the browser.
	 */
	public String preprocessParameter(String param) {
		// The '{' test is the only one made before the patterns run. "abc" returns at once, while
		// "a{b}" is scanned and comes back unchanged because neither pattern matches.
		if (param == null || param.indexOf('{') < 0) {
			return param;
		}
		// The whole parameter has to be one script. "javascript{1+1}" is evaluated but "x
		// javascript{1}" is not. (.|\n) lets the script span lines, and the greedy group runs to
		// the last '}'.
		Matcher mthScript = Pattern.compile("^javascript\\{((.|\\n)*)\\}$").matcher(param);
		if (mthScript.find()) {
			// The script's result replaces the whole parameter. Any "${name}" inside the script is
			// not expanded here.
			return commandProcessor.getString("getEval", new String[] {mthScript.group(1)});
		}
		// Only word-character names match, so "${a.b}" stays as written. Each name found costs one
		// unlogged getEval.
		Matcher mthVar = Pattern.compile("\\$\\{(\\w+)\\}").matcher(param);
		StringBuffer sb = new StringBuffer();
		while (mthVar.find()) {
			// For "Order ${id}/${n}" with id 7 and n 2, two reads of storedVars give "Order 7/2".
			// A \w+ name cannot hold a quote, so the literal stays closed.
			String strValue = commandProcessor.getString("getEval", new String[] {"storedVars['" + mthVar.group(1) + "']"});
			// quoteReplacement keeps a stored value such as "$5" literal instead of being read as
			// a group reference.
			mthVar.appendReplacement(sb, Matcher.quoteReplacement(strValue));
		}
		mthVar.appendTail(sb);
		return sb.toString();
	}

	/**
	 * This is the generic entry point for script rows, logged like every named command.
	 */
	public String doCommand(String commandName, String[] args) {
		return doCmd(commandName, args);
	}

	/**
	 * Data comparison is done by the test that owns this session (SeleniumForWebTest).
	 */
	public void addStringForComparison(String id, String text) {
	}

	/**
	 * The same levels string sets both the row format and whether dates are written. The file is
	 * set next and logging started. Only then is the startLog row itself logged.
	 */
	public void startLog(String logFileName, String levelsForDump) {
		SeleniumLogger.setFormat(levelsForDump);
		SeleniumLogger.setDateStringNeeded(levelsForDump);
		SeleniumLogger.setFile(logFileName);
		SeleniumLogger.start();
		SeleniumLogger.log("startLog", logFileName, levelsForDump);
	}

	/** The message is a row of its own, so the rows around it keep their columns. */
	public void log(String message) {
		// This goes straight to SeleniumLogger and sends nothing to the browser.
		SeleniumLogger.log("log", message);
	}

	public void endLog() {
		// The endLog row is logged before finish is called.
		SeleniumLogger.log("endLog");
		SeleniumLogger.finish();
	}

	/*
	 * Flow control is run by the script runner (WebTest), which reads these rows itself.
	 */
	public void label(String name) {
	}

	/**
	 * Like label, the goto and while methods neither log nor send anything, so calling them from
	 * Java changes no control flow.
	 */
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

	/**
	 * From here on, most page commands are plain wrappers. Each one sends its own name and its
	 * arguments in declaration order through doCmd, logs one row and drops the reply.
	 */
	public void click(String locator) {
		doCmd("click", new String[] {locator});
	}

	public void doubleClick(String locator) {
		doCmd("doubleClick", new String[] {locator});
	}

	public void contextMenu(String locator) {
		doCmd("contextMenu", new String[] {locator});
	}

	/**
	 * coordString is sent unparsed, unlike robotClick, which reads it on this machine with
	 * getOffset.
	 */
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

	/**
	 * keySequence is sent as given, and no key names are translated here.
	 */
	public void keyPress(String locator, String keySequence) {
		doCmd("keyPress", new String[] {locator, keySequence});
	}

	/**
	 * Commands without arguments send an empty array, never null.
	 */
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

	/**
	 * Like the other mouse commands here, this moves no real pointer on this machine.
	 * robotMouseMove is the native one.
	 */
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

	/**
	 * Both type and typeKeys send the value unchanged. typeKeysNative is the one that presses real
	 * keys from this machine.
	 */
	public void type(String locator, String value) {
		doCmd("type", new String[] {locator, value});
	}

	public void typeKeys(String locator, String value) {
		doCmd("typeKeys", new String[] {locator, value});
	}

	/**
	 * The speed travels as text, such as "500". getSpeed reads it back without a log row.
	 */
	public void setSpeed(String value) {
		doCmd("setSpeed", new String[] {value});
	}

	/** Read by the runner after every step, so it stays out of the command log. */
	public String getSpeed() {
		return commandProcessor.getString("getSpeed", new String[0]);
	}

	/**
	 * Unlike getSpeed, getLog goes through getString, so reading the browser log adds a row.
	 */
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

	/**
	 * The one-argument overload sends a single-element array, so the processor gets no second
	 * argument at all rather than an empty one.
	 */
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

	/**
	 * The two match checks pass the current frame or window string and the target expression, in
	 * that order, and return the processor's boolean.
	 */
	public boolean getWhetherThisFrameMatchFrameExpression(String currentFrameString, String target) {
		return getBoolean("getWhetherThisFrameMatchFrameExpression", new String[] {currentFrameString, target});
	}

	public boolean getWhetherThisWindowMatchWindowExpression(String currentWindowString, String target) {
		return getBoolean("getWhetherThisWindowMatchWindowExpression", new String[] {currentWindowString, target});
	}

	/**
	 * The timeout is sent as text, and the wait takes place in the processor call.
	 */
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

	/**
	 * Each is*Present check writes a row even when the answer is false.
	 */
	public boolean isAlertPresent() {
		return getBoolean("isAlertPresent", new String[0]);
	}

	public boolean isPromptPresent() {
		return getBoolean("isPromptPresent", new String[0]);
	}

	public boolean isConfirmationPresent() {
		return getBoolean("isConfirmationPresent", new String[0]);
	}

	/**
	 * The three dialog getters send no arguments and return the processor's string as is.
	 */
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

	/**
	 * This is the logged getEval. The helpers in this class that call the processor's getEval
	 * directly leave no row.
	 */
	public String getEval(String script) {
		return getString("getEval", new String[] {script});
	}

	public boolean isChecked(String locator) {
		return getBoolean("isChecked", new String[] {locator});
	}

	/**
	 * The cell address goes as one string, such as "table.1.2", and is not split here.
	 */
	public String getTable(String tableCellAddress) {
		return getString("getTable", new String[] {tableCellAddress});
	}

	/**
	 * The array getters use getStringArray. Each single-value sibling, such as getSelectedLabel,
	 * sends its own command name rather than taking the first element here.
	 */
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

	/**
	 * attributeLocator carries the element and the attribute together, such as "id=x@href", as one
	 * argument.
	 */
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

	/**
	 * dragdrop and dragAndDrop are sent as separate command names, and neither is mapped to the
	 * other here.
	 */
	public void dragdrop(String locator, String movementsString) {
		doCmd("dragdrop", new String[] {locator, movementsString});
	}

	/**
	 * pixels is sent as text. getMouseSpeed gets the answer back as the processor's Number.
	 */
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

	/**
	 * activateWindow also calls this before every native command, so each robot step adds a
	 * windowFocus row to the log.
	 */
	public void windowFocus() {
		doCmd("windowFocus", new String[0]);
	}

	public void windowMaximize() {
		doCmd("windowMaximize", new String[0]);
	}

	/**
	 * The three window lists send no arguments and return the processor's array unchanged.
	 */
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

	/**
	 * Position and size answers come back as Number. getScreenRect does not use these four calls
	 * and gets all its geometry in one unlogged getEval.
	 */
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

	/**
	 * The XPath and CSS counts are sent with the expression unchanged and return a Number.
	 */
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

	/**
	 * The script and the timeout are both text. The call returns when the processor's doCommand
	 * returns.
	 */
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

	/**
	 * The cookie commands send names and options strings as given, and options are not parsed
	 * here.
	 */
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

	/**
	 * runScript sends the script as one argument. addScript also sends the tag id that
	 * removeScript takes later.
	 */
	public void runScript(String script) {
		doCmd("runScript", new String[] {script});
	}

	public void addLocationStrategy(String strategyName, String functionDefinition) {
		doCmd("addLocationStrategy", new String[] {strategyName, functionDefinition});
	}

	/**
	 * The file is written by the side that runs the command, not by this client.
	 * robotCaptureEntirePageScreenshot is the capture made on this machine.
	 */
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

	/**
	 * As with the page screenshot, the file name goes to the processor and nothing is written
	 * here.
	 */
	public void captureScreenshot(String filename) {
		doCmd("captureScreenshot", new String[] {filename});
	}

	/**
	 * The processor's string answer is returned unchanged, with no decoding here.
	 */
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

	/**
	 * This sends the command like any other and does not call stop on the processor.
	 */
	public void shutDownSeleniumServer() {
		doCmd("shutDownSeleniumServer", new String[0]);
	}

	public String retrieveLastRemoteControlLogs() {
		return getString("retrieveLastRemoteControlLogs", new String[0]);
	}

	/**
	 * The native key commands send the key code as text to the processor. robotType is the one
	 * that presses keys on this machine.
	 */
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

	/**
	 * isElementVisible and isVisible send different command names, each passed as written.
	 */
	public boolean isElementVisible(String locator) {
		return getBoolean("isElementVisible", new String[] {locator});
	}

	/** A PNG of the element's area of the screen. */
	public void captureElementScreenshot(String locator, String filename) {
		// The row is logged by hand, because getScreenRect and capture talk to the processor or
		// the screen directly and would leave none.
		SeleniumLogger.log("captureElementScreenshot", locator, filename);
		activateWindow();
		capture(getScreenRect(locator), filename);
	}

	/** A PNG of the browser window's area of the screen; kwargs are not used. */
	public void robotCaptureEntirePageScreenshot(String filename, String kwargs) {
		// With a null locator, getScreenRect measures the outer window, frame and title bar
		// included, at its screen position.
		SeleniumLogger.log("robotCaptureEntirePageScreenshot", filename, kwargs);
		activateWindow();
		capture(getScreenRect(null), filename);
	}

	/**
	 * This takes the same steps as captureElementScreenshot, and only the logged name differs.
	 */
	public void robotCaptureElementScreenshot(String locator, String filename) {
		SeleniumLogger.log("robotCaptureElementScreenshot", locator, filename);
		activateWindow();
		capture(getScreenRect(locator), filename);
	}

	/**
	 * coordString goes unparsed, unlike robotRightClick, which reads it here.
	 */
	public void rightClick(String locator, String coordString) {
		doCmd("rightClick", new String[] {locator, coordString});
	}

	public boolean isPageUpdateReady() {
		return getBoolean("isPageUpdateReady", new String[0]);
	}

	/**
	 * The command sent, and the name in its log row, is isCheckElementPresent, not the method's
	 * own name.
	 */
	public boolean checkElementPresent(String locator) {
		return getBoolean("isCheckElementPresent", new String[] {locator});
	}

	/**
	 * These page-data getters send the locator alone and return the processor's string as is.
	 */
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

	/** A property read by readProperties; one never read fails. */
	public String getProperty(String propertyName) {
		// The lookup is by exact, case-sensitive key against what earlier readProperties calls on
		// this instance loaded. System properties are not consulted.
		SeleniumLogger.log("getProperty", propertyName);
		String strValue = properties.getProperty(propertyName);
		if (strValue == null) {
			throw new SeleniumException("No property " + propertyName);
		}
		return strValue;
	}

	/** Adds the properties of the file, read as ISO 8859-1 like every .properties file. */
	public void readProperties(String fileName) {
		SeleniumLogger.log("readProperties", fileName);
		// Every file loads into the one Properties object, so a later file replaces an earlier
		// value under the same key and keeps all other keys.
		try (InputStream in = Files.newInputStream(new File(fileName).toPath())) {
			properties.load(in);
		} catch (IOException e) {
			// A missing or unreadable file becomes a SeleniumException naming the file.
			throw new SeleniumException("Cannot read " + fileName, e);
		}
	}

	public boolean isCheckBoxSelected(String locator) {
		return getBoolean("isCheckBoxSelected", new String[] {locator});
	}

	/**
	 * The locator and timeout are sent as text. scrollWindowTo and scrollWindowBy each take one
	 * target string.
	 */
	public void scroll(String locator, String timeout) {
		doCmd("scroll", new String[] {locator, timeout});
	}

	public void scrollWindowTo(String target) {
		doCmd("scrollWindowTo", new String[] {target});
	}

	public void scrollWindowBy(String targetOffset) {
		doCmd("scrollWindowBy", new String[] {targetOffset});
	}

	/** Focuses the element, points at it and types the characters with native keystrokes. */
	public void typeKeysNative(String locator, String sCharacters) {
		SeleniumLogger.log("typeKeysNative", locator, sCharacters);
		activateWindow();
		// The focus command is sent straight to the processor, so the whole step appears as one
		// typeKeysNative row.
		commandProcessor.doCommand("focus", new String[] {locator});
		// A move with no clicks puts the pointer over the element's centre without pressing any
		// button.
		robotClickAt(getScreenPoint(locator, null), 0, 0);
		// Each char goes through robotType, so "Ab!" becomes Shift+A, then the B key, then
		// Shift+1.
		for (char c : sCharacters.toCharArray()) {
			robotType(c);
		}
	}

	/**
	 * Requests the RalreRix Web task from the servlet of the page under test (the page's own path,
	 * with "taskId=name" and params as its query) in the page's session, by a request from the
	 * page; an answer other than 2xx fails.
	 */
	public void mstrTask(String name, String params) {
		SeleniumLogger.log("mstrTask", name, params);
		// With name "X" and params "a=1&b=2", the query is "taskId=X&a=1&b=2". Empty params give
		// "taskId=X" with no trailing '&'. params are appended as given, so they have to be in
		// query form already.
		String strQuery = "taskId=" + name + (params.isEmpty() ? "" : "&" + params);
		// The request is synchronous, because open's third argument is false. It runs from the
		// page, so it carries the page's session cookies. The script's value is the status and the
		// body, such as "200 ok", escaped into the single-quoted literal.
		String strAnswer = commandProcessor.getString("getEval", new String[] {
				"var w = selenium.browserbot.getCurrentWindow(), x = new w.XMLHttpRequest(); x.open('GET', w.location.pathname + '?"
						+ TestUtils.preprocessSeleniumParameter(strQuery) + "', false); x.send(null); x.status + ' ' + x.responseText"});
		// Only the first character is checked, so any 2xx passes. A status of 0, from a request
		// that got no answer, fails.
		if (!strAnswer.startsWith("2")) {
			throw new SeleniumException("Task " + name + " failed: " + strAnswer);
		}
	}

	public void robotClick(String locator, String coordString) {
		SeleniumLogger.log("robotClick", locator, coordString);
		activateWindow();
		// One left click at the element's centre, or at the offset from its top-left corner when
		// coordString is given.
		robotClickAt(getScreenPoint(locator, coordString), InputEvent.BUTTON1_DOWN_MASK, 1);
	}

	public void robotRightClick(String locator, String coordString) {
		SeleniumLogger.log("robotRightClick", locator, coordString);
		activateWindow();
		// BUTTON3 is the right button, pressed once at the same point robotClick would use.
		robotClickAt(getScreenPoint(locator, coordString), InputEvent.BUTTON3_DOWN_MASK, 1);
	}

	public void robotDoubleClick(String locator, String coordString) {
		SeleniumLogger.log("robotDoubleClick", locator, coordString);
		activateWindow();
		// Two left press-release pairs are made in one robotClickAt call.
		robotClickAt(getScreenPoint(locator, coordString), InputEvent.BUTTON1_DOWN_MASK, 2);
	}

	public void robotMouseMove(String locator, String coordString) {
		SeleniumLogger.log("robotMouseMove", locator, coordString);
		activateWindow();
		// Button 0 and no clicks make the pointer only move there.
		robotClickAt(getScreenPoint(locator, coordString), 0, 0);
	}

	/** Drags from the element's centre by the movements "+dx,-dy". */
	public void robotDragAndDrop(String startLocator, String movementsString) {
		SeleniumLogger.log("robotDragAndDrop", startLocator, movementsString);
		activateWindow();
		// The movement is relative to the start. A centre of (245,185) with "+50,-20" drops at
		// (295,165).
		Point from = getScreenPoint(startLocator, null), to = getOffset(movementsString);
		to.translate(from.x, from.y);
		robotDrag(from, to);
	}

	/** Drags from the centre of one element to the centre of the other. */
	public void robotDragAndDropToObject(String draggedLocator, String dropLocator) {
		SeleniumLogger.log("robotDragAndDropToObject", draggedLocator, dropLocator);
		activateWindow();
		// Both centres are measured before the drag starts, so the drop aims at where the target
		// was at that moment.
		robotDrag(getScreenPoint(draggedLocator, null), getScreenPoint(dropLocator, null));
	}

	/** Lets go of the mouse buttons and starts again with a new robot; the argument is not used. */
	public void resetRobot(String element) {
		SeleniumLogger.log("resetRobot", element);
		// Releasing both buttons frees any press left over from an interrupted drag. getRobot may
		// first make a robot if none exists. Setting it to null makes the next native command
		// build a new one with the same 20 ms delay.
		getRobot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK);
		robot = null;
	}

	/**
	 * Each getter from here comes as a pair of overloads. With the column the processor gets two
	 * arguments, and without it one. The answer is the processor's string.
	 */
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

	/**
	 * The text getters go through the same logged getString, so each read adds a row.
	 */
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

	/**
	 * The data-grid getters follow the same pattern. The second argument is sent in the second
	 * slot whatever it holds.
	 */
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

	/**
	 * These two pairs send command names without the Flex prefix and otherwise work like the
	 * getters above.
	 */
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

	/**
	 * This is an action and goes through doCmd, so the reply is dropped. The same holds for the
	 * paired commands that follow.
	 */
	public void doRefreshIDToolTips(String locator, String column) throws Exception {
		doCmd("doRefreshIDToolTips", new String[] {locator, column});
	}

	public void doRefreshIDToolTips(String locator) throws Exception {
		doCmd("doRefreshIDToolTips", new String[] {locator});
	}

	/**
	 * The wait takes place inside the command, and this call returns when the processor returns.
	 */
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

	/**
	 * As in every pair here, the second argument, named column, is sent as given in the second
	 * slot.
	 */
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

	/**
	 * flexSelect and the other select variants each send their own command name, with no shared
	 * logic on this side.
	 */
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

	/**
	 * flexDragTo sends one or two arguments like its neighbours and moves no native pointer.
	 */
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

	/**
	 * flexClick is a processor command, unlike robotClick, which clicks on this machine.
	 */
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

	/**
	 * Only the two-argument form exists, and params travel as one string.
	 */
	public void flexDragAndDrop(String locator, String params) throws Exception {
		doCmd("flexDragAndDrop", new String[] {locator, params});
	}

	/**
	 * The three Flex checks return the processor's boolean through the logged getBoolean.
	 */
	public boolean isFlexUpdateReady() throws Exception {
		return getBoolean("isFlexUpdateReady", new String[0]);
	}

	public boolean isFlexElementPresent(String locator) throws Exception {
		return getBoolean("isFlexElementPresent", new String[] {locator});
	}

	public boolean isFlexTextProperty(String propertyName) throws Exception {
		return getBoolean("isFlexTextProperty", new String[] {propertyName});
	}

	/** A PNG of the page element (such as the Flex application object) on the screen. */
	public void flexCaptureElementScreenshot(String locator, String filename) throws Exception {
		// This takes the same native steps as captureElementScreenshot, logged under its own name.
		SeleniumLogger.log("flexCaptureElementScreenshot", locator, filename);
		activateWindow();
		capture(getScreenRect(locator), filename);
	}

	public void flexScroll(String locator, String timeout) throws Exception {
		doCmd("flexScroll", new String[] {locator, timeout});
	}

	public void flexVerifyElementPresent(String locator, String params) throws Exception {
		doCmd("flexVerifyElementPresent", new String[] {locator, params});
	}

	/**
	 * Despite the robot name, this is sent to the processor like any command and makes no robot
	 * event here.
	 */
	public void flexRobotDragAndDrop(String locator, String params) throws Exception {
		doCmd("flexRobotDragAndDrop", new String[] {locator, params});
	}

	/**
	 * Like flexRobotDragAndDrop, this is forwarded through doCmd without any local mouse action.
	 */
	public void flexRobotClick(String locator, String params) throws Exception {
		doCmd("flexRobotClick", new String[] {locator, params});
	}

	/**
	 * initCSPAT, startCSPAT and stopCSPAT send no arguments. Only getCSPATString and
	 * saveCSPATString bring anything back to this machine.
	 */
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

	/**
	 * getCSPATString sends its own command name. saveCSPATString asks for getCSPATData instead.
	 */
	public String getCSPATString() {
		return getString("getCSPATString", new String[0]);
	}

	/** Writes all CSPAT data of the browser, a line "action,command,milliseconds" per command. */
	public void saveCSPATString(String fileName) {
		SeleniumLogger.log("saveCSPATString", fileName);
		// getCSPATData is asked without a log row, and its answer is written as UTF-8, replacing
		// any file of that name.
		writeFile(fileName, commandProcessor.getString("getCSPATData", new String[0]));
	}

	/**
	 * Clearing is a separate step, and saving does not clear anything.
	 */
	public void clearCSPATData() {
		doCmd("clearCSPATData", new String[0]);
	}

	public void echo(String message) {
		SeleniumLogger.log("echo", message);
		// The message reaches the real console through TestUtils even while System.out is
		// redirected.
		TestUtils.printToStandardOut(message);
		// The message is kept only after keepConsoleLog has made the list.
		if (consoleLog != null) {
			consoleLog.add(message);
		}
	}

	/** Starts the file as a process, the command line's words as its arguments, and does not wait. */
	public void launchLocalFile(String localFilename, String commandLine) {
		SeleniumLogger.log("launchLocalFile", localFilename, commandLine);
		// The file is the program, and the command line is split on whitespace with quotes kept.
		// So -o "a b" becomes the three arguments -o, "a and b".
		List<String> command = new ArrayList<String>();
		command.add(localFilename);
		if (!commandLine.trim().isEmpty()) {
			command.addAll(Arrays.asList(commandLine.trim().split("\\s+")));
		}
		try {
			// inheritIO makes the child share this JVM's console. start returns at once and the
			// Process is not kept, so nothing here waits for it or stops it.
			new ProcessBuilder(command).inheritIO().start();
		} catch (IOException e) {
			throw new SeleniumException("Cannot launch " + localFilename, e);
		}
	}

	/** Writes the text to the file (UTF-8), creating its folder. */
	public void saveStringToFile(String localFilename, String outputString) {
		// The whole text is also written into the command log as an argument.
		SeleniumLogger.log("saveStringToFile", localFilename, outputString);
		writeFile(localFilename, outputString);
	}

	public void keepConsoleLog() {
		SeleniumLogger.log("keepConsoleLog");
		// A repeated call keeps the messages already gathered instead of starting a new list.
		if (consoleLog == null) {
			consoleLog = new ArrayList<String>();
		}
	}

	/** The kept messages, one a line. */
	public String getConsoleLog() {
		SeleniumLogger.log("getConsoleLog");
		// Without keepConsoleLog the answer is "". With echo "a", keepConsoleLog, echo "b", echo
		// "c", it is "b\nc".
		return consoleLog == null ? "" : String.join("\n", consoleLog);
	}

	/**
	 * Adding the kept messages to the output of the current step is done by the test that owns
	 * this session (SeleniumForWebTest).
	 */
	public void appendConsoleLog() {
		// Only the row is logged here, and the kept list is left unchanged.
		SeleniumLogger.log("appendConsoleLog");
	}
}
