/*
 * Automates a web reporting application through a Selenium session and, when enabled, through an
 * object-server session that turns object IDs into folder paths. runSeleniumScript reads a script
 * file as an HTML table and offers each row first to runMSTRWebMethod, which parses quoted
 * arguments from the row's third cell and calls the matching navigation, run, create, save or
 * snapshot method. Rows whose name it does not know go to runSeleniumCommand, which calls the
 * Selenium method of that name by reflection. Verify, assert, waitFor, store and compare commands
 * share result fields that getActualValue fills and getVerificationResult reads, so an instance
 * handles one command at a time. runObjectById with two arguments leaves the split object path in
 * the fileInfo field, and the panel snapshot names read it later.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.utils.FileWriting;
import com.ralrerix.selenium.utils.IMResultSummaryWriter;
import com.ralrerix.selenium.utils.TestUtils;
import com.ralrerix.web.objects.WebFolder;
import com.ralrerix.web.objects.WebIServerSession;
import com.ralrerix.web.objects.WebObjectInfo;
import com.ralrerix.web.objects.WebObjectSource;
import com.ralrerix.web.objects.WebObjectsFactory;
import com.thoughtworks.selenium.DefaultSelenium;
import com.thoughtworks.selenium.SeleneseTestBase;
import com.thoughtworks.selenium.Selenium;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Drives RalreRix Web through Selenium, with an optional server session for object lookups.
 * Script rows run as its own commands first, then as Selenium commands.
 */
@SuppressWarnings("unused")
public class MSTRWeb {
	/**
	 * Object kinds a script can name; getObjectType maps the display text to a constant.
	 */
	public static enum WebObjectType {
		Report, Document, Dashboard, Prompt, Filter, Consolidation, CustomGroup, Unknown;
		
		/**
		 * Matches ignoring case, and "custom group" needs its space. Any other text, including an
		 * empty string, gives Unknown. A null argument throws NullPointerException from
		 * equalsIgnoreCase.
		 */
		public static WebObjectType getObjectType(String type){
			if (type.equalsIgnoreCase("report")){
				return Report;
			}else if (type.equalsIgnoreCase("document")){
				return Document;
			}else if (type.equalsIgnoreCase("dashboard")){
				return Dashboard;
			}else if (type.equalsIgnoreCase("prompt")){
				return Prompt;
			}else if (type.equalsIgnoreCase("filter")){
				return Filter;
			}else if (type.equalsIgnoreCase("consolidation")){
				return Consolidation;
			}else if (type.equalsIgnoreCase("custom group")){
				return CustomGroup;
			}else{
				return Unknown;
			}
		}
	}
	
	/**
	 * Ways of running an object; getExecutionMode maps the display text to a constant.
	 */
	public static enum ExecutionMode {
		PDF, Export, SendNow, Subscriptions, Edit, Unknown;
		
		/**
		 * Matches ignoring case, so "send now" gives SendNow, but "SendNow" without the space
		 * gives Unknown.
		 */
		public static ExecutionMode getExecutionMode(String executionMode){
			if (executionMode.equalsIgnoreCase("PDF")){
				return PDF;
			}else if (executionMode.equalsIgnoreCase("Export")){
				return Export;
			}else if (executionMode.equalsIgnoreCase("Send Now")){
				return SendNow;
			}else if (executionMode.equalsIgnoreCase("Subscriptions")){
				return Subscriptions;
			}else if (executionMode.equalsIgnoreCase("Edit")){
				return Edit;
			}else {
				return Unknown;
			}
		}
	}
	
	private Configuration configuration = null;
	/**
	 * Set by connectIServer; getObjPath and getObjName read it, so an ID lookup needs a server
	 * session set up first.
	 */
	private WebObjectSource objSource = null;
	/**
	 * Created in connectIServer and closed in finalize when connectServer is true.
	 */
	private WebIServerSession svrSession = null;
	/**
	 * Start page that loginProject, browse and createObject open before they click through links.
	 */
	private String MSTRBaseURL = "/RalreRix/asp/";
	/**
	 * Snapshot names are appended straight to this value, so it needs a trailing separator.
	 */
	private String snapshotOutputFolder = "C:\\RalreRix Web Snapshot\\";
	private Selenium selenium;
	/**
	 * Receives the XML lines of compare commands. It stays null until setDataOutputFile is called,
	 * and the failed append is then caught and logged.
	 */
	private FileWriting dataOutputFile=null;
    /**
     * addDataSet rewrites this after each dataset is added, so the next pull-down is found by the
     * name of the last folder opened.
     */
    private String dataSetPullDownIcon = Locator.listpulldown("Shared Reports");
    /**
     * Set by createObject and read by both addObject methods to choose between the report and the
     * document editor flows.
     */
    private String currentObjectType = "report";
    /**
     * Decides whether the constructor connects and whether finalize closes the session.
     */
    private boolean connectServer=true;
	/**
	 * Keeps connectIServer from building a second session once one is set up.
	 */
	private boolean bServerConnected = false;
	/**
	 * Suffix of script file names that captureScreenshotOnFailure swaps for a screenshot suffix.
	 */
	private final String STD_FILE_EXTENSION = ".html";

	/**
	 * Always asks for a server session; use an overload with connIServer set to false to skip it.
	 */
	public MSTRWeb(Selenium s, String hostName, String port, String projectName, String userName, String PWD, String tolerance) {
		this.connectServer=true;
		this.selenium = s;
		this.configuration = new Configuration(hostName, port, projectName, userName, PWD, tolerance);
		initialize();
	}
	
	/**
	 * With connIServer false the session fields stay null until runObjectById calls connectIServer
	 * itself.
	 */
	public MSTRWeb(Selenium s, String hostName, String port, String projectName, String userName, String PWD, String tolerance, boolean connIServer) {
		this.connectServer=connIServer;
		this.selenium = s;
		this.configuration = new Configuration(hostName, port, projectName, userName, PWD, tolerance);
		initialize();
	}
	
	/**
	 * Same as the overload above, with the tolerance fixed to "0.0".
	 */
	public MSTRWeb(Selenium s, String hostName, String port, String projectName, String userName, String PWD, boolean connIServer) {
		this.connectServer=connIServer;
		this.selenium = s;
        this.configuration = new Configuration(hostName, port, projectName, userName, PWD, "0.0");
        initialize();
	}
	
	/**
	 * Uses the given Configuration object directly rather than building one from separate values.
	 */
	public MSTRWeb(Selenium s, Configuration config, boolean connIServer){
		this.connectServer=connIServer;
    	this.selenium = s;
        this.configuration = config;
        initialize();
    }
	
