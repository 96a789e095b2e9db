package com.ralrerix.selenium.action.mstrweb.onetier;

import com.ralrerix.selenium.WebTest;
import com.ralrerix.selenium.action.Action;
import com.ralrerix.selenium.action.mstrweb.MSTRWeb;
import com.ralrerix.selenium.utils.TestUtils;
import com.ralrerix.selenium.utils.XmlUtils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import org.sikuli.basics.Settings;
import org.sikuli.script.App;
import org.sikuli.script.FindFailed;
import org.sikuli.script.Location;
import org.sikuli.script.Mouse;
import org.sikuli.script.Screen;

/**
 * OneTier contains all Actions of Mstr front end testing
 *
 */
public class OneTier extends MSTRWeb {
    private final WebTest webTest;
    private App app = null;
    /**
     * uia is set only on Windows and sikuli only on macOS. On any other OS both stay null, and the
     * platform actions below do nothing beyond clickAtScreen.
     */
    private UIAHelper uia = null;
    private SikuliHelper sikuli = null;

    /**
     * Constructor for OneTier, initialize UIA or Sikuli on different OS
     *
     * @param webTest
     *            The WebTest engine
     */
    public OneTier(WebTest webTest, String imagePath) {
        super(webTest);
        this.webTest = webTest;
        if (Settings.isWindows()) {
            uia = new UIAHelper();
        }
        if (Settings.isMac()) {
            // imagePath reaches only SikuliHelper, so it has no effect on Windows.
            sikuli = new SikuliHelper(imagePath);
        }
    }

    public OneTier(WebTest webTest) {
        super(webTest);
        this.webTest = webTest;
        if (Settings.isWindows()) {
            uia = new UIAHelper();
        }
        if (Settings.isMac()) {
            sikuli = new SikuliHelper();
        }
    }

    /**
     * This action will open particular application
     *
     * @param appName
     *            application name, could be only app name(open command use
     *            system path to search)
     */
    @Action
    public void open(String appName) {
        app = App.open(appName);
    }

    /**
     * This stop application with name
     *
     * @param appName
     *            application name, is the same as used in open
     */
    @Action
    public void close(String appName) {
        App.close(appName);
    }

    @Action
    public void SikuliClick(String image) throws FindFailed {
        Screen s = new Screen();
        s.wait(image);
        s.click();
    }

    /**
     * Set Sikuli minimum similarity
     *
     * @param similarity
     *            Value can only be between 0 to 1, the default value is 0.7
     */
    @Action
    public void setSimilarity(String similarity) {
        // A non-numeric string throws NumberFormatException, and no range check is made here.
        Settings.MinSimilarity = Double.parseDouble(similarity);
    }

    /**
     * Load .mstr file from local disk
     *
     * @param filePath
     *            file path
     * @throws FindFailed
     * @throws IOException
     */
    @Action
    public void loadMSTRFile(String filePath) throws FindFailed, IOException {
        // Every desktop action clicks at the screen edge first through clickAtScreen.
        clickAtScreen();
        File sourceFile = new File(filePath);
        String path = sourceFile.getAbsolutePath();

        if (Settings.isWindows()) {
            uia.loadMSTRFile(path);
            return;
        }
        if (Settings.isMac()) {
            // On macOS the app window is focused before Sikuli drives it.
            webTest.getApp().focus();
            sikuli.loadMSTRFile(sourceFile);
            return;
        }
    }

    /**
     * View different panels, this action is for .mstr file
     *
     * @param panelName
     * @throws FindFailed
     * @throws IOException
     */
    @Action
    public void viewPanel(String panelName) throws FindFailed, IOException {
        clickAtScreen();
        if (Settings.isWindows()) {
            uia.viewPanel(panelName);
            return;
        }
        if (Settings.isMac()) {
            webTest.getApp().focus();
            sikuli.viewPanel(panelName);
        }
    }

    /**
     * Export current dashboard as image
     *
     * @param path
     *            path(absolute path) to be saved
     * @throws FindFailed
     * @throws IOException
     */
    @Action
    public void exportImage(String path) throws FindFailed, IOException {
        clickAtScreen();
        File file = new File(path);
        path = file.getAbsolutePath();
        // For example, "out" becomes "<absolute dir>/out.png". The match is case-sensitive, so
        // "a.PNG" becomes "a.PNG.png".
        path = path.endsWith(".png") ? path : path + ".png";
        File oldFile = new File(path);
        // An existing file at the target path is deleted first, and the result of delete is not
        // checked.
        if (oldFile.exists()) {
            oldFile.delete();
        }
        if (Settings.isWindows()) {
            uia.exportImage(path);
            return;
        }
        if (Settings.isMac()) {
            webTest.getApp().focus();
            sikuli.exportImage(path);
        }
    }

