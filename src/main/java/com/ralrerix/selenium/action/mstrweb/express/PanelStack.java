package com.ralrerix.selenium.action.mstrweb.express;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.ParameterUtils;

/**
 * Actions on express-mode panel stacks and filter panels. Each target can be located by exact
 * title text, by the nm attribute, or by an id substring. Most locators then reach the enclosing
 * mstrmojo-portlet-container and act on a control inside it.
 */
public class PanelStack extends MSTRWeb
{
    public PanelStack(WebTest webTest)
    {
        super(webTest);
    }
    
    /**
     * "next" maps to tbNext and "previous" maps to tbPrev. Any other input, including null or
     * different letter case, yields null, and the switch actions then log an error without
     * clicking.
     */
    private String input2Direction(String input)
    {
        String ret = null;
                
        if("next".equals(input))
        {
            ret = "tbNext";
        }
        else if("previous".equals(input))
        {
            ret = "tbPrev";
        }
                
        return ret;
    }
    
    public void waitForLoadingFinished()
    {
        // This pause comes first so the wait box has time to appear. Without it, a wait box still
        // hidden from before the click would satisfy the wait at once.
        this.pause(1000);
        // This waits up to 20000 ms for the wait box to be hidden again.
        this.waitForElementPresent("//div[contains(@class, 'mstrWaitBox') and contains(@style, 'display: none')]", 20000);
    }
    
    /**
     * Action: switch to next or previous panel for the panel stack selecting by title name.
     * 
     * @param panelTitle   The selected panel title name.
     * @param prevOrNext    Direction for switch, 'previous' or 'next'.
     * 
     */
    @Action
    public void expressPanelStackSwitchPanelByTitle(String panelTitle, String prevOrNext)
    {
        String _direction = this.input2Direction(prevOrNext);
        if(panelTitle != null && _direction != null)
        {
            // ${direction} is matched inside one class substring, so the button's class must
            // contain 'mstrmojo-Button mstrmojo-oivmSprite tbNext' (or tbPrev) in exactly that
            // order. The title must equal the div's full text.
            this.selenium.click(ParameterUtils.parseParameter("//div[text()='${title}']/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite ${direction}')]", 
                    panelTitle, _direction));
            
            this.waitForLoadingFinished();  
            this.logger.output_info("1. Click arrow done");
        }
        else
        {
            this.logger.output_err("Invalid parameter! Action switch panel fails.");
        }
            
    }
    
    
    /**
     * Action: switch to next or previous panel for the panel stack selecting by name.
     * 
     * @param name    The selected panel stack name.
     * @param prevOrNext    Direction for switch, 'previous' or 'next'.
     * 
     */
    @Action
    public void expressPanelStackSwitchPanelByName(String name, String prevOrNext)
    {
        String _direction = this.input2Direction(prevOrNext);
        if(name != null && _direction != null)
        {
            // Here the container must be a direct child of the div carrying nm, while the title
            // and key variants search up through ancestors.
            this.selenium.click(ParameterUtils.parseParameter("//div[@nm='${name}']/div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite ${direction}')]", 
                    name, _direction));
            
            this.waitForLoadingFinished();  
            this.logger.output_info("1. Click arrow done");
        }
        else
        {
            this.logger.output_err("Invalid parameter! Action switch panel fails.");
        }
            
    }
        
    
    /**
     * Action: switch to next or previous panel for the panel stack selecting by key.
     * 
     * @param nodeKey    The selected panel stack key.
     * @param prevOrNext    Direction for switch, 'previous' or 'next'.
     * 
     */
    @Action
    public void expressPanelStackSwitchPanelByKey(String nodeKey, String prevOrNext)
    {
        String _direction = this.input2Direction(prevOrNext);
        if(nodeKey != null && _direction != null)
        {
            // contains(@id, ...) matches any id with the key as a substring, so a short key can
            // match more than one panel stack.
            this.selenium.click(ParameterUtils.parseParameter("//div[contains(@id, '${nodeKey}')]/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite ${direction}')]", 
                    nodeKey, _direction));
            
            this.waitForLoadingFinished();  
            this.logger.output_info("1. Click arrow done");
        }
        else
        {
            this.logger.output_err("Invalid parameter! Action switch panel fails.");
        }
    }
    
    
    /**
     * Action: scroll the panel.
     * 
     * @param panelTitle    The selected panel title name.
     * @param scrollX    Scrool value, scroll direction and value in horizontal direction.
     * @param scrollY   Scrool value, scroll direction and value in vertical direction.
     * 
     */
    @Action
    public void expressPanelStackScrollPanelByTitle(String panelTitle, String scrollX, String scrollY)
    {
        if(panelTitle != null)
        {            
            // The title is inserted verbatim into a quoted XPath literal, so it must not contain a
            // single quote. A null scrollX or scrollY is concatenated as the text "null".
            this.selenium.scroll("//div[text()='${title}']/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-DocPanelStack')]".replace("${title}", panelTitle),
                    scrollX + ", " + scrollY);
          
            // This is a fixed one-second pause; scrolling does not wait for the loading box.
            this.pause(1000);
            this.logger.output_info("1. Scroll panel done");
        }
        else
        {
            this.logger.output_err("Panel title is null! Action scroll panel fails.");
        }
    }
    
