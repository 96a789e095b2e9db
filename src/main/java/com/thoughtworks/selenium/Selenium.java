package com.thoughtworks.selenium;

import com.ralrerix.selenium.action.SeleniumExtensionCmd;
import com.ralrerix.selenium.action.SeleniumOriginCmd;
import com.ralrerix.selenium.action.SeleniumRCCmd;

/**
 * This interface represents the <tt>selenium</tt> object present 
 * in many Selenium test programs.
 * 
 * A decorator implementing this interface could be used to provide additional debugging
 * information, to add explicit assertions on any return values that should be sanity-checked, or other
 * useful functionality.  It is also possible to intercept any action, permitting altered or previewed
 * arguments.
 */
public interface Selenium {

    /**
     * Allows the setting of a JavaScript addin.
     *
     * <p>Specifies JavaScript to inject into the page under test.</p>
     *
     * @param extensionJs - a JavaScript file or string to inject.
     */
    public void setExtensionJs(String extensionJs);

    /** 
     * Launches the browser and starts the session.  After calling this, you can
     * do what you came here to do.
     *  
     */
    public void start();

    /**
     * Launches the browser with a new Selenium session, using the given options.
     *
     * @param optionsString optional options
     */
    public void start(String optionsString);

    /**
     * Launches the browser with a new Selenium session, using the given options object.
     *
     * @param optionsObject optional options object
     */
    public void start(Object optionsObject);

    /**
     * Ends the test session, killing the browser.
     */
    public void stop();



     ////DTO DEBUG MANAGER
     /**
      * Displays a contextual banner in the browser.
      */
     public void showContextualBanner();

     /**
      * Displays a contextual banner with a given CSS class and
      * message text in the browser.
      *
      * @param className a valid CSS class, e.g. "selenium_caution"
      * @param alertText text to display, e.g. "Opening the window"
      */
     public void showContextualBanner(String className, String alertText);


     //// ADVCLICKING DEBUG MANAGER

     /**
      * Clicks on a link, button, checkbox or radio button. If the click action
      * causes a new page to load (like a link usually does), call
      * waitForPageToLoad.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void click(String locator);

     /**
      * Doubleclicks on a link, button, checkbox or radio button. If the double click
      * action causes a new page to load (like a link usually does), call
      * waitForPageToLoad.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void doubleClick(String locator);
     
     /**
      * Simulates opening the context menu for the specified element (as might happen if the "context menu" keyboard key was pressed).
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void contextMenu(String locator);
     
     /**
      * Clicks on a link, button, checkbox or radio button. If the click action
      * causes a new page to load (like a link usually does), call
      * waitForPageToLoad.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumOriginCmd
     public void clickAt(String locator, String coordString);

     /**
      * Doubleclicks on a link, button, checkbox or radio button. If the action
      * causes a new page to load (like a link usually does), call
      * waitForPageToLoad.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumOriginCmd
     public void doubleClickAt(String locator, String coordString);
     
     /**
      * Simulates opening the context menu for the specified element (as might happen if the "context menu" keyboard key was pressed).
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) within the element, where the menu should appear.
      */
     @SeleniumOriginCmd
     public void contextMenuAt(String locator, String coordString);
     
     ////DTO ACTIONCOMMANDS DEBUG MANAGER
     /**
      * Explicitly simulate an event, to trigger the corresponding "on<em>event</em>"
      * handler.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param eventName the event name, e.g. "focus" or "blur"
      */
     @SeleniumOriginCmd
     public void fireEvent(String locator, String eventName);
     
    /**
     * Move the focus to the specified element.
     * @param locator the identifier of the input element
     */
     @SeleniumOriginCmd
     public void focus(String locator);
     
     ////KEYBOARD DEBUG MANAGER

    /**
     * Simulates a user pressing and releasing a key.
     *
     * @param locator an element locator
     * @param keySequence either be a string("\" followed by the numeric keycode  of the key to be pressed, normally the ASCII value of that key"), 
     * or a single character. For example: "w", "\119";
     */
    @SeleniumOriginCmd
    public void keyPress(String locator, String keySequence);
    
    /**
     * Press the shift key and hold it down until shiftKeyUp() is called or a new page is loaded.
     */
    @SeleniumOriginCmd
    public void shiftKeyDown();
    
    /**
     * Release the shift key.
     */
    @SeleniumOriginCmd
    public void shiftKeyUp();
    
    /**
     * Press the meta key and hold it down until metaKeyUp() is called or a new page is loaded.
     */
    @SeleniumOriginCmd
    public void metaKeyDown();
    
    /**
     * Release the meta key.
     */
    @SeleniumOriginCmd
    public void metaKeyUp();
    
    /**
     * Press the alt key and hold it down until altKeyUp() is called or a new page is loaded.
     */
    @SeleniumOriginCmd
    public void altKeyDown();
    
    /**
     * Release the alt key.
     */
    @SeleniumOriginCmd
    public void altKeyUp();
    
    /**
     * Press the control key and hold it down until controlKeyUp() is called or a new page is loaded.
     */
    @SeleniumOriginCmd
    public void controlKeyDown();
    
    /**
     * Release the control key.
     */
    @SeleniumOriginCmd
    public void controlKeyUp();
    
    /**
     * Simulates a user pressing a key (without releasing it yet).
     * 
     * @param locator an <a href="#locators">element locator</a>
     * @param keySequence either be a string
     * ("\" followed by the numeric keycode  of the key to be pressed, normally the ASCII value of that key"), 
     * or a single character. For example: "w", "\119".
     */
    @SeleniumOriginCmd
    public void keyDown(String locator, String keySequence);
    
    /**
     * Simulates a user releasing a key.
     * 
     * @param locator an <a href="#locators">element locator</a>
     * @param keySequence either be a string("\" followed by the numeric keycode  of the key to be pressed, normally the ASCII value of that key"), 
     * or a single character. For example: "w", "\119";
     */
    @SeleniumOriginCmd
    public void keyUp(String locator, String keySequence);
    
    ////DTO MOUSE DEBUG MANAGER
     /**
      * Simulates a user hovering a mouse over the specified element.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void mouseOver(String locator);

     /**
      * Simulates a user moving the mouse pointer away from the specified element.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void mouseOut(String locator);
     
     /**
      * Press the left mouse button on the specified element and hold it down until mouseUp() is called or a new page is loaded.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void mouseDown(String locator);

     /**
      * Press the right mouse button on the specified element and hold it down until mouseUpRight() is called or a new page is loaded.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void mouseDownRight(String locator);


     /**
      * Simulates a user pressing the mouse button (without releasing it yet) on the specified element.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumOriginCmd
     public void mouseDownAt(String locator, String coordString);

     /**
      * Simulates a user pressing the right mouse button (without releasing it yet) on the specified element.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumOriginCmd
     public void mouseDownRightAt(String locator, String coordString);


     /**
      * Release the mouse button.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void mouseUp(String locator);

     /**
      * Release the right mouse button.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void mouseUpRight(String locator);


     /**
      * Release the mouse button at the specified position.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumOriginCmd
     public void mouseUpAt(String locator, String coordString);

     /**
      * Release the right mouse button at the specified position.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumOriginCmd
     public void mouseUpRightAt(String locator, String coordString);

     /**
      * Simulates a user moving the mouse over the specified element.
      * 
      * @param locator an <a href="#locators">element locator</a>
      */
     @SeleniumOriginCmd
     public void mouseMove(String locator);

     /**
      * Simulates a user moving the mouse to the specified position on the specified element.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumOriginCmd
     public void mouseMoveAt(String locator, String coordString);


     /**
      * Sets the value of an input field, as if it were typed in.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param value the value to type
      */
     @SeleniumOriginCmd
     public void type(String locator, String value);
        
