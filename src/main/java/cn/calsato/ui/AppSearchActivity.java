/*
 * Runs the app-market search screen. A search from the text box, or a tap on any keyword chip,
 * saves the keyword in a local history and opens ApplistActivity filtered by that keyword. The
 * screen shows three groups of chips: hot keywords fetched from the server once in initView,
 * category chips built from AppType in initView, and history chips rebuilt from the saved file on
 * every onResume. mAppSearchVO holds the shared history. Each change is written with BaseVO.saveVO
 * to the same file name that onResume reads, so the list shows searches made before the user
 * returns to this screen.
 */
package cn.calsato.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.http.request.GetKeyListAppMarketApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.AppSearchVO;
import cn.calsato.vo.AppType;
import cn.calsato.vo.DataDictionaryVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.vo.BaseVO;
import com.nex3z.flowlayout.FlowLayout;
import com.orhanobut.logger.Logger;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class AppSearchActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_search;
    }

    @BindView(R.id.aah_fl_everyone_searching)
    FlowLayout mFlowLayout;

    @BindView(R.id.aah_fl_history)
    FlowLayout mFlowLayoutHistory;

    @BindView(R.id.sc_et_search)
    EditText mEtSearch;

    @BindView(R.id.aah_tv_history)
    TextView mTvHistory;

    @BindView(R.id.aah_tv_clear)
    TextView mTvClear;

    @BindView(R.id.sc_tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.aah_tv_knowledge)
    TextView mTvKnowledge;
    @BindView(R.id.aah_tv_resources)
    TextView mTvResources;
    @BindView(R.id.aah_tv_tools)
    TextView mTvTools;

    @BindView(R.id.sc_ivClear)
    ImageView mIvClear;

    @BindView(R.id.aah_ll_loading_keyword)
    LoadingLayout mLoadingKeyWord;

    @BindView(R.id.aah_fl_apptype)
    FlowLayout mFlowLayoutApptype;

    @BindView(R.id.aah_search_common)
    View mVSearch;

    @BindView(R.id.aah_tv_classification_application)
    View mViewAppTypeTitle;

    @BindView(R.id.aah_tv_everyone_searching)
    TextView mTvEveryoneSearching;

    /**
     * In-memory copy of the saved search history. It is reloaded in onResume, replaced by an empty
     * instance when nothing loads, and written back after every add or clear.
     */
    private AppSearchVO mAppSearchVO;

    @Override
    protected void initView(int mode) {
        super.initView(mode);

        ImmersionBar.setTitleBar(this, mVSearch);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE keeps the icon's space in the layout while the field is empty, and the
                // icon shows again as soon as any character is entered.
                if (editable.length() == 0) {
                    mIvClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Reacts to the keyboard's search action or a hardware Enter key. Any other action returns
        // false, so default handling applies.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A hardware Enter sends both a down and an up event. Any event that is not a down
                // is consumed without searching, so one key press searches only once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Empty input shows a toast and keeps focus in the field, and returning false
                // leaves the event to default handling. Whitespace-only text is not empty here and
                // goes on to startSearch.
                if (TextUtils.isEmpty(v.getText().toString())) {
                    ToastUtils.show("请输入有效关键字");
                    v.requestFocus();
                    return false;
                }
                startSearch(v.getText().toString());
                return true;
            }
            return false;
        });
        // Hot keywords and category chips are set up once per view creation, while history is left
        // to onResume.
        getAppSearch();
        initApptype();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so keywords saved by a search are listed when the user comes
        // back. A null load falls back to an empty history.
        mAppSearchVO = (AppSearchVO) BaseVO.loadVO(AppSearchVO.dataFileName(mContext, "app"));
        if (mAppSearchVO == null) {
            mAppSearchVO = new AppSearchVO();
        }
        showHistorySearch();
        showKeyBord(mEtSearch);
    }

    /**
     * Records the keyword and saves the history before leaving, then opens the list with the
     * keyword as both title and search term and no app type. For input "map", the list screen gets
     * title "map", keyword "map" and no type extra. Empty input returns false and does nothing.
     */
    private boolean startSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        mAppSearchVO.addKeyWord(keyword);
        BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, "app"));
        startAppListActivity(keyword, null, keyword);
        return true;
    }


    /**
     * Builds the intent with ApplistActivity.Builder, which only writes strings that
     * StringUtil.isEmpty does not report as empty, so callers pass null for filters they do not
     * use. The search-bar flag keeps its default of true.
     */
    public void startAppListActivity(String title, String appType, String keyword) {
        startActivity(ApplistActivity.newBuilder()
                .title(title)
                .appType(appType)
                .keyWord(keyword)
                .build(mContext));
    }

    /**
     * Posts the hot-keyword request tagged "getAppSearch", and the callback switches
     * mLoadingKeyWord between its empty, content and error states.
     */
    public void getAppSearch() {
        GetKeyListAppMarketApi getKeyListAppMarketApi = new GetKeyListAppMarketApi();
        EasyHttp.post(this)
                .tag("getAppSearch")
                .api(getKeyListAppMarketApi)
                .request(new HttpCallback<HttpData<ArrayList<String>>>(this) {

                    @Override
                    public void onSucceed(HttpData<ArrayList<String>> data) {
                        // A missing result and an empty list both show the empty state. Chips are
                        // only added for a non-empty list.
                        if (HttpData.isEmptyResult(data) || data.getResult().isEmpty()) {
                            // These null checks guard against a reply that arrives after the
                            // binding's unbind has set the bound fields to null.
                            if (mLoadingKeyWord != null) {
                                mLoadingKeyWord.showEmpty();
                            }
                            return;
                        }
                        if (mLoadingKeyWord != null) {
                            mLoadingKeyWord.showContent();
                        }
                        AppSearchActivity.this.initHotKeyData(data.getResult())
                        ;
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (mLoadingKeyWord != null) {
                            mLoadingKeyWord.showError();
                        }
                    }
                });
    }


    /**
     * Asks for confirmation before wiping the history. Only the positive button clears it, saves
     * the empty history and rebuilds the chips, which also hides the history header and the clear
     * button.
     */
    @OnClick(R.id.aah_tv_clear)
    public void onClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        MaterialDialog materialDialog = dialog.title(null, "清空历史搜索");
        materialDialog.message(null, "清空后将不可恢复，确定要清空历史搜索记录吗？", null);
        // The dialog callbacks must return a value, so each lambda returns null after its work.
        // The negative button does no work of its own.
        materialDialog.positiveButton(null, "确认", dialog1 -> {
            mAppSearchVO.clearAll();
            BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, "app"));
            showHistorySearch();
            return null;
        });
        materialDialog.negativeButton(null, "取消", dialog1 -> null);
        materialDialog.show();
    }

    @OnClick(R.id.sc_ivClear)
    public void onClickClear() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Setting empty text fires the TextWatcher above, which hides the clear icon again.
        mEtSearch.setText("");
    }

    @OnClick(R.id.sc_tv_cancel)
    public void onClickCancel() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // History is already saved at each change, so nothing needs to be written before
        // finishing.
        finish();
    }


    /**
     * Adds one chip per hot keyword, capped at 20: a list of 35 adds chips for the first 20, and a
     * list of 7 adds all 7. Chips are appended to whatever mFlowLayout already holds.
     */
    public void initHotKeyData(ArrayList<String> hotList) {
        // Show at most 20 hot keywords
        int len = hotList.size() > 20 ? 20 : hotList.size();
        for (int i = 0; i < len; i++) {
            final TextView tv = createKeywordTextView(hotList.get(i));
            mFlowLayout.addView(tv);
        }
    }

    private void showHistorySearch() {
        // Old chips are removed first because this runs on every resume and after a clear; without
        // this step the whole history would be appended again each time.
        mFlowLayoutHistory.removeAllViews();
        // With no history, the header, the chip group and the clear button are all GONE and take
        // no space.
        if (mAppSearchVO == null || mAppSearchVO.getKeyWordList().isEmpty()) {
            mTvHistory.setVisibility(View.GONE);
            mFlowLayoutHistory.setVisibility(View.GONE);
            mTvClear.setVisibility(View.GONE);
        } else {
            mFlowLayoutHistory.setVisibility(View.VISIBLE);
            mTvClear.setVisibility(View.VISIBLE);
            mTvHistory.setVisibility(View.VISIBLE);
            for (int i = 0; i < mAppSearchVO.getKeyWordList().size(); i++) {
                final TextView tv = createKeywordTextView(mAppSearchVO.getKeyWordList().get(i));
                mFlowLayoutHistory.addView(tv);
            }
        }
    }

    /**
     * Builds category chips from AppType's entries, skipping the first one. A tap opens the list
     * filtered by that entry's id, with its name as the title and no keyword, and does not add to
     * the search history.
     */
    private void initApptype() {
        List<DataDictionaryVO> list = AppType.getInstance().getAllEnums();
        // Fewer than two entries leaves nothing to show after the skip. The section title is then
        // hidden as INVISIBLE, so its space stays, and no chips are added.
        if (list == null || list.isEmpty() || list.size() == 1) {
            mViewAppTypeTitle.setVisibility(View.INVISIBLE);
            return;
        }
        // The first entry is skipped
        for (int i = 1; i < list.size(); i++) {
            // For four entries A, B, C and D, this loop adds chips for B, C and D.
            final DataDictionaryVO dvo = list.get(i);
            final TextView tv = new TextView(mContext);
            tv.setText(dvo.getName());
            tv.setBackground(getDrawable(R.drawable.shape_search_gray_bg));
            tv.setTextColor(getColor(R.color.colorSearch));
            tv.setTextSize(14);
            int padding_h = tv.getResources().getDimensionPixelOffset(R.dimen.margin_top_10);
            int padding_v = tv.getResources().getDimensionPixelOffset(R.dimen.margin_top);
            tv.setPadding(padding_h, padding_v, padding_h, padding_v);
            tv.setClickable(true);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startAppListActivity(dvo.getName(), dvo.getId(), null);
                }
            });
            mFlowLayoutApptype.addView(tv);
        }
    }

    /**
     * Builds a chip used for both hot and history keywords, with one dimension for left and right
     * padding and another for top and bottom. A tap reads the chip's own text and runs
     * startSearch, so choosing a hot keyword also records it in the history.
     */
    private TextView createKeywordTextView(final String keyword) {
        final TextView tv = new TextView(mContext);
        tv.setText(keyword);
        tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_search_gray_bg, null));
        tv.setTextColor(getColor(R.color.colorSearch));
        tv.setTextSize(14);
        int padding_h = tv.getResources().getDimensionPixelOffset(R.dimen.margin_top_10);
        int padding_v = tv.getResources().getDimensionPixelOffset(R.dimen.margin_top);
        tv.setPadding(padding_h, padding_v, padding_h, padding_v);
        tv.setClickable(true);
        tv.setOnClickListener((v) -> startSearch(tv.getText().toString()));
        return tv;
    }
}
