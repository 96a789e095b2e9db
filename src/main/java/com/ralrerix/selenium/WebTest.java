/*
 * Runs one web automation test case and records its outcome as XML. The case is either an HTML
 * table of commands or a .java JUnit source. initialize creates the result file, opens the test
 * element with configuration details and sets up baseline, new and mismatch snapshot folders. For
 * HTML scripts it also starts a Selenium session, parses the table into Action objects and sizes
 * the window. runTest, also reached through run, plays the actions, compares snapshots and data
 * with the baseline, writes one action element per executed step, then closes the files and the
 * browser. The helper runners read the shared result writer, configuration, Selenium session,
 * action lists and current step through this object.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.action.WebActionRunner;
import com.ralrerix.selenium.utils.FileWriting;
import com.ralrerix.selenium.utils.ProcUtils;
import com.ralrerix.selenium.utils.TestUtils;
import com.ralrerix.web.objects.WebIServerSession;
import com.ralrerix.web.objects.WebObjectsException;
import com.ralrerix.web.objects.WebObjectsFactory;
import com.thoughtworks.selenium.DefaultSelenium;
import com.thoughtworks.selenium.Selenium;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.safari.SafariDriver;
import org.sikuli.script.App;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Being a Runnable lets a test run on its own thread. run only calls runTest, so setOutputFoler
 * and a successful initialize must already have happened on the same instance; both the result
 * file paths and the Selenium session come from them.
 */
public class WebTest implements Runnable {
    private String testName = "";

    // The default configuration information
    private Configuration defaultConfiguration = new Configuration();

    // The whole configuration info is stored
    private Configuration configuration = new Configuration();

    // whether compare with baseline image. if false, then only output new image.
    // default to true;
    private boolean comparisonMode = true;

    // test result in xml format
    protected FileWriting scenarioResultXML = null;

    /**
     * Exists only after createDataOutputFile has run; runTest then writes the closing testcase tag
     * and closes it.
     */
    protected FileWriting dataOutputFile = null;

    // web session object
    private WebIServerSession iServerSession = null;

    private final String IMResultSummaryFile = "";

    // store result into this folder
    protected String strOutputFolder = "";

    // standard file name without its folder
    protected String stdFileNameOnly = "";

    /**
     * stdFileNameOnly with ".html" swapped for "_data.xml", e.g. "login.html" becomes
     * "login_data.xml". The same name is used for the new dump under newSnapshotOutputFolder and
     * for the baseline dump looked up under stdSnapshotOutputFolder.
     */
    protected String dataOutputFileName = "";

    /**
     * Baseline folder beside the script: its path with ".html" replaced by a separator, so
     * "tests/login.html" becomes "tests/login/". Baseline snapshots and the baseline data dump are
     * read from here.
     */
    protected String stdSnapshotOutputFolder = "";

    /**
     * Where this run writes its snapshots and data dump: <output>/IMResultSummary/<script name
     * without .html>/, ending in a separator so file names can be appended directly.
     */
    protected String newSnapshotOutputFolder = "";

    /**
     * Mismatch subfolder of the new snapshot folder; TestUtils.compareImages is given paths here
     * for difference images, and getResultInXML reads them back to embed them.
     */
    protected String snapshotMismatchResultFolder = "";

    // case No.
    private int sequenceID = 0;

    // Document of standard engine test file
    private Document stdDocument = null;

    /**
     * Scratch buffer for one action's XML. getResultInXML replaces it on every call and
     * addLineToResultXML appends to it, so building results for two actions at once would mix
     * their lines.
     */
    private StringBuffer resultBuffer;

    private Element resultXML;

    /**
     * Created in initialize for HTML scripts only. It decides whether a command is a Selenium
     * command, runs it and takes failure screenshots.
     */
    protected SeleniumRunner selenium_runner = null;

    // selenium instance used in test
    private Selenium selenium = null;

    private final String speed = "";

    /**
     * Path of the script, either an HTML table or a .java file. Its ending picks the route through
     * initialize and playback, and it is the base for the baseline folder.
     */
    private String stdFileName = "";

    // data document read from the std data file
    Document dataFile = null;

    /**
     * Actions as parsed, in script order, with comments kept and runScript rows expanded in place.
     * Playback reads this list without changing it and jumps around in it by index.
     */
    private final ArrayList<Action> actionSequence = new ArrayList<Action>();
    /**
     * Actions as actually executed. Each execution adds its own clone, so a step inside a while
     * loop appears once per pass, and comments appear too. compareResults and the result XML work
     * only from this list.
     */
    private final ArrayList<Action> realActionSequence = new ArrayList<Action>();
    private WebObjectsFactory oWebObjectsFactory = null;

    /**
     * Runs commands that WebActionRunner.isWebAction accepts; created in initialize next to
     * selenium_runner.
     */
    private WebActionRunner webActionRunner = null;

    /**
     * The clone being executed, exposed through getCurrentAction so the runners can read or update
     * the step while it runs.
     */
    private Action currentAction = null;

    private final Logger logger = new Logger(this);

    /**
     * 1-based number of the current command, not counting comments; -1 until playback starts. Used
     * in progress output and in failure screenshot names.
     */
    protected int currentStep = -1;

    protected Comparator comparator = new Comparator(this);

    /**
     * Within this class it is only written, by setIncludeFollowingImages.
     */
    protected boolean bDontAddScreenshotToList = false;

    // application under test
    private App app;

    /**
     * Only records the script path and sequence number and fills the default configuration;
     * nothing is read, opened or started until initialize.
     */
    public WebTest(String filepath, int testSequence) {
	this.stdFileName = filepath;
	this.sequenceID = testSequence;
	defaultConfiguration.setConfiguration("localhost",
		"34952", "localhost",
		"4444",
		"*firefox", "http://localhost",
		"RalreRix Tutorial", "administrator",
		"",
		"0.0");
    }

    /**
     * Derives the bare file name, opens <output>/<name>.xml as UTF-8 and fixes the data dump name.
     * For example "C:\tests\login.html" gives "login.xml" and "login_data.xml". Must run first in
     * initialize, since every later step writes into scenarioResultXML.
     */
    private boolean createResultFile() {
	String[] stdFilePathName;
	try {
	    // Backslashes are turned into slashes before splitting, so the last segment is the file
	    // name for both Windows and Unix style paths.
	    stdFilePathName = stdFileName.replaceAll("\\\\", "/").split("/");
	    stdFileNameOnly = stdFilePathName[stdFilePathName.length - 1];
	    // Both an ".html" and a ".java" ending become ".xml", so the two kinds of script get
	    // result files with the same naming.
	    scenarioResultXML = new FileWriting(strOutputFolder + File.separator
		    + stdFileNameOnly.replaceAll(".html", ".xml").replaceAll("\\.java$", ".xml"));
	    scenarioResultXML.initialize_UTF8();

            dataOutputFileName = stdFileNameOnly.replaceAll(".html", "_data.xml");
	    return true;
	} catch (Exception e) {
	    TestUtils.printToStandardOut(e.getMessage());
	    scenarioResultXML.appendContent(
		    "<test sequence='" + sequenceID + "' stdFile='"
			    + TestUtils.makeXMLCompatible(stdFileNameOnly) + "'>");
	    scenarioResultXML.appendContent(
		    "<script><yati-scenario></yati-scenario></script>");
	    scenarioResultXML.appendContent("<info subject='ErtEnvironment'>");
	    scenarioResultXML.appendContent("<var name='stdFileName'><![CDATA["
		    + TestUtils.makeXMLCompatible(stdFileName) + "]]></var>");
	    scenarioResultXML.appendContent("</info>");
	    scenarioResultXML.appendContent("<action sequence='1' name='creation error'>");
	    scenarioResultXML.appendContent(
		    "<msg subject='Error'  message='Error when creating engine test result XML file "
			    + TestUtils.makeXMLCompatible(strOutputFolder + File.separator
				    + stdFileNameOnly)
			    + "'/>");
	    scenarioResultXML.appendContent("<result status='Fail'/>");
	    scenarioResultXML.appendContent("</action>");
	    scenarioResultXML.appendContent("</test>");
	    scenarioResultXML.close();
	    return false;
	}
    }