    /**
     * Simulates keystroke events on the specified element, as though you typed the value key-by-key.
     *
     * <p>This is a convenience method for calling keyDown, keyUp, keyPress for every character
     * in the specified string; this is useful for dynamic UI widgets (like auto-completing combo boxes)
     * that require explicit key events. Unlike the simple "type" command, which forces the
     * specified value into the page directly, this command may cause the average JavaScript to behave differently.</p>
     *
     * @param locator
     *            an <a href="#locators"> element locator </a>
     * @param value
     *            the value to type
     */
    @SeleniumOriginCmd
    public void typeKeys(String locator, String value);

    ////DTO SPEEDCOMMANDS DEBUG MANAGER
    /**
     * Set execution speed (i.e., set the millisecond length of a delay which will follow each selenium
     * operation).
     * 
     * @param value the number of milliseconds to pause after operation
     */
    @SeleniumOriginCmd
    public void setSpeed(String value);

    /**
     * Get execution speed (i.e., get the millisecond length of the delay following each selenium 
     * operation).
     * 
     * See also setSpeed.
     * @return the execution speed in milliseconds.
     */
    @SeleniumOriginCmd
    public String getSpeed();
    
    //// STATUS
    /**
     * Returns the log.
     * 
     * @return the log
     */
    public String getLog();
    
    ////DTO ACTIONCOMMANDS DEBUG MANAGER
    /**
     * Check a toggle-button (checkbox/radio).
     * 
     * @param locator an <a href="#locators">element locator</a>
     */
    @SeleniumOriginCmd
    public void check(String locator);

    /**
     * Uncheck a toggle-button (checkbox/radio). 
     * 
     * @param locator an <a href="#locators">element locator</a>
     */
    @SeleniumOriginCmd
    public void uncheck(String locator);

    /**
     * Select a dropdown menu using an option locator.
     * 
     * <p>Option locators provide different ways of specifying options of an HTML
     * Select element (e.g. for selecting a specific option, or for asserting
     * that the selected option satisfies a specification). There are several
     * forms of Select Option Locator. </p>
     * 
     * <ul>
     * <li><strong>label</strong>=<em>labelPattern</em><br>
     * matches options based on their labels, i.e. the visible text. (This is the default.)<br> <code>label=regexp:^[Oo]ther</code>
     * </li>
     * <li><strong>value</strong>=<em>valuePattern</em><br>
     * matches options based on their values. <br> <code>value=other</code>
     * </li>
     * <li><strong>id</strong>=<em>id</em><br>
     * matches options based on their ids. <br> <code>id=option1</code>
     * </li>
     * <li><strong>index</strong>=<em>index</em><br>
     * matches an option based on its index (offset from zero).<br> <code>index=2</code>
     * </li>
     * </ul>
     * <p>
     * If no option locator prefix is provided, the default behaviour is to match on <strong>label</strong>.
     * </p>
     * @param optionSelectLocator for example, "label=Sigfried"
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     */
    @SeleniumOriginCmd
    public void select(String selectLocator, String optionSelectLocator);
        
    /**
     * Add a selection to the set of selected options in a multi-select element using an option locator.
     * 
     * @see #select for details of option locators
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a multi-select box
     * @param optionSelectLocator an option locator (a label by default)
     */    
    @SeleniumOriginCmd
    public void addSelection(String selectLocator, String optionSelectLocator);
        
    /**
     * Remove a selection from the set of selected options in a multi-select element using an option locator.
     * 
     * @see #select for details of option locators
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a multi-select box
     * @param optionSelectLocator an option locator (a label by default)
     */    
    @SeleniumOriginCmd
    public void removeSelection(String selectLocator, String optionSelectLocator);
    
    /**
     * Unselects all of the selected options in a multi-select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a multi-select box
     */    
    @SeleniumOriginCmd
    public void removeAllSelections(String selectLocator);        
    
    /**
     * Submit the specified form. This is particularly useful for forms without
     * submit buttons, e.g. single-input "Search" forms. 
     * 
     * @param formLocator an <a href="#locators">element locator</a> for the form you want to submit
     */
    @SeleniumOriginCmd
    public void submit(String formLocator);
    
    ////DTO NAVIGATIONCOMMANDS DEBUG MANAGER

    /**
     * <p>Opens an URL in the test frame. This accepts both relative and absolute
     * URLs.</p>
     * 
     * @param url the URL to open; may be relative or absolute
     * @param ignoreResponseCode whether to ignore the response code
     */
    @SeleniumOriginCmd
    public void open(String url, String ignoreResponseCode);

    /**
     * <p>Opens an URL in the test frame. This accepts both relative and absolute
     * URLs.</p>
     * 
     * @param url the URL to open; may be relative or absolute
     */
    @SeleniumOriginCmd
    public void open(String url);
    
    /**
     * Opens a popup window (if a window with that name doesn't already exist).
     * After opening the window, you'll need to select it using the selectWindow
     * command. 
     * 
     * @param url the URL to open, which can be blank
     * @param windowName the JavaScript window ID of the window to select
     */
    @SeleniumOriginCmd
    public void openWindow(String url, String windowName);
    
    /**
     * Selects a popup window using a window locator; once a popup window has been selected, all
     * commands go to that window. To select the main window again, use null
     * as the target.
     * 
     * <p>Window locators provide different ways of specifying the window object:
     * by title, by internal JavaScript "name," or by JavaScript variable.</p>
     * 
     * <ul>
     * <li><strong>title</strong>=<em>My Special Window</em>:
     * Finds the window using the text that appears in the title bar.
     * </li>
     * <li><strong>name</strong>=<em>myWindow</em>:
     * Finds the window using its internal JavaScript "name" property.
     * </li>
     * <li><strong>var</strong>=<em>variableName</em>:
     * Finds a window associated with a JavaScript variable name in the current
     * application window.
     * </li>
     * </ul>

     * @param windowName the JavaScript window ID of the window to select
     */       
    @SeleniumOriginCmd
    public void selectWindow(String windowName);
    
    /**
     * Simplifies the process of selecting a popup window (and does not offer
     * functionality beyond what you'd get with selectWindow()).
     *
     * @param windowID the JavaScript window ID of the window to select
     */
    @SeleniumOriginCmd
    public void selectPopUp(String windowID);
    
    /**
     * Selects the main window.
     */
    @SeleniumOriginCmd
    public void deselectPopUp();

    /**
     * Selects a frame within the current window.  (You may invoke this command
     * multiple times to select nested frames.) To select the parent frame, use
     * "relative=parent" as a locator; to select the top frame, use "relative=top".  
     * You can also select a frame by its 0-based index (e.g., position "0", "1", and so on)
     * of the specified element; this locator should point to a frame or iframe.
     * 
     * @param frame the frame to select, as an index locator or other FrameLocator.
     */
    @SeleniumOriginCmd
    public void selectFrame(String frame);

    /**
     * Determines whether the current frame matches the given frame expression.
     *
     * @param currentFrameString  start currentFrameString
     * @param target  newFrameString
     * @return true if the frames match, false otherwise
     */
    @SeleniumOriginCmd
    public boolean getWhetherThisFrameMatchFrameExpression(String currentFrameString, String target);
    
    /**
     * Determines whether the current window matches the given window expression.
     *
     * @param currentWindowString  start currentWindowString
     * @param target  newWindowString
     * @return true if the windows match, false otherwise
     */
    @SeleniumOriginCmd
    public boolean getWhetherThisWindowMatchWindowExpression(String currentWindowString, String target);

    /**
     * Waits for a popup window to appear and load up.
     * 
     * @param windowID the JavaScript window "name" of the window that will appear (not the text of the title bar)
     * @param timeout a timeout in milliseconds, after which the action will return with an error
     */
    @SeleniumOriginCmd
    public void waitForPopUp(String windowID, String timeout);

