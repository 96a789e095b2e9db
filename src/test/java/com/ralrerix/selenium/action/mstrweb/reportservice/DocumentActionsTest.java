/*
 * Plays the document actions in one WebTestRunner run started once before the tests. Every script
 * starts with loginProject, so each group begins on a freshly opened page rather than on what the
 * previous script left. Most scripts end with one assertText on id=log that lists, comma-separated
 * and in order, every event their actions caused, so the order of the action rows sets the
 * expected text. Screenshot rows write images named by their arguments, which two tests read back
 * with run.snapshot.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * Document (reportservice) actions: one WebTestRunner run plays a script per group of actions against the
 * RalreRix Web stand-in page stubs/web/reportservice/mstrWeb.html, opened by loginProject through
 * MSTRBaseUrl; each test reads its script's result XML.
 */
public class DocumentActionsTest {

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb.reportservice");
		run.config("MSTRBaseUrl", "/reportservice/mstrWeb.html");
		// loginProject and rsdDASave appear without separators; a row holding only a command name
		// is accepted as a whole action.
		run.script("Editing",
				"loginProject",
				"rsdSwitchMode||\"interactive\"",
				"rsdDatasetAdd||\"Shared Reports\\Sales\\Inventory\"",
				"assertElementPresent|css=span[ds='Inventory'][oty='3']",
				"rsdDatasetDeleteViaMenu||\"Inventory\"",
				"assertElementNotPresent|css=span[ds='Inventory']",
				"rsdChangeLayoutByName||\"Layout 2\"",
				"assertText|id=log|Interactive Mode, Delete from Document Inventory, Layout 2");
		// The second name, all, 2, holds a comma inside its quotes, and the file all, 2.png is
		// expected, so a quoted comma does not split the arguments.
		run.script("Screenshots",
				"loginProject",
				"TakeScreenshotOfDocument||\"doc 1\"",
				"TakeScreenshotOfDocument||\"all, 2\",\"true\"",
				"TakeScreenshotOfPanelStackByKey||\"W1\",\"ps1\"",
				"txnTakeScreenshotOfFieldGroup||\"PS2\",\"fg1\"");
		// The scroll row moves PS1 to 200; assertEval reads scrollTop of p1 through the browserbot
		// and expects the same 200.
		run.script("PanelNavigation",
				"loginProject",
				"panelStackSwitchPanelByKey||\"W1\",\"next\"",
				"assertVisible|id=p2",
				"panelStackSwitchPanelByTitle||\"Sales Panel\",\"previous\"",
				"assertVisible|id=p1",
				"panelStackScrollPanelByName||\"PS1\",\"0\",\"200\"",
				"assertEval|this.browserbot.findElement('id=p1').scrollTop|200");
		run.script("PanelEditing",
				"loginProject",
				"panelInsertContentsMenuObject||\"PS1\",\"Insert\\Text Field\"",
				"panelRenamebyFloatingToolbar||\"PS1\",\"Panel X\"",
				"PSClickContextMenu||\"PS1\",\"Properties\"",
				"assertText|id=log|Insert Text Field, Rename Panel X, Properties PS1");
		// Multiple selections are separated by semicolons; the type row succeeds only if no
		// Control key is still held after the selector actions.
		run.script("Selectors",
				"loginProject",
				"SelectorChangeSelection||\"dropdown\",\"W10\",\"East\"",
				"SelectorChangeMultipleSelections||\"checkbox\",\"W12\",\"East;West\"",
				"SelectorChangeMultipleSelections||\"checkbox\",\"W12\",\"West;(All)\"",
				"SelectorChangePanel||\"radio\",\"W13\",\"Panel 2\"",
				"SelectorChangeSelection||\"elementlist\",\"W14\",\"East\"",
				"# type fails while the Control key is held",
				"type|id=W22_1|1",
				"assertChecked|id=W13_2",
				"assertSelectedLabel|id=W14_Sl|East",
				"assertText|id=log|W10 East, East, (All)");
		run.script("MetricSelectors",
				"loginProject",
				"SelectorMetricSliderChangeQualifyOn||\"W21\",\"value\"",
				"SelectorMetricQualificationInputSelection||\"W22\",\"between\",\"10;20\"",
				"assertText|id=log|W21 Value, W22 between 10 20");
		run.script("DerivedAttribute",
				"loginProject",
				"rsdDAOpenNewEditor||\"Sales\",\"Region\"",
				"rsdDAInputname||\"DA1\"",
				"rsdDAEditFunction||\"Region\"",
				"rsdDASave",
				"assertText|id=log|Insert New Attribute... Region, Validate DA1, Add Region, Save attribute");
		// The exact: prefix makes Selenium compare the text literally, so the * in Revenue*2 is
		// not read as a glob wildcard.
		run.script("DerivedMetric",
				"loginProject",
				"rsdDMNewEditor||\"Sales\",\"Revenue\"",
				"rsdDMCreate||\"Revenue*2\"",
				"rsdDMSave",
				"assertText|id=log|exact:Insert New Metric... Revenue, Validate Revenue*2, Save metric");
		run.script("ViewFilter",
				"loginProject",
				"rsdOpenViewFilterEditor||\"Grid1\"",
				"assertVisible|id=vf",
				"rsdCreateAttriFormCondition||\"Region\",\"ID\",\"Equals\",\"Store\",\"ID\"",
				"rsdSaveAndCloseViewFilterEditor",
				"assertNotVisible|id=vf",
				"assertText|id=log|Edit View Filter Grid1, Region, ID, Equals, Store, ID, Save view filter");
		// txnSingleFG is expected to submit twice, first with an empty list and then with
		// TestFieldGroupAutomation, and also to write PS2.png.
		run.script("Transaction",
				"loginProject",
				"txnSingleFG||\"PS2\",\"Qty\"",
				"assertText|id=log|Submit [], Submit [TestFieldGroupAutomation]");
		// All scripts are registered before this call; the assertion after it fails the class with
		// the full output if the end line is missing.
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void documentEditingAddsAndDeletesDatasets() throws Exception {
		run.assertAllOk("Editing", 8);
	}

