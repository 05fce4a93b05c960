// Stand-in for the multilevel tree-list library's TreeListViewAdapter: builds a tree from a flat
// list of nodes linked by id / pId and lists the nodes whose ancestors are all expanded. Tapping a
// row reports it to the OnTreeNodeClickListener; expandOrCollapse(position) opens or closes a row.
package com.multilevel.treelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeListViewAdapter extends BaseAdapter {
    protected Context mContext;
    /** Every node, each parent followed by its subtree; the caller's list keeps its own order. */
    private final List<Node> allNodes = new ArrayList<>();
    private final List<Node> visibleNodes = new ArrayList<>();
    private final int iconExpand;
    private final int iconNoExpand;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * Nodes above defaultExpandLevel start expanded: 0 shows only the top-level nodes, 1 also
     * their children.
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<Node> nodes, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        mContext = context;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        // The nodes may be reused from an earlier tree, so their links are rebuilt.
        for (Node node : nodes) {
            node.parent = null;
            node.children.clear();
        }
        for (Node node : nodes) {
            for (Node parent : nodes) {
                if (parent.getId().equals(node.pId)) {
                    node.parent = parent;
                    parent.children.add(node);
                    break;
                }
            }
        }
        for (Node node : nodes) {
            if (node.parent == null) {
                addSubtree(node, 0, defaultExpandLevel);
            }
        }
        refreshVisibleNodes();
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            if (onTreeNodeClickListener != null) {
                onTreeNodeClickListener.onClick(visibleNodes.get(position), position);
            }
        });
    }

    private void addSubtree(Node node, int level, int defaultExpandLevel) {
        node.level = level;
        node.expand = level < defaultExpandLevel;
        setIcon(node);
        allNodes.add(node);
        for (Node child : node.children) {
            addSubtree(child, level + 1, defaultExpandLevel);
        }
    }

    private void setIcon(Node node) {
        node.icon = node.children.isEmpty() ? -1 : node.expand ? iconExpand : iconNoExpand;
    }

    private void refreshVisibleNodes() {
        visibleNodes.clear();
        for (Node node : allNodes) {
            // allNodes lists a parent before its children, so the parent's visibility is known.
            if (node.parent == null || node.parent.expand && visibleNodes.contains(node.parent)) {
                visibleNodes.add(node);
            }
        }
    }

    /**
     * Opens or closes the row at position; a leaf does nothing.
     */
    public void expandOrCollapse(int position) {
        Node node = visibleNodes.get(position);
        if (!node.children.isEmpty()) {
            node.expand = !node.expand;
            setIcon(node);
            refreshVisibleNodes();
            notifyDataSetChanged();
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The subclass's row, indented 30px per level.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = visibleNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        view.setPadding(node.level * 30, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
