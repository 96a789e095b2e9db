/*
 * Plays every group of html5vi dashboard actions in one WebTestRunner run, started once before the
 * tests, and lets each test check the result of its own named script. Each script row has the form
 * command|target|value: the action rows leave the target empty and pass quoted, comma-separated
 * arguments, while Selenium rows such as verifyText give a locator and an expected value. The page
 * writes the last event it handled into id=log, so a verifyText on id=log right after an action
 * shows the action reached the intended element.
 */
package com.ralrerix.selenium.action.mstrweb.html5vi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * The html5vi actions of HTML5VI, lib, All Objects, the dataset panel, drop zones and editors:
 * one WebTestRunner run plays a script of them per group of actions against the stand-in pages
 * stubs/web/html5vi/ and the SDK stand-in's catalogue; most scripts end by checking what the
 * page saw last (#log).
 */
public class VIDatasetActionsTest {

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb.html5vi");
		run.config("MSTRBaseUrl", "/html5vi/mstrWeb.html");
		run.script("Open",
				"open|/html5vi/mstrWeb.html",
				"browseAndOpen||\"Sales VI\"",
				"waitForVIOpen||",
				"verifyTitle|Sales VI");
		run.script("Capture",
				"takeSnapshotOfVIPanels||\"D-SALES-VI\"",
				"captureScreenshotOfVIPanel||\"vi.png\"",
				"getObjectListinDatasetPanel||\"datasets\"",
				"dsCheckEleContextMenu||\"Sales Data\",\"Revenue\",\"menu.png\"");
		// The same conversion row is given twice, so bulkConvertsThroughTheCatalogueAndResumes can
		// compare the files of the first and the second pass.
		run.script("Bulk",
				"bulkConvertReportToVI||\"F-SALES\",\"F-DASHBOARDS\"",
				"bulkConvertReportToVI||\"F-SALES\",\"F-DASHBOARDS\"",
				"verifyText|id=saved|Dashboards\\Sales Summary",
				"bulkConvertVIToDoc||\"F-SALES\",\"F-DOCUMENTS\"");
		// Each script from here on begins by opening dashboard.html, so it starts from the page as
		// loaded rather than from what the previous script left.
		run.script("Datasets",
				"open|/html5vi/dashboard.html",
				"dsExpandAllDataset||",
				"verifyText|id=log|click Expand All",
				"dsRemoveDataset||\"Sales Data\"",
				"verifyText|id=log|click Delete");
		run.script("DatasetObjects",
				"open|/html5vi/dashboard.html",
				"dsHideObjectInDataset||\"Sales Data\",\"Revenue\"",
				"verifyText|id=log|click Hide",
				"dsMultiSelect||\"Sales Data\",\"Revenue,Cost\"",
				"verifyText|id=log|click Cost");
		// Nine rows: the open, four actions and a check of id=log after each one, which is the
		// count dragsToDropZonesAndUsesAllObjects expects.
		run.script("DragDrop",
				"open|/html5vi/dashboard.html",
				"dsDnDToDZ||\"Sales Data\",\"Cost\",\"Horizontal\",\"\",\"\"",
				"verifyText|id=log|mouseup Region",
				"dzDnDToDZ||\"Horizontal\",\"Region\",\"Vertical\",\"Revenue\",\"top\"",
				"verifyText|id=log|mouseup Revenue",
				"aoSwitch||",
				"verifyText|id=log|click Switch Panel",
				"aoDoubleClick||\"All/Revenue\",\"\"",
				"verifyText|id=log|dblclick Revenue");
		run.script("DropZones",
				"open|/html5vi/dashboard.html",
				"dzAggregateBy||\"Vertical\",\"Revenue\",\"Sum\"",
				"verifyText|id=log|click Sum",
				"dzPanelSwap||",
				"verifyText|id=log|click Swap");
		run.script("Editors",
				"open|/html5vi/dashboard.html",
				"editorFEDeleteCondition||\"1\"",
				"verifyText|id=log|click Delete Condition",
				"editorClickButton||\"OK\"",
				"verifyNotVisible|css=div.mstrmojo-Editor");
		run.script("Menus",
				"open|/html5vi/dashboard.html",
				"epClickContextMenu||\"Editor\",\"Clear All\"",
				"verifyText|id=log|click Clear All",
				"contextMenu|//span[text()='Cost']",
				"selectContextMenu||\"Aggregate By\\Sum\"",
				"verifyText|id=log|click Sum");
		// Every script must be registered before this call, which plays them all; the assertion
		// after it fails the whole class, with the run's output as the message, if the end line
		// was never printed.
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void opensDashboardAndWaitsUntilReady() throws Exception {
		// The count given to assertAllOk equals the number of rows passed to run.script under that
		// name, here four.
		run.assertAllOk("Open", 4);
	}

	@Test
	public void capturesPanelsMenusAndDatasetText() throws Exception {
		run.assertAllOk("Capture", 4);
		// The first two names are the panel snapshots of Sales VI, the last two the names given to
		// captureScreenshotOfVIPanel and dsCheckEleContextMenu; a length above zero rules out
		// empty files.
		for (String strFile : new String[] {"VI_[name=Sales VI]_[panel1_Overview].png", "VI_[name=Sales VI]_[panel2_Details].png", "vi.png", "menu.png"}) {
			assertTrue(strFile, run.snapshot("Capture", strFile).length() > 0);
		}
		String strData = new String(Files.readAllBytes(run.snapshot("Capture", "Capture_data.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(strData, strData.contains("datasets") && strData.contains("Sales Data"));
	}

	@Test
	public void bulkConvertsThroughTheCatalogueAndResumes() throws Exception {
		run.assertAllOk("Bulk", 4);
		for (String strName : new String[] {"Q1 Revenue", "Q1", "Q2 Revenue", "Sales Summary"}) {
			assertTrue(strName, run.snapshot("Bulk", "VI_[name=" + strName + "]_[DZVIZ].png").exists());
		}
		// the second run converts again but skips the dashboard whose snapshot is already there
		assertTrue(run.snapshot("Bulk", "VI_[name=Q1]_[DZVIZ]_1.png").exists());
		// A _1 suffix marks a second file for the same name, so this pair shows Q1 written in both
		// passes and Q1 Revenue only in the first.
		assertFalse(run.snapshot("Bulk", "VI_[name=Q1 Revenue]_[DZVIZ]_1.png").exists());
		assertTrue(run.snapshot("Bulk", "RSD_[name=My VI]_[PAGE].png").exists());
		assertFalse(run.snapshot("Bulk", "RSD_[name=Sales Doc]_[PAGE].png").exists());
	}

	@Test
	public void managesDatasets() throws Exception {
		run.assertAllOk("Datasets", 5);
	}

	@Test
	public void editsObjectsInDataset() throws Exception {
		run.assertAllOk("DatasetObjects", 5);
	}

	@Test
	public void dragsToDropZonesAndUsesAllObjects() throws Exception {
		run.assertAllOk("DragDrop", 9);
	}

	@Test
	public void changesDropZoneObjects() throws Exception {
		run.assertAllOk("DropZones", 5);
	}

	@Test
	public void usesModalEditor() throws Exception {
		run.assertAllOk("Editors", 5);
	}

	@Test
	public void clicksPanelAndContextMenus() throws Exception {
		run.assertAllOk("Menus", 6);
	}
}
