/*
 * Wires and releases the RecyclerView field of AppDetailCatalogueFragment in Butter Knife's form:
 * the constructor finds R.id.far_rv_list in the root view and stores it on the fragment, and
 * unbind clears the field again.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

public class AppDetailCatalogueFragment_ViewBinding implements Unbinder{

    private AppDetailCatalogueFragment target;

    public AppDetailCatalogueFragment_ViewBinding(AppDetailCatalogueFragment target, View source){
        this.target = target;

        // findRequiredViewAsType fails if the layout lacks this id or the view is not a
        // RecyclerView.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.far_rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        AppDetailCatalogueFragment target=this.target;
        // A binding can be cleared only once; a second unbind throws because target is already
        // null.
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvList = null;
    }
}
