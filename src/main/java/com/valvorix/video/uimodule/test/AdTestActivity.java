/*
 * A test screen that shows fifty text items in a horizontal RecyclerView, one page at a time.
 * onCreate inflates the layout, binds the list view with ButterKnife and then builds the list. The
 * activity sets up no fragment pane.
 */
package com.valvorix.video.uimodule.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AdTestActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private TestAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advtest);
        // Binding must come after setContentView so that the RecyclerView exists to be found.
        ButterKnife.bind(this);
        initRecyclerView();
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 50; i++) data.add("测试数据-----" + i);
        // The adapter starts with no list, and the data is added only after the snap helper is
        // attached.
        mAdapter = new TestAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // PagerSnapHelper makes each fling settle on a single item, so the horizontal list behaves
        // like pages.
        PagerSnapHelper pagerSnapHelper=new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.addData(data);
        // Runs after addData; before that, position 10 would not exist among the fifty items.
        mRecyclerView.scrollToPosition(10);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts this screen from any Context.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AdTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    private static class TestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TestAdapter(@Nullable List<String> data) {
            super(R.layout.list_item_test, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Assumes the title view's parent is a PercentRelativeLayout; otherwise the cast
            // throws ClassCastException.
            PercentRelativeLayout.LayoutParams params= (PercentRelativeLayout.LayoutParams) helper.getView(R.id.title).getLayoutParams();
            // Makes the title 300 pixels narrower than the display; for a 1080-pixel-wide screen
            // that gives 780.
            params.width= DensityUtil.getDisplayWidth(mContext)-300;
        }
    }
}
