/*
 * Drives the same kind of desktop application through UI Automation over a jni4net bridge. The
 * constructor loads a .NET assembly from a fixed path and builds a Utility bound to a window
 * title. Every other method uses that Utility to find menu items, edit fields and buttons by their
 * labels, then click or type into them. The dialog methods clear the File name field through
 * Utility and then paste the path with a SikuliX Screen, so the field must still have keyboard
 * focus when the paste happens. Several methods only open a menu command and leave the dialog that
 * follows to the caller.
 */
package com.ralrerix.selenium.action.mstrweb.onetier;

import java.io.File;
import java.io.IOException;

import onetieruia.core.Utility;

import org.sikuli.script.Screen;

public class UIAHelper {

    /**
     * Set once in the constructor and used by every method; it is the helper's only state.
     */
    Utility utility = null;

 public UIAHelper()
 {
     String str;
     try {
         // The bridge has to be set up and the assembly registered before Utility, which comes
         // from onetieruia.core, can be created.
         net.sf.jni4net.Bridge.init();

         str= "Z:\\qa\\EngineCode\\WebAutomation\\java\\lib\\UIA.j4n.dll";

         net.sf.jni4net.Bridge.LoadAndRegisterAssemblyFrom( new File(str) );

         this.utility = new Utility("RalreRix Desktop");

     } catch (IOException e) {
         // If loading fails, construction fails too, so no helper exists without a utility.
         throw new IllegalStateException("Could not load UIA helper assembly", e);
     }

 }
 /**
  * The path is typed straight into the File name field here, unlike the save and export methods,
  * which paste it; openMSTR runs the same steps.
  */
 public void loadMSTRFile(String path)
 {
     // Each lookup passes the element's label, a control type, "Subtree" and 2000, and starts from
     // utility.getWindow().
     system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
     utility.click( file );
     system.Object open = this.utility.WaitForElement(this.utility.getWindow(), "Open...", "MenuItem", "Subtree", 2000);
     utility.click(open);
     system.Object file_name = this.utility.WaitForElement(this.utility.getWindow(), "File name:", "Edit", "Subtree", 2000);
     utility.type(file_name, path);
     system.Object sys_open = this.utility.WaitForElement(this.utility.getWindow(), "Open", "Button", "Subtree", 2000);
     utility.click(sys_open);
 }

 public void save(String path)
 {
     system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
     utility.click( file );
     system.Object save = this.utility.WaitForElement(this.utility.getWindow(), "Save", "MenuItem", "Subtree", 2000);
     utility.click(save);
     system.Object file_name = this.utility.WaitForElement(this.utility.getWindow(), "File name:", "Edit", "Subtree", 2000);
     if(null==file_name)
        return; // no "File name:" field appeared, nothing to fill in

     // Utility types an empty string into the field, and then Screen.paste puts the path on the
     // clipboard and pastes it into whatever control has focus.
     utility.type(file_name, "");

     Screen s = new Screen();
     s.paste(path);

     system.Object sys_save = this.utility.WaitForElement(this.utility.getWindow(), "Save", "Button", "Subtree", 2000);
     utility.click(sys_save);

 }

 /**
  * Same flow as save, started from Save As..., but without the null check on the field lookup.
  */
 public void saveAs(String path)
 {
     system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
     utility.click( file );
     system.Object save_as = this.utility.WaitForElement(this.utility.getWindow(), "Save As...", "MenuItem", "Subtree", 2000);
     utility.click(save_as);
     system.Object file_name = this.utility.WaitForElement(this.utility.getWindow(), "File name:", "Edit", "Subtree", 2000);
     utility.type(file_name, "");

     Screen s = new Screen();
     s.paste(path);

     system.Object sys_save = this.utility.WaitForElement(this.utility.getWindow(), "Save", "Button", "Subtree", 2000);
     utility.click(sys_save);
 }

 /**
  * The search starts at GetRoot() with "Children" and matches windowName loosely, so it looks at
  * top-level windows rather than inside the application window. The result is discarded, so
  * callers only get the wait.
  */
 public void waitWindow(String windowName,int defaultTimeOut)
 {
     this.utility.WaitForElementFuzzy(this.utility.GetRoot(), windowName, "Window", "Children",
             defaultTimeOut);
 }

   public void openMSTR(String path)
   {
       system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
       utility.click( file );
       system.Object openI = this.utility.WaitForElement(this.utility.getWindow(), "Open...", "MenuItem", "Subtree", 2000);
       utility.click(openI);
       system.Object file_name = this.utility.WaitForElement(this.utility.getWindow(), "File name:", "Edit", "Subtree", 2000);
       utility.type(file_name, path);

       system.Object open = this.utility.WaitForElement(this.utility.getWindow(), "Open", "Button", "Subtree", 2000);
       utility.click(open);

   }