    /**
     * Action: scroll the panel.
     * 
     * @param name    The selected panel stack name.
     * @param scrollX    Scrool value, scroll direction and value in horizontal direction.
     * @param scrollY   Scrool value, scroll direction and value in vertical direction.
     * 
     */
    @Action
    public void expressPanelStackScrollPanelByName(String name, String scrollX, String scrollY)
    {
        if(name != null)
        {            
            // The container must be a direct child of the nm div, as in the name-based switch.
            this.selenium.scroll("//div[@nm='${name}']/div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-DocPanelStack')]".replace("${name}", name),
                    scrollX + ", " + scrollY);
          
            this.pause(1000);
            this.logger.output_info("1. Scroll panel done");
        }
        else
        {
            this.logger.output_err("Panelstack name is null! Action scroll panel fails.");
        }
    }
    
    
    /**
     * Action: scroll the panel.
     * 
     * @param nodeKey    The selected panel stack key.
     * @param scrollX    Scrool value, scroll direction and value in horizontal direction.
     * @param scrollY   Scrool value, scroll direction and value in vertical direction.
     * 
     */
    @Action
    public void expressPanelStackScrollPanelByKey(String nodeKey, String scrollX, String scrollY)
    {
        if(nodeKey != null)
        {            
            this.selenium.scroll("//div[contains(@id, '${nodeKey}')]/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-DocPanelStack')]".replace("${nodeKey}", nodeKey),
                    scrollX + ", " + scrollY);
          
            this.pause(1000);
            this.logger.output_info("1. Scroll panel done");
        }
        else
        {
            this.logger.output_err("Panelstack name is null! Action scroll panel fails.");
        }
    }
    
    
    /**
     * Action: select an option to filter panel.
     * 
     * @param panelTitle
     * @param option
     */
    @Action
    public void expressFilterPanelSelectMenuOptionByTitle(String panelTitle, String option)
    {
        if(panelTitle != null && option != null)
        {
             // The menu button is found inside the panel, but the option clicked next is searched
             // across the whole page.
             String locator = "//div[text()='${title}']/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite tbDown')]"; 
             this.selenium.click(locator.replace("${title}", panelTitle));        
             // This gives the menu time to render before its option is looked up.
             this.pause(1000);        
             this.logger.output_info("1. Click filter panel menu button done.");
             
             // This matches any div on the page whose full text equals the option, not only
             // entries of this menu.
             this.selenium.click("//div[text()='${selection}']".replace("${selection}", option));  
             this.waitForLoadingFinished(); 
             this.logger.output_info("2. Make selection '" + option + "' done.");

        }
        else
        {
            this.logger.output_err("Input parmeter is null! Action select menu option fails.");
        }
    }
    
