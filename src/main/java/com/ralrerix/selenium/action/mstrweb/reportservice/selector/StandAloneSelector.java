/*
 * Drives standalone selector controls through the inherited selenium wrapper, choosing how to
 * interact from a style name. SelectorChangeSelection sets one item. Dropdown and element list
 * select by label. Button bar, link bar and check box read the item's class attribute and click
 * only when its state differs from the wanted one. Radio just clicks.
 * SelectorChangeMultipleSelections splits a ";" list and sends each entry to
 * SelectorChangeSelection, and SelectorChangePanel picks a panel with one unconditional click or
 * select.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.selector;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant.ButtonBarSelector;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant.CheckBoxSelector;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant.DropDownSelector;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant.ElementListSelector;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant.LinkBarSelector;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant.RadioSelector;
import com.ralrerix.selenium.action.mstrweb.reportservice.selector.SelectorConstant.Style;
import com.ralrerix.selenium.utils.ParameterUtils;

public class StandAloneSelector extends MSTRWeb {
    static WebTest webTest;

    /**
     * The selenium, logger, pause and waitForElementNotVisible members used below are not declared
     * here and come through MSTRWeb.
     */
    public StandAloneSelector(WebTest webTest) {
        super(webTest);
    }

    /**
     * Passes "true" as isChecked, so the item is always asked to end up selected.
     */
    @Action
    public void SelectorChangeSelection(String selectorStyle, String skey, String label) {
        SelectorChangeSelection(selectorStyle, skey, label, "true");
    }

    @Action
    public void SelectorChangeSelection(String selectorStyle, String skey, String label, String isChecked) {
        // Lower-casing lets "DropDown" match the lower-case constant. A name with no constant
        // makes valueOf throw IllegalArgumentException, so default only logs for constants without
        // a case here, such as slider.
        Style style = Style.valueOf(selectorStyle.toLowerCase());
        switch (style) {
            case dropdown:
                // The dropdown locator uses only the key, and label is the option chosen after
                // clicking the control.
                String dd_loc = ParameterUtils.parseParameter(DropDownSelector.locator_id, skey);
                selenium.click(dd_loc);
                selenium.select(dd_loc, label);
                break;

            case buttonbar:
                String bbloc = ParameterUtils.parseParameter(ButtonBarSelector.locator_id, skey, label);
                // Any label containing "(All", such as "(All)", is clicked without checking its
                // state.
                if (label.contains("(All")) {
                    selenium.click(bbloc);
                } else {
                    // Appending "@class" makes an attribute locator, so getAttribute returns the
                    // button's class value.
                    String bbloc_field = bbloc + "@class";
                    String buttonselected = selenium.getAttribute(bbloc_field);
                    // Only a class of exactly " nAll" (case ignored) counts as not selected, and
                    // any other class counts as selected.
                    boolean notSelected = buttonselected.equalsIgnoreCase(" nAll") ? true : false;
                    // Only "true" in any case parses as true, so "yes", "1" or null all mean
                    // deselect.
                    boolean wantToSelect = Boolean.parseBoolean(isChecked);
                    // The click toggles the button, so it fires only when the current and wanted
                    // states differ. Class " nAll" with isChecked "true" clicks, and class " nAll"
                    // with "false" does nothing.
                    if (notSelected && wantToSelect || (!notSelected && !wantToSelect))
                        selenium.click(bbloc);
                }
                break;

            case linkbar:
                String lb_loc = ParameterUtils.parseParameter(LinkBarSelector.locator_id, skey, label);
                // This compares the whole label to "(All" and does not skip the state check below,
                // which runs for every label.
                if (label.equals("(All")) {
                    selenium.click(lb_loc);
                }
                String lb_field = lb_loc + "@class";
                String lb_class = selenium.getAttribute(lb_field);
                boolean lbnotSelected = lb_class.equalsIgnoreCase(" nAll") ? true : false;
                boolean lbwantToSelect = Boolean.parseBoolean(isChecked);
                if (lbnotSelected && lbwantToSelect || (!lbnotSelected && !lbwantToSelect))
                    selenium.click(lb_loc);
                break;

            case checkbox:
                // The click goes to the label element, while the state is read from a separate
                // nobr element built from the same key and label.
                String cb_label = ParameterUtils.parseParameter(CheckBoxSelector.label_id, skey, label);
                if (label.equals("(All)")) {
                    selenium.click(cb_label);
                } else {
                    String nobr_loc = ParameterUtils.parseParameter(CheckBoxSelector.nobr_id, skey, label);
                    // check whether isChecked is true or false
                    Boolean check = Boolean.parseBoolean(isChecked);
                    // Starting at true means any class other than " nAll" is taken as checked.
                    Boolean alreadyChecked = true;
                    String selectedSingle = selenium.getAttribute(nobr_loc + "@class");
                    if (selectedSingle.equals(" nAll"))
                        alreadyChecked = false;
                    if (check && !alreadyChecked || (!check && alreadyChecked))
                        selenium.click(cb_label);
                }
                break;

            case radio:
                // Radio ignores isChecked and always clicks the item.
                selenium.click(ParameterUtils.parseParameter(RadioSelector.locator_id, skey, label));
                break;

            case elementlist:
                String elLoc = ParameterUtils.parseParameter(ElementListSelector.locator_id, skey);
                // An isChecked of "true" adds the label to the list's selection, and any other
                // value removes it.
                if (Boolean.parseBoolean(isChecked)) {
                    // The control key is pressed so the item is added to or removed from the
                    // list's selection without replacing it, then released.
                    selenium.controlKeyDown();
                    selenium.addSelection(elLoc, label);
                    selenium.controlKeyUp();
                } else {
                    selenium.controlKeyDown();
                    selenium.removeSelection(elLoc, label);
                    selenium.controlKeyUp();
                }
                break;

            case searchbox:
                // Returning here skips the pause, the wait and the success log below.
                logger.console_err("Searchbox Selector is not supported on DHTML mode");
                return;

            default:
                logger.console_err("Selector style illegal! Please check!");
                return;
        }

        // Every style that reaches this line waits one second, then up to 60000 ms for the element
        // with id divWaitBox to be hidden, so the next action does not start while it shows.
        pause(1000);
        waitForElementNotVisible("css=#divWaitBox", 60000);

        logger.console_info("selector with style:" + selectorStyle + " and with key:" + skey
                + " has been change to selection" + label);
    }

    /**
     * Applies one isSelected flag to every label in the ";"-separated options string.
     */
    @Action
    public void SelectorChangeMultipleSelections(String selectorStyle, String skey, String options, String isSelected) {
        Style style = Style.valueOf(selectorStyle.toLowerCase());

        // If "(All" appears anywhere, only the ";" entry holding it is applied, e.g. "East;(All)"
        // applies "(All)" and ignores "East".
        if (options.contains("(All")) {
            // For "East;(All);West", indexOf gives 5 and lastIndexOf(';', 5) gives 4, so the
            // substring is "(All);West" and option[0] is "(All)". With no ";" before it,
            // lastIndexOf returns -1 and the substring starts at 0.
            String[] option = options.substring(options.lastIndexOf(';', options.indexOf("(All")) + 1).split(";");
            // This runs before the style switch, so dropdown and radio also reach
            // SelectorChangeSelection here, and no other entry is applied.
            SelectorChangeSelection(selectorStyle, skey, option[0], isSelected); // select
            // all
            return;
        }

        switch (style) {
            case dropdown:
            case radio:
                // not support multiple selection for style dropdown and radio
                logger.console_err(selectorStyle + " doesn't support multiple selection!");
                break;

            case buttonbar:
                // split keeps inner empty entries but drops trailing ones. "A;;B" passes "A", ""
                // and "B", while "A;B;" passes only "A" and "B". The linkbar, checkbox and
                // elementlist branches loop the same way, and each call waits for divWaitBox on
                // its own.
                String[] bboptions = options.split(";");
                for (String bboption : bboptions) {
                    SelectorChangeSelection(selectorStyle, skey, bboption, isSelected);
                }
                break;

            case linkbar:
                String[] sloptions = options.split(";");
                for (String sloption : sloptions) {
                    SelectorChangeSelection(selectorStyle, skey, sloption, isSelected);
                }
                break;

            case checkbox:
                String[] cboption = options.split(";");
                for (String element : cboption) {
                    SelectorChangeSelection(selectorStyle, skey, element, isSelected);
                }
                break;

            case elementlist:
                String[] eloption = options.split(";");

                for (String element : eloption) {
                    SelectorChangeSelection(selectorStyle, skey, element, isSelected);
                }
                break;

            case searchbox:
                logger.console_err("Searchbox Selector is not supported on DHTML mode");
                return;

            default:
                logger.console_err("Selector style illegal! Please check!");
                return;
        }
    }

    /**
     * Passes "true", so every listed label is selected.
     */
    @Action
    public void SelectorChangeMultipleSelections(String selectorStyle, String skey, String options) {
        SelectorChangeMultipleSelections(selectorStyle, skey, options, "true");
    }

    /**
     * Selects a panel by name. Unlike SelectorChangeSelection, it clicks without checking state
     * and only pauses one second, without waiting for divWaitBox.
     */
    @Action
    public void SelectorChangePanel(String selectorStyle, String skey, String panelname) {
        Style style = Style.valueOf(selectorStyle.toLowerCase());

        switch (style) {
            case dropdown:
                String dd_loc = ParameterUtils.parseParameter(DropDownSelector.locator_id, skey);
                selenium.click(dd_loc);
                selenium.select(dd_loc, panelname);
                break;

            case buttonbar:
                String bbloc = ParameterUtils.parseParameter(ButtonBarSelector.locator_id, skey, panelname);
                selenium.click(bbloc);
                break;

            case linkbar:
                String lb_loc = ParameterUtils.parseParameter(LinkBarSelector.locator_id, skey, panelname);

                selenium.click(lb_loc);
                break;

            case checkbox:
            case searchbox:
                logger.console_err(selectorStyle + " cannot define as panel selector");
                return;

            case radio:
                // Clicks the label locator first, then calls check on the input locator, both
                // built from the key and the panel name.
                String rlloc = ParameterUtils.parseParameter(RadioSelector.label_locator_id, skey, panelname);
                String rloc = ParameterUtils.parseParameter(RadioSelector.locator_id, skey, panelname);
                selenium.click(rlloc);
                selenium.check(rloc);
                break;

            case elementlist:
                String elLoc = ParameterUtils.parseParameter(ElementListSelector.locator_id, skey);
                // Selects without the control key that SelectorChangeSelection holds for element
                // lists.
                selenium.select(elLoc, panelname);
                break;

            case slider:
                logger.console_err("Please use action SelectorSliderChangeSelection instead!");
                return;
            default:
                logger.console_err("Selector style illegal! Please check!");
                return;
        }
        pause(1000);
    }
}
