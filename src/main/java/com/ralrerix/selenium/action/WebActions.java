package com.ralrerix.selenium.action;

import com.ralrerix.selenium.Comparator;
import com.ralrerix.selenium.Configuration;
import com.ralrerix.selenium.Logger;
import com.ralrerix.selenium.WebTest;
import com.thoughtworks.selenium.Selenium;

/**
 * This class holds a list of web actions that are involved in automation test.
 * 
 */
public class WebActions {
	/**
	 * The WebTest object to publish profile or results.
	 */
	private WebTest webTest;
	
	/**
	 * The Selenium object to interact with the selenium server.
	 */
	protected Selenium selenium;
	
	/**
	 * The configuration of the test.
	 */
	protected Configuration configuration;

	/**
	 * The logger/writer to write results.
	 */
	protected Logger logger;
	
	/**
	 * The comparator to do the comparison operation.
	 */
	protected Comparator comparator;

	/**
	 * Subclasses need a public constructor with exactly this signature, because the runner creates
	 * them reflectively.
	 */
	public WebActions(WebTest webTest) {
		setWebTest(webTest);
	}

	/**
	 * Copies selenium, configuration, logger and comparator out of the test. It must be called
	 * again whenever the test changes, or these fields keep pointing at the old one. webTest must
	 * not be null.
	 */
	public void setWebTest(WebTest webTest) {
		this.webTest = webTest;
		selenium = webTest.getSelenium();
		configuration = webTest.getConfiguration();
		logger = webTest.getLogger();
		comparator = webTest.getComparator();
	}
	
	public WebTest getWebTest() {
		return webTest;
	}
	
	public Selenium getSelenium() {
		return selenium;
	}

	public Configuration getConfiguration() {
		return configuration;
	}
	
	public Logger getLogger() {
		return logger;
	}
	
	public Comparator getComparator() {
		return comparator;
	}
}
