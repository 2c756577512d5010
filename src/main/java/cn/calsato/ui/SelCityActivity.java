/*
 * Lets the user choose a province and city with two wheels, or tap a hot city in a five-column
 * grid. Hot-city data and the full division list are each read from a local cache when its version
 * info says no update is needed, and fetched from the server otherwise. A two-step counter hides
 * the progress dialog once both sources are done. On first display the wheels try to land on the
 * province and city saved in the user's location. The choice is returned as a province extra plus
 * an optional city extra.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.HotCityItemAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.calsato.GetHotDataCalsatoApi;
import cn.calsato.http.request.calsato.GetSysDataCalsatoApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.DataVerInfoVO;
import cn.calsato.vo.UserLocationVO;
import cn.calsato.vo.calsato.DataItemVO;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.youth.banner.itemdecoration.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面
 */
public class SelCityActivity extends BaseActivity {


    /**
     * When this extra is true, a "全国范围" entry is put first in the province wheel.
     */
    public static final String CSTR_EXTEA_HAS_WC_BOOL = "haswholecountry";
    public static final String CSTR_REULST_PROVINCE_DATAITEMVO = "province";
    public static final String CSTR_REULST_CITY_DATAITEMVO = "city";

    @BindView(R.id.asc_v_bg)
    View mVBg;
    @BindView(R.id.asc_wv_province)
    WheelView mWvProvince;
    @BindView(R.id.asc_wv_city)
    WheelView mWvCity;
    @BindView(R.id.asc_rv_hotcity)
    RecyclerView mRvHotCity;
    @BindView(R.id.asc_cl_content)
    ConstraintLayout mBottom;

    /**
     * Number of loads to wait for. resetNowLoadDataCount() sets it to 2, one load for hot cities
     * and one for the division list.
     */
    protected int mStartLoadDataCount;
    protected int mNowCompleteLoadCount;
    private String mStartCity;
    private String mStartProvince;
    private List<DataItemVO> mProvinceDatas;
    private List<DataItemVO> mCityDatas;
    private HotCityItemAdapter mHotCityAdapter;

