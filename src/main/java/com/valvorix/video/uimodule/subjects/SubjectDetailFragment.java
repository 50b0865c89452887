/*
 * Shows a subject's web page as the header of its comment list, with a share action in the
 * toolbar. onCreate reads the cid, URL, share link and title from the fragment arguments.
 * onCreateView then binds the input view and builds the comment list, the web view and its
 * JavaScript bridge. The page can open the subject's video column through that bridge, and
 * onDestroy tears the web view down.
 */
package com.valvorix.video.uimodule.subjects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoActivity;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.uimodule.webview.FunctionalWebView;
import com.valvorix.video.util.ShareUtils;

public class SubjectDetailFragment extends BaseFragment implements
        FunctionalWebView.WebViewEventListener {

    @BindView(R.id.ll_input)
    ViewGroup mInputView;

    private View mView;
    private String mCid;
    private String mUrl;
    private String mTitle;
    private String mShareLink;
    private FunctionalWebView mFunctionalWebView;

    public SubjectDetailFragment() {
    }

    public static Fragment getInstance() {
        return new SubjectDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The keys match the extras that SubjectDetailActivity.show writes, and a missing key
        // leaves its field null.
        mCid = bundle.getString("subject_cid");
        mUrl = bundle.getString("com.valvorix.video.URL");
        mShareLink = bundle.getString("extra_share_link");
        mTitle = bundle.getString("extra_subject_title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_subject_detail, container, false);
        // Binding has to come before initView, because the comment list is handed mInputView,
        // which only this call sets.
        ButterKnife.bind(this, mView);
        initView(inflater, container);
        return mView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        setupStandAloneToolbar(mView, R.drawable.ic_vector_arrow_back_black,
                R.menu.menu_newdetail);
        setStandaloneToolbarTitle(mTitle);

        // The comment list goes into R.id.framelayout_comment and is given the subject cid, the
        // title and the bound input view.
        CommentFragment commentFragment =
                CommentFragment.show(mContext, mCid, R.id.framelayout_comment, false,
                        "", mTitle, mInputView);
        // The web page is shown as the header of the comment list.
        View headerView = inflater.inflate(R.layout.widget_webview, container, false);
        mFunctionalWebView = new FunctionalWebView(
                (WebView) headerView.findViewById(R.id.global_webview),
                this);
        // The page loads into a header view that is detached at this point. It becomes visible
        // once the comment list takes it as its header.
        // The page opens the subject's column of videos through showColumnVideo.
        mFunctionalWebView.addBindingInterface(this);
        mFunctionalWebView.loadUrl(mUrl, false, null);
        commentFragment.setHeaderView(headerView);
    }

    @Override
    public void onWebLoadFinish() {

    }

    /**
     * The WebView calls JavaScript interface methods on its own background thread, not the main
     * thread. This one only reads the cid and title, which stay fixed after onCreate.
     */
    @JavascriptInterface
    public void showColumnVideo() {
        ColumnVideoActivity.show(mContext, mCid, mTitle);
    }


    @Override
    public void onWebLoadError(Error e) {

    }

    @Override
    protected boolean onToolBarMenuClicked(MenuItem menuItem) {
        // Sharing does not consume the click: every item, the share item included, still goes to
        // the base class, and that result is returned.
        if (menuItem.getItemId() == R.id.action_share) {
            ShareUtils.thirdShare(mContext, mShareLink);
        }
        return super.onToolBarMenuClicked(menuItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed here rather than in onDestroyView, so it lives as long as the
        // fragment and not just as long as its view.
        mFunctionalWebView.destroy();
    }
}