	/**
	 * Connection errors, such as a NumberFormatException from a non-numeric port, are printed and
	 * swallowed. The constructor still returns, bServerConnected stays false, and runObjectById
	 * tries again later.
	 */
	private void initialize(){
		try {
			if (connectServer){ connectIServer(); }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies server name, port, project and login from the configuration into a factory session
	 * and takes the object source from the same factory. The flag is set only after every setter
	 * has run, so a failure part way leaves it false and a later call starts over.
	 */
	private void connectIServer()
	{
		if (!bServerConnected){
			WebObjectsFactory objFactory = null;
			objFactory = WebObjectsFactory.getInstance();
			svrSession = objFactory.getIServerSession();
			svrSession.setServerName(configuration.get(Configuration.Keys.IntelligenceServerName));
			svrSession.setServerPort(Integer.parseInt(configuration.get(Configuration.Keys.IntelligenceServerPort)));
			svrSession.setProjectName(configuration.get(Configuration.Keys.ProjectName));
			svrSession.setLogin(configuration.get(Configuration.Keys.UID));
			svrSession.setPassword(configuration.get(Configuration.Keys.PWD));
			objSource = objFactory.getObjectSource();
			bServerConnected = true;
		}
	}
	
	/**
	 * Runs only when the garbage collector finalizes the object. It closes the session only if one
	 * was created and connectServer is true, and it prints any error instead of rethrowing it.
	 */
	@Override
    public void finalize() {
    	try {
    		if (svrSession != null && connectServer) { svrSession.closeSession(); }
        	super.finalize();  
		} catch (Throwable e) {
			TestUtils.printToStandardOut("Closing I-server failed");
			e.printStackTrace();
		}
	}
    
	/**
	 * The folder needs a trailing separator because file names are joined to it without one.
	 */
	public void setSnapshotOutputFoler(String outputFolder){
		this.snapshotOutputFolder = outputFolder;
	}
	
    public void setDataOutputFile(FileWriting outputFile){
    	this.dataOutputFile = outputFile;
    }
    
    public void setMSTRBaseURL(String url){
    	this.MSTRBaseURL = url;
    }
	
	/**
	 * An interrupt ends the wait early and is only printed.
	 */
	private void pause(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Builds a backslash path by looking the object up and prepending parent folder names, root
	 * included. For report "Sales" in "Reports" under "Public Objects" under root "Proj" it gives
	 * "Proj\Public Objects\Reports\Sales". Other types return an empty string. A lookup failure is
	 * printed, and the method returns whatever path it had built, which is empty if the first
	 * lookup failed.
	 */
	private String getObjPath(String objectID, String objectType)
	{
		String objectPath = "";
		String objectName = "";
		
		if (objectType.equalsIgnoreCase("report")){
			try {
				// 3: report definition object type
				WebObjectInfo reportInfo = objSource.getObject(objectID, 3, true);
				objectName = reportInfo.getName();
				WebFolder folder = reportInfo.getParent();
				objectPath = folder.getName()+"\\"+objectName;

				// Climbs at most ten folders above the direct parent, so a deeper path loses its
				// top folders.
				for (int i=10; !folder.isRoot() && i>0; i--){
					folder = folder.getParent();
					objectPath = folder.getName() + "\\" + objectPath;
				}
			} catch (Exception e) {
				TestUtils.printToStandardOut("ERROR: Getting report path from report ID failed");
				e.printStackTrace();
			}
		}else if (objectType.equalsIgnoreCase("document") || objectType.equalsIgnoreCase("dashboard") || objectType.equalsIgnoreCase("VI")){
			try {
				// 55: document definition object type
				WebObjectInfo reportInfo = objSource.getObject(objectID, 55, true);
				objectName = reportInfo.getName();
				WebFolder folder = reportInfo.getParent();
				objectPath = folder.getName()+"\\"+objectName;

				for (int i=10; !folder.isRoot() && i>0; i--){
					folder = folder.getParent();
					objectPath = folder.getName() + "\\" + objectPath;
				}
			} catch (Exception e) {
				TestUtils.printToStandardOut("ERROR: Getting document path from document ID failed");
				e.printStackTrace();
			}
		}
		
		return objectPath;
	}
	
	/**
	 * Covers only report and document; every other type, and any lookup failure, gives an empty
	 * string.
	 */
	private String getObjName(String objectID, String objectType){
		String objectPath = "";
		String objectName = "";
		
		if (objectType.equalsIgnoreCase("report")){
			try {
				WebObjectInfo reportInfo = objSource.getObject(objectID, 3, true);
				objectName = reportInfo.getName();
			} catch (Exception e) {
				TestUtils.printToStandardOut("ERROR: Getting report name from report ID failed");
				e.printStackTrace();
			}
		}else if (objectType.equalsIgnoreCase("document")){
			try {
				WebObjectInfo documentInfo = objSource.getObject(objectID, 55, true);
				objectName = documentInfo.getName();
			} catch (Exception e) {
				TestUtils.printToStandardOut("ERROR: Getting document name from document ID failed");
				e.printStackTrace();
			}
		}
		
		return objectName;
	}
	
	/**
	 * Trims the path, drops one trailing backslash and replaces every "Public Objects\Reports"
	 * with "Shared Reports", the folder name the web pages show. For example " Proj\Public
	 * Objects\Reports\Q1\ " becomes "Proj\Shared Reports\Q1".
	 */
	private String parseFilePath(String filepath){
		String resultPath = "";
		
		filepath = filepath.trim();
		if (filepath.endsWith("\\")){
			filepath = filepath.substring(0, filepath.lastIndexOf("\\"));
		}
		
		if (filepath.contains("Public Objects\\Reports")){
			resultPath = filepath.replace("Public Objects\\Reports", "Shared Reports");
		}else{
			resultPath = filepath;
		}
		
		return resultPath;
	}
	
	/**
	 * Splits at the last backslash into {folder path, object name}: "Proj\Shared Reports\Sales"
	 * gives {"Proj\Shared Reports", "Sales"}. A path with no backslash, including the empty result
	 * of a failed ID lookup, makes substring throw StringIndexOutOfBoundsException.
	 */
	private String[] parseDirectoryPath(String filepath){
		String directoryPath = "";
		String objectName = "";
		
		String parsedPath = parseFilePath(filepath);
		directoryPath = parsedPath.substring(0, parsedPath.lastIndexOf("\\"));
		objectName = parsedPath.substring(parsedPath.lastIndexOf("\\") + 1, parsedPath.length());
		
		String[] resultPath = {directoryPath, objectName};
		return resultPath;
	}
	
	/**
	 * Lowercases the text and subtracts 32 from the first character, which gives its capital only
	 * for a to z: "REPORT" becomes "Report" and "custom group" becomes "Custom group". An empty
	 * string throws at charAt(0).
	 */
	private String parseStringToInitialUpperCase(String str){
		StringBuffer sb = new StringBuffer(str.toLowerCase());
		char initialLetter = sb.charAt(0);
		initialLetter = (char)(initialLetter - 32);
		
		sb.deleteCharAt(0);
		sb.insert(0, initialLetter);
		return sb.toString();
	}
	
	/**
	 * Counts the entries before the first null, and a null array counts as 0. Arrays from
	 * getParamsFromArgString hold no nulls, so for them this is the array length.
	 */
	private int getValidLength(String[] param){
		if (param == null) return 0;
		for (int i = 0; i < param.length; i++) {
			if (param[i] == null) return i;
		}
		return param.length;
	}
	
	private String quotedAndSpaced(String str){
		return "\"" + str + "\" ";
	}
	
	/**
	 * Only an empty name is replaced, by the output folder plus the Selenium object path of the
	 * locator plus ".png", and only in that case is the folder created. Errors from mkdirs are
	 * ignored. A name that is not empty is returned unchanged.
	 */
	private String parseSnapshotFileName(String locator, String filename){
		if (filename.equalsIgnoreCase("")){
			filename = snapshotOutputFolder + selenium.getObjectPath(locator) + ".png";
			
			File newSnapshotFolder = new File(snapshotOutputFolder);
			
			try {
				if (!newSnapshotFolder.exists()) {
					newSnapshotFolder.mkdirs();
				}
			} catch (Exception e) {
			}
		}
		
		return filename;
	}
	
	// Returns the double-quoted arguments of the string, or null if it has none
	public static String[] getParamsFromArgString(String args){
		if (args.indexOf("\"") < 0) return null;
		
		// With limit -1 trailing empty pieces are kept, so the quoted text sits at the odd
		// indexes. For "report" "ABC" the split gives ["", "report", " ", "ABC", ""] and the
		// result is {"report", "ABC"}. An unclosed last quote is dropped: "a" "b gives 4 pieces
		// and only {"a"}. An empty pair of quotes still counts as one empty parameter.
		String[] p = args.trim().split("\"", -1);
		String[] param = new String[(p.length-1)/2];
		
		for (int i = 0; i < param.length; i++) {
			param[i] = p[2*i+1];
		}
		return param;
	}
	
	/**
	 * Only the configuration is replaced. A server session already set up keeps its old settings,
	 * because bServerConnected is not reset.
	 */
	public void setProjectConfiguratoin(String hostName, String port, String projectName, String userName, String PWD, String tolerance) {
		this.configuration = new Configuration(hostName, port, projectName, userName, PWD, tolerance);
	}
	
	/**
	 * Takes project, user and password from the configuration.
	 */
	public void loginProject(){
		this.loginProject(configuration.get(Configuration.Keys.ProjectName), configuration.get(Configuration.Keys.UID), configuration.get(Configuration.Keys.PWD));
	}
	
	/**
	 * Uses the project from the configuration with the given credentials.
	 */
	public void loginProject(String userName, String PWD){
		this.loginProject(configuration.get(Configuration.Keys.ProjectName), userName, PWD);
	}
	
	/**
	 * Opens the start page and clicks the project link. The login form is filled only when the Uid
	 * field is present, so a browser already logged in goes straight on. The fixed 5 second pause
	 * gives the project page time to load after login.
	 */
	public void loginProject(String projectName, String userName, String PWD){
		selenium.open(MSTRBaseURL);
		selenium.click(Locator.link(projectName));
		if (selenium.checkElementPresent(Locator.id("Uid"))) {
			selenium.type(Locator.id("Uid"), userName);
			selenium.type(Locator.id("Pwd"), PWD);
			selenium.click("button=lb_LoginStyle[.]3054");
			pause(5000);
		}
	}
	
	/**
	 * Clicks the Logout link, then the logout confirmation button.
	 */
	public void logoutProject(){
		selenium.click(Locator.link("Logout"));
		selenium.click(Locator.button("logoutbean_LogoutStyle", ""));	
	}
	
	/**
	 * The pattern matches one backslash. A path made only of backslashes splits into nothing and
	 * throws; otherwise it opens the start page and clicks one link per part, in order, with 500
	 * ms between clicks. "Proj\Shared Reports\Q1" clicks three links, so the first part has to be
	 * the project link shown on the start page.
	 */
	public void browse(String path){
		int level = path.split("\\\\").length;
		if (level <= 0) throw new RuntimeException("Incorrect path format!");		
		String[] directories = path.split("\\\\");
		selenium.open(MSTRBaseURL);
		for (int i = 0; i < directories.length; i++) {
			selenium.click(Locator.link(directories[i]));
			pause(500);
		}
	}
	
	/**
	 * Clicks a folder link on the page already shown, with no navigation from the start page.
	 */
	public void openFolder(String folderName){
		selenium.click(Locator.link(folderName));
	}
	
	/**
	 * Connects if needed, turns the ID into a folder path and browses there. It stores the split
	 * path in the fileInfo field, which takeSnapshotOfVIPanels later uses for file names. VI
	 * objects open through the context menu in openVisualInsight; other types use the default run
	 * link built from the object name and type.
	 */
	public void runObjectById(String objectType, String objectID){
		connectIServer();
		String filepath = getObjPath(objectID, objectType);
		fileInfo = parseDirectoryPath(filepath);
		browse(fileInfo[0]);
		if (objectType.equalsIgnoreCase("VI")){
			openVisualInsight(fileInfo[1], "HTML");
		}else{
			selenium.click(Locator.defaultrun(fileInfo[1], Locator.getActionOfType(objectType)));
			selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
		}
	}
	
	/**
	 * Keeps the split path in a local array, so fileInfo is left unchanged, and VI objects get no
	 * special handling here.
	 */
	public void runObjectById(String objectType, String objectID, String executionMode){
		connectIServer();
		String filepath = getObjPath(objectID, objectType);
		String[] fileInfo = parseDirectoryPath(filepath);
		browse(fileInfo[0]);
		selenium.click(Locator.run(fileInfo[1], Locator.getExecutionMode(executionMode), Locator.getActionOfType(objectType)));
		selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
	}
	
	/**
	 * Uses the given path without a server lookup, so it works without a server session. The path
	 * still needs a backslash before the object name.
	 */
	public void runObjectByPath(String objectType, String objectPath) {
		String[] fileInfo = parseDirectoryPath(objectPath);
		browse(fileInfo[0]);
		// Here "*" goes after the whole default run locator; the execution-mode overload below
		// puts it after the action argument.
		selenium.click(Locator.defaultrun(fileInfo[1], Locator.getActionOfType(objectType)) + "*");
		selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
	}
	
	public void runObjectByPath(String objectType, String objectPath, String executionMode){
		String[] fileInfo = parseDirectoryPath(objectPath);
		browse(fileInfo[0]);
		selenium.click(Locator.run(fileInfo[1], Locator.getExecutionMode(executionMode), Locator.getActionOfType(objectType) + "*"));
		selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
	}
	
	/**
	 * The object link must already be on the current page, for example after browse or openFolder.
	 */
	public void runObjectByName(String objectType, String objectName){
		selenium.click(Locator.defaultrun(objectName, Locator.getActionOfType(objectType)));
		selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
	}
	
	public void runObjectByName(String objectType, String objectName, String executionMode){
		selenium.click(Locator.run(objectName, Locator.getExecutionMode(executionMode), Locator.getActionOfType(objectType)));
		selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
	}
	
	/**
	 * Runs the object by ID and waits 3 seconds. If the prompt editor is showing, it clicks its
	 * Run Report button, then captures as the three-argument overload does.
	 */
	public String takeSnapshot(String objectType, String objectID, String element, String filename){
		runObjectById(objectType, objectID);
		pause(3000);
		String promptRunReportButton_Locator = Locator.button("mstrPromptEditorCellNavToolbar", "Run Report");
		if (selenium.checkElementPresent(promptRunReportButton_Locator)){
			selenium.click(promptRunReportButton_Locator);
		}
		return takeSnapshot(objectType, element, filename);
	}
	
	/**
	 * Reports always capture the report layout table and ignore element. Documents capture the
	 * given element, or the document viewer when it is empty. Other types leave the locator empty.
	 * The return value is the text after the last File.separator: with "\" as separator,
	 * "C:\out\sales.png" gives "sales.png", and a name with no separator comes back whole.
	 */
	public String takeSnapshot(String objectType, String element, String filename){
		String locator = "";
		
		if (objectType.equalsIgnoreCase("report")){
			locator = "tblReportLayout"; // report
		}else if (objectType.equalsIgnoreCase("document")){
			if (element.equalsIgnoreCase("")) {
				locator = "rwb_viewer"; // document
			} else {
				locator = element;
			}
		}
		
		// If footer still appears after the object is run, close it
		String footerCloseBtn = "//div[@class='mstrFooterPathClose']";
		if (selenium.isElementPresent(footerCloseBtn)) {
			selenium.click(footerCloseBtn);
		}
		
		filename = parseSnapshotFileName(locator, filename);
		selenium.captureElementScreenshot(locator, filename);
		
		String snapshotFileNameOnly = filename.substring(filename.lastIndexOf(File.separator) + File.separator.length(), filename.length());
		return snapshotFileNameOnly;
	}
	
	/**
	 * The link text is "Create " plus the type with a capital first letter, so "prompt" clicks
	 * "Create Prompt". Reports and prompts pick the template by link and documents by div text;
	 * filters, and an empty template, skip that step. The type is recorded for addObject whatever
	 * it is.
	 */
	public void createObject(String objectType, String template) {
		String createObject_Locator = "Create " + parseStringToInitialUpperCase(objectType);
		createObject_Locator = Locator.link(createObject_Locator);
	
		selenium.open(MSTRBaseURL);
		selenium.click(Locator.link(configuration.get(Configuration.Keys.ProjectName)));
		selenium.click(createObject_Locator);
		
		if (template.length() > 0) {
			if (objectType.equalsIgnoreCase("report") || objectType.equalsIgnoreCase("prompt")) {
				selenium.click(Locator.link(template));
			} else if (objectType.equalsIgnoreCase("document")) {
				selenium.click(Locator.text("div", template));
			} else if (objectType.equalsIgnoreCase("filter")) {
			}
		}

		this.currentObjectType = objectType;
	}
	
	/**
	 * Overwrite "FALSE" means a save-over prompt is answered with CancelOverwrite.
	 */
	public void saveObject(String objectType, String objectPath, String objectDescription){
		this.saveObject(objectType, objectPath, objectDescription, "FALSE");
	}
	
	/**
	 * Splits the path and picks the dialog controls by type; any type other than report, document,
	 * filter or prompt leaves them all empty. The first folder is chosen from the folder
	 * drop-down. Each later folder is opened if its link exists, otherwise it is created. For
	 * "Proj\Shared Reports\Q1\Sales" it selects "Proj", opens "Shared Reports", opens or creates
	 * "Q1", then types "Sales" and the description and presses OK.
	 */
	public void saveObject(String objectType, String objectPath, String objectDescription, String overwrite){
		int renderTime = 2000;
		String[] fileInfo = parseDirectoryPath(objectPath);
		String directoryPath = fileInfo[0];
		String objectName = fileInfo[1];
		
		String saveAs_Locator = "";
		String folderSelector_Locator = "";
		String createNewFolder_Locator = "";
		String typeFolderName_Locator = "";
		String okFolderCreationButton_Locator = "";
		String saveAsName_Locator = "";
		String saveAsDescription_Locator = "";
		String okSaveAsButton_Locator = "";
		String mstrAlert_Locator = "";
		String confirmOverwrite_Locator = Locator.id("divSaveConfirmOverwrite");
		String overwriteButton_Locator = "";
		// Any value other than "TRUE", in any case, answers an overwrite prompt with the cancel
		// button.
		if(overwrite.equalsIgnoreCase("TRUE")){
			overwriteButton_Locator = Locator.button("saveasbean_display", "Overwrite");
		}else{
			overwriteButton_Locator = Locator.button("saveasbean_display", "CancelOverwrite");
		}
		
		if (objectType.equalsIgnoreCase("report") || objectType.equalsIgnoreCase("document")){
			saveAs_Locator = Locator.SAVE_AS;
			folderSelector_Locator = Locator.id("oeFolderID");
			createNewFolder_Locator = Locator.title("Create New Folder");
			typeFolderName_Locator = Locator.id("childFolderName");
			okFolderCreationButton_Locator = Locator.id("2002");
			saveAsName_Locator = Locator.id("saveAsReportName");
			saveAsDescription_Locator = Locator.id("saveAsReportDescription");
			mstrAlert_Locator = Locator.xpath("//*[@class='mstrAlert']");
			if (objectType.equalsIgnoreCase("report")){
				okSaveAsButton_Locator = Locator.id("26003");
			}else{
				okSaveAsButton_Locator = Locator.id("26005");
			}
		}else if ( objectType.equalsIgnoreCase("filter") || objectType.equalsIgnoreCase("prompt") ){
			saveAs_Locator = Locator.SAVE;
			folderSelector_Locator = Locator.id("folderID");
			createNewFolder_Locator = Locator.id("80001");
			typeFolderName_Locator = Locator.id("childFolderName");
			okFolderCreationButton_Locator = Locator.xpath("//FORM[@id='OMDCreateFolder_OMDCreateFolderStyle_form']/DIV/TABLE/TBODY/TR[2]/TD/TABLE/TBODY/TR[2]/TD/INPUT[@id='17004']");
			saveAsName_Locator = Locator.id("objectName");
			saveAsDescription_Locator = Locator.id("objectDescription");
			okSaveAsButton_Locator = Locator.id("17004");
			mstrAlert_Locator = Locator.xpath("//*[@class='mstrAlert']");
		}
		
		// A directory path made only of backslashes splits into nothing and is rejected here.
		int level = directoryPath.split("\\\\").length;
		if (level <= 0) throw new RuntimeException("Incorrect path format!");	
		String[] directories = directoryPath.split("\\\\");

		selenium.click(saveAs_Locator);
		// The first name is skipped because it is chosen from the drop-down. A later name whose
		// text also appears in the drop-down gets "[1]" appended, and the changed name is used
		// from then on, both in link locators and as the text typed for a new folder.
		for (int i = 1; i<directories.length; i++){
			if (selenium.getText(folderSelector_Locator).contains(directories[i])){
				directories[i] += "[1]";
			}
		}
		for (int i=0; i<directories.length; i++){
			if (i==0){
				selenium.select(folderSelector_Locator, Locator.label(directories[i]));		
			}else{
				// Waits 2 seconds before each folder step so the folder list has time to redraw.
				pause(renderTime);
				if (selenium.checkElementPresent(Locator.linkto(directories[i]))){
					selenium.click(Locator.linkto(directories[i]));
				}else{
					selenium.click(createNewFolder_Locator);
					selenium.type(typeFolderName_Locator, directories[i]);
					selenium.click(okFolderCreationButton_Locator);
					// If an alert shows after folder creation, the folder is opened by its link
					// instead.
					if (selenium.checkElementPresent(mstrAlert_Locator)){
						selenium.click(Locator.linkto(directories[i]));
					}
				}
			}
		}
		pause(renderTime);
		selenium.type(saveAsName_Locator, objectName);
		selenium.type(saveAsDescription_Locator, objectDescription);
		selenium.click(okSaveAsButton_Locator);
		// Only when the confirm-overwrite panel appears is the button chosen from the overwrite
		// flag clicked.
		if (selenium.checkElementPresent(confirmOverwrite_Locator)){
			selenium.click(overwriteButton_Locator);
		}
	}

	/**
	 * Chooses the default action from the object type last given to createObject: "Add to Grid"
	 * for reports and "Add to Section without Formatting" for documents. Any other type does
	 * nothing.
	 */
	public void addObject(String objectType, String objectName){
		if (this.currentObjectType.equalsIgnoreCase("report")){
			addObject(objectType, objectName, "Add to Grid");
		}else if (this.currentObjectType.equalsIgnoreCase("document")){
			addObject(objectType, objectName, "Add to Section without Formatting");
		}
	}

	/**
	 * In the report editor, an empty action becomes "Add to Grid". The object is searched for by
	 * name across the project folder, then right-clicked and the action chosen from its menu. In
	 * the document editor the detail header is clicked first, then the object's menu item. An
	 * empty action is not replaced with a default there.
	 */
	public void addObject(String objectType, String objectName, String action){
		if (this.currentObjectType.equalsIgnoreCase("report")){
			String actionName = "Add to Grid";
			int renderTime = 2000;
			if (!action.equalsIgnoreCase("")) {
				actionName = action;
			}

			String objectTypeStr = parseStringToInitialUpperCase(objectType);
			String folderSelector_Locator = Locator.id("oeFolderID");
			String searchText_Locator = Locator.id("searchArg");
			String searchButton_Locator = Locator.id("search");
			String object_Locator = null;
			
			// Prompts are matched by a title of two spaces plus the name and by their dss_ty
			// attribute. Other types are matched by a title such as "Metric:  Revenue", with two
			// spaces after the colon.
			if (objectTypeStr.equalsIgnoreCase("prompt")) {
				String dss_type = "10";
				object_Locator = Locator.xpath("//div[@title='" + "  " + objectName+ "' and @dss_ty='" + dss_type + "']/span[2]");
			} else {
				object_Locator = Locator.xpath("//div[@title='" + objectTypeStr + ":  " + objectName + "']/span[2]");
			}
			
			String next_Locator = Locator.title("Next");
			
			selenium.select(folderSelector_Locator, Locator.label(configuration.get(Configuration.Keys.ProjectName)));
			selenium.type(searchText_Locator, objectName);
			selenium.click(searchButton_Locator);
			pause(renderTime);
			// Pages through the search results with Next until the object shows. There is no page
			// limit, so the loop ends only when the object appears or a Selenium call throws.
			while (!selenium.checkElementPresent(object_Locator)) {
				selenium.click(next_Locator);
			}
			selenium.contextMenuAt(object_Locator, "0,0");
			selenium.click(Locator.menu_item(actionName));
		}else if (this.currentObjectType.equalsIgnoreCase("document")){
			String object_Locator = "";
			// Datasets are matched by span text with "[1]" appended; other objects by a "Type:
			// Name" title.
			if (objectType.equalsIgnoreCase("dataset")){
				object_Locator = Locator.text("span", objectName + "[1]");
			}else{
				String objectTypeStr = parseStringToInitialUpperCase(objectType);
				object_Locator = Locator.title(objectTypeStr + ":  " + objectName);
			}
			String action_Locator = Locator.menu_item(action);
			String detailHeader_Locator = "K8";
			
			selenium.click(detailHeader_Locator);
			selenium.contextMenuAt(object_Locator, "0,0");
			selenium.click(action_Locator);
		}
	}

	/**
	 * Needs at least two path parts, otherwise it does nothing. For "Proj\Shared Reports\Sales" it
	 * opens the new-dataset dialog and the pull-down, picks "Proj", clicks the "Shared Reports"
	 * folder, clicks the "Sales" entry and presses OK. The next pull-down locator is then built
	 * from "Shared Reports", the second to last part.
	 */
	public void addDataSet(String dataSetPath){
		String newDataSet = "tbDatasetNew";
		String[] path = dataSetPath.split("\\\\");
		String ok = Locator.button("mstrFloatingEditorCellButtonBar", "OK");
		
		if (path.length >= 2) {
			selenium.click(newDataSet);
			selenium.click(dataSetPullDownIcon);
			selenium.click(Locator.text("span", path[0] + "[1]"));
			for (int i = 1; i < path.length-1; i++) {
				String pathLocator = "";
				if (path[i].equalsIgnoreCase("Shared Reports")) {
					pathLocator = Locator.linkto("Shared Reports[1]");
				} else {
					pathLocator = Locator.link(path[i]);
				}
				selenium.click(pathLocator);
			}
			selenium.click(Locator.text("div", path[path.length-1]));
			selenium.click(ok);
			dataSetPullDownIcon = Locator.listpulldown(path[path.length-2]);
		}
	}
	
	public void back(){
		String mstrBack_Locator = Locator.title("Back");
		selenium.click(mstrBack_Locator);
	}
	
	/**
	 * Speed changes only for a non-empty positive whole number; text that is not a number throws
	 * NumberFormatException before any row runs. The original speed is put back after the last
	 * row.
	 */
	public void runSeleniumScript(String scriptFileName, String speed){
		String originalSpeed = selenium.getSpeed();
		if (speed.length() > 0 && Integer.parseInt(speed) > 0) {
			selenium.setSpeed(speed);
		}
		
		try {
			Document document = TestUtils.getDocumentFromFile(scriptFileName);
			NodeList commandList = document.getElementsByTagName("tr");
			
			String commandName = "";
			String target = "";
			String value = "";
			
			// Starts at index 1, so the first tr element in the file is never run.
			for (int i = 1; i < commandList.getLength(); i++){
				String[] commandMessage = new String[5];
				Node command = commandList.item(i);
				NodeList commandInfo = command.getChildNodes();
				int count = 0;
				// Collects the td cells of the row in order as command, target and value. A row
				// with more than five cells overflows the array, and the script stops there
				// through the handler below.
				for (int j = 0; j < commandInfo.getLength(); j++){
					Node commandNode = commandInfo.item(j);
					if (commandNode.getNodeName().equalsIgnoreCase("td")){
						commandMessage[count++] = commandNode.getTextContent();
					}
				}
				commandName = commandMessage[0];
				target = commandMessage[1];
				value = commandMessage[2];
				
				// Only the value cell is passed on, as the quoted argument string of a method of
				// this class. A name this class knows is not passed to Selenium, even when its
				// argument count matches no overload.
				if (runMSTRWebMethod(commandName, value).equalsIgnoreCase("FALSE")){
					runSeleniumCommand(commandName, target, value);	
				}
			}
		}catch(Exception e){
			// Any exception ends the script at that row, so the remaining rows do not run. The
			// speed is restored and the failure rethrown so the calling test fails.
			TestUtils.printToStandardOut("ERROR: Executing command failed" + e.getMessage());
			selenium.setSpeed(originalSpeed);
			throw new RuntimeException("Executing command failed", e);
		}catch(AssertionError ae){
			this.captureScreenshotOnFailure(this.configuration, scriptFileName);
			throw ae;
		}

		selenium.setSpeed(originalSpeed);
	}

	/**
	 * Does nothing unless CaptureScreenshotWhenFail is "true". Screenshots go to the script's own
	 * folder, or to "." when the path has no separator. The whole-screen and full-page captures
	 * are tried separately, so one failing does not stop the other.
	 */
	protected void captureScreenshotOnFailure(Configuration config, String filepath)
	{
		if (config.get(Configuration.Keys.CaptureScreenshotWhenFail).equalsIgnoreCase("true"))
        {
        	String strScreenshotFolder = ".";
        	if (filepath.contains(File.separator)) {
        		strScreenshotFolder = filepath.substring(0, filepath.lastIndexOf(File.separator));
        	}
        	File screenshotFolder = new File(strScreenshotFolder);
        	if (!screenshotFolder.exists()) {
        		screenshotFolder.mkdir();
        	}
        	
			// Only a trailing STD_FILE_EXTENSION is replaced; "tests\login.html" gives
			// "tests\login_whole_screen.png". mkdir above creates one level only.
			String wholeScreenshotFilePath = getNextNonexistFile(filepath.replaceAll(Pattern.quote(STD_FILE_EXTENSION) + "$", "_whole_screen.png"));
			String entirePageScreenshotFilePage = getNextNonexistFile(filepath.replaceAll(Pattern.quote(STD_FILE_EXTENSION) + "$", "_entire_page.png"));
			
			try {
				//capturing entire screen
				selenium.captureScreenshot(wholeScreenshotFilePath);
				System.err.println("Saved monitor screenshot " + wholeScreenshotFilePath);
			} catch (Exception e) {
				System.err.println("Couldn't save screenshot " + wholeScreenshotFilePath + ": " + e.getMessage());
				e.printStackTrace();
			}
			
			try {
				selenium.captureEntirePageScreenshot(entirePageScreenshotFilePage, "");
				System.err.println("Saved entire page screenshot " + entirePageScreenshotFilePage);
			} catch (Exception e) {
				System.err.println("Couldn't save screenshot " + entirePageScreenshotFilePage + ": " + e.getMessage());
				e.printStackTrace();
			}
        }
	}
	
	// Returns the path itself if free, otherwise the first free "-N" numbered variant
	protected String getNextNonexistFile(String filepath)
	{
		// If "a_whole_screen.png" exists it tries "a_whole_screen-1.png", then "-2" and so on, and
		// returns the first name that is free.
		if (!new File(filepath).exists()) {
			return filepath;
		}
		
		int index = 1;
		
		while (new File(filepath.replace(".png", "-" + index + ".png")).exists()) {
			index++;
		}
		
		return filepath.replace(".png", "-" + index + ".png");
	}
	
	/**
	 * Runs one Selenese command. A first extra argument "preprocessed" skips parameter
	 * preprocessing. An "AndWait" suffix is removed and means a page-load wait after the command.
	 * The prefix then chooses the path: waitFor polls, verify and assert check, store saves into
	 * storedVars, compare logs a value, and any other name is called on the Selenium interface by
	 * reflection.
	 */
	public String runSeleniumCommand(String commandName, String target, String value, String... args) throws Exception {
		if(args.length == 0 || (args.length > 0 && !args[0].equalsIgnoreCase("preprocessed"))) {
			target = selenium.preprocessParameter(target);
			value = selenium.preprocessParameter(value);
		}
		
		boolean bAndWait = false;
		if (commandName.endsWith("AndWait")) { 
			// Seven characters is the length of "AndWait", so "clickAndWait" becomes "click".
			commandName = commandName.substring(0, commandName.length()-7); 
			bAndWait = true;
		}
		
		if (commandName.startsWith("waitFor")) {
			commandName = commandName.replace("waitFor", "");
			// Checks about once a second for default_timeout/1000 rounds, so a default_timeout of
			// 30000 allows 30 checks. Errors during a check are printed and count as not yet true.
			for (int second = 0;; second++) {
		        if (second >= DefaultSelenium.default_timeout/1000) throw new Exception("timeout");
		        try {
		        	if (getVerificationResult(commandName, target, value)) { break; }
				} catch (Exception e) {
					e.printStackTrace();
				}
		        Thread.sleep(1000);
		    }
		}else if (commandName.startsWith("verify") || commandName.startsWith("assert")) {
			String rootCommandName = "";
			if (commandName.startsWith("verify")) { rootCommandName = commandName.replace("verify", ""); }
			else if (commandName.startsWith("assert")) { rootCommandName = commandName.replace("assert", ""); }
			
			boolean verification = false;
			
			try {
				verification = getVerificationResult(rootCommandName, target, value);
			} catch (Exception e) {
				e.printStackTrace();
				verification = false;
			} finally {
				// An assert command fails through SeleneseTestBase.assertTrue even when the check
				// threw, because the failed check leaves verification false.
				if (commandName.startsWith("assert")) {
					SeleneseTestBase.assertTrue(verification);
				}
			}
			
			// The result carries type, expected and actual values, for example
			// "FALSE=get{#expected#}:Sales{#actual#}:Costs". It comes from the shared fields, so
			// after a thrown check it can hold an earlier command's values. Returning here skips
			// the AndWait page-load wait.
			if (verification) {
				return "TRUE="+commandRetType + "{#expected#}:" + expectedRetVal + "{#actual#}:" + commandRetVal;	
			} else {
				return "FALSE="+commandRetType + "{#expected#}:" + expectedRetVal + "{#actual#}:" + commandRetVal;
			}
			
		}else if (commandName.startsWith("store")) {
		    commandName = commandName.replace("store", "");
		    
		    // A bare "store" saves the target itself as a string, with the variable name taken
		    // from the value cell.
		    if (commandName.isEmpty()) {
		    	strRetVal = target;
		    	parameterNumber = 1;
		    	commandRetType = "get";
		    } else {
		    	getActualValue(commandName, target);
		    }
		    
		    String varName;
		    // A getter that took no argument leaves the target cell free to hold the variable
		    // name. storeTitle with target "t" saves into storedVars['t'], while storeText with
		    // target "id=x" and value "t" also saves into 't'.
		    if (parameterNumber == 0){
		    	varName = target;
		    } else{
		    	varName = value;
		    }
		    
		    // Boolean results are stored as script booleans; text results are preprocessed and
		    // stored as single-quoted strings.
		    if (commandRetType.equals("is")){
		    	selenium.getEval("storedVars['"+varName+"'] = " + bRetVal + "; ");
		    } else{
		    	selenium.getEval("storedVars['"+varName+"'] = '" + TestUtils.preprocessSeleniumParameter(strRetVal) + "'; " );
		    }
		}
	    else if (commandName.startsWith("compare")) {
	    	commandName = commandName.replace("compare", "");
	    	// The pass or fail result is ignored; only the actual value in commandRetVal is logged
	    	// and returned. Errors from the check are not caught here.
	    	getVerificationResult(commandName, target, value);
	    	
	    	// Quotes in the target become &quot; so the target attribute of the XML line stays
	    	// well formed.
	    	if (target.indexOf("\"") >= 0){
			    target = target.replaceAll("\"", "&quot;");
			}
			try {
				dataOutputFile.appendContent("<command id=\"" + value + "\" name=\"" + commandName + "\" target=\"" + target + "\"><![CDATA[" + TestUtils.makeXMLCompatible(commandRetVal) + "]]></command>");
			} catch (Exception e) {
				TestUtils.printToStandardOut("Error when writing content to data output file: " + TestUtils.getStackTrace(e));
			}
			
	    	return "VALUE="+commandRetVal;
	    }
	    else 
	    {
	    	// pause sleeps for the target cell read as milliseconds.
	    	if(commandName.equalsIgnoreCase("pause")){
	    		Thread.sleep(Integer.parseInt(target));
	    	}else{
		    	// Which Selenium overload is tried first depends on which cells are filled. Both
		    	// filled tries (target, value), then (target), then no arguments. Only target
		    	// tries (target), then (target, ""), then none. Only value tries ("", value), then
		    	// (""), then none. Neither tries none, then (""), then ("", ""). Errors thrown
		    	// inside the Selenium call arrive wrapped in InvocationTargetException.
		    	if (target.length() > 0 && value.length() > 0){
		    		try {
			    		Method seleniumCommand = Selenium.class.getMethod(commandName, String.class, String.class);
					    seleniumCommand.invoke(selenium, target, value);
		    		} catch (NoSuchMethodException e) {
		    			try{
		    				Method seleniumCommand = Selenium.class.getMethod(commandName, String.class);
		    				seleniumCommand.invoke(selenium, target);
		    			}catch(NoSuchMethodException e1){
		    				try{
		    					Method seleniumCommand = Selenium.class.getMethod(commandName);
		    					seleniumCommand.invoke(selenium);
		    				}catch(NoSuchMethodException e2){
		    					throw new NoSuchMethodException();
		    				}
		    			}
		    		}
			    }else if (target.length() > 0){
			    	try{
			    		Method seleniumCommand = Selenium.class.getMethod(commandName, String.class);
			    		seleniumCommand.invoke(selenium, target);
			    	}catch(NoSuchMethodException e){
			    		try{
			    			Method seleniumCommand = Selenium.class.getMethod(commandName, String.class, String.class);
			    			seleniumCommand.invoke(selenium, target, "");
			    		}catch(NoSuchMethodException e1){
			    			try{
		    					Method seleniumCommand = Selenium.class.getMethod(commandName);
		    					seleniumCommand.invoke(selenium);
		    				}catch(NoSuchMethodException e2){
		    					throw new NoSuchMethodException();
		    				}
			    		}
			    	}
			    }else if (value.length() > 0){
			    	try{
			    		Method seleniumCommand = Selenium.class.getMethod(commandName, String.class, String.class);
			    		seleniumCommand.invoke(selenium, "", value);
		    		}catch(NoSuchMethodException e){
		    			try{
		    				Method seleniumCommand = Selenium.class.getMethod(commandName, String.class);
		    				seleniumCommand.invoke(selenium, "");
		    			}catch(NoSuchMethodException e1){
		    				try{
		    					Method seleniumCommand = Selenium.class.getMethod(commandName);
		    					seleniumCommand.invoke(selenium);
		    				}catch(NoSuchMethodException e2){
		    					throw new NoSuchMethodException();
		    				}
		    			}
		    		}
			    }else{
			    	try{
			    		Method seleniumCommand = Selenium.class.getMethod(commandName);
			    		seleniumCommand.invoke(selenium);
		    		}catch(NoSuchMethodException e){
		    			try{
		    				Method seleniumCommand = Selenium.class.getMethod(commandName, String.class);
		    				seleniumCommand.invoke(selenium, "");
		    			}catch(NoSuchMethodException e1){
		    				try{
		    					Method seleniumCommand = Selenium.class.getMethod(commandName, String.class, String.class);
		    					seleniumCommand.invoke(selenium, "", "");
		    				}catch(NoSuchMethodException e2){
		    					throw new NoSuchMethodException();
		    				}
		    			}
		    		}
		 	    }
	    	}
		}
		
		// A page-load timeout after an AndWait command only logs a warning, so the command still
		// counts as passed.
		if (bAndWait) {
			try{
				selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));  
			}catch(Exception e){
				TestUtils.printToStandardOut("WARNING: Timeout when waitForPageToLoad: " + TestUtils.getStackTrace(e));
			}
		} 

		return "TRUE";
	}
	
	/**
	 * Removes every "Not" from the name, then tries is<name>(target), is<name>(),
	 * get<name>(target) and get<name>() in that order. parameterNumber records whether the target
	 * was used, and getVerificationResult uses that to pick the expected value from the target or
	 * the value cell. "TextNotPresent" becomes isTextPresent(target) with parameterNumber 1, and
	 * "Title" becomes getTitle() with parameterNumber 0.
	 */
	private void getActualValue(String commandName, String target) throws Exception{
		String commandRoot = "";
		String getValueCommand = "";
		
		commandRoot = commandName.replace("Not", "");
		
		try{
			getValueCommand = "is"+commandRoot;
			commandRetType = "is";
			try{
				parameterNumber = 1;
				Method seleniumCommand = Selenium.class.getMethod(getValueCommand, String.class);
				bRetVal = (Boolean) seleniumCommand.invoke(selenium, target);
			}catch(NoSuchMethodException e1){
				parameterNumber = 0;
				Method seleniumCommand = Selenium.class.getMethod(getValueCommand);
				bRetVal = (Boolean) seleniumCommand.invoke(selenium);
			}
		}catch(NoSuchMethodException eGet){
			getValueCommand = "get"+commandRoot;
			commandRetType = "get";
			try{
				parameterNumber = 1;
				Method seleniumCommand = Selenium.class.getMethod(getValueCommand, String.class);
				strRetVal = SeleniumRunner.toText(seleniumCommand.invoke(selenium, target));
			}catch(NoSuchMethodException e1){
				parameterNumber = 0;
				Method seleniumCommand = Selenium.class.getMethod(getValueCommand);
				strRetVal = SeleniumRunner.toText(seleniumCommand.invoke(selenium));
			}	
		}
	}
	
	/**
	 * Scratch results of the last check, shared by getActualValue, getVerificationResult and
	 * runSeleniumCommand: the kind of getter used, "is" or "get", then the actual and expected
	 * text, the argument count and the raw boolean and string results.
	 */
	private String commandRetType = "";
	private String commandRetVal = "";
	private String expectedRetVal = "";
	private int parameterNumber = 0;
	private boolean bRetVal = false;
	private String strRetVal = "";
	
	/**
	 * An is-check expects "true" and passes when the boolean is true, and the value cell is not
	 * used. A get-check compares the expected text with the actual text using Selenese pattern
	 * rules, so verifyText with expected "Sales*" passes on "Sales Q1". A "not" anywhere in the
	 * name, in any case, reverses the outcome.
	 */
	@SuppressWarnings("deprecation")
	private boolean getVerificationResult(String commandName, String target, String value) throws Exception{
		boolean verification = false;
		String expectedValue = ""; 
		
		getActualValue(commandName, target);
		if (parameterNumber == 0) { expectedValue = target; }
		else { expectedValue = value; }
		
		if (commandRetType.equals("is")){
			expectedRetVal = String.valueOf(true);
			commandRetVal = String.valueOf(bRetVal);
		}else if (commandRetType.equals("get")){
			expectedRetVal = expectedValue;
			commandRetVal = strRetVal;
		}
		
		if (commandName.toLowerCase().indexOf("not")<0) {
			if (commandRetType.equals("is")) {
				verification = bRetVal;
			} else if (commandRetType.equals("get")) {
				verification = SeleneseTestBase.seleniumEquals(expectedValue, strRetVal);
			}
		} else {
			if (commandRetType.equals("is")) {
				verification = !bRetVal;
			} else if (commandRetType.equals("get")) {
				verification = !SeleneseTestBase.seleniumEquals(expectedValue, strRetVal);
			}
		}
		
		return verification;
	}
	
	/**
	 * Returns "FALSE" only for a name this class does not handle, which sends the row on to
	 * Selenium. A known name with an argument count no overload takes does nothing and still
	 * returns "TRUE". The two snapshot methods return their file names instead. A value with no
	 * quotes gives no parameters, so "loginProject" with an empty value logs in with the
	 * configured account.
	 */
	public String runMSTRWebMethod(String methodName, String args) throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		String[] param = getParamsFromArgString(args);
		
		if(methodName.equalsIgnoreCase("loginProject")) {
			if (getValidLength(param) == 0) {
				loginProject();
			} else if (getValidLength(param) == 2) {
				loginProject(param[0], param[1]);
			}
		} else if(methodName.equalsIgnoreCase("logoutProject")) {
			logoutProject();
		} else if(methodName.equalsIgnoreCase("browse")) {
			if (getValidLength(param) == 1) {
				browse(param[0]);
			}
		} else if(methodName.equalsIgnoreCase("runObjectById")) {
			if (getValidLength(param) == 2) {
				runObjectById(param[0], param[1]);
			} else if (getValidLength(param) == 3) {
				runObjectById(param[0], param[1], param[2]);
			}
		} else if(methodName.equalsIgnoreCase("runObjectByPath")) {
			if (getValidLength(param) == 2) {
				runObjectByPath(param[0], param[1]);
			} else if (getValidLength(param) == 3) {
				runObjectByPath(param[0], param[1], param[2]);
			}
		} else if(methodName.equalsIgnoreCase("runObjectByName")) {
			if (getValidLength(param) == 2) {
				runObjectByName(param[0], param[1]);
			} else if (getValidLength(param) == 3) {
				runObjectByName(param[0], param[1], param[2]);
			}
		} else if(methodName.equalsIgnoreCase("takeSnapshot")) {
			if (getValidLength(param) == 3) {
				return takeSnapshot(param[0], param[1], param[2]);
			} else if (getValidLength(param) == 4) {
				return takeSnapshot(param[0], param[1], param[2], param[3]);
			}
		} else if(methodName.equalsIgnoreCase("createObject")) {
			if(getValidLength(param) == 2) {
				createObject(param[0], param[1]);
			}
		} else if(methodName.equalsIgnoreCase("saveObject")) {
			if(getValidLength(param) == 3) {
				saveObject(param[0], param[1], param[2]);
			} else if(getValidLength(param) == 4) {
				saveObject(param[0], param[1], param[2], param[3]);
			}
		} else if(methodName.equalsIgnoreCase("addObject")) {
			if(getValidLength(param) == 3) {
				addObject(param[0], param[1], param[2]);
			} else if(getValidLength(param) == 2) {
				addObject(param[0], param[1]);
			}
		} else if(methodName.equalsIgnoreCase("addDataSet")) {
			if(getValidLength(param) == 1) {
				addDataSet(param[0]);
			}
		} else if(methodName.equalsIgnoreCase("back")) {
			if(getValidLength(param) == 0) {
				back();
			}
		} else if(methodName.equalsIgnoreCase("runSeleniumScript")) {
			if (getValidLength(param) == 2) {
				runSeleniumScript(param[0], param[1]);
			} else if (getValidLength(param) == 1){
				runSeleniumScript(param[0], "");
			}
		}else if (methodName.equalsIgnoreCase("takeSnapshotOfVIPanels")) {
			if (getValidLength(param) == 1) {
				return takeSnapshotOfVIPanels(param[0]);
			}
		} else if (methodName.equalsIgnoreCase("openFolder")) {
			if (getValidLength(param) == 1) {
				openFolder(param[0]);
			}
		} else {
			return "FALSE";
		}
		
		return "TRUE";
	}
	
