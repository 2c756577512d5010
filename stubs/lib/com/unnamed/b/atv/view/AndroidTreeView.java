// Stand-in for com.unnamed.b.atv.view.AndroidTreeView: lays out a TreeNode tree and expands or collapses its nodes.
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.model.TreeNode;

public class AndroidTreeView {

    private final Context mContext;
    private final TreeNode mRoot;
    /**
     * Nothing is set by default in this stub, so reaching a node without a holder before
     * setDefaultViewHolder throws a NullPointerException from getConstructor; the library falls
     * back to its own simple holder class.
     */
    private Class<? extends TreeNode.BaseNodeViewHolder> mDefaultViewHolderClass;
    private TreeNode.TreeNodeClickListener mNodeClickListener;
    private int mContainerStyle;
    private boolean mUseAutoToggle = true;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    /**
     * Expanding and collapsing are never animated here.
     */
    public void setDefaultAnimation(boolean defaultAnimation) {
    }

    /**
     * The tree always scrolls vertically only.
     */
    public void setUse2dScroll(boolean use2dScroll) {
    }

    /**
     * The style of every node's children container.
     */
    public void setDefaultContainerStyle(int style) {
        mContainerStyle = style;
    }

    /**
     * The holder class used for nodes without one. It needs a public constructor taking a
     * Context.
     */
    public void setDefaultViewHolder(Class<? extends TreeNode.BaseNodeViewHolder> viewHolder) {
        mDefaultViewHolderClass = viewHolder;
    }

    /**
     * When true (the default) a click on a node also expands or collapses it.
     */
    public void setUseAutoToggle(boolean useAutoToggle) {
        mUseAutoToggle = useAutoToggle;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        mNodeClickListener = listener;
    }

    /**
     * Builds a new view of the whole tree, with the root's children shown.
     */
    public View getView() {
        ScrollView view = new ScrollView(mContext);
        final LinearLayout treeItems = mContainerStyle != 0
                ? new LinearLayout(new ContextThemeWrapper(mContext, mContainerStyle), null, 0, mContainerStyle)
                : new LinearLayout(mContext);
        treeItems.setOrientation(LinearLayout.VERTICAL);
        view.addView(treeItems, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.setViewHolder(new TreeNode.BaseNodeViewHolder<Object>(mContext) {
            @Override
            public View createNodeView(TreeNode node, Object value) {
                return null;
            }

            @Override
            public ViewGroup getNodeItemsView() {
                return treeItems;
            }
        });
        expandNode(mRoot, false);
        return view;
    }

    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node, false);
        } else {
            expandNode(node, false);
        }
    }

    public void collapseAll() {
        for (TreeNode node : mRoot.getChildren()) {
            collapseNode(node, true);
        }
    }

    private void expandNode(TreeNode node, boolean includeSubnodes) {
        node.setExpanded(true);
        TreeNode.BaseNodeViewHolder<?> holder = getViewHolderForNode(node);
        ViewGroup items = holder.getNodeItemsView();
        items.removeAllViews();
        holder.toggle(true);
        for (TreeNode child : node.getChildren()) {
            addNode(items, child);
            if (child.isExpanded() || includeSubnodes) {
                expandNode(child, includeSubnodes);
            }
        }
        items.setVisibility(View.VISIBLE);
    }

    private void collapseNode(TreeNode node, boolean includeSubnodes) {
        node.setExpanded(false);
        TreeNode.BaseNodeViewHolder<?> holder = getViewHolderForNode(node);
        holder.getNodeItemsView().setVisibility(View.GONE);
        holder.toggle(false);
        if (includeSubnodes) {
            for (TreeNode child : node.getChildren()) {
                collapseNode(child, true);
            }
        }
    }

    private void addNode(ViewGroup container, final TreeNode node) {
        TreeNode.BaseNodeViewHolder<?> holder = getViewHolderForNode(node);
        View view = holder.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        holder.getNodeView().setOnClickListener(v -> {
            if (mNodeClickListener != null) {
                mNodeClickListener.onClick(node, node.getValue());
            }
            if (mUseAutoToggle) {
                toggleNode(node);
            }
        });
    }

    private TreeNode.BaseNodeViewHolder<?> getViewHolderForNode(TreeNode node) {
        TreeNode.BaseNodeViewHolder<?> holder = node.getViewHolder();
        if (holder == null) {
            try {
                holder = mDefaultViewHolderClass.getConstructor(Context.class).newInstance(mContext);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not instantiate " + mDefaultViewHolderClass, e);
            }
            // Only holders made here get the default container style; the library also gives it to
            // a node's own holder whose style is still unset.
            holder.setContainerStyle(mContainerStyle);
            node.setViewHolder(holder);
        }
        return holder;
    }
}
