/*
 * Tree adapter that registers the branch and leaf providers and routes each row to one of them by
 * whether its node has children.
 */
package cn.calsato.adpater.tree;

import cn.calsato.vo.treenode.DataItemNode;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class DataItemNodeTreeAdapter extends BaseNodeAdapter {

    public DataItemNodeTreeAdapter() {
        addNodeProvider(new DataItemBranchNodeProvider());
        addNodeProvider(new DataItemLeafNodeProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> list, int i) {
        DataItemNode dataItemNode = (DataItemNode) list.get(i);
        // 1 and 2 must match the providers' getItemViewType values.
        return dataItemNode.hasChild() ? 1 : 2;
    }
}
