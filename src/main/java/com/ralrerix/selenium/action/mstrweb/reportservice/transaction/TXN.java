/*
 * Exercises an editable text field inside a panel stack, using XPath templates from TXNConts
 * filled with the panel stack and field names. The field is cleared and submitted, then filled
 * with a fixed test string and submitted again, and the panel stack is captured as a screenshot.
 * Each submit clicks Submit, Yes and OK in that order, then pauses three seconds.
 */
package com.ralrerix.selenium.action.mstrweb.reportservice.transaction;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.action.mstrweb.reportservice.transaction.TXNConts.transactionConts;

public class TXN extends MSTRWeb {

    public TXN(WebTest webTest) {
        super(webTest);
    }

    @Action
    public void txnSingleFG(String psName, String fName) {
        // String.replace swaps every occurrence of each placeholder. With psName "PS1" and fName
        // "Name", the XPath tests contains(@nm, 'PS1') and contains(@title, 'Name').
        String Field = transactionConts.PS_Single_Field.replace("$(panelstackName)", psName);
        Field = Field.replace("$(fieldName)", fName);
        selenium.click(Field);
        // The keys go to the shared editable text box locator, not to Field. A run of backspaces
        // empties the current text, and the next call sends Enter to commit the empty value.
        selenium.sendKeys(transactionConts.PS_Single_Field_Editable, "${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}${KEY_BKSP}");
        selenium.sendKeys(transactionConts.PS_Single_Field_Editable, "${KEY_ENTER}");
        selenium.click(transactionConts.AS_Submit);
        selenium.click(transactionConts.AS_Submit_Yes);
        selenium.click(transactionConts.AS_Submit_OK);
        pause(3000);
        //input text
        selenium.click(Field);
        // The second pass clicks the field again and types the fixed test string and Enter in one
        // sendKeys call.
        selenium.sendKeys(transactionConts.PS_Single_Field_Editable, transactionConts.TextTest_String + "${KEY_ENTER}");
        selenium.click(transactionConts.AS_Submit);
        selenium.click(transactionConts.AS_Submit_Yes);
        selenium.click(transactionConts.AS_Submit_OK);
        pause(3000);

        //take screenshot
        txnTakeScreenshotOfFieldGroup(psName, psName);
    }

    @Action
    public void txnTakeScreenshotOfFieldGroup(String psName, String fileName) {
        String PanelStack = transactionConts.PS.replace("$(panelstackName)", psName);
        selenium.captureElementScreenshot(PanelStack, fileName);
        getLogger().console_info("Take screenshot of the Field Group done.");
        logger.output_info("Take screenshot of the Field Group done.");
    }
}
