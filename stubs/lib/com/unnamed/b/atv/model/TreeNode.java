// Stand-in for com.unnamed.b.atv.model.TreeNode (AndroidTreeView): a tree node with its value, children and view holder.
package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreeNode {

    private final Object mValue;
    private final List<TreeNode> mChildren = new ArrayList<>();
    private boolean mExpanded;
    private BaseNodeViewHolder mViewHolder;

    public TreeNode(Object value) {
        mValue = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    /**
     * The child gets no parent or id in this stub, whereas the library's addChild sets both on it
     * before adding it.
     */
    public TreeNode addChild(TreeNode childNode) {
        mChildren.add(childNode);
        return this;
    }

    public List<TreeNode> getChildren() {
        return Collections.unmodifiableList(mChildren);
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public TreeNode setExpanded(boolean expanded) {
        mExpanded = expanded;
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            viewHolder.mNode = this;
        }
        return this;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * Builds a node's view: the node's own view on top of a vertical container that holds the
     * children's views while the node is expanded.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        protected TreeNode mNode;
        protected int containerStyle;
        private View mView;
        private View mNodeView;
        private ViewGroup mNodeItemsView;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /**
         * Called after the node was expanded (true) or collapsed (false).
         */
        public BaseNodeViewHolder<E> toggle(boolean active) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public View getView() {
            if (mView != null) {
                return mView;
            }
            mNodeView = createNodeView(mNode, (E) mNode.getValue());
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.addView(mNodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout items = containerStyle != 0
                    ? new LinearLayout(new ContextThemeWrapper(context, containerStyle), null, 0, containerStyle)
                    : new LinearLayout(context);
            items.setOrientation(LinearLayout.VERTICAL);
            items.setVisibility(View.GONE);
            wrapper.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mNodeItemsView = items;
            mView = wrapper;
            return mView;
        }

        /**
         * The style of the container that holds the children's views.
         */
        public void setContainerStyle(int style) {
            containerStyle = style;
        }

        /**
         * The node's own view, as made by createNodeView; null before getView.
         */
        public View getNodeView() {
            return mNodeView;
        }

        public ViewGroup getNodeItemsView() {
            if (mNodeItemsView == null) {
                getView();
            }
            return mNodeItemsView;
        }
    }
}
