/*
 * Bean for one stored key and value, with public fields and getters.
 */
package com.bralatra.www.model;

public class Storage {

    public String key, value;

    public String getKey() { return key; }
    public String getValue() { return value; }
}