    /**
     * Action: select an option to filter panel.
     * 
     * @param name
     * @param option
     */
    @Action
    public void expressFilterPanelSelectMenuOptionByName(String name, String option)
    {
        if(name != null && option != null)
        {
             String locator = "//div[@nm='${name}']/div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite tbDown')]"; 
             this.selenium.click(locator.replace("${name}", name));        
             this.pause(1000);        
             this.logger.output_info("1. Click filter panel menu button done.");
             
             this.selenium.click("//div[text()='${selection}']".replace("${selection}", option));  
             this.waitForLoadingFinished(); 
             this.logger.output_info("2. Make selection '" + option + "' done.");

        }
        else
        {
            this.logger.output_err("Input parmeter is null! Action select menu option fails.");
        }
    }
    
    /**
     * Action: select an option to filter panel.
     * 
     * @param nodeKey
     * @param option
     */
    @Action
    public void expressFilterPanelSelectMenuOptionByKey(String nodeKey, String option)
    {
        if(nodeKey != null && option != null)
        {
             String locator = "//div[contains(@id, '${nodeKey}')]/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]/descendant::div[contains(@class, 'mstrmojo-Button mstrmojo-oivmSprite tbDown')]"; 
             this.selenium.click(locator.replace("${nodeKey}", nodeKey));        
             this.pause(1000);        
             this.logger.output_info("1. Click filter panel menu button done.");
             
             this.selenium.click("//div[text()='${selection}']".replace("${selection}", option));  
             this.waitForLoadingFinished(); 
             this.logger.output_info("2. Make selection '" + option + "' done.");

        }
        else
        {
            this.logger.output_err("Input parmeter is null! Action select menu option fails.");
        }
    }
    
    
    /**
     * Action: collapse filter panel selector by selector name.
     * 
     * @param selectorName
     */
    @Action
    public void expressFilterPanelCollapseSelectorByName(String selectorName)
    {
        if(selectorName != null)
        {
            // The same button is clicked whatever the selector's current state, so the result
            // depends on that state, as the log text says.
            String locator = "//div[@nm='${selectorname}']/descendant::div[contains(@class, 'mstrmojo-Button co')]";
            this.selenium.click(locator.replace("${selectorname}", selectorName));
            this.pause(1000);
            this.logger.output_info("1. Collapse/expand selector done.");
        }
        else
        {
            this.logger.output_err("Input parmeter is null! Action collapse/expand selector fails.");
        }
    }
    
    /**
     * Action: collapse filter panel selector by selector key.
     * 
     * @param selectorKey
     */
    @Action
    public void expressFilterPanelCollapseSelectorByKey(String selectorKey)
    {
        if(selectorKey != null)
        {
            // The key is matched as a substring of the id attribute, the same way as the other
            // key-based actions.
            String locator = "//div[contains(@id, '${selectorkey}')]/descendant::div[contains(@class, 'mstrmojo-Button co')]";
            this.selenium.click(locator.replace("${selectorkey}", selectorKey));
            this.pause(1000);
            this.logger.output_info("1. Collapse/expand selector done.");
        }
        else
        {
            this.logger.output_err("Input parmeter is null! Action collapse/expand selector fails.");
        }
    }
    
    
    /**
     * Action: take screen shot of panel stack in the page. 
     * 
     * @param nodeKey    The key of panel stack
     * @param picName   The name of picture.
     */
    @Action
    public void expressTakeScreenshotOfPanelStackByKey(String nodeKey,String picName)
    {
        // This uses a 60000 ms limit and no preceding pause. It expects the wait box to be in the
        // DOM and hidden, and does not null-check nodeKey.
        this.waitForElementPresent("//div[contains(@class, 'mstrWaitBox') and contains(@style, 'display: none')]", 60000);
        String panelstackKey = ParameterUtils.parseParameter("//div[contains(@id, '${nodeKey}')]/ancestor::div[contains(@class, 'mstrmojo-portlet-container')]",
                nodeKey);
        // Only the portlet container is captured. The log assumes picName is saved with a .png
        // suffix.
        this.selenium.captureElementScreenshot(panelstackKey, picName);
        this.logger.output_info("1. Take screenshot of panel stack done. " +  picName + ".png is saved.");
    }
    
    
}
