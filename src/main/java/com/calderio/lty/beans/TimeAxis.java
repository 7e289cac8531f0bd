/*
 * Plain data holder grouping a date, a title, text and a list of CloudFile images.
 */
package com.calderio.lty.beans;

import com.calderio.lty.modle.CloudFile;

import java.util.List;

public class TimeAxis {

    public String date;
    public String title;
    public String text;
    public List<CloudFile> images;


}
