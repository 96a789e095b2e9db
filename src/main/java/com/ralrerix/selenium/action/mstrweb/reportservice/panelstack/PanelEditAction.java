/*
 * Automates editing of a panel stack in the page through selenium clicks, hovers, right-clicks and
 * typing. Most actions build an XPath by filling a PanelStackConstant template with the stack name
 * and appending current_panel, so they act on the panel now shown. Menu paths come as one string,
 * which is split into items; each item but the last is hovered over, and the last is clicked.
 * After opening a menu or toolbar item, the actions pause for default_pause_time. Property changes
 * go through the PropertyEditors helper that the constructor stores.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.panelstack;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.common.PropertyEditors;

import org.json.JSONException;
import org.json.JSONObject;

/***********************************************************************************************
 * Class Name: PanelEditAction
 * Description: operation of panel in edit mode
 * 
 ************************************************************************************************/
public class PanelEditAction extends MSTRWeb {

	/**
	 * Set once in the constructor from PropertyEditors.getInstance with this test's WebTest. Only
	 * PSChangeGeneralProperty reads it.
	 */
	private PropertyEditors PropertyEditorInstance;

	public PanelEditAction(WebTest webTest) {
		super(webTest);
		PropertyEditorInstance = PropertyEditors.getInstance(webTest);
	}

	/***********************************************************************************************
	 * panelClickContentsMenubyName
	 * 
	 * @param panelstackname
	 *            -- name of panel stack
	 ***********************************************************************************************/
	@Action
	public void panelClickContentsMenubyName(String panelstackname) {

		// A null stack name logs an error and does nothing else. Nothing is thrown.
		if (panelstackname != null) {

			// For the name "PS1", this gives
			// "//span[@nm='PS1']/descendant::div[@scriptclass='mstrPanel' and contains(@style,
			// 'block')]". That matches the panel whose inline style contains "block", as opposed
			// to the hidden panels of the stack.
			String CurrentPanelLocator = PanelStackConstant.panelstack_name
					.replace("${name}", panelstackname)
					+ PanelStackConstant.current_panel;
			String ContentsMenuLocator = CurrentPanelLocator
					+ PanelStackConstant.panelstack_contents_menu;

			selenium.click(ContentsMenuLocator);
			// Waits 1000 ms after the click before logging and returning.
			pause(PanelStackConstant.default_pause_time);
			logger.output_info("Click Contents Menu inside panel is done");

		} else {
			logger.output_err("Panel stack node key is null! Action Click Contents Menu fail.");
		}
	}

	/***********************************************************************************************
	 * panelInsertContentsMenuObject
	 * 
	 * @param panelstackname
	 *            -- name of panel stack
	 * @param type
	 *            -- The type you want to create
	 ***********************************************************************************************/
	@Action
	public void panelInsertContentsMenuObject(String panelstackname, String type) {

		// Unlike the other actions, a null stack name here returns silently, without an error log.
		if (panelstackname != null) {

			String CurrentPanelLocator = PanelStackConstant.panelstack_name
					.replace("${name}", panelstackname)
					+ PanelStackConstant.current_panel;
			String ContentsMenuLocator = CurrentPanelLocator
					+ PanelStackConstant.panelstack_contents_menu;

			selenium.click(ContentsMenuLocator);
			pause(PanelStackConstant.default_pause_time);
			logger.output_info("1. Click Contents Menu inside panel is done");

			String[] commands;
			// The path uses backslashes if it contains any, otherwise single slashes. For example,
			// "Insert/Text Field" gives ["Insert", "Text Field"].
			if (type.contains("\\")) {
				commands = type.split("\\\\");
			} else {
				commands = type.split("/");
			}
			// A path made only of separators, such as "/", splits to an empty array, so this
			// branch logs the error instead of clicking.
			if (commands != null && commands.length > 0) {
				// Hovers over every item except the last, in order, so that each submenu is open
				// before its child item is reached.
				for (int i = 0; i < commands.length - 1; i++) {
					logger.output_info((i + 1) + ". Mouse over on menu item: " + commands[i]);
					selenium.mouseOver("floatmenuitem=${name}".replace("${name}", commands[i]));
				}
				logger.output_info((commands.length) + ". Click on menu item: " + commands[commands.length - 1]);
				// The last path item is the one clicked. For "Insert/Text Field", "Insert" is
				// hovered over and "Text Field" is clicked.
				selenium.click("floatmenuitem=${name}".replace("${name}", commands[commands.length - 1]));
			} else {
				logger.output_err("Panel stack node key is null! Action Insert objects by Contents Menu fail.");
			}

		}
	}

