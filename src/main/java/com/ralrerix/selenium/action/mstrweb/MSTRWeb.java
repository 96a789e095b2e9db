/*
 * Drives the web front end of a business-intelligence server through a Selenium browser session so
 * tests can log in, browse folders, run, snapshot, create and save reports and documents. Object
 * IDs are resolved into folder paths through a lazily opened server session, and those paths are
 * then turned into link clicks or folder-browse URLs. State shared across calls includes the
 * server session and object source, the last resolved path pair, the object type chosen by
 * createObject (which addObject reads) and the dataset folder pulldown that addDataSet keeps
 * updating. Methods that call getObjPath rely on connectIServer having run first.
 */
package com.ralrerix.selenium.action.mstrweb;

import com.ralrerix.selenium.Configuration;
import com.ralrerix.selenium.Locator;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.WebActions;
import com.ralrerix.utils.WebURLEncoder;
import com.ralrerix.web.objects.WebFolder;
import com.ralrerix.web.objects.WebIServerSession;
import com.ralrerix.web.objects.WebObjectInfo;
import com.ralrerix.web.objects.WebObjectSource;
import com.ralrerix.web.objects.WebObjectsException;
import com.ralrerix.web.objects.WebObjectsFactory;
import com.thoughtworks.selenium.DefaultSelenium;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * This class extends {@link WebActions} to provide methods related to RalreRix Web.
 * Some methods use the Intelligence Server through {@link WebObjectSource}.
 */
public class MSTRWeb extends WebActions {

    /**
     * Null until connectIServer runs; getObjPath and getObjName use it without connecting, so a
     * caller must connect first.
     */
    protected WebObjectSource objSource = null;
    /**
     * Set only by connectIServer; finalize closes it when it is non-null.
     */
    protected WebIServerSession svrSession = null;
    /**
     * Default servlet path; the constructor replaces it when the configuration supplies a
     * non-empty base URL.
     */
    protected String MSTRBaseURL = "/RalreRix/servlet/mstrWeb";
    /**
     * Locator of the dataset folder pulldown; addDataSet rewrites it after each call to point at
     * the folder it last browsed.
     */
    private String dataSetPullDownIcon = Locator.listpulldown("Shared Reports");
    /**
     * Written by createObject and read by both addObject overloads to choose grid or document
     * behaviour; it starts as "report".
     */
    private String currentObjectType = "report";
    /**
     * Guard that makes connectIServer configure the session only once per instance, so
     * configuration changes made after the first connection are not picked up.
     */
    private boolean bServerConnected = false;
    /**
     * Holds {directory path, object name} from the last two-argument runObjectById call.
     */
    protected String[] fileInfo = new String[2];

    /**
     * The base URL from the configuration wins over the field default only when it is non-null and
     * non-empty.
     */
    public MSTRWeb(WebTest webTest) {
        super(webTest);
        String mstrBaseUrl = configuration.get(Configuration.Keys.MSTRBaseUrl);
        if (null != mstrBaseUrl && !mstrBaseUrl.isEmpty()){
            setMSTRBaseURL(mstrBaseUrl);
        }
    }

    protected void initialize() {
    }

    /**
     * Reads server name, port, project and credentials from the configuration into the session,
     * then takes the object source from the same factory. Integer.parseInt throws
     * NumberFormatException if the configured port is missing or not numeric, and in that case the
     * flag stays false.
     */
    protected void connectIServer() {
        if (!bServerConnected) {
            WebObjectsFactory objFactory = null;

            objFactory = WebObjectsFactory.getInstance();
            svrSession = objFactory.getIServerSession();
            svrSession.setServerName  (configuration.get(Configuration.Keys.IntelligenceServerName));
            svrSession.setServerPort  (Integer.parseInt(configuration.get(Configuration.Keys.IntelligenceServerPort)));
            svrSession.setProjectName (configuration.get(Configuration.Keys.ProjectName));
            svrSession.setLogin       (configuration.get(Configuration.Keys.UID));
            svrSession.setPassword    (configuration.get(Configuration.Keys.PWD));

            objSource = objFactory.getObjectSource();

            bServerConnected = true;
        }
    }

    /**
     * Closes the server session if one was created, then runs the superclass finalizer; any
     * Throwable from either step is logged and printed instead of propagating.
     */
    @Override
    public void finalize() {
        try {
            if (svrSession != null) {
                svrSession.closeSession();
            }
            super.finalize();

        } catch (Throwable e) {
            getLogger().console_info("Closing I-server failed");
            e.printStackTrace();
        }
    }

