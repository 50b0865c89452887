/*
 * Provides the search box: an edit field, a clear button and a dropdown list of suggested words,
 * reporting each chosen word to a single listener. A presenter obtained from Dagger in onCreate
 * loads the suggestions and answers through showRelatedWords, which replaces the list. Typing
 * non-empty text requests related words and shows the dropdown. Picking an item, or pressing the
 * keyboard search action, passes the word to the listener and hides the dropdown. setKeyword
 * changes the text from outside, which runs the same text-change handling.
 */
package com.valvorix.video.uimodule.search;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSearchViewComponent;
import com.valvorix.video.di.module.SearchViewPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Keyword;
import com.valvorix.video.util.StringUtils;

import java.util.List;

public class SearchViewFragment extends BaseFragment
        implements SearchViewContract.SuggestionsView {
    @BindView(R.id.edittext)
    EditText mEditText;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_container)
    View mRecyclerviewContainer;
    @BindView((R.id.iv_clear))
    View mIvClear;

    private FormSelectAdapter mAdapter;
    private SearchViewContract.SuggestionsPresenterIn mPresenter;

    private View mRootView;
    private OnWordClickListener mOnWordClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The presenter is built with this fragment as its view. Because onCreate runs before
        // onCreateView, it exists before any listener below can fire.
        mPresenter = DaggerSearchViewComponent.builder()
                .applicationComponent(getAppComponent())
                .searchViewPresenterModule(new SearchViewPresenterModule(this))
                .build()
                .getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initRecyclerView();
        return mRootView;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data. showRelatedWords fills it when the presenter answers.
        mAdapter = new FormSelectAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // A tapped suggestion submits its full content, the same way a typed search does.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String content = mAdapter.getData().get(position).getContent();
                    toSearchView(content);
                }
        );

        // Focused while empty, the box offers the recent queries; typing turns them into related
        // words.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && StringUtils.getTextFromInput(mEditText).isEmpty()) {
                mPresenter.loadLocalSuggestions(UserRepository.getUserToken(mContext));
                mRecyclerviewContainer.setVisibility(View.VISIBLE);
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Empty text is still consumed by returning
                // true, but starts no search. Other actions return false, so their default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = StringUtils.getTextFromInput(mEditText);
                    if (!TextUtils.isEmpty(text)) {
                        toSearchView(text);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void toSearchView(String word) {
        // Without a listener the word is dropped and the dropdown stays visible.
        if (null != mOnWordClickListener) {
            mOnWordClickListener.OnWordClick(word);
            mRecyclerviewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses may return another layout, but it must contain every id bound for this class.
     */
    protected int getLayoutId() {
        return R.layout.fragment_search_view;
    }

    /**
     * Presenter errors are ignored, and the list keeps what it showed before.
     */
    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {

    }

    @OnClick(R.id.iv_clear)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing goes through setKeyword, so onTextChanged runs and hides both the clear
                // button and the dropdown.
                setKeyword("");
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.edittext)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String textFromInput = StringUtils.getTextFromInput(mEditText);
        if (!textFromInput.isEmpty()) {
            mPresenter.loadRelatedWords(textFromInput, UserRepository.getUserToken(mContext));
        }
        mIvClear.setVisibility(textFromInput.isEmpty() ? View.GONE : View.VISIBLE);
        mRecyclerviewContainer.setVisibility(TextUtils.isEmpty(textFromInput)? View.GONE:View.VISIBLE);
    }

    public void setKeyword(String keyword) {
        // Skipping setText when the text already matches avoids an extra text-change event and a
        // repeated related-words request.
        if (!TextUtils.equals(keyword, StringUtils.getTextFromInput(mEditText))) {
            mEditText.setText(keyword);
        }

        // A non-empty setText makes onTextChanged show the dropdown. Hiding it here leaves text
        // set from code without the dropdown open.
        mRecyclerviewContainer.setVisibility(View.GONE);
    }
    public void setOnWordClickListener(OnWordClickListener onWordClickListener) {
        this.mOnWordClickListener = onWordClickListener;
    }

    @Override
    public void showRelatedWords(List<Keyword> data, boolean type) {
        // Old items are removed and the change is announced before the new data is added. An empty
        // result also hides the list itself.
        mRecyclerView.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();

        mAdapter.addData(data);
    }

    /**
     * 模糊搜索词
     */
    public interface OnWordClickListener {
        void OnWordClick(String word);
    }

    @Override
    public boolean isInactive() {
        // Reports the view as inactive whenever the fragment is not added to an activity.
        return !this.isAdded();
    }

    /**
     * 联想推荐词 BaseQuickAdapter
     */
    private static class FormSelectAdapter extends BaseQuickAdapter<Keyword, BaseViewHolder> {

        private FormSelectAdapter(@Nullable List<Keyword> data) {
            super(android.R.layout.simple_list_item_1, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Keyword item) {
            TextView textView = holder.getView(android.R.id.text1);
            String wholeString = item.getContent();
            String partialString = item.getKey();
            // Without a key, the content is shown plainly. Otherwise the first occurrence of the
            // key is highlighted. For content "cat video" and key "cat", the span covers indexes 0
            // to 3.
            if (TextUtils.isEmpty(partialString)) {
                textView.setText(wholeString);
            } else {
                int index = wholeString.indexOf(partialString);

                // This is a color resource id, which is passed to StringUtils.setSpan along with
                // the context.
                int color = R.color.blue;
                SpannableString spannableString =
                        StringUtils.setSpan(mContext, wholeString, index, index + partialString.length(),
                                color);

                textView.setText(spannableString);
            }
        }
    }
}
