/*
 * Writes three scripts to one SuiteRun, runs them once before any test, and keeps the run and its
 * output directory in static fields for the tests. Each test reads one script's results:
 * per-command statuses, verification outcomes by XPath, and, for CSPAT, the CSV file that script
 * saved.
 */
package com.thoughtworks.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * One WebTestRunner run plays a script each for CSPAT, mstrTask and the Flex commands
 * against the stand-in page flex/page.html; each test reads its script's results.
 */
public class FlexCspatTaskTest {

	private static SuiteRun run;
	private static String strOut;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		strOut = run.outDir.getPath();
		// Only commands between startCSPAT and stopCSPAT are timed: click under press and type
		// under fill. The later click is not, so the saved file holds two lines, and the empty
		// verifyCSPATString checks that clearCSPATData emptied the data.
		run.script("Cspat",
				"open|/flex/page.html",
				"initCSPAT",
				"setCSPATActionName|press",
				"startCSPAT",
				"click|id=btn",
				"setCSPATActionName|fill",
				"type|id=field|abc",
				"stopCSPAT",
				"click|id=btn",
				"verifyCSPATString|regexp:^fill,type,\\d+$",
				"saveCSPATString|" + strOut + "/cspat/data.csv",
				"clearCSPATData",
				"verifyCSPATString|");
		// The second mstrTask runs after the session cookie is deleted, so the server answers 403;
		// the test expects its fourth status to be Fail.
		run.script("Task",
				"open|/flex/page.html",
				"mstrTask|reportExecute|reportID=42&style=grid",
				"deleteCookie|JSESSIONID|path=/",
				"mstrTask|reportExecute|reportID=42");
		run.script("Flex",
				"open|/flex/page.html",
				"flexType|name|Ann",
				"flexClick|go",
				"doRefreshIDToolTips|app",
				"flexRefreshIDToolTips|app|2",
				"verifyFlexText|name|getFlexText(name)",
				"verifyFlexElementNotPresent|missing",
				"verifyFlexUpdateReady",
				"verifyText|id=calls|flexType(name,Ann) flexClick(go) doRefreshIDToolTips(app) flexRefreshIDToolTips(app,2) "
						+ "getFlexText(name) isFlexElementPresent(missing) isFlexUpdateReady()");
		run.run("Suite.xml");
		// The whole output is the failure message, so a run that stops early shows why.
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void cspatTimesCommandsUnderTheActionAndSavesThem() throws Exception {
		assertEquals("MatchEqual,MatchEqual", run.xpath("Cspat", "//match[@type='Selenium Verification']/result/@status"));
		String strData = new String(Files.readAllBytes(new File(strOut, "cspat/data.csv").toPath()));
		assertTrue(strData, strData.matches("press,click,\\d+\nfill,type,\\d+"));
	}

	@Test
	public void mstrTaskRunsInThePageSessionAndFailsOnAnErrorAnswer() throws Exception {
		assertEquals("Ok,Ok,Ok,Fail", run.statuses("Task"));
		assertTrue(run.xpath("Task", "//action[4]/msg/@message").contains("Task reportExecute failed: 403"));
	}

	@Test
	public void flexCommandsReachTheApplicationAndItsAnswersComeBack() throws Exception {
		// There are nine commands, and the four verify commands give the four MatchEqual results.
		assertEquals("Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok", run.statuses("Flex"));
		assertEquals("MatchEqual,MatchEqual,MatchEqual,MatchEqual",
				run.xpath("Flex", "//match[@type='Selenium Verification']/result/@status"));
	}
}
