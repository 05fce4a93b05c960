/*
 * Renders each visible tree node as a horizontal row built in code, with an icon followed by the
 * node's name. Rows are reused through a ViewHolder stored in the view's tag. The node's icon
 * resource decides how the row behaves. The value -1 hides the icon and removes its listener. Any
 * other value shows that drawable and makes a tap on it call the base adapter's expandOrCollapse
 * for the row's position.
 */
package com.meldatia.meldatia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldatia.meldatia.utils.Utils;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeListViewAdapter;

import java.util.List;

/**
 * 分组树的适配器：每行是展开/折叠图标加分组名，点图标展开或折叠，点行选中分组。
 */
public class SimpleTreeAdapter extends TreeListViewAdapter {

    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas,
                             int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
    }

    @Override
    public View getConvertView(Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            //代码创建行布局：图标 + 分组名
            LinearLayout itemLl = new LinearLayout(mContext);
            itemLl.setOrientation(LinearLayout.HORIZONTAL);
            itemLl.setGravity(Gravity.CENTER_VERTICAL);
            // Ten dp is converted to pixels for the screen density and applied on all sides of the
            // icon, which enlarges its tap area.
            int padding = Utils.dp2px(mContext, 10);
            viewHolder = new ViewHolder();
            viewHolder.iconIv = new ImageView(mContext);
            viewHolder.iconIv.setPadding(padding, padding, padding, padding);
            viewHolder.nameTv = new TextView(mContext);
            itemLl.addView(viewHolder.iconIv);
            itemLl.addView(viewHolder.nameTv);
            convertView = itemLl;
            // Storing the holder in the tag lets recycled rows skip building views and lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 叶子节点没有图标
        if (node.getIcon() == -1) {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            viewHolder.iconIv.setVisibility(View.INVISIBLE);
            // A recycled row may still carry the listener from an expandable node, so it is
            // cleared here.
            viewHolder.iconIv.setOnClickListener(null);
        } else {
            viewHolder.iconIv.setVisibility(View.VISIBLE);
            viewHolder.iconIv.setImageResource(node.getIcon());
            // A new listener is attached on each bind because the row view may have served another
            // position before. The listener captures the current position.
            viewHolder.iconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandOrCollapse(position);
                }
            });
        }
        viewHolder.nameTv.setText(node.getName());
        return convertView;
    }

    private final class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
    }
}
