/*
 * Sets the mstrweb package and a base URL, then adds nine scripts, one per group of actions, and
 * plays them all in one run that must print its finish message. Each test checks that every result
 * row of its script is Ok, passing its expected row count. Some tests also check snapshot files or
 * messages in the log. A row such as @Package is not among the counted results; ContextMenu has
 * five rows but four are checked.
 */
package com.ralrerix.selenium.action.mstrweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * The base RalreRix Web actions (MSTRWeb, common, cube): one
 * WebTestRunner run plays a script per group of actions against the stand-in pages of stubs/web/base and the
 * Intelligence Server stand-in; each test reads its script's result XML.
 */
public class BaseActionsTest {

	private static SuiteRun run;
	/**
	 * The snapshot folder with a trailing separator, so a file name can be appended directly both
	 * in script rows and in the tests' file checks.
	 */
	private static String strShots;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb");
		run.config("MSTRBaseUrl", "/base/mstrWeb.html");
		strShots = new File(run.outDir, "IMResultSummary/Snapshot").getPath() + File.separator;
		// After each login, a glob on the URL confirms which user is in the session; the empty
		// quoted string is the password.
		run.script("Session",
				"loginProject||\"administrator\",\"\"",
				"waitForLocation|*Uid=administrator*",
				"recoverSession||",
				"logoutProject||",
				"loginForSessionRecovery||\"RalreRix Tutorial\",\"guest\",\"\"",
				"waitForLocation|*Uid=guest*");
		// In the Java literal, a doubled backslash becomes one backslash, which separates folder
		// levels in the path argument.
		run.script("Navigate",
				"browse||\"Shared Reports\\Sales\"",
				"back||",
				"browseToParentFolder||\"report\",\"R-Q1-REVENUE\"",
				"assertLocation|*folderID=F-SALES",
				"openVisualInsight||\"My VI\",\"HTML\"",
				"assertTitle|Q1 Revenue");
		// The open row reloads the base page between two runs of objects.
		run.script("Run",
				"runObjectByPath||\"report\",\"Public Objects\\Reports\\Sales\\Q1 Revenue\"",
				"open|/base/mstrWeb.html",
				"runObjectByName||\"document\",\"Sales Doc\",\"PDF\"",
				"runObjectById||\"report\",\"R-Q1-REVENUE\",\"PDF\"",
				"runObjectById||\"report\",\"R-Q1-REVENUE\"",
				"assertTitle|Q1 Revenue");
		// The compare result is written as q2_ResultSummary.xml in the snapshot folder, and the
		// test expects it to say Match.
		run.script("Snapshot",
				"takeSnapshot||\"report\",\"R-Q1-REVENUE\",\"\",\"q1.png\"",
				"takeSnapshot||\"report\",\"\",\"q2.png\"",
				"compareSnapshots||\"" + strShots + "q1.png\",\"" + strShots + "q2.png\"");
		run.script("Author",
				"createObject||\"report\",\"Blank Report\"",
				"addObject||\"metric\",\"Revenue\"",
				"saveObject||\"report\",\"Shared Reports\\Sales\\Q1 Copy\",\"d\"",
				"assertValue|saveAsReportName|Q1 Copy");
		// The @Package row selects the cube actions for the rename and the republish.
		run.script("ContextMenu",
				"@Package=mstrweb.cube",
				"open|/base/mstrWeb.html",
				"renameObjects||\"Q1\",\"Q1b\"",
				"assertElementPresent|//a[text()='Q1b']",
				"republishCube||\"Shared Reports\\Cubes\",\"Sales Cube\"");
		run.script("Toolbar",
				"open|/base/report.html",
				"toolbarListOption||\"File\\Export\\PDF\"",
				"toolbarButtonCheck||\"Home\",\"Bold\",\"true\"",
				"toolbarButtonCheck||\"Home\",\"Bold\",\"true\"",
				"assertElementPresent|css=a.on > span[title='Bold']",
				"toolbarButtonSelect||\"Data\",\"AutoThresholds\",\"Top and Bottom 20% - Stoplight\"",
				"toolbarSelectInPresentation||\"Export\\PDF\"");
		run.script("Properties",
				"open|/base/report.html",
				"propertyGotoTab||\"Format\",\"Font\"",
				"propertyCheckboxOption||\"Bold\",\"true\"",
				"assertChecked|css=div.mstrCheckBox input",
				"propertyTextboxOption||\"Name\",\"new\",\"false\"",
				"propertyTextboxOption||\"Name\",\"er\",\"true\"",
				"assertValue|css=div.mstrHTextBox input|newer",
				"propertyListPullDownOption||\"Font\",\"Arial\"",
				"assertText|css=div.mstrListPulldownCellContent|Arial",
				"propertyRadioButtonOfGroup||\"Align\",\"Left\"",
				"toolbarInsertImage||\"section\",\"Detail\",\"10,10,60,40\",\"/tmp/logo.png\"",
				"assertValue|imgBtn_txt|/tmp/logo.png",
				"assertNotVisible|editor");
		run.script("Robot",
				"runRationalRobotScript||\"/bin/echo\",\"a\",\"b\",\"c\"");
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void sessionLogsInAndOut() throws Exception {
		run.assertAllOk("Session", 6);
	}

	@Test
	public void navigateOpensFoldersThroughTheServer() throws Exception {
		run.assertAllOk("Navigate", 6);
	}

	@Test
	public void runObjectsByPathNameAndId() throws Exception {
		run.assertAllOk("Run", 6);
	}

	@Test
	public void snapshotsAreTakenAndCompared() throws Exception {
		run.assertAllOk("Snapshot", 3);
		assertTrue(new File(strShots + "q1.png").length() > 0);
		String strSummary = new String(Files.readAllBytes(new File(strShots + "q2_ResultSummary.xml").toPath()));
		assertTrue(strSummary, strSummary.contains("status='Match'"));
	}

	@Test
	public void authorAndSaveAReport() throws Exception {
		run.assertAllOk("Author", 4);
	}

	@Test
	public void contextMenuRenamesAndRepublishes() throws Exception {
		run.assertAllOk("ContextMenu", 4);
		// No log message may report an element as still not found.
		assertEquals(0, run.count("ContextMenu", "//msg[contains(@message,'still not found')]"));
	}

	@Test
	public void toolbarMenusAndButtons() throws Exception {
		run.assertAllOk("Toolbar", 7);
		assertEquals(1, run.count("Toolbar", "//msg[contains(@message,'Button is already checked')]"));
	}

	@Test
	public void propertyEditorsSetTheirValues() throws Exception {
		run.assertAllOk("Properties", 13);
	}

	@Test
	public void robotScriptRunsTheCommand() throws Exception {
		run.assertAllOk("Robot", 1);
		assertTrue(run.output, run.output.contains("Process exitValue: 0"));
	}
}
