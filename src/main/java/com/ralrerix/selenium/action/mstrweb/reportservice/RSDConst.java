/*
 * Locator strings and enums for the document editor used by RSDCommon. Button locators are built
 * once at class load by filling the shared CSS template through ParameterUtils.parseParameter. The
 * enums map names to a title locator or to the numeric object type matched in dataset locators.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice;

import com.ralrerix.selenium.utils.ParameterUtils;

public class RSDConst {

	public static class editor {
		public static final String browser_window_id		= "SelectDataSetPopup1";
		public static final String message_box_id			= "msgBox";
		public static final String property_editor_id		= "PropertiesEditor1";
		public static final String save_editor_id	        = "//div[@id='saveasbean_display']";
		
		/**
		 * Filled with a container id and a button label; e.g. the message box id with "OK" targets
		 * the OK button inside that box.
		 */
		public static final String mstrbutton_css			= "css=#${id} input.mstrButton[value='${value}']";
		
		public static final String browser_window			= "id=" + browser_window_id;
		public static final String browser_container		= "//div[@class='mstrListBlockContents']";
		public static final String browser_list				= "//div[@class='mstrListBlockListContainer']";
		public static final String browser_ok_button		= ParameterUtils.parseParameter(mstrbutton_css, browser_window_id, "OK");
		public static final String browser_cancel_button	= ParameterUtils.parseParameter(mstrbutton_css, browser_window_id, "Cancel");	
		
		public static final String message_box_ok			= ParameterUtils.parseParameter(mstrbutton_css, message_box_id, "OK");
		public static final String message_box_cancel		= ParameterUtils.parseParameter(mstrbutton_css, message_box_id, "Cancel");

		public static final String add_dataset_icon			= "title=Add Dataset";
		public static final String remove_dataset_icon		= "title=Remove Dataset";
		
		public static final String property_button_ok       = ParameterUtils.parseParameter(mstrbutton_css, property_editor_id, "OK");
		public static final String property_button_apply    = ParameterUtils.parseParameter(mstrbutton_css, property_editor_id, "Apply");
		public static final String property_button_cancel   = ParameterUtils.parseParameter(mstrbutton_css, property_editor_id, "Cancel");
		
		/**
		 * RSDCommon passes the section name with a leading non-breaking space, and contains()
		 * still matches when the span holds extra text.
		 */
		public static final String section_title	        = "//div[@class='mstrDocViewer']//span[contains(text(), '${text}')]";
		/**
		 * Climbs from the title span to its section and picks the sub-section panel. Its style is
		 * checked for "none" to detect a collapsed section, and it also serves as the drop target.
		 */
		public static final String section_panel	        = "//div[@class='mstrDocViewer']//span[contains(text(), '${text}')]/ancestor::div[@class='mstrDocSection']//div[@class='mstrDocSubSection']";
						
	}
	
	public static class layout {
		public static final String layout_name	= "//span[text()='${name}']";
	}
	
	/**
	 *
	 * Modes that report viewed in
	 *
	 */
	public static enum Execution_Mode {
        /**
         * Looked up with valueOf on the upper-cased mode, so "interactive" resolves here and an
         * unknown name throws IllegalArgumentException.
         */
        DESIGN("Design"),
    	INTERACTIVE("Interactive Mode"),
        EDITABLE("Editable Mode"),
        EXPRESS("Express Mode"),
        FLASH("Flash Mode");

    	private String titleName;
    	
        private Execution_Mode(String titleName){
        	this.titleName = titleName;
        }
       
        /**
         * Fills the title template, e.g. EXPRESS yields a locator for title "Express Mode".
         */
        public String getLocator(){
        	String locator = "title=${modename}";
        	return ParameterUtils.parseParameter(locator, titleName);
        }
    }

	/**
	 *
	 * Types of dataset in RSD document, type number is for getting dataset locator
	 *
	 */
	public static enum Dataset_Type {
        /**
         * The number becomes the oty attribute in getDatasetLocator, so a dataset named Sales
         * gives css=span[ds='Sales'][oty='3'].
         */
        DATASET(3),
        ATTRIBUTE(12),
        FORM(21),
        METRIC(4);

        private int type;
        private Dataset_Type(int type){
        	this.type = type;
        }

        public int getType(){
        	return type;
        }
    }

}