	/***********************************************************************************************
	 * panelInsertObjectbyFloatingToolbar
	 * 
	 * @param panelstackname
	 *            -- name of panel stack
	 * @param type
	 *            -- The type you want to create
	 ***********************************************************************************************/
	@Action
	public void panelInsertObjectbyFloatingToolbar(String panelstackname, String type) {
		if (panelstackname != null) {
			
			String CurrentPanelLocator = PanelStackConstant.panelstack_name
					.replace("${name}", panelstackname)
					+ PanelStackConstant.current_panel;

			// The visible panel is hovered over before the toolbar's insert menu is clicked.
			// Clicking the menu does not use the stack name at all.
			selenium.mouseOver(CurrentPanelLocator);
			logger.output_info("1. Mouse over on panel stack is done");

			selenium.click(PanelStackConstant.panelstack_floatingtoolbarInsertmenu);
			pause(PanelStackConstant.default_pause_time);
			logger.output_info("2. Click Contents Menu on floating toolbar is done");

			String[] commands;

			// Without a backslash, the split here is on a double slash, not the single slash used
			// by panelInsertContentsMenuObject. "Insert//Text" gives ["Insert", "Text"], while
			// "Insert/Text" stays as one item.
			if (type.contains("\\")) {
				commands = type.split("\\\\");
			} else {
				commands = type.split("//");
			}
			if (commands != null && commands.length > 0) {
				for (int i = 0; i < commands.length - 1; i++) {
					logger.output_info((i + 1) + ". Mouse over on menu item: " + commands[i]);
					selenium.mouseOver("floatmenuitem=${name}".replace("${name}", commands[i]));
				}
				logger.output_info((commands.length) + ". Click on menu item: " + commands[commands.length - 1]);
				selenium.click("floatmenuitem=${name}".replace("${name}", commands[commands.length - 1]));
			}
		} else {
			logger.output_err("Panel stack node key is null! Action Insert objects by Contents Menu fail.");
		}
	}
	
	
	/********************************************************************************************************
	 * panelActionbyFloatingToolbar
	 * 
	 * @param panelstackname
	 *            -- name of panel stack
	 * @param Actionname
	 *            -- name of the floatingButton
	 ********************************************************************************************************/
	@Action
	public void panelActionbyFloatingToolbar(String panelstackname, String Actionname) {
		if (panelstackname != null) {
			
			String CurrentPanelLocator = PanelStackConstant.panelstack_name
					.replace("${name}", panelstackname)
					+ PanelStackConstant.current_panel;
			
			selenium.mouseOver(CurrentPanelLocator);
			logger.output_info("1. Mouse over on panel stack is done");

			// The toolbar button is found by its title attribute equalling Actionname exactly. For
			// example, "Rename Panel" gives "//div[@class='floatingToolbar']//div[@title='Rename
			// Panel']".
			String FloatingToolbarMenuButton = PanelStackConstant.panelstack_floatingmenu_button.replace("${actionname}", Actionname);
			selenium.click(FloatingToolbarMenuButton);
			pause(PanelStackConstant.default_pause_time);
			logger.output_info(" Click on menu item: " + Actionname);

		} else {
			logger.output_err("Panel stack node key is null! Action Add panel fail.");
		}
	}
	
