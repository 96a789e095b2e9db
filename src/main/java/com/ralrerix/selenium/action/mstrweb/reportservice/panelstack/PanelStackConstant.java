/*
 * XPath templates and a shared pause length for the panel stack actions. Callers fill the ${...}
 * placeholders with String.replace or ParameterUtils.parseParameter. Templates that start with
 * "/descendant" are appended to a stack locator.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.panelstack;

public class PanelStackConstant {
	public static final String panelstack_title = "//div[text()='${title}']/ancestor::span[@scriptclass='mstrPanelStack']";
	public static final String panelstack_key = "//span[@id='${nodeKey}']";
	public static final String panelstack_name = "//span[@nm='${name}']";
	/**
	 * ${direction} takes "Next" or "Previous", giving for example the class "mstrIcon-tb
	 * mstrtbNextPanel".
	 */
	public static final String switch_panel_button = "/descendant::span[contains(@class, 'mstrIcon-tb mstrtb${direction}Panel')]";
	public static final String current_panel = "/descendant::div[@scriptclass='mstrPanel' and contains(@style, 'block')]";
	/**
	 * The pause length in milliseconds: 1 × 1000 = 1000.
	 */
	public static final int default_pause_time = 1 * 1000;
	public static final String panelstack_contents_menu = "//div[@class='contentsMenu']";
	public static final String panelstack_floatingtoolbarInsertmenu = "//div[@class='floatingToolbar']//div[@class='panelInsertMenu']";
	public static final String panelstack_floatingmenu_button = "//div[@class='floatingToolbar']//div[@title='${actionname}']";
	public static final String panelstack_contextmenu_item = "//table[@class='mstrContextMenuRight']//td[@class='menu-item' and contains(text(),'${@actiontype}')]";
}
