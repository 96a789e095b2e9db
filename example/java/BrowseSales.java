import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralrerix.selenium.Configuration;
import com.ralrerix.selenium.MSTRWeb;
import com.thoughtworks.selenium.DefaultSelenium;

/**
 * A Java test script: WebTestRunner compiles it against the view root and runs it with JUnit. It
 * drives the RalreRix Web stand-in through the older Java API, without the Intelligence Server.
 */
public class BrowseSales {

	private static DefaultSelenium selenium;

	private static MSTRWeb web;

	@BeforeClass
	public static void setUp() {
		selenium = new DefaultSelenium("localhost", 4444, "*googlechrome stubs/chromium-rc", "http://127.0.0.1:8123/");
		selenium.start();
		web = new MSTRWeb(selenium, new Configuration(), false);
		web.setMSTRBaseURL("/java/mstrWeb.html");
	}

	@Test
	public void loginAndBrowseToSales() {
		web.loginProject();
		web.runSeleniumScript("example/java/CheckSales.html", "");
	}

	@Test(expected = AssertionError.class)
	public void failingAssertLeavesAScreenshot() {
		web.loginProject();
		web.runSeleniumScript("example/java/WrongTitle.html", "");
	}

	@AfterClass
	public static void tearDown() {
		selenium.stop();
	}
}
