package com.ralrerix.selenium.action.mstrweb.html5vi;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.SuiteRun;

/**
 * The html5vi actions of the filter panel, layout, panels, page-by, text, image, properties,
 * toolbar and widgets: one WebTestRunner run plays a script of them per group of actions against
 * the stand-in pages stubs/web/html5vi/, each ending in a check of what the page saw (#log).
 */
public class VIDashboardActionsTest {

	private static SuiteRun run;

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		run.config("Package", "mstrweb.html5vi");
		run.config("MSTRBaseUrl", "/html5vi/doc.html");
		run.script("FilterPanel",
				"open|/html5vi/filter.html",
				"fpApply||",
				"fpExpandCollapseOneFilter||\"Region\"",
				"fpReset||",
				"verifyText|id=log|apply;collapse Region;Clear All Selections;");
		run.script("FilterSelections",
				"open|/html5vi/filter.html",
				"fpChangeElementCheckRadio||\"Region\",\"Central\"",
				"fpChangeDropDownFilter||\"Year\",\"2014\"",
				"verifyText|id=log|Central;2014;");
		run.script("Navigate",
				"open|/html5vi/doc.html",
				"layoutChange||\"Chapter 2\"",
				"layoutClickContextMenu||\"Chapter 2\",\"Duplicate\"",
				"panelChange||\"2\"",
				"pbSelectDropDown||\"2014\"",
				"pbDragSlider||\"10%\"",
				"pbClickSlider||\"30%\"",
				"verifyText|id=log|Chapter 2;Duplicate;page 2;2014;10%;30%;");
		run.script("Containers",
				"open|/html5vi/doc.html",
				"textSwitch||\"Sales Summary\",\"text\"",
				"imageInputSrc||\"W60\",\"key\",\"a.png\"",
				"textModifyByDrag||\"Sales Summary\",\"text\",\"Sales Data\",\"Revenue\"",
				"verifyText|id=log|select text;src a.png;drop Revenue on Sales Summary;");
		run.script("Properties",
				"open|/html5vi/doc.html",
				"propPage||\"Formatting\"",
				"propInputText||\"\",\"Title\",\"Q1\"",
				"verifyText|id=log|Formatting;",
				"verifyValue|//div[contains(@class,'mstrmojo-vi-PropEditor')]//input|Q1");
		run.script("Toolbar",
				"open|/html5vi/doc.html",
				"tbInsert||\"Text\"",
				"tbFile||\"Export\"",
				"verifyText|id=log|Text;Export;");
		run.script("Visualizations",
				"open|/html5vi/viz.html",
				"vizSwitch||\"Viz 1\"",
				"vizClickContextMenu||\"Viz 1\",\"Duplicate\"",
				"verifyText|id=log|select Viz 1;menu Viz 1;Duplicate;");
		run.script("GraphMatrix",
				"open|/html5vi/viz.html",
				"gmClickDatapoint||\"GM 1\",\"0\",\"1\",\"Revenue\"",
				"gmContextMenuDatapoint||\"GM 1\",\"0\",\"1\",\"Revenue\",\"Number Format\"",
				"verifyText|id=log|point Revenue;Number Format;",
				"gmTakePicOfTooltip||\"GM 1\",\"0\",\"1\",\"Revenue\",\"tooltip.png\"");
		run.script("Widgets",
				"open|/html5vi/viz.html",
				"cvSetWidget||\"netviz\",\"Net 1\"",
				"cvSingleClick||\"Central\"",
				"cvContextMenu||\"Central\",\"Keep Only\"",
				"nvZoom||\"Net 1\",\"zoomin\"",
				"cvSetWidget||\"heatmap\",\"HM 1\"",
				"cvSingleClick||\"East\"",
				"verifyText|id=log|node Central;Keep Only;select Net 1;zoom in;cell East;");
		run.run("Suite.xml");
		assertTrue(run.output, run.output.contains("Web Test Finishes!"));
	}

	/** Apply, expand/collapse a filter and the panel menu (reset). */
	@Test
	public void filterPanel() throws Exception {
		run.assertAllOk("FilterPanel", 5);
	}

	/** A check/radio element and a drop-down element. */
	@Test
	public void filterSelections() throws Exception {
		run.assertAllOk("FilterSelections", 4);
	}

	/** Chapters (and a chapter's menu), pages and page-by (pulldown, slider at "10%"). */
	@Test
	public void navigate() throws Exception {
		run.assertAllOk("Navigate", 8);
	}

	/** Select a text, set an image's source, drop a dataset object on a text. */
	@Test
	public void containers() throws Exception {
		run.assertAllOk("Containers", 5);
	}

	/** Property page and a text property. */
	@Test
	public void properties() throws Exception {
		run.assertAllOk("Properties", 5);
	}

	/** Insert and File menus of the toolbar. */
	@Test
	public void toolbar() throws Exception {
		run.assertAllOk("Toolbar", 4);
	}

	/** Select a visualization and use its menu. */
	@Test
	public void visualizations() throws Exception {
		run.assertAllOk("Visualizations", 4);
	}

	/** Click a graph-matrix point, its menu's Number Format, and capture its tooltip. */
	@Test
	public void graphMatrix() throws Exception {
		run.assertAllOk("GraphMatrix", 5);
		assertTrue(new File(run.outDir, "IMResultSummary/GraphMatrix/tooltip.png").exists());
	}

	/** Network and heatmap nodes through the widget commands, the node menu and zoom. */
	@Test
	public void widgets() throws Exception {
		run.assertAllOk("Widgets", 8);
	}
}
