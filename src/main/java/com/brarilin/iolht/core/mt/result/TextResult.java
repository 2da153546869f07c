package com.brarilin.iolht.core.mt.result;

public class TextResult extends MtResult {
    public String srcText;
    public String transText;
}
