/*
 * Holds a string tag and a one-byte flag, both set by the constructor and exposed through getters.
 */
package com.test;

public class BaseBody {
    public String tag;
    public byte flag;
    public String getTag() {
        return tag;
    }
    public BaseBody(String tag, byte flag) {
        this.tag = tag;
        this.flag = flag;
    }
    public byte getFlag() {
        return flag;
    }
}
