package com.valvorix.video.uimodule.notification;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.framework.PresenterIn;
import com.valvorix.video.model.vo.NotificationPost;

import java.util.List;

/**
 * Contract between the notification list screen and its presenter.
 */
public interface NotificationContract {
    interface View extends CommonView {

        void showNotifications(List<NotificationPost> posts);

        void showMessage(String msg);

        void showRefreProgress();

        void hideRefreProgress();

        void loadmoreComplete();

        void loadmoreEnd();

        void loadmoreFailed();

        void removeElement(int position);
    }

    interface Presenter extends PresenterIn {
        /**
         * When isLoadMore is true, the next page is requested and loaded items are kept. When
         * false, it reloads from the first page and shows the spinner.
         */
        void loadNotificationData(String userToken, boolean isLoadMore);

        /**
         * Only the action "del" removes the item locally; any other action just sends the request.
         */
        void delMessage(String userToken, String mid, String action, NotificationPost item);
    }
}
