/*
 * Holds string settings keyed by the names of the Keys constants. Unknown names are ignored on set
 * and read back as "UNDEFINED". The no-argument constructor fills in defaults. The Node
 * constructor reads each key from a child element of the config node and passes the fallback
 * configuration's value for that key. The setConfiguration overloads each call the next smaller
 * one and then set their extra keys.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.utils.TestUtils;

import java.util.HashMap;

import org.w3c.dom.Node;

public class Configuration {
	/**
	 * Each constant's name serves as both the map key and the child element name read by the Node
	 * constructor, so renaming a constant changes which element is read.
	 */
	public enum Keys {
			IntelligenceServerName,
			IntelligenceServerPort,
			SeleniumServerName,
			SeleniumServerPort,
			UserExtension,
			Browser,
			URL,
			FirefoxProfile,
			ProjectName,
			UID,
			PWD,
			tolerance,
			ComparisonType,
			CaptureScreenshotWhenFail,
			StopTestCaseWhenFail,
			CloseBrowserAfterTestCaseFinished,
			TestContact,
			TestName,
			TestOwner,
			TestDescription,
			WindowSize,
			ViewPortSize,
			Package,
			MSTRBaseUrl,
			WebDriver,
			EnableSeleniumServer
	}
	
	/**
	 * Values may be null, because set stores null values without checking.
	 */
	HashMap<String,String> configurations = new HashMap<String, String>();
			
	/**
	 * Sets only six keys, so get returns null for every other valid key, since the map has no
	 * entry for it.
	 */
	public Configuration(String server_name, String server_port, String project_name, String login, String password,String tolerance)
	{
		setConfiguration( server_name,  server_port,  project_name,  login,  password, tolerance);
	}
	
	/**
	 * WindowSize, ViewPortSize and FirefoxProfile are stored as explicit nulls, and
	 * EnableSeleniumServer is never set, so get returns null for all four.
	 */
	public Configuration()
	{
		set(Keys.IntelligenceServerName,"localhost");
		set(Keys.IntelligenceServerPort,"34952");
		set(Keys.SeleniumServerName,"localhost");
		set(Keys.SeleniumServerPort,"4444");
		set(Keys.UserExtension,"Yati\\EngineCode\\WebAutomation\\javascript\\user-extensions.js");
		set(Keys.Browser,"chrome");
		set(Keys.WindowSize,null);
		set(Keys.ViewPortSize,null);
		set(Keys.URL,"http://localhost");
		set(Keys.FirefoxProfile,null);
		set(Keys.ProjectName,"RalreRix Tutorial");
		set(Keys.UID,"administrator");
		set(Keys.PWD,"");
		set(Keys.tolerance,"0.0");
		set(Keys.ComparisonType,"0");
		set(Keys.CaptureScreenshotWhenFail,"true");
		set(Keys.StopTestCaseWhenFail,"false");
		set(Keys.CloseBrowserAfterTestCaseFinished,"true");
		set(Keys.TestContact,"xxxx@vendor.example");
		set(Keys.TestName,"Selenium/WebDriver Based Browser Regression Test");
		set(Keys.TestOwner,"N/A");
		set(Keys.TestDescription,"N/A");
		set(Keys.Package,"");
		set(Keys.MSTRBaseUrl,"/RalreRix/servlet/mstrWeb");
		set(Keys.WebDriver,"fasle");
	}
	
	public Configuration(Node configNode, Configuration defaultConfiguration)
	{
		// A null fallback is replaced by the built-in defaults, so every key has a fallback value.
		if(defaultConfiguration==null) {
			defaultConfiguration=new Configuration();
		}
		
		for(Keys key:Keys.values())
		{
			set(key,TestUtils.getChildByName(configNode,key.toString(),defaultConfiguration.get(key)));
		}
	}
	
	/**
	 * Uses a linear, case-sensitive comparison against the constant names, so "Browser" is valid
	 * but "browser" is not; null is rejected.
	 */
	protected boolean isValid(String ikey) {
		if(ikey==null)
			return false;
		for(Keys key:Keys.values()) {
			if(ikey.equals(key.toString())) {
				return true;
			}
		}
		return false;
	}

	public void set(String key, String value)
	{
		if(isValid(key))
			configurations.put(key, value);
	}
	
	public void set(Keys key, String value)
	{
		if(key!=null&&isValid(key.toString()))
			configurations.put(key.toString(), value);
	}
	
	/**
	 * Returns "UNDEFINED" only for null or unknown keys; a valid key with no value yields null.
	 */
	public String get(Keys key)
	{
		if(key!=null&&isValid(key.toString()))
			return configurations.get(key.toString());
		return "UNDEFINED";
	}
	
	public String get(String key)
	{
		if(key!=null&&isValid(key))
			return configurations.get(key);
		return "UNDEFINED";		
	}
	
	public void setConfiguration(String server_name, String server_port, String project_name, String login, String password,String tolerance)
	{
		set(Keys.IntelligenceServerName,server_name);
		set(Keys.IntelligenceServerPort,server_port);
		set(Keys.ProjectName,project_name);
		set(Keys.UID,login);
		set(Keys.PWD,password);
		set(Keys.tolerance,tolerance);
	}
	
	/**
	 * Layers the Selenium server, browser and URL keys on top of the six-argument overload.
	 */
	public void setConfiguration(String server_name, String server_port, String selenium_server_name,String selenium_server_port,String browser, String url, String project_name, String login, String password,String tolerance)
	{
		setConfiguration(server_name,server_port,project_name,login,password,tolerance);
		set(Keys.SeleniumServerName,selenium_server_name);
		set(Keys.SeleniumServerPort,selenium_server_port);
		set(Keys.Browser,browser);
		set(Keys.URL,url);
	}
	
	/**
	 * Adds the three failure-handling flags on top of the ten-argument overload.
	 */
	public void setConfiguration(String server_name, String server_port, 
			String selenium_server_name,String selenium_server_port,String browser, String url, 
			String project_name, String login, String password,String tolerance,
			String capture_screenshot_when_fail,String stop_testcase_when_fail,String close_browser_after_test_case_finished)
	{
		setConfiguration(server_name,server_port,selenium_server_name,selenium_server_port,browser,url,project_name,login,password,tolerance);
		set(Keys.CaptureScreenshotWhenFail,capture_screenshot_when_fail);
		set(Keys.StopTestCaseWhenFail,stop_testcase_when_fail);
		set(Keys.CloseBrowserAfterTestCaseFinished,close_browser_after_test_case_finished);
	}
	
	/**
	 * Adds the four test description keys on top of the thirteen-argument overload.
	 */
	public void setConfiguration(String server_name, String server_port, 
			String selenium_server_name,String selenium_server_port,String browser, String url, 
			String project_name, String login, String password,String tolerance,
			String capture_screenshot_when_fail,String stop_testcase_when_fail,String close_browser_after_test_case_finished,
			String TestContact,String TestName,String TestOwner,String TestDescription)
	{
		setConfiguration(server_name,server_port,selenium_server_name,selenium_server_port,browser,url,project_name,login,password,tolerance,
				capture_screenshot_when_fail,stop_testcase_when_fail,close_browser_after_test_case_finished);
		set(Keys.TestContact,TestContact);
		set(Keys.TestName,TestName);
		set(Keys.TestOwner,TestOwner);
		set(Keys.TestDescription,TestDescription);
	}
}
