/*
 * Holds locator templates and key tokens for the editor and toolbar actions. Most templates carry
 * ${...} placeholders that callers fill before the locator reaches selenium. PropertyEditors fills
 * them through ParameterUtils.parseParameter, while Toolbar substitutes ${name} with
 * String.replace. Locators beginning with "css=" are CSS selectors, and those beginning with "//"
 * are XPath. The "menu=" and "floatmenuitem=" forms are handed to selenium calls as they are.
 */
package com.ralrerix.selenium.action.mstrweb.common;

public class CommonConstants {

    public static class editor_consts {
        /**
         * The item locator below reuses the same ${label} and reaches the item table through the +
         * sibling combinator. The pulldown and its item therefore have to be named by the same
         * label.
         */
        public static final String list_pulldown_css = "css=div.mstrListPulldown::contains('${label}') .mstrListPulldownCellContent";
        public static final String list_pulldown_item_css = "css=div.mstrListPulldown::contains('${label}') + table .mstrListBlockItemName::contains('${selection}')";
        public static final String textbox_h_css = "css=div.mstrHTextBox::contains('${label}') input";
        public static final String textbox_v_css = "css=div.mstrVTextBox::contains('${label}') input";
        public static final String checkbox_css = "css=div.mstrCheckBox::contains('${label}') input";
        /**
         * The group is found with starts-with on its caption, so a group name that is a prefix of
         * another caption can match that caption too. The element itself must match exactly.
         */
        public static final String checkbox_in_group_xpath = "//div[starts-with(text(),'${groupName}') and @class = 'mstrCheckListCaption']/following-sibling::div[@class='mstrCheckListContents']//div[@class='mstrCheckListItemName' and text()='${element}']";
        public static final String radio_in_field_css = "css=fieldset:contains('${fieldName}')  table.mstrNPCheckListTable div.mstrRadioListItemName:contains('${selection}')";
        public static final String radio_in_group_xpath = "//div[starts-with(text(),'${groupName}') and @class = 'mstrNPCheckListCaption']/following-sibling::div[@class='mstrNPCheckListContents']//div[@class='mstrRadioListItemName' and text()='${element}']";
        /**
         * Unlike the two radio templates above it, this one is not scoped to a field or group. It
         * matches any radio item whose name contains the selection text.
         */
        public static final String radio_css = "css=table.mstrNPCheckListTable div.mstrRadioListItemName:contains('${selection}')";
        public static final String listbox_xpath = "//div[@class='mstrListBlockCaption' and starts-with(text(),'${label}')]/following-sibling::div[@class='mstrListBlockContents']//div[@class='mstrListBlockItem' and text()='${element}']";
        /**
         * Finds the swatch in the content cell that follows the horizontal caption cell whose text
         * starts with ${label}.
         */
        public static final String colorpicker_selector_following_label = "//td[@class='mstrListPulldownHorizontalCaption' and starts-with(text(),'${label}')]/following-sibling::td[@class='mstrListPulldownCellContent']//div[@class='mstrListBlockItemColorItem']";
        public static final String colorpicker_dialog = "//div[@class='mstrColorPickerPopup mstrAsPopup']";
        public static final String colorpicker_color_nofill = "//div[@class='mstrColorPickerPopup mstrAsPopup']//a[text()='No Fill']";
        public static final String colorpicker_color_name = "//div[@class='mstrColorPickerPopup mstrAsPopup']//span[@class='mstrListBlockItemColorPop' and @title='${element}'] ";
        public static final String tab_item_xpath = "//div[starts-with(@class,'mstrLeftListBlockTabTreeItem') and text()='${item}']";
        public static final String category_tab_item_xpath = "//div[@class='mstrLeftListBlockTabTreeItemCategory' and text()='${category}']/following-sibling::div[starts-with(@class,'mstrLeftListBlockTabTreeItem') and text()='${item}']";
        public static final String mstr_waitbox_css = "css=#divWaitBox";
        public static final String mstr_web_contents = "css=#mstrWebContents";
        public static final String mstr_web_contents_no_dataset = "css=#mstrWeb_content";
        /**
         * ${status} is filled with "block" to find the open editor and with "none" to wait for it
         * to close. The style must contain "display: " followed by the status exactly as written.
         */
        public static final String editor_with_display_status = "//div[contains(@class, 'mstrFloatingEditorCurtain') and contains(@style, 'display: ${status}')]";
        public static final String editor_img_preview = "//div[@class='mstrImagePreview']/img";
    }

    public static class key {
        /**
         * Key tokens in the same ${...} form as the placeholders.
         */
        public static final String backspace = "${KEY_BKSP}";
        public static final String enter = "${KEY_ENTER}";
        public static final String esc = "${KEY_ESC}";
        public static final String delete = "${KEY_DEL}";
        public static final String space = "${KEY_SPACE}";
        public static final String tab = "${KEY_TAB}";
        public static final String alt = "${KEY_ALT}";
        public static final String control = "${KEY_CTRL}";
        public static final String shift = "${KEY_SHIFT}";
    }

    public static class toolbar {

        /**
         * Toolbar fills ${name} with the first segment of a menu path; the middle and float item
         * forms take the other segments.
         */
        public static final String toolbar_rightmenu = "menu=right[.]${name}";
        public static final String toolbar_middlemenu = "menu=middle[.]${name}";
        public static final String toolbar_menuitem = "floatmenuitem=${name}";


        public static final String toolbar_presentation = "//div[@class='mstrHamburgerButton']";
        /**
         * Button that expands the quick threshold list; the item locator below then selects by
         * exact title attribute.
         */
        public static final String quick_threshold_listbutton = "css=#tbAutoThresholds .mstrListPulldownButton";
        public static final String quick_threshold_item = "css=#quickThresholds div[title='${title}']";

        /**
         * Each constant holds a full display title, and an exact title match needs every character
         * of it, including commas and percent signs.
         */
        public static enum quick_threshold_type {
            BACKGROUND_COLOR("Top and Bottom 20% - Background Color"),
            FONT_COLOR("Top and Bottom 20% - Font Color"),
            STOPLIGHT("Top and Bottom 20% - Stoplight"),
            CENTRAL_STOPLIGHT("Top and Bottom 20%, Center 60% - Stoplight"),
            ARROWS("Top and Bottom 20%, Center 60% - Arrows"),
            FLAGS("Top and Bottom 20%, Center 60% - Flags"),
            ICONS("20% Slices - Icons");
            private String title;

            quick_threshold_type(String str) {
                this.title = str;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
