/*
 * Plain holder pairing a display name with an id string.
 */
package com.valvorix.video.model.vo;

public class Menu {

    public String name;
    public String id;
}
