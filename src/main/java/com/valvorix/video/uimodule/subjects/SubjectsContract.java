/*
 * Defines the two sides of the subjects list. The view shows a list of subjects, a progress state
 * and errors, and the presenter fetches subjects for a region and a request path.
 */
package com.valvorix.video.uimodule.subjects;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

/**
 * <p>
 * This specifies the contract between the view and the presenter.
 */
public interface SubjectsContract {

    interface View extends CommonView {
        void showSubjects(List<Subject> subjects);

        void setProgressIndicator(boolean active);
    }

    interface Presenter extends PresenterIn {
        void requestSubjects(boolean updateAndDelete, String regionId, String pathWithQueries);
    }
}
