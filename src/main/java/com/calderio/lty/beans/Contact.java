package com.calderio.lty.beans;

/**
 * A phone contact. ContactActivity only declares a list of it; the rows it shows are Person.
 */
public class Contact {
}
