/*
 * Sets the mstrweb.express package and a base URL, then adds six scripts, each opening the same
 * document page. Most scripts end by asserting the text of the log element, which lists in order
 * what the page saw. All scripts are played in one run that must print its finish message. Each
 * test checks that every row of its script is Ok; the Screenshots test also checks the image
 * files.
 */
package com.ralrerix.selenium.action.mstrweb.express;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * The express actions (Package mstrweb.express): one WebTestRunner run plays a script per
 * group of actions against the stand-in pages stubs/web/express/ and the SDK stand-in's
 * catalogue; the scripts end by checking what the page saw (#log).
 */
public class ExpressActionsTest {

	/**
	 * Each script's final log check lists only its own actions, so the script depends on this
	 * reopen to start with a fresh log.
	 */
	private static final String DOC = "open|/express/doc.html";

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb.express");
		run.config("MSTRBaseUrl", "/express/mstrWeb.html");
		// The log shows the drill to Subcategory first and then the re-prompt's Run, in row order.
		run.script("Grid", DOC,
				"expressGridDrill||\"Sales\",\"Books\",\"Subcategory\"",
				"expressRePrompt||\"Books\",\"Run\"",
				"assertText|id=log|drill Subcategory, Run Books");
		run.script("Layout", DOC,
				"expressSwitchLayout||\"Layout 2\"",
				"expressToolBarAction||\"undo\"",
				"assertText|id=log|Layout 2, undo");
		run.script("Selectors", DOC,
				"expressSelectorChangeSelection||\"dropdown\",\"Region\",\"Central\"",
				"expressSelectorChangeSelection||\"buttonbar\",\"Cat\",\"Books\",\"true\"",
				"expressSelectorChangeMultipleSelections||\"buttonbar\",\"Cat\",\"Books;(All)\"",
				"expressSelectorChangeSelection||\"elementlist\",\"Item\",\"Books\"",
				"expressSelectorChangePanel||\"elementlist\",\"Target\",\"Panel 2\"",
				"assertText|id=log|Region Central, Cat Books, Cat (All), Item Books ctrl, Target Panel 2");
		// The log holds the page's wording for the qualify arguments: greater shows as Greater
		// than, and rankhighest as Rank Highest.
		run.script("Metrics", DOC,
				"expressSelectorMQInputSelection||\"Rev\",\"greater\",\"1000\"",
				"expressSelectorMSChangeQualifyOn||\"Profit\",\"rankhighest\"",
				"assertText|id=log|Rev Greater than 1000, Profit Rank Highest");
		// The last check confirms that the info window is hidden after the dismiss row.
		run.script("Panels", DOC,
				"expressPanelStackSwitchPanelByName||\"PS1\",\"next\"",
				"expressPanelStackScrollPanelByTitle||\"Overview\",\"0\",\"100\"",
				"expressInfoWindowDismiss||",
				"assertText|id=log|next, scroll 100",
				"assertNotVisible|id=info");
		// Snapshots of panels are named after the object's name plus _panel1, _panel2; the two
		// calls that use document ids produce the Sales Doc and My VI files.
		run.script("Screenshots", DOC,
				"expressTakingScreenshotOfGridGraph||\"Sales\",\"g1\"",
				"expressTakingScreenshotOfLayout||\"l1\"",
				"expressTakingSnapshotOfVizPanels||\"D-SALES-DOC\"",
				"expressConvertVItoDocument||\"D-MY-VI\"",
				"assertTitle|Sales Doc");
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void drillsGridAndRepromptsReport() throws Exception {
		run.assertAllOk("Grid", 4);
	}

	@Test
	public void switchesLayoutAndUsesToolbar() throws Exception {
		run.assertAllOk("Layout", 4);
	}

	/** The element list takes a Ctrl click; Ctrl is let go before the panel selector's click. */
	@Test
	public void changesSelectorsAndPanels() throws Exception {
		run.assertAllOk("Selectors", 7);
	}

	@Test
	public void qualifiesMetrics() throws Exception {
		run.assertAllOk("Metrics", 4);
	}

	@Test
	public void switchesAndScrollsPanelStackAndDismissesInfoWindow() throws Exception {
		run.assertAllOk("Panels", 6);
	}

	@Test
	public void capturesPortletsLayoutAndDocumentPanels() throws Exception {
		run.assertAllOk("Screenshots", 6);
		// Every image is expected to be non-empty, under IMResultSummary in the folder named for
		// this script.
		for (String strFile : new String[] {"g1.png", "l1.png", "Sales Doc_panel1.png", "Sales Doc_panel2.png", "My VI_panel1.png", "My VI_panel2.png"}) {
			assertTrue(strFile, new File(run.outDir, "IMResultSummary/Screenshots/" + strFile).length() > 0);
		}
	}
}
