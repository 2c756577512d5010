/*
 * Attaches a ReportCondition2Fragment to its layout. The constructor finds the search box, the
 * clear and reset icons, the scroll area, the hot list, the tree, the search results, the bottom
 * bar, the result count and the selected list by id, and stores them in the fragment's fields. It
 * also wires four clickable views to the fragment's handlers, keeping each one in a field of this
 * binding so that unbind can remove its listener. unbind must run exactly once: it nulls the
 * fields, detaches the listeners, and throws if called again.
 */
package cn.calsato.ui.fragment.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;
import cn.calsato.widget.ShowAllAutoCompleteTextView;

public class ReportCondition2Fragment_ViewBinding implements Unbinder {
    private ReportCondition2Fragment target;

    /**
     * These views carry click listeners and are held only so that unbind can detach them.
     */
    private View view7f0802ff;
    private View view7f080301;
    private View view7f080300;
    private View view7f080308;

    public ReportCondition2Fragment_ViewBinding(final ReportCondition2Fragment target, View source) {
        this.target = target;

        target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.fr_et_searchtext, "field 'mEtSearchText'", ShowAllAutoCompleteTextView.class);
        // The view is found as a plain View first, then cast into the field and given a click
        // handler. The message names both the field and the method in case the view is missing.
        View view = Utils.findRequiredView(source, R.id.fr_iv_searchclear, "field 'mIvSearchClear' and method 'onSearchClearClick'");
        target.mIvSearchClear = Utils.castView(view, R.id.fr_iv_searchclear, "field 'mIvSearchClear'", ImageView.class);
        view7f0802ff = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchClearClick();
            }
        });
        // The reset icon, which the case-type and LXYC screens make visible, calls
        // onSearchResetClick.
        view = Utils.findRequiredView(source, R.id.fr_iv_searchreset, "field 'mIvSearchReset' and method 'onSearchResetClick'");
        target.mIvSearchReset = Utils.castView(view, R.id.fr_iv_searchreset, "field 'mIvSearchReset'", ImageView.class);
        view7f080301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchResetClick();
            }
        });
        target.mNsvSelect = Utils.findRequiredViewAsType(source, R.id.fr_nsv_select, "field 'mNsvSelect'", NestedScrollView.class);
        // mLlHot and mClBottom are stored uncast, as plain Views; the screens above only toggle
        // their visibility.
        target.mLlHot = Utils.findRequiredView(source, R.id.fr_ll_hot, "field 'mLlHot'");
        target.mRvHotType = Utils.findRequiredViewAsType(source, R.id.fr_rv_hot_type, "field 'mRvHotType'", RecyclerView.class);
        target.mRvTreeView = Utils.findRequiredViewAsType(source, R.id.fr_rv_treeview, "field 'mRvTreeView'", RecyclerView.class);
        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.fr_rv_searchresult, "field 'mRvSearchResult'", RecyclerView.class);
        target.mClBottom = Utils.findRequiredView(source, R.id.fr_cl_bottom, "field 'mClBottom'");
        target.mTvSearchDataCount = Utils.findRequiredViewAsType(source, R.id.fr_tv_searchdatacount, "field 'mTvSearchDataCount'", TextView.class);
        target.mRvSelList = Utils.findRequiredViewAsType(source, R.id.fr_rc_sellist, "field 'mRvSelList'", RecyclerView.class);
        // The search icon and the generate-report button get listeners but no field in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.fr_iv_searchicon, "method 'onSearchClick'");
        view7f080300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fr_tv_genreport, "method 'onGenReportClick'");
        view7f080308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGenReportClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReportCondition2Fragment target = this.target;
        // Calling unbind a second time throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearchText = null;
        target.mIvSearchClear = null;
        target.mIvSearchReset = null;
        target.mNsvSelect = null;
        target.mLlHot = null;
        target.mRvHotType = null;
        target.mRvTreeView = null;
        target.mRvSearchResult = null;
        target.mClBottom = null;
        target.mTvSearchDataCount = null;
        target.mRvSelList = null;

        // Removing the listeners drops the anonymous classes, which capture the fragment as
        // target, so the views stop referring to it.
        view7f0802ff.setOnClickListener(null);
        view7f0802ff = null;
        view7f080301.setOnClickListener(null);
        view7f080301 = null;
        view7f080300.setOnClickListener(null);
        view7f080300 = null;
        view7f080308.setOnClickListener(null);
        view7f080308 = null;
    }
}
