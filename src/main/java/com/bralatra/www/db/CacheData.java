/*
 * One key and value pair passed to and from CacheDataDao.
 */
package com.bralatra.www.db;

public class CacheData {

    public String key, value;

    public CacheData(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
