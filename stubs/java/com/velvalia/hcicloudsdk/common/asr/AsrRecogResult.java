package com.velvalia.hcicloudsdk.common.asr;

import java.util.ArrayList;

/**
 * Stand-in for the HCI cloud SDK's recognition result: the list of recognized texts, best first.
 */
public class AsrRecogResult {

    private ArrayList<String> recogItemList;

    public ArrayList<String> getRecogItemList() {
        return recogItemList;
    }

    public void setRecogItemList(ArrayList<String> items) {
        this.recogItemList = items;
    }
}
