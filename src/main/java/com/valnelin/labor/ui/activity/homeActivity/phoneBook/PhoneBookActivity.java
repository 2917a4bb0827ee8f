/*
 * Shows the current project's contacts in an expandable list, grouped, with a search field.
 * initViewAndData sets up the title bar and list listeners. initData then reads the project id
 * from preferences and asks the presenter for groups matching the input text. The presenter
 * answers through httpCallback, which replaces groupWorkerList and installs a new adapter. The
 * adapter reads that field on every call, so headers and rows always come from the latest list.
 * Tapping a worker opens WorkersDataActivity for that worker.
 */
package com.valnelin.labor.ui.activity.homeActivity.phoneBook;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.response.TxlNameInfo;
import com.valnelin.labor.response.TxlNameResponse;
import com.valnelin.labor.response.TxlNameResponseInfo;
import com.valnelin.labor.ui.activity.homeActivity.workersData.WorkersDataActivity;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookActivity extends BaseMvpActivity<PhoneBookPresenter> implements PhoneBookContract.View {

    @BindView(R.id.expanded_menu)
    public ExpandableListView expanded_menu;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.w_data)
    View mWData;

    private Context mContext;
    private TitleBarUtils titleBarUtils;

    /**
     * Shared by the response handler, the search click and the adapter. It is reassigned to the
     * server's list on each successful response and cleared before each new search.
     */
    private List<TxlNameInfo> groupWorkerList = new ArrayList<>();
    /**
     * Stays 0 when no project id is stored in preferences.
     */
    private int projId;

    @Override
    protected int getLayout() {
        return R.layout.phone_book_layout;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("项目通讯录");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneBookActivity.this.finish();
            }
        });

        // Placeholder count shown until a response supplies the project's contact total.
        mEtInput.setHint("搜索0位项目联系人");
        CommUtils.setEditTextInhibitInputSpace(mEtInput);

        //一级列表点击监听：
        expanded_menu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView,
                                        View view, int i, long l) {
                // Returning false leaves the click to the list's default handling, so tapping a
                // header expands or collapses that group.
                return false;
            }
        });

        //二级列表点击监听：
        expanded_menu.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView,
                                        View view, int groupPosition, int childPosition,
                                        long id) {
                // Looks the worker up by group and child position in the current list. It passes
                // isXmTxl as true along with the worker's user id and mobile. Returning true marks
                // the click as handled.
                startActivity(new Intent(mContext, WorkersDataActivity.class)
                        .putExtra("isXmTxl", true)
                        .putExtra("userId", groupWorkerList.get(groupPosition).getNfGroupWorkerVOList().get(childPosition).getUifUserId())
                        .putExtra("mobile", groupWorkerList.get(groupPosition).getNfGroupWorkerVOList().get(childPosition).getMobile()));
                return true;
            }
        });

        //展开一个分组时收起其余分组
        expanded_menu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so at most one stays open. Expanding group 2 of 4
                // collapses groups 0, 1 and 3.
                int groupCount = expanded_menu.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        expanded_menu.collapseGroup(i);
                    }
                }
            }
        });

        initData();

    }

    private void initData() {
        // The project id is stored as a string. A non-empty value that is not numeric makes
        // Integer.parseInt throw NumberFormatException.
        String projIdStr = (String) MySharedPreferences.getValue(mContext, "projId", "");
        if (!StringUtils.isEmpty(projIdStr)) {
            projId = Integer.parseInt(projIdStr);
        }
        // The field's current text is the keyword, so the first load sends whatever the field
        // holds when the activity starts.
        String name = mEtInput.getText().toString();
        mPresenter.phoneBook(projId, BaseActivity.getUserId(), name);
    }


    @OnClick({R.id.tv_search})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_search) {
            // Emptying the list and notifying the adapter clears the visible groups while the new
            // request runs. Before the first successful load there is no adapter to refresh.
            groupWorkerList.clear();
            if (expanded_menu.getExpandableListAdapter() != null) {
                ((BaseExpandableListAdapter) expanded_menu.getExpandableListAdapter()).notifyDataSetChanged();
            }
            initData();
        }
    }

    @Override
    public void httpCallback(TxlNameResponse response) {
        // A null response or a null result leaves the list and hint unchanged. A failed response
        // only shows the server message as a toast.
        if (response != null) {
            if (response.isSuccess()) {
                TxlNameResponseInfo result = response.getResult();
                if (result != null) {
                    mEtInput.setHint("搜索" + result.getProjCount() + "位项目联系人");
                    // A null group list from the server is treated as empty, which shows the
                    // no-data view instead of the list.
                    groupWorkerList = result.getGroupWorkerList() != null ? result.getGroupWorkerList() : new ArrayList<TxlNameInfo>();
                    if (groupWorkerList != null && groupWorkerList.size() > 0) {
                        mWData.setVisibility(View.GONE);
                        expanded_menu.setVisibility(View.VISIBLE);
                        // A new adapter is set on each successful load. It holds no copy and reads
                        // groupWorkerList directly.
                        MyExtendableListViewAdapter myExtendableListViewAdapter = new MyExtendableListViewAdapter();
                        expanded_menu.setAdapter(myExtendableListViewAdapter);
                        //初始化默认展开第一项：
                        expanded_menu.expandGroup(0);
                    } else {
                        mWData.setVisibility(View.VISIBLE);
                        expanded_menu.setVisibility(View.GONE);
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, response.getMessage());
            }
        }
    }

    @Override
    public void httpError(String error) {

    }

    /**
     * Maps groupWorkerList to the list. Each TxlNameInfo is a group, and each entry of its
     * getNfGroupWorkerVOList is a child row. Positions index straight into these lists, so any
     * change to groupWorkerList must be followed by notifyDataSetChanged.
     */
    class MyExtendableListViewAdapter extends BaseExpandableListAdapter {

        //Gets the data associated with the specified group and returns the number of sub-elements owned by that group.
        @Override
        public int getChildrenCount(int groupPosition) {
            // Precondition: every group needs a non-null worker list, because size() is called on
            // it directly.
            return groupWorkerList.get(groupPosition).getNfGroupWorkerVOList().size();
        }

        //Gets the data associated with the specified parent list element.
        @Override
        public Object getGroup(int groupPosition) {
            return groupWorkerList.get(groupPosition);
        }

        //Gets the data associated with the specified parent list element and the specified sub-elements.
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupWorkerList.get(groupPosition).getNfGroupWorkerVOList().get(childPosition);
        }

        //取得父元素的数目
        @Override
        public int getGroupCount() {
            return groupWorkerList.size();
        }

        //Gets the ID of the specified parent list element.
        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so they identify a slot in the list rather than a
            // particular person.
            return groupPosition;
        }

        //Gets the ID of the specified parent list element and the specified sub-element.
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        //Whether the list element of the IDs returned by getGroupId and getChildId is stable,
        //that is, for the same ID, the underlying data has not changed.
        @Override
        public boolean hasStableIds() {
            return true;
        }

        //Used to get the specified child view in a specific parent.
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            ChildViewHolder holder = null;
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.phone_book_child_item, parent, false);
                holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_gz = (TextView) convertView.findViewById(R.id.tv_gz);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            List<TxlNameInfo.TxlNameListInfo> listInfos = groupWorkerList.get(groupPosition).getNfGroupWorkerVOList();
            // With a null or empty worker list, the row keeps whatever text and image its recycled
            // views already showed.
            if (listInfos != null && listInfos.size() > 0) {
                holder.tv_name.setText(listInfos.get(childPosition).getWorkerName());
                holder.tv_gz.setText(listInfos.get(childPosition).getWorkerJob());
                // Loads the worker's head image into the row, with icon_worker_60 as the default
                // resource.
                CommUtils.displayBlendImgView(mContext, holder.img_head, listInfos.get(childPosition).getHeadImg(), R.mipmap.icon_worker_60);
            }

            return convertView;
        }

        //Get a parent list element view. The expansion status and isExpanded parameter is indicated as
        //is used to render the picture that represents the expansion status.
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.phone_book_partent_item, parent, false);
                holder.tv_bzm = (TextView) convertView.findViewById(R.id.tv_bzm);
                holder.img_zk = (ImageView) convertView.findViewById(R.id.img_zk);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            // The arrow is reset on every rebind to match the expansion state. It is red and
            // pointing up when open, and grey and pointing down when closed.
            if (isExpanded) {
                holder.img_zk.setImageResource(R.mipmap.icon_arrow_red_up);
            } else {
                holder.img_zk.setImageResource(R.mipmap.icon_arrow_gray_down);
            }

            if (groupWorkerList.size() > 0) {
                // Header text is the group name followed by its count in parentheses, for example
                // Group(5).
                holder.tv_bzm.setText(groupWorkerList.get(groupPosition).getGroupName() + "(" + groupWorkerList.get(groupPosition).getCount() + ")");
            }

            return convertView;
        }

        //Indicates whether the sub-element with the specified ID in the group with the specified groupPosition is selectable,
        // which requires that the getChildView method returns a View with the layout of the selected state.
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }

    /**
     * Holders cache a row's child views in the view tag so recycled rows skip the lookups.
     */
    class GroupViewHolder {
        TextView tv_bzm;
        ImageView img_zk;
    }

    class ChildViewHolder {
        ImageView img_head;
        TextView tv_name;
        TextView tv_gz;
    }
}
