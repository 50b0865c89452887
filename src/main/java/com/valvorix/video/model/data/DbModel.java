/*
 * Contract for stored models that carry a last-modified time, which repositories read back to
 * judge cache freshness.
 */
package com.valvorix.video.model.data;

public interface DbModel {

    long getModifiedTime();

    void setModifiedTime(long modifiedTime);
}