    // This member function parse the standard engine test file and load the
    // variables
    private boolean loadConfiguration() {

	// parse the standard test file
	try {
	    // If the script cannot be parsed, the catch below writes a whole failed test element,
	    // closes the file and returns false. Once it parses, the test element opened here stays
	    // open until runTest or a failing setup step closes it.
	    stdDocument = TestUtils.getDocumentFromFile(stdFileName);
	    TestUtils.printToStandardOut("Opening web automation test case <" + stdFileName + "> successfully, continue...");
	    // Find the name of the current engine test
	    testName = TestUtils.getChildByName(
		    stdDocument.getElementsByTagName("head").item(0), "title",
		    "WebTest_No." + sequenceID);
	    scenarioResultXML.appendContent("<test sequence='" + sequenceID
		    + "' name='" + TestUtils.makeXMLCompatible(testName) + "'>");
	    scenarioResultXML
	    .appendContent("<script><yati-scenario></yati-scenario></script>");
	} catch (Throwable e) {
	    scenarioResultXML.appendContent("<test sequence='" + sequenceID
		    + "' stdFile='"
		    + TestUtils.makeXMLCompatible(stdFileNameOnly) + "'>");
	    scenarioResultXML
	    .appendContent("<script><yati-scenario></yati-scenario></script>");
	    scenarioResultXML.appendContent("<info subject='ErtEnvironment'>");
	    scenarioResultXML.appendContent("<var name='stdFileName'><![CDATA["
		    + TestUtils.makeXMLCompatible(stdFileName) + "]]></var>");
	    scenarioResultXML.appendContent("</info>");
	    scenarioResultXML.appendContent("<action sequence='1' name='creation error'>");
	    scenarioResultXML.appendContent(
		    "<msg subject='Error'  message='Error when opening web test standard file "
			    + TestUtils.makeXMLCompatible(stdFileName) + "'/>");
	    scenarioResultXML.appendContent("<result status='Fail'/>");
	    scenarioResultXML.appendContent("</action>");
	    scenarioResultXML.appendContent("</test>");
	    scenarioResultXML.close();
	    return false;
	}
	// Problems reading the configuration do not stop the test: the catch only records a Retrieval
	// Error in an info block, and the method still returns true.
	try {
	    NodeList connInfos = stdDocument
		    .getElementsByTagName("Configuration");

	    if (connInfos != null) {
		Node connInfo = connInfos.item(0);
		// From here on, configuration holds the script's Configuration element combined with the
		// defaults, and every later step reads its settings from it.
		this.configuration = new Configuration(connInfo,
			this.defaultConfiguration);

		scenarioResultXML.appendContent("<info subject='ErtEnvironment'>");
		scenarioResultXML.appendContent(
			"<var name='Intelligence Server name' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration
					.get(Configuration.Keys.IntelligenceServerName))
					+ "]]></var>");
		scenarioResultXML.appendContent(
			"<var name='Ingelligence Server port' type='integer'>"
				+ this.configuration
				.get(Configuration.Keys.IntelligenceServerPort)
				+ "</var>");

		scenarioResultXML.appendContent(
			"<var name='Server Version' type='string' encoded='0'>-</var>");

		scenarioResultXML.appendContent(
			"<var name='Seleniuim Server name' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration
					.get(Configuration.Keys.SeleniumServerName))
					+ "]]></var>");
		scenarioResultXML.appendContent(
			"<var name='Selenium Server port' type='integer'>"
				+ this.configuration
				.get(Configuration.Keys.SeleniumServerPort)
				+ "</var>");

		scenarioResultXML.appendContent(
			"<var name='Browser' type='string'>"
				+ this.configuration.get(Configuration.Keys.Browser)
				+ "</var>");

		// ViewPortSize takes precedence. WindowSize is only looked up when no viewport is set, and
		// with neither the report says "Maximized", which is what resizeWindow2 then does.
		String viewPortSize = this.configuration.get(Configuration.Keys.ViewPortSize);
		String windowSize = viewPortSize == null
			?this.configuration.get(Configuration.Keys.WindowSize):null;
		if (viewPortSize != null )
		{
		    scenarioResultXML.appendContent(
			    "<var name='ViewPortSize' type='string'>"
				    + viewPortSize
				    + "</var>");
		}
		else {
		    scenarioResultXML.appendContent(
			    "<var name='WindowSize' type='string'>"
				    + (windowSize != null ? windowSize : "Maximized")
				    + "</var>");
		}


		scenarioResultXML.appendContent(
			"<var name='Project Name' type='string'>"
				+ this.configuration
				.get(Configuration.Keys.ProjectName)
				+ "</var>");

		scenarioResultXML.appendContent(
			"<var name='User ID' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration
					.get(Configuration.Keys.UID)) + "]]></var>");

		// the password is never written to the result file
		scenarioResultXML.appendContent(
			"<var name='Password' type='string' encoded='0'><![CDATA["
				+ "********"
					+ "]]></var>");

