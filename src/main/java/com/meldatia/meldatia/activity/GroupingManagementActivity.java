/*
 * Shows the shared group tree from MeldaTiaData in a list and returns the group the user taps. The
 * title shows the group passed in as "groupName", or a no-group label when that value is empty or
 * missing. A tap maps the clicked node to its index in the full group list and updates the title.
 * It then finishes with that index in the "positionInGroupList" extra, under
 * PositionerManageActivity2.RESULT_CODE_GROUPING_MANAGEMENT.
 */
package com.meldatia.meldatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.meldatia.meldatia.MeldaTiaData;
import com.meldatia.meldatia.R;
import com.meldatia.meldatia.activity.base.BaseCommonAppCompatActivity;
import com.meldatia.meldatia.adapter.SimpleTreeAdapter;
import com.meldatia.meldatia.utils.LogUtil;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.OnTreeNodeClickListener;
import com.multilevel.treelist.TreeHelper;
import com.multilevel.treelist.TreeListViewAdapter;

public class GroupingManagementActivity extends BaseCommonAppCompatActivity {
    @BindView(R.id.tree_lv)
    ListView treeLv;

    private TreeListViewAdapter mAdapter;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grouping_management;
    }

    @Override
    protected void initView() {
    }

    private void initData() {
        groupName = getIntent().getStringExtra("groupName");
        refreshTitleText();

        // The adapter and the click handler both use MeldaTiaData's group list, so the index found
        // on a click refers to that same list.
        mAdapter = new SimpleTreeAdapter(treeLv, this, MeldaTiaData.getInstance().getGroupList(), 0, R.drawable.icon_arrow_down2, R.drawable.icon_arrow_right);
        treeLv.setAdapter(mAdapter);

        mAdapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // The position argument goes unused. The index comes from TreeHelper searching the
                // full node list for the clicked node.
                int positionInGroupList = TreeHelper.findClickItemPositionInAllNodes(node, MeldaTiaData.getInstance().getGroupList());
                LogUtil.e("GroupingManagementActivity positionInGroupList:" + positionInGroupList);
                Node currentClickNode = MeldaTiaData.getInstance().getGroupList().get(positionInGroupList);
                groupName = currentClickNode.getName();
                refreshTitleText();

                Intent intent = new Intent();
                intent.putExtra("positionInGroupList", positionInGroupList);
                setResult(PositionerManageActivity2.RESULT_CODE_GROUPING_MANAGEMENT, intent);
                finish();
            }
        });
    }

    private void refreshTitleText() {
        // A null name and an empty name both show the no-group label.
        if (TextUtils.isEmpty(groupName)) {
            layoutTitleTv.setText("已选组:无");
        } else {
            layoutTitleTv.setText("已选组:" + groupName);
        }
    }
}
