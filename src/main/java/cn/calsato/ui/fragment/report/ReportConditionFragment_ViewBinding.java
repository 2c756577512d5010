/*
 * Connects the fragment's annotated fields and click handlers to views in the inflated layout, in
 * the Butter Knife manner. The constructor looks up each required view in source, stores it in the
 * fragment's field, and gives the clickable ones debouncing listeners that call the matching
 * handler. It keeps those clickable views so unbind can detach their listeners, then clears every
 * field; a second unbind throws.
 */
package cn.calsato.ui.fragment.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

/**
 * @desc : 报表条件 碎片 绑定类
 */
public class ReportConditionFragment_ViewBinding implements Unbinder
{

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ReportConditionFragment target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View searchClearView;
    private View searchResetView;

    private View clearSelectView;
    private View genReportView;

    public ReportConditionFragment_ViewBinding(final ReportConditionFragment target, View source)
    {
        this.target = target;

        target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.fr_et_searchtext, "field 'mEtSearchText'", EditText.class);

        // findRequiredView throws if the id is missing from the layout, using this description to
        // name the field and method in the error.
        View view = Utils.findRequiredView(source, R.id.fr_iv_searchclear, "field 'mIvSearchClear' and method 'onSearchClearClick'");
        target.mIvSearchClear = Utils.castView(view, R.id.fr_iv_searchclear, "field 'mIvSearchClear'", ImageView.class);
        searchClearView = view;
        // Butter Knife's debouncing listener drops clicks that arrive before it re-enables; the
        // fragment's handler adds its own fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickView)
            {
                target.onSearchClearClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.fr_iv_searchreset, "field 'mIvSearchReset' and method 'onSearchResetClick'");
        target.mIvSearchReset = Utils.castView(view, R.id.fr_iv_searchreset, "field 'mIvSearchReset'", ImageView.class);
        searchResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickView)
            {
                target.onSearchResetClick();
            }
        });

        target.mNsvSelect = Utils.findRequiredView(source, R.id.fr_nsv_select, "field 'mNsvSelect'");
        target.mLlHot = Utils.findRequiredView(source, R.id.fr_ll_hot, "field 'mLlHot'");
        target.mRvHotType = Utils.findRequiredViewAsType(source, R.id.fr_rv_hot_type, "field 'mRvHotType'", RecyclerView.class);
        target.mRlTreeView = Utils.findRequiredViewAsType(source, R.id.fr_rl_treeview, "field 'mRlTreeView'", RelativeLayout.class);
        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.fr_rv_searchresult, "field 'mRvSearchResult'", RecyclerView.class);
        target.mClBottom = Utils.findRequiredView(source, R.id.fr_cl_bottom, "field 'mClBottom'");
        target.mTvSelText = Utils.findRequiredViewAsType(source, R.id.fr_tv_bottom_seltext, "field 'mTvSelText'", TextView.class);
        target.mClLocation = Utils.findRequiredView(source, R.id.fr_cl_location, "field 'mClLocation'");
        target.mTvSearchDataCount = Utils.findRequiredViewAsType(source, R.id.fr_tv_searchdatacount, "field 'mTvSearchDataCount'", TextView.class);

        // The clear-select and generate-report views fill no field; they are looked up only to
        // attach their click handlers.
        view = Utils.findRequiredView(source, R.id.fr_iv_clearselect, "method 'onClearSelectClick'");
        clearSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickView)
            {
                target.onClearSelectClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.fr_iv_genreport, "method 'onGenReportClick'");
        genReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickView)
            {
                target.onGenReportClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        ReportConditionFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind call takes the exception path above.
        this.target = null;

        target.mEtSearchText = null;
        target.mIvSearchClear = null;
        target.mIvSearchReset = null;

        target.mNsvSelect = null;
        target.mLlHot = null;
        target.mRvHotType = null;
        target.mRlTreeView = null;
        target.mRvSearchResult = null;
        target.mClBottom = null;
        target.mTvSelText = null;
        target.mClLocation = null;
        target.mTvSearchDataCount = null;

        // Removing each listener drops the listener's reference to the fragment, so the views no
        // longer keep it reachable.
        searchClearView.setOnClickListener(null);
        searchClearView = null;

        searchResetView.setOnClickListener(null);
        searchResetView = null;

        clearSelectView.setOnClickListener(null);
        clearSelectView = null;

        genReportView.setOnClickListener(null);
        genReportView = null;
    }
}
