/*
 * Shows a paged list of members, either followers, followed accounts or recommendations, and lets
 * each row open a profile or toggle its subscription. onCreate reads the arguments and builds the
 * presenter that fits the list type, and onCreateView binds the views and asks for page 0. The
 * presenter answers through the ObserversContract.View callbacks such as showUsers,
 * setLoadingMoreVisible and showSubscribeSuccess. mDatas holds every member shown so far, so a
 * later request for page 0 redisplays it instead of fetching again. When the host is
 * ProfileActivity, subscription changes made there are forwarded to the same presenter.
 */
package com.valvorix.video.uimodule.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerObserverComponent;
import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.framework.EndlessOnScrollListener;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class UniformMembersFragment extends BaseFragment implements ObserversContract.View,
    ProfileActivity.OnSubscribeListener {

  /**
   * Set in onCreate only for the three known list types; every request and subscription call goes
   * through it.
   */
  protected ObserversContract.Presenter mPresenter;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout mRefreshLayout;

  @BindView(R.id.notice_view)
  NoticeWidget mNoticeWidget;

  @UserType
  public static final int USER_TYPE_OBSERVER = 1;

  @UserType
  public static final int USER_TYPE_OBSERVABLE = 2;

  @UserType
  public static final int USER_TYPE_RECOMMEND_OBSERVABLE = 3;

  /**
   * Argument keys shared with UniformMembersActivity and UserRecommendActivity, which put the same
   * names into their intents.
   */
  static final String EXTRA_OBSERVE_FLAG = "observer_flag";

  static final String EXTRA_USER_ID = "user_id";

  static final String EXTRA_DATA = "data";

  static final String EXTRA_ANIMATE_FLAG = "animate_required";

  private MembersAdapter mAdapter;

  private Context mContext;

  private
  @UserType
  int mObserveType;

  /**
   * Set before a result that must replace the list rather than append to it; showUsers reads it
   * and clears it.
   */
  private boolean mPullRefresh;

  /**
   * False until the first showUsers call; once true, requestData(0) reuses mDatas.
   */
  private boolean mInitData;

  private String mUserId;

  private boolean mHasTracked;

  /**
   * Every member shown so far, in display order; it may start as the EXTRA_DATA list and is
   * replaced by a new list on the first showUsers.
   */
  private ArrayList<Member> mDatas;

  /**
   * Event name for load tracking; it stays null when the list type matches none of the three
   * branches in onCreate, which also skips the start event.
   */
  private String mPageCode;

  private boolean mAnimateFlag;

  public UniformMembersFragment() {
  }

  public static UniformMembersFragment newInstance(@UserType int observerFlag, String userId, boolean animateFlag) {
    UniformMembersFragment fragment = new UniformMembersFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_OBSERVE_FLAG, observerFlag);
    bundle.putString(EXTRA_USER_ID, userId);
    bundle.putBoolean(EXTRA_ANIMATE_FLAG, animateFlag);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
    FragmentActivity activity = getActivity();
    // Registering here lets ProfileActivity route its subscribe actions to onSubscribe; any other
    // host gets no listener.
    if (activity instanceof ProfileActivity) {
      ((ProfileActivity) activity).setOnSubscribeListener(this);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments != null) {
      mObserveType = arguments.getInt(EXTRA_OBSERVE_FLAG);
      mUserId = arguments.getString(EXTRA_USER_ID);
      mAnimateFlag = arguments.getBoolean(EXTRA_ANIMATE_FLAG, false);
      mDatas = arguments.getParcelableArrayList(EXTRA_DATA);
    }

    if (mObserveType == USER_TYPE_OBSERVABLE) {
      mPresenter = DaggerObserverComponent.builder()
          .applicationComponent(getAppComponent())
          .observerPresenterModule(new ObserverPresenterModule(this))
          .build()
          .getFollowingPresenter();
      // Each branch asks the same component for a different presenter and formats its own event
      // name from the shared formatter resource.
      mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "consumer", "current_following");
    } else if (mObserveType == USER_TYPE_OBSERVER) {
      mPresenter = DaggerObserverComponent.builder()
          .applicationComponent(getAppComponent())
          .observerPresenterModule(new ObserverPresenterModule(this))
          .build()
          .getObserversPresenter();
      mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "creator", "my_followers");
    } else if (mObserveType == USER_TYPE_RECOMMEND_OBSERVABLE) {
      mPresenter = DaggerObserverComponent.builder()
              .applicationComponent(getAppComponent())
              .observerPresenterModule(new ObserverPresenterModule(this))
              .build()
              .getRecObservablePresenter();
        mPageCode = String.format(mContext.getString(R.string.formatter_app_event), "creator", "recommendation");
    }
    if (mPageCode != null) {
      super.trackLoadingStartEvent(mPageCode);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_list, container, false);
    ButterKnife.bind(this, view);

    initRecyclerView();

    initRefreshLayout();

    // Page 0 is requested only after initRecyclerView, because showUsers appends to mAdapter,
    // which is created there.
    requestData(0);

    return view;
  }

  public void animateIn() {
    // The reveal runs on the whole window decor, not only on this fragment's view.
    final View view = getActivity().getWindow().getDecorView();
    if (mAnimateFlag) {
      // Posted so width and height are read after layout, since before that both would be 0.
      view.post(new Runnable() {
        @Override
        public void run() {
          // createCircularReveal throws on a detached view, so a window closed before the post ran
          // is skipped.
          if (!view.isAttachedToWindow()) {
            return;
          }

          int w = view.getWidth();
          int h = view.getHeight();
          float maxRadius = (float) Math.hypot(w, h);
          // The circle grows from the top-right corner (w, 0) out to the diagonal, which is the
          // distance to the far bottom-left corner; on a 1080 by 1920 window the end radius is
          // hypot(1080, 1920), about 2203 px.
          Animator animator = ViewAnimationUtils.createCircularReveal(view, w, 0, 0, maxRadius);
          view.setVisibility(View.VISIBLE);
          animator.start();
        }
      });
    }
  }

  private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
    @Override
    public void onItemClick(int position, @ActionType int actionType) {
      Member member = mAdapter.getItem(position);
      // ACTION_AREA_COMMON opens the member's profile. ACTION_AREA_ONE toggles the subscription:
      // the second argument is UNSUBSCRIBE when already followed and SUBSCRIBE otherwise.
      if (actionType == OnItemClickListener.ACTION_AREA_COMMON) {
        if (member != null) {
          ProfileActivity.show(mContext, member.getUserId());
        }
      } else if (actionType == OnItemClickListener.ACTION_AREA_ONE) {
        WMAnalytics.trackWithGA(mContext, R.string.ga_category_subscription,
                member.isFollow() ? R.string.ga_event_unsubscribe : R.string.ga_event_subscribe, null);

        // The row itself changes only later, when the presenter calls showSubscribeSuccess.
        mPresenter.subscribeUser(member.getUserId(),
            member.isFollow() ? SubscribeAction.UNSUBSCRIBE : SubscribeAction.SUBSCRIBE);
      }
    }
  };

  private void initRecyclerView() {
    // The adapter starts with null data; rows arrive through notifyAppendDataSet in showUsers.
    mAdapter = new MembersAdapter(null, mOnItemClickListener);
    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext,
        LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLinearLayoutManager);
    DividerItemDecoration decoration = new DividerItemDecoration(mContext,
        DividerItemDecoration.VERTICAL);
    // Divider inset of 10 dp, converted to pixels for the current density.
    decoration.setMargin(DensityUtil.dip2px(getContext(), 10));
    mRecyclerView.addItemDecoration(decoration);
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    mRecyclerView.setAdapter(mAdapter);

    if (mDatas == null) {
      mDatas = new ArrayList<>();
    }
    // Recommendation lists get no endless scrolling and so only ever request page 0; for the other
    // types onLoadMore passes the next page index to requestData.
    if (mObserveType != USER_TYPE_RECOMMEND_OBSERVABLE) {
      mRecyclerView.addOnScrollListener(new EndlessOnScrollListener(mLinearLayoutManager) {
        @Override
        public void onLoadMore(int currentPage) {
          requestData(currentPage);
        }
      });
    }
  }

  private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      mPullRefresh = true;
      requestData(0);
    }
  };

  private void initRefreshLayout() {
    mRefreshLayout.setColorSchemeColors(CompatUtil.getColor(mContext, R.color.colorAccent));
    mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    // The swipe gesture stays off, so mOnRefreshListener runs only if refresh is enabled somewhere
    // else.
    mRefreshLayout.setEnabled(false);
    // The pull must travel 80 dp, converted to pixels, before a refresh fires.
    mRefreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(mContext, 80));
  }

  protected void requestData(int index) {
    if (mInitData && index == 0) {
      // Data was already shown once: reuse the held list instead of requesting the first page again
      mPullRefresh = true;
      showUsers(mDatas);
    } else {
      // Every other case goes to the presenter: page 0 before the first result, or a later page
      // from scrolling.
      mPresenter.requestUsers(mUserId, index);
    }
  }

  @Override
  public void showUsers(List<Member> datas) {
    // A loaded event is tracked for every result, including later pages and a reshown mDatas.
    super.trackLoadedEvent(mPageCode);
    // The first fetched page replaces any list handed in through EXTRA_DATA, which is left as is.
    if (!mInitData) {
      mDatas = new ArrayList<>();
    }
    mInitData = true;
    // Worked case: with 20 members held, requestData(0) sets mPullRefresh and passes mDatas
    // itself. The adapter is cleared, the clear and addAll are skipped because datas is mDatas,
    // and the same 20 rows are appended back.
    if (mPullRefresh) {
      mPullRefresh = false;
      mAdapter.clearAllAndNotify();
      if (datas != mDatas) {
        mDatas.clear();
      }
    }
    // A fetched page arrives as a new list and is added to mDatas, so after two pages of 20
    // members each mDatas holds 40.
    if (datas != mDatas) {
      mDatas.addAll(datas);
    }

    for (Member member : datas) {
      Log.d("TAG", "follow = " + member.getIsFollow() + "is follow " + member.isFollow());
    }


    // Only the new page is appended to the adapter; after a clear, that page is the whole list.
    mAdapter.notifyAppendDataSet(datas);
  }

  @Override
  public void setLoadingMoreVisible(final boolean visible) {
    // Posting keeps the adapter change out of any layout or scroll pass in progress, such as the
    // scroll callback that asked for the next page.
    mRecyclerView.post(() -> {
      if (visible) {
        mAdapter.notifyIndicatorViewAppend(BaseRecyclerViewAdapter.VIEW_TYPE_PROGRESS);
      } else {
        mAdapter.notifyIndicatorViewRemoved();
      }
    });
  }

  @Override
  public void setProgressIndicator(final boolean active) {
    // The null check skips calls that arrive while the views are not bound.
    if (mRefreshLayout != null) {
      mRefreshLayout.post(() -> {
        mRefreshLayout.setRefreshing(active);
      });
    }
  }

  @Override
  public void showLoadingMoreError(com.valvorix.video.model.api.Error error) {
    // A null error only clears the footer indicator. Otherwise the footer switches to indicator
    // type VIEW_TYPE_MORE_ERROR.
    mRecyclerView.post(() -> {
      if (error == null) {
        mAdapter.notifyIndicatorViewRemoved();
      } else {
        mAdapter.notifyIndicatorViewAppend(BaseRecyclerViewAdapter.VIEW_TYPE_MORE_ERROR);
      }
    });
  }

  @Override
  public void showLoginView() {
    startActivity(new Intent(mContext, SignInActivity.class));
  }

  @Override
  public void showSubscribeSuccess(boolean followed, String userId) {
    // -1 means the member is not in this list, so nothing changes; otherwise the held Member is
    // updated and only its row is redrawn.
    int index = mAdapter.indexOf(userId);
    if (index == -1) {
      return;
    }
    Member m = mAdapter.getItem(index);
    m.setIsFollow(followed);
    LogUtils.LOGD(getClass().getSimpleName(), "index " + index + ", m " + m.toString());
    mAdapter.notifyDataChanged(index, m);
  }

  @Override
  public boolean isInactive() {
    // Reports inactive whenever the fragment is not added to an activity.
    return !isAdded();
  }

  @Override
  public void showError(com.valvorix.video.model.api.Error error) {
    // A failure event is tracked only for a non-null error; the retry action calls requestData(0),
    // which reshows mDatas when data was already shown.
    if (error != null) super.trackLoadedFailureEvent(mPageCode);
    mNoticeWidget.displayError(error, () -> requestData(0));
  }

  @Override
  public void onSubscribe(String userId, int statusFlag) {
    // Called by ProfileActivity through the listener registered in onAttach; statusFlag goes to
    // the presenter unchanged.
    mPresenter.subscribeUser(userId, statusFlag);
  }

  private void animateOut() {
    final View view = getActivity().getWindow().getDecorView().getRootView();
    if (mAnimateFlag) {
      view.post(new Runnable() {
        @Override
        public void run() {
          int w = view.getWidth();
          int h = view.getHeight();
          int x = w / 2;
          int y = h / 2;
          // The circle shrinks toward the window center; its start radius hypot(w/2, h/2) reaches
          // each corner, about 1101 px on a 1080 by 1920 window.
          float maxRadius = (float) Math.hypot(x, y);
          Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, maxRadius, 0);
          animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              // The view is GONE once the shrink ends; animateIn is the only place here that sets
              // it VISIBLE again.
              view.setVisibility(View.GONE);
            }
          });
          animator.start();
        }
      });
    }
  }

  /**
   * Limits the list-type ints to the three constants for lint checks; CLASS retention keeps the
   * annotation out of runtime reflection.
   */
  @IntDef({USER_TYPE_OBSERVER, USER_TYPE_OBSERVABLE, USER_TYPE_RECOMMEND_OBSERVABLE})
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.PARAMETER, ElementType.FIELD})
  public @interface UserType {
  }
}