    /**
     * After running this command, the next call to confirm() will return false,
     * as if the user had clicked Cancel.
     */
    @SeleniumOriginCmd
    public void chooseCancelOnNextConfirmation();
    
    /**
     * Undo the effect of calling chooseCancelOnNextConfirmation.
     */
    @SeleniumOriginCmd
    public void chooseOkOnNextConfirmation();

    /**
     * Instructs Selenium to return the specified answer string in response to
     * the next JavaScript prompt [window.prompt()].
     *
     * @param answer the answer to give in response to the prompt
     */
    @SeleniumOriginCmd
    public void answerOnNextPrompt(String answer);
    
    /**
     * Simulates the user clicking the "back" button on their browser.
     */
    @SeleniumOriginCmd
    public void goBack();
    
    /**
     * Simulates the user clicking the "Refresh" button on their browser.
     */
    @SeleniumOriginCmd
    public void refresh();
    
    /**
     * Simulates closing the current popup window.
     */
    @SeleniumOriginCmd
    public void close();
    
    ////DTO ALERTS DEBUG MANAGER

    /**
     * Has an alert occurred?
     *
     * @return true if there is an alert
     */
    @SeleniumOriginCmd
    public boolean isAlertPresent();
    
    /**
     * Has a prompt occurred?
     *
     * @return true if there is a pending prompt
     */
    @SeleniumOriginCmd
    public boolean isPromptPresent();
    
    /**
     * Has confirm() been called?
     * 
     * @return true if there is a pending confirmation
     */
    @SeleniumOriginCmd
    public boolean isConfirmationPresent();

    /**
     * Retrieves the message of a JavaScript alert generated during the previous action, or fail if there were no alerts.
     *
     * @return contents the contents of the alert
     */
    @SeleniumOriginCmd
    public String getAlert();
    
    /**
     * Retrieves the message of a JavaScript confirmation dialog generated during
     * the previous action.
     * 
     * @return the message of the most recent JavaScript confirmation dialog
     */
    @SeleniumOriginCmd
    public String getConfirmation();

    /**
     * 
     * Retrieves the message of a JavaScript question prompt dialog generated during
     * the previous action.
     *
     * @return the message of the most recent JavaScript question prompt
     */
    @SeleniumOriginCmd
    public String getPrompt();

    ////DTO GETTERS DEBUG MANAGER
    /**
     * Gets the absolute URL of the current page.
     * 
     * @return the absolute URL of the current page
     */
    @SeleniumOriginCmd
    public String getLocation();

    /**
     * Gets the title of the current page.
     * 
     * @return the title of the current page
     */
    @SeleniumOriginCmd
    public String getTitle();
    
    /**
     * Gets the entire text of the page.
     * @return the entire text of the page
     */
    @SeleniumOriginCmd
    public String getBodyText();

    /**
     * Gets the (whitespace-trimmed) value of an input field (or anything else with a value parameter).
     * For checkbox/radio elements, the value will be "on" or "off" depending on
     * whether the element is checked or not.
     * 
     * @param locator an <a href="#locators">element locator</a>
     * @return the element value, or "on/off" for checkbox/radio elements
     */
    @SeleniumOriginCmd
    public String getValue(String locator);

    /**
     * Gets the text of an element.
     * 
     * @param locator an <a href="#locators">element locator</a>
     * @return the text of the element
     */
    @SeleniumOriginCmd
    public String getText(String locator);
    
    ////DTO UTILS DEBUG MANAGER
    /**
     * 
     * Briefly changes the backgroundColor of the specified element yellow.  Useful for debugging.
     * 
     * @param locator an <a href="#locators">element locator</a>
     */
    @SeleniumOriginCmd
    public void highlight(String locator);

    /**
     * 
     * Gets the result of evaluating the specified JavaScript snippet.
     * 
     * @param script the JavaScript snippet to run
     * @return the results of evaluating the snippet
     */
    @SeleniumOriginCmd
    public String getEval(String script);
    
    /**
     * Gets whether a toggle-button (checkbox/radio) is checked.
     * 
     * @param locator an <a href="#locators">element locator</a> pointing to a checkbox or radio button
     * @return true if the checkbox is checked, false otherwise
     */
    @SeleniumOriginCmd
    public boolean isChecked(String locator);

    ////TABLES DEBUG MANAGER
    /**
     * 
     * Gets the text from a cell of a table. The cellAddress syntax 
     * tableLocator.row.column, where row and column start at 0. 
     *
     * @param tableCellAddress a cell address, e.g. "foo.1.4"
     * @return the text from the specified cell
     */
    @SeleniumOriginCmd
    public String getTable(String tableCellAddress);

    ////SELECTS DEBUG MANAGER
    /**
     * Gets all option labels (visible text) for selected options in the specified select or multi-select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return an array of all selected option labels in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String[] getSelectedLabels(String selectLocator);

    /**
     * Gets option label (visible text) for selected option in the specified select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return the selected option label in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String getSelectedLabel(String selectLocator);

    /**
     * Gets all option values (value attributes) for selected options in the specified select or multi-select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return an array of all selected option values in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String[] getSelectedValues(String selectLocator);

    /**
     * Gets option value (value attribute) for selected option in the specified select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return the selected option value in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String getSelectedValue(String selectLocator);

    /**
     * Gets all option indexes (option number, starting at 0) for selected options in the specified select or multi-select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return an array of all selected option indexes in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String[] getSelectedIndexes(String selectLocator);

    /**
     * Gets option index (option number, starting at 0) for selected option in the specified select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return the selected option index in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String getSelectedIndex(String selectLocator);

    /**
     * Gets all option element IDs for selected options in the specified select or multi-select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return an array of all selected option IDs in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String[] getSelectedIds(String selectLocator);

    /**
     * Gets option element ID for selected option in the specified select element.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return the selected option ID in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String getSelectedId(String selectLocator);

    /**
     * Determines whether some option in a drop-down menu is selected.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return true if some option has been selected, false otherwise
     */
    @SeleniumOriginCmd
    public boolean isSomethingSelected(String selectLocator);

    /**
     * Gets all option labels in the specified select drop-down.
     * 
     * @param selectLocator an <a href="#locators">element locator</a> identifying a drop-down menu
     * @return an array of all option labels in the specified select drop-down
     */
    @SeleniumOriginCmd
    public String[] getSelectOptions(String selectLocator);
    
    /**
     * Gets the value of an element attribute.
     *
     * @param attributeLocator an element locator plus the @ sign plus the name
     *  of the attribute, e.g. "foo@bar"
     *
     * @return the value of the specified attribute
     */
    @SeleniumOriginCmd
    public String getAttribute(String attributeLocator);
    
    /**
     * 
     * Verifies that the specified text pattern appears somewhere on the rendered page shown to the user.
     * 
     * @param pattern a <a href="#patterns">pattern</a> to match with the text of the page
     * @return true if the pattern matches the text, false otherwise
     */    
    @SeleniumOriginCmd
    public boolean isTextPresent(String pattern);

    /**
     * Verifies that the specified element is somewhere on the page.
     * @param locator an <a href="#locators">element locator</a>
     * @return true if the element is present, false otherwise
     */
    @SeleniumOriginCmd
    public boolean isElementPresent(String locator);

    /**
     * Determines if the specified element is visible.
     * @param locator an <a href="#locators">element locator</a>
     * @return true if the element is visible, false otherwise
     */
    @SeleniumOriginCmd
    public boolean isVisible(String locator);
    
    /**
     * Determines whether the specified input element is editable, ie hasn't been disabled.
     * @param locator an <a href="#locators">element locator</a>
     * @return true if the input element is editable, false otherwise
     */
    @SeleniumOriginCmd
    public boolean isEditable(String locator);
    
