/*
 * Builds and runs the filter menu panel: it inflates a layout, binds five horizontal lists, gets
 * an OptionsPresenter from a Dagger component and asks it for the menus during construction. When
 * showOptions receives a FilterMenuVoList, each category (sort, region, theme, year, template) is
 * marked with the choice found in Params, given an adapter and added to dataS. A tap moves the
 * selection within one list, then showOptionSelect gathers the selected items of every list and
 * passes them to the registered listeners. The constructor casts the Context to BaseActivity and
 * its application to WatchMeApplication, so both must hold.
 */
package com.valvorix.video.uimodule.filter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerOptionsComponent;
import com.valvorix.video.di.module.OptionsPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.vo.FilterMenuVoList;
import com.valvorix.video.model.vo.Params;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Options holder
 */

public class OptionsHolder implements OptionsContract.View {
    private static final String EXTRA_PARAMS = "extra_params";

    @BindView(R.id.region_recyclerview)
    RecyclerView mRegionRecyclerview;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.theme_recyclerview)
    RecyclerView mThemeRecyclerview;
    @BindView(R.id.year_recyclerview)
    RecyclerView mYearRecyclerview;
    @BindView(R.id.sort_recyclerview)
    RecyclerView mSortRecyclerview;
    @BindView(R.id.template_recyclerview)
    RecyclerView mTemplateRecyclerview;

    /**
     * One entry per category list, in the order showOptions adds them; showOptionSelect walks all
     * of them to collect the current selections. Entries are appended on each showOptions call and
     * never removed.
     */
    List<List<FilterMenuVoList.FilterMenu>> dataS=new ArrayList<>();


    /**
     * Root of the inflated panel, exposed publicly; every bound field lives inside it.
     */
    public View mView;
    private Context mContext;
    private OptionsPresenter mPresenter;
    private OnMenuOptionSelectListener mOnMenuOptionSelectListener;

    private OnSetOptionTextListener mOnSetOptionTextListener;
    private Params mParams;
    private final String mTag;
    private OnTitleChangeListener mOnTitleChangeListener;

    public OptionsHolder(Context context, Params params,String tag) {
        mContext=context;
        mParams=params;
        mTag=tag;


        // The null parent leaves layout params to whatever attaches mView. ButterKnife.bind must
        // come next, because the bound fields stay null until then and initRecyclerView uses them.
        mView = View.inflate(mContext,R.layout.fragment_options,null);
        ButterKnife.bind(this, mView);
        // Both casts throw ClassCastException unless the Context is a BaseActivity whose
        // application is a WatchMeApplication.
        ApplicationComponent applicationComponent = ((WatchMeApplication) ((BaseActivity) mContext).getApplication()).getApplicationComponent();
        mPresenter =
                DaggerOptionsComponent.builder()
                        .applicationComponent(applicationComponent)
                        .optionsPresenterModule(new OptionsPresenterModule(this))
                        .build()
                        .getOptionsPresenter();


        initRecyclerView();

        // Runs last, after every list has a layout manager. OptionsPresenter passes "menu", mTag
        // and fromCache=true straight on to VideosRepository.fetchFilterOptions.
        mPresenter.loadFilterMenus("menu",mTag, true);
    }


    private void initRecyclerView() {
        // The template row is hidden but set up like the others, so its selection still takes part
        // in showOptionSelect.
        mTemplateRecyclerview.setVisibility(View.GONE);
        initRecyclerView(mSortRecyclerview);
        initRecyclerView(mRegionRecyclerview);
        initRecyclerView(mThemeRecyclerview);
        initRecyclerView(mYearRecyclerview);
        initRecyclerView(mTemplateRecyclerview);
    }

    public void initRecyclerView(RecyclerView recyclerView) {

        recyclerView.setLayoutManager(getLayoutManger());
    }
    /**
     * Each list needs its own instance, because a RecyclerView cannot share a LayoutManager with
     * another one.
     */
    private RecyclerView.LayoutManager getLayoutManger() {

        LinearLayoutManager linearLayoutRegion = new LinearLayoutManager(mContext);

        linearLayoutRegion.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutRegion;
    }

    /**
     * Uses spacing_normal for both gaps and is called once for each setAdapter call.
     */
    private void setItemDecoration(RecyclerView recyclerHorizontal) {

        SpacingItemDecoration decorationHorizontal =
                new SpacingItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.spacing_normal));
        recyclerHorizontal.addItemDecoration(decorationHorizontal);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isInactive() {
        // Always false, so OptionsPresenter never skips a load for this view.
        return false;
    }

    /**清除资源*/
    public void onDestroy(){
      if(mPresenter!=null){
          mPresenter.onUnsubscribe();
      }
    }
    @Override
    public void showProgress(boolean active) {
        // GONE rather than INVISIBLE also frees the spinner's space while it is hidden.
        mProgressBar.setVisibility(active?View.VISIBLE:View.GONE);
    }

    @Override
    public void showOptions(FilterMenuVoList filterMenuVoList) {
        LogUtils.LOGD("showOptions",filterMenuVoList.toString());

        //值分为两种，普通筛选和模板式筛选
        //普通筛选包括：排序f 区域r 类型g 年份y，模版筛选为t

        List<FilterMenuVoList.FilterMenu> sorts =filterMenuVoList.getSorts();
        List<FilterMenuVoList.FilterMenu> regions =filterMenuVoList.getRegions();
        List<FilterMenuVoList.FilterMenu> themes =filterMenuVoList.getThemes();
        List<FilterMenuVoList.FilterMenu> years =filterMenuVoList.getYears();
        List<FilterMenuVoList.FilterMenu> templates =filterMenuVoList.getTemplate();

        //get template selected title
        String title=null;
        // Looks for the template whose value equals Params.getT(); if none matches, title stays
        // null and the listener receives null. Every item's getValue() must be non-null, or equals
        // throws.
        for(FilterMenuVoList.FilterMenu filterMenu:templates){
            if(filterMenu.getValue().equals(mParams.getT())){
                title= filterMenu.getTitle();
                break;
            }
        }

        if (mOnTitleChangeListener!=null){
            mOnTitleChangeListener.onTitleChanged(title);
        }

        // Order matters only to showOptionSelect, which reports selections as sort, region, theme,
        // year, template.
        dataS.add(sorts);
        dataS.add(regions);
        dataS.add(themes);
        dataS.add(years);
        dataS.add(templates);
        // Marks the item matching the current Params value; when nothing matches, setAdapter later
        // falls back to index 0.
        setDefaultOption(sorts,mParams.getF());
        setDefaultOption(regions,mParams.getR());
        setDefaultOption(themes,mParams.getG());
        setDefaultOption(years,mParams.getY());
        setDefaultOption(templates,mParams.getT());

        setAdapter(mSortRecyclerview,sorts);
        setAdapter(mRegionRecyclerview,regions);
        setAdapter(mThemeRecyclerview,themes);
        setAdapter(mYearRecyclerview,years);
        setAdapter(mTemplateRecyclerview,templates);

        showOptionSelect(false);
    }

    private void setDefaultOption( List<FilterMenuVoList.FilterMenu> menus, String selectedValue) {

        // Stops at the first match, so with duplicate values only the earliest is selected;
        // selections already set are left as they are.
        for(FilterMenuVoList.FilterMenu eachOne:menus){
            if(eachOne.getValue().equals(selectedValue)){
                eachOne.setSelect(true);
                return;
            }
        }

    }

    /**
     * Needs a non-empty list, because menus.get(0) throws on an empty one. It finds the first
     * selected item, defaulting to index 0, makes sure that item is selected and scrolls the list
     * to it.
     */
    private void setAdapter(RecyclerView recyclerView, List<FilterMenuVoList.FilterMenu> menus) {
        int selectedPos=0;
         menus.get(0).setPosition(-1);

         OptionAdapter adapter = new OptionAdapter(menus);
        recyclerView.setAdapter(adapter);
        for(int i=0;i<menus.size();i++){
        if(menus.get(i).isSelect()){
            selectedPos=i;
            break;
        }

        }

        // Only changes anything when no item matched Params; e.g. with no matching year, the first
        // year entry becomes the selection.
        menus.get(selectedPos).setSelect(true);
        recyclerView.scrollToPosition(selectedPos);
        setItemDecoration(recyclerView);
        // A tap finds the currently selected item (index 0 if none is found). If the tap hit a
        // different item, both are toggled, only those two rows are redrawn, and the new
        // combination is reported with hasPerform true. Tapping the selected item does nothing, so
        // the list always keeps a selection.
        adapter.setOnItemClickListener((adapter1, view, position) -> {

          List<FilterMenuVoList.FilterMenu> filterMenuList=adapter1.getData();
          int oldPos=0;
            for(int i=0;i<filterMenuList.size();i++){
                if(filterMenuList.get(i).isSelect()){
                    oldPos=i;
                    break;
                }
            }

            if(oldPos == position){
                return;
            }else{
                //change value if is not click one
                filterMenuList.get(oldPos).setSelect(!filterMenuList.get(oldPos).isSelect());
                filterMenuList.get(position).setSelect(!filterMenuList.get(position).isSelect());
                adapter1.notifyItemChanged(oldPos);
                adapter1.notifyItemChanged(position);

                showOptionSelect(true);
            }
        });


    }

    /***
     * @param hasPerform 是否由点击选项触发，点击选项后为true 初始化执行为false
     * */
    private void showOptionSelect(boolean hasPerform) {
        // Collects every selected item across all lists in dataS, one per list when each has a
        // single selection.
        List<FilterMenuVoList.FilterMenu> filterMenuVoList = new ArrayList<>();
        for(int i =0;i<dataS.size();i++){

            for(FilterMenuVoList.FilterMenu eachOne :dataS.get(i)){

                if(eachOne.isSelect()){
                    filterMenuVoList.add(eachOne);
                }
            }


        }
         // The select listener fires only after a tap, while the text listener also fires from
         // showOptions, so its text matches the defaults before any tap.
         if(hasPerform&&mOnMenuOptionSelectListener!=null){
             mOnMenuOptionSelectListener.onMenuOptionSelect(filterMenuVoList);
         }
         if(mOnSetOptionTextListener!=null){
             mOnSetOptionTextListener.onSetOptionText(filterMenuVoList);
         }

        LogUtils.LOGD("ids",filterMenuVoList.toString());
    }

    @OnClick(R.id.tv_done)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                break;
        }
    }

    @Override
    public void showError(@Nullable Error error) {

    }

    /**
     * Binds each FilterMenu to list_item_title, showing its title and setting the TextView's
     * selected state from isSelect, which drives any selected-state drawables or colours in that
     * layout.
     */
    private static class OptionAdapter extends BaseQuickAdapter<FilterMenuVoList.FilterMenu, BaseViewHolder> {

        private  OptionAdapter(List<FilterMenuVoList.FilterMenu> cell) {
            super(R.layout.list_item_title,cell);
        }



        @Override
        protected void convert(BaseViewHolder helper, FilterMenuVoList.FilterMenu item) {
            TextView tv_title= (TextView)helper.getView(R.id.tv_title);


            helper.setText(R.id.tv_title,item.getTitle());

            tv_title.setSelected(item.isSelect());

        }
    }
    /**
     * Each listener slot holds one listener: setting it replaces the previous one, and null stops
     * those callbacks.
     */
    public void  setOnMenuOptionSelectListener(OnMenuOptionSelectListener listener){
        mOnMenuOptionSelectListener=listener;
    }

    public void  setOnSetOptionTextListener(OnSetOptionTextListener listener){
        mOnSetOptionTextListener=listener;
    }


    public void  setOnTitleChangeListener(OnTitleChangeListener listener){
        mOnTitleChangeListener =listener;
    }
    /**
     * 选择筛选列表点击监听
     * */
    public interface OnMenuOptionSelectListener{
        void onMenuOptionSelect(List<FilterMenuVoList.FilterMenu> menus);
    }

    /***
     * 设置筛选文字监听
     * */
    public interface OnSetOptionTextListener{
        void onSetOptionText(List<FilterMenuVoList.FilterMenu> menus);
    }

    /**标题改变*/
    public interface OnTitleChangeListener{
        void onTitleChanged(String title);
    }
}
