/*
 * Drives a desktop application only by matching on-screen images with SikuliX. Each method builds
 * a Screen, waits for a fixed sequence of reference images (menu items, dialog parts, file icons)
 * and clicks or types at each match in turn. The constructors set global SikuliX state, namely the
 * image search path and the find-failure policy, which the waits below depend on. Two methods
 * first copy files into the user's Documents folder so the open dialog lists them where the stored
 * pictures expect.
 */
package com.ralrerix.selenium.action.mstrweb.onetier;

import com.ralrerix.selenium.utils.FileUtils;

import java.io.File;

import org.sikuli.basics.Debug;
import org.sikuli.basics.Settings;
import org.sikuli.script.FindFailed;
import org.sikuli.script.FindFailedResponse;
import org.sikuli.script.ImagePath;
import org.sikuli.script.KeyModifier;
import org.sikuli.script.Match;
import org.sikuli.script.Screen;

public class SikuliHelper
{
    public SikuliHelper(String imgPath)
    {

        // Relative names used below, such as "toolbar/tb_file.png", are looked up on this path;
        // ImagePath is static, so every helper created adds to one shared global list.
        ImagePath.add("images");

        ImagePath.add(imgPath);

        // With SKIP, a wait whose image never shows up returns null instead of throwing
        // FindFailed, and waitMultipleImages relies on that null to move to the next image.
        FindFailed.defaultFindFailedResponse = FindFailedResponse.SKIP;
        Settings.ActionLogs = false;
        Settings.InfoLogs = true;
        Settings.DebugLogs = true;
        Settings.LogTime = true;
        Debug.on(2);
    }

    public SikuliHelper()
    {
        ImagePath.add("images");

        FindFailed.defaultFindFailedResponse = FindFailedResponse.SKIP;

        Settings.ActionLogs = false;
        Settings.InfoLogs = true;
        Settings.DebugLogs = true;
        Settings.LogTime = true;
        Debug.on(2);
    }

    /**
     * The file is always copied as 0000.mstr, because the dialog step further down looks for the
     * fixed picture "files/0000.mstr.png", whatever the source file was called.
     */
    public void loadMSTRFile(File f) throws java.io.IOException, FindFailed {
        String str = System.getProperty("user.home");

        File f1 = new File(str + "/Documents/0000.mstr");
        FileUtils.nioTransferCopy(f, f1);

        Screen s = new Screen();

        // Only these first two waits get 10 seconds. A click() with no target acts on the match
        // the preceding wait found, so each wait and click pair has to stay together and in this
        // order.
        s.wait("toolbar/tb_onetierappext.png", 10);
        s.wait("toolbar/tb_file.png", 10);
        s.click();
        s.wait("toolbar/tb_open.png");
        s.click();
        s.wait("sys_document.png");
        s.click();
        s.wait("sys_document_gray.png");
        s.click();
        s.wait("files/0000.mstr.png");
        s.click();
        s.wait("sys_open.png");
        s.click();
    }

    /**
     * The name f is typed once the dialog in save_as_mstr_file.png appears, and the Go and Save
     * buttons are then pressed in turn; saveAs repeats this through the Save As item.
     */
    public void save(String f) throws FindFailed {
        Screen s = new Screen();

        s.wait("toolbar/tb_onetierappext.png", 10);
        s.wait("toolbar/tb_file.png", 10);
        s.click();
        s.wait("toolbar/tb_save.png");
        s.click();

        s.wait("save_as_mstr_file.png");
        s.type(f);
        s.wait("sys_go.png");
        s.click();
        s.wait("sys_save.png");
        s.click();
    }
    public void saveAs(String f) throws FindFailed {
        Screen s = new Screen();

        s.wait("toolbar/tb_onetierappext.png", 10);
        s.wait("toolbar/tb_file.png", 10);
        s.click();
        s.wait("toolbar/tb_saveas.png");
        s.click();

        s.wait("save_as_mstr_file.png");
        s.type(f);
        s.wait("sys_go.png");
        s.click();
        s.wait("sys_save.png");
        s.click();
    }