	/**
	 * Writes the comparison of the two images into an XML summary named after the new snapshot and
	 * returns the writer's result. The result is false when the comparison throws. The summary is
	 * finished in both cases.
	 */
	public boolean compareSnapshots(String stdSnapshotFileName, String newSnapshotFileName){
		IMResultSummaryWriter imWriter = null;
		// The summary file sits next to the new snapshot, e.g. new.png gives
		// new_ResultSummary.xml.
		String IMResultSummaryFile = newSnapshotFileName.replaceFirst("\\.png$", "") + "_ResultSummary.xml";	
		
		imWriter = new IMResultSummaryWriter(IMResultSummaryFile, 
				configuration.get(Configuration.Keys.IntelligenceServerName),
				configuration.get(Configuration.Keys.IntelligenceServerPort),
				configuration.get(Configuration.Keys.UID),
				configuration.get(Configuration.Keys.ProjectName));
		
		String guiComparisonResult = "";
		boolean comparisonImageResult = false;
		
		try {
			comparisonImageResult = imWriter.appendIMResultExec("object name", "object id", "object path", stdSnapshotFileName, newSnapshotFileName);
			if (!comparisonImageResult) {
				guiComparisonResult = "\n\n\t---- GUI Comparison Failed ----\n\t" +
						"---- Please use Integrity Manager to open the Result Summary File to see details! ---- \n\n";
			}
		} catch (Exception e) {
			guiComparisonResult = "\n\n\t---- GUI Comparison Failed ----\n\t" + "---- Unable to do the comparison with Integrity Manager! ---- \n\n";
		}
		
		imWriter.finishIMResultSummary();
		return comparisonImageResult;
	}
	
