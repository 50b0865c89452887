/*
 * Contract for submitting a Report against a video code, with a Boolean callback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.Report;

public interface ReportDataSource {
    void commitVideoReport(String code, Report report, TransactionCallback<Boolean> callback);
}
