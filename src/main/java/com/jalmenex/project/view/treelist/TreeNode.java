/*
 * TreeNode holds the values for one node of a tree shown as a list. It has only getters and
 * setters, and nothing in it checks that level, parent id and the two flags agree. Code that
 * builds the rows sets each field.
 */
package com.jalmenex.project.view.treelist;

/**
 * One row of the organisation tree: its text, depth (root 0), own and parent id, and whether it
 * has children and shows them.
 */
public class TreeNode {
    private String contentText;
    /**
     * Depth in the tree, 0 for a root.
     */
    private int level;
    private String id;
    /**
     * Holds the id of this node's parent.
     */
    private String parendId;
    private boolean hasChildren;
    /**
     * Whether this node's children are shown; separate from hasChildren, which says whether it has
     * any.
     */
    private boolean isExpanded;

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParendId() {
        return parendId;
    }

    public void setParendId(String parendId) {
        this.parendId = parendId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
