/*
 * Wraps a DataItemVO as an expandable tree node for a BaseNode-based adapter, recording its depth
 * and parent. The child list starts empty only when the data reports children, so mustInitChild
 * can tell a caller to load them; setChildNode then supplies the children and marks them loaded.
 * Nodes sort by name with a Chinese-locale collator.
 */
package cn.calsato.vo.treenode;

import android.text.TextUtils;

import cn.calsato.vo.calsato.DataItemVO;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataItemNode extends BaseExpandNode implements Comparable<DataItemNode> {

    private final DataItemVO data;

    private List<BaseNode> childNode;
    private final DataItemNode mParentNode;
    private boolean mInitChild;
    private final int mLevel;

    /**
     * Builds a node with an explicit level and no parent.
     */
    public DataItemNode(DataItemVO data, int level){
        this.data = data;
        this.mLevel = level;
        mParentNode = null;
        if (data.getHasChild()){
            childNode = new ArrayList<>();
        }
        setExpanded(false);
    }

    public DataItemNode(DataItemVO data, DataItemNode parentNode){
        this.data = data;
        this.mParentNode = parentNode;
        // Depth is one more than the parent's, so parentNode must not be null.
        this.mLevel = parentNode.getLevel() + 1;
        if (data.getHasChild()){
            childNode = new ArrayList<>();
        }
        setExpanded(false);
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
        setInitChildFlag();
    }

    public DataItemNode getParentNode() {
        return mParentNode;
    }

    public boolean hasChild(){
        return data.getHasChild();
    }

    public void setInitChildFlag(){
        mInitChild = true;
    }

    public int getLevel() {
        return mLevel;
    }

    public boolean mustInitChild(){
        // A node whose data reports children starts with an empty list, so this stays true until
        // setChildNode or setInitChildFlag runs or children are added.
        if (hasChild() && !mInitChild && (this.childNode == null || this.childNode.isEmpty())){
            return true;
        }
        return false;
    }

    public DataItemVO getData() {
        return data;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    @Override
    public int compareTo(DataItemNode other) {
        // A missing name sorts before any real name, and two missing names compare as equal.
        if (other == null || other.getData() == null || TextUtils.isEmpty(other.getData().getName())){
            return (getData() == null || TextUtils.isEmpty(getData().getName())) ? 0 : 1;
        }

        if (getData() == null || TextUtils.isEmpty(getData().getName())){
            return -1;
        }

        Collator compator  = Collator.getInstance(Locale.CHINA);
        return compator.compare(getData().getName(), other.getData().getName());
    }

    /**
     * Returns -1 for null or empty input as well as when the node is absent; the lookup uses
     * List.indexOf, which matches by equals.
     */
    public static int indexItem(List<DataItemNode> nodeList, DataItemNode itemNode){
        if (nodeList == null || nodeList.isEmpty() || itemNode == null){
            return -1;
        }
        return nodeList.indexOf(itemNode);
    }
}
