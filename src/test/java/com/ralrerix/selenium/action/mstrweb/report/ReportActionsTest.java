package com.ralrerix.selenium.action.mstrweb.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * Job 21: the report actions (Package mstrweb.report) run by one WebTestRunner against the
 * RalreRix Web stand-in pages of stubs/web/report, a script per job; each test reads its script's
 * result XML, where the check rows after the actions assert what the page shows.
 */
public class ReportActionsTest {

	private static final String REPORT = "open|/report/mstrWeb.html";
	private static final String THRESHOLDS = "open|/report/thresholds.html";

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb.report");
		run.config("MSTRBaseUrl", "/report/mstrWeb.html");
		run.script("View", REPORT,
				"girdPagebyOptionChange||\"Region\",\"North\"",
				"assertText|id=log|Page-by Region: North",
				"ReportChangeView||\"graph\"",
				"assertText|id=log|View: Graph");
		run.script("Options", REPORT,
				"ReportOptionOpenEditorAndChangeTab||\"toolbar\",\"General\"",
				"ReportOptionGeneralChangeDrilling||\"Drill within report\"",
				"ReportOptionApplyChange||\"OK\"",
				"assertText|id=log|Drilling: Drill within report");
		run.script("ContextMenus", REPORT,
				"gridClickContextMenu||\"Electronics\",\"3\",\"Sort/Ascending\"",
				"assertText|id=log|100 Ascending",
				"gridClickContextMenu||\"South\\Books\",\"3\",\"Sort\\Ascending\"",
				"assertText|id=log|400 Ascending",
				"gridClickContextMenu||\"North\\Electronics;1\",\"3\",\"Sort/Ascending\"",
				"assertText|id=log|200 Ascending",
				"gridReportObjectClickContext||\"Metrics\\Profit Metrics\\Margin\",\"Rename...\"",
				"assertText|id=log|Margin Rename...",
				"assertVisible|id=margin");
		run.script("Sorting", REPORT,
				"rsdSortingOpenEditotFromGrid||\"\"",
				"rsdSortingCheckHierarchy||\"1\"",
				"assertText|id=log|Sort hierarchy: true",
				"rsdSortingSimpleContextMenu||\"\",\"Region\",\"Ascending\"",
				"assertText|id=log|Region Ascending");
		run.script("QuickThreshold", REPORT,
				"thresholdQuickThreshold||\"flags\",\"Revenue\\Profit\"",
				"assertText|id=log|Thresholds Flags: Revenue,Profit");
		run.script("VisualThreshold", THRESHOLDS,
				"threshVisualMetric||\"Profit\"",
				"assertSelectedLabel|css=#edtReportSimpleThresholds_SimpleThresholdsReportEditorStyle_metricSelector|Profit",
				"threshVisualInput||\"1\",\"500\"",
				"assertText|id=log|Threshold: 500");
		run.script("AdvancedThreshold", THRESHOLDS,
				"threshAdvNew||\"Add new threshold\"",
				"threshAdvAttrCond||\"In List\",\"\",\"{'available':'[,Books],[,Movies]'}\"",
				"assertText|id=log|In List: Books,Movies",
				"threshAdvClickDialogButton||\"OK\"",
				"assertNotVisible|id=edtAdvancedThresholds_AdvancedThresholdsReportEditorStyle");
		run.script("ViewFilter", REPORT,
				"reportVFAddCondition||\"Region\"",
				"reportVFSwitchMode||\"select\"",
				"reportVFApplyorCancel||\"apply\"",
				"assertText|id=log|View filter: Region, Select");
		run.script("DerivedMetrics", REPORT,
				"reportDMOpenRename||\"Sales Data\"",
				"reportDMInputRename||\"Margin\"",
				"assertText|id=log|Sales Data Rename...",
				"assertValue|id=fbName|Margin");
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	/** The open and the script's rows after it all end Ok. */
	private static void assertAllOk(String strName, int iRows) throws Exception {
		assertEquals(String.join(",", Collections.nCopies(iRows + 1, "Ok")), run.statuses(strName));
	}

	@Test
	public void pageByAndViewModeChangeAfterTheWaitBox() throws Exception {
		assertAllOk("View", 4);
	}

	@Test
	public void optionEditorSetsDrillingAndApplies() throws Exception {
		assertAllOk("Options", 4);
	}

	@Test
	public void gridCellsAndReportObjectsOpenTheirContextMenus() throws Exception {
		assertAllOk("ContextMenus", 9);
	}

	@Test
	public void sortEditorAndSimpleSortMenu() throws Exception {
		assertAllOk("Sorting", 5);
	}

	@Test
	public void quickThresholdOnSelectedMetrics() throws Exception {
		assertAllOk("QuickThreshold", 2);
	}

	@Test
	public void visualThresholdEditorSetsMetricAndValue() throws Exception {
		assertAllOk("VisualThreshold", 4);
	}

	@Test
	public void advancedThresholdMovesEveryCartItem() throws Exception {
		assertAllOk("AdvancedThreshold", 5);
	}

	@Test
	public void viewFilterConditionApplies() throws Exception {
		assertAllOk("ViewFilter", 4);
	}

	@Test
	public void derivedMetricRenameDialog() throws Exception {
		assertAllOk("DerivedMetrics", 4);
	}
}
