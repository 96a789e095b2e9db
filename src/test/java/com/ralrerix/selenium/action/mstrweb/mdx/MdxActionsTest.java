/*
 * Plays the MDX-source action groups through one WebTestRunner run before any test and checks each
 * group's result by script name. Every script except Main opens the page it needs first, and each
 * action row is followed by a Selenium check on the element it should have changed. The count
 * passed to assertAllOk equals that script's row count. Two tests also read the run's output: the
 * Filter test reads a message from the result XML, and the Capture test reads the data XML and
 * images under IMResultSummary/Capture.
 */
package com.ralrerix.selenium.action.mstrweb.mdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * The mdx actions: one WebTestRunner run plays a script per group of actions against the stand-in
 * pages of stubs/web/mdx; each test reads its script's result XML. The verify rows check what the
 * actions did to the page.
 */
public class MdxActionsTest {

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb.mdx");
		run.config("MSTRBaseUrl", "/mdx/main.html");
		// Main has no open row; it starts with loginProject, and each later check confirms that
		// the row before it opened the expected object.
		run.script("Main",
				"loginProject||",
				"createNewVI||",
				"verifyElementPresent|//div[text()='Visualization 1']",
				"editRWD||\"Shared Reports/Docs/Doc1\"",
				"verifyElementPresent|id=DIContainer",
				"browseAndOpen||\"MDX/Dossier1\"",
				"verifyTitle|Dossier1");
		// verifyAttribute takes Selenium's locator@attribute form: after the cube is added the
		// finish button's class must read btn, and after diSetRAFlag the hierarchical checkbox
		// must carry checked.
		run.script("DataImport",
				"open|/mdx/di.html",
				"viChooseMDXSource||",
				"diAddCubeToZone||\"DBI1\",\"Cat1\",\"Cube1\"",
				"verifyAttribute|id=finish@class|btn",
				"diSetRAFlag||\"1\"",
				"verifyAttribute|//div[contains(text(),'hierarchical')]/../div@class|checkbox checked",
				"diCreateVIFromDICube||",
				"verifyElementPresent|//div[text()='Drag objects here.']");
		// Cell (2,1) reads 2019 before rtSort and 2018 after it, so the pair shows the sort
		// changed the row order.
		run.script("Report",
				"open|/mdx/report.html",
				"rtAddAttrToGrid||\"Time\",\"Calendar\",\"Year\"",
				"rtVerifyData||\"2\",\"1\",\"2019\"",
				"rtSort||\"2\",\"1\",\"0\"",
				"rtVerifyData||\"2\",\"1\",\"2018\"");
		run.script("Document",
				"open|/mdx/document.html",
				"rwdAddAttrToGrouping||\"Year\",\"\"",
				"verifyText|id=pbb_GroupByStyle|Year",
				"rwdChangeAttributeForm||\"Year\",\"ID\"",
				"verifyText|id=cell|2019 (ID)");
		// viUndoVI is checked through the third cell of the first grid row, which
		// viAddAttributetoRows filled with Region and which must be gone after the undo.
		run.script("Authoring",
				"open|/mdx/vi.html",
				"viOpenMenuToolBar||\"File\"",
				"verifyVisible|id=fileMenu",
				"viAddAttributetoRows||\"Region\"",
				"verifyText|//tbody[@id='grid']/tr[1]/td[3]|Region",
				"viUndoVI||",
				"verifyElementNotPresent|//tbody[@id='grid']/tr[1]/td[3]",
				"viEditDataset||\"Cube1\"",
				"verifyElementPresent|id=DIContainer");
		run.script("Grid",
				"open|/mdx/vi.html",
				"viGridSortAscending||\"Year\",\"1\"",
				"verifyText|//tbody[@id='grid']/tr[2]/td[1]|2018",
				"viGridRenameGroup||\"2\",\"1\",\"G1\"",
				"verifyText|//tbody[@id='grid']/tr[2]/td[1]|G1",
				"viNDEAddNewGroup||\"Jan,Feb\",\"Q1\"",
				"verifyText|id=groups|Q1: Jan, Feb");
		// Once the 2019 selection is applied, no grid cell may hold 2018.
		run.script("Filter",
				"open|/mdx/vi.html",
				"viFilterSelect||\"Year\",\"2019\"",
				"viFilterApply||",
				"verifyElementNotPresent|//tbody[@id='grid']//td[text()='2018']",
				"viFilterExpandCollapse||\"Year\",\"2019\"",
				"viFilterSearch||\"Year\",\"20\"",
				"viICSHorChooseLevel||\"Region\",\"Central\"",
				"verifyAttribute|//div[contains(@class,'FilterBox')]/span[1]@class|selected");
		run.script("Capture",
				"open|/mdx/vi.html",
				"viCompareDatasetsPanelText||\"ds\"",
				"getObjectListinDatasetPanel||\"objs\"",
				"takePicOfVIPanel||\"vi1\"",
				"viTakePicOfFilterPanel||\"fp\"");
		run.script("Rename",
				"open|/mdx/vi.html",
				"epfRenameByDoubleClick||\"Filter\",\"F1\"",
				"verifyText|//div[contains(@class,'VIFilterStack')]/div[1]|F1",
				"epRenameByContextMenu||\"Properties\",\"P1\"",
				"verifyText|id=propLabel|P1",
				"verifyAttribute|id=propLabel@contenteditable|false");
		// All scripts are registered before this call; the assertion after it shows the run's full
		// output if the end line is missing.
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void opensObjectsFromTheMainPages() throws Exception {
		run.assertAllOk("Main", 7);
	}

	@Test
	public void importsACubeThroughDataImport() throws Exception {
		run.assertAllOk("DataImport", 8);
	}

	@Test
	public void reportEditorAddsSortsAndChecksCells() throws Exception {
		run.assertAllOk("Report", 5);
	}

	@Test
	public void documentGroupsAndChangesAttributeForms() throws Exception {
		run.assertAllOk("Document", 5);
	}

	@Test
	public void dossierAuthoringAddsUndoesAndEditsDataset() throws Exception {
		run.assertAllOk("Authoring", 9);
	}

	@Test
	public void gridSortsRenamesAndGroupsElements() throws Exception {
		run.assertAllOk("Grid", 7);
	}

	@Test
	public void filterPanelAndSelectorSelect() throws Exception {
		run.assertAllOk("Filter", 8);
		// The second message of viFilterExpandCollapse reports the state the filter was left in,
		// expected here as Collapsed.
		assertEquals("[info]: Collapsed", run.xpath("Filter", "//action[@name='viFilterExpandCollapse']/msg[2]/@message"));
	}

	@Test
	public void capturesAndComparesPanels() throws Exception {
		run.assertAllOk("Capture", 5);
		// A script's files land in IMResultSummary/<script name> under the run's output folder.
		File dir = new File(run.outDir, "IMResultSummary/Capture");
		String strData = new String(Files.readAllBytes(new File(dir, "Capture_data.xml").toPath()), "UTF-8");
		// The data file holds one command element per capture row, keyed by the id given in the
		// row; the ds entry's text begins with the dataset name Cube1.
		assertTrue(strData, strData.contains("<command id=\"ds\" name=\"viCompareDatasetsPanelText\" target=\"\"><![CDATA[Cube1"));
		assertTrue(strData, strData.contains("<command id=\"objs\""));
		assertTrue(new File(dir, "vi1.png").length() > 0);
		assertTrue(new File(dir, "fp.png").length() > 0);
	}

	@Test
	public void renamesDossierPanels() throws Exception {
		run.assertAllOk("Rename", 6);
	}
}
