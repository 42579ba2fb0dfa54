package com.lc.zhongjiang.model;

/**
 * A province of the region picker; its cities and districts are kept by GetJsonUtil in lists
 * parallel to the provinces.
 */
public class JsonBean {
    private String name;

    public JsonBean(String name) {
        this.name = name;
    }

    /**
     * Returns the province name, which is the text the picker shows.
     */
    public String getPickerViewText() {
        return name;
    }
}
