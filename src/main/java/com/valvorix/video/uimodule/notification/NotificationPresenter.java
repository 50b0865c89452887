/*
 * Loads pages of notifications and deletes messages or marks them read for the fragment. It keeps
 * the loaded items in one list and hands that list to the view on each update. A load cancels any
 * earlier one, fetches a page on the io scheduler and delivers it on the main thread, then
 * replaces or extends the list. delMessage removes a deleted item at once and restores it if the
 * server call fails.
 */
package com.valvorix.video.uimodule.notification;

import android.content.Context;

import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.vo.NotificationPost;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NotificationPresenter implements NotificationContract.Presenter {
    public static final int START_PAGE = 1;
    public static final int PAGE_SIZE = 20;

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private NotificationContract.View mView;
    private Context mContext;
    private UserDataSource mRepository;
    private List<NotificationPost> mData = new ArrayList<>();

    @Inject
    public NotificationPresenter(NotificationContract.View view, UserRepository repository) {
        mView = view;
        mContext = mView.getContext();
        mRepository = repository;
    }

    @Override
    public void loadNotificationData(String userToken, boolean isLoadMore) {
        if(!isLoadMore) mView.showRefreProgress();

        // Clearing first cancels an unfinished earlier load, so a refresh and a load-more never
        // both deliver.
        mSubscriptions.clear();

        Subscription subscription = mRepository.requestMessages(userToken, getPageNum(isLoadMore))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(data ->{
                    if(!isLoadMore) mData.clear();
                    if(isLoadMore) {
                        // Load-more ends when the page is empty or holds only items that are
                        // already loaded.
                        if(mData.containsAll(data) || data.size() == 0){ //判断是否加载完毕
                            mView.loadmoreEnd();
                        }else
                            mView.loadmoreComplete();
                    }

                    // Removing equal items before appending keeps duplicates out, so a re-fetched
                    // item moves to the end as its new copy.
                    mData.removeAll(data);
                    mData.addAll(data);
                    mView.showNotifications(mData);
                    mView.hideRefreProgress();

                }, error ->{
                    // On failure the current list is shown again, and only a load-more reports the
                    // failed state.
                    mView.hideRefreProgress();
                    mView.showNotifications(mData);
                    if(isLoadMore) mView.loadmoreFailed();
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void delMessage(String userToken, String mid,String action, NotificationPost item) {
        final int position = mData.indexOf(item);
        if (action.equals("del") ) {//判断删除还是标记为已读
            mView.removeElement(position);
            mData.remove(item);
        }
        mRepository.reauestDelMessage(userToken, mid,action, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (action.equals("del")){
                    mView.showMessage(mContext.getString(R.string.message_del_succ));
                }
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                // Only a deleted item that is still missing is put back, at its old index clamped
                // to the current size: index 5 in a list now 3 long goes to index 3.
                if (action.equals("del") && position >= 0 && !mData.contains(item)) {
                    mData.add(Math.min(position, mData.size()), item);
                    mView.showNotifications(mData);
                }
            }
        });
    }

    /**
     * 计算要请求的页码
     */
    public int getPageNum(boolean isLoadMore) {
        if (!isLoadMore) {
            return START_PAGE;
        }else if(mData == null){
            return START_PAGE;
        }else{
            // The next page comes from the item count: 40 items give 40 / 20 + 1 = 3. With 25
            // items, page 2 is requested again, and the removeAll step drops the overlap.
            return mData.size() / PAGE_SIZE + 1;
        }
    }

    @Override
    public void onUnsubscribe() {
        mSubscriptions.clear();
    }
}
