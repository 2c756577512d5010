/*
 * Shows a two-column grid of law tool modules, grouped under headers by module type. onCreateView
 * sets up the toolbar, the title and the grid with its adapter, which starts empty. The first
 * onResume after each view creation loads the modules and turns them into a flat list of header
 * and module entries. A tap on a header only logs its title. A tap on a module records a click
 * event and starts that module through runAppModule.
 */
package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.lawtool.LawToolSection;
import cn.calsato.adpater.lawtool.LawToolSectionAdapter;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppModuleInfoVO;
import cn.calsato.widget.decoration.GridSectionAverageGapItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类描述：法律工具
 */
public class LawToolFragment extends BaseFragment {

    @BindView(R.id.fl_list)
    RecyclerView mRvList;

    @BindView(R.id.tc_tv_title)
    TextView mTvTitle;

    @BindView(R.id.tc_iv_back)
    ImageView mIvBack;

    @BindView(R.id.tc_toolbar)
    Toolbar mTbTop;

    private LawToolSectionAdapter mAdapter;

    private boolean mIsFirstVisble = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every step below reads the @BindView fields, so they must already be set once this call
        // returns.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ImmersionBar.setTitleBar(this, mTbTop);
        initView();
        // The flag is reset on every view creation. A rebuilt view gets a new, empty adapter, so
        // its next resume loads the list again.
        mIsFirstVisble = true;
        mTvTitle.setText(R.string.am_bnm_title_tool);
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar, so the title does not
        // shift.
        mIvBack.setVisibility(View.INVISIBLE);


        return root;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lawtool;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The module list loads only on the first resume after the view is created. Later resumes
        // keep the list already shown.
        if (mIsFirstVisble) {
            mIsFirstVisble = false;
            initLawTool();
        }
    }

    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRvList.setLayoutManager(manager);
        mRvList.addItemDecoration(new GridSectionAverageGapItemDecoration(8, 8, 16, 16));


        // The first layout is for header entries and the second for module entries. The empty list
        // is replaced by initLawTool.
        mAdapter = new LawToolSectionAdapter(R.layout.item_lawtool_section_title, R.layout.item_lawtool_section_module, new ArrayList<>());

        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast holds because initLawTool puts only LawToolSection entries in the
                // adapter.
                LawToolSection item = (LawToolSection) adapter.getData().get(position);
                // Headers only group the grid and have no action, so their title is just logged.
                if (item.isHeader()) {
                    Logger.d(item.getHeadTitle());
                    return;
                }
                // Module entries with no module are ignored. This also keeps getAppName below from
                // reading a null.
                if (item.getModule() == null) {
                    return;
                }
                // The click event is recorded before the module starts.
                LawClickUtil.addEvent("click", "LawToolList", item.getModule().getAppName());
                runAppModule(item.getModule());
            }
        }));
        mRvList.setAdapter(mAdapter);


    }

    private void initLawTool() {
        List<AppModuleInfoVO> lawtools = AppModuleInfoVO.loadLawToolMoudle(mContext);
        List<LawToolSection> sourceData = new ArrayList<>();
        // A header is added each time the type differs from the previous module's type, so the
        // grouping depends on the load order. For example, types A, A, B, A give header A, A, A,
        // header B, B, header A, A. If a type is null, lasttype stays null, so every following
        // module gets its own header until a non-null type appears.
        String lasttype = null;
        for (AppModuleInfoVO vo : lawtools) {
            if (lasttype == null || !lasttype.equals(vo.getModuleType())) {
                lasttype = vo.getModuleType();
                sourceData.add(new LawToolSection(lasttype));
            }
            sourceData.add(new LawToolSection(vo));

        }
        // setList replaces the adapter's whole data set. An empty module list therefore leaves the
        // grid empty.
        mAdapter.setList(sourceData);

    }
}
