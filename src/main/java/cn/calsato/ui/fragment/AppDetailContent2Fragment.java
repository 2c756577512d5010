/*
 * Shows an app's detail content and its related apps in one list. createModuleList turns the
 * AppDetailVO from newInstance into modules: one per content section. If related apps exist, it
 * then adds a 推荐应用 header section followed by one module per related app. The expand/collapse
 * control toggles a section's extend flag and redraws that row. The collect control, or a tap on
 * an app row, opens a new AppDetailActivity for that app.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.appdetail.AppDetailContent2Adapter;
import cn.calsato.adpater.appdetail.AppDetailModule;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.vo.AppDetailVO;
import cn.calsato.vo.AppInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情 -- 内容
 */
public class AppDetailContent2Fragment extends BaseFragment{

    public static final String CSTR_AGRUMENT_APPDETAILVO= "appDetail";

    @BindView(R.id.far_rv_list)
    RecyclerView mRvList;

    private AppDetailContent2Adapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_appdetail_recommend;
    }

    public static AppDetailContent2Fragment newInstance(AppDetailVO appDetailVO) {
        AppDetailContent2Fragment fragment=new AppDetailContent2Fragment();
        Bundle args = new Bundle();
        args.putSerializable(CSTR_AGRUMENT_APPDETAILVO, appDetailVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppDetailVO appDetailVO=(AppDetailVO)getArguments().getSerializable(CSTR_AGRUMENT_APPDETAILVO);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter=new AppDetailContent2Adapter();
        // Child clicks are delivered only for these two view ids; taps on other children go to the
        // row click listener.
        mAdapter.addChildClickViewIds(R.id.iac_tv_expand_collapse, R.id.iaa_tv_collect);
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, view1, position)->{
            AppDetailModule module=mAdapter.getData().get(position);
            if(view1.getId()==R.id.iac_tv_expand_collapse){
                // The flag is flipped on the LabelContent itself, so the expanded state lives in
                // the data and survives row recycling.
                AppDetailVO.LabelContent labelContent=module.getLabelContent();
                labelContent.setExtend(!labelContent.isExtend());
                adapter.notifyItemChanged(position);
            }else if(view1.getId()==R.id.iaa_tv_collect){
                showAppDeatail(module.getAppInfo());
            }
        }));
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view1, position)->{
            // Rows whose module carries no AppInfoVO, such as sections and the header, do nothing
            // when tapped.
            AppDetailModule module=mAdapter.getData().get(position);
            AppInfoVO appInfoVO= module.getAppInfo();
            if(appInfoVO!=null) {
                showAppDeatail(appInfoVO);
            }
        }));

        mRvList.setAdapter(mAdapter);
        mAdapter.setList(createModuleList(appDetailVO));

        setSubPageProp(appDetailVO.getOid());
    }

    private List<AppDetailModule> createModuleList(AppDetailVO appDetailVO) {
        // The content list is iterated directly, so getDetailContentList must not return null.
        List<AppDetailVO.LabelContent> itemList=appDetailVO.getDetailContentList();
        List<AppDetailModule> moduleList=new ArrayList<>();
        for(AppDetailVO.LabelContent lbc:itemList){
            moduleList.add(new AppDetailModule(lbc));
        }
        if (appDetailVO.getRelationApp() != null && !appDetailVO.getRelationApp().isEmpty()) {
            // The header is a plain LabelContent with a null second argument. Example: two
            // sections and three related apps give six modules in order: 2 sections, 1 header, 3
            // apps.
            AppDetailVO.LabelContent recommend=new AppDetailVO.LabelContent("推荐应用",null);
            moduleList.add(new AppDetailModule(recommend));
            for(AppInfoVO tp:appDetailVO.getRelationApp()){
                moduleList.add(new AppDetailModule(tp));
            }
        }
        return moduleList;
    }

    /**
     * Opens another detail page by passing the app under the extra key appinfovo; a null app does
     * nothing.
     */
    private void showAppDeatail(AppInfoVO appInfoVO) {
        if(appInfoVO==null){
            return;
        }
        Intent intent=new Intent(getContext(), AppDetailActivity.class);
        intent.putExtra("appinfovo", appInfoVO);
        startActivity(intent);
    }
}
