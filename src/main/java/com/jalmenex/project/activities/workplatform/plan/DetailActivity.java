/*
 * Shows one plan's details: planned and actual dates, the start and completion records in a list
 * header, and delay records in the list rows below. onCreate reads the plan id and manager from
 * the intent and asks PlanDao for the detail. The handler then stores the parsed result, plan id
 * and status, and calls updateView to fill the screen. When the current user is the manager, the
 * title bar offers editing and a bottom bar offers start, complete or delay; each opens another
 * screen for a result, and an OK result from any of them reloads the detail.
 */
package com.jalmenex.project.activities.workplatform.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.adapter.PlanDetailAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.PlanDetailResult;
import com.jalmenex.project.bean.PlanDetailResultBean;
import com.jalmenex.project.bean.PlanStatusBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.PlanDao;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

public class DetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult reloads the detail for both of
     * them.
     */
    private final int MODIFY = 1;
    private final int START_END = 2;
    private int id;
    private Gson gson = new Gson();
    private TitleBarUtils titleBarUtils;
    private TextView rightText;
    private TextView startTime;
    private TextView realStartTime;
    private TextView endTime;
    private TextView readEndTime;
    /**
     * Plan status string from the last successful response: "1" not started, "2" completed, "3"
     * started, as marked in updateView.
     */
    private String status;
    private LinearLayout bottom;
    private TextView startAndEnd;
    private TextView dealy;
    private boolean isModify = false;
    private PullToRefreshListView planList;
    private PlanDetailAdapter adapter;
    /**
     * The user id allowed to edit and act on the plan; updateView compares it with the stored user
     * id.
     */
    private String manager;
    private DialogProgress progress;
    private PlanDetailResult result;
    /**
     * Taken from the response, not from the int id in the intent; this string is what gotoActivity
     * passes on.
     */
    private String planId;

    /**
     * Holds 1 when the main bottom button starts the plan and 2 when it completes it. updateView
     * sets it from status; the value 3 is passed only by the delay button.
     */
    private int currentType = 1;
    private PlanDao planDao;
    /**
     * Views in the inflated list header. The unsuffixed set shows the start record and the 02 set
     * shows the completion record.
     */
    View root;
    View root02;
    LinearLayout emptyLinear;
    TextView empty;
    ImageView image;
    TextView title;
    XRoundAngleImageView userHead;
    TextView name;
    TextView time;
    TextView position;
    TextView content;
    MultiImageView multiImageView;
    LinearLayout emptyLinear02;
    TextView empty02;
    ImageView image02;
    TextView title02;
    XRoundAngleImageView userHead02;
    TextView name02;
    TextView time02;
    TextView position02;
    TextView content02;
    MultiImageView multiImageView02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // getPreData has to run before initData, which sends the id, and init has to run before
        // initData, which shows the dialog that init creates. updateView uses views bound in
        // initView, so the detail response must be handled after onCreate returns.
        getPreData();
        init();
        initTitle();
        initData();
        initView();
    }

    private void getPreData() {
        // The id defaults to 0 when it is absent. A missing or empty managerId falls back to the
        // one saved in SesSharedReferences.
        id = getIntent().getIntExtra("id", 0);
        manager = getIntent().getStringExtra("managerId");
        if (TextUtils.isEmpty(manager)) {
            manager = SesSharedReferences.getManagerId(DetailActivity.this);
        }
        isModify = getIntent().getBooleanExtra("status", false);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        planDao = PlanDao.getInstance();
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
    }

    private void initTitle() {
        titleBarUtils.setMiddleTitleText(SesSharedReferences.getGroupName(this));
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DetailActivity.this.finish();
            }
        });
    }

    private void initView() {
        rightText =  findViewById(R.id.title_right_textview);
        startTime =  findViewById(R.id.plan_start_time);
        realStartTime =  findViewById(R.id.real_start_time);
        endTime =  findViewById(R.id.plan_end_time);
        readEndTime =  findViewById(R.id.real_end_time);
        bottom =  findViewById(R.id.bottom);
        startAndEnd =  findViewById(R.id.start);
        dealy =  findViewById(R.id.delay);
        planList =  findViewById(R.id.info_list);
        // Pulling is off in both directions; the list is used only to scroll the header and the
        // delay records together.
        planList.setPullLoadEnabled(false);
        planList.setPullRefreshEnabled(false);
        View view = LayoutInflater.from(DetailActivity.this).inflate(R.layout.plan_detail_head, null);
        planList.setDividerDrawable(null);
        planList.getRefreshableView().setDivider(null);
        // The header is added before the adapter is set, as older ListView versions require, so it
        // sits above the delay rows.
        planList.getRefreshableView().addHeaderView(view);
        adapter = new PlanDetailAdapter(DetailActivity.this);
        planList.getRefreshableView().setAdapter(adapter);

        getHeadView(view);

        startAndEnd.setOnClickListener(this);
        dealy.setOnClickListener(this);
    }

    private void initData() {
        // Without a network no request is made, and the screen keeps its unfilled layout. With a
        // network, the reply arrives on handler.
        if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
            CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        planDao.getPlanDetail(DetailActivity.this, id + "", handler, progress);
    }

    private void getHeadView(View headView) {
        emptyLinear =  headView.findViewById(R.id.empty_linear);
        empty =  headView.findViewById(R.id.empty);
        root =  headView.findViewById(R.id.rel_root_view_01);
        image = headView.findViewById(R.id.image);
        name =  headView.findViewById(R.id.name);
        title = headView.findViewById(R.id.plan_type);
        userHead = (XRoundAngleImageView) headView.findViewById(R.id.head);
        time = headView.findViewById(R.id.time);
        position =  headView.findViewById(R.id.position);
        content =  headView.findViewById(R.id.content);
        multiImageView= (MultiImageView)headView.findViewById(R.id.comment_multi_img);

        emptyLinear02 =  headView.findViewById(R.id.empty_linear_02);
        empty02 =  headView.findViewById(R.id.empty02);
        root02 =  headView. findViewById(R.id.rel_root_view_02);
        image02 = headView.findViewById(R.id.image02);
        title02 = headView.findViewById(R.id.plan_type_02);
        name02 =  headView.findViewById(R.id.name02);
        userHead02 = (XRoundAngleImageView) headView.findViewById(R.id.head02);
        time02 =  headView.findViewById(R.id.time02);
        position02 =  headView.findViewById(R.id.position02);
        content02 =  headView.findViewById(R.id.content02);
        multiImageView02= (MultiImageView)headView.findViewById(R.id.comment_multi_img_02);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                // The main button sends whatever currentType updateView last set; the delay button
                // always sends type 3.
                gotoActivity(currentType);
                break;
            case R.id.delay:
                gotoActivity(3);
                break;
        }
    }

    private void gotoActivity(int currentType) {
        // delay_type is worked out from the plan status field before the local status below hides
        // that field. Status "1" gives 1, "3" gives 2, and anything else gives 0, including every
        // non-delay action.
        int delay_type = 0;
        if (3 == currentType) {
            if ("1".equals(status)) {
                delay_type = 1;
            } else if ("3".equals(status)) {
                delay_type = 2;
            }
        }
        // This local holds the group status from SesSharedReferences. The value "2" means the
        // group is closed, per the toasts, and blocks all three actions.
        String status = SesSharedReferences.getStatus(this);
        if ("2".equals(status)) {
            if (1 == currentType) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法开工");
            } else if (2 == currentType) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法完工");
            } else if (3 == currentType) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法延期");
            }
        } else {
            Intent intent = new Intent(DetailActivity.this, OpenEndDelayActivity.class);
            // Passes planId, which is null until a detail response has succeeded. The result comes
            // back through onActivityResult under START_END.
            intent.putExtra("id", planId);
            intent.putExtra("type", currentType);
            intent.putExtra("delay_type", delay_type);
            startActivityForResult(intent, START_END);
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what 500 is handled. A null parse or a non-ok code only dismisses the dialog,
            // leaving any earlier content on screen.
            if (msg.what == 500) {
                progress.dismiss();
                String json = (String) msg.obj;
                PlanDetailResultBean data = gson.fromJson(json, PlanDetailResultBean.class);
                if (data != null && data.getRetCode().equals(ResultCode.retCode_ok)) {
                    result = data.getResult();
                    // These fields must be set before updateView, which reads status and result,
                    // and before gotoActivity can pass planId on.
                    planId = result.getId();
                    status = result.getStatus();
                    titleBarUtils.setMiddleTitleText(result.getTitle());
                    updateView();
                }
            }
        }
    };

    private void updateView() {
        if (result != null) {
            String userId = SesSharedReferences.getUserId(DetailActivity.this);
            String createId = result.getUserId();

            // Only the manager gets the edit action, and its text shows only while status is "1".
            // The listener is attached whatever the status, but otherwise the text is empty and
            // rightText is hidden. The edit screen receives the whole result object.
            if (manager.equals(userId)) {
                if (result != null && result.getStatus().equals("1")) {
                    rightText.setVisibility(View.VISIBLE);
                    titleBarUtils.setRightText("编辑");
                } else {
                    rightText.setVisibility(View.GONE);
                    titleBarUtils.setRightText("");
                }
                titleBarUtils.setRightTextListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DetailActivity.this, ModifyPlanActivity.class);
                        intent.putExtra("plan", result);
                        startActivityForResult(intent, MODIFY);
                    }
                });
            }

            // For the manager, the button text and currentType follow status: "1" gives start with
            // type 1, "3" gives complete with type 2, and "2" hides the bar. Any other status
            // leaves the bar and currentType as they were. Non-managers never see the bar.
            if (manager.equals(SesSharedReferences.getUserId(this))) {
                // 未开工
                if ("1".equals(status)) {
                    currentType = 1;
                    startAndEnd.setText("开工");
                    bottom.setVisibility(View.VISIBLE);
                } else if ("2".equals(status)) {// 已完工
                    bottom.setVisibility(View.GONE);
                } else if ("3".equals(status)) {// 已开工
                    currentType = 2;
                    startAndEnd.setText("完工");
                    bottom.setVisibility(View.VISIBLE);
                }
            } else {
                bottom.setVisibility(View.GONE);
            }

            startTime.setText(result.getStartDate());
            endTime.setText(result.getEndDate());

            String actualStartDate = result.getActualStartDate();
            // A recorded actual date shows as coloured text on no background. A missing one shows
            // a "?" badge on a coloured background: blue for the start date, green for the end
            // date.
            if (!TextUtils.isEmpty(actualStartDate)) {
                realStartTime.setBackground(null);
                realStartTime.setText(actualStartDate);
                realStartTime.setTextColor(getResources().getColor(R.color.txt_blue));
            } else {
                realStartTime.setBackgroundResource(R.drawable.common_corner_bg_blue);
                realStartTime.setText("?");
                realStartTime.setTextColor(getResources().getColor(R.color.white));
            }

            String actualEndDate = result.getActualEndDate();
            if (!TextUtils.isEmpty(actualEndDate)) {
                readEndTime.setBackground(null);
                readEndTime.setText(actualEndDate);
                readEndTime.setTextColor(getResources().getColor(R.color.tx_green));
            } else {
                readEndTime.setBackgroundResource(R.drawable.common_corner_bg_green);
                readEndTime.setText("?");
                readEndTime.setTextColor(getResources().getColor(R.color.white));
            }

            /**
             * 开工记录
             */
            PlanStatusBean kgxx = result.getKgxx();
            title.setText("开工信息");
            title.setTextColor(getResources().getColor(R.color.txt_blue));
            image.setImageResource(R.mipmap.icon_mark_blue);
            // Without a start record, the header's record block hides and a placeholder line shows
            // in its place.
            if (kgxx != null) {
                root.setVisibility(View.VISIBLE);
                emptyLinear.setVisibility(View.GONE);

                DisPlayImgHelper.displayBlendImg(DetailActivity.this, userHead, kgxx.getHeadImg());
                name.setText(kgxx.getUserName());
                time.setText(kgxx.getCreateDate());
                position.setText("项目管理员");
                String remarks = kgxx.getRemarks();
                // Empty remarks fall back to a fixed line saying the project has started.
                if (!TextUtils.isEmpty(remarks) && !"".equals(remarks)) {// 备注
                    content.setText(remarks);
                }else {
                    content.setText("当前项目已开工");
                }

                showImages(kgxx, multiImageView);

            } else {
                root.setVisibility(View.GONE);
                emptyLinear.setVisibility(View.VISIBLE);
                empty.setText("当前计划还没有开工");
            }

            /**
             * 完工记录
             */
            PlanStatusBean wgxx = result.getWgxx();
            image02.setImageResource(R.mipmap.icon_mark_green);
            title02.setText("完工信息");
            title02.setTextColor(getResources().getColor(R.color.tx_green));
            // Mirrors the start block: without a completion record, the 02 views hide and a
            // placeholder line shows instead.
            if (wgxx != null) {
                root02.setVisibility(View.VISIBLE);
                emptyLinear02.setVisibility(View.GONE);

                DisPlayImgHelper.displayBlendImg(DetailActivity.this, userHead02, wgxx.getHeadImg());
                name02.setText(wgxx.getUserName());
                time02.setText(wgxx.getCreateDate());
                position02.setText("项目管理员");
                String remarks = wgxx.getRemarks();
                // Empty remarks fall back to a fixed line saying the project has been completed.
                if (!TextUtils.isEmpty(remarks) && !"".equals(remarks)) {// 备注
                    content02.setText(remarks);
                }else {
                    content02.setText("当前项目已完工");
                }

                showImages(wgxx, multiImageView02);

            } else {
                root02.setVisibility(View.GONE);
                emptyLinear02.setVisibility(View.VISIBLE);
                empty02.setText("当前计划还没有完工");
            }

            /**
             * 延期记录
             */
            ArrayList<PlanStatusBean> yqjlList = result.getYqjlList();
            // A null or empty delay list does not clear the adapter: rows set by an earlier load
            // stay, and only a redraw is triggered.
            if (yqjlList != null && yqjlList.size() > 0) {
                adapter.setData(yqjlList);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // 展示图片
    private void showImages( final PlanStatusBean bean,MultiImageView img) {
        // A non-null images string makes the grid visible here; showDetail hides it again when the
        // string is empty. Tapping an image opens the gallery at the tapped index within the
        // parsed list.
        if (bean.getImages() != null) {
            img.setVisibility(View.VISIBLE);
            final ArrayList<String> imgList = showDetail(bean,img);
            img.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    gotoGalleyImage(position, imgList);
                }
            });
        } else {
            img.setVisibility(View.GONE);
        }
    }

    private ArrayList<String> showDetail(PlanStatusBean bean,MultiImageView view) {
        ArrayList<String> datas = new ArrayList<>();
        String imgs = bean.getImages();
        if (!TextUtils.isEmpty(imgs)) {
            if (datas.size() > 0) {
                datas.clear();
            }
            if (imgs.contains("|")) {
                // split takes a regular expression, so the bar is escaped. For example,
                // "a.jpg|b.jpg" gives two entries, and a string with no bar becomes a single
                // entry.
                String[] items = imgs.split("\\|");
                for (int i = 0; i < items.length; i++) {
                    datas.add(items[i]);
                }
            } else {
                datas.add(imgs);
            }
        } else {
            if (datas.size() > 0) {
                datas.clear();
            }
            view.setVisibility(View.GONE);
        }
        // The list is handed to the view only when it is non-empty. The same list is returned to
        // showImages for the gallery.
        if (datas.size() > 0) {
            view.setVisibility(View.VISIBLE);
            view.setList(datas);
        }
        return datas;
    }

    // 查看大图
    private void gotoGalleyImage(int index, ArrayList<String> datas) {
        // The gallery receives the tapped index, the list of image paths, type 2 and local set to
        // false.
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", 2);
        intent.putExtra("list", datas);
        intent.putExtra("local", false);
        startActivity(intent);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including RESULT_CANCELED from a back press, leaves the
        // screen unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case MODIFY: // 修改
            // Editing and start, complete or delay all share one path: a fresh detail request that
            // redraws the whole screen through handler.
            case START_END: // 开工完工
                initData();
                break;
        }
    }

}