   /**
    * Only opens the Import Data... command. importLocalFile starts from a File name field, so it
    * can fill in a file dialog opened this way.
    */
   public void importData()
   {
       system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
       utility.click( file );
       system.Object importData = this.utility.WaitForElement(this.utility.getWindow(), "Import Data...", "MenuItem", "Subtree", 2000);
       utility.click(importData);
   }

   /**
    * Like importData and upload, this only clicks the menu item and returns.
    */
   public void download()
   {
       system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
       utility.click( file );
       system.Object download = this.utility.WaitForElement(this.utility.getWindow(), "Download from Server...", "MenuItem", "Subtree", 2000);
       utility.click(download);
   }

   public void upload()
   {
       system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
       utility.click( file );
       system.Object upload= this.utility.WaitForElement(this.utility.getWindow(), "Upload to Server...", "MenuItem", "Subtree", 2000);
       utility.click(upload);
   }

   /**
    * Opens the View menu and, through SikuliX, types a key letter plus newline. Each letter is the
    * first letter of one of the five recognised names, for example "e" for Editor Panel.
    */
   public void viewPanel(String panelName)
   {
       system.Object view = this.utility.WaitForElement(this.utility.getWindow(),"View","MenuItem",  "Subtree" , 2000);
       utility.click( view );

       Screen s = new Screen();
       switch (panelName){
           case "Dataset Panel":
               s.type("d"+"\n");
               break;
           case "Editor Panel":
               s.type("e"+"\n");
               break;
           case "Properties Panel":
               s.type("p"+"\n");
               break;
           case "Filter Panel":
               s.type("f"+"\n");
               break;
           case "Visualization Gallery":
               s.type("v"+"\n");
               break;
           default:
               // For any other name the Escape character is typed, which leaves the open menu
               // without picking an item.
               s.type("\u001B");
               break;
       }

   }

   /**
    * File > Export > Image, followed by the same clear-and-paste dialog flow and the Save button.
    */
   public void exportImage(String path)
   {
       system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
       utility.click( file );
       system.Object export= this.utility.WaitForElement(this.utility.getWindow(), "Export", "MenuItem", "Subtree", 2000);
       utility.click(export);
       system.Object image= this.utility.WaitForElement(this.utility.getWindow(), "Image", "MenuItem", "Subtree", 2000);
       utility.click(image);

       system.Object file_name = this.utility.WaitForElement(this.utility.getWindow(), "File name:", "Edit", "Subtree", 2000);
       utility.type(file_name, "");

       Screen s = new Screen();
       s.paste(path);

       system.Object sys_save = this.utility.WaitForElement(this.utility.getWindow(), "Save", "Button", "Subtree", 2000);
       utility.click(sys_save);


   }

   public void exportPDF(String path)
   {
       system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
       utility.click( file );
       system.Object export= this.utility.WaitForElement(this.utility.getWindow(), "Export", "MenuItem", "Subtree", 2000);
       utility.click(export);
       // The variable named image holds the PDF menu item here.
       system.Object image= this.utility.WaitForElement(this.utility.getWindow(), "PDF", "MenuItem", "Subtree", 2000);
       utility.click(image);

       system.Object file_name = this.utility.WaitForElement(this.utility.getWindow(), "File name:", "Edit", "Subtree", 2000);
       utility.type(file_name, "");

       Screen s = new Screen();
       s.paste(path);

       system.Object sys_save = this.utility.WaitForElement(this.utility.getWindow(), "Save", "Button", "Subtree", 2000);
       utility.click(sys_save);
   }

   public void preference()
   {
       system.Object file = this.utility.WaitForElement(this.utility.getWindow(),"File","MenuItem",  "Subtree" , 2000);
       utility.click( file );
       system.Object preference= this.utility.WaitForElement(this.utility.getWindow(), "Preferences...", "MenuItem", "Subtree", 2000);
       utility.click(preference);
   }
   
     public void importLocalFile(String path)
     {

         // Waits 10000 for the field instead of the 2000 used in every other lookup, then pastes
         // path and clicks Open.
         system.Object file_name = this.utility.WaitForElement(this.utility.getWindow(), "File name:", "Edit", "Subtree", 10000);
         utility.type(file_name, "");

         Screen s = new Screen();
         s.paste(path);

         system.Object sys_save = this.utility.WaitForElement(this.utility.getWindow(), "Open", "Button", "Subtree", 2000);
         utility.click(sys_save);
     }
}
