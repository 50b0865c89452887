/*
 * Pairs the report screen's view and presenter: the presenter takes a report and a user token, and
 * the view receives the outcome as a boolean.
 */
package com.valvorix.video.uimodule.report;

import com.valvorix.video.model.vo.Report;

public interface ReportVideoContract {

    interface View {
        void reportDone(boolean result);
    }

    interface Presenter {
        void sendReport(Report mReport, String userToken);
    }
}