	@Test
	public void screenshotsOfDocumentPanelStackAndFieldGroup() throws Exception {
		run.assertAllOk("Screenshots", 5);
		for (String strFile : new String[] {"doc 1.png", "all, 2.png", "ps1.png", "fg1.png"}) {
			assertTrue(strFile, run.snapshot("Screenshots", strFile).length() > 0);
		}
	}

	@Test
	public void panelStackSwitchesAndScrolls() throws Exception {
		run.assertAllOk("PanelNavigation", 7);
	}

	@Test
	public void panelStackEditingMenusAndToolbar() throws Exception {
		run.assertAllOk("PanelEditing", 5);
	}

	@Test
	public void selectorsChangeSelectionAndReleaseControl() throws Exception {
		// Ten counts every row of Selectors except the one beginning with #, which is not an
		// action.
		run.assertAllOk("Selectors", 10);
	}

	@Test
	public void metricSliderAndQualificationSelectors() throws Exception {
		run.assertAllOk("MetricSelectors", 4);
	}

	@Test
	public void derivedAttributeEditorWaitsForItsPopup() throws Exception {
		run.assertAllOk("DerivedAttribute", 6);
	}

	@Test
	public void derivedMetricEditor() throws Exception {
		run.assertAllOk("DerivedMetric", 5);
	}

	@Test
	public void viewFilterEditorAddsConditionAndSaves() throws Exception {
		run.assertAllOk("ViewFilter", 7);
	}

	@Test
	public void transactionFieldGroupSubmitsTwice() throws Exception {
		run.assertAllOk("Transaction", 3);
		// The field-group image is named after the first argument of txnSingleFG.
		assertTrue(run.snapshot("Transaction", "PS2.png").length() > 0);
	}
}
