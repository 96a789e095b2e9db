/*
 * Plays the user extension's accessors, actions, locators and drag handling in four scripts,
 * Accessors, Actions, Locators and Drag, and each begins by opening the same page. runSuite adds
 * the scripts and then plays them all in one run before any test starts. Each test only reads the
 * statuses that its script's verification rows left in the result XML. The page writes each mouse
 * event it receives into a span, and the verify rows read those spans back.
 */
package com.ralrerix.selenium;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user extension's accessors, actions, locators and drag conventions, played by one
 * WebTestRunner run against a plain stand-in page whose mouse events are written into spans
 * #ev-&lt;type&gt;. (Its widget commands are played by the html5vi widget actions: VIDashboardActionsTest.)
 */
public class UserExtensionTest {

	/**
	 * Set once in runSuite and shared by every test, so the tests can only read what that single
	 * run produced.
	 */
	private static SuiteRun run;

	/**
	 * Rows are command|target|value, and this open row heads every script so each one starts from
	 * a freshly loaded page.
	 */
	private static final String OPEN = "open|/ext/page.html";

	@BeforeClass
	public static void runSuite() throws Exception {
		run = new SuiteRun();
		// Thirteen rows in all, the open row, nine verify rows and three store or check rows,
		// which is why the tests expect nine MatchEqual and thirteen Ok.
		run.script("Accessors", OPEN,
				"verifyElementVisible|id=lks",
				"verifyNotElementVisible|id=lkh",
				"verifyNotElementVisible|id=absent",
				"verifyNotCheckBoxSelected|id=cb2",
				"verifyCheckBoxSelected|id=cb3",
				"verifyPageUpdateReady",
				"verifyObjectPath|id=q1|regexp:^HTML/BODY\\[\\d+\\]/DIV\\[\\d+\\]$",
				"storeGrid|id=grid|g",
				"verifyEval|storedVars['g'] == 'Year,\\tRevenue\\n2014,\\t10'|true",
				"storeDocumentData|id=doc|d",
				"verifyEval|storedVars['d'].indexOf('2014') >= 0|true",
				"checkElementPresent|id=q1");
		// The window is scrolled to 300 and then by 100, so the expected pageYOffset is 300 + 100
		// = 400.
		run.script("Actions", OPEN,
				"rightClick|id=q1|5, 5",
				"verifyText|id=ev-contextmenu|regexp:^q1 .* right$",
				"scroll|id=sc|0, 50",
				"verifyEval|window.document.getElementById('sc').scrollTop|50",
				"scrollWindowTo|0,300",
				"scrollWindowBy|0,100",
				"verifyEval|window.pageYOffset|400");
		// Each pair gives a locator and the id of the element that must get the click; the
		// locators are kept exactly as written.
		String[][] locators = {{"linkto=Sales", "lks"}, {"text=span[.]Dev[1]", "sp1"}, {"title=Back", "back"},
				{"menuitem=Sort", "mi"}, {"floatmenuitem=Export", "fm"}, {"menu=right[.]File", "mr"},
				{"menu=middle[.]Home", "mm"}, {"button=lb_LoginStyle[.]3054", "3054"},
				{"button=mstrFloatingEditorCellButtonBar[.]OK", "ok2"}, {"defaultrun=Q1 Revenue[.]Run Report*", "run1"},
				{"run=Sales Doc[.]PDF[.]Run Document", "pdf2"}, {"listpulldown=Shared Reports", "lpb"}, {"listitem=Arial", "li"}};
		// The array holds one open row plus a click row and a verify row for each locator: 1 + 2 *
		// 13 = 27 rows.
		String[] rows = new String[1 + 2 * locators.length];
		rows[0] = OPEN;
		for (int i = 0; i < locators.length; i++) {
			rows[1 + 2 * i] = "click|" + locators[i][0];
			// The pattern ends in a space so that an id such as lks cannot match a longer id that
			// starts the same way; for i = 0 the rows are click|linkto=Sales and then ^lks
			// followed by a space.
			rows[2 + 2 * i] = "verifyText|id=ev-click|regexp:^" + locators[i][1] + " ";
		}
		run.script("Locators", rows);
		// In the first drag the four numbers are read as start x,y followed by offsets, so the
		// mouse goes down at 305,15 and comes up at 305+100, 15+90 = 405,105.
		run.script("Drag", OPEN,
				"dragAndDrop|id=drag|305,15,100,90",
				"verifyText|id=ev-mousedown|drag 305,15",
				"verifyText|id=ev-mouseup|drag 405,105",
				"dragAndDropToObject|id=drag[1,2,3,4]|id=drop",
				"verifyText|id=ev-mousedown|drag 301,12",
				"verifyText|id=ev-mouseup|drop 403,104");
		// Every script must be added before this call, because one call plays the whole suite.
		run.run("Suite.xml");
	}

	/**
	 * Reads the status of every verification match in the named script's result, in row order.
	 */
	private static String verifications(String strName) throws Exception {
		return run.xpath(strName, "//match[@type='Selenium Verification']/result/@status");
	}

	@Test
	public void accessorsAnswerFromThePage() throws Exception {
		assertEquals("MatchEqual,MatchEqual,MatchEqual,MatchEqual,MatchEqual,MatchEqual,MatchEqual,MatchEqual,MatchEqual", verifications("Accessors"));
		assertEquals("Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok,Ok", run.statuses("Accessors"));
	}

	@Test
	public void actionsClickAndScroll() throws Exception {
		assertEquals("MatchEqual,MatchEqual,MatchEqual", verifications("Actions"));
	}

	@Test
	public void locatorsFindTheirElements() throws Exception {
		// Thirteen locators, each checked by one verify row.
		assertEquals(13, run.count("Locators", "//match[@type='Selenium Verification']/result[@status='MatchEqual']"));
	}

	@Test
	public void dragConventionsPlaceTheMouse() throws Exception {
		assertEquals("MatchEqual,MatchEqual,MatchEqual,MatchEqual", verifications("Drag"));
	}
}
