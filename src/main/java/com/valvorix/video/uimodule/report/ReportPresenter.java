/*
 * Sends a video report through the repository and relays the outcome to the view as a single
 * boolean. The presenter keeps the view and repository given to its constructor, and sendReport
 * passes the user token and report to the repository with a callback whose success and failure
 * paths both end in one reportDone call.
 */
package com.valvorix.video.uimodule.report;

import com.valvorix.video.model.data.ReportRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Report;

import javax.inject.Inject;

public class ReportPresenter implements ReportVideoContract.Presenter {

    ReportRepository mRepository;

    ReportVideoContract.View mView;

    @Inject
    public ReportPresenter(ReportVideoContract.View view, ReportRepository repository) {
        mRepository = repository;
        mView = view;
    }

    @Override
    public void sendReport(Report report, String userToken) {
        mRepository.commitVideoReport(userToken, report, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mView.reportDone(result);
            }

            // A failure becomes reportDone(false), so the view gets the same signal for an error
            // as for a false result, and the Error details are dropped.
            @Override
            public void onFail(com.valvorix.video.model.api.Error err) {
                mView.reportDone(false);
            }
        });
    }
}
