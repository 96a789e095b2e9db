/*
 * Records expected and actual data for the test's current action. Each addData call marks the
 * action for data comparison and gives the value a unique id. It takes the expected value either
 * from the argument or from the test's data file by XPath, then stores the actual value and
 * appends it as a command element to the test's data output file. That output file is created
 * lazily, at most once per Comparator.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.utils.TestUtils;

import java.util.HashMap;
import java.util.Map;

public class Comparator {

	WebTest test = null;
	
	/**
	 * Counts how many times each base id has already been used, so repeated ids can be made
	 * unique.
	 */
	Map<String, Integer> existingIDs = new HashMap<String, Integer>();
	
	boolean bFolderCreated = false;
	
	public Comparator(WebTest test)
	{
		this.test=test;
	}

	/**
	 * An empty or null id falls back to the action's third parameter. Repeats are suffixed: the
	 * first "total" stays "total", the second becomes "total_1" and the third "total_2". The
	 * baseline lookup uses the suffixed id, so baseline entries must follow the same order. A
	 * failed lookup stores an error text as the old data.
	 */
	public void addData(String id, String expected, String actual)
	{
		this.createDataFileIfNotExist();

		Action action = test.getCurrentAction();
		
		action.setCompareData(true);
		
		if(id==null||id.isEmpty())
			id = action.getParameter(2);
		
		if(existingIDs.containsKey(id))
		{
			existingIDs.put(id, existingIDs.get(id)+1);
			id = id + "_" + existingIDs.get(id);
		}
		else
		{
			existingIDs.put(id,new Integer(0));
		}
		
		if(expected!=null)
		{
			action.addOldData(id,expected);
		}
		else
		{
			try
			{
				String text = TestUtils.getTextByXPath(test.dataFile, "//command[@id='"+id+"']");
				action.addOldData(id,TestUtils.revertMakeXMLCompatible(text));
			}
			catch(Exception x)
			{
				action.addOldData(id,"ERROR - Data entry with ID "+id+" cannot find!");
				TestUtils.printToStandardOut(x);
			}
		}
		
		// A null actual value records no new data and writes nothing to the output file.
		if(actual!=null)
		{
			action.addNewData(id,actual);
			
			try
			{
				test.dataOutputFile.appendContent("<command id=\""+id+"\" name=\""+
						action.getActionName()+"\" target=\""+
						TestUtils.makeXMLCompatible(action.getParameter(1))+
						"\"><![CDATA["+TestUtils.makeXMLCompatible(actual)+
						"]]></command>");
			}
			catch(Exception x)
			{
				TestUtils.printToStandardOut("Error when writing content to data output file: "+TestUtils.getStackTrace(x));
			}
		}
	}
	
	public void addData(String id, String actual)
	{
		addData(id, null, actual);
	}
	
	/**
	 * bFolderCreated makes sure createDataOutputFile runs only once for this Comparator.
	 */
	public void createDataFileIfNotExist()
	{
		if(!this.bFolderCreated)
		{
			test.createDataOutputFile();
			this.bFolderCreated= true;
		}
	}
}