    //首次加载时，尝试定位到进入界面时已选中的省市
    private boolean mIsFirst;
    private boolean mHasWholeCountry;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_selcity;
    }

    @Override
    protected void initView(int savedInstanceState) {
        super.initView(savedInstanceState);

        mHasWholeCountry = getIntent().getBooleanExtra(CSTR_EXTEA_HAS_WC_BOOL, false);

        mIsFirst = true;
        mWvProvince.setCyclic(false);
        mWvProvince.setDividerType(WheelView.DividerType.FILL);
        mWvProvince.setItemsVisibleCount(9);
        // Changing the province rebuilds the city wheel for the newly selected index.
        mWvProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                loadCityData();
            }
        });
        // A one-item blank list gives each wheel an adapter before the real data has loaded.
        List<String> proDatas = new ArrayList<String>(1);
        proDatas.add("");
        mWvProvince.setAdapter(new ArrayWheelAdapter(proDatas));

        mWvCity.setCyclic(false);
        mWvCity.setDividerType(WheelView.DividerType.FILL);
        mWvCity.setItemsVisibleCount(9);
        List<String> cityDatas = new ArrayList<String>(1);
        cityDatas.add("");
        mWvCity.setAdapter(new ArrayWheelAdapter(cityDatas));

        mRvHotCity.setLayoutManager(new GridLayoutManager(this, 5));
        mRvHotCity.addItemDecoration(new MarginDecoration(12));
        mHotCityAdapter = new HotCityItemAdapter();
        mHotCityAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            DataItemVO data = (DataItemVO) adapter.getItem(position);
            // Special provinces are returned at province level with no city extra. Other hot
            // cities are returned with the province found through their parent id.
            if (UserLocationVO.isSpecialProvince(data.getName())) {
                //特殊省份，直接返回省级数据
                result(data, null);
            } else {
                DataItemVO provinceData = DataItemVO.getDataWithId(ApplicationSet.getInstance().getXZQHDatas(), data.getParentId());
                if (provinceData == null) {
                    ToastUtils.show("无效的城市数据");
                    return ;
                }
                this.result(provinceData, data);
            }
        }));
        mRvHotCity.setAdapter(mHotCityAdapter);
        initData();
    }

    protected void resetNowLoadDataCount() {
        mStartLoadDataCount = 2; //两个网络请求，此处也相应代码位置也应相应修改
        mNowCompleteLoadCount = 0;
        showProgressDialog();
    }

    /**
     * Each source calls this exactly once, either at once on a cache hit or from its HTTP
     * callback. For example, a hot-city cache hit counts 1 and the later division response counts
     * 2, which hides the dialog and resets the counter.
     */
    protected void completeLoadData() {
        mNowCompleteLoadCount++;
        if (mNowCompleteLoadCount >= mStartLoadDataCount) {
            mNowCompleteLoadCount = 0;
            hideProgressDialog();
        }
    }

    private void initData() {
        resetNowLoadDataCount();
        UserLocationVO location = ApplicationSet.getInstance().getUserLocation();
        if (location != null) {
            mStartCity = location.getSelCity();
            mStartProvince = location.getSelProvince();
        }

        // The getters return true only when cached data was used. Otherwise the count is made
        // later by the request callback.
        if (this.getHotCityData()) {
            completeLoadData();
        }
        if (getAllCityData()) {
            completeLoadData();
        }
    }

    private boolean getHotCityData() {
        boolean result = false;
        // The cache is used only when the version file exists, checkUpdate() reports no update,
        // and the cached list is not empty. Any other case goes to the server.
        DataVerInfoVO verInfo = (DataVerInfoVO) DataVerInfoVO.loadVO(getHotCityDataVerFileName());
        if (verInfo != null && !verInfo.checkUpdate()) {
            List<DataItemVO> datas = DataItemVO.loadVOList(this.getHotCityDataFileName());
            if (datas != null && !datas.isEmpty()) {
                //更新热门城市固定数据
                setHotCityDatas(datas);
                result = true;
            }
        }
        if (!result) {
            this.loadHotCityDataFromServer();
        }
        return result;
    }

    private void setHotCityDatas(List<DataItemVO> datas) {
        if (datas == null || datas.isEmpty()) {
            // A null or empty list falls back to DataItemVO.loadDefaultHotCityData, so the grid is
            // never left with nothing to show.
            datas = DataItemVO.loadDefaultHotCityData(this);
        }
        mHotCityAdapter.setList(datas);
    }

    protected void saveHotDataToCache(List<DataItemVO> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // The version file stores the current time together with the list. Empty responses return
        // early, so they never replace an existing cache.
        DataVerInfoVO.saveVO(new DataVerInfoVO().dataTimeNow(), this.getHotCityDataVerFileName());
        DataItemVO.saveVOList(datas, getHotCityDataFileName());
    }

    private void loadHotCityDataFromServer() {
        GetHotDataCalsatoApi.Builder request = new GetHotDataCalsatoApi.Builder();
        GetHotDataCalsatoApi api = request.build("HOT_CITY");
        api.setAssetsSuffix("getHotData_HOT_CITY");
        EasyHttp.postEx(this, "calsato").tag("getHotDataHOT_CITY").api(api).request(new HttpCallback<String>(this) {
            @Override
            public void onSucceed(String result) {
                List<DataItemVO> receiveDatas = DataItemVO.parseListFormStr(result, "HotDataVo");
                // The grid is filled before caching, and on failure it falls back to the default
                // hot-city data. Both paths count the load as done.
                setHotCityDatas(receiveDatas);
                saveHotDataToCache(receiveDatas);
                completeLoadData();
            }

            @Override
            public void onFail(Exception e) {
                setHotCityDatas(null);
                completeLoadData();
            }
        });
    }

    private boolean getAllCityData() {
        boolean result = false;
        String curVer = null;
        DataVerInfoVO verInfo = (DataVerInfoVO) DataVerInfoVO.loadVO(getAllCityDataVerFileName());
        if (verInfo != null) {
            // The cached version is kept even when an update is needed, so the request can send
            // it. It stays null when there is no version file.
            curVer = verInfo.getDataVer();
            if (!verInfo.checkUpdate()) {
                List<DataItemVO> datas = ApplicationSet.getInstance().getXZQHDatas();
                // Skips the server only when no update is needed and the shared division list is
                // still in memory with content.
                if (datas != null && !datas.isEmpty()) {
                    //无需更新，且数据没有发生意外情况丢失了
                    this.setProvinceData();
                    result = true;
                }
            }
        }
        if (!result) {
            this.loadAllCityDataFromServer(curVer);
        }
        return result;
    }

    private void loadAllCityDataFromServer(String curVer) {
        GetSysDataCalsatoApi.Builder request = new GetSysDataCalsatoApi.Builder();
        GetSysDataCalsatoApi api = request.build(curVer, "root");
        api.setAssetsSuffix("getSysData_root");
        EasyHttp.postEx(this, "calsato").tag("getSysDataroot").api(api).request(new HttpCallback<String>(this) {
            @Override
            public void onSucceed(String result) {
                List<DataItemVO> receiveDatas = DataItemVO.parseListFormStr(result, "CacheDataVo");
                String newVer = DataItemVO.parseParamFromStr(result, "version");
                // Saving happens before setProvinceData, which reads the list back from
                // ApplicationSet.
                saveAllCityDataToCache(receiveDatas, newVer);
                setProvinceData();
                completeLoadData();
            }

            @Override
            public void onFail(Exception e) {
                // On failure the wheels are built from whatever division list ApplicationSet
                // already holds. If that list is empty, setProvinceData returns and the wheels
                // keep their blank entry.
                setProvinceData();
                completeLoadData();
            }
        });
    }

    private void saveAllCityDataToCache(List<DataItemVO> datas, String newVer) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // A response without a version string still updates the in-memory list but leaves the
        // version file as it was.
        if (!TextUtils.isEmpty(newVer)) {
            DataVerInfoVO.saveVO(new DataVerInfoVO(newVer), getAllCityDataVerFileName());
        }
        ApplicationSet.getInstance().setXZQHDatas(datas);
    }

    private DataItemVO getWCDataItem() {
        // The entry has a name but no id. loadCityData treats an empty id as "whole country".
        DataItemVO item = new DataItemVO();
        item.setName("全国范围");
        return item;
    }

    /**
     * 设置省级数据
     */
    private void setProvinceData() {
        List<DataItemVO> datas = ApplicationSet.getInstance().getXZQHDatas();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Provinces are the entries whose parent id is "root".
        mProvinceDatas = DataItemVO.getDatasWithParentId(datas, "root", 0);
        if (mHasWholeCountry) {
            //有全国范围
            mProvinceDatas.add(0, this.getWCDataItem());
        }
        mWvProvince.setAdapter(new ArrayWheelAdapter(mProvinceDatas));
        boolean setDefault = true;
        if (mIsFirst) {
            // The start province is selected only while mIsFirst is true. If it is missing or not
            // found, the flag is cleared so the city wheel does not try to match the start city
            // under some other province.
            int provinceIndex = !TextUtils.isEmpty(mStartProvince) ? DataItemVO.getIndexWithName(mProvinceDatas, mStartProvince) : -1;
            if (provinceIndex == -1) {
                mIsFirst = false;
            } else {
                setDefault = false;
                mWvProvince.setCurrentItem(provinceIndex);
            }
        }
        if (setDefault) {
            mWvProvince.setCurrentItem(0);
        }
        this.loadCityData();
    }

    /**
     * 加载市级数据。根据当前选中的省份数据进行获取
     */
    private void loadCityData() {
        List<DataItemVO> datas = ApplicationSet.getInstance().getXZQHDatas();
        if (datas == null || datas.isEmpty() || mProvinceDatas == null || mProvinceDatas.isEmpty()) {
            return;
        }
        // The province comes from the wheel's current index. Whole country gives a one-item city
        // list holding the same "全国范围" entry.
        String selProvinceId = mProvinceDatas.get(mWvProvince.getCurrentItem()).getId();
        if (TextUtils.isEmpty(selProvinceId)) {
            //全国
            mCityDatas = new ArrayList<DataItemVO>();
            mCityDatas.add(this.getWCDataItem());
        } else {
            mCityDatas = DataItemVO.getDatasWithParentId(datas, selProvinceId, 1);
        }
        mWvCity.setAdapter(new ArrayWheelAdapter(mCityDatas));
        boolean setDefault = true;
        if (mIsFirst) {
            // The flag is cleared here, so later province changes always reset the city wheel to
            // its first item.
            mIsFirst = false;
            if (!TextUtils.isEmpty(mStartCity)) {
                // If the start city is not under the selected province, index is negative and the
                // wheel falls back to item 0.
                int index = DataItemVO.getIndexWithName(mCityDatas, mStartCity);
                if (index >= 0) {
                    setDefault = false;
                    mWvCity.setCurrentItem(index);
                }
            }
        }
        if (setDefault) {
            mWvCity.setCurrentItem(0);
        }
    }

    /**
     * 获取热门城市数据的版本文件名称
     * @return
     */
    protected String getHotCityDataVerFileName() {
        return DataVerInfoVO.dataFileName(this, "HOT_CITY");
    }

    /**
     * 获取所有的城市数据的版本文件名称
     * @return
     */
    protected String getAllCityDataVerFileName() {
        return DataVerInfoVO.dataFileName(this, "root");
    }

    /**
     * 获取热门城市数据的文件名称
     * @return
     */
    protected String getHotCityDataFileName() {
        return DataItemVO.datalistFileName(this, "HOT_CITY");
    }

    @Override
    protected void setStatusBarStatus() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /**
     * 关闭
     * @param view
     */
    @OnClick(R.id.asc_iv_close)
    public void onCloseClick(View view) {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        dismiss();
    }

    /**
     * 确定
     */
    @OnClick(R.id.asc_tv_ok)
    public void onEnterClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Both lists must be loaded before confirming. With the placeholder adapters only, they
        // are still null.
        if (mProvinceDatas == null || mProvinceDatas.isEmpty() || mCityDatas == null || mCityDatas.isEmpty()) {
            ToastUtils.show("请先选择城市");
            return;
        }
        // The picked items are the list entries at each wheel's current index, including the
        // whole-country item when it is present.
        this.result(mProvinceDatas.get(mWvProvince.getCurrentItem()), mCityDatas.get(mWvCity.getCurrentItem()));
    }

    private void result(DataItemVO curProvince, DataItemVO curCity) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(CSTR_REULST_PROVINCE_DATAITEMVO, curProvince);
        // The city extra is left out when curCity is null, as happens with special hot-city
        // provinces.
        if (curCity != null) {
            resultIntent.putExtra(CSTR_REULST_CITY_DATAITEMVO, curCity);
        }
        setResult(RESULT_OK, resultIntent);
        dismiss();
    }

    public final void dismiss() {
        stopAnimation();
    }

    /**
     * The background fades over 300 ms while the panel slides down by its height from 250 ms to
     * 500 ms. finish() with no window transition is posted at 500 ms.
     */
    private void stopAnimation() {
        mVBg.animate().alpha(0f).setDuration(300).start();
        mBottom.animate().translationY(mBottom.getHeight()).setStartDelay(250).setDuration(250).start();
        mBottom.postDelayed(() -> {
            finish();
            overridePendingTransition(0,0);
        } , 500);
    }

}