    /* wait the specified time to ensure the new page is loaded
     * @param timeInMilliSeconds: specified time in milli-seconds.
     */
    public void waitForPageLoadComplete(int timeInMilliSeconds) {
        // A failed or timed-out wait is swallowed, so callers continue as if the page had loaded.
        try {
            selenium.waitForPageToLoad(String.valueOf(timeInMilliSeconds));
        }catch (Exception e) {
            //Wait for Page to Load Error
        }
    }

    /**
     * Connects on demand before the lookup; the cast assumes the ID really names a folder and
     * throws ClassCastException otherwise.
     */
    protected WebFolder getWebFolderByID(String folderID, boolean populate) throws WebObjectsException{
        WebFolder srcFolder;

        connectIServer();

        // object type 8 is a folder, 2048 is the block size
        srcFolder = (WebFolder) objSource.getObject(folderID, 8, 2048, populate);
        return srcFolder;
    }

    public void setMSTRBaseURL(String url) {
        MSTRBaseURL = url;
    }

    /**
     * An interrupt cuts the sleep short, and only the stack trace is printed; the caller is not
     * told.
     */
    protected void pause(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 3 is a report, 55 is a document
    private int getWebObjectType(String objectType) {
        // default error return
        int ret = -1 ;
        // Matching ignores case; null objectType throws NullPointerException, and any other text
        // keeps the -1 default.
        if (objectType.equalsIgnoreCase("report")) {
            ret = 3;
        }else if(objectType.equalsIgnoreCase("document")
                || objectType.equalsIgnoreCase("dashboard")
                || objectType.equalsIgnoreCase("VI") ) {
            ret = 55;
        }
        return ret;
    }

    /**
     * Builds a backslash-separated path from the top folder down to the object by walking parents.
     * The walk stops at the root or after 10 parent steps, whichever comes first, so deeper
     * objects get a path cut off at the top. Types other than the four recognised ones return an
     * empty string. Lookup failures are rethrown as RuntimeException with the ID.
     */
    private String getObjPath(String objectID,
                              String objectType) {
        String objectPath = "";
        String objectName = "";

        if (objectType.equalsIgnoreCase("report")) {
            try {
                WebObjectInfo reportInfo = objSource.getObject(objectID, 3, true);
                objectName = reportInfo.getName();
                WebFolder folder = reportInfo.getParent();
                // Starts with "Parent\Name"; each loop pass prepends one more folder, e.g. "Public
                // Objects\Reports\Sales\Q1".
                objectPath = folder.getName() + "\\" + objectName;
                for(int i = 10; !folder.isRoot() && i >0; i--)
                {
                    folder = folder.getParent();
                    objectPath = folder.getName() + "\\" + objectPath;
                }
            } catch (Exception e) {
                getLogger().console_info("ERROR: Getting report path from report ID failed");
                throw new RuntimeException("Getting report path from report ID failed: " + objectID, e);
            }
        } else if (objectType.equalsIgnoreCase("document")
                || objectType.equalsIgnoreCase("dashboard")
                || objectType.equalsIgnoreCase("VI")) {
            try	{
                WebObjectInfo reportInfo = objSource.getObject(objectID, 55, true);
                objectName = reportInfo.getName();
                WebFolder folder = reportInfo.getParent();
                objectPath = folder.getName() + "\\" + objectName;
                for(int i = 10; !folder.isRoot() && i >0; i--)
                {
                    folder = folder.getParent();
                    objectPath = folder.getName() + "\\" + objectPath;
                }
            } catch (Exception e) {
                getLogger().console_info("ERROR: Getting document path from document ID failed");
                throw new RuntimeException("Getting document path from document ID failed: " + objectID, e);
            }
        }

        return objectPath;
    }

    /**
     * Unlike getObjPath, failures are only logged and an empty name is returned; only "report" and
     * "document" are looked up, so "dashboard" and "VI" also give "".
     */
    private String getObjName(String objectID,
                              String objectType) {
        String objectName = "";

        if (objectType.equalsIgnoreCase("report")) {
            try {
                WebObjectInfo reportInfo = objSource.getObject(objectID, 3, true);
                objectName = reportInfo.getName();
            } catch (Exception e) {
                getLogger().console_info("ERROR: Getting report name from report ID failed");
                e.printStackTrace();
            }
        } else if (objectType.equalsIgnoreCase("document")) {
            try	{
                WebObjectInfo documentInfo = objSource.getObject(objectID, 55, true);
                objectName = documentInfo.getName();
            } catch (Exception e) {
                getLogger().console_info("ERROR: Getting document name from document ID failed");
                e.printStackTrace();
            }
        }

        return objectName;
    }

    /**
     * Trims, drops one trailing backslash, and maps the server folder prefix to the link text
     * shown in the web UI. For example "Public Objects\Reports\Sales\ " becomes "Shared
     * Reports\Sales". Only a single trailing backslash is removed, and null input throws
     * NullPointerException.
     */
    protected String parseFilePath(String filepath)
    {
        String resultPath = "";
        filepath = filepath.trim();
        if (filepath.endsWith("\\")) {
            int index = filepath.lastIndexOf("\\");
            filepath = filepath.substring(0, index);
        }

        if (filepath.contains("Public Objects\\Reports")) {
            resultPath = filepath.replace("Public Objects\\Reports", "Shared Reports");
        } else {
            resultPath = filepath;
        }
        return resultPath;
    }

    private String[] parseDirectoryPath(String filepath)
    {
        String directoryPath = "";
        String objectName = "";

        String parsedPath = parseFilePath(filepath);
        // The path must contain at least one backslash. Without one, lastIndexOf gives -1 and
        // substring(0, -1) throws, as it does for an empty string.
        // For example, "Shared Reports\Sales\Q1" gives {"Shared Reports\Sales", "Q1"}.
        directoryPath = parsedPath.substring(0, parsedPath.lastIndexOf("\\"));
        objectName = parsedPath.substring(parsedPath.lastIndexOf("\\") + 1, parsedPath.length());

        String[] resultPath = {directoryPath, objectName};
        return resultPath;
    }

    /**
     * Lowercases the whole string and then shifts the first character down by 32, which gives the
     * uppercase form only for ASCII a to z; "REPORT" becomes "Report". An empty string makes
     * charAt(0) throw StringIndexOutOfBoundsException.
     */
    private String parseStringToInitialUpperCase(String str)
    {
        StringBuffer sb = new StringBuffer(str.toLowerCase());
        char initialLetter = sb.charAt(0);
        initialLetter -= 32;
        sb.deleteCharAt(0);
        sb.insert(0, initialLetter);
        return sb.toString();
    }

    /**
     * Counts the entries before the first null, so {"a", "b", null, "c"} gives 2; a null array
     * gives 0.
     */
    private int getValidLength(String[] param) {
        if (param == null) {
            return 0;
        }
        for (int i = 0; i < param.length; i++) {
            if (param[i] == null) {
                return i;
            }
        }
        return param.length;
    }

    /**
     * For example abc becomes "abc" followed by one space, with the quotes included.
     */
    private String quotedAndSpaced(String str) {
        return "\"" +str+ "\"" + " ";
    }

    /* analyze the file name
     * @para: filename: the specified filename in the argument.
     * @return: the given file name, or one built in the snapshot output folder if it is empty.
     */
    private String parseSnapshotFileName(String locator, String filename){
        // When no file name is given, the name is the snapshot folder, the object path and ".png"
        // joined with no separator added, so any separator has to come from those two values. The
        // folder is created if it is missing, and failures to create it are ignored.
        String snapshotOutputFolder = getWebTest().getSnapshotOutputFolder();
        if(filename.equalsIgnoreCase("")){
            filename = snapshotOutputFolder + selenium.getObjectPath(locator)+".png";
            File newSnapshotFolder = new File(snapshotOutputFolder);
            try {
                if (!newSnapshotFolder.exists()) {
                    newSnapshotFolder.mkdirs();
                }
            } catch (Exception e) {
                //mkdirs failed
            }
        }
        return filename;
    }

    public void setProjectConfiguratoin(String hostName, String port, String projectName,
                             String userName, String PWD, String tolerance){
        // Replaces the whole configuration; a session already opened by connectIServer keeps its
        // earlier settings because the connected flag blocks reconfiguration.
        configuration = new Configuration(hostName, port, projectName, userName, PWD, tolerance);
    }

    /**
     * Wait for an element is not visible for the specified millisecond.
     * If the element is not visible in timeout, a failed log will be output.
     *
     * @param locator : locator of the element.
     * @param timeout : timeout in ms.
     */
    public void waitForElementNotVisible(String locator, int timeout) {
        // Polls every 100 ms until the element is hidden or the timeout passes; on timeout one
        // last check decides whether to log an error. No exception is thrown either way.
        long start_time = System.currentTimeMillis();
        while (System.currentTimeMillis() < start_time + timeout) {
            if(!selenium.isElementVisible(locator)) {
                return;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (selenium.isElementVisible(locator)){
            logger.output_err("Locator is still visible:"+locator);
        }
    }

    /**
     * Wait for an element is present for the specified millisecond.
     * If the element is still not present in timeout, a failed log will be output.
     *
     * @param locator : locator of the element.
     * @param timeout : timeout in ms.
     */
    public void waitForElementPresent(String locator, int timeout) {
        // Same polling scheme as waitForElementNotVisible, but it waits for presence; a missing
        // element only produces an error log line.
        long start_time = System.currentTimeMillis();
        while (System.currentTimeMillis() < start_time + timeout) {
            if(selenium.isElementPresent(locator)) {
                return;
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!selenium.isElementPresent(locator)){
            logger.output_err("Locator is still not found:"+locator);
        }
    }

    @Action
    public void loginProject() {

        // Uses project, user and password all from the configuration.
        loginProject(configuration.get(Configuration.Keys.ProjectName),
                     configuration.get(Configuration.Keys.UID),
                     configuration.get(Configuration.Keys.PWD));
    }

    @Action
    public void loginProject(String userName, String PWD) {

        // Only the project comes from the configuration.
        loginProject(configuration.get(Configuration.Keys.ProjectName),
                     userName, PWD);
    }

    /**
     * Uses {@link WebURLEncoder#encode(String, String)} to encode the URL parameters.
     * @param projectName   The name of the target project.
     * @param userName      The username to login for the target project.
     * @param PWD           The password to login for the target project.
     */
    @Action
    public void loginProject(String projectName, String userName, String PWD) {

        try {
            // The configured server name fills both the ServerAlias and Server parameters, and
            // every value is URL-encoded as UTF-8.
            String url = this.MSTRBaseURL + "?evt=3010&src=mstrWeb.3010"
                    + "&ServerAlias=" + WebURLEncoder.encode(configuration.get(Configuration.Keys.IntelligenceServerName),"UTF-8")
                    + "&Project="     + WebURLEncoder.encode(projectName,"UTF-8")
                    + "&Port="        + WebURLEncoder.encode(String.valueOf(configuration.get(Configuration.Keys.IntelligenceServerPort)),"UTF-8")
                    + "&Server="      + WebURLEncoder.encode(configuration.get(Configuration.Keys.IntelligenceServerName),"UTF-8")
                    + "&loginReq=true";
            this.selenium.open(url);

            //wait for login window
            waitForPageLoadComplete(DefaultSelenium.default_timeout);

            // Credentials are typed only when the login form appears; if it does not, the method
            // returns without logging anything.
            if (selenium.checkElementPresent(Locator.id("Uid"))) {
                selenium.type(Locator.id("Uid"), userName);
                selenium.type(Locator.id("Pwd"), PWD);
                selenium.click("css=input#3054.mstrButton");
                //wait for login
                waitForPageLoadComplete(10000);
                getLogger().console_info("Done login project!");

            }

        } catch (UnsupportedEncodingException e) {
            // It should not happen
            e.printStackTrace();
        }
    }

    @Action
    public void logoutProject() {

        // Logout goes through the account menu; the save prompt check must come before Continue,
        // because the prompt blocks it.
        selenium.click("//div[@id='mstrPathAccount']");
        selenium.click("//div[@id='mstrAccountSCList']//span[text()='Logout']");
        // potential save popup
        if (selenium.isElementPresent("//div[contains(@class, 'mstrmojo-Button-text') and text()='Save']")) {
            // Answers the save prompt with the button whose text contains "Don", so the logout
            // goes ahead without saving.
            selenium.click("//div[contains(@class, 'mstrmojo-Button-text') and contains(text(),'Don')]");
        }
        selenium.click("//input[@value='Continue']");
        // A fixed 5 s wait follows instead of a page-load wait.
        pause(5000);
    }

    /**
     * Connects, finds the object's parent folder ID, and opens that folder directly with a
     * folder-browse URL built from the session's server, project and port. Lookup or encoding
     * failures are only printed, and no page is opened in that case.
     */
    @Action
    public void browseToParentFolder (String objectType, String objectID){
        String	parentFolderID	= null;
        String url = null;

        connectIServer();
        try {
            // A type other than report, document, dashboard or VI maps to -1.
            WebObjectInfo woInfo = objSource.getObject(objectID, getWebObjectType(objectType), true);
            parentFolderID = woInfo.getParent().getID();

            url = this.MSTRBaseURL +
                    "?server="   + WebURLEncoder.encode(svrSession.getServerName(), "UTF-8") +
                    "&Project="  + WebURLEncoder.encode(svrSession.getProjectName(),"UTF-8") +
                    "&Port="     + WebURLEncoder.encode(String.valueOf(svrSession.getServerPort()),"UTF-8") +
                    "&evt=2001&src=mstrWeb.shared.fbb.fb.2001" +
                    "&folderID=" + WebURLEncoder.encode(parentFolderID, "UTF-8");
            this.selenium.open(url);

        } catch (WebObjectsException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the base URL and then clicks one link per backslash-separated segment in order, so the
     * path has to match the visible folder names from the start page. "Shared Reports" gets a 2 s
     * pause plus a page-load wait when the page is not ready; every other segment gets 500 ms.
     */
    @Action
    public void browse (String path){

        int level;
        // The regex "\\\\" matches a single backslash. A path made only of backslashes splits into
        // zero parts, which is the only way to reach the exception; an empty string gives one
        // empty part.
        level = path.split("\\\\").length;
        if (level <= 0){
            throw new RuntimeException("Incorrect path format!");
        }
        String[] directories = path.split("\\\\");
        this.selenium.open(MSTRBaseURL);
        for (int i = 0; i < directories.length; i++){
            this.selenium.click(Locator.link(directories[i]));

            if (!directories[i].equalsIgnoreCase("Shared Reports")){
                pause(500);
            }else{
                pause(2000);
                // some page still loading for shared reports.
                try{
                    if (!this.selenium.isPageUpdateReady())
                        this.selenium.waitForPageToLoad("5000");
                } catch (Exception e){}
            }
        }
    }


    /**
     * Resolves the object's full path, stores the directory and name pair in the fileInfo field,
     * and opens the parent folder by URL. The object is then clicked by name. VI objects go
     * through openVisualInsight; every other type uses the default-run locator and a page-load
     * wait. The returned path is the raw server path, before any prefix is mapped.
     */
    @Action
    public String runObjectById (String objectType, String objectID){

        connectIServer();
        String filepath = getObjPath(objectID, objectType);
        fileInfo = parseDirectoryPath(filepath);
        browseToParentFolder(objectType, objectID);

        if(objectType.equalsIgnoreCase("VI")){
            openVisualInsight(fileInfo[1], "HTML");
        }else{
            selenium.click(Locator.defaultrun(fileInfo[1], Locator.getActionOfType(objectType)));
            selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
        }
        return filepath;
    }


    /**
     * Unlike the two-argument form, this reaches the folder by clicking through browse, so the
     * parsed path must start from a link visible on the start page.
     */
    @Action
    public void runObjectById (String objectType, String objectID, String executionMode){
        String[] fileInfo = new String[2];

        // The local fileInfo hides the field, which is left unchanged.
        connectIServer();
        String filepath = getObjPath(objectID, objectType);
        fileInfo = parseDirectoryPath(filepath);
        browse(fileInfo[0]);

        selenium.click(Locator.run(fileInfo[1], Locator.getExecutionMode(executionMode), Locator.getActionOfType(objectType)));
        selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
    }

    /**
     * Navigation by clicking a path needs no server session; "*" is appended to the whole
     * default-run locator here.
     */
    @Action
    public void runObjectByPath (String objectType, String objectPath){
        String[] fileInfo = parseDirectoryPath(objectPath);
        browse(fileInfo[0]);
        selenium.click(Locator.defaultrun(fileInfo[1],	Locator.getActionOfType(objectType)) + "*");
        selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
    }

    /**
     * Here "*" is appended to the action argument of Locator.run rather than to the finished
     * locator.
     */
    @Action
    public void runObjectByPath (String objectType, String objectPath,
                                 String executionMode) {
        String[] fileInfo = parseDirectoryPath(objectPath);

        browse(fileInfo[0]);
        selenium.click(Locator.run(fileInfo[1], Locator.getExecutionMode(executionMode), Locator.getActionOfType(objectType)+"*"));

        selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
    }

    /* run the object by its name. Must be in the home page already
     *
     */
    @Action
    public void runObjectByName (String objectType, String objectName){

        // No navigation is done, so the object link must already be on the current page.
        selenium.click(Locator.defaultrun(objectName, Locator.getActionOfType(objectType)));
        selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
    }

    /* run the object by its name. Must be in the home page already
     *
     */
    @Action
    public void runObjectByName (String objectType, String objectName,
                                 String executionMode) {

        selenium.click(Locator.run(objectName, Locator.getExecutionMode(executionMode), Locator.getActionOfType(objectType)));
        selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
    }

    /**
     * Runs the object, waits a fixed 3 s, and presses the prompt editor's Run Report button if
     * prompts appeared, then captures the snapshot.
     */
    @Action
    public String takeSnapshot (String objectType, String objectID, String element, String filename){

        runObjectById(objectType, objectID);
        pause(3000);

        // if the prompt editor is shown, run the report from it
        String promptRunReportButton_Locator = Locator.button("mstrPromptEditorCellNavToolbar", "Run Report");
        if (selenium.checkElementPresent(promptRunReportButton_Locator))
        {
            selenium.click(promptRunReportButton_Locator);
        }


        return takeSnapshot(objectType, element, filename);
    }

    /**
     * A report always captures "tblReportLayout"; a document captures element or "rwb_viewer" when
     * element is empty. Other types leave the locator empty. Closing the footer bar first keeps it
     * out of the captured image.
     */
    @Action
    public String takeSnapshot (String objectType, String element, String filename){

        String locator = "";
        if (objectType.equalsIgnoreCase("report")){
            locator = "tblReportLayout";
        }else if (objectType.equalsIgnoreCase("document")){
            if (element.equalsIgnoreCase("")){
                locator = "rwb_viewer";
            }else{
                locator = element;
            }
        }

        // Close the footer path bar if it is present.
        String footerCloseBtn = "//div[@class='mstrFooterPathClose']";
        if(selenium.isElementPresent(footerCloseBtn)){
            selenium.click(footerCloseBtn);
        }

        filename = parseSnapshotFileName(locator, filename);
        selenium.captureElementScreenshot(locator, filename);

        // Returns the text after the last separator, e.g. "/out/snap.png" gives "snap.png"; with
        // no separator lastIndexOf is -1, so the whole name is returned.
        String snapshotFileNameOnly = filename.substring(filename.lastIndexOf(File.separator)+File.separator.length(),filename.length());
        return snapshotFileNameOnly;
    }

    @Action
    public void createObject(String objectType, String template){


        // "report" becomes the link text "Create Report".
        String createObject_Locator = "Create " + parseStringToInitialUpperCase(objectType);
        createObject_Locator = Locator.link(createObject_Locator);

        selenium.open(MSTRBaseURL);
        selenium.click(Locator.link(configuration.get(Configuration.Keys.ProjectName)));
        selenium.click(createObject_Locator);

        // An empty template skips the template choice; a report or prompt template is a link, a
        // document template is div text, and a filter selects nothing.
        if (template.length() > 0){
            if (objectType.equalsIgnoreCase("report") || objectType.equalsIgnoreCase("prompt")){
                selenium.click(Locator.link(template));
            }else if (objectType.equalsIgnoreCase("document")){
                selenium.click(Locator.text("div", template));
            }else if (objectType.equalsIgnoreCase("filter")){
            }
        }

        // Recorded so later addObject calls know whether they are editing a grid or a document.
        currentObjectType = objectType;
    }

    @Action
    public void saveObject(String objectType, String objectPath, String objectDescription){
        // The default "FALSE" means an existing object is not overwritten.
        saveObject(objectType, objectPath, objectDescription, "FALSE");
    }

    /**
     * Splits objectPath into folder and name, for example "Shared Reports\Sales\Q1" into "Shared
     * Reports\Sales" and "Q1". It opens the save dialog, walks or creates each folder, then types
     * the name and description and confirms. Locators depend on type: report and document share
     * one dialog, filter and prompt use another, and any other type leaves them empty.
     */
    @Action
    public void saveObject (String objectType, String objectPath,
                            String objectDescription, String overwrite){
        int renderTime = 2000;
        String[] fileInfo = parseDirectoryPath(objectPath);
        String directoryPath = fileInfo[0];
        String objectName = fileInfo[1];

        // command initialization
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

        // Only "TRUE", in any case, chooses Overwrite; every other value chooses CancelOverwrite.
        if (overwrite.equalsIgnoreCase("TRUE")){
            overwriteButton_Locator = Locator.button("saveasbean_display", "Overwrite");
        } else {
            overwriteButton_Locator = Locator.button("saveasbean_display", "CancelOverwrite");
        }

        if ( (objectType.equalsIgnoreCase("report")) || (objectType.equalsIgnoreCase("document"))) {
            saveAs_Locator = Locator.SAVE_AS;
            folderSelector_Locator = Locator.id("oeFolderID");
            createNewFolder_Locator = Locator.title("Create New Folder");
            typeFolderName_Locator = Locator.id("childFolderName");
            okFolderCreationButton_Locator = Locator.id("2002");
            saveAsName_Locator = Locator.id("saveAsReportName");
            saveAsDescription_Locator = Locator.id("saveAsReportDescription");
            mstrAlert_Locator = Locator.xpath("//*[@class='mstrAlert']");
            if (objectType.equalsIgnoreCase("report")) {
                okSaveAsButton_Locator = Locator.id("26003");
            } else {
                okSaveAsButton_Locator = Locator.id("26005");
            }
        } else if ( (objectType.equalsIgnoreCase("filter"))
                || (objectType.equalsIgnoreCase("prompt")) ) {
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

        int level;
        // "\" character is a reserved character in java
        level = directoryPath.split("\\\\").length;
        if (level <= 0){
            throw new RuntimeException("Incorrect path format!");
        }
        String[] directories = directoryPath.split("\\\\");

        this.selenium.click(saveAs_Locator);

        // identify another 'Shared Reports[1]'.
        for (int i = 1; i < directories.length; i++) {
            // A later folder whose name already shows in the selector text is suffixed "[1]" so
            // the click targets the matching link rather than the selector entry.
            if (this.selenium.getText(folderSelector_Locator).contains(directories[i])) {
                directories[i] += "[1]";
            }
        }

        for (int i = 0; i < directories.length; i++){
            // The first segment is picked from the folder dropdown; deeper segments are links
            // inside the chosen folder.
            if (i == 0){
                selenium.select(folderSelector_Locator, Locator.label(directories[i]));
            }else{
                pause(renderTime);
                if (selenium.checkElementPresent(Locator.linkto(directories[i]))){
                    selenium.click(Locator.linkto(directories[i]));
                }else{
                    // A missing folder is created; if an alert reports that it already exists, the
                    // existing folder link is clicked instead.
                    selenium.click(createNewFolder_Locator);
                    selenium.type(typeFolderName_Locator, directories[i]);
                    selenium.click(okFolderCreationButton_Locator);
                    //analyze that the folder already exist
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

        // Confirm overwrite
        if (selenium.checkElementPresent(confirmOverwrite_Locator)){
            selenium.click(overwriteButton_Locator);
        }

    }

    @Action
    public void addObject(String objectType, String objectName){
        // CurrentObjectType can only be "document"/"report", which
        // is not case sensitive
        // objectType can be any type of object that is supported by MSTR.
        if (currentObjectType.equalsIgnoreCase("report")){
            // Any other currentObjectType does nothing.
            addObject(objectType, objectName, "Add to Grid");
        }else if (currentObjectType.equalsIgnoreCase("document")){
            addObject(objectType, objectName, "Add to Section without Formatting");
        }
    }

    @Action
    public void addObject(String objectType, String objectName, String action){

        // For a report, actionName falls back to "Add to Grid" when action is empty. The object is
        // searched by name in the project folder, and its row is right-clicked to choose the
        // action.
        if (currentObjectType.equalsIgnoreCase("report")){
            String actionName = "Add to Grid";
            int renderTime = 2000;
            if (!action.equalsIgnoreCase("")){
                actionName = action;
            }
            String objectTypeStr = parseStringToInitialUpperCase(objectType);

            // locator for report building
            String folderSelector_Locator = Locator.id("oeFolderID");
            String searchText_Locator = Locator.id("searchArg");
            String searchButton_Locator = Locator.id("search");
            String object_Locator = null;

            if (objectTypeStr.equalsIgnoreCase("prompt")) {
                String dss_type = "10";
                // Prompt rows are matched by title and the dss_ty attribute; other types match a
                // title of the form "Type:  name" with two spaces.
                object_Locator = Locator.xpath( "//div[@title='" + "  " + objectName +
                                "' and @dss_ty='" + dss_type + "']/span[2]");
            } else {
                object_Locator = Locator.xpath("//div[@title='" + objectTypeStr + ":  " + objectName + "']/span[2]");
            }

            String next_Locator = Locator.title("Next");

            selenium.select(folderSelector_Locator, Locator.label(configuration.get(Configuration.Keys.ProjectName)));
            selenium.type(searchText_Locator, objectName);
            selenium.click(searchButton_Locator);
            pause(renderTime);
            // Clicks Next until the object shows up in the search results, for at most the default
            // timeout; an object that never appears then raises an error.
            long searchStart = System.currentTimeMillis();
            while (!selenium.checkElementPresent(object_Locator)){
                if (System.currentTimeMillis() > searchStart + DefaultSelenium.default_timeout) {
                    throw new RuntimeException("Object not found in search results: " + objectName);
                }
                selenium.click(next_Locator);
            }

            // The context menu must be opened before the menu item exists to be clicked.
            selenium.contextMenuAt(object_Locator, "0,0");

            selenium.click(Locator.menu_item(actionName));
        } else if (currentObjectType.equalsIgnoreCase("document")){
            // For a document the object comes from the dataset panel; datasets are matched by span
            // text with a "[1]" suffix, others by title. Here action is used as given, with no
            // default.
            String object_Locator = "";
            if (objectType.equalsIgnoreCase("dataset")){
                object_Locator = Locator.text("span", objectName + "[1]");
            }else {
                String objectTypeStr = parseStringToInitialUpperCase(objectType);
                object_Locator = Locator.title(objectTypeStr + ":  " + objectName);
            }
            String action_Locator = Locator.menu_item(action);
            String detailHeader_Locator = "K8";

            // "K8" is clicked first so the add action targets that section.
            selenium.click(detailHeader_Locator);
            selenium.contextMenuAt(object_Locator,"0,0");
            selenium.click(action_Locator);
        }
    }

    /**
     * Paths with fewer than two segments are ignored. Otherwise the first segment is picked from
     * the folder pulldown with "[1]" appended, and middle segments are clicked as links ("Shared
     * Reports" uses a "[1]" link). The last segment is clicked as div text, then OK. For "Shared
     * Reports\Sales\Revenue" the pulldown then becomes the one for "Sales".
     */
    @Action
    public void addDataSet(String dataSetPath){
        String newDataSet = "tbDatasetNew";
        String[] path = dataSetPath.split("\\\\");
        String ok = Locator.button("mstrFloatingEditorCellButtonBar", "OK");
        if (path.length >= 2){
            selenium.click(newDataSet);
            selenium.click(dataSetPullDownIcon);
            selenium.click(Locator.text("span", path[0] + "[1]"));
            for (int i = 1; i < path.length - 1; i++){
                String pathLocator = "";
                if (path[i].equalsIgnoreCase("Shared Reports")){
                    pathLocator = Locator.linkto("Shared Reports[1]");
                }else{
                    pathLocator = Locator.link(path[i]);
                }
                selenium.click(pathLocator);
            }
            selenium.click(Locator.text("div", path[path.length-1]));
            selenium.click(ok);
            dataSetPullDownIcon = Locator.listpulldown(path[path.length-2]);
        }
    }

    @Action
    public void back(){

        String mstrBack_Locator = Locator.title("Back");
        selenium.click(mstrBack_Locator);
    }

    @Action
    public void openVisualInsight(String name, String type) {
        // Both branches click the same link, so the type value does not change what happens here.
        String objectLocator = Locator.linkto(name);
        if ("HTML".equals(type)) {
            selenium.click(objectLocator);
        } else {
        	//undefined yet
        	selenium.click(objectLocator);
        }
        selenium.waitForPageToLoad(String.valueOf(DefaultSelenium.default_timeout));
    }

    @Action
    public void recoverSession() {
        // Opens the recents menu and clicks the anchor that holds the Recover entry.
        selenium.click(Locator.id("mscld-recents-menu"));
        selenium.click("//div[contains(@class,'mstrmojo-ListBase')]//div[contains(text(),'Recover')]/ancestor::a");
    }

    @Action
    public void loginForSessionRecovery(String projName,String user,String pwd){

        // Expects the project list page; the project is chosen before the login form is filled.
        selenium.click(Locator.link(projName));
        logger.output_info("Select login project.");

        selenium.type(Locator.id("Uid"), user);
        selenium.type(Locator.id("Pwd"), pwd);
        selenium.click("button=lb_LoginStyle[.]3054");

        logger.output_info("Input user name and password and login project_[Action Finished].");
    }


    @Action
    public void clickContextMenuOnObjects(String objectName, String option){
        // Right-clicks the object link and picks the menu row whose cell text contains option; the
        // text is inserted directly into the XPath.
        selenium.contextMenu(Locator.linkto(objectName));
        selenium.click("//td[contains(text(), '{text}')]/ancestor::tr".replace("{text}",option));
    }

    @Action
    public void renameObjects(String objectName, String newName){
        // After applying the new name, waits up to 180*100 = 18000 ms for a link with the new
        // name; if it never shows, only an error is logged.
        clickContextMenuOnObjects(objectName, "Rename...");
        selenium.type("//input[@class='mstrInputTextRename']",newName);
        selenium.click("//img[@class='mstrIcon-ls mstrIconApply']");
        String nameLocator = "//a[@class='mstrLink' and text()='{text}']".replace("{text}",newName);
        this.waitForElementPresent(nameLocator, 180*100);
    }
}
