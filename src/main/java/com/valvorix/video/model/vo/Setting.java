/*
 * Holds server settings parsed from JSON, with the dl key matched by field name.
 */
package com.valvorix.video.model.vo;

/**
 * Encapsulate server settings.
 */
public class Setting {

    public String dl;

    @Override
    public String toString() {
        return "Setting{" +
                "dl='" + dl + '\'' +
                '}';
    }
}
