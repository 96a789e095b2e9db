/*
 * Runs a web test suite from the command line. It parses the arguments, prepares the output folder
 * and reads a suite XML that must hold exactly one Configuration element. It then starts a local
 * Selenium server, or, when that server is disabled, launches the desktop app through Sikuli. The
 * standard file of each WebTest element becomes a WebTest run on its own thread inside one thread
 * group. Static fields carry the parsed suite, view root, server and app between main and the
 * helpers. The finally block stops the server, closes the app and unregisters the DLLs registered
 * at start.
 */
import com.ralrerix.selenium.Configuration;
import com.ralrerix.selenium.Constants;
import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.mstrweb.onetier.UIAHelper;
import com.ralrerix.selenium.utils.FileUtils;
import com.ralrerix.selenium.utils.TestUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.openqa.selenium.server.RemoteControlConfiguration;
import org.openqa.selenium.server.SeleniumServer;
import org.sikuli.basics.Settings;
import org.sikuli.script.App;
import org.sikuli.script.FindFailed;
import org.sikuli.script.FindFailedResponse;
import org.sikuli.script.ImagePath;
import org.sikuli.script.Pattern;
import org.sikuli.script.Screen;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WebTestRunner {
	public static Document tstSuiteDoc = null;
	public static Document tstCaseDoc = null;
	public static SeleniumServer seleniumServer;
	public static App app = null;
	/**
	 * Set from the -rt argument and always ending in a separator; setClassPath and the DLL paths
	 * read it.
	 */
	static String strViewRoot = null;
	/**
	 * Relative to the view root; the two DLL paths below are appended to it.
	 */
	static String strLibrary = "Yati\\EngineCode\\WebAutomation\\java\\lib\\";
	static String strSnapsieDLLX86 = "snapsie\\x86\\Snapsie.dll";
	static String strSnapsieDLLX64 = "snapsie\\x64\\Snapsie.dll";
	
	public static void main(String[] args) {
		NodeList nodeList = null;
		Node cgfInfo = null;
		Configuration testSuiteConfiguration = new Configuration();
		String strTestSuiteName = null;
		String strAbsOutputFolder = null;
		String strRelOutputFolder = null;
		String strConfigXMLFile = "";
		// Caps concurrently active scenario threads; it drops to 3 when the configuration cannot
		// be loaded.
		int threadThreshold = 6;
		int argsLength = args.length;

		// Only 1, 3 or 5 arguments are accepted: the suite file alone, or with one or both option
		// pairs before it.
		if (argsLength != 1 && argsLength != 3 && argsLength != 5) {
			printUsage();
			System.exit(1);
		} else {
			if (argsLength == 1) {
				strConfigXMLFile = args[0];
				strRelOutputFolder = ".";
			} else {
				strRelOutputFolder = ".";
				// The last argument is excluded from scanning because it is always the suite file.
				// For example, "-o out suite.xml" reads "out" at index 1 and stops before index 2.
				for (int i = 0; i < args.length - 1; i++) {
					if (args[i].equalsIgnoreCase("-o")) {
						// The pre-increment consumes the option's value so the loop skips past it.
						strRelOutputFolder = args[++i];
					} else if (args[i].equalsIgnoreCase("-rt")) {
						strViewRoot = args[++i];
						if(strViewRoot == null){
							TestUtils.printToStandardOut("Error: View root is not correctly set");
							printUsage();
							System.exit(1);
						}
						if (!strViewRoot.endsWith(File.separator))
							strViewRoot = strViewRoot + File.separator;
					} else {
						printUsage();
						System.exit(1);
					}
				}
				strConfigXMLFile = args[args.length - 1];
			}
		}

		File outputFolder = new File(strRelOutputFolder);

		try {
			if (!outputFolder.exists()) {
				outputFolder.mkdirs();
			}
			strRelOutputFolder = outputFolder.getPath();
			// The trailing separator lets file names be appended directly, as in the config path
			// and the output folder passed to each WebTest.
			strAbsOutputFolder = outputFolder.getCanonicalPath() + File.separator;
		} catch (Exception e) {
			TestUtils.printToStandardOut("Output folder does not exist and fail to create one.");
			printUsage();
			System.exit(1);
		}

		
		//Remove failure screenshots
		File snapshotFailureFolder = new File(strAbsOutputFolder + File.separator + "ScreenshotsOnFailure");
		if (snapshotFailureFolder.exists()) {
			FileUtils.delete(snapshotFailureFolder);
		}
		
		// The suite file is resolved inside the output folder, not the working directory. For
		// example, output "." with canonical path "/work/" gives "/work/suite.xml".
		strConfigXMLFile = strAbsOutputFolder + strConfigXMLFile;
		File configXMLFile = new File(strConfigXMLFile);
		try {
			if (!configXMLFile.exists()) {
				TestUtils.printToStandardOut("Can not find the configuration file " + strConfigXMLFile + " under folder:" + strAbsOutputFolder);
				printUsage();
				System.exit(1);
			}
		} catch (Exception e) {
			TestUtils.printToStandardOut("Can not find the configuration file " + strConfigXMLFile + " under folder:" + strAbsOutputFolder);
			printUsage();
			System.exit(1);
		}

		
		// Open file successfully, read the xml file, parse XML object 
		try {
			DocumentBuilderFactory bldFactory = null;
			DocumentBuilder docBuilder = null;
			bldFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			bldFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			bldFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			bldFactory.setExpandEntityReferences(false);
			docBuilder = bldFactory.newDocumentBuilder();
			tstSuiteDoc = docBuilder.parse (new File(strConfigXMLFile));
			strTestSuiteName = TestUtils.getChildByName(tstSuiteDoc.getFirstChild(), "TestSuiteName", "WebTest");			
			TestUtils.printToStandardOut("***----------------------------Web Test-----------------------------***");
			TestUtils.printToStandardOut("Opening web test suite <"+strTestSuiteName+"> successfully, continue...");
		} catch (Throwable e) {
			TestUtils.printToStandardOut("Error when opening web test suite file, stop web test.");
			System.exit(1);
		}

		
		//Read all configurations
		try{
			 nodeList = tstSuiteDoc.getElementsByTagName("Configuration");
			 // Exactly one Configuration element is required; zero or several end the run.
			 if(nodeList==null||nodeList.getLength() == 0){
				 TestUtils.printToStandardOut("No configuration information is found, stop web test.");
				 System.exit(1);
			 } else if(nodeList.getLength()>1){
				 TestUtils.printToStandardOut("More than one configuration information is found, stop web test.");				 
				 System.exit(1);				
			 } 
			 cgfInfo = nodeList.item(0);
			 testSuiteConfiguration = new Configuration(cgfInfo, null);
			 TestUtils.printToStandardOut("Retrieving web test suite file <"+strConfigXMLFile+"> successfully...");
		} catch(Exception e){			
			// If anything in loading fails, the run continues with a default Configuration.
			TestUtils.printToStandardOut("Error when loading configuration information, continue web test with default.");
			testSuiteConfiguration = new Configuration();
			threadThreshold = 3;
		}
		// Only "false", in any case, disables the server; a null or any other value enables it.
		String enableSeleniumServer = testSuiteConfiguration.get(Configuration.Keys.EnableSeleniumServer);
		if(strViewRoot != null){
			setClassPath();
			Constants.env.view_root = strViewRoot;
		}
			
		if(strViewRoot != null){
			// The DLLs are registered only when a view root is given and the server is enabled;
			// the finally block unregisters them under the same condition.
			if(!"false".equalsIgnoreCase(enableSeleniumServer)){
				registerLibrary(strViewRoot + strLibrary + strSnapsieDLLX86);
				registerLibrary(strViewRoot + strLibrary + strSnapsieDLLX64);
			}
		}
		
			
		String strUserExtensionsFile = testSuiteConfiguration.get(Configuration.Keys.UserExtension);
		// When the configured extension file does not exist as given and a view root is set, the
		// path is retried relative to the view root.
		String strUserExtensionsAbsLocation = !new File(strUserExtensionsFile).exists() && strViewRoot != null?strViewRoot + strUserExtensionsFile:strUserExtensionsFile;
		
		// On Mac, replace '\\' with '/' in the user extensions path
		if (Settings.isMac())
			strUserExtensionsAbsLocation=strUserExtensionsAbsLocation.replace('\\', '/');
		
		try{
			
			// An error here, including a bad port number, stops the whole run.
			if(!"false".equalsIgnoreCase(enableSeleniumServer)){
				startSeleniumServer(testSuiteConfiguration.get(Configuration.Keys.SeleniumServerName), testSuiteConfiguration.get(Configuration.Keys.SeleniumServerPort), strUserExtensionsAbsLocation, testSuiteConfiguration.get(Configuration.Keys.FirefoxProfile));
				TestUtils.printToStandardOut("Starting Selenium server successfully. Continue...");
			}
			
		} catch(Exception e){
			e.printStackTrace();
			TestUtils.printToStandardOut("Error: Cannot start selenium server. Check whether the port " + testSuiteConfiguration.get(Configuration.Keys.SeleniumServerPort) + " is occupied or one selenium server has been already started at this port.");
			System.exit(1);
		}
				
		ThreadGroup testSuiteThreadGroup = new ThreadGroup("WebTestSuite");
		WebTest webtest;

		try {
			nodeList = tstSuiteDoc.getElementsByTagName("WebTest");
			if (nodeList == null) {
				throw new Exception("No web test is found!");
			}
			String stdFile;
			for (int i = 0; i < nodeList.getLength(); i++) {
				try {
					stdFile = TestUtils.getChildByName(nodeList.item(i), "StandardFileName");
				} catch (Exception e) {
					TestUtils.printToStandardOut("Error retrieving information for scenario #"+i);					
					continue; //Continue for next one	
				}
				
				try {					
					TestUtils.printToStandardOut("\nStarting Web Test...");
					
					File userExtFlagFile;
					if(Settings.isWindows() || !"false".equalsIgnoreCase(enableSeleniumServer)){
						userExtFlagFile = new File("userExtFlagFile.txt");
					} else{
						File onetierApp = new File(testSuiteConfiguration.get(Configuration.Keys.Browser));
						userExtFlagFile  = new File(onetierApp.getParentFile().getAbsolutePath()+"/userExtFlagFile.txt");
					}
					// The flag file is rewritten for every scenario with the extension location.
					// On Windows or with the Selenium server it goes in the working directory,
					// otherwise beside the Browser app.
					if(userExtFlagFile.exists())
						userExtFlagFile.delete();
					FileWriter fw = new FileWriter(userExtFlagFile);
					fw.write(strUserExtensionsAbsLocation);
					fw.close();
					if("false".equalsIgnoreCase(enableSeleniumServer)){
						// With the server disabled, the Browser setting is treated as an
						// application path for Sikuli to open.
						app = App.open(testSuiteConfiguration.get(Configuration.Keys.Browser));
						int tryCnt =0;
						
						/**
						 * The software may take a few time to start up. 
						 * Give it 10 seconds
						 */
						while(app == null&&tryCnt++<50){
							Thread.sleep(200);
							app = App.open(testSuiteConfiguration.get(Configuration.Keys.Browser));
						}
						if(Settings.isWindows()){
							new UIAHelper().waitWindow("RalreRix Desktop", 50000);
							Thread.sleep(10000);
							app.focus();
						}else{
							TestUtils.printToStandardOut("MacOS Version: "+Settings.getOSVersion());
							if(strViewRoot != null){
								// The folder is chosen by the second component of the OS version.
								// For example, "10.14.6" yields images/MacOS10.14 under the view
								// root.
								File f = new File(strViewRoot+"/Yati/EngineCode/WebAutomation/java/images/MacOS10."+Settings.getOSVersion().split("\\.")[1]);
								if(f.isDirectory()){
									ImagePath.add(f.getPath());
									TestUtils.printToStandardOut("Add Default Image Path: "+f.getPath());
									
								}
							}
								
							// The URL setting doubles as an extra image folder in this mode.
							if(testSuiteConfiguration.get(Configuration.Keys.URL)!=null){
								TestUtils.printToStandardOut("Add ImagePath: "+testSuiteConfiguration.get(Configuration.Keys.URL));
								ImagePath.add(testSuiteConfiguration.get(Configuration.Keys.URL));
							}
							addImagePath("images");
							
							// Ignore the Failing to find images and continue run the script.
							FindFailed.defaultFindFailedResponse = FindFailedResponse.SKIP;
							
							// Ensure RalreRix application is up before running the web script.
							app.focus();
							Screen s = new Screen();
							// Blocks up to 60 seconds for the app's logo image at 90% similarity.
							s.wait(new Pattern("ralrerix.png").similar((float)0.9),60);
						}						
						TestUtils.printToStandardOut("Starting Selenium server in OneTier successfully. Continue...");					
					}
					// The scenario number passed in is 1-based, while the progress messages use
					// the 0-based index.
					webtest = new WebTest(stdFile , i+1);
					webtest.setOutputFoler(strAbsOutputFolder);
					webtest.setDefaultConfiguration(testSuiteConfiguration);
					webtest.setComparisonMode(true);
					webtest.setApp(app);
					// A scenario that fails to initialize is skipped and the loop moves to the
					// next one.
					if (!webtest.initialize()) {
						TestUtils.printToStandardOut("Error when initiating scenario with standard file- "+stdFile+", stop this scenario.");
					} else {
						// Wait while the thread group has reached the maximum number of threads
						while (testSuiteThreadGroup.activeCount() >= threadThreshold) {
							Thread.currentThread().sleep(100);
						}
						Thread testThread = new Thread(testSuiteThreadGroup, webtest);
						testThread.setPriority(Thread.MIN_PRIORITY);
						testThread.start();
						// Joining right after start makes each scenario finish before the next is
						// prepared.
						testThread.join();
					}
				} catch (Exception e) {
					// A failure in one scenario is logged and the loop continues with the next.
					TestUtils.printToStandardOut("Executing for scenario #"+ i +" failed." );					
				}
			}			
		} catch (Exception e) {
			TestUtils.printToStandardOut("Error retrieving web test list, stop web test.");	
		} finally{
			// This runs whether the loop finished or failed, so the server, app and DLL
			// registrations are released.
			stopSeleniumServer();
			if(app!=null){
				app.close();
			}
			if(strViewRoot != null){
				if(!"false".equalsIgnoreCase(enableSeleniumServer)){
					unRegisterLibrary(strViewRoot + strLibrary + strSnapsieDLLX86);
					unRegisterLibrary(strViewRoot + strLibrary + strSnapsieDLLX64);
				}
			}
			TestUtils.printToStandardOut("Web Test Finishes!");
		}
	}

	/**
	 * The given path is added even if it is not a directory; directories also contribute every
	 * nested subdirectory by recursion.
	 */
	private static void addImagePath(String path) {
		File f = new File(path);
		ImagePath.add(path);
		if(!f.isDirectory()){
			return;
		}
		File[] fList = f.listFiles();
			
		for (File element : fList) {
			if (element.isDirectory()) {
				// Recurse into subdirectories
				addImagePath(element.getAbsolutePath());
			}
		}
	}

	/**
	 * Registers a COM library silently through regsvr32 and waits for it to exit. Failures are
	 * only logged, so the run continues.
	 */
	public static void registerLibrary(String library) {
		String[] cmd = {"cmd.exe", "/C", "regsvr32", "/s", library};
		Process regLib;
		try {
			regLib = Runtime.getRuntime().exec(cmd);
			regLib.waitFor();
		} catch (Exception e) {
			TestUtils.printToStandardOut("Failed when registering " + library);
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors registerLibrary with /u to remove the registration; failures are only logged.
	 */
	public static void unRegisterLibrary(String library) {
		String[] cmd = {"cmd.exe", "/C", "regsvr32", "/u", "/s", library};
		Process regLib;
		try {
			regLib = Runtime.getRuntime().exec(cmd);
			regLib.waitFor();
		} catch (Exception e) {
			TestUtils.printToStandardOut("Failed when unregistering " + library);
			e.printStackTrace();
		}
	}
	/**
	 * Standard output is redirected to a log file first; stopSeleniumServer restores it. If the
	 * host already answers on the port within 10 seconds, no server is started, and seleniumServer
	 * stays null.
	 */
	public static void startSeleniumServer( String seleniumServerName, String port, String user_Extensions_JS, String firefox_profile) throws Exception {
		TestUtils.setSystemOut(new PrintStream(new File("selenium-server-info.log")));
		//ensure if the seleniun server is up 
		int connTimeout = 1000*10;
		if(ServiceListener.isPortAvailable(seleniumServerName, port, connTimeout)){
			
			RemoteControlConfiguration rcc = new RemoteControlConfiguration();
			rcc.setPort(Integer.parseInt(port));
			rcc.setTrustAllSSLCertificates(true);
			// Browser sessions are reused and not reset between tests.
			rcc.setReuseBrowserSessions(true); //do not kill browser
			rcc.setEnsureCleanSession(false);
			File userExtensionJS = new File(user_Extensions_JS);
			rcc.setUserExtensions(userExtensionJS);

			// An empty or null profile leaves the server's default Firefox profile in place.
			if(firefox_profile != null && !firefox_profile.equals("")){
				rcc.setFirefoxProfileTemplate(new File(firefox_profile));
			}
			File logoutFile = new File("selenium-server-debug.log");
			rcc.setLogOutFile(logoutFile);
			seleniumServer = new SeleniumServer(rcc);
			seleniumServer.boot();
			seleniumServer.start();
		}else{
			TestUtils.printToStandardOut("Selenium server is alreay up at port "+ port);
		}
	}

	/**
	 * System output is reset even when no server was started here.
	 */
	public static void stopSeleniumServer() {
		if (seleniumServer != null) { 
			TestUtils.printToStandardOut("Closing selenium server...");
			seleniumServer.stop();
		}
		TestUtils.resetSystemOut();
	}
	
	protected static void setClassPath(){
		String thirdParty = strViewRoot + "3rdParty";
		// Only the literal's backslashes become the platform separator; the view root is used as
		// given.
		String toolLib = strViewRoot +"Yati\\EngineCode\\WebAutomation\\java\\lib".replace('\\', File.separatorChar);
		String jars = strViewRoot + "BIN";
		
		// Fills the ${3rdParty}, ${tool.home.lib} and ${jars} placeholders with folders under the
		// view root.
		Constants.java.classpath = Constants.java.classpath.replace("${3rdParty}", thirdParty).replace("${tool.home.lib}", toolLib).replace("${jars}", jars);
	}
	
	public static void printUsage() {
		TestUtils.printToStandardOut("Usage:java -Xmx256M WebTestRunner [-o OutputFolder] [-rt ViewRoot] TestSuite.xml");
	}

}
