/*
 * Shows an app's catalogue as a list fetched from the app-market API, and remembers which entries
 * the logged-in user has opened. The AppDetailVO arrives through the arguments set by newInstance.
 * onViewCreated sets up the list and loads the user's click history from a file. onResume starts
 * the request on the first call, and again whenever the list is still empty. When the response
 * arrives, entries whose id appears in the history are flagged as clicked before they reach the
 * adapter. Tapping an entry asks the hosting AppDetailActivity to show it, and only if that
 * succeeds is the entry added to the history and saved.
 */
package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.AppDetailCatalogueAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetAppCatalogueAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.vo.AppCatalogueVO;
import cn.calsato.vo.AppDetailVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情 -- 目录
 */
public class AppDetailCatalogueFragment extends BaseFragment{

    /**
     * Bundle key under which newInstance stores the serialized AppDetailVO and onViewCreated reads
     * it back.
     */
    public static final String CSTR_AGRUMENT_APPDETAILVO= "appDetail";

    @BindView(R.id.far_rv_list)
    RecyclerView mRvList;

    private AppDetailCatalogueAdapter mAdapter;

    /**
     * Makes the first onResume always fetch; later resumes fetch only while mCatalogues is null or
     * empty.
     */
    private boolean mIsFirstVisble=true;

    /**
     * Catalogue from the last successful request, after generalShowCatalogue; proceCickHis sets
     * click flags on these items in place.
     */
    private List<AppCatalogueVO> mCatalogues;

    private AppDetailVO mAppDetailVO;

    /**已点击的目录记录*/
    private List<AppCatalogueVO> mClickHisCatalogues;
    /**
     * History file path for the current user and app; stays null if no user was logged in when
     * initClickHis ran.
     */
    private String mClickHisFileName;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_appdetail_recommend;
    }

    public static AppDetailCatalogueFragment newInstance(AppDetailVO appDetailVO) {
        AppDetailCatalogueFragment fragment=new AppDetailCatalogueFragment();
        Bundle args = new Bundle();
        args.putSerializable(CSTR_AGRUMENT_APPDETAILVO, appDetailVO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull final View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is used without a null check, so the fragment has to be created through
        // newInstance.
        mAppDetailVO=(AppDetailVO)getArguments().getSerializable(CSTR_AGRUMENT_APPDETAILVO);
        mAdapter=new AppDetailCatalogueAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setAdapter(mAdapter);
        // History is recorded only when showDetail reports that the entry was shown, and the row
        // is redrawn only when addClickHis reports a change.
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position){
                AppCatalogueVO catalogueVO=(AppCatalogueVO) baseQuickAdapter.getData().get(position);
                boolean hasShow=showDetail(catalogueVO);
                if(hasShow){
                    boolean  hasAddHis=addClickHis(catalogueVO);
                    if(hasAddHis){
                        baseQuickAdapter.notifyItemChanged(position);
                    }
                }
            }
        }));
        setShowLoading(true);
        setSubPageProp(mAppDetailVO.getOid());
        // The history is loaded here, before onResume starts the request, so the success callback
        // can match the new entries against it.
        initClickHis();
    }

    /**初始化已点击的记录*/
    private void initClickHis(){
        // Without a logged-in user the history list stays null, which addClickHis treats as a
        // reason to try loading again on the next tap.
        if(!ApplicationSet.getInstance().isUserLogin()){
            //已经退出登录，不能处理点击记录
            return;
        }
        mClickHisFileName= AppCatalogueVO.clickHistoryFileName(getContext(),
                ApplicationSet.getInstance().getUserVO().getOid(), mAppDetailVO.getId());
        // The cast is unchecked, and the null check below turns a missing saved list into an empty
        // one that can be appended to.
        mClickHisCatalogues= (List<AppCatalogueVO>) AppCatalogueVO.loadVOList(mClickHisFileName);
        if(mClickHisCatalogues==null){
            mClickHisCatalogues=new ArrayList<>();
        }
    }

    /**
     * Returns whether the tapped row should be redrawn. If the history was never loaded, it is
     * loaded now and mCatalogues is re-flagged; if there is still no user, that flag is returned.
     * An entry the list already contains, judged by AppCatalogueVO equality, is not added again.
     * Otherwise the entry is appended and the whole list is rewritten to the file. Example:
     * history [] and a tap on A gives [A], saved, returning true; a second tap on A returns false.
     */
    private boolean addClickHis(AppCatalogueVO catalogueVO){
        boolean hasMarked=false;
        if(mClickHisCatalogues==null){
            initClickHis();
            hasMarked=proceCickHis();
        }
        if(mClickHisCatalogues==null){
            return hasMarked;
        }
        if(mClickHisCatalogues.contains(catalogueVO)){
            return hasMarked;
        }
        mClickHisCatalogues.add(catalogueVO);
        AppCatalogueVO.saveVOList(mClickHisCatalogues, mClickHisFileName);
        return true;
    }

    /**处理已点击的目录*/
    private boolean proceCickHis(){
        boolean changed=false;
        if(mCatalogues==null||mCatalogues.isEmpty()||
            mClickHisCatalogues==null||mClickHisCatalogues.isEmpty()){
            return changed;
        }
        for(AppCatalogueVO one: mCatalogues){
            for(int i = 0; i< mClickHisCatalogues.size(); i++){
                AppCatalogueVO img= mClickHisCatalogues.get(i);
                if(StringUtil.isEqual(one.getId(), img.getId())){
                    one.setHasClick(true);
                    changed=true;
                }
            }
        }
        return changed;
    }

    /**
     * Delegates to the host activity; under any other host it returns false, so no history is
     * recorded.
     */
    private boolean showDetail(AppCatalogueVO catalogueVO){
        if(getActivity() instanceof AppDetailActivity){
            return ((AppDetailActivity) getActivity()).showDetail(catalogueVO);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mIsFirstVisble||mCatalogues==null||mCatalogues.isEmpty()){
            mIsFirstVisble=false;
            getCatalogue();
        }
    }

    private void getCatalogue(){
        // The request tag is built from the app identifier, so a missing identifier stops the
        // fetch even though the API call itself is keyed by getId.
        if(mAppDetailVO==null||TextUtils.isEmpty(mAppDetailVO.getAppIdentify())){
            ToastUtils.show("无效的应用详情");
            return;
        }
        GetAppCatalogueAppMarketApi api= new GetAppCatalogueAppMarketApi().setAppId(mAppDetailVO.getId());
        EasyHttp.post(this)
                .tag("getCatalogue-" + mAppDetailVO.getAppIdentify())
                .api(api)
                .request(new HttpCallback<HttpData<List<AppCatalogueVO>>>(this){

                    @Override
                    public void onSucceed(HttpData<List<AppCatalogueVO>> data){
                        if(HttpData.isEmptyResult(data)){
                            ToastUtils.show("当前应用目录信息为空");
                            return;
                        }
                        // proceCickHis must run after mCatalogues is replaced and before setList,
                        // so the flags are already on the items the adapter renders.
                        mCatalogues=AppCatalogueVO.generalShowCatalogue(data.getResult());
                        proceCickHis();
                        mAdapter.setList(mCatalogues);
                    }

                    @Override
                    public void onFail(Exception e){
                        // On failure mCatalogues is left as it was, so an empty list is requested
                        // again on the next onResume.
                        ToastUtils.show("获取应用目录信息出错："+e.getMessage());
                    }
                });
    }
}