    /**
     * Returns the IDs of all buttons on the page.
     * 
     * @return the IDs of all buttons on the page
     */
    @SeleniumOriginCmd
    public String[] getAllButtons();

    /**
     * Returns the IDs of all links on the page.
     * 
     * @return the IDs of all links on the page
     */
    @SeleniumOriginCmd
    public String[] getAllLinks();

    /**
     * Returns the IDs of all input fields on the page.
     * 
     * @return the IDs of all field on the page
     */
    @SeleniumOriginCmd
    public String[] getAllFields();
    
    /**
     * Returns every instance of some attribute from all known windows.
     * 
     * @param attributeName name of an attribute on the windows
     * @return the set of values of this attribute from all known windows.
     */
    @SeleniumOriginCmd
    public String[] getAttributeFromAllWindows(String attributeName);

    
    ////DTO DND DEBUG MANAGER
    /**
     * Drags an element a certain distance and then drops it
     * 
     * @param locator an <a href="#locators">element locator</a>
     * @param movementsString offset in pixels from the current location to which the element should be moved, e.g., "+70,-300"
     */
    @SeleniumOriginCmd
    public void dragdrop(String locator, String movementsString);

    /**
     * Configure the number of pixels between "mousemove" events during dragAndDrop commands.
     * 
     * @param pixels the number of pixels between "mousemove" events 
     */
    @SeleniumOriginCmd
    public void setMouseSpeed(String pixels);

    /**
     * Returns the number of pixels between "mousemove" events during dragAndDrop commands.
     *
     * @return the number of pixels between "mousemove" events during dragAndDrop commands
     */
    @SeleniumOriginCmd
    public Number getMouseSpeed();

    /**
     * Drags an element a certain distance and then drops it.
     * 
     * @param startLocator an <a href="#locators">element locator</a> to identify the Element to drag
     * 
     * @param movementsString offset in pixels from the current location to which the element should be moved, e.g., "+70,-300"
     * @see #setMouseSpeed
     * 
     */
    @SeleniumOriginCmd
    public void dragAndDrop(String startLocator, String movementsString) ;
    
    /**
     * Drags an element and drops it on another element.
     * 
     * @param locatorOfDragger an <a href="#locators">element locator</a> to identify Element to drag
     * @param locatorOfDragDestinationObject an<a href="#locators">element locator</a> to identify the DropDestination 
     * @see #setMouseSpeed
     */
    @SeleniumExtensionCmd
    public void dragAndDropToObject(String locatorOfDragger, String locatorOfDragDestinationObject);
    
    /**
     * Gives focus to the currently selected window.
     */
    @SeleniumOriginCmd
    public void windowFocus();

    /**
     * Resizes the currently selected window to take up the entire screen.
     */
    @SeleniumOriginCmd
    public void windowMaximize();

    /**
     * Returns the IDs of all windows that the browser knows about.
     *
     * @return the IDs of all windows
     */
    @SeleniumOriginCmd
    public String[] getAllWindowIds();

    /**
     * Returns the names of all windows that the browser knows about.
     *
     * @return the names of all windows
     */
    @SeleniumOriginCmd
    public String[] getAllWindowNames();

    /**
     * Returns the titles of all windows that the browser knows about.
     *
     * @return the titles of all windows
     */
    @SeleniumOriginCmd
    public String[] getAllWindowTitles();

    /**
     * Returns the entire HTML source between the opening and closing "html" tags.
     *
     * @return the entire HTML source
     */
    @SeleniumOriginCmd
    public String getHtmlSource();

    /**
     * Moves the text cursor to the specified position in the given input element or textarea.
     *
     * @param locator an <a href="#locators">element locator</a>
     * @param position the numerical position of the cursor in the field
     */
    @SeleniumOriginCmd
    public void setCursorPosition(String locator, String position);

    /**
     * Gets the relative index of an element to its parent (starting from 0).
     *
     * @param locator an <a href="#locators">element locator</a>
     * @return the element index
     */
    @SeleniumOriginCmd
    public Number getElementIndex(String locator);

    /**
     * Checks if the two elements are ordered, i.e. the first comes before the second.
     *
     * @param locator1 an <a href="#locators">element locator</a> pointing to the first element
     * @param locator2 an <a href="#locators">element locator</a> pointing to the second element
     * @return true if the first element comes before the second, false otherwise
     */
    @SeleniumOriginCmd
    public boolean isOrdered(String locator1, String locator2);

    /**
     * Retrieves the horizontal position of an element.
     *
     * @param locator an <a href="#locators">element locator</a>
     * @return the left position of the element
     */
    @SeleniumOriginCmd
    public Number getElementPositionLeft(String locator);

    /**
     * Retrieves the vertical position of an element.
     *
     * @param locator an <a href="#locators">element locator</a>
     * @return the top position of the element
     */
    @SeleniumOriginCmd
    public Number getElementPositionTop(String locator);

    /**
     * Retrieves the width of an element.
     *
     * @param locator an <a href="#locators">element locator</a>
     * @return the width of the element
     */
    @SeleniumOriginCmd
    public Number getElementWidth(String locator);

    /**
     * Retrieves the height of an element.
     *
     * @param locator an <a href="#locators">element locator</a>
     * @return the height of the element
     */
    @SeleniumOriginCmd
    public Number getElementHeight(String locator);

    /**
     * Retrieves the text cursor position in the given input element or textarea.
     *
     * @param locator an <a href="#locators">element locator</a>
     * @return the numerical position of the cursor in the field
     */
    @SeleniumOriginCmd
    public Number getCursorPosition(String locator);

    /**
     * Returns the specified expression.
     *
     * @param expression the value to return
     * @return the value passed in
     */
    @SeleniumOriginCmd
    public String getExpression(String expression);

    /**
     * Returns the number of nodes that match the specified xpath.
     *
     * @param xpath the xpath expression to evaluate
     * @return the number of nodes that match the specified xpath
     */
    @SeleniumOriginCmd
    public Number getXpathCount(String xpath);

    /**
     * Returns the number of nodes that match the specified css selector.
     *
     * @param css the css selector to evaluate
     * @return the number of nodes that match the specified selector
     */
    @SeleniumOriginCmd
    public Number getCssCount(String css);

    /**
     * Temporarily sets the "id" attribute of the specified element.
     *
     * @param locator an <a href="#locators">element locator</a> pointing to an element
     * @param identifier a string to be used as the ID of the specified element
     */
    @SeleniumOriginCmd
    public void assignId(String locator, String identifier);

    /**
     * Specifies whether Selenium should use the native in-browser implementation of XPath.
     *
     * @param allow boolean, true means we'll prefer to use native XPath
     */
    @SeleniumOriginCmd
    public void allowNativeXpath(String allow);

    /**
     * Specifies whether Selenium will ignore xpath attributes that have no value.
     *
     * @param ignore boolean, true means we'll ignore attributes without value
     */
    @SeleniumOriginCmd
    public void ignoreAttributesWithoutValue(String ignore);

    /**
     * Runs the specified JavaScript snippet repeatedly until it evaluates to "true".
     *
     * @param script the JavaScript snippet to run
     * @param timeout a timeout in milliseconds, after which this command will return with an error
     */
    @SeleniumOriginCmd
    public void waitForCondition(String script, String timeout);

    /**
     * Specifies the amount of time that Selenium will wait for actions to complete.
     *
     * @param timeout a timeout in milliseconds, after which the action will return with an error
     */
    @SeleniumOriginCmd
    public void setTimeout(String timeout);

    /**
     * Waits for a new page to load.
     *
     * @param timeout a timeout in milliseconds, after which this command will return with an error
     */
    @SeleniumOriginCmd
    public void waitForPageToLoad(String timeout);

