// Stand-in for the multilevel tree-list library's Node: one group, linked to its parent by pId. The
// tree fields are filled in by TreeListViewAdapter.
package com.multilevel.treelist;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private final String id;
    final String pId;
    private final String name;

    int level;
    Node parent;
    final List<Node> children = new ArrayList<>();
    boolean expand;
    /** The row's arrow: the adapter's expand or collapse icon, or -1 for a leaf. */
    int icon = -1;

    public Node(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
