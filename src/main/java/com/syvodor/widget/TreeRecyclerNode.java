/*
 * Holds one node of a tree: its depth, payload, expanded flag and, only when built with hasChild
 * true, a child list that addNode fills.
 */
package com.syvodor.widget;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerNode {

    public int deep ; // 节点的深度

    public Object data; // 节点的数据

    public boolean hasChild; // 是否有子节点

    public List<TreeRecyclerNode> childNode;

    public boolean isTopNode = false; //是否是根节点

    public boolean isOpen = false; //是否展开

    public TreeRecyclerNode (int deep,boolean hasChild) {
        this.deep = deep;
        this.hasChild = hasChild;
        if (deep == 0) {
            isTopNode = true;
        }
        if (hasChild) {
            this.childNode = new ArrayList<>();
        }
    }

    public void addNode(TreeRecyclerNode treeNode) {
        if (!hasChild) {
            throw new RuntimeException("该节点没有子节点");
        }
        if (childNode != null) {
            // The parent overwrites the child's depth, so a child built with depth 0 under a
            // depth-2 parent ends at 3, while its isTopNode flag stays as set in the constructor.
            treeNode.deep = deep + 1;
            childNode.add(treeNode);
        }
    }
}
