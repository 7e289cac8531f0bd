/*
 * Track upload entry: path and progress go to the UploadInfo constructor, name and artist are set
 * here; id, album and duration stay null.
 */
package com.calderio.lty.modle;

public class Music extends UploadInfo{

    public String id;
    public String name;
    public String artist;
    public String album;
    public String duration;

    public Music(String name, String path, String artist, float progress) {
        super(path, progress);
        this.name = name;
        this.artist = artist;
    }
}
