// Stand-in for the multilevel tree-list library's TreeHelper: finds a node in a flat list.
package com.multilevel.treelist;

import java.util.List;

public class TreeHelper {
    /**
     * The index in list of the node with node's id, or -1.
     */
    public static int findClickItemPositionInAllNodes(Node node, List<Node> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(node.getId())) {
                return i;
            }
        }
        return -1;
    }
}
