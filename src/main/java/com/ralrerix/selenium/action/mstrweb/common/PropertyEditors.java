/*
 * Drives the controls of a property editor dialog. Each @Action method fills a CommonConstants
 * template with the caller's label and value through ParameterUtils.parseParameter, then clicks,
 * types or checks the result through the inherited selenium object. One instance is kept per
 * WebTest and is also used by Toolbar. propertyEmbeddedImage expects the image editor to be open
 * already, then waits on the editor and wait box states before it returns.
 */
package com.ralrerix.selenium.action.mstrweb.common;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

/**
 * The type Property editors.
 */
public class PropertyEditors extends MSTRWeb {

    /**
     * One instance is shared by every caller. getInstance rebuilds it whenever a different WebTest
     * is passed.
     */
    private static PropertyEditors unitEditor = null;

    /**
     * Instantiates a new Property editors.
     *
     * @param webTest the web Test
     */
    public PropertyEditors(WebTest webTest) {
        super(webTest);
    }

    /**
     * The instance is reused only while the same WebTest (by equals) is passed. A null webTest
     * throws NullPointerException once an instance exists.
     */
    public static PropertyEditors getInstance(WebTest webTest) {
        if (unitEditor == null || !webTest.equals(unitEditor.getWebTest())) {
            unitEditor = new PropertyEditors(webTest);
        }

        return unitEditor;
    }

    public enum Type {
        Checkbox,
        Dropdown,
        Input,
        Radio,
        ColorPicker,
        List,
        Slider
    }

    @Action
    public void propertyCheckboxOption(String label, String isCheckStr) {
        // Only "true", ignoring case, checks the box; "yes", null or a typo all uncheck it.
        boolean isCheck = Boolean.parseBoolean(isCheckStr);
        String checkbox = ParameterUtils.parseParameter(CommonConstants.editor_consts.checkbox_css, label);
        if (isCheck) {
            selenium.check(checkbox);
        } else {
            selenium.uncheck(checkbox);
        }
    }

    @Action
    public void propertyTextboxOption(String label, String input, String append) {
        propertyTextboxOption(label, input, Boolean.parseBoolean(append));
    }

    public void propertyTextboxOption(String label, String input, boolean append) {
        String textbox = ParameterUtils.parseParameter(CommonConstants.editor_consts.textbox_h_css, label);
        
        // Without append the box is cleared first; with append, the input goes after whatever is
        // already there.
        if (!append) {
            // Typing an empty string clears the box, so the sendKeys that follows holds only the
            // new input.
            selenium.type(textbox, "");
        }
        selenium.sendKeys(textbox, input);
    }

    @Action
    public void propertyListPullDownOption(String label, String element) {
        String listPullDown = ParameterUtils.parseParameter(CommonConstants.editor_consts.list_pulldown_css, label);
        // The pulldown has to be opened first, because the item table follows it and is clicked
        // only after it expands.
        selenium.click(listPullDown);

        String item = ParameterUtils.parseParameter(CommonConstants.editor_consts.list_pulldown_item_css, label, element);
        selenium.click(item);
    }

    @Action
    public void propertyListboxOption(String label, String element) {
        String listBoxElement = ParameterUtils.parseParameter(CommonConstants.editor_consts.listbox_xpath, label, element);
        selenium.click(listBoxElement);
    }

    @Action
    public void propertyColorPickerOption(String label, String color) {
        selenium.click(ParameterUtils.parseParameter(CommonConstants.editor_consts.colorpicker_selector_following_label, label));
        logger.console_info("Click on color selector done for " + label);

        String colorSelector;
        // "No Fill" is a link in the popup, not a titled swatch, so it uses a fixed locator. Any
        // other color must match a swatch title exactly.
        if (color.equalsIgnoreCase("no fill")) {
            colorSelector = CommonConstants.editor_consts.colorpicker_color_nofill;
        } else {
            colorSelector = ParameterUtils.parseParameter(CommonConstants.editor_consts.colorpicker_color_name, color);
        }
        selenium.click(colorSelector);
        logger.console_info("Select color done: " + color);
    }

    @Action
    public void propertyRadioButtonOption(String label) {
        String elementLocator = ParameterUtils.parseParameter(CommonConstants.editor_consts.radio_css, label);
        selenium.click(elementLocator);
    }

    @Action
    public void propertyRadioButtonOfField(String field, String element) {
        String elementLocator = ParameterUtils.parseParameter(CommonConstants.editor_consts.radio_in_field_css, field, element);
        selenium.click(elementLocator);
    }

    @Action
    public void propertyRadioButtonOfGroup(String groupName, String element) {
        String elementLocator = ParameterUtils.parseParameter(CommonConstants.editor_consts.radio_in_group_xpath, groupName, element);
        selenium.click(elementLocator);
    }

    @Action
    public void propertyGotoTab(String category) {
        // A null category makes the two-argument overload use the unscoped tab locator.
        propertyGotoTab(null, category);
    }

    @Action
    public void propertyGotoTab(String category, String subcategory) {
        String locator;
        if (category != null) {
            // The subcategory is searched only among siblings that follow the category header, so
            // the same item name under two categories is told apart.
            locator = ParameterUtils.parseParameter(CommonConstants.editor_consts.category_tab_item_xpath, category, subcategory);
        } else {
            locator = ParameterUtils.parseParameter(CommonConstants.editor_consts.tab_item_xpath, subcategory);
        }
        selenium.click(locator);
    }

    @Action
    public void propertyEmbeddedImage(String imgPath) {
        // enter the embedded image
        String imglocator = ParameterUtils.parseParameter("//input[@id='${id}']", "imgBtn_txt");
        // Types the image path into the input whose id is imgBtn_txt.
        selenium.type(imglocator, imgPath);

        logger.output_info("Upload an embedded image: " + imgPath);
        // Waits up to 30000 ms for the preview image; the OK click below needs the upload to have
        // shown.
        waitForElementPresent(CommonConstants.editor_consts.editor_img_preview, 30000); // wait for the image being loaded on UI

        // Click on OK
        String ok_locator = ParameterUtils.parseParameter(CommonConstants.editor_consts.editor_with_display_status, "block") + ParameterUtils.parseParameter("//input[@value='${value}']", "OK");
        selenium.click(ok_locator);
        logger.output_info("Click OK button");

        // wait for popup editor closing
        waitForElementPresent(ParameterUtils.parseParameter(CommonConstants.editor_consts.editor_with_display_status, "none"), 30000);

        // wait for the 'Waiting' curtain disappear
        waitForElementPresent(ParameterUtils.parseParameter("//div[contains(@class, 'mstrWaitBox') and contains(@style, '${style}')]", "display: none"), 30000);
    }
}
