package com.calderio.lty.beans;

import android.icu.text.Transliterator;

/**
 * One phone row of the contact list: the owner's userId, the contact's name and number, and the
 * name spelt in upper-case pinyin (Latin letters), which orders the list and picks its A–Z header.
 */
public class Person implements Comparable<Person> {
    private static Transliterator toLatin;

    private String userId;
    private String name;
    private String phone;
    private String pinyin;

    public Person(String userId, String name, String phone) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.pinyin = name == null || name.trim().isEmpty() ? "#" : latin(name.trim());
    }

    private static synchronized String latin(String text) {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        return toLatin.transliterate(text);
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    /** Rows whose pinyin doesn't start with A–Z come first (the "#" group), then A to Z. */
    @Override
    public int compareTo(Person other) {
        return sortKey().compareTo(other.sortKey());
    }

    private String sortKey() {
        char first = pinyin.charAt(0);
        return (first >= 'A' && first <= 'Z' ? "1" : "0") + pinyin;
    }
}
