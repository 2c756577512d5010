/*
 * Lists the apps related to the app whose AppDetailVO came in through newInstance. When there are
 * none, onViewCreated returns before the list gets a layout manager or adapter. Tapping a row or
 * its collect control opens a new AppDetailActivity for that app.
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
import cn.calsato.adpater.KnowladgeNewAppAdapter;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.vo.AppDetailVO;
import cn.calsato.vo.AppInfoVO;

/**
 * 应用详情 -- 推荐应用
 */
public class AppDetailRecommendFragment extends BaseFragment{

    public static final String CSTR_AGRUMENT_APPDETAILVO= "appDetail";

    @BindView(R.id.far_rv_list)
    RecyclerView mRvList;

    private KnowladgeNewAppAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_appdetail_recommend;
    }

    public static AppDetailRecommendFragment newInstance(AppDetailVO appDetailVO) {
        AppDetailRecommendFragment fragment=new AppDetailRecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable(CSTR_AGRUMENT_APPDETAILVO, appDetailVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppDetailVO appDetailVO=(AppDetailVO)getArguments().getSerializable(CSTR_AGRUMENT_APPDETAILVO);
        // The early return also skips setShowLoading and setSubPageProp, so those run only when
        // related apps exist.
        if(appDetailVO==null||appDetailVO.getRelationApp()==null||appDetailVO.getRelationApp().isEmpty()){
            return;
        }
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter=new KnowladgeNewAppAdapter();
        mAdapter.addChildClickViewIds(R.id.iaa_tv_collect);
        // The collect control and the whole row both open the detail page of the app at that
        // position.
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, view1, position)->{
            showAppDeatail(mAdapter.getData().get(position));
        }));
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view1, position)->{
            showAppDeatail(mAdapter.getData().get(position));
        }));

        mRvList.setAdapter(mAdapter);
        mAdapter.setList(appDetailVO.getRelationApp());
        setShowLoading(true);

        setSubPageProp(appDetailVO.getOid());
    }

    /**
     * The app is passed under the extra key appinfovo, the same key AppDetailContent2Fragment
     * uses; a null app does nothing.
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