	/**
	 * Passes the batch file, script name, admin and project as a command line to runSystemCommand,
	 * in that order.
	 */
	public void runRationalRobotScript(String batFile, String strScriptName, String strAdmin, String strProjectName) {
		this.runSystemCommand(batFile, strScriptName, strAdmin, strProjectName);
	}
	
	/**
	 * Echoes the command, then starts it with Runtime.exec, which takes the first element as the
	 * program with no shell involved. It waits for the process to exit and prints its exit value.
	 * Start-up errors are printed, not thrown.
	 */
	public void runSystemCommand(String... command){
		for (String cmd : command) { 
			System.out.print(cmd + " ");
		}
		TestUtils.printToStandardOut();
		
		Runtime runTime = Runtime.getRuntime();
		try {
			Process proc = runTime.exec(command);
			int exitVal = proc.waitFor();
			TestUtils.printToStandardOut("Process exitValue: " + exitVal); 
		} catch (IOException e) {
			TestUtils.printToStandardOut("ERROR: Running Rational Robot script failed");
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Presses Alt, Space and N as native keys, the Windows key sequence for minimizing through the
	 * window menu, then releases them. The key codes are passed as decimal strings.
	 */
	public void minimizeWindow(){
		selenium.keyDownNative(String.valueOf(KeyEvent.VK_ALT));
		selenium.keyDownNative(String.valueOf(KeyEvent.VK_SPACE));
		selenium.keyDownNative(String.valueOf(KeyEvent.VK_N));
		selenium.keyUpNative(String.valueOf(KeyEvent.VK_N));
		selenium.keyUpNative(String.valueOf(KeyEvent.VK_ALT));
		selenium.keyUpNative(String.valueOf(KeyEvent.VK_SPACE));	
	}
	
	/**
	 * Holds the same fifteen names that runMSTRWebMethod handles, so the two have to change
	 * together.
	 */
	public boolean isMSTRWebMethod(String commandName){
		String[] mstrCommands = {"loginProject", "logoutProject", "browse", "back", 
        		"runObjectById", "runObjectByPath", "runObjectByName","takeSnapshot"
        		, "createObject", "saveObject", "addObject", "addDataSet", "runSeleniumScript"
        		, "takeSnapshotOfVIPanels", "openFolder"};
		for(String mstrCommandName : mstrCommands){
			if(mstrCommandName.equalsIgnoreCase(commandName)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * "HTML" opens the object from its right-click menu at offset 5,5, hovering one menu item
	 * before clicking another. Any other type just clicks the object link. Both then wait for the
	 * page to load.
	 */
	public void openVisualInsight(String name, String type) {
		String objectLocator = Locator.linkto(name);
		if("HTML".equals(type)){
		selenium.contextMenuAt(objectLocator, "5,5");
		selenium.mouseOver("menuitem=[HTML5 VI Test]");
		selenium.click("menuitem=[VI Server JSON]");
		} else {
			selenium.click(objectLocator);
		}
		selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
	}
	
	/**
	 * Polls every 50 ms for up to default_timeout milliseconds and returns quietly on timeout,
	 * leaving the caller's next step to meet the missing element.
	 */
	private void waitForElementPresent(String locator){
		long timeout = DefaultSelenium.default_timeout;
		long start = System.currentTimeMillis();
		while (start + timeout > System.currentTimeMillis() && !selenium.isElementPresent(locator)) {
			pause(50);
		}
	}
	
	private final String VI_PANEL = "css=div.mstrmojo-VIVizPanel-content";
	private final String VI_SUB_DOC_PANEL = "xpath=(//div[@class='mstrmojo-VIVizPanel-content']/div)";
	/**
	 * Both tab locators find the same tab elements: the CSS form is used to count them and the
	 * XPath form, with a 1-based index, to click one.
	 */
	private final String VI_TAB_CSS = "css=div.mstrmojo-VIVizPanel-selector div.panel-list div.mstrmojo-scrollNode div.item";
	private final String VI_TAB_XPATH = "xpath=(//div[@class='mstrmojo-VIVizPanel-selector']//div[@class='panel-list']//div[@class='mstrmojo-scrollNode']//div[contains(@class, 'item')])";
	private final String VI_TAB_CLASS_AFTER_SELECTED = "item\\s+selected";
	/**
	 * Written by the two-argument runObjectById and read by generateVISnapshotName. Until that
	 * call both entries are null.
	 */
	String[] fileInfo = new String[2];
	/**
	 * Runs the VI object by ID, which also fills fileInfo, and waits for its tabs. For each tab
	 * from 1 to the count it clicks the tab, waits up to default_timeout for the matching panel to
	 * render plus one more second, and captures the panel. It returns the file names joined by
	 * "////", for example "a.png////b.png".
	 */
	public String takeSnapshotOfVIPanels(String objectID) {
		initializeSnapshotFolder();
		runObjectById("VI", objectID);
		waitForElementPresent(VI_TAB_CSS);
		int count = selenium.getCssCount(VI_TAB_CSS).intValue();
		ArrayList<String> snapshotFiles = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			String tab_locator = VI_TAB_XPATH + "[" + i + "]";
			selenium.click(tab_locator);
			// wait for tab to render
			long timeout = DefaultSelenium.default_timeout;
			long start = System.currentTimeMillis();
			while (start + timeout > System.currentTimeMillis()) {
				if (isTabRendered(i)) {
					pause(1000);
					break;
				}
				pause(50);
			}
			// Removes a counter such as " (2/3)" from the tab title, so "Revenue (2/3)" becomes
			// "Revenue".
			String tab_text = selenium.getAttribute(tab_locator + "@title").replaceAll("\\s+\\(\\d+\\/\\d+\\)", "");
			String filename = generateVISnapshotName("", objectID, tab_text, i);
			snapshotFiles.add(filename);
			captureScreenshotOfVIPanel(snapshotOutputFolder+filename);
		}
		return generateSnapshotFilesString(snapshotFiles);
	}
	/**
	 * Takes the index-th child of the panel content, 1-based as XPath counts, as the panel for the
	 * index-th tab, and needs it both present and visible.
	 */
	private boolean isTabRendered(int index) {
		String renderredTab_locator = VI_SUB_DOC_PANEL + "[" + index + "]";
		return selenium.isElementPresent(renderredTab_locator) && selenium.isVisible(renderredTab_locator);
	}
	/**
	 * For an empty name, object "Sales" and tab 2 titled "Revenue", it gives
	 * "VI_[name=Sales]_[panel2_Revenue].png".
	 */
	private String generateVISnapshotName(String filename, String objectID, String tab_text, int index) {
		if (filename.equalsIgnoreCase("")){
			filename = "VI_"+"[name="+fileInfo[1]+"]" +"_" +"[panel"+index+"_"+tab_text+"]"+".png";
		}
		return filename;
	}
	private void initializeSnapshotFolder() {
		File newSnapshotFolder = new File(snapshotOutputFolder);
		try {
			if (!newSnapshotFolder.exists()) {
				newSnapshotFolder.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * An empty list gives an empty string; otherwise "////" goes between names and not before the
	 * first.
	 */
	private String generateSnapshotFilesString(List<String> filenames) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < filenames.size(); i++) {
			String name = filenames.get(i);
			if (i == 0) {
				result.append(name);
			} else {
				result.append("////"+name);
			}
		}
		return result.toString();
	}
	/**
	 * Captures only the first element matching the VI panel locator into the given file.
	 */
	public  void captureScreenshotOfVIPanel(String filename){
		TestUtils.printToStandardOut("saving snapshots to "+filename);
		selenium.captureElementScreenshot(VI_PANEL, filename);
	}
	
}
