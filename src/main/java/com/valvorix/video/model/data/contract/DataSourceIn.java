/*
 * One-method contract; NewChannelContentDataSource extends it to gain cancelAll.
 */
package com.valvorix.video.model.data.contract;

public interface DataSourceIn {
    void cancelAll();
}