    /**
     * panelName must equal one of the five case labels exactly. For any other name no wait runs in
     * the switch, so the final click() lands on the last match again, which is the View item.
     */
    public void viewPanel(String panelName) throws FindFailed {

        Screen screen = new Screen();

        screen.wait("toolbar/tb_onetierappext.png", 10);
        screen.wait("toolbar/tb_view.png", 10);
        screen.click();

        switch (panelName) {
            case "Dataset Panel": {
                screen.wait("toolbar/tb_dataset.png");
                break;
            }
            case "Editor Panel": {

                screen.wait("toolbar/tb_editor.png");
                break;
            }
            case "Properties Panel": {

                screen.wait("toolbar/tb_properties.png");
                break;
            }
            case "Filter Panel": {

                screen.wait("toolbar/tb_filter.png");
                break;
            }
            case "Visualization Gallery": {

                screen.wait("toolbar/tb_visualization.png");
                break;
            }

        }

        screen.click();
    }

    public void exportImage(String f) throws FindFailed {
        Screen screen = new Screen();

        screen.wait("toolbar/tb_onetierappext.png", 10);
        screen.wait("toolbar/tb_file.png", 10);
        screen.click();

        screen.wait("toolbar/tb_export.png");
        screen.click();

        screen.wait("toolbar/tb_image.png");
        screen.click();

        // The path is typed only after capture_image.png is on screen; exportPDF waits for
        // exporting.png instead.
        screen.wait("capture_image.png");
        screen.type(f);
        screen.wait("sys_go.png");
        screen.click();
        screen.wait("sys_save.png");
        screen.click();
    }

    public void exportPDF(String f) throws FindFailed {
        Screen screen = new Screen();

        screen.wait("toolbar/tb_onetierappext.png", 10);
        screen.wait("toolbar/tb_file.png", 10);
        screen.click();

        screen.wait("toolbar/tb_export.png");
        screen.click();

        screen.wait("toolbar/tb_pdf.png");
        screen.click();

        screen.wait("exporting.png");
        screen.type(f);
        screen.wait("sys_go.png");
        screen.click();
        screen.wait("sys_save.png");
        screen.click();
    }

    /**
     * Each file is copied into ~/Documents under its own name. A reference image named after each
     * file must exist, so "/tmp/sales.csv" needs "sales.csv.png" on the image path.
     */
    public void addDataFromDisk(String[] files) throws java.io.IOException,FindFailed {

        for (String s1: files ) {
            File f = new File(s1);
            String name = f.getName();
            String str = System.getProperty("user.home");

            File f1 = new File(str + "/Documents/"+name);
            FileUtils.nioTransferCopy(f, f1);
        }

        Screen screen = new Screen();

        screen.wait("toolbar/add_data.png");
        screen.click();
        screen.wait("datatype/disk2.png");
        screen.click();
        screen.wait("upload.png");
        screen.click();
        screen.wait("sys_document.png");
        screen.click();
        screen.wait("sys_document_gray.png");
        screen.click();

        for (String s1: files ) {
            File f = new File(s1);
            String name = f.getName();
            screen.wait(name+".png");
            // Clicking the last match with the Cmd modifier adds the file to the selection instead
            // of replacing it, so all files are chosen before Open.
            screen.click(screen.getLastMatch(),KeyModifier.CMD);
        }

        screen.wait("sys_open.png");
        screen.click();
    }

    /**
     * Returns the first image found, or null once the budget runs out. Each pass counts its worst
     * case, 2 × images.length seconds, before it runs. With 3 images and a timeOut of 10, pass one
     * raises time to 6 and pass two to 12, so two passes run at most. A timeOut of 0 or less
     * returns null without looking.
     */
    public static Match waitMultipleImages(String[] images, int timeOut) throws FindFailed {

        int time = 0;
        Match m = null;
        while (time < timeOut && m == null) {
            time += 2 * images.length;
            for (String image : images) {
                Screen s = new Screen();
                // The break keeps the order of images as a priority order: the earliest image that
                // matches in a pass wins.
                m = s.wait(image, 2);
                if (m != null) {
                    break;
                }
            }
            if (m != null)
                return m;
        }
        return m;
    }
}
