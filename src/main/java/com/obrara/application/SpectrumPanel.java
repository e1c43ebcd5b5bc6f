/*
 * Receives arrays of signed byte levels through a listener callback and draws the latest one as a
 * bar chart, one vertical line per bin, over a labelled horizontal grid. An optional peak-hold
 * overlay keeps a decaying maximum per bin and draws it as a connected line. print repeats the
 * same chart on one page in the top half of the printable area, adding a date, an average level
 * and a notice. The layout fields are scratch values recomputed by whichever of paintComponent or
 * print runs last. The peak-hold state advances on every paint or print while max is on.
 */
package com.obrara.application;

import com.obrara.utility.PacketEvent;
import com.obrara.utility.PacketListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.GeneralPath;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Date;

import javax.swing.JPanel;

/**
 * This class requires graphics 2D to run.  
 */

public class SpectrumPanel extends JPanel implements PacketListener, Printable
{
    /**
     * Recomputed at the start of every paint or print and only valid after one of them has run.
     */
    int currentWidth, currentHeight;
    float binWidth, halfBinWidth;
    float heightScale;
    /**
     * Level units that span the full drawing height; with 110, a level of 55 reaches half height.
     */
    float scaleFactor;

    /**
     * Latest level array, one entry per bin; while it is null, painting draws only the background
     * and print reports no page.
     */
    byte packet[];
    // per bin: held maximum level and how many updates it has been held
    byte maxValues[][];
    /**
     * A held peak whose count has passed this value is replaced; with 10, a peak that is never
     * exceeded is replaced on the twelfth update after it was set.
     */
    byte linger;

    boolean max;
    /**
     * When false, newPacket ignores incoming arrays, so the display freezes on the last one.
     */
    boolean draw;

    Color backgroundColor;
    Color foregroundColor;
    Color maximumColor;
    Color textColor;  
   
    Insets insets;

    boolean debug;  

    public SpectrumPanel() {
        super();

        packet = null;
        // Starts with 150 bins; paintComponent and print reallocate this once the packet length is
        // known.
        maxValues = new byte[150][2];
        linger = 10;
        max = false;
        draw = true;
        scaleFactor = 110;
        debug = false;

        backgroundColor = Color.black;
        foregroundColor = Color.blue;
        maximumColor = Color.red;
        textColor = Color.white;

        setOpaque(true);
    }

    /**
     * Keeps the event's array and only schedules a repaint; the drawing itself happens later in
     * paintComponent.
     */
    public void newPacket(PacketEvent p) {
        if (draw) { 
            packet = p.getPacket(); 
            repaint();
        }

        if (debug) System.out.print("#");
    }

    public void setForegroundColor(Color c) { foregroundColor = c; }
    public void setBackgroundColor(Color c) { backgroundColor = c; }
    public void setMaximumColor(Color c) { maximumColor = c; }
    public void setTextColor(Color c) { textColor = c; }
    public Color getTextColor() { return textColor; }
    public Color getForegroundColor() { return foregroundColor; }
    public Color getBackgroundColor() { return backgroundColor; }
    public Color getMaximumColor() { return maximumColor; }
    public void setLinger(int linger) { this.linger = (byte)linger; }
    public int getLinger() { return linger; }
    public void showMaxLevels(boolean max) { this.max = max; repaint(); }
    public void toggleMaxLevels() { if (max) max = false; else max = true; repaint(); }
    /**
     * Does not repaint, so the current picture stays until the next repaint.
     */
    public void showSpectrum(boolean draw) { this.draw = draw; }