	/***********************************************************************************************
	 * panelRenamebyFloatingToolbar
	 * 
	 * @param panelstackname
	 *            -- name of panel stack
	 * @param panelname
	 *            -- name you want to give to the panel
	 ***********************************************************************************************/
	@Action
	public void panelRenamebyFloatingToolbar(String panelstackname, String panelname) {
		if (panelstackname != null) {
			
			String CurrentPanelLocator = PanelStackConstant.panelstack_name
					.replace("${name}", panelstackname)
					+ PanelStackConstant.current_panel;
			
			selenium.mouseOver(CurrentPanelLocator);
			logger.output_info("1. Mouse over on panel stack is done");

			String FloatingToolbarRename = "//div[@class='floatingToolbar']//div[@title='Rename Panel']";
			selenium.click(FloatingToolbarRename);
			String msgBox = "//input[@id='msgBox_input']";
			// The pause falls between opening the rename box and typing into its input.
			this.pause(PanelStackConstant.default_pause_time);
			selenium.type(msgBox, panelname);
			
			// Confirms the new name with the OK input inside the message box's button bar. No
			// pause follows the click.
			String Locator_OKbutton = "//div[@class='mstrMsgBox']//td[@class='mstrDialogButtonBar']//child::input[@id='ok']";
			selenium.click(Locator_OKbutton);
			logger.output_info(" Rename panel with name of " + panelname);

		} else {
			logger.output_err("Panel stack node key is null! Action Add panel fail.");
		}
	}

	/***********************************************************************************************
	 * PSClickContextMenu
	 * 
	 * @param panelstackname
	 *            -- name of panel stack
	 * @param actiontype
	 *            -- name of the action
	 ***********************************************************************************************/
	@Action
	public void PSClickContextMenu(String panelstackname, String actiontype) {
		
		if (panelstackname != null) {
			
			// The right-click targets the stack's own span, not the current panel. It lands 20,20
			// from that element, given as the "x,y" string that contextMenuAt takes.
			String PanelStackLocator = PanelStackConstant.panelstack_name.replace("${name}", panelstackname);
			String coordinator = "20,20"; // the right mouse click location
			selenium.contextMenuAt(PanelStackLocator, coordinator);
			pause(PanelStackConstant.default_pause_time);
			logger.output_info("1.Right mouse click on panel stack");

			String[] commands;
			// Same separator rule as the floating toolbar insert: backslashes, otherwise "//".
			if (actiontype.contains("\\")) {
				commands = actiontype.split("\\\\");
			} else {
				commands = actiontype.split("//");
			}

			if (commands != null && commands.length > 0) {
				for (int i = 0; i < commands.length - 1; i++) {
					logger.output_info((i + 1) + ". Mouse over on menu item: " + commands[i]);
					// Context menu items are matched with contains(text()), so "Edit" would also
					// match an item such as "Edit Panel".
					String Locator = PanelStackConstant.panelstack_contextmenu_item.replace("${@actiontype}", commands[i]);
					selenium.mouseOver(Locator);
				}

				logger.output_info((commands.length) + ". Click on menu item: " + commands[commands.length - 1]);
				String Locator = PanelStackConstant.panelstack_contextmenu_item.replace("${@actiontype}", commands[commands.length - 1]);
				selenium.click(Locator);
			}

		} else {
			logger.output_err("Panel stack node key is null! Action Insert objects by Contents Menu fail.");
		}
	}
	
	/***********************************************************************************************
	 * PSChangeGeneralProperty
	 * 
	 * @param optionsJSON
	 *            -- options to set, as a JSON object
	 ***********************************************************************************************/
	@Action
	public void PSChangeGeneralProperty(String optionsJSON) throws JSONException {
		
		// Malformed JSON throws JSONException from this constructor, and the exception leaves the
		// method before any property is changed.
		JSONObject jsonObject = new JSONObject(optionsJSON);
		// Each key is optional and handled on its own, in the order Name, Tooltip, Visible. An
		// empty object "{}" changes nothing.
		if (jsonObject.has("Name")) {
			String input = jsonObject.getString("Name");
			String label = "Name:";
			PropertyEditorInstance.propertyTextboxOption(label, input, true);
			logger.output_info("General -> General -> Name: has been set to: " + input);
		}
		
		if (jsonObject.has("Tooltip")) {
			String input = jsonObject.getString("Tooltip");
			String label = "Tooltip:";
			PropertyEditorInstance.propertyTextboxOption(label, input, true);
			logger.output_info("General -> General -> Tooltip: has been set to: " + input);
		}
		
		// Visible is read as a string and passed unchanged to propertyCheckboxOption.
		if (jsonObject.has("Visible")) {
			String isCheck = jsonObject.getString("Visible");
			String label = "Visible";
			PropertyEditorInstance.propertyCheckboxOption(label, isCheck);
			logger.output_info("General -> General -> Visible: has been set to: " + isCheck);
		}

		
	}
}
