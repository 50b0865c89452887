/*
 * A plain holder of a url and an integer force value as public fields, with a toString that prints
 * both.
 */
package com.valvorix.video.model.vo;

public class Version {
    public String url;
    public int force;

    @Override
    public String toString() {
        return "Version{" +
                "url='" + url + '\'' +
                ", force=" + force +
                '}';
    }
}
