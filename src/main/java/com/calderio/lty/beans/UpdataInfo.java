package com.calderio.lty.beans;

/**
 * A release of the app, as the version check (androidAppUpMsg) reports it.
 */
public class UpdataInfo {
    public String version;
    public String url;
    public String description;
}
