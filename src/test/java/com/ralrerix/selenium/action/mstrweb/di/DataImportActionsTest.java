/*
 * Sets the mstrweb.di package and a login page as the base URL, then adds nine scripts that mostly
 * begin by opening one page through the constants below. All scripts are played in one run that
 * must print its finish message. Each test checks that every row of its script is Ok, passing its
 * expected row count, and the Evidence test also checks the saved pictures.
 */
package com.ralrerix.selenium.action.mstrweb.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * The Data Import actions (Package mstrweb.di) run by one WebTestRunner against the
 * RalreRix Web stand-in pages of stubs/web/di, a script per group of actions; each test reads its
 * script's result XML. The stand-in's links load the next page, so the actions' page-load waits
 * end early.
 */
public class DataImportActionsTest {

	/**
	 * Open rows that are shared by several scripts; each counts as a row in those scripts' Ok
	 * totals.
	 */
	private static final String HOME = "open|/di/home.html";
	private static final String DI = "open|/di/di.html";
	private static final String PREVIEW = "open|/di/preview.html";

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb.di");
		run.config("MSTRBaseUrl", "/di/login.html");
		// The login ends on the Dashboard page, and the later action moves on to the Data Import
		// page, as the two title checks show.
		run.script("Login",
				"loginVI||\"RalreRix Tutorial\",\"administrator\",\"\"",
				"assertTitle|Dashboard",
				HOME,
				"createNewVIAndAddExternalData",
				"assertTitle|Data Import");
		run.script("Navigate", HOME,
				"openFile||\"shared/Sales/SalesCube\"",
				"assertTitle|Dashboard",
				"launchDIinVI",
				"listView",
				"closePanel",
				"launchDI",
				"assertTitle|Data Import");
		// The import page is reopened before each import, so every action starts on the same page;
		// that gives seven rows, three of them open rows.
		run.script("ImportFiles", DI,
				"getURLFile||\"http://data.example/book.xlsx\",\"book.xlsx,Sheet1\",\"N\"",
				"assertTitle|Preview",
				DI,
				"getDropbox||\"Apps/sales.csv\",\"\"",
				DI,
				"getLocalFile||\"" + new File("stubs/web/di/sales.csv").getAbsolutePath() + "\",\"\",\"\"");
		run.script("Databases", "open|/di/db.html",
				"changeDDA",
				"BIAddConnection||\"Oracle\",\"admin\",\"secret\",\"BI1\"",
				"BIDeleteConnection||\"BI1\"",
				"addFilter||\"Year>2010\"");
		run.script("Shape", PREVIEW,
				"chooseTable||\"Sales\"",
				"convertToMetric||\"Sales\",\"Year\"",
				"changeQuotes||\"double\"",
				"DWFunction||\"City\",\"Trim\",\"Both\"",
				"importHistoryScript||\"trim City;\",\"split Year\"");
		run.script("Publish", PREVIEW,
				"updateDataset",
				"finish",
				"saveCube||\"My Reports/SalesCube\"",
				"errorMsgOK");
		// Refresh moves across three pages, and each page change is its own open row.
		run.script("Refresh", PREVIEW,
				"refreshTable||\"Sales\",\"url\",\"http://data.example/b.csv\"",
				HOME,
				"republishCube||\"SalesCube\"",
				"open|/di/dash.html",
				"republishInVI");
		run.script("Dashboard", HOME,
				"openVI||\"SalesDash\"",
				"addToGrid||\"Year\"",
				"verifyData||\"2010\"");
		// Each picture is saved under IMResultSummary, in a folder named after the script, and is
		// counted as an Image Comparison match.
		run.script("Evidence", DI,
				"takePicOfDIPanel||\"di1\"",
				"takePicOfSelectPanel||\"sel1\"");
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void loginOpensADashboardAndDataImport() throws Exception {
		run.assertAllOk("Login", 5);
	}

	@Test
	public void dataImportOpensFromFoldersAndDashboards() throws Exception {
		run.assertAllOk("Navigate", 8);
	}

	@Test
	public void filesImportFromUrlCloudFolderAndDisk() throws Exception {
		run.assertAllOk("ImportFiles", 7);
	}

	@Test
	public void databaseConnectionsAndQueryFilter() throws Exception {
		run.assertAllOk("Databases", 5);
	}

	@Test
	public void previewShapesColumnsParsingAndWrangling() throws Exception {
		run.assertAllOk("Shape", 6);
	}

	@Test
	public void datasetUpdatesFinishesAndSavesAsCube() throws Exception {
		run.assertAllOk("Publish", 5);
	}

	@Test
	public void tablesRefreshAndCubesRepublish() throws Exception {
		run.assertAllOk("Refresh", 6);
	}

	@Test
	public void dashboardGridShowsTheImportedData() throws Exception {
		run.assertAllOk("Dashboard", 4);
	}

	@Test
	public void evidenceScreenshotsAreSaved() throws Exception {
		run.assertAllOk("Evidence", 3);
		assertEquals(2, run.count("Evidence", "//match[@type='Image Comparison']"));
		assertTrue(new File(run.outDir, "IMResultSummary/Evidence/di1.png").isFile());
		assertTrue(new File(run.outDir, "IMResultSummary/Evidence/sel1.png").isFile());
	}
}
