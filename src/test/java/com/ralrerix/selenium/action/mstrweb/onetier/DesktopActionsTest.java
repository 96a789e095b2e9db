package com.ralrerix.selenium.action.mstrweb.onetier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * The desktop actions that need only the desktop app's web view (Package
 * mstrweb.onetier), run by one WebTestRunner against the stand-in page stubs/web/onetier; each
 * test reads its script's result XML. The UIA, image and app actions reach the desktop and are not
 * run here.
 */
public class DesktopActionsTest {

	private static final String DESKTOP = "open|/onetier/desktop.html";
	private static final String CUBE = "\"Tutorial\\Shared Reports\\Cubes\\Sales.cube\",\"admin\",\"\"";

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb.onetier");
		run.script("ServerConnection", DESKTOP,
				"aoSwitch1T||\"Tutorial\",\"admin\",\"secret\"",
				"verifyText|id=project|Tutorial",
				"verifyValue|css=input.pwd|secret",
				"verifyNotVisible|id=login",
				DESKTOP,
				"downloadCube1T||" + CUBE + ",\"true\"",
				"verifyText|id=imported|Sales.cube, live",
				DESKTOP,
				"downloadCube1T||" + CUBE + ",\"false\"",
				"verifyText|id=imported|Sales.cube, in-memory",
				"verifyValue|css=input.user|admin");
		run.script("Similarity", "setSimilarity||\"0.85\"");
		run.script("InstantClick", DESKTOP,
				"DoInstantClick||\"//div[text()='Choose files']\"",
				"waitForVisible|id=fileDialog");
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void webViewSwitchesProjectsAndDownloadsCubesLiveOrInMemory() throws Exception {
		run.assertAllOk("ServerConnection", 12);
	}

	@Test
	public void imageSimilarityIsSet() throws Exception {
		run.assertAllOk("Similarity", 1);
		assertEquals(1, run.count("Similarity", "/test/action[@type='MSTRWebTask' and @name='setSimilarity']"));
	}

	@Test
	public void instantClickClicksTheElement() throws Exception {
		run.assertAllOk("InstantClick", 3);
	}
}
