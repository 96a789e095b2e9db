/*
 * Lists the top-level class names of a package by asking the context class loader for every
 * location of its resource path, then reading each location into one list: a folder recursively
 * through addFromFolder, a jar by its entry names. Locations with any other protocol are skipped.
 */
package com.ralrerix.selenium.action;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.ralrerix.selenium.utils.TestUtils;

/**
 * Finds the classes of a package on the class path, in folders and in jars.
 */
public class PackageUtil {

	/**
	 * The fully qualified names of the top-level classes in packageName, and in its sub-packages
	 * when withSubPackages is true. Nested and anonymous classes are left out.
	 */
	public static List<String> getClassName(String packageName, boolean withSubPackages) {
		List<String> classNames = new ArrayList<String>();
		String strPath = packageName.replace('.', '/');
		try {
			// One URL comes back for each class-path entry that holds the package folder, so a
			// class present in two entries is listed twice.
			Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(strPath);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					addFromFolder(new File(url.toURI()), packageName, withSubPackages, classNames);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						// Under "a/b", the entry "a/b/C.class" is kept, "a/b/c/D.class" is kept
						// only with sub-packages, and "a/b/C$1.class" is never kept.
						if (name.startsWith(strPath + "/") && name.endsWith(".class") && name.indexOf('$') < 0
								&& (withSubPackages || name.indexOf('/', strPath.length() + 1) < 0)) {
							classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the whole scan, but the names gathered before it are still
			// returned.
			TestUtils.printToStandardOut(e);
		}
		return classNames;
	}

	private static void addFromFolder(File folder, String packageName, boolean withSubPackages, List<String> classNames) {
		File[] files = folder.listFiles();
		// listFiles gives null for a folder that cannot be listed, so nothing is added for it.
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				if (withSubPackages) {
					addFromFolder(file, packageName + "." + name, true, classNames);
				}
			} else if (name.endsWith(".class") && name.indexOf('$') < 0) {
				classNames.add(packageName + "." + name.substring(0, name.length() - 6));
			}
		}
	}
}