    /**
     * Waits for a new frame to load.
     *
     * @param frameAddress FrameAddress from the server side
     * @param timeout a timeout in milliseconds, after which this command will return with an error
     */
    @SeleniumOriginCmd
    public void waitForFrameToLoad(String frameAddress, String timeout);

    /**
     * Returns all cookies of the current page under test.
     *
     * @return all cookies of the current page under test
     */
    @SeleniumOriginCmd
    public String getCookie();

    /**
     * Returns the value of the cookie with the specified name.
     *
     * @param name the name of the cookie
     * @return the value of the cookie
     */
    @SeleniumOriginCmd
    public String getCookieByName(String name);

    /**
     * Returns true if a cookie with the specified name is present.
     *
     * @param name the name of the cookie
     * @return true if a cookie with the specified name is present, false otherwise
     */
    @SeleniumOriginCmd
    public boolean isCookiePresent(String name);

    /**
     * Creates a new cookie.
     *
     * @param nameValuePair name and value of the cookie in a format "name=value"
     * @param optionsString options for the cookie
     */
    @SeleniumOriginCmd
    public void createCookie(String nameValuePair, String optionsString);

    /**
     * Deletes a named cookie.
     *
     * @param name the name of the cookie to be deleted
     * @param optionsString options for the cookie
     */
    @SeleniumOriginCmd
    public void deleteCookie(String name, String optionsString);

    /**
     * Calls deleteCookie for each cookie currently visible.
     */
    @SeleniumOriginCmd
    public void deleteAllVisibleCookies();

    /**
     * Sets the threshold for browser-side logging messages.
     *
     * @param logLevel one of the following: "debug", "info", "warn", "error" or "off"
     */
    @SeleniumOriginCmd
    public void setBrowserLogLevel(String logLevel);

    /**
     * Creates a new "script" tag in the body of the current test window and
     * adds the specified text into the body of the command.
     *
     * @param script the JavaScript snippet to run
     */
    @SeleniumOriginCmd
    public void runScript(String script);

    /**
     * Defines a new function for Selenium to locate elements on the page.
     *
     * @param strategyName the name of the strategy to define
     * @param functionDefinition a string defining the body of a function in JavaScript
     */
    @SeleniumOriginCmd
    public void addLocationStrategy(String strategyName, String functionDefinition);

    /**
     * Saves the entire contents of the current window canvas to a PNG file.
     *
     * @param filename the path to the file to persist the screenshot as
     * @param kwargs a kwargs string that modifies the way the screenshot is captured
     */
    @SeleniumOriginCmd
    public void captureEntirePageScreenshot(String filename, String kwargs);

    /**
     * Executes a command rollup.
     *
     * @param rollupName the name of the rollup command
     * @param kwargs keyword arguments string that influences how the rollup expands into commands
     */
    @SeleniumOriginCmd
    public void rollup(String rollupName, String kwargs);

    /**
     * Loads script content into a new script tag in the Selenium document.
     *
     * @param scriptContent the JavaScript content of the script to add
     * @param scriptTagId the id of the new script tag
     */
    @SeleniumOriginCmd
    public void addScript(String scriptContent, String scriptTagId);

    /**
     * Removes a script tag from the Selenium document identified by the given id.
     *
     * @param scriptTagId the id of the script element to remove
     */
    @SeleniumOriginCmd
    public void removeScript(String scriptTagId);

    /**
     * Allows choice of one of the available libraries.
     *
     * @param libraryName name of the desired library
     */
    @SeleniumOriginCmd
    public void useXpathLibrary(String libraryName);

    ////DTO SCRIPTS DEBUG MANAGER
    /**
     * Writes a message to the status bar and adds a note to the browser-side
     * log.
     * 
     * @param context the message to be sent to the browser
     */
    public void setContext(String context);

    /**
     * Sends a request to attach the file at <code>fileLocator</code> to <code>inputField</code>
     * @param inputField an <a href="#locators">input field</a> element
     * @param fileLocator the path to the file
     */
    public void attachFile(String inputField, String fileLocator);

    /**
     * Captures a PNG screenshot to the specified file.
     *
     * @param filename the filename for the screenshot
     */
    public void captureScreenshot(String filename);
    
    /**
     * Capture a PNG <em>as a base-64 encoded string</em>.  
     *
     * @return The base-64 encoded content of the PNG file.
     */
    public String captureScreenshotToString();

    /**
     * Returns the network traffic seen by the browser.
     *
     * @param type the format of the result
     * @return the captured network traffic
     */
    public String captureNetworkTraffic(String type);

    /**
     * Adds a custom request header to all requests.
     *
     * @param headerName the header name
     * @param headerValue the header value
     */
    public void addCustomRequestHeader(String headerName, String headerValue);

    /**
     * Captures a screenshot of the entire page and returns it as a base-64 encoded string.
     *
     * @param kwargs extra key values pairs for the capture, e.g. the background
     * @return The base-64 encoded content of the PNG file.
     */
    public String captureEntirePageScreenshotToString(String kwargs);

    /**
     * Kills the running Selenium Server and all browser sessions.
     * After you run this command, you will not be able to run any
     * commands until you start a new server.  
     */
    public void shutDownSeleniumServer();
    
    /**
     * Retrieve the last messages logged on a specific remote control. 
     * Useful for error reports, especially when running multiple remote controls
     * in a distributed environment.
     * @return The last messages of the log
     */
    public String retrieveLastRemoteControlLogs();

    //// Native AWT Key APIs

    /**
     * Simulates a user pressing a key (without releasing it yet) by sending a native operating system keystroke.
     *
     * @param keycode a key code for the number or character you want to press
     */
    @SeleniumOriginCmd
    public void keyDownNative(String keycode);
    
    /** Simulates a user releasing a key by sending a native operating system keystroke.
     * 
     * @param keycode a key code for the number or character you want to release
    */
    @SeleniumOriginCmd
    public void keyUpNative(String keycode);
    
    /** Simulates a user pressing and releasing a key by sending a native operating system keystroke.
     * 
     * @param keycode a key code for the number or character you want to press
    */
    @SeleniumOriginCmd
    public void keyPressNative(String keycode);
    
    /**
     * Simulates a user pressing keys on the element specified by the locator.
     *
     * @param locator The locator of a input field or text area element
     * @param keySequence the keys that you want to press
     */
    @SeleniumOriginCmd
    public void sendKeys(String locator, String keySequence);

    /** Check whether an element is visible or not.
     * @param locator the locator of the element
     * @return true if the element is visible, false otherwise
     */
    @SeleniumExtensionCmd
    public boolean isElementVisible(String locator);

    ////DTO ACTIONCOMMANDS DEBUG MANAGER
    /** Takes a screenshot of the target element and saves it as a PNG.
     * @param locator the element you want to capture
     * @param filename the filename for the screenshot
     */
    @SeleniumExtensionCmd
    public void captureElementScreenshot(String locator, String filename);
    
    ////DTO ROBOT DEBUG MANAGER
    /** Robot Takes a screenshot and saves it as a PNG.
     * @param filename the filename for the screenshot
     * @param kwargs extra arguments for the capture
     */
    @SeleniumRCCmd
    public void robotCaptureEntirePageScreenshot(String filename, String kwargs);
    
    /*
     * Robot Takes a screenshot of the target element and saves it as a PNG.
     * @param locator the element you want to capture
     * @param filename the filename for the screenshot
     */
    @SeleniumRCCmd
    public void robotCaptureElementScreenshot(String locator, String filename);
    
    /*
     * Clicks with the right button on a link, button, checkbox or radio button
     * @param locator an <a href="#locators">element locator</a>
     * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
     *      event relative to the element returned by the locator.
     */
    @SeleniumExtensionCmd
    public void rightClick(String locator, String coordString);
    
