/*
 * Holds the locators and text literals used by TXN, most of them XPath strings with an "xpath="
 * prefix. $(panelstackName) and $(fieldName) are literal placeholders that TXN fills with
 * String.replace before use.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.transaction;

public class TXNConts {
    /**
     * This is an inner class, but its members are static final constants, so they are read as
     * transactionConts.X with no instance.
     */
    public class transactionConts {
        //PS
        public static final String PS = "xpath=(//div[contains(@class, 'mstrmojo-portlet has-border') and contains(@nm, '$(panelstackName)')]//div[contains(@class, 'mstrmojo-portlet-container')])";

        //PS SI
        public static final String PS_Single_Field = "xpath=(//div[contains(@class, 'mstrmojo-portlet has-border') and contains(@nm, '$(panelstackName)')]//div[contains(@class, 'mstrmojo-DocTextfield editable-field') and contains(@title, '$(fieldName)')]/div[@class='mstrmojo-DocTextfield-valueNode'])";
        /**
         * Has no placeholders and matches inputs whose class contains "mstrmojo-TextBox
         * mstrmojo-TextFieldDIC", so TXN uses it for every field.
         */
        public static final String PS_Single_Field_Editable = "xpath=(//input[contains(@class, 'mstrmojo-TextBox mstrmojo-TextFieldDIC')])";

        //Action Selector
        public static final String AS_Submit = "//input[@value='Submit']";
        /**
         * The class test includes a trailing space after "mstrmojo-Button-text", and text() must
         * equal "Yes" exactly.
         */
        public static final String AS_Submit_Yes = "xpath=(//div[contains(@class, 'mstrmojo-Button-text ') and text()='Yes'])";
        /**
         * Built the same way as AS_Submit_Yes, but matches text "OK".
         */
        public static final String AS_Submit_OK = "xpath=(//div[contains(@class, 'mstrmojo-Button-text ') and text()='OK'])";

        //Text
        public static final String TextTest_String = "TestFieldGroupAutomation";

        //mstrmojo.ActionSelector.Recalculate
        public static final String mstrmojo_ActionSelector_Recalculate = "'Recalculate'";

        //mstrmojo.ActionSelector.Discard
        public static final String mstrmojo_ActionSelector_Discard = "'Discard'";
    }
}