    protected void paintComponent(Graphics graphics) {
        int i, j;
        float h;

        super.paintComponent(graphics);

        if (packet == null) return;

        Graphics2D g = (Graphics2D) graphics;
        g.setBackground(backgroundColor); 
        g.setColor(backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(foregroundColor);

        insets = getInsets();

        // Reserves 20 pixels on the left for the grid labels.
        int leftSpace = 20;
        currentWidth = getWidth() - insets.left - insets.right - leftSpace;
        currentHeight = getHeight() - insets.top - insets.bottom;	

        GeneralPath path = new GeneralPath();
        
        // Example: a 400-pixel width and 100 bins give binWidth 4 and halfBinWidth 2; the stroke
        // is binWidth wide, so neighbouring bars touch.
        binWidth = currentWidth/(float)packet.length;
        halfBinWidth = binWidth / 2f;

        // Example: a height of 220 with scaleFactor 110 gives 2 pixels per unit, so a level of 30
        // draws a bar 60 pixels tall.
        heightScale = currentHeight / scaleFactor;
        
        g.setStroke(new BasicStroke(binWidth));

        // Starts at bin 1, so bin 0 is not drawn; each bar rises from the bottom edge, and a
        // negative level extends it downward.
        for (j = 1; j < packet.length; j++) {           
            path.moveTo(j*binWidth + halfBinWidth + leftSpace, currentHeight);
            path.lineTo(j*binWidth + halfBinWidth + leftSpace, currentHeight - heightScale*packet[j]);
        }
    
        g.draw(path);        

        g.setColor(textColor);

        g.setStroke(new BasicStroke(1));

        GeneralPath bpath = new GeneralPath();
       
        // Fourteen grid lines, for levels 10 through 140, computed from the full component height
        // rather than the inset height.
        for (i = 1; i < 15; i++) {
            h = getHeight() - i*10*(getHeight()/scaleFactor);
            bpath.moveTo(0,h);
            g.drawString(Integer.toString(i*10),0,h);
            bpath.lineTo(getWidth(),h);
        }

        g.draw(bpath);

        // Labels at the first drawn bin, the middle and the right end of the bottom edge.
        g.drawString("| 902", binWidth + leftSpace, (float)currentHeight);
        g.drawString("| 915", currentWidth/2, (float)currentHeight);
        g.drawString("928 |", currentWidth, (float)currentHeight);

        if (max) { 
           
            // Reallocating clears all held peaks whenever the bin count changes.
            if (packet.length != maxValues.length) { 
                maxValues = new byte[packet.length][2];
            }

            for (i = 1; i < packet.length; i++) {
                // The held value is replaced when the new level is higher or the hold has expired;
                // otherwise its age grows by one.
                if (packet[i] > maxValues[i][0] || maxValues[i][1] > linger) {
                    maxValues[i][0] = packet[i];
                    maxValues[i][1] = 0;
                }
                else maxValues[i][1]++;
            }

            g.setColor(maximumColor);
            GeneralPath path2 = new GeneralPath();

            // Joins the held peaks at bar centres from bin 1 onward.
            path2.moveTo(binWidth + halfBinWidth + leftSpace, currentHeight - heightScale*maxValues[1][0]);
            for (j = 2; j < maxValues.length; j++) {
                path2.lineTo(j*binWidth + halfBinWidth + leftSpace, currentHeight - heightScale*maxValues[j][0]);
            }
    
            g.draw(path2);
        }

    }

    /**
     * Renders a single page; any index past 0, or no packet yet, reports no such page.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        int i, j;
        float h;

        if (pageIndex >= 1) return NO_SUCH_PAGE;
        if (packet == null) return NO_SUCH_PAGE;

        // Turns off packet intake while printing so packet keeps the same array until the page is
        // drawn; the saved value is restored before returning.
        boolean temp = draw;
        draw = false;

        Graphics2D g = (Graphics2D) graphics;

        g.setColor(foregroundColor);

        int leftSpace = 20;
        // The chart uses the full printable width and the top half of the printable height, and
        // every coordinate is offset by the printable origin.
        currentWidth = (int) pageFormat.getImageableWidth() - leftSpace;
        currentHeight = (int) pageFormat.getImageableHeight() / 2;	

        GeneralPath path = new GeneralPath();
        
        binWidth = currentWidth/(float)packet.length;
        halfBinWidth = binWidth / 2f;

        heightScale = currentHeight / scaleFactor;
        
        g.setStroke(new BasicStroke(binWidth));

        for (j = 1; j < packet.length; j++) {           
            path.moveTo(j*binWidth + halfBinWidth + leftSpace + (int) pageFormat.getImageableX(), 
                        currentHeight + (int) pageFormat.getImageableY());
            path.lineTo(j*binWidth + halfBinWidth + leftSpace + (int) pageFormat.getImageableX(), 
                        currentHeight + (int) pageFormat.getImageableY() - heightScale*packet[j]);
        }
    
        g.draw(path);        

        g.setColor(Color.black);

        g.setStroke(new BasicStroke(1));
   
        // Frames the chart area, including the label margin.
        g.drawRect((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(), 
                   currentWidth + leftSpace, currentHeight);

        GeneralPath bpath = new GeneralPath();
       
        for (i = 1; i < 15; i++) {
            h = currentHeight + (float) pageFormat.getImageableY() - 
                   i*10*(currentHeight/scaleFactor);
            bpath.moveTo((int) pageFormat.getImageableX(), h);
            g.drawString(Integer.toString(i*10), (int) pageFormat.getImageableX(), h);
            bpath.lineTo(currentWidth + (int) pageFormat.getImageableX() + leftSpace, h);
        }

        g.draw(bpath);

        // Text lines go 20, 35 and 50 points below the chart.
        g.drawString((new Date()).toString(),
                      (int) pageFormat.getImageableX(), 
                      (int) pageFormat.getImageableY() + currentHeight + 20);

        //Determine average noise level from spectrum

        float average = 0;

        // Unlike the bars, this sum includes bin 0; levels {10, 20, 30} average to 20.0.
        for (j = 0; j < packet.length; j++) { average = average + packet[j]; }

        average = average / packet.length;

        g.drawString("Average Noise Level: " + average,
                      (int) pageFormat.getImageableX(), 
                      (int) pageFormat.getImageableY() + currentHeight + 35);

        g.drawString("Copyright (c) 2000-2003 Sample Radio Co., All Rights Reserved.  " + 
                      "www.sampleradio.example",
                      (int) pageFormat.getImageableX(), 
                      (int) pageFormat.getImageableY() + currentHeight + 50);

        if (max) { 
   
            if (packet.length != maxValues.length) { 
                maxValues = new byte[packet.length][2];
            }

            // This update starts at bin 0, while paintComponent starts at bin 1, so printing also
            // advances the peak hold of every bin.
            for (i = 0; i < maxValues.length; i++) {
                if (packet[i] > maxValues[i][0] || maxValues[i][1] > linger) {
                    maxValues[i][0] = packet[i];
                    maxValues[i][1] = 0;
                }
                else maxValues[i][1]++;
            }

            g.setColor(maximumColor);
            GeneralPath path2 = new GeneralPath();

            path2.moveTo(binWidth + halfBinWidth + leftSpace + (int) pageFormat.getImageableX(), 
                         currentHeight + (int) pageFormat.getImageableY() - 
                                heightScale*maxValues[1][0]);
            for (j = 2; j < maxValues.length; j++) {
                path2.lineTo(j*binWidth + halfBinWidth + leftSpace + (int) pageFormat.getImageableX(), 
                             currentHeight + (int) pageFormat.getImageableY() - 
                                    heightScale*maxValues[j][0]);
            }
    
            g.draw(path2);
        }
         
        // Restores whether newPacket accepts new arrays, as it was before printing.
        draw = temp;

        return PAGE_EXISTS;
    }




}
