/*
 * Shows the user's notification list with pull to refresh, paging and a swipe-revealed delete.
 * onCreate gets a presenter from Dagger with this fragment as its view, and onCreateView binds the
 * views and requests the first page. The presenter then drives the screen through the contract
 * callbacks, always passing the same list object, which the adapter keeps after the first call.
 * Row taps go to onItemClickListener, which marks the item read and then opens a video, opens a
 * profile or deletes the item, depending on the tapped area and the post type.
 */
package com.valvorix.video.uimodule.notification;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerNotificationComponent;
import com.valvorix.video.di.module.NotificationPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.NotificationPost;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videoclipsinfo.VideoClipsInfolActivity;
import com.valvorix.video.util.StringUtils;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

public class NotificationFragment extends BaseFragment
        implements NotificationContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The presenter compares the action with the literal "del", so the delete value must stay that
     * string; any other value, such as this one, only marks the message read.
     */
    public static final String ACTION_MESSAGE_READ = "read";
    public static final String ACTION_MESSAGE_DEL = "del";

    @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_notification) RecyclerView mRvNotification;

    private View mView;
    private LinearLayoutManager linearLayoutManager;
    private List<NotificationPost> mData;
    private NotificationAdapter mAdapter;
    private NotificationContract.Presenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = DaggerNotificationComponent.builder().applicationComponent(getAppComponent())
            .notificationPresenterModule(new NotificationPresenterModule(this)).build()
            .getNotificationPresenter();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_notifacation, container, false);
        // Binding comes first because initView and initListener use the bound refresh layout and
        // list.
        ButterKnife.bind(this, mView);
        initView();
        initListener();
        return mView;
    }

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initView() {
        mStandaloneToolbar = setupStandAloneToolbar(mView,
                R.drawable.ic_vector_arrow_back_black, -1);
        mStandaloneToolbar.setTitle(mContext.getString(R.string.text_title_notification));
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvNotification.setLayoutManager(linearLayoutManager);
        // The first load is a full reload from the first page, which also shows the refresh
        // spinner.
        mPresenter.loadNotificationData(UserRepository.getUserToken(mContext), false);
    }

    @Override
    public void showNotifications(List<NotificationPost> posts) {
        // The first list received builds the adapter around that very list object. Later calls
        // only notify, so they rely on getting the same object each time, which the presenter's
        // mData always is.
        this.mData = posts;
        if (mAdapter == null){
            mAdapter = new NotificationAdapter(posts,onItemClickListener);
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.setOnLoadMoreListener(this);
            // This must follow the adapter creation, because setEmptyView attaches the empty view
            // to mAdapter.
            setEmptyView();
            mRvNotification.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void removeElement(int position) {
        // Only notifies the adapter; the presenter removes the item from the shared list itself.
        mAdapter.notifyItemRemoved(position);
    }


    /**
     * item 的回调事件
     */
    protected OnItemClickListener onItemClickListener = new OnItemClickListener(){
        @Override
        public void onItemClick(int showPosition, @ActionType int actionType) {
            // A tap on a row that is no longer in the list gives position -1, and getItem returns
            // null for it.
            NotificationPost post = mAdapter.getItem(showPosition);
            if (post == null) return;
            //设置为已读
            mPresenter.delMessage(UserRepository.getUserToken(mContext),post.getId(), NotificationFragment.ACTION_MESSAGE_READ,post);
            if (!post.getIsRead()){
                post.setReadtime("100");
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
            // ACTION_AREA_COMMON：点击条目，ACTION_AREA_ONE：删除，ACTION_AREA_TWO：点击头像
            switch (actionType){
                case OnItemClickListener.ACTION_AREA_COMMON:
                    // Maps the server type string to a local case. "1" becomes 5 and opens the
                    // sender's profile. "2" to "5" become 0 to 3 and "7" becomes 4, and all of
                    // these open the video by its code. Any other type, for example "6", stays -1
                    // and does nothing.
                    int type = -1;
                    switch (post.getType()){
                        case "1":
                            type = 5;
                            break;
                        case "2":
                            type = 0;
                            break;
                        case "3":
                            type = 1;
                            break;
                        case "4":
                            type = 2;
                            break;
                        case "5":
                            type = 3;
                            break;
                        case "7":
                            type = 4;
                            break;

                    }
                    switch (type){
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            VideoClipsInfolActivity.show(mContext, post.getVideo().getCode());
                            break;
                        case 5:
                            toProfile(post);
                            break;
                    }
                    break;
                case OnItemClickListener.ACTION_AREA_ONE:
                    // Delete goes to the presenter, which removes the row at once and puts it back
                    // if the request fails.
                    mPresenter.delMessage(UserRepository.getUserToken(mContext), post.getId(), NotificationFragment.ACTION_MESSAGE_DEL,post);
                    break;
                case OnItemClickListener.ACTION_AREA_TWO:
                    toProfile(post);
                    break;
            }
        }
    };

    public void toProfile(NotificationPost post) {
        // The profile opens only when the sender reports isUseful; otherwise the tap does nothing.
        if(post.getSender().isUseful()) ProfileActivity.show(mContext, post.getSender().getUserId());
    }

    @Override
    public void showRefreProgress() {
        // The guards avoid restarting or re-stopping the spinner when it is already in the wanted
        // state.
        if (!mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefreProgress() {
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.loadNotificationData(UserRepository.getUserToken(mContext), false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting with no delay runs the request on a later pass of the main loop rather than
        // inside the adapter's load-more callback.
        mRvNotification.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadNotificationData(UserRepository.getUserToken(mContext),true);
            }
        }, 0);
    }

    @Override
    public void loadmoreComplete() {
        // There is no null check because load-more is started only by the adapter's own listener,
        // so the adapter exists by this point.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void loadmoreEnd() {
        if(mAdapter != null) mAdapter.loadMoreEnd();
    }

    @Override
    public void loadmoreFailed() {
        if (mAdapter != null) mAdapter.loadMoreFail();
    }

    public void setEmptyView(){
        // Inflated against the list's parent to get layout params, but not attached; the adapter
        // shows it when its data is empty.
        View emptyView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_comment_view_empty, (ViewGroup) mRvNotification.getParent(), false);
        View view = (View) emptyView.findViewById(R.id.rl_emptyview);
        view.setVisibility(View.VISIBLE);
        // Tapping the empty view triggers a full reload from the first page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击空视图重新加载
            mPresenter.loadNotificationData(UserRepository.getUserToken(mContext) ,false);

            }
        });
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public boolean isInactive() {
        // The fragment counts as inactive once it is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing drops the results of any load still in flight after the view is gone.
        if(mPresenter != null) mPresenter.onUnsubscribe();
    }

    /**
     * Binds one NotificationPost per row. All three tap targets report to the fragment's listener
     * with the row's current index and an area code.
     */
    private static class NotificationAdapter extends BaseQuickAdapter<NotificationPost, BaseViewHolder> {
        private com.valvorix.video.view.OnItemClickListener mOnItemClickListener;

        public NotificationAdapter(List<NotificationPost> data,com.valvorix.video.view.OnItemClickListener onItemClickListener) {
            super(R.layout.list_item_notification, data);
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        protected void convert(BaseViewHolder helper, final NotificationPost item) {
            final SwipeRevealLayout mItem = helper.getView(R.id.sw_item);
            // Rows are recycled, so any swipe-opened state is closed first, without animation.
            mItem.close(false);
            final View mRootView = helper.getView(R.id.ll_rootview);
            final TextView mName = helper.getView(R.id.tv_name);
            final ImageView mIvIcon = helper.getView(R.id.iv_header);
            final TextView mTvComment = helper.getView(R.id.tv_comment_detail);
            final TextView mTime = helper.getView(R.id.tv_time);
            final ImageView mIvPic = helper.getView(R.id.iv_pic);
            final ImageView mIvDelete = helper.getView(R.id.iv_delete);
            final ImageView mIvLike = helper.getView(R.id.iv_liked);
            final ImageView mIvUnread = helper.getView(R.id.iv_unread);
            // The thumbnail is hidden when the video has no first image; otherwise it is shown and
            // loaded below.
            mIvPic.setVisibility(TextUtils.isEmpty(item.getVideo().getImages().getFirstImageNotNull())
                    ? View.GONE : View.VISIBLE);

            // Types "4" and "5" show the like icon; all other types hide it.
            if (item.getType().equals("5") || item.getType().equals("4")){
                mIvLike.setVisibility(View.VISIBLE);
            }else {
                mIvLike.setVisibility(View.GONE);
            }
            mTvComment.setText(item.getContent());
            mName.setText(item.getSender().getNickname());//昵称
            // The send time must be a numeric string; a non-numeric value makes Long.parseLong
            // throw.
            mTime.setText(StringUtils.parseStuffTime(Long.parseLong(item.getSendtime())));


            if (!TextUtils.isEmpty(item.getSender().getAvatar())) {
                ImageLoader.loadImage(mContext,mIvIcon,item.getSender().getAvatar());
            }
            // Read posts hide the unread dot and use the dimmer hint color for the name and text;
            // unread posts show the dot and use darker colors.
            if (item.getIsRead()){
                mIvUnread.setVisibility(View.GONE);
                mName.setTextColor(mContext.getResources().getColor(R.color.black_hint_and_disable));
                mTvComment.setTextColor(mContext.getResources().getColor(R.color.black_hint_and_disable));
            }else {//未读，显示未读圆点
                mIvUnread.setVisibility(View.VISIBLE);
                mName.setTextColor(mContext.getResources().getColor(R.color.black_primary));
                mTvComment.setTextColor(mContext.getResources().getColor(R.color.black_secondary));
            }
            ImageLoader.loadImage(mContext, mIvPic, item.getVideo().getImages().getFirstImageNotNull());
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up at tap time rather than at bind time, so it still
                    // matches after earlier rows were removed; it is -1 if this item is gone.
                    mOnItemClickListener.onItemClick(mData.indexOf(item),
                            com.valvorix.video.view.OnItemClickListener.ACTION_AREA_COMMON);
                }
            });
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(mData.indexOf(item),
                            com.valvorix.video.view.OnItemClickListener.ACTION_AREA_ONE);
                }
            });
            mIvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(mData.indexOf(item),
                            com.valvorix.video.view.OnItemClickListener.ACTION_AREA_TWO);
                }
            });
        }
    }
}