    /*
     * Check whether the page is ready after an update.
     * 
     * @return true if the page is ready, false otherwise
     */
    @SeleniumExtensionCmd
    public boolean isPageUpdateReady();
    
    //// locator check

    /**
     * Checks whether the element is present.
     * @param locator the locator of the element
     * @return true if the element is present, false otherwise
     */
    public boolean checkElementPresent(String locator);

    
    /*
     * Get the path to the DOM tree node
     * you are looking for, starting from the root node of the page.
     *
     * @param locator an element locator
     * @return get path like: 'HTML/BODY[2]/DIV[3]/DIV[1]/DIV[3]/DIV[2]'
     */
    @SeleniumExtensionCmd
    public String getObjectPath(String locator);

    /**
     * Get data and format from a grid element.
     *
     * @param locator an element locator
     * @return the data and format of the grid
     */
    @SeleniumExtensionCmd
    public String getGrid(String locator);

    /**
     * Get data from a document element.
     *
     * @param locator an element locator
     * @return the data of the document
     */
    @SeleniumExtensionCmd
    public String getDocumentData(String locator);

    /**
     * Get data with format from a document element.
     *
     * @param locator an element locator
     * @return the data and format of the document
     */
    @SeleniumExtensionCmd
    public String getDocumentDataWithFormat(String locator);

    /**
     * Get a property by its name.
     *
     * @param propertyName the property name
     * @return the property value
     */
    @SeleniumExtensionCmd
    public String getProperty(String propertyName);

    /**
     * Reads properties from .properties file.
     *
     * @param fileName path to .properties file
     */
    @SeleniumExtensionCmd
    public void readProperties (String fileName);

    //// DTO REPORTING DEBUG MANAGER
     /**
       * Check whether locator points to a checked checkbox or not.
       *
       * @param locator an element locator
       * @return True if checkbox is checked. 
       */
     @SeleniumExtensionCmd
     public boolean isCheckBoxSelected(String locator);
     
     /**
      * Scrolls element identified by locator into visible area.
      *
      * @param locator an element locator
      * @param timeout a timeout in milliseconds, after which the action will return with an error
      */
     @SeleniumExtensionCmd
     public void scroll(String locator, String timeout);

     /**
      * Scrolls the window to the given target.
      * 
      * @param target the target to scroll to
      */
     @SeleniumExtensionCmd
     public void scrollWindowTo(String target);
    
     /**
      * Scrolls the window from its current position by specified offset.
      * 
      * @param targetOffset offset to scroll by
      */
     @SeleniumExtensionCmd
     public void scrollWindowBy(String targetOffset);

     /**
      * Simulates a user typing keys on the specified element using native keystrokes.
      *        
      * @param locator an element locator
      * @param sCharacters the characters you want to send. 
      */
     @SeleniumExtensionCmd
     public void typeKeysNative(String locator, String sCharacters);

     /**
      * Performs the task defined by name with params.
      * 
      * @param name task name
      * @param params parameters of the task
      */
     @SeleniumRCCmd
     public void mstrTask(String name, String params);
     
     //// ROBOT CLICK

     /**
      * Robot Clicks on a link, button, checkbox or radio button
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumExtensionCmd
     public void robotClick(String locator, String coordString);
     
     ////ROBOT RIGHT CLICK

     /**
      * Robot right-clicks on a link, button, checkbox or radio button
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumExtensionCmd
     public void robotRightClick(String locator, String coordString);

     ///ROBOT DOUBLE CLICK

     /**
      * Robot double-clicks on a link, button, checkbox or radio button
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumExtensionCmd
     public void robotDoubleClick(String locator, String coordString);
     
     ////ROBOT MOUSE MOVE

     /**
      * Robot Move the mouse to co-ordinates specified the x,y position of an element.
      * 
      * @param locator an <a href="#locators">element locator</a>
      * @param coordString specifies the x,y position (i.e. - 10,20) of the mouse 
      *      event relative to the element returned by the locator.
      */
     @SeleniumExtensionCmd
     public void robotMouseMove(String locator, String coordString);

     ////ROBOTDRAG AND DROP

     /**
      * Robot Drags an element a certain distance and then drops it.
      * 
      * @param startLocator an <a href="#locators">element locator</a>
      * @param movementsString offset in pixels from the current location to which the element should be moved, e.g., "+70,-300"
      */
     @SeleniumExtensionCmd
     public void robotDragAndDrop(String startLocator, String movementsString);

     /**
      * Robot Drags an element and drops it on another element.
      * 
      * @param draggedLocator an <a href="#locators">element locator</a>
      * @param dropLocator an <a href="#locators">element locator</a>
      */
     @SeleniumExtensionCmd
     public void robotDragAndDropToObject(String draggedLocator, String dropLocator);

     ////ROBOT RESET
    /** Resets the robot.
     * 
     * @param element the robot setting
     */
    @SeleniumExtensionCmd
    public void resetRobot(String element);

    ///LOG ACTIONS
    /**
     * Starts logging to the given log file.
     * 
     * @param logFileName name of log file
     * @param levelsForDump the levels to log
     */
    @SeleniumExtensionCmd
    public void startLog(String logFileName, String levelsForDump);

    ////LOG ACTIONS
    /**Ends logging.
     *
     */
    @SeleniumExtensionCmd
    public void endLog();
    
    ////LOG ACTIONS
    /**
     * Writes string to log file
     * 
     * @param message - string to write
     */
    @SeleniumExtensionCmd
    public void log(String message);
    
    ////ADDON FLEX APIs
    public String getFlexSelectedItemAtIndex(String locator, String column) throws Exception;

    /**
     * Each Flex command in this block is declared twice, with and without a column argument. Both
     * forms are abstract, so every implementing class must supply both, even if one only forwards
     * to the other.
     */
    public String getFlexSelectedItemAtIndex(String locator) throws Exception;

    public String getFlexNumSelectedItems(String locator, String column) throws Exception;

    /**
     * Every Flex method here declares throws Exception, a checked exception. Each caller must
     * catch it or declare it, unlike the annotated commands above, which declare nothing.
     */
    public String getFlexNumSelectedItems(String locator) throws Exception;

    /**
     * getFlexVisible returns String, while isVisible and isElementVisible above return boolean. A
     * caller switching between the two must convert the text itself; the signature does not fix
     * its form.
     */
    public String getFlexVisible(String locator, String column) throws Exception;

    public String getFlexVisible(String locator) throws Exception;

    public String getFlexTextPresent(String locator, String column) throws Exception;

    public String getFlexTextPresent(String locator) throws Exception;

    public String getFlexText(String locator, String column) throws Exception;

    public String getFlexText(String locator) throws Exception;

    public String getFlexStepper(String locator, String column) throws Exception;

    public String getFlexStepper(String locator) throws Exception;

    public String getFlexSelectionIndex(String locator, String column) throws Exception;

    public String getFlexSelectionIndex(String locator) throws Exception;

    public String getFlexSelection(String locator, String column) throws Exception;

    public String getFlexSelection(String locator) throws Exception;

    public String getFlexRadioButton(String locator, String column) throws Exception;

    public String getFlexRadioButton(String locator) throws Exception;

    public String getFlexProperty(String locator, String column) throws Exception;

    public String getFlexProperty(String locator) throws Exception;

    /**
     * getFlexParseInt returns String like its neighbours. Despite the name, nothing in the
     * signature makes the result a number.
     */
    public String getFlexParseInt(String locator, String column) throws Exception;

    public String getFlexParseInt(String locator) throws Exception;

    /**
     * getFlexNumeric returns String too. Numeric comparison needs an explicit conversion by the
     * caller.
     */
    public String getFlexNumeric(String locator, String column) throws Exception;

