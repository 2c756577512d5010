/*
 * Attaches a LocationReportConditionFragment to its layout. The constructor finds the search box,
 * result list, refresh and loading views, and the location views by id, stores them in the
 * fragment's fields, and wires five clickable views to the fragment's click handlers. Each
 * clickable view is also kept in a field of this binding so that unbind can remove its listener.
 * unbind must run exactly once after construction: it clears the fragment's fields and every
 * listener, and a second call throws.
 */
package cn.calsato.ui.fragment.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;
import cn.calsato.widget.ShowAllAutoCompleteTextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class LocationReportConditionFragment_ViewBinding implements Unbinder {
    private LocationReportConditionFragment target;

    /**
     * These views carry click listeners and are held only so that unbind can detach them.
     */
    private View view7f080311;
    private View view7f080317;
    private View view7f080319;
    private View view7f080312;
    private View view7f08030f;

    public LocationReportConditionFragment_ViewBinding(final LocationReportConditionFragment target, View source) {
        this.target = target;

        target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.frl_et_searchtext, "field 'mEtSearchText'", ShowAllAutoCompleteTextView.class);
        // The view is found once as a plain View, so the same reference can be cast into the field
        // and then given the click handler. The message names both the field and the method in
        // case the view is missing.
        View view = Utils.findRequiredView(source, R.id.frl_iv_searchclear, "field 'mIvSearchClear' and method 'onSearchClearClick'");
        target.mIvSearchClear = Utils.castView(view, R.id.frl_iv_searchclear, "field 'mIvSearchClear'", ImageView.class);
        view7f080311 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchClearClick();
            }
        });
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.frl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRvSearchResult = Utils.findRequiredViewAsType(source, R.id.frl_rv_searchresult, "field 'mRvSearchResult'", RecyclerView.class);
        // The refresh view is stored as the RefreshLayout interface type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frl_srl_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mTvSearchDataCount = Utils.findRequiredViewAsType(source, R.id.frl_tv_searchdatacount, "field 'mTvSearchDataCount'", TextView.class);
        // mClLocation is stored uncast, as a plain View.
        target.mClLocation = Utils.findRequiredView(source, R.id.frl_cl_location, "field 'mClLocation'");
        // The location text and the select-location text below both call the same
        // onSelLocationClick handler.
        view = Utils.findRequiredView(source, R.id.frl_tv_location, "field 'mTvLocation' and method 'onSelLocationClick'");
        target.mTvLocation = Utils.castView(view, R.id.frl_tv_location, "field 'mTvLocation'", TextView.class);
        view7f080317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelLocationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.frl_tv_sellocation, "field 'mTvSelLocation' and method 'onSelLocationClick'");
        target.mTvSelLocation = Utils.castView(view, R.id.frl_tv_sellocation, "field 'mTvSelLocation'", TextView.class);
        view7f080319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelLocationClick();
            }
        });
        // The search icon and the location icon get no field in the fragment; they only forward
        // clicks.
        view = Utils.findRequiredView(source, R.id.frl_iv_searchicon, "method 'onSearchClick'");
        view7f080312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.frl_iv_location, "method 'onLocationClick'");
        view7f08030f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLocationClick();
            }
        });
    }

    @Override
    public void unbind() {
        LocationReportConditionFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment no longer holds these views after unbind.
        target.mEtSearchText = null;
        target.mIvSearchClear = null;
        target.mLoadingLayout = null;
        target.mRvSearchResult = null;
        target.mRefreshLayout = null;
        target.mTvSearchDataCount = null;
        target.mClLocation = null;
        target.mTvLocation = null;
        target.mTvSelLocation = null;

        // Removing the listeners drops the anonymous classes, which capture the fragment as
        // target, so the views stop referring to it.
        view7f080311.setOnClickListener(null);
        view7f080311 = null;
        view7f080317.setOnClickListener(null);
        view7f080317 = null;
        view7f080319.setOnClickListener(null);
        view7f080319 = null;
        view7f080312.setOnClickListener(null);
        view7f080312 = null;
        view7f08030f.setOnClickListener(null);
        view7f08030f = null;
    }
}