    /**
     * Export current dashboard as PDF
     *
     * @param path
     *            path(absolute path) to be saved
     * @throws FindFailed
     * @throws IOException
     */
    @Action
    public void exportPDF(String path) throws FindFailed, IOException {
        clickAtScreen();
        File file = new File(path);
        path = file.getAbsolutePath();
        // Same rule as exportImage, with ".pdf" appended when missing.
        path = path.endsWith(".pdf") ? path : path + ".pdf";
        File oldFile = new File(path);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        if (Settings.isWindows()) {
            uia.exportPDF(path);
            return;
        }
        if (Settings.isMac()) {
            webTest.getApp().focus();
            sikuli.exportPDF(path);
        }
    }


    @Action
    public void addDataFromDisk(String[] files) throws FindFailed, IOException {
        clickAtScreen();
        if (Settings.isWindows()) {
            // On Windows this only prints a message, so data is added only on macOS.
            TestUtils.printToStandardOut("This action is not implemented yet in winodws!");
            return;
        }
        if (Settings.isMac()) {
            webTest.getApp().focus();
            sikuli.addDataFromDisk(files);
            return;
        }
    }

    /**
     * Save current opened document to particular location
     *
     * @param path
     *            the directory to be stored
     * @throws FindFailed
     */
    @Action
    public void save(String path) throws FindFailed {
        clickAtScreen();
        File file = new File(path);
        path = file.getAbsolutePath();
        // Appends ".mstr" when missing and removes any existing file there, as exportImage does.
        path = path.endsWith(".mstr") ? path : path + ".mstr";
        File oldFile = new File(path);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        if (Settings.isWindows()) {
            uia.save(path);
            return;
        }
        if (Settings.isMac()) {
            webTest.getApp().focus();
            sikuli.save(path);
            return;
        }
    }

    @Action
    public void saveAs(String path) throws FindFailed {
        clickAtScreen();
        File file = new File(path);
        path = file.getAbsolutePath();
        path = path.endsWith(".mstr") ? path : path + ".mstr";
        File oldFile = new File(path);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        if (Settings.isWindows()) {
            uia.saveAs(path);
            return;
        }
        if (Settings.isMac()) {
            webTest.getApp().focus();
            sikuli.saveAs(path);
            return;
        }
    }

    /**
     * This and the following dataset-panel actions act only on Windows. On macOS only the screen
     * click happens.
     */
    @Action
    public void openMSTR(String path) {
        clickAtScreen();
        if (Settings.isWindows()) {
            uia.openMSTR(path);
            return;
        }
    }

    /**
     * Click import data option
     */
    @Action
    public void importData() {
        clickAtScreen();
        if (Settings.isWindows()) {
            uia.importData();
            return;
        }
    }

    /**
     * Click Download from server option, used in datasets panel
     */
    @Action
    public void downloadFromServer() {
        clickAtScreen();
        if (Settings.isWindows()) {
            uia.download();
            return;
        }
    }

    /**
     * Click Upload to server option, used in datasets panel
     */
    @Action
    public void uploadToServer() {
        clickAtScreen();
        if (Settings.isWindows()) {
            uia.upload();
            return;
        }
    }

    /**
     * Click Preference option, used in datasets panel
     */
    @Action
    public void preference() {
        clickAtScreen();
        if (Settings.isWindows()) {
            uia.preference();
            return;
        }
    }

    /**
     * @param locator
     *            locator of desired element
     */
    @Action
    public void DoInstantClick(String locator) {
        selenium.doCommand("instantClick", new String[] { locator });
    }

    /**
     * Wait for multiple images to appear on the screen
     *
     * @param images
     *            images list filepath
     * @throws NumberFormatException
     * @throws FindFailed
     */
    @Action
    public void waitMultipleImages(String[] images) throws NumberFormatException, FindFailed {
        // If the last entry parses as an int, it is the wait limit and is dropped from the image
        // list. Otherwise every entry is an image and 24 is used. For example,
        // {"a.png","b.png","10"} waits for two images with 10. An empty array throws
        // ArrayIndexOutOfBoundsException.
        if (isInteger(images[images.length - 1])) {
            SikuliHelper.waitMultipleImages(Arrays.copyOfRange(images, 0, images.length - 1),
                    Integer.parseInt(images[images.length - 1]));
        } else {
            SikuliHelper.waitMultipleImages(images, 24);
        }
    }

