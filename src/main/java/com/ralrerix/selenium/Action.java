/*
 * Models one script step as an action name plus up to ten string parameters, along with flags
 * derived from the name and the results gathered while it runs: status, error text, snapshot
 * names, image and data comparison outcomes, and XML-formatted output messages. The array
 * constructor stores the cells and classifies the step through initiate. The String constructor
 * builds a text-only comment marker. parseScript turns a callScript step into a flat list of
 * actions by reading the rows of an HTML table, expanding nested callScript rows recursively and
 * bracketing each script with begin and end comment markers.
 */
package com.ralrerix.selenium;

import com.ralrerix.selenium.action.WebActionRunner;
import com.ralrerix.selenium.utils.TestUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Action implements Cloneable{

	/**
	 * Object.clone makes a shallow copy, so the copy shares the lists, maps and builders with the
	 * original. Only param is replaced with a fresh array, so rewriting the copy's parameters (as
	 * setSnapshotOutputFile does to param[2]) leaves the original untouched.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		Action copy = (Action) super.clone();
		copy.param=new String[Action.MAX_PARAMETER_NUMBER];
		for(int i=0;i<param.length;i++)
		{
			copy.param[i] = param[i];
		}
		return copy;
	}

	public final static int MAX_PARAMETER_NUMBER = 10;
	
	// Action name
	private String actionName;
	
	// The maximum number of parameters can be used in one action
	private String[] param = new String[MAX_PARAMETER_NUMBER];
	
	/**
	 * Holds "NotRun" until a caller reports a result through setStatus.
	 */
	private String status = "NotRun";
	
	/**
	 * Starts empty so that appendErrorMessage concatenation begins from "" rather than null.
	 */
	private String execErrorMessage = "";
	
	// If the comparison of snapshot data is set
	private boolean bCompImage = false;
	
	// If the comparison of Data field(value) is set
	private boolean bCompData = false;
	
	/**
	 * Set by initiate when the name begins with verify or assert, in any case.
	 */
	private boolean bSeleniumVerification = false;
	
	/**
	 * Set by initiate for goto, gotolabel, gotoif, label, while and endWhile, matched
	 * case-insensitively.
	 */
	private boolean bWorkflowAction = false;
	
	private boolean bSeleniumAction = false;
	
	private boolean bWebAction = false;
	
	// The array of names of snapshot files (can be multiple)
	private ArrayList<String> strArrSnapshotFileNames = new ArrayList<String>();
	
	/**
	 * Gets one entry per addCompareImageResult call, kept in call order.
	 */
	private ArrayList<Boolean> bArrImageMatch = new ArrayList<Boolean>();
	
	/**
	 * Defaults to true, so a verification action whose result is never reported reads as passed.
	 */
	private boolean bSeleniumVerificatonResult = true;
	
	/**
	 * Keyed by data id, so adding the same id again replaces the earlier result.
	 */
	private HashMap<String, Boolean> bMapDataMatch = new HashMap<String, Boolean>();
	
	// The old data collect (from comparison baseline file) when "bCompData" is TURE
	private HashMap<String, String> strMapOldData = new HashMap<String, String>();
	
	/**
	 * Actual values keyed by the same ids as strMapOldData.
	 */
	private HashMap<String, String> strMapNewData = new HashMap<String, String>();

	private String rootCommandType = "";
	
	/**
	 * Set by initiate when "grid" appears anywhere in the name, in any case.
	 */
	private boolean bCompGrid = false;
	
	/**
	 * Only the String constructor sets this; that constructor leaves actionName and the parameters
	 * unset and does not call initiate.
	 */
	private boolean bComment = false;
	private String comment = null;
	
	/**
	 * parseScript uses this constructor for its callScriptBegin and callScriptEnd markers.
	 */
	public Action(String comment)
	{
		this.bComment = true;
		this.comment = comment;
	}
	
	public boolean isComment()
	{
		return this.bComment;
	}
	
	public String getComment()
	{
		return this.comment;
	}
	
	private StringBuilder sbOutput = new StringBuilder();
	
	private StringBuilder sbErrOutput = new StringBuilder();
	
	/**
	 * parameter[0] becomes the name, and every cell, including the name, is copied into the fixed
	 * ten-slot array, so slots beyond the input stay null. The input must be non-empty with at
	 * most MAX_PARAMETER_NUMBER cells, and its first cell must be non-null because initiate calls
	 * toLowerCase on it.
	 */
	public Action(String[] parameter) {
		actionName = parameter[0];
		for(int i=0;i<parameter.length;i++)
		{	
			param[i] = parameter[i];
		}
		initiate();
	}

	/**
	 * The three checks are independent, so one name can set several flags; for example
	 * "verifyGridValue" sets both the verification and the grid flags, while "GOTO" sets only the
	 * workflow flag.
	 */
	private void initiate() {
		if(actionName.toLowerCase().startsWith("verify")||actionName.toLowerCase().startsWith("assert")) {
			bSeleniumVerification = true;
		}
		if(actionName.equalsIgnoreCase("goto")||actionName.equalsIgnoreCase("gotolabel")
				||actionName.equalsIgnoreCase("gotoif")
				||actionName.equalsIgnoreCase("label")
				||actionName.equalsIgnoreCase("while")
				||actionName.equalsIgnoreCase("endWhile")) {
			bWorkflowAction = true;
		}
		if(actionName.toLowerCase().indexOf("grid")>=0) {
			bCompGrid = true;
		}
	}
	
	public String getActionName() {
		return actionName;
	}

	public String[] getParameters() {
		return param;
	}
	
	/**
	 * Valid indexes are 0 to MAX_PARAMETER_NUMBER - 1; index 0 is the action name.
	 */
	public String getParameter(int i) {
		return param[i];
	}
	
	public void appendErrorMessage(String msg)
	{
		this.execErrorMessage+=msg;
	}
	
	public String getErrorMessage()
	{
		return this.execErrorMessage;
	}
	
	public String getStatus()
	{
		return this.status;
	}
	
	public void setStatus(String status)
	{
		this.status = status;
	}
	
	/**
	 * Acts only on takeSnapshot steps. The last argument in param[2] is treated as a
	 * backslash-separated path; its file name is recorded and the path is replaced by
	 * newSnapshotOutputFolder followed by that name. For example, "C:\shots\x.png" records "x.png"
	 * and becomes folder + "x.png", so the folder must end with a separator. A last argument with
	 * no backslash leaves param[2] unchanged and records no name.
	 */
	public void setSnapshotOutputFile(String newSnapshotOutputFolder) {
		String path = "";
		String newPath = null;
		if(actionName.equalsIgnoreCase("takeSnapshot"))
		{
			String[] args = WebActionRunner.getParamsFromArgString(this.param[2]);
			if( args.length>0) {
				path = args[args.length-1];
				// The regex "\\\\" matches one literal backslash.
				String[] strArray = path.split("\\\\");
				if(strArray.length>1) {
					strArrSnapshotFileNames.add(strArray[strArray.length-1]);
					
					args[args.length-1] = newSnapshotOutputFolder + strArray[strArray.length-1];
					// param[2] is rebuilt as a comma-separated list of double-quoted arguments,
					// with the new path as the last element.
					this.param[2] = "";
					for(int i=0;i<args.length-1;i++) {
						param[2]+="\""+args[i]+"\", ";
					}
					param[2]+="\""+args[args.length-1]+"\"";
					newPath = args[args.length-1];
				}
			}
		}
		
		// newPath stays null for other actions or unsplittable paths; otherwise any existing file
		// at the new location is deleted so it does not remain there.
		if(newPath!=null)
		{
			File snapshotFile = new File(newPath);
			if(snapshotFile.exists())
				snapshotFile.delete();
		}
	}
	
	public void addSnapshotFile(String filename) {
		strArrSnapshotFileNames.add(filename);
	}
	
	public ArrayList<String> getSnapshotFileNameList() {
		return strArrSnapshotFileNames;
	}
	
	public void addCompareImageResult(Boolean imageCompareResult) {
		bArrImageMatch.add(imageCompareResult);
	}
	
	/**
	 * Returns the live list, so changes the caller makes show up in this action.
	 */
	public List<Boolean> getCompareImageResult() {
		return bArrImageMatch;
	}
	
	public void setCompareImage(boolean compare) {
		bCompImage = compare;
	}
	
	public void setCompareData(boolean compare) {
		bCompData = compare;
	}
	
	public boolean isCompareImage() {
		return bCompImage;
	}
	
	public boolean isCompareData() {
		return bCompData;
	}
	
	public void setSeleniumVerificationResult(boolean verificationResult) {
		bSeleniumVerificatonResult = verificationResult;
	}
	
	public boolean getSeleniumVerificationResult() {
		return bSeleniumVerificatonResult;
	}
	
	public boolean isSeleniumVerification() {
		return bSeleniumVerification;
	}
	
	public void addDataComparisonResult(String id,
			boolean dataComparisonResult) {
		this.bMapDataMatch.put(id, dataComparisonResult);
	}
	
	public HashMap<String, Boolean> getDataComparisonResult() {
		return bMapDataMatch;
	}
	
	public boolean isRunScript()
	{
		// Matching is case-insensitive, so "CALLSCRIPT" also counts as a script call.
		return this.actionName.equalsIgnoreCase("callScript");
	}
	
	public boolean isSeleniumAction()
	{
		return this.bSeleniumAction;
	}
	
	public void setSeleniumAction(boolean flag)
	{
		this.bSeleniumAction = flag;
	}
	
	public boolean isWebAction() {
		return bWebAction;
	}

	public void setWebAction(boolean flag) {
		this.bWebAction = flag;
	}

	public void addOldData(String id, String data) {
		this.strMapOldData.put(id, data);
	}
	
	public HashMap<String, String> getOldData() {
		return strMapOldData;
	}
	
	public void addNewData(String id, String data) {
		strMapNewData.put(id, data);
	}
	
	public HashMap<String, String> getNewData() {
		return strMapNewData;
	}
	
	public boolean isCompareGrid() {
		if(bCompGrid) {
			return true;
		}
		return false;
	}
	
	public String getRootCommandType()
	{
		return this.rootCommandType;
	}
	
	public void setRootCommandType(String type)
	{
		this.rootCommandType = type;
	}
	
	public boolean isWorkflowControlAction()
	{
		return this.bWorkflowAction;
	}
	
	/**
	 * param[1] names the script file. A null or empty value returns an empty list with no markers.
	 * Each table row after the first becomes one action whose cells are the text of that row's td
	 * children, in order. A script holding open and click rows yields [begin, open, click, end].
	 * When parsing fails, the error is logged and the list built so far is returned without an end
	 * marker.
	 */
	public ArrayList<Action> parseScript()
	{
		ArrayList<Action> actionSequence = new ArrayList<Action>();
	
		if(param[1]==null||param[1].isEmpty())
			return actionSequence;
		
		try
		{
			actionSequence.add(new Action("<callScriptBegin>: "+param[1]));
			Document document = TestUtils.getDocumentFromFile(param[1]);
			
			NodeList commandList = document.getElementsByTagName("tr");
			
			// The first tr is not treated as a command.
			for(int i=1;i<commandList.getLength();++i) //start from the second "tr"
			{
				String[] commandMessage = new String[Action.MAX_PARAMETER_NUMBER];
				Node command = commandList.item(i);
				NodeList commandInfo = command.getChildNodes();
				
				int count = 0;
				for(int j=0;j<commandInfo.getLength();++j)
				{
					Node commandNode = commandInfo.item(j);
					if(commandNode.getNodeName().equalsIgnoreCase("td"))
					{
						// A row may hold at most MAX_PARAMETER_NUMBER td cells, because each one
						// fills the next slot of the ten-slot array.
						commandMessage[count++] = commandNode.getTextContent();
					}
				}
				
				Action action = new Action(commandMessage);
				if(action.isRunScript()) //nested call, parse recursively
				{
					// The nested result already carries its own begin and end markers, so the
					// inner script appears inline, bracketed, inside the outer one.
					ArrayList<Action> scriptActionSequence = action.parseScript();
					
					for(int j=0;j<scriptActionSequence.size();++j)
						actionSequence.add(scriptActionSequence.get(j));
				}
				else
					actionSequence.add(action);
			}
			actionSequence.add(new Action("<callScriptEnd>: "+param[1]));
		}
		catch(ParserConfigurationException x)
		{
			TestUtils.printToStandardOut("ERROR: Creating document builder failed when parsing baseline");
			TestUtils.printToStandardOut(x);
		}
		catch(FileNotFoundException x)
		{
			TestUtils.printToStandardOut("ERROR: Baseline NOT found");
			TestUtils.printToStandardOut(x);
		}
		catch(IOException x)
		{
			TestUtils.printToStandardOut("ERROR: Parsing baseline Failed");
			TestUtils.printToStandardOut(x);
		}
		catch(SAXException x)
		{
			TestUtils.printToStandardOut("ERROR: Parsing baseline Failed");
			TestUtils.printToStandardOut(x);
		}	
		return actionSequence;
	}
	
	public void addInfoOutput(String msg)
	{
		// Escapes the text through makeXMLCompatible and wraps it in a msg element with subject
		// Expected; the elements are separated by newlines, so getOutput returns them one per
		// line.
		msg = "<msg subject='Expected' message='[info]: "+TestUtils.makeXMLCompatible(msg)+"'/>";
		this.sbOutput.append(msg+"\n");
	}
	
	public String getOutput()
	{
		return this.sbOutput.toString();
	}
	
	public void addErrOutput(String msg)
	{
		// Writes to the same builder as addInfoOutput, so getOutput interleaves errors and info in
		// call order.
		msg = "<msg subject='Error' message='[error]: "+TestUtils.makeXMLCompatible(msg)+"'/>";
		this.sbOutput.append(msg+"\n");
	}
}
