/*
 * Sends video reports through the source injected with the Remote qualifier, passing videoId,
 * report and the caller's callback straight on, so success or failure reaches the caller only from
 * that source.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.ReportDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Report;

import javax.inject.Inject;

public class ReportRepository implements ReportDataSource {
    private final ReportDataSource mRemoteDS;

    @Inject
    public ReportRepository(@Remote ReportDataSource remoteDS) {
        mRemoteDS = remoteDS;
    }

    @Override
    public void commitVideoReport(String videoId, Report report, TransactionCallback<Boolean> callback) {
        mRemoteDS.commitVideoReport(videoId, report, callback);
    }
}
