/*
 * Records a timed log of executed commands to either a CSV file or an Excel sheet, keeping all
 * state in static fields. Callers choose the format with setFormat, optionally enable the readable
 * time column with setDateStringNeeded, then call setFile, which opens the writer for the format
 * set at that moment. start writes the header row and resets the clock. Each log call writes one
 * command row plus the elapsed time owed to the row before it, and finish writes and closes the
 * output. The start/finish flags make repeated start or finish calls no-ops, and log is ignored
 * outside a started run.
 */
package com.thoughtworks.selenium;

import com.ralrerix.selenium.utils.FileWriting;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class SeleniumLogger
{
    // supported log file formats
    class Format{

        public static final String CSV = "csv";
        public static final String EXCEL = "xls";
    }
    
    /**
     * Formats the optional readable start time column; it is a shared SimpleDateFormat used only
     * inside the synchronized log method.
     */
    private static final DateFormat fDateFormat = new SimpleDateFormat("MM/d/yyyy HH:mm:ss aaa");
    private static final DateFormat fileFormat = new SimpleDateFormat("MM-d-yyyy_HH-mm-ss_aaa");
    private static boolean bDateStringNeeded = false; // this column is not necessary
    private static String logFile;
    private static String logFormat;
    private static FileWriting fw;
    private static WritableWorkbook workbook; // excel workbook, used to write data to excel spreadsheet
    private static WritableSheet sheet; // excel spreadsheet, will be updated with data
    /**
     * Excel row of the last data row; the header sits in row 0, so the first logged command lands
     * in row 1.
     */
    private static int currentLine = 0;
    /**
     * Millisecond start time of the previous row, used as the base for the next elapsed time.
     */
    private static long lastTimeStamp;
    /**
     * A run is active only while bStarted is true and bFinished is false; start and finish always
     * flip both together.
     */
    private static boolean bFinished = true; // record whether the command execution is finished or not
    private static boolean bStarted = false; // record whether the command execution is started or not
    
    public static void setFile(String path){
        logFile = path;
        // The format known here decides whether fw or workbook/sheet is created, so setFormat has
        // to come before setFile.
        if(logFormat == null)
            logFormat = Format.CSV;
        if(logFormat.equals(Format.CSV)){
            fw = new FileWriting(logFile);
            try {
                // An IOException is only printed, and fw stays assigned.
                fw.initialize_UTF8();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(logFormat.equals(Format.EXCEL)){
            try {
                workbook = Workbook.createWorkbook(new File(path));
                sheet = workbook.createSheet("selenium", 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    public static void setDateStringNeeded(String args){
        // The match is a case-insensitive substring test, so "DateString" turns the column on and
        // any other text turns it off.
        if(args.toLowerCase().contains("string")){
            bDateStringNeeded = true;
        }else{
            bDateStringNeeded = false;
        }
    }
    
    // anything other than xls/excel falls back to CSV
    public static void setFormat(String format){
        // Substring matching means "XLS" or "MyExcel" both select Excel.
        if(format.toLowerCase().contains(Format.EXCEL) ||
                format.toLowerCase().contains("excel")){
            logFormat = Format.EXCEL;
        }else{
            logFormat = Format.CSV;
        }
    }
    
    public static synchronized void start(){
        if(bStarted || !bFinished) // command execution is already started
            return;
        bStarted = true;
        bFinished = false;
        currentLine = 0;
        lastTimeStamp = System.currentTimeMillis();
        // The header is written only if the writer for the current format exists, but the run is
        // marked started either way.
        if(Format.CSV.equals(logFormat) && fw != null){
            if(bDateStringNeeded)
                fw.appendContent2("command,target,value,start time,start time string,elapsed time,\n");
            else
                fw.appendContent2("command,target,value,start time,elapsed time,\n");
        }else if(Format.EXCEL.equals(logFormat) && sheet != null){
            try {
                int col = 0;
                sheet.addCell(new Label(col++, 0, "command"));
                sheet.addCell(new Label(col++, 0, "target"));
                sheet.addCell(new Label(col++, 0, "value"));
                sheet.addCell(new Label(col++, 0, "start time"));
                // Because col advances only when the date column is written, "elapsed time" lands
                // in column 4 without it and column 5 with it, matching the data rows.
                if(bDateStringNeeded)
                    sheet.addCell(new Label(col++, 0, "start time string"));
                sheet.addCell(new Label(col++, 0, "elapsed time"));
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        }
    }
    
    // writes the elapsed time of the previous row, then command,target,value,start time of this one
    public static synchronized void log(String commandName, String... args){
        if(!bStarted || bFinished)
            return;
        
        long currentTimeStamp = System.currentTimeMillis();
        String target = null;
        String value = null;
        // A third argument overrides the clock, e.g. ("click","id=ok","","12345") logs timestamp
        // 12345; a non-numeric one is ignored and the current time kept.
        if(args == null || args.length == 0){
            target = "";
            value = "";
        }else if(args.length==1){
            target = args[0];
            value = "";
        }else if(args.length==2){
            target = args[0];
            value = args[1];
        }else{
            target = args[0];
            value = args[1];
            try {
                currentTimeStamp = Long.parseLong(args[2]);
            } catch (Exception e) {
                
            }
        }
        if(target == null)
            target = "";
        if(value == null)
            value = "";
        String currentTimeString = bDateStringNeeded ? fDateFormat.format(new Date()) + "," : "";

        // Time from the previous row's start to this one, e.g. 1250 - 1000 = 250, which belongs to
        // the previous row.
        long elspaedTime = currentTimeStamp - lastTimeStamp;
        if(logFormat.equals(Format.CSV) && fw != null){
            // Commas become semicolons so field text cannot split CSV columns.
            commandName = commandName.replaceAll(",", ";");
            target = target.replaceAll(",", ";");
            value = value.replaceAll(",", ";");
            if(!commandName.equals("startLog")){
                // The pending elapsed value closes the previous line, then a newline starts this
                // row, which stays open until the next call supplies its elapsed time.
                fw.appendContent2(String.format("%s,\n%s,%s,%s,%s,%s", elspaedTime, commandName, target,
                        value, currentTimeStamp, currentTimeString));
            }else{
                // A startLog row directly follows the header, so there is no earlier row to close.
                fw.appendContent2(String.format("%s,%s,%s,%s,%s", commandName, target, value,
                        currentTimeStamp, currentTimeString));
            }
        }else if(logFormat.equals(Format.EXCEL)){
            try {
                currentLine++;
                int col = 0;
                sheet.addCell(new Label(col++, currentLine, commandName));
                sheet.addCell(new Label(col++, currentLine, target));
                sheet.addCell(new Label(col++, currentLine, value));
                sheet.addCell(new jxl.write.Number(col++, currentLine, currentTimeStamp));
                if(bDateStringNeeded)
                    sheet.addCell(new Label(col++, currentLine, fDateFormat.format(new Date())));
                // The elapsed value is written into the previous row at the column index reached
                // here, which is that row's elapsed-time column; startLog skips it since the row
                // above is the header.
                if(!commandName.equals("startLog")){
                    if(currentLine >= 1)
                        sheet.addCell(new jxl.write.Number(col++, currentLine - 1, elspaedTime));
                }
            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
        }
        // The timestamp, possibly parsed from args[2], becomes the base for the next row.
        lastTimeStamp = currentTimeStamp;
    }
    
    public static synchronized void finish(){
        if(!bStarted || bFinished)
            return;
        if(logFormat.equals(Format.CSV) && fw != null){
            fw.close();
        }else if(logFormat.equals(Format.EXCEL)){
            try {
                // jxl only puts the sheet contents into the file on write(), before close releases
                // it.
                workbook.write();
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bStarted = false;
        bFinished = true;
    }
}