		// compareResults parses this value as a double; a value that is not a number is taken
		// there as 0.
		scenarioResultXML.appendContent(
			"<var name='Tolerance' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration.
					get(Configuration.Keys.tolerance)) + "]]></var>");
		scenarioResultXML
		.appendContent(
			"<var name='CaptureScreenshotWhenFail' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration.
					get(Configuration.Keys.CaptureScreenshotWhenFail)) + "]]></var>");

		scenarioResultXML
		.appendContent(
			"<var name='StopTestCaseWhenFail' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration.
					get(Configuration.Keys.StopTestCaseWhenFail)) + "]]></var>");

		scenarioResultXML
		.appendContent(
			"<var name='TestContact' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration.
					get(Configuration.Keys.TestContact)) + "]]></var>");
		scenarioResultXML
		.appendContent(
			"<var name='TestName' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration.
					get(Configuration.Keys.TestName)) + "]]></var>");
		scenarioResultXML
		.appendContent(
			"<var name='TestOwner' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration.
					get(Configuration.Keys.TestOwner)) + "]]></var>");
		scenarioResultXML
		.appendContent(
			"<var name='TestDescription' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration.
					get(Configuration.Keys.TestDescription)) + "]]></var>");
		scenarioResultXML
		.appendContent(
			"<var name='MSTRBaseUrl' type='string' encoded='0'><![CDATA["
				+ TestUtils.makeXMLCompatible(this.configuration.
					get(Configuration.Keys.MSTRBaseUrl)) + "]]></var>");
		scenarioResultXML
		.appendContent(
			"<var name='stdFileName'><![CDATA["
				+ TestUtils.makeXMLCompatible(stdFileName) + "]]></var>");

		scenarioResultXML.appendContent("</info>");
	    }
	} catch (Exception e) // not able to get configuration info
	{
	    scenarioResultXML.appendContent("<info subject='ErtEnvironment'>");
	    scenarioResultXML.appendContent("<var name='stdFileName'><![CDATA["
		    + TestUtils.makeXMLCompatible(stdFileName) + "]]></var>");
	    scenarioResultXML.appendContent(
		    "<var name='Retrieval Error' type='string' encoded='0'><![CDATA["
			    + "Error when retrieving connection informations from engine test"
			    + "]]></var>\n");
	    scenarioResultXML.appendContent("</info>");
	}
	return true;
    }

    // This member function connect to intelligence server
    private boolean connectProject() {
	try {
	    this.oWebObjectsFactory = WebObjectsFactory.getInstance();
	    this.iServerSession = this.oWebObjectsFactory.getIServerSession();

	    this.iServerSession.setServerName(this.configuration.get(Configuration.Keys.IntelligenceServerName));
	    // The port string goes through TestUtils.getIntFromString with 0 as its second argument.
	    this.iServerSession.setServerPort(TestUtils.getIntFromString(
		    this.configuration.get(Configuration.Keys.IntelligenceServerPort),
		    0));
	    this.iServerSession.setLogin(this.configuration.get(Configuration.Keys.UID));
	    this.iServerSession.setPassword(this.configuration
		    .get(Configuration.Keys.PWD));

	    // The session ID is read before reconnect, and that value is the one recorded in the
	    // result.
	    String strSessionID = this.iServerSession.getSessionID();
	    this.iServerSession.reconnect();

	    scenarioResultXML.appendContent("<info subject='ErtEnvironment'>");
	    scenarioResultXML.appendContent(
		    "<var name='Server session' type='string' encoded='0'><![CDATA["
			    + TestUtils.makeXMLCompatible(strSessionID) + "]]></var>");
	    scenarioResultXML.appendContent("</info>");
	} catch (WebObjectsException e) {
	    scenarioResultXML.appendContent("<action sequence='1' name='creation error'>");
	    scenarioResultXML.appendContent("<msg subject='Error'  message='Error when connecting to IServer "
		    + TestUtils.makeXMLCompatible(this.configuration.get(Configuration.Keys.IntelligenceServerName))
		    + "'/>");
	    scenarioResultXML.appendContent("<result status='Fail'/>");
	    scenarioResultXML.appendContent("</action>");
	    scenarioResultXML.appendContent("</test>");
	    scenarioResultXML.close();
	    return false;
	}
	try {
	    // Project selection has its own try: any exception here, not only a WebObjectsException,
	    // is reported as a project connection error.
	    this.iServerSession.setProjectName(this.configuration.get(Configuration.Keys.ProjectName));
	    scenarioResultXML.appendContent("<info subject='ErtEnvironment'>");

	    scenarioResultXML.appendContent(
		    "<var name='Project ID' type='string' encoded='0'><![CDATA["
			    + TestUtils.makeXMLCompatible(this.iServerSession
				    .getProjectName()) + "]]></var>");
	    scenarioResultXML.appendContent("</info>");
	} catch (Exception e) {
	    // create project failed
	    scenarioResultXML.appendContent("<action sequence='1' name='creation error'>\n");
	    scenarioResultXML.appendContent("<msg subject='Error'  message='Error when connecting to project "
		    + TestUtils.makeXMLCompatible(this.configuration.get(Configuration.Keys.ProjectName))
		    + "'/>");
	    scenarioResultXML.appendContent("<result status='Fail'/>");
	    scenarioResultXML.appendContent("</action>");
	    scenarioResultXML.appendContent("</test>");
	    scenarioResultXML.close();
	    return false;
	}
	return true;
    }

    /**
     * Opens the data dump at newSnapshotOutputFolder plus dataOutputFileName; the folder already
     * ends in a separator. It writes the XML declaration and opens the testcase root, which
     * runTest closes. On failure it closes the test element and result file, so runTest must not
     * follow.
     */
    public boolean createDataOutputFile() {
        try{
            dataOutputFile = new FileWriting(newSnapshotOutputFolder+dataOutputFileName);
            dataOutputFile.initialize_UTF8();
            dataOutputFile.appendContent("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");

            dataOutputFile.appendContent("<testcase>");

            return true;
        }
        catch (Exception e) {
            // create data file failed
            scenarioResultXML.appendContent("<action sequence='1' name='creation error'>");
            scenarioResultXML.appendContent("<msg subject='Error'  message='Error when creating data new dump file "
                    + TestUtils.makeXMLCompatible(dataOutputFileName)
                    + "'/>");
            scenarioResultXML.appendContent("<result status='Fail'/>");
            scenarioResultXML.appendContent("</action>");
            scenarioResultXML.appendContent("</test>");
            scenarioResultXML.close();
            return false;
        }
    }

    // This function does all system init tasks
    public boolean initialize() {

	if (!createResultFile()) {
	    return false;
	}
	// No configuration is read for a .java script; the test element is opened directly, named
	// after the file.
	if (isScriptInJava()) {
	    // A Java script is not a Selenese file: its test is named after the script
	    scenarioResultXML.appendContent("<test sequence='" + sequenceID + "' name='"
		    + TestUtils.makeXMLCompatible(stdFileNameOnly) + "'>");
	} else {
	    if (!loadConfiguration()) {
		return false;
	    }
	}

	// For "tests/login.html" and output "out": baseline "tests/login/", new
	// "out/IMResultSummary/login/", mismatch "out/IMResultSummary/login/Mismatch/".
	this.stdSnapshotOutputFolder = this.stdFileName.replace(".html", File.separator);
	this.newSnapshotOutputFolder = this.strOutputFolder + File.separator + "IMResultSummary" + File.separator
	+ this.stdFileNameOnly.replace(".html", File.separator);
	this.snapshotMismatchResultFolder = this.newSnapshotOutputFolder + "Mismatch" + File.separator;

	// Folder creation errors are ignored; a missing folder only shows up later, when files are
	// written into it.
	File IMResultSummaryFolder = new File(this.strOutputFolder + File.separator + "IMResultSummary");
	try {
	    if (!IMResultSummaryFolder.exists()) {
		IMResultSummaryFolder.mkdirs();
	    }
	} catch (Exception e) {
	}
	// Same folder as newSnapshotOutputFolder, built without the trailing separator.
	File newSnapshotFolder = new File(this.strOutputFolder + File.separator + "IMResultSummary" + File.separator
		+ this.stdFileNameOnly.replace(".html", ""));
	try {
	    if (!newSnapshotFolder.exists()) {
		newSnapshotFolder.mkdirs();
	    }
	} catch (Exception e) {
	}
	// Only HTML scripts need a browser: a .java script is compiled and run by JUnit in playback.
	if (!isScriptInJava()) {
	    if (!initSelenium())
	    {
		return false;
	    }
	    else {
		selenium_runner = new SeleniumRunner(this);
		this.webActionRunner = new WebActionRunner(this);
		// The table is parsed only after the runners exist and the session is up. On failure the
		// result is closed here, and a WebDriver-backed session is stopped because runTest will
		// not run to stop it.
		if (!generateActionSequence(this.stdFileName)) {
		    scenarioResultXML.appendContent("<action sequence='1' name='creation error'>");
		    scenarioResultXML.appendContent("<msg subject='Error'  message='Error when generating action sequence from "
			    + TestUtils.makeXMLCompatible(stdFileName) + "'/>");
		    scenarioResultXML.appendContent("<result status='Fail'/>");
		    scenarioResultXML.appendContent("</action>");
		    scenarioResultXML.appendContent("</test>");
		    scenarioResultXML.close();
		    if (selenium instanceof WebDriverBackedSeleniumForWebTest) {
			closeServer();
		    }
		    return false;
		}
		// The configured Package value goes to WebActionRunner through its static setPackageName
		// before any web action runs.
		WebActionRunner.setPackageName(configuration.get(Configuration.Keys.Package));
		// The browser window is sized before the first command, so snapshots are taken at the
		// configured size.
		resizeWindow2();
	    }
	}

	return true;
    }

    // This function initializes the selenium instance
    private boolean initSelenium() {
	try {
	    String selenium_server_name = configuration.get(
		    Configuration.Keys.SeleniumServerName);
	    int selenium_server_port = Integer.parseInt(configuration
		    .get(Configuration.Keys.SeleniumServerPort));
	    String url = configuration.get(Configuration.Keys.URL);

	    String browser = configuration
		    .get(Configuration.Keys.Browser);
	    String webdriver = configuration
		    .get(Configuration.Keys.WebDriver);
	    if("true".equalsIgnoreCase(webdriver))
	    {

		WebDriver oDriver;
		// Browser strings are matched by substring in this order, so "ie" is only tested after
		// googlechrome and safari. Anything else, such as "*firefox", gets a FirefoxDriver.
		if (browser.contains("googlechrome"))
		{
		    oDriver = new ChromeDriver();
		}
		else if (browser.contains("safari"))
		{
		    oDriver = new SafariDriver();
		}
		else if (browser.contains("ie"))
		{
		    oDriver = new InternetExplorerDriver();
		}
		else
		{
		    oDriver = new FirefoxDriver();
		}

		selenium = new WebDriverBackedSeleniumForWebTest(oDriver, url, this);
	    }
	    else
	    {
		// RC browser strings need a leading "*", so "firefox" becomes "*firefox". Only the RC
		// session is started here.
		if (!browser.startsWith("*")) {
		    browser = "*" + browser;
		}

		selenium = new SeleniumForWebTest(selenium_server_name,
			selenium_server_port, browser, url, this);

		// start selenium
		selenium.start();
	    }
	    TestUtils.printToStandardOut("Initializing selenium instance...:\nselenium server="
		    + selenium_server_name + "\nport=" + selenium_server_port
		    + "\nURL=" + url + "\nbrowser=" + browser);
	    // Tested on the possibly prefixed browser string, so "*iexplore" also switches XPath
	    // evaluation to the javascript-xpath library.
	    if (browser.contains("ie")) {
		selenium.useXpathLibrary("javascript-xpath"); // force use javascript-xpath in IE
	    }
	    // Activate the web browser window for Google Chrome and Safari
	    if (browser.contains("googlechrome") || browser.contains("safari")) {
		this.activateWindow();
	    }

	    return true;
	} catch (Exception e) {
	    TestUtils.printToStandardOut("Failed when initialing selenium instance: "
		    + TestUtils.getStackTrace(e));
	}
	return false;
    }

    /**
     * An empty no-op, so the call for Chrome and Safari in initSelenium has no effect.
     */
    @Deprecated
    private void activateWindow()
    {
    }

    // This function stop the selenium server
    private void closeSeleniumServer() {
	selenium.stop();
    }

    /**
     * Closes the server session; any exception is only printed.
     */
    private void closeIServer() {

	try {
	    this.iServerSession.closeSession();
	} catch (Exception e) {
	    TestUtils.printToStandardOut("Exception when trying to close this i-server session.");
	}
    }
    // This function closes the selenium server
    private void closeServer() {
	closeSeleniumServer();
    }

    /**
     * Turns the first tbody of the script into actionSequence. Each tr becomes one Action built
     * from its td cells, runScript rows are expanded into the actions they contain, and comment
     * nodes become comment actions in place. A missing file and any other error are printed and
     * give false.
     */
    private boolean generateActionSequence(String scriptFileName) {
	try {
	    System.out.println(System.getProperty("user.dir"));
	    Document document = TestUtils.getDocumentFromFile(scriptFileName);
	    // Only the first tbody is read; rows in any later table body are ignored.
	    Node tableBody = document.getElementsByTagName("tbody").item(0);
	    NodeList inputList = tableBody.getChildNodes();

	    // Reading starts at the first child node of the first tbody, so every tr child is read as
	    // a row.
	    for (int i = 0; i < inputList.getLength(); i++) {

		Node node = inputList.item(i);

		if (node.getNodeType() == Node.ELEMENT_NODE && node
			.getNodeName().equalsIgnoreCase("tr")) {
		    // Unused slots stay null; getValidLength and preprocessActionParams treat the first
		    // null as the end of the parameters.
		    String[] commandMessage = new String[Action.MAX_PARAMETER_NUMBER];

		    Node command = inputList.item(i);
		    NodeList commandInfo = command.getChildNodes();
		    int count = 0;
		    for (int j = 0; j < commandInfo.getLength(); j++) {
			Node commandNode = commandInfo.item(j);
			if (commandNode.getNodeName().equalsIgnoreCase("td")) {
			    // Inner HTML is taken, so markup in a cell is kept, while <br/>, <br /> and
			    // similar are turned into newlines. For example "a<br/>b" becomes "a", a newline,
			    // then "b".
			    commandMessage[count++] = TestUtils
				    .getInnerHTML(commandNode).replaceAll("<br\\s*/>", "\n");
			}
		    }

		    Action action = new Action(commandMessage);
		    // The actions from parseScript go into the list in place of the row, so playback and
		    // step numbering see them as ordinary steps.
		    if (action.isRunScript()) {
			ArrayList<Action> scriptActionSequence = action.parseScript();
			for (int j = 0; j < scriptActionSequence.size(); j++) {
			    this.actionSequence.add(scriptActionSequence.get(j));
			}
		    } else {
			this.actionSequence.add(action);
		    }
		}

		else if (node.getNodeType() == Node.COMMENT_NODE) {
		    String content = node.getTextContent();
		    Action comment = new Action(content);
		    this.actionSequence.add(comment);
		}
	    }

	} catch (FileNotFoundException e) {
	    TestUtils.printToStandardOut("ERROR: Baseline NOT found when generate action sequence: "
		    + TestUtils.getStackTrace(e));
	    return false;

	} catch (Exception e) {
	    TestUtils.printToStandardOut("ERROR: Generating action sequence from baseline failed: "
		    + TestUtils.getStackTrace(e));
	    return false;

	}
	return true;
    }

    // This function do the main task of this engine test
    private void runScript(String speed) {
	TestUtils.printToStandardOut("\n> Web TestCase <"+stdFileNameOnly + "> is running...");
	// set speed
	String originalSpeed = selenium.getSpeed();

	// An empty string, which is what playback passes, or "0" leaves Selenium's speed as it is.
	if (speed.length() > 0) {
	    if (Integer.parseInt(speed) > 0) {
		selenium.setSpeed(speed);
	    }

	}
	// Specify the selenium command
	String commandName = "";
	String target = "";
	String value = "";

	// A first pass records where each label sits and where each while and endWhile sits, so the
	// jumps can be resolved during playback.
	HashMap<String,Integer> labels = new HashMap<String,Integer>();    //label value and index
	ArrayList<Integer> indexes = new ArrayList<Integer>();      //indexes of the while and endWhile actions in the test script
	ArrayList<Integer> flags = new ArrayList<Integer>();        // the while flags is 0, the endWhile flags is 1, corresponding with index
	for (int i = 0; i < this.actionSequence.size(); i++)
	{
	    Action action1 = this.actionSequence.get(i);
	    if (!action1.isComment())
	    {
		if(action1.getActionName().equalsIgnoreCase("label"))
		{
		    // The label name is parameter 1. A name used twice keeps the index of its last
		    // occurrence.
		    labels.put(action1.getParameter(1),i);
		}
		if(action1.getActionName().equalsIgnoreCase("while"))
		{
		    indexes.add(i);
		    flags.add(0);
		}
		if(action1.getActionName().equalsIgnoreCase("endWhile"))
		{
		    indexes.add(i);
		    flags.add(1);
		}
	    }
	}
	HashMap<Integer,Integer> whilesNext = new HashMap<Integer,Integer>();   // while action index -> index of its endWhile
	HashMap<Integer,Integer> endWhilesNext = new HashMap<Integer,Integer>();    // endWhile action index -> index of its while

	// traverse the flags list, find out the corresponding while and endWhile actions in the test script
	for (int k=0;flags.size()>0;)
	{
	    if (k+1 < flags.size() && flags.get(k)==0 && flags.get(k+1)==1)
	    {
		whilesNext.put(indexes.get(k), indexes.get(k+1));
		endWhilesNext.put(indexes.get(k+1), indexes.get(k));
		flags.remove(k+1);
		flags.remove(k);
		indexes.remove(k+1);
		indexes.remove(k);
		k=0;
	    }
	    else
	    {
		k++;
	    }
	    if (k>=flags.size())
	    {
		break;
	    }
	}

	// Gives each command its number among commands only; comments get -1. For [comment, open,
	// comment, click] this gives [-1, 0, -1, 1], so the steps print as 1/2 and 2/2.
	int[] indices = new int[this.actionSequence.size()];
	int commentCount = 0;
	int commandCount = 0;
	for (int i = 0; i < this.actionSequence.size(); i++) {
	    Action action = this.actionSequence.get(i);
	    if (action.isComment()) {
		indices[i] = -1;
		commentCount++;
	    } else {
		indices[i] = i - commentCount;

	    }
	}
	commandCount = this.actionSequence.size() - commentCount;

	try
	{
	    // A baseline data dump beside the baseline snapshots is parsed into dataFile when present,
	    // with external entities and DTD loading switched off. Any error is only printed, and
	    // dataFile then stays null.
	    if(new File(this.stdSnapshotOutputFolder+this.dataOutputFileName).exists())
	    {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		dataFile = db.parse(this.stdSnapshotOutputFolder + dataOutputFileName);
	    }
	}
	catch(Exception e)
	{
	    TestUtils.printToStandardOut(e);
	}
	// for loop, execute every selenium command

	for (int i = 0; i < this.actionSequence.size(); i++) {

	    Action action = this.actionSequence.get(i);

	    // Comments are recorded again as fresh comment actions, so they keep their place among the
	    // executed steps in the result.
	    if (action.isComment()) {
		TestUtils.printToStandardOut("#Comment : "+ action.getComment());
		action = new Action(action.getComment());
		this.realActionSequence.add(action);
		continue;
	    } else {

		try {
		    // A clone per execution keeps separate status and messages for each pass through a
		    // loop. If cloning fails, the original action is recorded instead.
		    action = (Action) action.clone();
		} catch (CloneNotSupportedException e1) {
		    TestUtils.printToStandardOut("Failure when cloning action");
		    e1.printStackTrace();
		}
		this.realActionSequence.add(action);

		// Each parameter goes through selenium.preprocessParameter before the command, target and
		// value are read from the action.
		preprocessActionParams(action);


		this.currentStep = indices[i] + 1;
		this.setCurrentAction(action);
		String[] commandMessage = action.getParameters();
		String strCommandInfo = "";
		// Joins the parameters after the command for the progress line: ["type","id=q","hello"]
		// prints "type, id=q, hello".
		int count = this.getValidLength(commandMessage);
		if (count > 1) {
		    for (int j = 1; j < count; j++) {
			strCommandInfo = strCommandInfo + ", "+ commandMessage[j];
		    }
		} else {
		    strCommandInfo = "";
		}
		TestUtils.printToStandardOut("Progress : "+ this.currentStep
			+ " / " + commandCount + "  \t" + commandMessage[0]
				+ strCommandInfo);
		TestUtils.printStartInfoToPerfLog(this.currentStep
			+ " / " + commandCount + "  \t" + commandMessage[0]
				+ strCommandInfo);

		// Slots 1 and 2 may be null when the row had fewer cells.
		commandName = commandMessage[0];
		target = commandMessage[1];
		value = commandMessage[2];

		try {
		    // The runScriptBegin and runScriptEnd markers left by expanded scripts run nothing and
		    // are recorded as OK.
		    if (!(commandName.equalsIgnoreCase("runScriptBegin")
			    || commandName
			    .equalsIgnoreCase("runScriptEnd"))) {
			if (this.selenium_runner.isSeleniumCommand(commandName)) {
			    action.setSeleniumAction(true);
			    // Handle Selenium workflow command here
			    if(action.isWorkflowControlAction())
			    {
				// need to redirect to another Action
				if(action.getActionName().equalsIgnoreCase("goto") || action.getActionName().equalsIgnoreCase("gotolabel") ){
				    // The index is set one before the label because the loop's i++ follows: a
				    // label at 5 sets i to 4, so the next step is the label itself. A name with no
				    // label makes labels.get return null, and unboxing it throws, which the catch
				    // below records as a failed step.
				    i=labels.get(action.getParameter(1))-1;
				}
				else if(action.getActionName().equalsIgnoreCase("gotoif")){
				    // Jumps only when the evaluated JavaScript returns "true", in any case; any
				    // other result falls through to the next step.
				    if (selenium.getEval(action.getParameter(1)).equalsIgnoreCase("true"))
				    {
					i=labels.get(action.getParameter(2))-1;
				    }
				}
				// do nothing
				else if(action.getActionName().equalsIgnoreCase("label") ){
				}
				else if(action.getActionName().equalsIgnoreCase("while") ){
				    if(!selenium.getEval(action.getParameter(1)).equalsIgnoreCase("true")){
					// A false condition jumps to the matching endWhile, and i++ then moves past
					// it: a while at 3 paired with an endWhile at 8 continues at 9.
					i=whilesNext.get(i);
				    }
				}
				else if(action.getActionName().equalsIgnoreCase("endWhile") ){
				    // Goes back to one before the matching while so that its condition is
				    // evaluated again: an endWhile at 8 paired with a while at 3 sets i to 2, and
				    // the loop goes on at 3.
				    i=endWhilesNext.get(i)-1;
				}
			    }
			    else
			    {
				// Ordinary Selenium commands run with the target and value already passed through
				// preprocessParameter above.
				this.selenium_runner.runSeleniumCommand(
					commandName, target, value, "preprocessed");
			    }
			}

			else if (WebActionRunner.isWebAction(commandName, value)) {
			    action.setWebAction(true);
			    this.webActionRunner.runWebAction(this, commandName, value);
			}
			else
			{
			    // A command that is neither kind fails only when checkWebAction returns a message;
			    // a null return lets it pass as OK.
			    String strError = WebActionRunner.checkWebAction(commandName, value);
			    if (strError!=null)
			    {
				throw new Exception(strError);
			    }
			}
		    }
		    action.setStatus("OK");

		} catch (Exception e1) {
		    // Exceptions mark the step failed and save a screenshot named after the step: for
		    // "login.html" at step 3 the path is <output>/ScreenshotsOnFailure/login_step3.html.
		    // Playback stops only when StopTestCaseWhenFail is "true".
		    action.setStatus("Fail");
		    action.appendErrorMessage("ERROR: Executing command failed: "+ TestUtils.getStackTrace(e1));
		    TestUtils.printToStandardOut("ERROR: Executing command failed: "+ TestUtils.getStackTrace(e1));
		    action.appendErrorMessage(this.selenium_runner.captureScreenshotOnFailure(this.configuration,
			    this.strOutputFolder + File.separator + "ScreenshotsOnFailure" + File.separator + this.stdFileNameOnly.replaceAll("\\.(html|HTML)", "_step" + this.currentStep+".html")
			    ));
		    if (this.configuration.get(Configuration.Keys.StopTestCaseWhenFail).equalsIgnoreCase("true")) {
			TestUtils.printFinishInfoToPerfLog("[EXCEPTION]"+ this.currentStep+ " / "+ commandCount+ "  \t"+ commandMessage[0]);
			break;
		    }
		} catch (AssertionError ae) {
		    // AssertionError is not an Exception, so it needs its own catch; unlike an exception
		    // it always ends the run after the screenshot.
		    action.setStatus("Fail");
		    action.appendErrorMessage("ERROR: Executing command failed: "+ TestUtils.getStackTrace(ae));
		    TestUtils.printToStandardOut("ERROR: Executing command failed: "+ TestUtils.getStackTrace(ae));

		    action.appendErrorMessage(this.selenium_runner.captureScreenshotOnFailure(this.configuration,
			    this.strOutputFolder + File.separator + "ScreenshotsOnFailure" + File.separator + this.stdFileNameOnly.replaceAll("\\.(html|HTML)", "_step" + this.currentStep+".html")
			    ));

		    TestUtils.printFinishInfoToPerfLog("[EXCEPTION]"+ this.currentStep+ " / "+ commandCount+ "  \t"+ commandMessage[0]);
		    break;
		}
		TestUtils.printFinishInfoToPerfLog(this.currentStep+ " / "+ commandCount+ "  \t"+ commandMessage[0]);
		// wait between commands when a speed is set
		try {
		    // When a speed is set, it is also waited out here in milliseconds after each command;
		    // a speed that is not a number, or an interrupt, simply skips the wait.
		    if (selenium.getSpeed() != null && Integer.parseInt(selenium.getSpeed()) > 0) {
			Thread.sleep(Integer.parseInt(selenium.getSpeed()));
		    }
		} catch (NumberFormatException e) {
		} catch (InterruptedException e) {
		}
	    }
	}

	try {
	    // Restores the speed saved before the loop; failures are only printed.
	    selenium.setSpeed(originalSpeed);
	} catch (Exception e) {
	    TestUtils.printToStandardOut("Error when setSpeed: " + TestUtils.getStackTrace(e));
	}
    }

    /**
     * Passes every parameter after the command name, up to the first null slot, through
     * selenium.preprocessParameter. Slot 0, the command name, is left as it is.
     */
    private void preprocessActionParams(Action action) {
	// get params from action
	String[] param = action.getParameters();
	for (int i = 1; i < param.length && param[i] != null; ++i) {
	    param[i] = selenium.preprocessParameter(param[i]);
	}
    }

    /**
     * Compiles the script with javac on Constants.java.classpath, then runs JUnitCore on it with
     * the script's folder added to the classpath. The run is recorded as one JUnit action: OK for
     * exit value 0, otherwise Fail with the exit value in its message.
     */
    private boolean runJava() {
	ProcUtils.exec("javac -cp " + Constants.java.classpath + " " + this.stdFileName);
	String classPath = Constants.java.classpath + File.pathSeparatorChar + new File(this.stdFileName).getAbsoluteFile().getParentFile().getAbsolutePath();
	// Drops the five characters of ".java": "LoginTest.java" gives the class name "LoginTest".
	String className = this.stdFileNameOnly.substring(0, this.stdFileNameOnly.length()-5);
	// The JUnit run is the test's one action: Ok when JUnit ends with exit value 0
	Action action = new Action(new String[] {"JUnit", className});
	int exitValue = ProcUtils.exec("java -cp " + classPath + " " + "org.junit.runner.JUnitCore" + " " + className);
	action.setStatus(exitValue == 0 ? "OK" : "Fail");
	if (exitValue != 0) {
	    action.appendErrorMessage("JUnit ended with exit value " + exitValue);
	}
	this.realActionSequence.add(action);
	return true;
    }

    // This function play back the script
    private boolean playback() {
	if(this.isScriptInJava())
	{
	    runJava();
	}
	else
	{
	    runScript("");
	}
	return true;
    }

    /**
     * Decided by a case-insensitive ".java" ending; a null path counts as an HTML script.
     */
    private boolean isScriptInJava() {
	if( stdFileName == null )
	{
	    return false;
	}
	return stdFileName.toLowerCase().endsWith(".java");
    }

    // Compare results with standard engine scenario test result stored in
    // scenarioResult object
    private boolean compareResults() {
	TestUtils.printToStandardOut("Dumping web automation test result...");

	int commentCount = 0;

	for( int i=0; i<this.realActionSequence.size(); ++i){
	    Action action = this.realActionSequence.get(i);

	    //compare snapshot
	    if( action.isCompareImage() )
	    {
		List<String> fileNamesOnly = action.getSnapshotFileNameList();
		for(String fileNameOnly : fileNamesOnly)
		{
		    String stdSnapshotFileName = this.stdSnapshotOutputFolder + fileNameOnly;
		    String newSnapshotFileName = this.newSnapshotOutputFolder + fileNameOnly;
		    String outputFileName = this.snapshotMismatchResultFolder + fileNameOnly;
		    // A failed Selenium step gets false for each of its snapshots without comparing, since
		    // its new image may not have been taken.
		    if (action.isSeleniumAction() && action.getStatus().equalsIgnoreCase("Fail"))
		    {
			action.addCompareImageResult(false);
			continue;
		    }
		    String guiComparisonResult = "";
		    boolean comparisonImageResult = false;
		    try{
			// The configured tolerance goes to TestUtils.compareImages; a missing or non-numeric
			// value counts as 0.
			double tolerance;
			try{
			    tolerance = Double.parseDouble(configuration.get(Configuration.Keys.tolerance));
			}
			catch(Exception e){
			    tolerance = 0;
			}
			ArrayList<String> outputFiles = new ArrayList<String>();
			outputFiles.add(outputFileName);
			comparisonImageResult = TestUtils.compareImages(
				stdSnapshotFileName, newSnapshotFileName
				, outputFiles, tolerance);
		    }
		    catch(Exception e)
		    {
			// A comparison that throws leaves the result false and adds the reason to the step's
			// error message.
			guiComparisonResult = "\n\n\t---- GUI Comparison Failed ----\n\t---- Unable to do the image comparison! ---- \n\n" + e.getMessage();
		    }
		    action.appendErrorMessage(guiComparisonResult);
		    action.addCompareImageResult(comparisonImageResult);
		}
	    }

	    // compare data
	    if( action.isCompareData() )
	    {
		HashMap<String, String> oldData = action.getOldData();
		HashMap<String ,String> newData = action.getNewData();

		// Keys of the old data drive the check: an ID missing from the new data is compared
		// against null, and IDs only in the new data are ignored.
		for (String id : oldData.keySet()) {
		    String expected = oldData.get(id);
		    String actual = newData.get(id);

		    // Grid actions compare as tables, splitting rows and cells; all other data compares as
		    // whole strings.
		    boolean dataComparisionResult = compareData(expected, actual, action.isCompareGrid()?"table":null);
		    action.addDataComparisonResult(id, dataComparisionResult);
		}
	    }

	    // Comments get "#" and the other steps are numbered by their place among executed steps,
	    // for example [comment, A, A again, comment, B] gives #, 1, 2, #, 3. Loop passes therefore
	    // get their own numbers.
	    String id = "#";
	    if (action.isComment()){
		commentCount++;
	    }
	    else{
		id = ""+(i+1-commentCount);
	    }

	    // generate xml result
	    String strScenarioXMLResult = this.getResultInXML(action, id);
	    synchronized (scenarioResultXML) {
		this.scenarioResultXML.appendContent(strScenarioXMLResult);
	    }
	}

	return true;
    }

    // The main function for a test
    public boolean runTest() {
	// Init the time
	DateFormat fDateFormat = new SimpleDateFormat("MM/d/yyyy HH:mm:ss aaa");
	Date start = new Date();
	long startMilli = System.currentTimeMillis();
	String start_time = fDateFormat.format(start);

	// start
	this.scenarioResultXML.appendContent("<startTime>"
		+ TestUtils.makeXMLCompatible(start_time) + "</startTime>");

	// Do the main work

	this.playback();

	// With comparison mode off, compareResults is skipped, and so is the writing of action
	// elements; the test element then holds only the start and elapsed times.
	if (this.comparisonMode) {
	    this.compareResults();
	}

	// end
	long endMilli = System.currentTimeMillis();
	// Milliseconds to seconds: 12345 ms is written as 12.345.
	double elapsedSecond = 0.001 * (endMilli - startMilli);

	this.scenarioResultXML.appendContent("<elapsedTime>" + elapsedSecond
		+ "</elapsedTime>");
	this.scenarioResultXML.appendContent("</test>");
	this.scenarioResultXML.close();

	if (dataOutputFile != null) {
            dataOutputFile.appendContent("</testcase>");
            dataOutputFile.close();
	}

	// A WebDriver session is this test's own browser: quit it, or its driver service keeps the
	// program running.
	if (selenium instanceof WebDriverBackedSeleniumForWebTest) {
	    closeServer();
	}

	// Only the exact value "true", in any case, closes the browser.
	if (this.configuration.get(Configuration.Keys.CloseBrowserAfterTestCaseFinished)
		.equalsIgnoreCase("true")) {
	    killBrowserProcesses();
	}

	TestUtils.printToStandardOut("Finished test");
	return true;
    }

    private boolean isIE(String type) {
	return "iexplore".equals(type);
    }

    /**
     * A set App is closed and nothing else is done. Otherwise the first browser type from
     * Constants.BROWSERS found in the configured Browser string is killed with tskill twice, then
     * crashreporter, plus mshta for iexplore. Later types are not tried.
     */
    private void killBrowserProcesses() {
	if (this.app != null) {
	    this.app.close();
	    return;
	}
	for (String type : Constants.BROWSERS) {
	    if (configuration.get(Configuration.Keys.Browser).toLowerCase().contains(type)) {
		ProcUtils.exec("tskill " + type);
		ProcUtils.exec("tskill " + type);
		if (isIE(type)) {
		    ProcUtils.exec("tskill mshta");
		}
		ProcUtils.exec("tskill crashreporter");
		break;
	    }
	}
    }

    // The following are set function to control the system behavior

    public void setDefaultConfiguration(Configuration configuration) {
	this.defaultConfiguration = configuration;
    }

    /**
     * Trims the path and drops one trailing separator, so that File.separator can be added when
     * paths are built. For example "out/ " becomes "out" where "/" is the separator. A null path
     * is reported and ignored.
     */
    public void setOutputFoler(String outputFolder) {
	if (outputFolder == null) {
	    TestUtils.printToStandardOut("output folder path should not be null!");
	    return;
	}

	this.strOutputFolder = outputFolder.trim();
	if (this.strOutputFolder.endsWith(File.separator)) {
	    this.strOutputFolder = this.strOutputFolder.substring(0,
		    this.strOutputFolder.lastIndexOf(File.separator));
	}
    }

    public void setComparisonMode(boolean mode) {
	this.comparisonMode = mode;
    }

    private static String processFileName(String strFileName) {
	return strFileName;
    }

    // mode is "table", "row" or null for a plain comparison
    private boolean compareData(String expected, String actual, String mode) {
	if (mode == "table") {
	    String[][] expectedGridData = parseGrid(expected);
	    String[][] actualGridData = parseGrid(actual);
	    // Two empty or unparseable grids count as equal; if only one side parses, they differ.
	    if (expectedGridData == null && actualGridData == null) {
		return true;
	    }
	    if (expectedGridData != null && actualGridData != null) {
		int expectedRowNumber = expectedGridData.length;
		int actualRowNumber = actualGridData.length;
		if (expectedRowNumber != actualRowNumber) {
		    return false;
		}
		for (int i = 0; i < expectedRowNumber; i++) {
		    int expectedColumnNumber = expectedGridData[i].length;
		    int actualColumnNumber = actualGridData[i].length;
		    if (expectedColumnNumber != actualColumnNumber) {
			return false;
		    }
		    for (int j = 0; j < expectedColumnNumber; j++) {
			if (!TestUtils.isEqual(expectedGridData[i][j], actualGridData[i][j])) {
			    return false;
			}
		    }
		}
		return true;
	    }
	    return false;
	}
	if (mode == "row") {
	    // The limit -1 keeps trailing empty cells: "a,\tb,\t" gives 3 cells, so a missing last
	    // value changes the count.
	    String[] expectedRowData = expected.split(",\t", -1);
	    String[] actualRowData = actual.split(",\t", -1);
	    int expectedColumnNumber = expectedRowData.length;
	    int actualColumnNumber = actualRowData.length;
	    if (expectedColumnNumber != actualColumnNumber) {
		return false;
	    }
	    for (int i = 0; i < expectedColumnNumber; i++) {
		if (!TestUtils.isEqual(expectedRowData[i], actualRowData[i])) {
		    return false;
		}
	    }
	    return true;
	}
	return TestUtils.isEqual(expected, actual);
    }

    // rows are separated by new lines, cells by ",\t"
    private String[][] parseGrid(String strGridData) {
	String[][] gridData = null;
	try {
	    int rowDataNum = 0;
	    String[] parsedDataLines = null;
	    parsedDataLines = strGridData.split("\n");
	    rowDataNum = parsedDataLines.length;
	    // "".split("\n") yields one empty line, which is counted as no rows.
	    if (rowDataNum == 1 && (parsedDataLines[0].equals("") || parsedDataLines[0].equals("\n"))) {
		rowDataNum = 0;
	    }
	    if (rowDataNum > 0) {
		gridData = new String[rowDataNum][];
		for (int intRow = 0; intRow < rowDataNum; intRow++) {
		    gridData[intRow] = parsedDataLines[intRow].split(",\t", -1);
		    for (int intCol = 0; intCol < gridData[intRow].length; intCol++) {
			gridData[intRow][intCol] = gridData[intRow][intCol].trim();
		    }
		}
	    }
	    return gridData;
	} catch (Exception e) {
	    TestUtils.printToStandardOut("Error when parsing the data of this table:" + e.getMessage());
	    return null;
	}
    }

    // Getter setter

    public FileWriting getDataOutputFile()
    {
	return dataOutputFile;
    }

    private void setCurrentAction(Action action) {
	this.currentAction = action;
    }

    public Action getCurrentAction() {
	return this.currentAction;
    }

    public Selenium getSelenium() {
	return this.selenium;
    }

    public Configuration getConfiguration() {
	return this.configuration;
    }

    /**
     * This is the new run's snapshot folder, not the baseline folder.
     */
    public String getSnapshotOutputFolder()
    {
	return this.newSnapshotOutputFolder;
    }

    public App getApp() {
	return app;
    }

    public void setApp(final App app) {
	this.app = app;
    }

    public Logger getLogger() {
	return this.logger;
    }

    public Comparator getComparator() {
	return this.comparator;
    }

    // the following are for HTML resultXML.

    private String getResultInXML(Action action, String actionID) {
	this.resultBuffer = new StringBuffer();
	String commandName = "";
	String strCommandInfo = "(";
	try {
	    String[] commandMessage = action.getParameters();
	    int count = this.getValidLength(commandMessage);
	    // Lists the parameters after the command in brackets: ["type","id=q","hello"] gives
	    // "(id=q, hello)"; with only the command it stays empty.
	    if (count > 1) {
		for (int i = 1; i < count - 1; i++)
		{
		    strCommandInfo = strCommandInfo + commandMessage[i] + ", ";
		}
		strCommandInfo = strCommandInfo + commandMessage[count - 1] + ")";
	    } else {
		strCommandInfo = "";
	    }
	    commandName = commandMessage[0];
	    // The flags are checked in order, so a step marked as both a Selenium action and a web
	    // action is typed Selenium.
	    if (action.isSeleniumAction()) {
		this.addLineToResultXML("<action sequence='"
			+ actionID + "' type='Selenium' name='"
			+ TestUtils.makeXMLCompatible(commandName) + "'>");
	    } else if (action.isWebAction()) {
		this.addLineToResultXML(
			"<action sequence='"
				+ actionID
				+ "' type='MSTRWebTask' name='"
				+ TestUtils.makeXMLCompatible(commandName) + "'>");
	    } else if (action.isComment()) {
		this.addLineToResultXML("<action sequence='"
			+ actionID + "' type='Comment' name='"
			+ TestUtils.makeXMLCompatible("comment") + "'>");
	    } else {
		this.addLineToResultXML(
			"<action sequence='"
				+ actionID
				+ "' type='Unknown' name='"
				+ TestUtils.makeXMLCompatible(commandName)
				+ "'>");
	    }

	    // OK and Fail steps include any action output; Fail adds the error text. Any other status,
	    // such as a step that was never given one, is reported as NotRun.
	    if (action.isComment()) {
		this.addLineToResultXML("<msg subject='Comment' message='"
			+ TestUtils.makeXMLCompatible(action.getComment()) + "'/>");
		this.addLineToResultXML("<result status='#'/>");
		this.addLineToResultXML("</action>");
	    } else if (action.getStatus().equalsIgnoreCase("OK")) {
		this.addLineToResultXML(
			"<msg subject='Expected' message='" + TestUtils.makeXMLCompatible(strCommandInfo) + "'/>");

		this.appendActionOutput(action);

		this.addLineToResultXML("<result status='Ok'/>");
		this.addLineToResultXML("</action>");


	    } else if (action.getStatus().equalsIgnoreCase("Fail")) {
		this.addLineToResultXML(
			"<msg subject='Error' message='" + TestUtils.makeXMLCompatible(strCommandInfo) + "'/>");

		this.appendActionOutput(action);
		this.addLineToResultXML("<msg subject='Error' message='"
			+ TestUtils.makeXMLCompatible(action.getErrorMessage()) + "'/>");
		this.addLineToResultXML("<result status='Fail'/>");
		this.addLineToResultXML("</action>");
	    }
	    else {
		this.addLineToResultXML("<msg message='" + TestUtils.makeXMLCompatible(strCommandInfo) + "'/>");
		this.addLineToResultXML("<result status='NotRun'/>");
		this.addLineToResultXML("</action>");
	    }
	} catch (Exception e) {
	    // If the step's data cannot be read, an Abort action is returned at once, without match
	    // elements.
	    this.addLineToResultXML(
		    "<action sequence='"
			    + actionID
			    + "' type='MSTRWeb' name='document #"
			    + actionID + "'>");
	    this.addLineToResultXML("<msg subject='Error' message='Error retrieving Document information" + TestUtils.makeXMLCompatible(TestUtils.getStackTrace(e)) + "'/>");

	    this.addLineToResultXML("<result status='Abort'/>");
	    this.addLineToResultXML("</action>");

	    return this.resultBuffer.toString();
	}

	// The checks below are independent, so one step can produce several match elements.
	boolean bMatchProcessed = false;

	if (action.isComment()) {
	    this.addLineToResultXML("<match sequence='"
		    + actionID + "' type='NoComparison' name='"
		    + TestUtils.makeXMLCompatible(commandName) + "'>");
	    this.addLineToResultXML("<result status='MatchNotImplemented'/>");
	    this.addLineToResultXML("</match>");
	    bMatchProcessed = true;
	}

        if (action.isCompareImage())
        {
            this.addLineToResultXML("<match sequence='"
                    + actionID + "' type='Image Comparison' name='"
                    + TestUtils.makeXMLCompatible(commandName) + "'>");

            boolean bComparisonResultForAll = true;
            List<Boolean> comparisonResults = action
                    .getCompareImageResult();
            List<String> images = action.getSnapshotFileNameList();
            StringBuilder result = new StringBuilder();
            // Results and snapshot names are paired by index, in the order compareResults added
            // them.
            for (int i = 0; i < comparisonResults.size(); i++) {
                if (comparisonResults.get(i))
                {
                    result.append("<msg subject='Expected' message='"
                            + TestUtils.makeXMLCompatible("("
                                    + (i + 1) + ") Snapshot "
                                    + "\"" + images.get(i) + "\" Comparison Passed")
                                    + "'/>" + "\n");
                }
                else {
                    bComparisonResultForAll = false;
                    result.append("<msg subject='Error' message='"
                            + TestUtils.makeXMLCompatible("("
                                    + (i + 1) + ") Snapshot "
                                    + "\"" + images.get(i) + "\" Comparison Failed")
                                    + "'/>" + "\n");
                    // When both files exist, the mismatch image is embedded as Base64, with a
                    // pointer whose target is "snapshot#<action id>_<index>". Otherwise each
                    // missing side is reported.
                    File baseImage = new File(this.stdSnapshotOutputFolder+images.get(i));
                    File targetImage =  new File(this.newSnapshotOutputFolder+images.get(i));
                    if(baseImage.exists() && targetImage.exists())
                    {
                        File output = new File(this.snapshotMismatchResultFolder
                                + images.get(i));
                        String imgID = "snapshot#"
                                + actionID + "_" + i;
                        result.append("<msg subject='MisMatchPointer' target='"
                                + imgID + "' message='"
                                + TestUtils.makeXMLCompatible("<<<< click here to view difference >>>>")
                                + "'/>" + "\n");
                        result.append("<img message='undefined' id='"
                                + imgID + "' alt='"
                                + TestUtils.makeXMLCompatible("Snapshot \""
                                        + images.get(i) + "\" Comparison Failed")
                                        + "' src='"
                                        + TestUtils.getBase64StringFromImage(output)
                                        + "'/>" + "\n");
                    }
                    else
                    {
                        if(!baseImage.exists())
                        {
                            result.append("<msg subject='Error' message='"
                                    + TestUtils.makeXMLCompatible("Ooops! Baseline Image "+baseImage+" Doesn't Exist!")
                                    + "'/>" + "\n");
                        }
                        if(!targetImage.exists())
                        {
                            result.append("<msg subject='Error' message='"
                                    + TestUtils.makeXMLCompatible("Ooops! New Image "+targetImage+" Doesn't Exist!")
                                    + "'/>" + "\n");
                        }

                    }
                }
            }
            // The messages for each image are only added when some comparison failed; a pass shows
            // the summary alone.
            if (bComparisonResultForAll)
            {
                this.addLineToResultXML("<msg subject='Expected' message='"
                            + "Snapshots Comparison Passed" + "'/>");
                this.addLineToResultXML("<result status='MatchEqual'/>");
            }
            else
            {
                this.addLineToResultXML("<msg subject='Error' message='"
                        + "Snapshots Comparison Failed" + "'/>");
                this.addLineToResultXML(result.toString());
                this.addLineToResultXML("<result status='MatchNotEqual'/>");
            }
            this.addLineToResultXML("</match>");
            bMatchProcessed = true;
        }
	if (action.isSeleniumVerification()) {
	    this.addLineToResultXML("<match sequence='"
		    + actionID + "' type='Selenium Verification' name='"
		    + TestUtils.makeXMLCompatible(commandName) + "'>");
	    if (action.getSeleniumVerificationResult()) {
		this.addLineToResultXML("<msg subject='Expected' message='"
			+ "Selenium Verification Passed" + "'/>");
		this.addLineToResultXML("<result status='MatchEqual'/>");
	    }
	    else {

		this.addLineToResultXML("<msg subject='Error' message='"
			+ "Selenium Verification Failed" + "'/>");
		if (action.getErrorMessage().length() > 0) {
		    String[] errs = action.getErrorMessage().split("\\n");
		    for (String err: errs) {
			this.addLineToResultXML("<msg subject='Error' message='"
				+ TestUtils.makeXMLCompatible(err) + "'/>");
		    }
		}
		this.addLineToResultXML("<result status='MatchNotEqual'/>");

		// For a failed verification whose root command type is "get", the "unique_id" values of
		// the old and new data are also shown line by line.
		if (action.getRootCommandType().equals("get")) {
		    this.writeDataComparisonDifference(action.getOldData().get("unique_id"), action.getNewData().get("unique_id"), action.isCompareGrid());
		}
	    }
	    this.addLineToResultXML("</match>");
	    bMatchProcessed = true;
	}

        // Add test result for data comparison
        if(action.isCompareData())
        {
            this.addLineToResultXML("<match sequence='"
                    + actionID + "' type='Data Comparison' name='"
                    + TestUtils.makeXMLCompatible(commandName) + "'>");

            boolean bComparisonResultForAll = true;
            HashMap<String, Boolean> comparisonResults = action.getDataComparisonResult();
            HashMap<String, String> oldData = action.getOldData();
            HashMap<String, String> newData = action.getNewData();

            StringBuilder result = new StringBuilder();

            int index = 0;
            // Entries follow HashMap order, so the numbers (1), (2)… need not match the order in
            // which the data was recorded.
            for(String id:comparisonResults.keySet())
            {
                if(comparisonResults.get(id))
                {
                    result.append("<msg subject='Expected' message='"
                            + TestUtils.makeXMLCompatible("("
                                    + (index + 1) + ") Data with ID "
                                    + "\"" + id + "\" Comparison Passed")
                                    + "'/>" + "\n");
                }
                else {
                    bComparisonResultForAll = false;

                    result.append("<msg subject='Error' message='"
                            + TestUtils.makeXMLCompatible("("
                                    + (index + 1) + ") Data with ID "
                                    + "\"" + id + "\" Comparison Failed")
                                    + "'/>" + "\n");


                    // The line-by-line difference goes straight into resultBuffer, so it comes
                    // before the summary and the per-ID messages that are collected in result.
                    String strOldData = oldData.get(id);
                    // An ID missing from the new data is shown against an empty string.
                    String strNewData = newData.get(id) == null ? "" : newData.get(id);

                    // write the old and new data line by line, marking the differences
                    writeDataComparisonDifference(strOldData, strNewData, action.isCompareGrid());
                }
                index++;
            }

            if (bComparisonResultForAll)
            {
                this.addLineToResultXML("<msg subject='Expected' message='"
                        + "Data Comparison Passed" + "'/>");
                this.addLineToResultXML("<result status='MatchEqual'/>");
            }
            else
            {
                this.addLineToResultXML("<msg subject='Error' message='"
                        + "Data Comparison Failed" + "'/>");
                this.addLineToResultXML(result.toString());
                this.addLineToResultXML("<result status='MatchNotEqual'/>");
            }
            this.addLineToResultXML("</match>");
            bMatchProcessed = true;
        }

	if (!bMatchProcessed) {
	    this.addLineToResultXML("<match sequence='"
		    + actionID + "' type='NoComparison' name='"
		    + TestUtils.makeXMLCompatible(commandName) + "'>");
	    this.addLineToResultXML("<result status='MatchNotImplemented'/>");
	    this.addLineToResultXML("</match>");

	}

	return this.resultBuffer.toString();
    }


    private void writeDataComparisonDifference(String oldData, String newData, boolean bCompareGrid) {
	// XML-escaped "&nbsp;" fills the empty side of a line that exists on one side only.
	String whiteSpace = TestUtils.makeXMLCompatible("&nbsp;");
	String[] oldDataArray = oldData.split("\n");
	String[] newDataArray = newData.split("\n");
	int size = Math.min(oldDataArray.length, newDataArray.length);

	addLineToResultXML("<match-pair subtype='DocWithCSI'>");
	addLineToResultXML("<lineHeader match='false' type='CSV'>\n");
	if (oldData.length() != newData.length())
	{
	    addLineToResultXML("<line match='false'>");
	    addLineToResultXML("<std>"
		    + "Standard Data (Length:"+oldData.length()+")" + "</std>");
	    addLineToResultXML("<new>"
		    + "New Data (Length:"+newData.length()+")" + "</new>");
	    addLineToResultXML("</line>");
	}

	if( bCompareGrid ) {
	    for(int i=0;i<size;i++){
		String stdContent = TestUtils.makeXMLCompatible(oldDataArray[i]);
		String newContent = TestUtils.makeXMLCompatible(newDataArray[i]);
		if( compareData(oldDataArray[i], newDataArray[i], "row") )
		{
		    addLineToResultXML("<line match='true'>");
		    addLineToResultXML("<std><![CDATA[" + stdContent + "]]></std>");
		    addLineToResultXML("<new><![CDATA[" + newContent + "]]></new>");
		    addLineToResultXML("</line>");
		} else {
		    addMismatchLines(stdContent, newContent);
		}
	    }
	} else {
	    for(int i=0;i<size;i++){
		String stdContent = TestUtils.makeXMLCompatible(oldDataArray[i]);
		String newContent = TestUtils.makeXMLCompatible(newDataArray[i]);
		if( oldDataArray[i].equals(newDataArray[i]) )
		{
		    addLineToResultXML("<line match='true'>");
		    addLineToResultXML("<std><![CDATA[" + stdContent + "]]></std>");
		    addLineToResultXML("<new><![CDATA[" + newContent + "]]></new>");
		    addLineToResultXML("</line>");
		} else {
		    addMismatchLines(stdContent, newContent);
		}
	    }
	}

	for(int i=size;i<oldDataArray.length;i++){
	    String stdContent = TestUtils.makeXMLCompatible(oldDataArray[i]);
	    // lines only present in the old data
	    addMismatchLines(stdContent, whiteSpace);
	}
	for(int i=size;i<newDataArray.length;i++){
	    // lines only present in the new data
	    String newContent = TestUtils.makeXMLCompatible(newDataArray[i]);
	    addMismatchLines(whiteSpace, newContent);
	}

	addLineToResultXML("</lineHeader>");
	addLineToResultXML("</match-pair>");
    }

    /**
     * Writes one failed line pair with the differences marked.
     */
    private void addMismatchLines(String stdContent, String newContent) {

	addLineToResultXML("<line match='false'>");
	String[] arr = new String[]{stdContent, newContent};
	// markMismatch works on the array itself; the marked text written below is read back from arr
	// after the call.
	TestUtils.markMismatch(arr);

	addLineToResultXML("<std><![CDATA[" + arr[0] + "]]></std>");
	addLineToResultXML("<new><![CDATA[" + arr[1] + "]]></new>");
	addLineToResultXML("</line>");

    }

    private void appendActionOutput(Action action) {
	if ( action.getOutput().isEmpty() ) {
	    return;
	}
	addLineToResultXML(action.getOutput());
    }

    /**
     * resultBuffer is created at the start of getResultInXML, so this is used only while that
     * method, and the helpers it calls, build one step's XML.
     */
    private void addLineToResultXML(String strInput) {
	this.resultBuffer.append(strInput + "\n");
    }

    /**
     * Counts parameters up to the first null slot: ["open","/",null] gives 2.
     */
    private int getValidLength(String[] param) {
	for (int i = 0; i < param.length; ++i) {
	    if (param[i] == null) {
		return i;
	    }
	}
	return param.length;
    }

    /**
     * Sizes the outer window so that the page area matches ViewPortSize, adding the current frame
     * size. With a configured "1024 768", an outer 1040x860 and an inner 1024x740, the window
     * becomes 1040,888. Measuring is skipped when either size cannot be read.
     */
    private void resizeWindowByViewPortSize(){
	String viewPortSizeInConfig = configuration.get(Configuration.Keys.ViewPortSize);
	if (viewPortSizeInConfig == null)
	{
	    TestUtils.printToStandardOut("ViewPortSize is not set, make sure it is configured before you running the test!");

	}
	else
	{
	    // wait before measuring the window
	    try {
		// A fixed 5-second pause comes before the window is measured.
		Thread.sleep(5000);

	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	    String[] aryViewPortSizeInConfig = viewPortSizeInConfig.split(" ");
	    String[] aryCurViewPortSize = this.getCurrentViewPortSize();
	    String[] aryCurWindowSize = this.getCurrentWindowSize();
	    String targetWindowSize = null;
	    String strCurViewPortWidth = aryCurViewPortSize[0];
	    String strCurViewPortHeight = aryCurViewPortSize[1];
	    String strCurWindowWidth = aryCurWindowSize[0];
	    String strCurWindowHeight = aryCurWindowSize[1];
	    if (strCurWindowWidth != null && strCurViewPortWidth != null)
	    {
		int iOWidth = Integer.parseInt(strCurWindowWidth);
		int iOHeight = Integer.parseInt(strCurWindowHeight);
		int iInWidth = Integer.parseInt(strCurViewPortWidth);
		int iInHeight = Integer.parseInt(strCurViewPortHeight);
		int iViewPortWidth = Integer.parseInt(aryViewPortSizeInConfig[0]);
		int iViewPortHeight = Integer.parseInt(aryViewPortSizeInConfig[1]);
		int targetWinSizeWidth = iViewPortWidth + iOWidth - iInWidth;
		int targetWinSizeHeight = iViewPortHeight + iOHeight - iInHeight;
		targetWindowSize = String.valueOf(targetWinSizeWidth) + "," + String.valueOf(targetWinSizeHeight);
		selenium.getEval("window.resizeTo("+targetWindowSize+");window.moveTo(0,0);");
		strCurWindowWidth = selenium.getEval("window.outerWidth");
		strCurWindowHeight = selenium.getEval("window.outerHeight");
		strCurViewPortWidth = selenium.getEval("window.innerWidth");
		strCurViewPortHeight = selenium.getEval("window.innerHeight");
		TestUtils.printToStandardOut("resized window size to ("+targetWindowSize+")"
			+ ", outerWidth=" + strCurWindowWidth + ", outerHeight=" + strCurWindowHeight
			+ "; innerWidth=" + strCurViewPortWidth + ", innerHeight=" + strCurViewPortHeight
			);
	    }
	}
	selenium.windowFocus();
    }

    /**
     * Reads the outer window size through JavaScript. When outerHeight is missing, the script
     * resizes the window to work out the frame size. The "width=W,height=H" reply is parsed,
     * giving [null, null] when it does not match.
     */
    protected String[] getCurrentWindowSize(){
	String strCurWindowSize = selenium.getEval("       function GetWindowSize () {\n" +
		"            if (window.outerHeight) {\n" +
		"                var totalW = window.outerWidth;\n" +
		"                var totalH = window.outerHeight;\n" +
		"            } else {\n" +
		"                if (document.documentElement.clientWidth){\n" +
		"                    var clientW = document.documentElement.clientWidth;\n" +
		"                    var clientH = document.documentElement.clientHeight;\n" +
		"                        // resize the window, the new window will be smaller\n" +
		"                    window.resizeTo (clientW, clientH);\n" +
		"\n" +
		"                        // calculate the difference between the client and the total size in the new window\n" +
		"                    var frameW = clientW - document.documentElement.clientWidth;\n" +
		"                    var frameH = clientH - document.documentElement.clientHeight;\n" +
		"\n" +
		"                    var totalW = clientW + frameW;\n" +
		"                    var totalH = clientH + frameH;\n" +
		"\n" +
		"                        /* if no scrollbar appeared when the original window was made smaller,\n" +
		"                           then the totalW and totalH contains the size of the original window,\n" +
		"                           else totalW or totalH contains a larger value. */\n" +
		"\n" +
		"                    window.resizeTo (totalW, totalH);\n" +
		"\n" +
		"                    if (clientW != document.documentElement.clientWidth || clientH != document.documentElement.clientHeight) {\n" +
		"                            // repair the mistake\n" +
		"                        frameW = totalW - document.documentElement.clientWidth;\n" +
		"                        frameH = totalH - document.documentElement.clientHeight;\n" +
		"\n" +
		"                        totalW = clientW + frameW;\n" +
		"                        totalH = clientH + frameH;\n" +
		"                    }\n" +
		"                }\n" +
		"                else {\n" +
		"                    alert (\"Your browser does not support this example!\");\n" +
		"                }\n" +
		"            }\n" +
		"            //alert (\"width: \" + totalW +\n" +
		"            //    \"\\n height: \" + totalH);\n"+
		"            return 'width='+totalW+',height='+totalH;\n" +
		"        }\n" +
		" GetWindowSize();");
	Pattern ptn = Pattern.compile("width=(\\d+),height=(\\d+)");
	Matcher match = ptn.matcher(strCurWindowSize);
	if(match.find())
	{
	    return new String[]{match.group(1), match.group(2)};
	}
	return new String[]{null, null};
    }

    /**
     * ViewPortSize wins; otherwise WindowSize is applied with its spaces turned into commas ("1280
     * 1024" becomes "1280,1024"), and with neither set the window is maximized.
     */
    private void resizeWindow() {
	if( configuration.get(Configuration.Keys.ViewPortSize)!=null )
	{
	    resizeWindowByViewPortSize();
	}
	else
	{
	    String windowSize = configuration.get(Configuration.Keys.WindowSize);
	    if (windowSize == null) {
		selenium.windowMaximize();
		TestUtils.printToStandardOut("windowSize is not set, maximized the window!");
	    }
	    else {
		windowSize = windowSize.trim();
		windowSize = windowSize.replace(" ", ",");
		selenium.getEval( "window.resizeTo("+windowSize+");window.moveTo(0,0);");
		TestUtils.printToStandardOut("resized window size to ("+windowSize+")");
	    }
	    selenium.windowFocus();
	}

    }

    /**
     * Maximizes the window when no size is known. Otherwise Chrome, and the second browser name
     * tested on the next line, are resized by window title through DefaultSelenium, and any other
     * browser through window.resizeTo. Either way the window is focused afterwards.
     */
    private void resizeWindow2() {
    	String windowSize = this.getWindowSizeFromConfiguration();
    	if( windowSize==null ) {
    		selenium.windowMaximize();
    		TestUtils.printToStandardOut("windowSize is not set, maximized the window!");
    	}
    	else {
    		windowSize = windowSize.trim();
    		windowSize = windowSize.replace(" ", ",");
  		  String browserType = configuration.get("Browser");
    		if( browserType.contains("googlechrome") || browserType.toLowerCase().contains("microstrategydesktoptest") ) {
    			String[] targetWinSize = windowSize.split(",");
    			String browserTitle = this.getInitChromeWindowTitle();
    			DefaultSelenium ds = (DefaultSelenium)selenium;
    			// Each dimension is raised by 8 before being passed: "1280,1024" is sent as "1288"
    			// and "1032".
    			ds.resizeChromeWindowTo(browserTitle, String.valueOf(Integer.parseInt(targetWinSize[0])+8), String.valueOf(Integer.parseInt(targetWinSize[1])+8) );
    		}
    		else {
    			selenium.getEval( "window.resizeTo("+windowSize+");window.moveTo(0,0);");
    		}
    		TestUtils.printToStandardOut("resized window size to ("+windowSize+")");
    	}
    	selenium.windowFocus();
    }

    /**
     * Returns the cached size as "W,H" once it has been stored. Otherwise it takes WindowSize, or
     * the size derived from ViewPortSize when that is set, and caches it only if it already
     * contains "W,H". A space-separated WindowSize is returned as it is and is not cached.
     */
    private String getWindowSizeFromConfiguration(){
	if( this.aryExpectedWindowSize!=null ) {
		return this.aryExpectedWindowSize[0] + ',' + this.aryExpectedWindowSize[1];
	}
	String windowSize = this.configuration.get(Configuration.Keys.WindowSize);
	if( configuration.get(Configuration.Keys.ViewPortSize)!=null )
	{
	    windowSize = this.getWindowSizeFromViewPortSize();
	}
	if (windowSize != null) {
		Pattern ptn = Pattern.compile("(\\d+),(\\d+)");
		Matcher match = ptn.matcher(windowSize);
		if (match.find()) {
			this.aryExpectedWindowSize = new String[] { match.group(1), match.group(2) };
		}
	}
	return windowSize;
    }

    private String[] aryExpectedWindowSize = null;
    /**
     * True when no expected size is cached, or when either current outer dimension differs from
     * the cached one.
     */
    boolean isWindowSizeChanged(){
    	boolean res = true;
    	String[] aryLatestWindowSize = this.getCurrentWindowSize();
    	if( this.aryExpectedWindowSize!=null ) {
    		res = !aryLatestWindowSize[0].equals( aryExpectedWindowSize[0] ) ||
    			  !aryLatestWindowSize[1].equals( aryExpectedWindowSize[1] );
    	}
    	return res;
    }

    /**
     * Same arithmetic as resizeWindowByViewPortSize, including the 5-second pause, but returns
     * "W,H" instead of resizing; null when the viewport is not set or a size cannot be read.
     */
    private String getWindowSizeFromViewPortSize(){
	String windowSize = null;

	String viewPortSizeInConfig = configuration.get(Configuration.Keys.ViewPortSize);
	if (viewPortSizeInConfig == null)
	{
	    TestUtils.printToStandardOut("ViewPortSize is not set, make sure it is configured before you running the test!");
	}
	else
	{
	    // wait before measuring the window
	    try {
			Thread.sleep(5000);
	    } catch (InterruptedException e) {
			e.printStackTrace();
	    }
	    String[] aryViewPortSize = viewPortSizeInConfig.split(" ");
	    String[] aryCurViewPortSize = this.getCurrentViewPortSize();
	    String[] aryCurWindowSize = this.getCurrentWindowSize();
	    String strInWidth = aryCurViewPortSize[0];
	    String strInHeight = aryCurViewPortSize[1];
	    String strOWidth = aryCurWindowSize[0];
	    String strOHeight = aryCurWindowSize[1];
	    if (strOWidth != null && strInWidth != null)
	    {
	    	int iOWidth = Integer.parseInt(strOWidth);
	    	int iOHeight = Integer.parseInt(strOHeight);
	    	int iInWidth = Integer.parseInt(strInWidth);
	    	int iInHeight = Integer.parseInt(strInHeight);
	    	int iViewPortWidth = Integer.parseInt(aryViewPortSize[0]);
	    	int iViewPortHeight = Integer.parseInt(aryViewPortSize[1]);
	    	int targetWinSizeWidth = iViewPortWidth + iOWidth - iInWidth;
	    	int targetWinSizeHeight = iViewPortHeight + iOHeight - iInHeight;
	    	windowSize = String.valueOf(targetWinSizeWidth) + "," + String.valueOf(targetWinSizeHeight);
	    }
	}

	return windowSize;
    }

    /**
     * Reads innerWidth and innerHeight, or, in browsers without them, the client size of the
     * document element or body, and parses them like getCurrentWindowSize does.
     */
    protected String[] getCurrentViewPortSize(){
	String strCurViewPortSize = selenium.getEval("\n " +
		"function viewPort(){\n " +
		"var e = window;\n " +
		"var a = 'inner';\n " +
		"if (!('innerWidth' in window)){\n " +
		"a = 'client';\n " +
		"e = document.documentElement || document.body;\n " +
		"}\n " +
		"return 'width='+e[ a+'Width' ]+',height='+e[ a+'Height' ];\n " +
		"};\n " +
		"viewPort();");
	Pattern ptn = Pattern.compile("width=(\\d+),height=(\\d+)");
	Matcher match = ptn.matcher(strCurViewPortSize);
	if(match.find())
	{
	    return new String[]{match.group(1), match.group(2)};
	}
	return new String[]{null, null};
    }

    protected String getInitChromeWindowTitle()
    {
	String browserTitle = selenium.getTitle();
	if (browserTitle==null || browserTitle.equals("")) {
	    browserTitle = this.configuration.get("URL");
	    browserTitle = browserTitle.substring(browserTitle.indexOf("://")+3);
	}
	return browserTitle;
    }

    @Override
    public void run() {
	runTest();
    }

    protected void setIncludeFollowingImages(boolean bSet) {
    	bDontAddScreenshotToList = bSet;
    }

    /**
     * Resizes again only when the window no longer has the expected size, so it can be called
     * between steps without resizing each time.
     */
    public void resizeWindowWhenNecessary() {
	if (isWindowSizeChanged()) {
	    resizeWindow2();
	}
    }

}
