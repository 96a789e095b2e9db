/*
 * Plays the report-editor actions in one WebTestRunner run before the tests, one named script per
 * group, and has each test assert that every row of its script passed. Each script starts with an
 * open row for the report or the thresholds page, so it begins on a freshly loaded page. Each
 * script ends with assert rows, mostly on the text the page writes to id=log for the last event it
 * handled.
 */
package com.ralrerix.selenium.action.mstrweb.report;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * The report actions (Package mstrweb.report) run by one WebTestRunner against the
 * RalreRix Web stand-in pages of stubs/web/report, a script per group of actions; each test reads its script's
 * result XML, where the check rows after the actions assert what the page shows.
 */
public class ReportActionsTest {

	/**
	 * Shared first rows for the scripts; REPORT opens the same page that MSTRBaseUrl names below.
	 */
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
		// Three grid cells, given plainly, as a backslash path and with ;1, log three different
		// values, 100, 400 and 200; the menu path passes with either / or \ as separator.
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
		// The backslash-separated metric list Revenue\Profit comes back in the log as
		// Revenue,Profit.
		run.script("QuickThreshold", REPORT,
				"thresholdQuickThreshold||\"flags\",\"Revenue\\Profit\"",
				"assertText|id=log|Thresholds Flags: Revenue,Profit");
		run.script("VisualThreshold", THRESHOLDS,
				"threshVisualMetric||\"Profit\"",
				"assertSelectedLabel|css=#edtReportSimpleThresholds_SimpleThresholdsReportEditorStyle_metricSelector|Profit",
				"threshVisualInput||\"1\",\"500\"",
				"assertText|id=log|Threshold: 500");
		// The final assertNotVisible shows that the OK button closed the advanced thresholds
		// editor.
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
		// The name typed by reportDMInputRename is checked on the input's value rather than in the
		// log.
		run.script("DerivedMetrics", REPORT,
				"reportDMOpenRename||\"Sales Data\"",
				"reportDMInputRename||\"Margin\"",
				"assertText|id=log|Sales Data Rename...",
				"assertValue|id=fbName|Margin");
		// Every script must be registered before this call; the assertion after it reports the
		// whole output if the run did not reach its end line.
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	@Test
	public void pageByAndViewModeChangeAfterTheWaitBox() throws Exception {
		run.assertAllOk("View", 5);
	}

	@Test
	public void optionEditorSetsDrillingAndApplies() throws Exception {
		run.assertAllOk("Options", 5);
	}

	@Test
	public void gridCellsAndReportObjectsOpenTheirContextMenus() throws Exception {
		// Ten is the REPORT row plus the nine rows written after it.
		run.assertAllOk("ContextMenus", 10);
	}

	@Test
	public void sortEditorAndSimpleSortMenu() throws Exception {
		run.assertAllOk("Sorting", 6);
	}

	@Test
	public void quickThresholdOnSelectedMetrics() throws Exception {
		run.assertAllOk("QuickThreshold", 3);
	}

	@Test
	public void visualThresholdEditorSetsMetricAndValue() throws Exception {
		run.assertAllOk("VisualThreshold", 5);
	}

	@Test
	public void advancedThresholdMovesEveryCartItem() throws Exception {
		run.assertAllOk("AdvancedThreshold", 6);
	}

	@Test
	public void viewFilterConditionApplies() throws Exception {
		run.assertAllOk("ViewFilter", 5);
	}

	@Test
	public void derivedMetricRenameDialog() throws Exception {
		run.assertAllOk("DerivedMetrics", 5);
	}
}
