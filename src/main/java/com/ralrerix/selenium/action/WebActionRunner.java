/*
 * Registers and runs test actions, which are public @Action methods on WebActions subclasses found
 * by scanning packages under Constants.action.packageName. A static table maps "name@argCount" (or
 * "name@*" for a String[] parameter) to the declaring class; setPackageName rebuilds it on a
 * package change, and getWebActionList builds it lazily. isWebAction and checkWebAction validate a
 * row against it. runWebAction extracts the quoted parameters, reuses one host instance per class
 * and invokes the method by reflection.
 */
package com.ralrerix.selenium.action;

import com.ralrerix.selenium.Constants;
import com.ralrerix.selenium.WebTest;
import com.thoughtworks.selenium.Selenium;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebActionRunner {
	/**
	 * The Selenium object to interact with the selenium server
	 */
	Selenium selenium;

	/**
	 * The WebTest object to publish profile or results
	 */
	WebTest webTest;

	/**
	 * the package where the current web action set is
	 */
	private static String currentPackage = null;

	/**
	 * Shared by all runners and replaced wholesale on each registerActions call.
	 */
	private static Hashtable<String, Class<?>> allWebActionList = null;
	/**
	 * One cached host instance per action class, owned by this runner and rebound to a new WebTest
	 * in runWebAction when needed.
	 */
	private final Hashtable<Class<?>, WebActions> allWebActionsInstances = new Hashtable<Class<?>, WebActions>();

	public WebActionRunner(WebTest test) {
		selenium = test.getSelenium();
		webTest = test;
	}

	public static void setPackageName(String name) {
		// The comparison ignores case, so changing only the case of the name does not trigger a
		// rescan.
		if (currentPackage==null || !currentPackage.equalsIgnoreCase(name)) {
			currentPackage = name;
			registerActions();
		}
	}
	
	public static Hashtable<String, Class<?>> getWebActionList() {
		if (allWebActionList != null)
			return allWebActionList;
		else {
			return registerActions();
		}
	}

	private static Hashtable<String, Class<?>> registerActions() {
		allWebActionList = new Hashtable<String, Class<?>>();
		List<String> packageNames = new ArrayList<String>();
		if (currentPackage==null || currentPackage.isEmpty()) {
			// scan all web actions in the base package
			packageNames.add(Constants.action.packageName);
		}
		else {
			// scan the web actions in the "common" package AND the parent packages of the current one
			packageNames.add(Constants.action.packageName+".common");
			
			if (!currentPackage.equalsIgnoreCase("common")) {
				// For "x.y.z" the loop adds base.x and base.x.y, then base.x.y.z is added below,
				// so the order is common, each parent, then the current package.
				String[] pkgs = currentPackage.split("\\.");
	
				String cpkg = Constants.action.packageName;
				for (int i=0; i<pkgs.length-1; i++) {
					cpkg += "."+pkgs[i];
					packageNames.add(cpkg);
				}
				
				packageNames.add(Constants.action.packageName+"."+currentPackage);
			}
		}

		// find action host classes
		List<Class<?>> actionHostClasses = new ArrayList<Class<?>>();
		for (int i=0; i<packageNames.size(); i++) {
			String packageName = packageNames.get(i);
			// Dots in the package name act as regex wildcards, so they also match the slashes of a
			// path-style name; the group keeps everything from the package onward, and slashes
			// then become dots.
			Pattern ptn = Pattern.compile("("+packageName+".*)");
			// Only the last package in the list is scanned with subpackages; for "x.y" that is
			// base.x.y, while common and base.x are scanned alone.
			boolean bScanSubPackages = i==packageNames.size()-1;
			List<String> classNames = PackageUtil.getClassName(packageName, bScanSubPackages);
			if (classNames!=null) {
				Class<?> prtcls = WebActions.class;
				for (String className : classNames) {
					Matcher mth = ptn.matcher(className);
					if (mth.find()) {
						String cls = mth.group(1);
						cls = cls.replace('/', '.');
						
						Class<?> subcls;
						try {
							subcls = Class.forName(cls);
							if (prtcls.isAssignableFrom(subcls))
								actionHostClasses.add(subcls);
						} catch (ClassNotFoundException e) {
							// A class that cannot be loaded is skipped after its trace is printed,
							// and scanning continues.
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		// register all available actions
		for (Class<?> cls : actionHostClasses) {
			// Hosts are visited in package order and put overwrites, so an action with the same
			// key in a later, deeper package replaces one from common or a parent.
			Method[] methods = cls.getDeclaredMethods();
			for (Method method : methods) {
				// The key counts parameters, so overloads that differ in arity stay apart; a method
				// taking String... or String[] takes any count ("@*"). Equality with PUBLIC (the
				// varargs bit aside) also skips static and final methods.
				if ((method.getModifiers() & ~Modifier.TRANSIENT) == Modifier.PUBLIC && method.getAnnotation(Action.class) instanceof Action)
					allWebActionList.put(method.getName() + "@" + (Arrays.equals(method.getParameterTypes(), new Class<?>[] {String[].class}) ? "*" : method.getParameterTypes().length), cls);
			}
		}
		
		return allWebActionList;
	}

	public static boolean isWebAction(String commandName, String commandValue) {
		Hashtable<String, Class<?>> actionList = getWebActionList();

		return getActionKey(actionList, commandName, commandValue) != null;
	}

	/**
	 * The registered key of the action for the row's parameter count ("name@2"), else of an
	 * action taking any count ("name@*"), else null.
	 */
	private static String getActionKey(Hashtable<String, Class<?>> actionList, String commandName, String commandValue) {
		String[] param = getParamsFromArgString(commandValue);
		// A row without quotes gives a null param, which counts as zero; the row "\"a\" \"b\""
		// gives the key "name@2".
		String key = commandName + "@" + ((param!=null) ? param.length : 0);
		if (actionList.containsKey(key))
			return key;
		return actionList.containsKey(commandName + "@*") ? commandName + "@*" : null;
	}
	
	/**
	 * Returns null when the row matches an action; otherwise it returns a message that tells a
	 * wrong argument count apart from an unknown name.
	 */
	public static String checkWebAction(String commandName, String commandValue) {
		if (isWebAction(commandName, commandValue))
			return null;
		else {
			Hashtable<String, Class<?>> actionList = getWebActionList();

			String[] param = getParamsFromArgString(commandValue);
			int paramLength = (param!=null) ? param.length : 0;
			
			Set<String> keys = actionList.keySet();
			String supportedNumOfArgs = "";
			boolean cmdExist = false;
			for (String key : keys){
				// Matching the name plus "@" keeps "foobar@1" out of the list for "foo"; the
				// counts appear in Hashtable order, e.g. "[*, 1]".
				if (key.startsWith(commandName + "@")) {
					supportedNumOfArgs += key.substring(key.indexOf("@") + 1) + ", ";
					if (!cmdExist)
						cmdExist = true;
				}
			}
			
			String res = "";
			if (cmdExist) {
				// substring drops the last ", " added in the loop; cmdExist guarantees at least
				// one entry.
				res += "Wrong number of arguments for call to web action <" + commandName + ">! " + 
						"Supported numbers are [" + 
						supportedNumOfArgs.substring(0, supportedNumOfArgs.length() - 2)  + "], " +
						"while " + paramLength + " paramter(s) were detected here.";
			} else {
				res += "No such command or web action <" + commandName + "> exists!";
			}
			
			return res;
		}
	}

	/**
	 * The static table must already be built and the row must match a key, as isWebAction checks.
	 * The host class needs a public constructor taking a WebTest.
	 */
	public String runWebAction(WebTest webTest, String methodName, String args) throws SecurityException, IllegalArgumentException, IllegalAccessException,
	InvocationTargetException, NoSuchMethodException, InstantiationException {
		String[] param = getParamsFromArgString(args);
		Class<?> c = allWebActionList.get(getActionKey(allWebActionList, methodName, args));
		WebActions owner = allWebActionsInstances.get(c);

		// Instances are created lazily and reused. A cached one built for another WebTest is
		// rebound, so its selenium, configuration, logger and comparator follow the current test.
		if (owner==null) {
			Constructor<?> constructor = c.getConstructor(new Class[] {WebTest.class});
			owner = (WebActions) constructor.newInstance(new Object[] { webTest });

			allWebActionsInstances.put(c, owner);
		}
		else if (owner.getWebTest() != webTest)
			owner.setWebTest(webTest);

		return String.valueOf(invokeMethod(owner, methodName, param));
	}

	// the parameters are the quoted parts of the argument string
	public static String[] getParamsFromArgString(String args){
		if(args.indexOf("\"")<0) return null;
		// The -1 limit keeps trailing empty pieces, so the odd-indexed pieces are the quoted
		// texts. "\"a\" \"b\"" splits into 5 pieces, giving (5-1)/2 = 2 params, and an unclosed
		// trailing quote is dropped.
		String[] p = args.trim().split("\"", -1);
		String[] param = new String[(p.length-1)/2];
		for(int i=0; i<param.length;i++)
			param[i] = p[i*2+1];
		return param;
	}

	public static Object invokeMethod(Object owner, String methodName, Object[] args) throws SecurityException,
	IllegalAccessException, IllegalArgumentException,
	InvocationTargetException {
		// Use reflection to get and invoke the method
		Class<?> ownerClass = owner.getClass();
		// With null args, argsClass stays null and getMethod looks up a no-argument method.
		Class<?>[] argsClass = null;
		if (args != null) {
			argsClass = new Class[args.length];
			for (int i = 0, j = args.length; i < j; i++) {
				// Runtime classes are used, so string parameters select a method whose parameters
				// are all String.
				argsClass[i] = args[i].getClass();
			}
		}
		Method method;
		try {
			method = ownerClass.getMethod(methodName, argsClass);
		} catch (NoSuchMethodException e0) {
			// an action taking String... or String[] gets all the parameters as one array
			try {
				method = ownerClass.getMethod(methodName, String[].class);
				// Wrapping makes the whole array the single argument, and a null list becomes an
				// empty array so a varargs action still runs.
				args = new Object[] {args != null ? args : new String[0]};
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return "FALSE";
			}
		}

		Object res = method.invoke(owner, args);
		// A void method invokes to null, so "TRUE" is returned instead; a missing method gives
		// "FALSE" above.
		if (method.getReturnType().toString().equalsIgnoreCase("void"))
			return "TRUE";
		return res;
	}
	
	public Hashtable<Class<?>, WebActions> getAllWebActionsInstances() {
		return allWebActionsInstances;
	}
	
	public void setWebTest(WebTest webTest) {
		this.webTest = webTest;
		selenium = webTest.getSelenium();
	}
	
	public WebTest getWebTest() {
		return webTest;
	}
	
	public Selenium getSelenium() {
		return selenium;
	}

}
