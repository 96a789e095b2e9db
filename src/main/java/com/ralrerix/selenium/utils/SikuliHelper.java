/*
 * Finds an on-screen image with Sikuli and clicks or types on it. Each method waits up to 60
 * seconds. If the image is not found, it prints the stack trace and does not throw.
 */
package com.ralrerix.selenium.utils;

import org.sikuli.script.FindFailed;
import org.sikuli.script.Screen;

public class SikuliHelper {

	public void click(String imagePath) {
		Screen s = new Screen();
		try {
			s.wait(imagePath, 60);
			// A modifier value of 0 clicks with no modifier keys held.
			s.click(imagePath, 0);
		} catch (FindFailed e) {
			e.printStackTrace();
		}
	}

	public void type(String imagePath, String value) {
		Screen s = new Screen();
		try {
			s.wait(imagePath, 60);
			s.type(imagePath, value, 0);
		} catch (FindFailed e) {
			e.printStackTrace();
		}
	}

}
