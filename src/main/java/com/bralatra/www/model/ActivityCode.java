/*
 * Request codes for startActivityForResult, each 1001 plus the constant's ordinal, so Web is 1001.
 */
package com.bralatra.www.model;

public enum ActivityCode {

    Web;

    public int getCode() { return 1001 + ordinal(); }
}
