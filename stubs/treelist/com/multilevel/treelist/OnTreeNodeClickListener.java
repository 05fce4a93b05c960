// Stand-in for the multilevel tree-list library's OnTreeNodeClickListener: told which row was
// tapped.
package com.multilevel.treelist;

public interface OnTreeNodeClickListener {
    /** position is the row in the visible list. */
    void onClick(Node node, int position);
}
