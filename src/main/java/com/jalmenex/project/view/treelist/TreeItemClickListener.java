/*
 * Expands or collapses a tapped row by editing the adapter's visible list in place and then
 * refreshing it. Tapping a leaf does nothing. Collapsing removes the row's deeper descendants.
 * Expanding inserts only the direct children, each marked collapsed.
 */
package com.jalmenex.project.view.treelist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmenex.project.R;

import java.util.ArrayList;

public class TreeItemClickListener implements AdapterView.OnItemClickListener {  
    private TreeAdapter treeViewAdapter;
    public TreeItemClickListener(TreeAdapter treeAdapter)
    {
        this.treeViewAdapter = treeAdapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TreeNode treeNode = (TreeNode) treeViewAdapter.getItem(position);
        ArrayList<TreeNode> treeNodes = treeViewAdapter.getTopNodes();
        ArrayList<TreeNode> all = treeViewAdapter.getAllNodes();
        ImageView homeImg = (ImageView) view.findViewById(R.id.icon);
        TextView caption = (TextView) view.findViewById(R.id.caption);

        if (treeNode.isHasChildren() == false) {
            return;
        }

        // Collapse path. The run of deeper rows right after the tapped one is its visible subtree.
        if (treeNode.isExpanded()) {
            treeNode.setExpanded(false);
            // collect all following nodes that are deeper than the clicked node
            ArrayList<TreeNode> nodes = new ArrayList<>();
            for (int i = position + 1; i < treeNodes.size(); i++) {
                // For example, a tap at position 2 on a level-1 node gathers rows 3 and 4 at
                // levels 2 and 3, then stops at row 5 at level 1.
                if (treeNode.getLevel() >= treeNodes.get(i).getLevel()) {
                    break;
                }
                nodes.add(treeNodes.get(i));
            }
            treeNodes.removeAll(nodes);
            treeViewAdapter.notifyDataSetChanged();
        } else {
            treeNode.setExpanded(true);
            // n is the offset for the next insertion, so the children appear right after the
            // parent in the order they have in the full list.
            int n = 1;
            for (TreeNode temp : all) {
                if (temp.getParendId() == treeNode.getId()) {
                    // Children are reset to collapsed, so only one level is revealed. This matches
                    // their grandchildren, which are not inserted.
                    temp.setExpanded(false);
                    treeNodes.add(position + n, temp);
                    n++;
                }
            }
            treeViewAdapter.notifyDataSetChanged();
        }
    }
}