    /**
     * Follows Integer.parseInt. "-3" and "007" give true, while "1.5", "" and values beyond int
     * range give false.
     */
    private boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // click once at the right-most edge of the screen, vertically centered
    private void clickAtScreen() {
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = (int) screensize.getWidth();
        int height = (int) screensize.getHeight();
        // On a 1920x1080 screen this clicks at (1919, 540). width - 1 keeps the point on the last
        // pixel column.
        Mouse.click(new Location(width - 1, height / 2), "L", 1);
    }

    /**
     * This action will import a local data file to desktop
     *
     * @param path, the local file path, like /home/user/Desktop/data.csv
     */
    @Action
    public void importLocalFile(String path) {
        clickAtScreen();
        if (Settings.isWindows()) {
            uia.importLocalFile(path);
            return;
        }

    }

    @Action
    public void staticRendering(final String path) throws Exception {
        File file = new File(path);
        FilenameFilter ff = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The suffix check ignores case, so "X.MSTR" is included. Subdirectories are not
                // searched.
                if (name.toLowerCase().endsWith(".mstr"))
                    return true;
                return false;
            }

        };
        if (file.isDirectory()) {
            File[] files = file.listFiles(ff);
            for (File f : files) {
                // Before each file, the app is restarted and a new UIAHelper is created.
                webTest.getApp().close();
                webTest.getApp().open();
                uia = new UIAHelper();
                staticRenderingForSingleFile(f.getAbsolutePath());
            }
        } else if (file.isFile() && file.exists()) {
            // A single file path is rendered whatever its extension.
            staticRenderingForSingleFile(path);
        }
    }

    private void staticRenderingForSingleFile(String singleFile) throws Exception {
        File file = new File(singleFile);
        if (file.isFile() && file.exists()) {
            loadMSTRFile(singleFile);
            boolean elementPresent = true;
            int cnt;
            // Polls for the Add Data button every 200 ms until it disappears, up to 500 polls
            // (about 100 s). Reaching 500 throws TimeoutException.
            for (cnt = 0; elementPresent && cnt < 500; ++cnt) {
                elementPresent = selenium
                        .isElementPresent("//div[contains(@class, 'importDataBox')]//div[text()='Add Data']");
                Thread.sleep(200);
            }
            if (cnt >= 500)
                throw new TimeoutException("Timeout while waiting for mstr loading.");
            Thread.sleep(1000);
            String panelCntStr = selenium
                    .getEval("document.querySelectorAll('div.panel-list div.mstrmojo-scrollNode > div.item').length;");
            int panelCnt = Integer.parseInt(panelCntStr);
            // nth-child is 1-based, so panels are numbered 1 to panelCnt.
            for (int i = 1; i <= panelCnt; ++i) {
                // The click is sent as a synthetic bubbling, cancelable MouseEvent on the panel
                // item's div.
                String js = "var selector = 'div.panel-list div.mstrmojo-scrollNode > div.item:nth-child(" + i
                        + ") > div';" + "var ps = document.querySelector(selector);"
                        + "var evt = document.createEvent('MouseEvent');"
                        + "evt.initMouseEvent('click', true, true);" + "ps.dispatchEvent(evt);";
                selenium.getEval(js);
                elementPresent = true;
                // cnt is reset, so each panel wait has its own 500-poll budget.
                // Once it is spent, a panel is captured without waiting for "Loading Data" to
                // clear.
                for (cnt = 0; elementPresent && cnt < 500; ++cnt) {
                    elementPresent = selenium
                            .isElementPresent("//div[contains(text(), 'Loading Data')]");
                    Thread.sleep(200);
                }
                String panelName = selenium
                        .getEval("document.querySelector('div.panel-title div.panel-name div').innerHTML;");
                // Example name: "sales.mstr_Panel(2)_Overview.png" for a second panel whose title,
                // after XmlUtils.Decoding, is "Overview".
                String fileName = file.getName() + "_Panel(" + i + ")_" + XmlUtils.Decoding(panelName) + ".png";
                selenium.captureElementScreenshot("css=div.mstrmojo-VIVizPanel-content", fileName);
            }
        }
    }

}