    public String getFlexNumeric(String locator) throws Exception;

    public String getFlexGlobalPosition(String locator, String column) throws Exception;

    public String getFlexGlobalPosition(String locator) throws Exception;

    /**
     * getFlexExists answers as a String, while isFlexElementPresent further down returns boolean
     * for a locator. Choose by the type the caller needs, since the two cannot stand in for each
     * other.
     */
    public String getFlexExists(String locator, String column) throws Exception;

    public String getFlexExists(String locator) throws Exception;

    public String getFlexErrorString(String locator, String column) throws Exception;

    public String getFlexErrorString(String locator) throws Exception;

    public String getFlexEnabled(String locator, String column) throws Exception;

    public String getFlexEnabled(String locator) throws Exception;

    public String getFlexDate(String locator, String column) throws Exception;

    public String getFlexDate(String locator) throws Exception;

    public String getFlexDataGridUIComponentLabel(String locator, String column) throws Exception;

    public String getFlexDataGridUIComponentLabel(String locator) throws Exception;

    /**
     * The row index for a field value is also a String. Parse it before using it as an index into
     * anything numeric.
     */
    public String getFlexDataGridRowIndexForFieldValue(String locator, String column) throws Exception;

    public String getFlexDataGridRowIndexForFieldValue(String locator) throws Exception;

    /**
     * The row count comes back as String, not Number as getXpathCount or getElementIndex do. A
     * loop over rows must parse it first, for example a result of "3" parsed to 3 gives rows 0 to
     * 2.
     */
    public String getFlexDataGridRowCount(String locator, String column) throws Exception;

    public String getFlexDataGridRowCount(String locator) throws Exception;

    public String getFlexDataGridFieldValueForGridRow(String locator, String column) throws Exception;

    public String getFlexDataGridFieldValueForGridRow(String locator) throws Exception;

    public String getFlexDataGridCellText(String locator, String column) throws Exception;

    public String getFlexDataGridCellText(String locator) throws Exception;

    public String getFlexDataGridCell(String locator, String column) throws Exception;

    public String getFlexDataGridCell(String locator) throws Exception;

    public String getFlexComponentInfo(String locator, String column) throws Exception;

    public String getFlexComponentInfo(String locator) throws Exception;

    public String getFlexComboContainsLabel(String locator, String column) throws Exception;

    public String getFlexComboContainsLabel(String locator) throws Exception;

    public String getFlexCheckBoxChecked(String locator, String column) throws Exception;

    public String getFlexCheckBoxChecked(String locator) throws Exception;

    public String getFlexAlertTextPresent(String locator, String column) throws Exception;

    public String getFlexAlertTextPresent(String locator) throws Exception;

    public String getFlexAlertText(String locator, String column) throws Exception;

    public String getFlexAlertText(String locator) throws Exception;

    public String getFlexAlertPresent(String locator, String column) throws Exception;

    public String getFlexAlertPresent(String locator) throws Exception;

    public String getFlexASProperty(String locator, String column) throws Exception;

    public String getFlexASProperty(String locator) throws Exception;

    /**
     * These two getters have no Flex prefix but take the same locator and column pair and throw
     * Exception like the Flex getters. They are separate abstract methods from
     * getFlexDataGridUIComponentLabel and getFlexDataGridCellText, so each needs its own
     * implementation.
     */
    public String getDataGridUIComponentLabel(String locator, String column) throws Exception;

    public String getDataGridUIComponentLabel(String locator) throws Exception;

    public String getDataGridCellText(String locator, String column) throws Exception;

    public String getDataGridCellText(String locator) throws Exception;

    /**
     * doRefreshIDToolTips and flexRefreshIDToolTips below are distinct methods with identical
     * parameters. Renaming or merging either one breaks every implementing class and every caller
     * of that name.
     */
    public void  doRefreshIDToolTips(String locator, String column) throws Exception;

    public void  doRefreshIDToolTips(String locator) throws Exception;

    /**
     * The wait methods return void. A timeout or a missing element can only reach the caller as a
     * thrown exception, never as a return value.
     */
    public void flexWaitForElementVisible(String locator, String column) throws Exception;

    public void flexWaitForElementVisible(String locator) throws Exception;

    /**
     * Like the visible-wait pair above, this reports failure only by throwing. There is no boolean
     * result to test.
     */
    public void flexWaitForElement(String locator, String column) throws Exception;

    public void flexWaitForElement(String locator) throws Exception;

    /**
     * On the action methods, the second parameter still carries the name column, as it does on the
     * getters. Callers pass their value in that slot whatever the command.
     */
    public void flexTypeAppend(String locator, String column) throws Exception;

    public void flexTypeAppend(String locator) throws Exception;

    /**
     * flexType and flexTypeAppend are separate pairs. Keep them apart when editing, since
     * implementations are free to treat existing text differently for each.
     */
    public void flexType(String locator, String column) throws Exception;

    public void flexType(String locator) throws Exception;

    public void flexStepper(String locator, String column) throws Exception;

    public void flexStepper(String locator) throws Exception;

    public void flexSetFocus(String locator, String column) throws Exception;

    public void flexSetFocus(String locator) throws Exception;

    /**
     * flexSetDataGridCell is a void action. Its read counterparts are getFlexDataGridCell and
     * getFlexDataGridCellText above, which return String.
     */
    public void flexSetDataGridCell(String locator, String column) throws Exception;

    public void flexSetDataGridCell(String locator) throws Exception;

    /**
     * flexSelectMatchingOnField likewise pairs with flexAddSelectMatchingOnField below. Each name
     * exists in both one- and two-argument forms.
     */
    public void flexSelectMatchingOnField(String locator, String column) throws Exception;

    public void flexSelectMatchingOnField(String locator) throws Exception;

    /**
     * flexSelectIndex has an "add" counterpart, flexAddSelectIndex, further down. Both keep the
     * locator and column pair.
     */
    public void flexSelectIndex(String locator, String column) throws Exception;

    public void flexSelectIndex(String locator) throws Exception;

    public void flexSelectComboByLabel(String locator, String column) throws Exception;

    public void flexSelectComboByLabel(String locator) throws Exception;

    public void flexSelect(String locator, String column) throws Exception;

    public void flexSelect(String locator) throws Exception;

    /**
     * The second refresh pair. It matches doRefreshIDToolTips in parameters and exceptions, but is
     * a separate member of the interface.
     */
    public void  flexRefreshIDToolTips(String locator, String column) throws Exception;

    public void  flexRefreshIDToolTips(String locator) throws Exception;

    public void flexRadioButton(String locator, String column) throws Exception;

    public void flexRadioButton(String locator) throws Exception;

    public void flexProperty(String locator, String column) throws Exception;

    public void flexProperty(String locator) throws Exception;

    /**
     * The Flex mouse methods take the same locator and column pair as the rest. Unlike mouseDownAt
     * or mouseUpAt above, there is no separate coordString parameter.
     */
    public void flexMouseUp(String locator, String column) throws Exception;

    public void flexMouseUp(String locator) throws Exception;

    public void flexMouseRollOver(String locator, String column) throws Exception;

    public void flexMouseRollOver(String locator) throws Exception;

    public void flexMouseRollOut(String locator, String column) throws Exception;

    public void flexMouseRollOut(String locator) throws Exception;

    public void flexMouseOver(String locator, String column) throws Exception;

    public void flexMouseOver(String locator) throws Exception;

    public void flexMouseMove(String locator, String column) throws Exception;

    public void flexMouseMove(String locator) throws Exception;

    /**
     * flexMouseDown and flexMouseUp are independent declarations. This interface does not enforce
     * calling them in pairs.
     */
    public void flexMouseDown(String locator, String column) throws Exception;

