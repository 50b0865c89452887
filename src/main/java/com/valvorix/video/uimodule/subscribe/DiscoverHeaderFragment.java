/*
 * Shows the discover header: a horizontal discover row, a horizontal coming-soon row, a featured
 * subject, and title buttons that open fuller screens or share. The presenter is built in onCreate
 * with this fragment as its view. loadData asks it for both rows with the user token, and it
 * answers through showVideos, whose flag picks the row, and through showSubject. Each onCreateView
 * inflates a new view, binds it, sets up the layouts and loads again. show replaces a container's
 * content with a new instance.
 */
package com.valvorix.video.uimodule.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDiscoverHeaderComponent;
import com.valvorix.video.di.module.DiscoverHeaderPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Subject;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.account.MeFragment;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.uimodule.shownow.ShowingNowActivity;
import com.valvorix.video.uimodule.subjects.SubjectDetailActivity;
import com.valvorix.video.uimodule.subjects.SubjectsActivity;
import com.valvorix.video.util.ShareUtils;

import java.util.List;

public class DiscoverHeaderFragment extends BaseFragment implements DiscoverHeaderContract.View {
    /**
     * Tag under which show places the fragment.
     */
    private static String TAG_FRAGMENTDISCOVERHEADER = "discoverheaderfragment_tag";
    @BindView(R.id.discover_recyclerview)
    RecyclerView mDiscoverRecyclerView;
    @BindView(R.id.commingsoon_recyclerview)
    RecyclerView mCommingSoonRecyclerView;
    @BindView(R.id.iv_subject)
    ImageView mIvSubject;
    @BindView(R.id.subject_title)
    TextView mSubjectTitle;
    /**
     * Replaced by a new adapter on each showVideos call for its row.
     */
    private MyAdapter mCommingSoonAdapter;
    private MyAdapter mDiscoverAdapter;
    private View mView;
    private DiscoverHeaderPresenter mPresenter;

    public static BaseFragment getInstance() {
        return new DiscoverHeaderFragment();
    }

    /**
     * The context must be a BaseActivity, because of the cast. Replaces whatever is in the
     * containerId container. The commit is applied asynchronously.
     */
    public static void show(Context context, int containerId) {
        FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, getInstance(), TAG_FRAGMENTDISCOVERHEADER);
        transaction.commit();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the presenter through its own Dagger component, with this fragment handed to the
        // module as the view. This must run before onCreateView calls loadData.
        mPresenter = DaggerDiscoverHeaderComponent.builder()
                .applicationComponent(getAppComponent())
                .discoverHeaderPresenterModule(new DiscoverHeaderPresenterModule(this))
                .build()
                .getDiscoverHeaderPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches any previous view from its parent before a new one replaces mView.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }

        try {
            // A fresh view is inflated on every call, so both rows are rebuilt from new requests.
            mView = inflater.inflate(R.layout.fragment_discoverheader, container, false);
        } catch (InflateException e) {

        }
        // Views must be bound before initView sets their layout managers and before loadData,
        // whose answers fill these lists.
        ButterKnife.bind(this, mView);
        initView();
        loadData();
        return mView;
    }

    /**
     * Called by DiscoverFragment.refreshHeader; reloads both rows.
     */
    public void reFreshData() {
        loadData();
    }

    /**
     * Sends two requests with the same token, true for the discover row and false for the
     * coming-soon row. Each answers on its own through showVideos.
     */
    public void loadData() {
        mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), true);
        mPresenter.requestDiscoverHeaderVideos(UserRepository.getUserToken(mContext), false);
    }


    private void initView() {
        // Each list gets its own layout manager, because a manager can belong to only one
        // RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManagerCommingSoon = new LinearLayoutManager(mContext);
        layoutManagerCommingSoon.setOrientation(LinearLayoutManager.HORIZONTAL);

        mDiscoverRecyclerView.setLayoutManager(layoutManager);
        mCommingSoonRecyclerView.setLayoutManager(layoutManagerCommingSoon);
    }


    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    /**
     * The isDiscover flag routes the list to its row. Each call builds a new adapter and click
     * listener, replacing the previous ones, and a click opens the tapped video by its code.
     */
    @Override
    public void showVideos(List<Video> discoverVideoList, boolean isDiscover) {
        if (isDiscover) {
            mDiscoverAdapter = new MyAdapter(discoverVideoList);
            mDiscoverRecyclerView.setAdapter(mDiscoverAdapter);
            mDiscoverAdapter.setOnItemClickListener((adapter, view, position) ->
                    NewDetailActivity.show(mContext, mDiscoverAdapter.getItem(position).getCode())
            );
        } else {
            mCommingSoonAdapter = new MyAdapter(discoverVideoList);
            mCommingSoonRecyclerView.setAdapter(mCommingSoonAdapter);
            mCommingSoonAdapter.setOnItemClickListener((adapter, view, position) ->
                    NewDetailActivity.show(mContext, mCommingSoonAdapter.getItem(position).getCode())
            );
        }

    }

    @Override
    public void showSubject(Subject subject) {
        // Sets the subject image and title; tapping the image opens the subject's detail with its
        // url, code, share link and title.
        ImageLoader.loadImage(mContext, mIvSubject, subject.getImage());
        mSubjectTitle.setText(subject.getTitle());

        mIvSubject.setOnClickListener(v -> SubjectDetailActivity.show(mContext, subject.getUrl(), subject.getCode(), subject.getSharelink(), subject.getTitle()));

    }

    @OnClick({R.id.title_showing, R.id.title_commingsoon, R.id.title_column, R.id.title_recommended, R.id.ic_share})
    public void onClick(View view) {
        // A new bundle is built for each click; showing and coming soon open the same screen, told
        // apart by is_discover and their titles.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_showing:
                bundle.clear();
                bundle.putBoolean("is_discover", true);
                bundle.putString("title", mContext.getString(R.string.title_shownow));
                ShowingNowActivity.show(mContext, bundle);
                break;
            case R.id.title_commingsoon:
                bundle.clear();
                bundle.putBoolean("is_discover", false);
                bundle.putString("title", mContext.getString(R.string.title_cimingsoon));
                ShowingNowActivity.show(mContext, bundle);
                break;
            case R.id.title_column:
                Intent intent = new Intent(mContext, SubjectsActivity.class);
                startActivity(intent);
                break;
            case R.id.ic_share:
                // Shares a profile link built from the current user id.
                ShareUtils.thirdShare(mContext, MeFragment.buildShareUrl(UserRepository.getUserId(mContext)));
                break;
            // Recommended, like any unlisted id, does nothing.
            case R.id.title_recommended:
            default:
                break;
        }
    }

    @Override
    public void showError(@Nullable Error error) {

    }

    /**
     * Adapter for horizontal video cards; the list passed to the constructor becomes its data.
     */
    static class MyAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

        /**
         * Private, so only this fragment, through showVideos, creates these adapters.
         */
        private MyAdapter(List<Video> discoverVideoList) {
            super(R.layout.list_item_discover_horziontal, discoverVideoList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Video item) {
            ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.imageview), item.getParentPicture());
            helper.setText(R.id.title, item.getTitle());
            // The first character of the rating is drawn at 1.5 times the size, so in "8.5" the
            // "8" is enlarged. A missing or empty rating is shown empty, without the span.
            SpannableString ss2 = new SpannableString(item.getRating() == null ? "" : item.getRating());
            if (ss2.length() > 0) {
                ss2.setSpan(new RelativeSizeSpan(1.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            helper.setText(R.id.tv_rate, ss2);
        }
    }
}
