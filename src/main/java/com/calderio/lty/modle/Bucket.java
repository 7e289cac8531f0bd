/*
 * Holds a bucket name and region as public fields, set after construction.
 */
package com.calderio.lty.modle;

public class Bucket {
    public String name;
    public String region;

    public Bucket() {

    }
}