    public void flexMouseDown(String locator) throws Exception;

    /**
     * flexDragTo keeps the two-form pattern. flexDragAndDrop below has only one form.
     */
    public void flexDragTo(String locator, String column) throws Exception;

    public void flexDragTo(String locator) throws Exception;

    public void flexDoubleClick(String locator, String column) throws Exception;

    public void flexDoubleClick(String locator) throws Exception;

    public void flexDate(String locator, String column) throws Exception;

    public void flexDate(String locator) throws Exception;

    public void flexClickMenuBarUIComponent(String locator, String column) throws Exception;

    public void flexClickMenuBarUIComponent(String locator) throws Exception;

    public void flexClickDataGridUIComponent(String locator, String column) throws Exception;

    public void flexClickDataGridUIComponent(String locator) throws Exception;

    public void flexClickDataGridItem(String locator, String column) throws Exception;

    public void flexClickDataGridItem(String locator) throws Exception;

    /**
     * flexClick and flexDoubleClick throw Exception, whereas click and doubleClick above declare
     * none. Code that wraps both kinds must handle the checked exception on the Flex side only.
     */
    public void flexClick(String locator, String column) throws Exception;

    public void flexClick(String locator) throws Exception;

    public void flexCheckBox(String locator, String column) throws Exception;

    public void flexCheckBox(String locator) throws Exception;

    /**
     * flexAlertResponse is a void action. The alert getters above (getFlexAlertPresent,
     * getFlexAlertText, getFlexAlertTextPresent) return String.
     */
    public void flexAlertResponse(String locator, String column) throws Exception;

    public void flexAlertResponse(String locator) throws Exception;
    
    /**
     * Like the other Flex actions, flexAddSelectMatchingOnField is declared in both forms. The
     * one-argument form follows.
     */
    public void flexAddSelectMatchingOnField(String locator, String column) throws Exception;

    public void flexAddSelectMatchingOnField(String locator) throws Exception;

    /**
     * flexAddSelectIndex completes the add-selection pairs. Its one-argument form follows.
     */
    public void flexAddSelectIndex(String locator, String column) throws Exception;

    public void flexAddSelectIndex(String locator) throws Exception;
    
    /**
     * flexDragAndDrop breaks the pattern above: it has no one-argument overload, and its second
     * parameter is named params rather than column.
     */
    public void flexDragAndDrop(String locator, String params) throws Exception;

    /**
     * isFlexUpdateReady is the only Flex method with no parameters. It returns boolean like
     * isPageUpdateReady above, but unlike that method it declares throws Exception.
     */
    public boolean isFlexUpdateReady() throws Exception;

    /**
     * isFlexElementPresent takes only a locator and returns boolean. It has no column overload.
     */
    public boolean isFlexElementPresent(String locator)throws Exception;

    /**
     * isFlexTextProperty takes a property name rather than a locator, unlike every other Flex
     * method in this block.
     */
    public boolean isFlexTextProperty(String propertyName) throws Exception;

    /**
     * flexCaptureElementScreenshot has the same parameters as captureElementScreenshot above. It
     * differs in declaring throws Exception and in carrying no command annotation.
     */
    public void flexCaptureElementScreenshot (String locator, String filename) throws Exception;
        
    /**
     * flexScroll mirrors scroll(locator, timeout). The timeout is passed as a String here, as
     * everywhere else in this interface.
     */
    public void flexScroll(String locator, String timeout) throws Exception; 
    
    /**
     * flexVerifyElementPresent returns void, so any outcome other than a normal return must come
     * as an exception. It takes params rather than column, and it has no one-argument form.
     */
    public void flexVerifyElementPresent(String locator, String params) throws Exception;
    
    /**
     * flexRobotDragAndDrop has the name shape of robotDragAndDrop above. It has no one-argument
     * overload and takes params as its second argument.
     */
    public void flexRobotDragAndDrop(String locator, String params) throws Exception;
    
    /**
     * flexRobotClick also takes params, not a coordString, and has no one-argument form. It is the
     * last Flex method before the annotated commands resume.
     */
    public void flexRobotClick(String locator, String params) throws Exception;
    
     ////CSPAT CONTROLLER EXTENSION COMMANDS
   /** Initializes CSPAT measuring.
     * 
     */
    @SeleniumExtensionCmd
    public void initCSPAT();

    /**Start recording CSPAT metrics.
     * 
     */
    @SeleniumExtensionCmd
    public void startCSPAT();

    /** Stop recording CSPAT metrics
     * 
     */
    @SeleniumExtensionCmd
    public void stopCSPAT() ;

    /** Set action name, which will be included in CSPAT measure.
     * 
     * @param name action name
     */
    @SeleniumExtensionCmd
    public void setCSPATActionName( String name  );

    /** Get the current CSPAT metric.
     * @return CSPAT metric of current action.
     */
    @SeleniumExtensionCmd
    public String getCSPATString();

    /** Save CSPAT data into a file.
     * 
     * @param fileName - path + file name of file to save data in.
     *
     */
    @SeleniumExtensionCmd
    public void saveCSPATString( String fileName );

    /** Clear all CSPAT data.
     * 
     */
    @SeleniumExtensionCmd
    public void clearCSPATData();

    ///CONTROLFLOW
    /**
     * Adds a label marker to the script. Target for gotolabel()
     * 
     * @param name label text
     */
    @SeleniumExtensionCmd
    public void label( String name );

    /**
     * Continues script execution at the given label.
     * 
     * @param name label text
     */
    @SeleniumExtensionCmd
    public void gotolabel( String name);

    /**
     * Continues script execution at the given label.
     *
     * @param name label text
     */
    public void goto2(String name);

    /**
     * Continues script execution at the given label, if the condition is fulfilled.
     *
     * @param condition Javascript expression to be fulfilled
     * @param name label text
     */
    @SeleniumExtensionCmd
    public void gotoIf( String condition, String name);

    /**
     * Repeats the following commands as long as the condition is fulfilled. Use endWhile() to end the loop.
     *
     * @param condition Javascript expression to be fulfilled
     */
    public void while2(String condition);

    /**
     * Ends the loop started by while2().
     *
     */
    @SeleniumExtensionCmd
    public void endWhile();

    /**
     * Preprocesses a command parameter before it is used.
     *
     * @param param the raw parameter
     * @return the processed parameter
     */
    public String preprocessParameter(String param);

    /**
     * Prints the message to the console log.
     *
     * @param message string to print
     */
    @SeleniumExtensionCmd
    public void echo(String message); 

    /** Launches the given local file.
     * 
     * @param localFilename the file to launch
     * @param commandLine the command line
     */
    @SeleniumExtensionCmd
    public void launchLocalFile(String localFilename, String commandLine); 
    
    /** Saves String to file
     * 
     * @param localFilename the file to save to
     * @param outputString contents to save
     */
    @SeleniumExtensionCmd
    public void saveStringToFile(String localFilename, String outputString);

    /** Turn on buffering of console log messages.
     * 
     */
    @SeleniumExtensionCmd
    public void keepConsoleLog();

    /** Return a String containing all console log messages
     * 
     * @return get Console Log
     */
    @SeleniumExtensionCmd
    public String getConsoleLog();

    /**
     * Appends to the console log.
     */
    @SeleniumExtensionCmd
    public void appendConsoleLog();
    
    /**
     * Runs the named command with the given arguments.
     *
     * @param commandName the command name
     * @param args the command arguments
     * @return the command result
     */
    @SeleniumExtensionCmd
    public String doCommand( String commandName, String[] args ) ;  

    /**
     * Adds a string to be compared under the given id.
     *
     * @param id the id of the string
     * @param text the string to compare
     */
    @SeleniumExtensionCmd
    public void addStringForComparison(String id, String text);
}
