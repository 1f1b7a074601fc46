/*
 * Shows a tree of TreeRecyclerNode objects as a vertical list. Top-level nodes go into
 * mTopNodeData, and notifyDataSetChanged rebuilds the adapter's flat list by walking the tree
 * depth-first, entering only open nodes. Each row is indented by its depth times mDeepWidth.
 * Clicking a row that has children flips its open flag and rebuilds the list.
 */
package com.syvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TreeRecyclerView extends RecyclerView {

    private AdapterInterface mAdapterInterface;

    private final List<TreeRecyclerNode> mTopNodeData = new ArrayList<>();

    private final TreeRecyclerViewAdapter mAdapter;

    /**
     * Left padding per depth level, in pixels as passed to setPadding; for example, 26 at depth 2
     * gives 52.
     */
    private int mDeepWidth = 26;

    public int getDeepWidth() {
        return mDeepWidth;
    }

    public void setDeepWidth(int mDeepWidth) {
        this.mDeepWidth = mDeepWidth;
    }

    public List<TreeRecyclerNode> getTopNodeData() {
        return mTopNodeData;
    }

    public TreeRecyclerView setAdapterInterface(AdapterInterface mAdapterInterface) {
        this.mAdapterInterface = mAdapterInterface;
        return this;
    }

    /**
     * 构造函数，默认垂直排列
     * @param context:上下文
     */
    public TreeRecyclerView (Context context) {
        this(context, null);
    }

    /**
     * 构造函数，默认垂直排列
     * @param context:上下文
     * @param attrs:属性
     */
    public TreeRecyclerView (Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        mAdapter = new TreeRecyclerViewAdapter();
        setAdapter(mAdapter);
    }

    /**
     * Appends nodes in pre-order, each node before its children, and skips the whole subtree of a
     * closed node; a top node with two children gives three rows when open and one when closed.
     */
    private void addNode(List<TreeRecyclerNode> node,List<TreeRecyclerNode> addNodeList) {
        for (TreeRecyclerNode recyclerNode : node) {
            addNodeList.add(recyclerNode);
            if (recyclerNode.hasChild && recyclerNode.isOpen) {
                addNode(recyclerNode.childNode, addNodeList);
            }
        }
    }

    public void notifyDataSetChanged() {
        // Clearing first keeps rows from doubling, since addNode appends straight into the
        // adapter's own list.
        mAdapter.clear();
        addNode(mTopNodeData,mAdapter.getData());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only stores the node; nothing is shown until notifyDataSetChanged is called.
     */
    public void addNode(TreeRecyclerNode treeNode) {
        mTopNodeData.add(treeNode);
    }

    public class TreeRecyclerViewAdapter extends RecyclerView.Adapter<TreeRecyclerViewAdapter.ViewHolder> {

        private final List<TreeRecyclerNode> mData = new ArrayList<>();

        public List<TreeRecyclerNode> getData() {
            return mData;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public View itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }

        @Override
        public TreeRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An AdapterInterface must be set before rows are created, because it is called here
            // without a null check.
            return new TreeRecyclerViewAdapter.ViewHolder(mAdapterInterface.onCreateView(parent));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TreeRecyclerNode data = mData.get(position);
            // Left padding is replaced rather than added to, and the other sides keep their
            // current values.
            holder.itemView.setPadding(mDeepWidth* data.deep,holder.itemView.getPaddingTop(),
                    holder.itemView.getPaddingRight(),holder.itemView.getPaddingBottom());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling rebuilds the whole flat list before the callback runs, so
                    // onNodeClick sees the new isOpen value; a click on a leaf only runs the
                    // callback.
                    if (data.hasChild) {
                        data.isOpen = !data.isOpen;
                        TreeRecyclerView.this.notifyDataSetChanged();
                    }
                    mAdapterInterface.onNodeClick(data);
                }
            });
            mAdapterInterface.onBindView(holder, data);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public void clear() {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The user of the view supplies this to create each row view, fill it for a node, and hear
     * about every row click.
     */
    public interface AdapterInterface {

        /**
         * 创建view
         */
        View onCreateView(View parent);

        /**
         * 绑定view
         */
        void onBindView(TreeRecyclerViewAdapter.ViewHolder holder, TreeRecyclerNode baseNode);

        /**
         * 点击节点事件
         */
        void onNodeClick(TreeRecyclerNode baseNode);
    }
}
