/*
 * Looks up AWT virtual key codes for a few fixed key names. The table is built on the first
 * lookup.
 */
package com.ralrerix.selenium.utils;

import java.util.HashMap;

public class StringToVK {
	
	private static HashMap<String,Integer> supportList = null;
	
	private static StringToVK string2vk = null;
	
	private static String[] sequences = {"BS","BACKSPACE","ENTER","DEL","DELETE"};
	
	/**
	 * Must line up index by index with sequences, since entries are paired by position.
	 */
	private static Integer[] values = {java.awt.event.KeyEvent.VK_BACK_SPACE, java.awt.event.KeyEvent.VK_BACK_SPACE, java.awt.event.KeyEvent.VK_ENTER, java.awt.event.KeyEvent.VK_DELETE, java.awt.event.KeyEvent.VK_DELETE};
	
	private StringToVK(){
		initSupportList();
	}
	
	private void initSupportList(){
		supportList = new HashMap<String,Integer>();
		int len = sequences.length;
		while (--len >= 0){
			supportList.put(sequences[len],values[len]);
		}
	}
	
	public static Integer getVKFromString(String s){
		if (string2vk == null){
			string2vk = new StringToVK();
		}
		
		// The lookup is case sensitive, so "enter" and unknown names return null.
		return supportList.get(s);
	}

}
