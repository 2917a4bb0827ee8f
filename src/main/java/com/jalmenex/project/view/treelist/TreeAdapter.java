/*
 * Displays a flat list of the tree nodes that are currently visible, one row per node, with the
 * rows indented by depth and an icon showing whether a node can expand or collapse. The visible
 * list is held by reference and is changed in place by TreeItemClickListener, which then calls
 * notifyDataSetChanged. The full node list is kept only so that listener can find children. Clicks
 * on a row's icon or caption go to the TreelistCallBack with the row position.
 */
package com.jalmenex.project.view.treelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.interfaces.TreelistCallBack;

import java.util.ArrayList;

public class TreeAdapter extends BaseAdapter{
    /**
     * Visible rows in display order. The caller's list is stored, not copied, so insertions and
     * removals made elsewhere show up on the next refresh.
     */
    private ArrayList<TreeNode> topNodes;
    /**
     * Every node of the tree, visible or not. It is read through getAllNodes when children are
     * inserted on expand.
     */
    private ArrayList<TreeNode> allNodes;
    private Context context;
    private LayoutInflater inflater;

    private TreelistCallBack treelistCallBack;

    /**
     * Pixels of left padding per depth step, set to 20 in the constructor.
     */
    private int indentionBase;

    public TreeAdapter(Context mContext, ArrayList<TreeNode> nodes, ArrayList<TreeNode> all, TreelistCallBack treelistCallBack){
        this.topNodes = nodes;
        this.allNodes = all;
        this.context = mContext;
        this.treelistCallBack = treelistCallBack;
        indentionBase = 20;
    }

    public ArrayList<TreeNode> getTopNodes(){
        return this.topNodes;
    }

    public ArrayList<TreeNode> getAllNodes(){
        return this.allNodes;
    }

    @Override
    public int getCount() {
        // Counts visible rows only, so descendants of collapsed nodes produce no views.
        return topNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return topNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a row's id shifts whenever rows above it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder, with its click listeners, is created once and kept in the tag.
        if ((convertView == null)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oration_tree, null);
            viewHolder = new ViewHolder(convertView, treelistCallBack);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This is set on every bind because a recycled holder's listeners read this field. Without
        // it, a click would report the row the view showed before.
        viewHolder.position = position;

        TreeNode node = topNodes.get(position);

        int level = node.getLevel();
        // The left padding grows with depth: level 0 gives 20 pixels and level 2 gives 60. The
        // other paddings are kept as they are.
        viewHolder.homeImg.setPadding(indentionBase * (level + 1),
                viewHolder.homeImg.getPaddingTop(),
                viewHolder.homeImg.getPaddingRight(),
                viewHolder.homeImg.getPaddingBottom());

        viewHolder.treeText.setText(node.getContentText());

        if (node.isHasChildren() && (node.isExpanded() == false)) {
            viewHolder.homeImg.setImageResource(R.mipmap.btn_add_red);
            viewHolder.homeImg.setVisibility(View.VISIBLE);

        } else if ((node.isHasChildren()) && (node.isExpanded())) {
            viewHolder.homeImg.setImageResource(R.mipmap.btn_mul_red);
            viewHolder.homeImg.setVisibility(View.VISIBLE);
        } else if (!node.isHasChildren()) {
            // Resource 0 clears the image for leaves, but the view stays visible with its indent
            // padding.
            viewHolder.homeImg.setImageResource(0);
            viewHolder.homeImg.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's icon and caption, and stays attached to a recycled view through its tag.
     */
    static class ViewHolder {
        ImageView homeImg;
        TextView treeText;
        int position;

        public ViewHolder(View itemView, final TreelistCallBack treelistCallBack) {
            this.homeImg = (ImageView) itemView.findViewById(R.id.icon);
            this.treeText = (TextView) itemView.findViewById(R.id.caption);
            this.homeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads position when the click happens, so it reports the row last bound to
                    // this view.
                    treelistCallBack.imgClick(position);
                }
            });

            this.treeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    treelistCallBack.textClick(position);
                }
            });
        }
    }
}
