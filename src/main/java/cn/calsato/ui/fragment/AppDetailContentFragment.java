/*
 * Lists an app's detail content sections, taken from the AppDetailVO passed through newInstance,
 * and lets each section be expanded or collapsed. Nothing is fetched; the list is filled once in
 * onViewCreated.
 */
package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.AppDetailContentAdapter;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.vo.AppDetailVO;

/**
 * 应用详情 -- 内容
 */
public class AppDetailContentFragment extends BaseFragment{

    public static final String CSTR_AGRUMENT_APPDETAILVO= "appDetail";

    @BindView(R.id.far_rv_list)
    RecyclerView mRvList;

    private AppDetailContentAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_appdetail_recommend;
    }

    public static AppDetailContentFragment newInstance(AppDetailVO appDetailVO) {
        AppDetailContentFragment fragment=new AppDetailContentFragment();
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
        // mContext is not declared here, so it comes from BaseFragment and must already be set
        // when the view is created.
        mAdapter=new AppDetailContentAdapter(mContext);
        mAdapter.addChildClickViewIds(R.id.iac_tv_expand_collapse);
        mAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, view1, position)->{
            // Each row is a LabelContent, so the tapped item's flag is flipped directly and only
            // that row is redrawn.
            AppDetailVO.LabelContent labelContent=mAdapter.getData().get(position);
            labelContent.setExtend(!labelContent.isExtend());
            adapter.notifyItemChanged(position);
        }));

        mRvList.setAdapter(mAdapter);
        // The adapter shows the content list from the arguments object, so expand toggles change
        // the items of that object.
        mAdapter.setList(appDetailVO.getDetailContentList());

        setSubPageProp(appDetailVO.getOid());
    }

}
