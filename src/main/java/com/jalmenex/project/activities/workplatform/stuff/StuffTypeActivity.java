/*
 * Two-pane picker for material types: on start it fetches the type tree through StuffDao, lists
 * parent types on the left and the selected parent's children on the right. Replies arrive as JSON
 * strings in mHandler and are parsed with Gson: message 500 fills both lists, and 300 answers the
 * record query for a chosen child. The boolean "in" extra decides what a child tap does. It either
 * queries existing in-records and then opens AddStuffActivity or SelectInStuffActivity, or it
 * opens AddStuffTypeActivity with that child. parentId follows the selected parent and is passed
 * when adding a new type, and a successful return from that screen reloads the whole tree.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.RightAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.InRecordBean;
import com.jalmenex.project.bean.StuffTypeBean;
import com.jalmenex.project.bean.StuffTypeChildInfo;
import com.jalmenex.project.bean.StuffTypeParentInfo;
import com.jalmenex.project.bean.StuffTypeResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class StuffTypeActivity extends BaseActivity implements View.OnClickListener {
    private boolean in = false; //true 材料进场选择   false 添加材料
    /**
     * Set only by a successful 500 reply; the left-list click reads children from it by row index,
     * which lines up with leftData because leftData is taken from the same list.
     */
    private StuffTypeResult result;
    CommonAdapter<StuffTypeParentInfo> leftAdapter;
    RightAdapter rightAdapter;
    List<StuffTypeParentInfo> leftData;
    /**
     * Children of the selected parent; the right-list click indexes into it, so it has to be the
     * list last given to rightAdapter.
     */
    private ArrayList<StuffTypeChildInfo> rightInfo;
    private Gson gson;
    private DialogProgress progress;
    TitleBarUtils titleBarUtils;
    private RelativeLayout addStuff;

    private ListView leftListview;
    private ListView rightListview;
    /**
     * Row last tapped in the left list, kept so a reload after adding a type reselects the same
     * parent; it starts at 0, the first row.
     */
    private int leftClickPosition;
    private RelativeLayout mLoadingView;
    private StuffDao stuffDao;

    /**
     * classifyId, unit and name are copied from the tapped child before the in-record request so
     * the 300 reply can forward them to the next screen.
     */
    private String classifyId;
    /**
     * Request code for AddStuffTypeActivity; onActivityResult reloads only for this code together
     * with RESULT_OK.
     */
    private final int ADD = 1;
    private String unit;
    private String name;
    private StuffTypeChildInfo intentInfo;
    private String parentId;
    private TextView mTitleName;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras must be read before initTitle, since the title and search icon
        // depend on them, and initView must run before initAdapter and initData, which use the
        // list views and the progress dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_type);
        getPreData();
        init();
        initTitle();
        initView();
        initAdapter();
        initData();
    }

    private void getPreData() {
        in = getIntent().getBooleanExtra("in", false);
        title = getIntent().getStringExtra("title");
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        leftData = new ArrayList<>();
        gson = new Gson();
        stuffDao = StuffDao.getInstance();
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText(title);
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The search button is added only in the in-record selection mode.
        if (in) {
            titleBarUtils.setRightImageRes(R.mipmap.icon_search);
            titleBarUtils.setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StuffTypeActivity.this, StockSearchActivitiy.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        leftListview = (ListView) findViewById(R.id.iListOneProduct);
        rightListview = (ListView) findViewById(R.id.iListOneProductNext);
        mLoadingView = (RelativeLayout) findViewById(R.id.iRtLoading);
        addStuff = (RelativeLayout) findViewById(R.id.add_stuff);
        addStuff.setOnClickListener(this);
    }

    private void initAdapter() {
        // A checked row is drawn white with red text and the rest grey; the check flag on each
        // StuffTypeParentInfo is the only selection state the left list keeps.
        leftAdapter = new CommonAdapter<StuffTypeParentInfo>(getApplicationContext(), leftData, R.layout.item_list_products_detail) {
            @Override
            public void convert(ViewHolder helper, StuffTypeParentInfo item, int position) {
                TextView name = helper.getView(R.id.txTitle);
                name.setText(item.getName());
                if (item.isCheck()) {
                    helper.getView(R.id.iContainer).setBackgroundColor(getResources().getColor(R.color.white));
                    name.setTextColor(getResources().getColor(R.color.red));
                } else {
                    helper.getView(R.id.iContainer).setBackgroundColor(getResources().getColor(R.color.color_f3));
                    name.setTextColor(getResources().getColor(R.color.color_8));
                }
            }
        };

        if (rightAdapter == null) {
            rightAdapter = new RightAdapter(this);
        }

        leftListview.setAdapter(leftAdapter);
        leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The chosen parent is checked, the others unchecked, and its id and row are
                // stored even when offline; only the right-pane refresh is skipped without a
                // network.
                StuffTypeParentInfo info = leftData.get(position);
                parentId = info.getId();
                leftClickPosition = position;
                for (int i = 0; i < leftData.size(); i++) {
                    if (i == position) {
                        leftData.get(i).setCheck(true);
                    } else {
                        leftData.get(i).setCheck(false);
                    }
                }
                leftAdapter.notifyDataSetChanged();

                if (!Utils.getInstance().isNetworkAvailable(StuffTypeActivity.this.getApplicationContext())) {
                    CommonUtilsKt.showShortToast(StuffTypeActivity.this.getApplicationContext(), Constants.NET_ERROR);
                    return;
                }

                // Children come from result rather than leftData; after a 500 reply both hold the
                // same list, so the index matches. A null child list clears the right pane.
                rightInfo = result.getList().get(position).getChildren();
                if (rightInfo != null) {
                    rightAdapter.setData(rightInfo);
                } else {
                    rightAdapter.setData(null);
                }
            }
        });

        rightListview.setAdapter(rightAdapter);
        rightListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rightAdapter.notifyDataSetChanged();
                intentInfo = rightInfo.get(position);

                if (!Utils.getInstance().isNetworkAvailable(StuffTypeActivity.this)) {
                    CommonUtilsKt.showShortToast(StuffTypeActivity.this, Constants.NET_ERROR);
                    return;
                }

                // In selection mode the child's id, unit and name are stored and its in-record
                // list is requested, with the reply coming back as message 300; otherwise the
                // child goes to AddStuffTypeActivity with has=true.
                if (in) {
                    classifyId = intentInfo.getId();
                    unit = intentInfo.getUnit();
                    name = intentInfo.getName();
                    progress.show();
                    stuffDao.getInRecordList(StuffTypeActivity.this,classifyId,mHandler,progress);
                } else {
                    Intent intent1 = new Intent(StuffTypeActivity.this, AddStuffTypeActivity.class);
                    intent1.putExtra("has", true);
                    intent1.putExtra("info", intentInfo);
                    startActivity(intent1);
                }
            }
        });
    }

    private void initData() {
        // Without a network nothing is requested, and the lists keep whatever they showed before.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        stuffDao.getStuffTypeList(this, mHandler, progress);
    }

    /**
     * The callback returns false for every message, so Handler's own handleMessage also runs; both
     * branches dismiss the progress dialog that was handed to the DAO call.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    // A null bean or another retCode leaves the lists, parentId and the add button
                    // unchanged.
                    StuffTypeBean bean = gson.fromJson((String) msg.obj, StuffTypeBean.class);
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        result = bean.getResult();
                        // An empty list hides the add button and leaves parentId as it was.
                        if (result != null && result.getList().size() > 0) {
                            addStuff.setVisibility(View.VISIBLE);

                            leftData = result.getList();
                            // Example: if row 3 was tapped before adding a type, the reload checks
                            // row 3, takes its id and shows its children; with no earlier tap the
                            // first row is used.
                            if (leftClickPosition != 0) {
                                parentId = leftData.get(leftClickPosition).getId();
                                leftData.get(leftClickPosition).setCheck(true);
                                rightInfo = leftData.get(leftClickPosition).getChildren();
                            } else {
                                parentId = leftData.get(0).getId();
                                leftData.get(0).setCheck(true);
                                rightInfo = leftData.get(0).getChildren();
                            }
                            updateView();
                        } else {
                            addStuff.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 300:
                    progress.dismiss();
                    InRecordBean bean1 = gson.fromJson((String)msg.obj,InRecordBean.class);
                    if(bean1!=null && bean1.getRetCode().equals(ResultCode.retCode_ok)){
                        // A count of zero goes straight to AddStuffActivity; otherwise the record
                        // list is sent to SelectInStuffActivity along with the same classifyId,
                        // name and unit.
                        if(bean1.getResult().getCount() == 0){
                            Intent intent2 = new Intent(StuffTypeActivity.this, AddStuffActivity.class);
                            intent2.putExtra("classifyId", classifyId);
                            intent2.putExtra("name", name);
                            intent2.putExtra("unit", unit);
                            startActivity(intent2);
                        }else{
                            Intent intent3 = new Intent(StuffTypeActivity.this, SelectInStuffActivity.class);
                            intent3.putExtra("list",bean1.getResult().getList());
                            intent3.putExtra("classifyId", classifyId);
                            intent3.putExtra("name", name);
                            intent3.putExtra("unit", unit);
                            startActivity(intent3);
                        }

                    }else{
                        // A failed reply falls back to AddStuffActivity, as if there were no
                        // records.
                        Intent intent2 = new Intent(StuffTypeActivity.this, AddStuffActivity.class);
                        intent2.putExtra("name", name);
                        intent2.putExtra("classifyId", classifyId);
                        intent2.putExtra("unit", unit);
                        startActivity(intent2);
                    }
                    break;
            }
            return false;
        }
    });

    private void updateView() {
        // Both adapters are refreshed together; with an empty or null left list nothing changes.
        if (leftData != null && leftData.size() > 0) {
            leftAdapter.setData(leftData);
            rightAdapter.setData(rightInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_stuff:
                // status "2" means the project group is closed
                if("2".equals(SesSharedReferences.getStatus(StuffTypeActivity.this))){
                    CommonUtilsKt.showShortToast(StuffTypeActivity.this, "项目组已经关闭，无法新增材料名称");
                }else{
                    // The add screen gets the selected parent's id and back=true, and is started
                    // for a result so that a saved type triggers a reload.
                    Intent intent = new Intent(this, AddStuffTypeActivity.class);
                    intent.putExtra("parent_id", parentId);
                    intent.putExtra("back", true);
                    startActivityForResult(intent, ADD);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled add screen leaves the lists alone; RESULT_OK with ADD refetches the tree and
        // reselects leftClickPosition.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADD:
                initData();
                break;
        }
    }
}
