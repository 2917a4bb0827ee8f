package com.jalmenex.project.activities.workplatform.examine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ExamineCommentAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommentListResultBean;
import com.jalmenex.project.bean.CommentListResultInfo;
import com.jalmenex.project.bean.PurchaseDetialResult;
import com.jalmenex.project.bean.PurchaseDetialResultBean;
import com.jalmenex.project.bean.PurchaseListResultInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.ExamineDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.PrintCallBack;
import com.jalmenex.project.params.PurchaseDetail;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.ExamineMorePop;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.MyListView;
import com.jalmenex.project.view.PrintDialogHelper;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

/**
 * Detail screen for one approval process instance. examineType "1" is a purchase and "2" is an
 * order. It shows a header, the detail rows and a paged comment list, plus one of three bottom
 * action bars chosen from the flow status and the entry page.
 */
public class ExamineDetailActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarUtils titleBarUtils;
    private PullToRefreshListView commentListView;

    private ExamineCommentAdapter adapter;

    private int type = 0;

    private ExamineMorePop homeSearchPop;
    private PopupWindow mSelectorWindow;

    private DialogProgress progress;
    private DialogProgress emailProgres;
    private ExamineDao examineDao;

    private PurchaseDetialResult result;

    //头部的控件
    private XRoundAngleImageView head;
    private TextView nameTxt;
    private TextView statusTxt;
    private TextView firstTxt;
    private TextView secondTxt;
    private TextView thirdTxt;
    private TextView firstValeTxt;
    private TextView secondValueTxt;
    private TextView thirdValueTxt;//采购事由，采购/订购类型，采购/服务日期-->采购
    private ImageView statusImg;

    private MyListView detailsList;//采购明细
    private MyListView orderDetailList;//订购明细
    private TextView totalPriceTxt;
    private TextView marksTxt;
    private MultiImageView images;
    private LinearLayout fourBottom;
    private LinearLayout towBottom;
    private LinearLayout oneBottom;
    private TextView agreeTxt;
    private TextView refuseTxt;
    private TextView deliverTxt;
    private TextView commentTxt;
    private TextView revokeTxt;
    private TextView lauchCommentTxt;
    private TextView copyComment;
    private CommonAdapter dAdapter;
    private CommonAdapter orderAdapter;

    private ArrayList<String> imgList;
    private ArrayList<PurchaseDetail> details;
    private ArrayList<CommentListResultInfo> commentList;
    private String examineType;//1:采购  2:订单
    private String procInstId;//流程实例id

    private Gson gson = new Gson();

    //- 0:所有审核流程：
    //         1 ： 待审核列表页面；
    //         2：已审核列表页面；
    //         3：我的申请列表页面；
    //         4：发起审核详情页面，
    //         5:抄送列表中查看具体流程
    private static final int CODE = 5;//重启标识

    private String userName;//发起审核人的名字


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_detail);
        // Order matters. getPreData sets examineType, which initView uses to pick the detail list.
        // init creates titleBarUtils before initTitle uses it. initView creates the progress
        // dialogs before getData and getCommentList call show().
        getPreData();
        init();
        initTitle();
        initView();
        setEventClick();
        getData();
        getCommentList();
        registerBoradcastReceiver();
    }


    private void getPreData() {
        type = getIntent().getIntExtra("type", 0);
        PurchaseListResultInfo info = (PurchaseListResultInfo) getIntent().getSerializableExtra("info");
        // An "info" extra takes precedence over the separate "examine_type" and "id" extras.
        if (info != null) {
            this.info = info;
            examineType = info.getProcDefId();//1:采购  2:订单
            procInstId = info.getProcInstId();

        } else {
            examineType = getIntent().getStringExtra("examine_type");//1:采购  2:订单
            procInstId = getIntent().getStringExtra("id");
        }
        userName = getIntent().getStringExtra("user_name");
    }

    /**
     * When this is non-null, the title comes from its procDefName, both here and again in
     * onResume.
     */
    private PurchaseListResultInfo info;

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        examineDao = ExamineDao.getInstance();
        imgList = new ArrayList<>();
        details = new ArrayList<>();
        commentList = new ArrayList<>();
    }

    private void initTitle() {
        if (info != null) {
            titleBarUtils.setMiddleTitleText(info.getProcDefName());
        } else {
            // Title is the initiator's name plus a suffix that depends on examineType. Without a
            // name only the suffix is shown, and an unknown type leaves the title unset.
            if (!TextUtils.isEmpty(userName)) {
                //格式：userName+的审核 / userName+审批
                if ("1".equals(examineType)) {
                    titleBarUtils.setMiddleTitleText(userName + "的审核");
                } else if ("2".equals(examineType)) {
                    titleBarUtils.setMiddleTitleText(userName + "审批");
                }
            } else {
                if ("1".equals(examineType)) {
                    titleBarUtils.setMiddleTitleText("的审核");
                } else if ("2".equals(examineType)) {
                    titleBarUtils.setMiddleTitleText("审批");
                }
            }
        }
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCast();
                finish();
            }
        });
        titleBarUtils.setRightImageRes(R.mipmap.more);
        titleBarUtils.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right icon toggles the popup; a second tap dismisses it. Entry from the
                // reviewed list (type 2) passes false to showPop.
                if (!popShow) {
                    if (2 == type) {
                        showPop(false);//由已审核界面进入详情
                    } else {
                        showPop(true);//由待审核界面进入详情
                    }
                } else {
                    popShow = false;
                    if (mSelectorWindow.isShowing()) {
                        mSelectorWindow.dismiss();
                    }
                }

            }
        });
    }

    private ImageView rightText;

    private void initView() {
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        if (emailProgres == null) {
            emailProgres = new DialogProgress(this, R.style.DialogTheme);
        }
        rightText = (ImageView) findViewById(R.id.title_right_imageview);
        commentListView = (PullToRefreshListView) findViewById(R.id.examine_comment);
        // The header scrolls together with the comments because it is added as a list header. It
        // is added before setAdapter, which older ListView versions require.
        View view = LayoutInflater.from(this).inflate(R.layout.head_examine_detail, null);
        commentListView.getRefreshableView().addHeaderView(view);
        commentListView.setPullRefreshEnabled(false);
        adapter = new ExamineCommentAdapter(this);
        commentListView.getRefreshableView().setAdapter(adapter);
        head = (XRoundAngleImageView) view.findViewById(R.id.my_examine_head);
        nameTxt = (TextView) findViewById(R.id.my_examine_title);
        statusTxt = (TextView) findViewById(R.id.my_examine_status);
        statusImg = (ImageView) findViewById(R.id.status_img);
        firstTxt = (TextView) findViewById(R.id.first_txt);
        secondTxt = (TextView) findViewById(R.id.second_txt);
        thirdTxt = (TextView) findViewById(R.id.third_txt);
        firstValeTxt = (TextView) findViewById(R.id.reason);
        secondValueTxt = (TextView) findViewById(R.id.type);
        thirdValueTxt = (TextView) findViewById(R.id.date);
        detailsList = (MyListView) findViewById(R.id.purchase_examine_detail_list);
        orderDetailList = (MyListView) findViewById(R.id.orer_examine_detail_list);
        // For any examineType other than "1" or "2", both detail lists keep the visibility set in
        // the layout.
        if ("1".equals(examineType)) {
            orderDetailList.setVisibility(View.GONE);
            detailsList.setVisibility(View.VISIBLE);
        } else if ("2".equals(examineType)) {
            detailsList.setVisibility(View.GONE);
            orderDetailList.setVisibility(View.VISIBLE);
        }
        totalPriceTxt = (TextView) findViewById(R.id.total_price);
        marksTxt = (TextView) findViewById(R.id.my_examine_mark);
        images = (MultiImageView) findViewById(R.id.my_examine_imgs);
        fourBottom = (LinearLayout) findViewById(R.id.my_examine);
        towBottom = (LinearLayout) findViewById(R.id.my_launch);
        oneBottom = (LinearLayout) findViewById(R.id.my_copy);
        agreeTxt = (TextView) findViewById(R.id.agree);
        refuseTxt = (TextView) findViewById(R.id.refuse);
        deliverTxt = (TextView) findViewById(R.id.deliver);
        commentTxt = (TextView) findViewById(R.id.comment);
        agreeTxt.setOnClickListener(this);
        refuseTxt.setOnClickListener(this);
        deliverTxt.setOnClickListener(this);
        commentTxt.setOnClickListener(this);
        revokeTxt = (TextView) findViewById(R.id.revoke);
        lauchCommentTxt = (TextView) findViewById(R.id.lauch_comment);
        revokeTxt.setOnClickListener(this);
        lauchCommentTxt.setOnClickListener(this);
        copyComment = (TextView) findViewById(R.id.copy_comment);
        copyComment.setOnClickListener(this);
    }

    private void setEventClick() {
        images.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ExamineDetailActivity.this, ImageGalleryActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                intent.putExtra("list", imgList);
                intent.putExtra("local", false);
                startActivity(intent);
            }
        });

        commentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
                    CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
                    return;
                }
                // currentPage is incremented before the request, so the first pull-up asks for
                // page 2 after the initial page 1.
                if (isMore) {
                    currentPage++;
                    getCommentList();
                } else {
                    commentListView.onPullUpRefreshComplete();
                    CommonUtilsKt.showShortToast(ExamineDetailActivity.this, "暂无更多数据");
                }
            }
        });


        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-up loading is enabled only once the header and the first comment have
                // scrolled past; the header occupies position 0.
                if (firstVisibleItem >= 2) {
                    commentListView.setPullLoadEnabled(true);
                } else {
                    commentListView.setPullLoadEnabled(false);
                }
            }
        });
    }

    private void getData() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        // The dialog goes to the DAO together with the handler; case 500 dismisses it.
        progress.show();
        if ("1".equals(examineType)) {
            examineDao.getPurchaseDetail(ExamineDetailActivity.this, procInstId, handler, progress);
        } else if ("2".equals(examineType)) {
            examineDao.getOrderDetail(ExamineDetailActivity.this, procInstId, handler, progress);
        }

    }

    private boolean isMore = true;
    private int currentPage = 1;

    /**
     * 获取评论列表
     */
    private void getCommentList() {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // The page number is sent as a string, starting from 1.
        examineDao.getCommentList(this, procInstId, currentPage + "", handler, progress);
    }

    /**
     * The flags map in order to fourBottom, towBottom and oneBottom; each bar is shown or hidden
     * exactly as its flag says.
     */
    private void showBottom(boolean isShowOne, boolean isShowTwo, boolean isShowThree) {
        if (isShowOne) {
            fourBottom.setVisibility(View.VISIBLE);
        } else {
            fourBottom.setVisibility(View.GONE);
        }
        if (isShowTwo) {
            towBottom.setVisibility(View.VISIBLE);
        } else {
            towBottom.setVisibility(View.GONE);
        }
        if (isShowThree) {
            oneBottom.setVisibility(View.VISIBLE);
        } else {
            oneBottom.setVisibility(View.GONE);
        }
    }

    private boolean popShow = false;

    /**
     * Replies from ExamineDao arrive here. 300 is the comment page, 500 the process detail and 504
     * the finished print request. Returning false lets Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //评论列表返回的数据
                case 300:
                    progress.dismiss();
                    commentListView.onPullUpRefreshComplete();
                    commentListView.onPullDownRefreshComplete();
                    CommentListResultBean cResult = gson.fromJson((String) msg.obj, CommentListResultBean.class);
                    // A non-ok or unparsable reply is dropped silently. The progress dialog and
                    // the pull-up state are already reset above, so the UI never stays stuck.
                    if (cResult != null && cResult.getRetCode().equals(ResultCode.retCode_ok)) {
                        //指定处理成功的内容
                        if (cResult.getResult().getCount() != 0) {
                            if (1 == currentPage) {
                                if (commentList.size() > 0) {
                                    commentList.clear();
                                }
                            }
                            ArrayList<CommentListResultInfo> list = cResult.getResult().getList();
                            commentList.addAll(list);
                            LogUtils.e("拉取的数据：" + commentList.size());
                            //界面数据的更新
                            if (commentList.size() >= cResult.getResult().getCount()) {
                                isMore = false;
                            }
                            adapter.setData(commentList);
                        }
                    }
                    break;
                //邮箱打印完成
                case 504:
                    emailProgres.dismiss();
                    break;

                //审核详情返回的数据
                case 500:
                    progress.dismiss();
                    PurchaseDetialResultBean bean = gson.fromJson((String) msg.obj, PurchaseDetialResultBean.class);
                    if (bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)) {
                        //指定处理成功的内容
                        result = bean.getResult();
                        purchaseView(result);
                    }
                    break;
            }

            return false;
        }
    });


    private void showPop(boolean isShowHand) {
        // The popup is built only once. isShowHand is fixed by the first call, and later calls
        // just reopen the same window.
        if (mSelectorWindow == null) {
            homeSearchPop = new ExamineMorePop();
            mSelectorWindow = homeSearchPop.creatSearchPop(ExamineDetailActivity.this, R.drawable.more_bg, isShowHand, new DialogCallBack() {
                @Override
                public void opType(int opType) {
                    switch (opType) {
                        case 1:
                            mSelectorWindow.dismiss();
                            // A session status of "2" means the project group is closed, as the
                            // toast says. Every action on this screen checks it before proceeding.
                            if ("2".equals(SesSharedReferences.getStatus(ExamineDetailActivity.this))) {
                                CommonUtilsKt.showShortToast(ExamineDetailActivity.this, "项目组已经关闭，无法重新提交");
                            } else {
                                popShow = false;
                                if ("1".equals(examineType)) {
                                    Intent intent = new Intent(ExamineDetailActivity.this, PurchaseReUploadActivity.class);
                                    intent.putExtra("detail", result);
                                    // Request code 5 equals CODE, so onActivityResult reloads the
                                    // detail for the resubmitted process.
                                    startActivityForResult(intent, 5);
                                } else if ("2".equals(examineType)) {
                                    Intent intent = new Intent(ExamineDetailActivity.this, OrderReloadActivity.class);
                                    intent.putExtra("detail", result);
                                    startActivityForResult(intent, 5);
                                }

                            }
                            break;
                        case 2:
                            mSelectorWindow.dismiss();
                            if ("2".equals(SesSharedReferences.getStatus(ExamineDetailActivity.this))) {
                                CommonUtilsKt.showShortToast(ExamineDetailActivity.this, "项目组已经关闭，无法打印");
                            } else {
                                popShow = false;
                                showCustomMessage();
                            }
                            break;
                        case 3:
                            mSelectorWindow.dismiss();
                            popShow = false;
                            break;
                        default:
                            break;
                    }
                }
            });
            mSelectorWindow.showAsDropDown(rightText);
            popShow = true;
        } else {
            mSelectorWindow.showAsDropDown(rightText);
            popShow = true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //审核
        if (id == R.id.agree) {
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法进行操作");
            } else {
                gotoActivity(1);
            }
        } else if (id == R.id.refuse) {
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法进行操作");
            } else {
                gotoActivity(2);
            }
        } else if (id == R.id.deliver) {
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法进行操作");
            } else {
                gotoDeliverAvtivity();
            }
        } else if (id == R.id.comment) {
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法进行操作");
            } else {
                gotoActivity(4);
            }
        } else if (id == R.id.lauch_comment) {
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法进行操作");
            } else {
                gotoActivity(5);
            }
        } else if (id == R.id.copy_comment) {
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法进行操作");
            } else {
                gotoActivity(6);
            }
        } else if (id == R.id.revoke) {
            if ("2".equals(SesSharedReferences.getStatus(this))) {
                CommonUtilsKt.showShortToast(this, "项目组已经关闭，无法进行操作");
            } else {
                gotoActivity(7);
            }
        }
    }

    /**
     * type tells ExamineAgreeRefuseActivity which action to take: 1 agree, 2 refuse, 4 comment, 5
     * initiator comment, 6 copy comment, 7 revoke. procDefId carries examineType.
     */
    private void gotoActivity(int type) {
        Intent intent = new Intent(this, ExamineAgreeRefuseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("procInstId", procInstId);
        intent.putExtra("procDefId", examineType);
        startActivity(intent);
    }

    /**
     * Delivering opens a separate picker and passes only the process id.
     */
    private void gotoDeliverAvtivity() {
        Intent intent = new Intent(this, SelectDelivermanActvity.class);
        intent.putExtra("procInstId", procInstId);
        startActivity(intent);
    }


    private void purchaseView(PurchaseDetialResult result) {
        if (result != null) {
            //头部的内容
            String headImg = result.getHeadImg();
            DisPlayImgHelper.displayBlendImg(this, head, headImg);
            String userName = result.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                nameTxt.setText(userName);
            }
            // A resultVal of "2" shows the refused mark and "1" the passed mark; any other value
            // leaves statusImg untouched.
            if ("2".equals(result.getFlowInfo().getResultVal())) {
                statusImg.setBackgroundResource(R.mipmap.refused);
            } else if ("1".equals(result.getFlowInfo().getResultVal())) {
                statusImg.setBackgroundResource(R.mipmap.passed);
            }
            if ("1".equals(examineType)) {
                String reason = result.getTitle();
                if (!TextUtils.isEmpty(reason)) {
                    firstTxt.setText("采购事由：");
                    firstValeTxt.setText(reason);
                }
                String date = result.getPurchaseDate();
                if (!TextUtils.isEmpty(date)) {
                    thirdTxt.setText("采购日期：");
                    thirdValueTxt.setText(date);
                }
                // This local String shadows the int field type only inside this branch; the
                // bottom-bar check further down still reads the int field.
                String type = result.getType();
                if (!TextUtils.isEmpty(type)) {
                    // Purchase type "3" is auxiliary material and "2" is main material; every
                    // other non-empty code shows "other".
                    if ("3".equals(type)) {
                        secondTxt.setText("采购类型：");
                        secondValueTxt.setText("辅材料");
                    } else if ("2".equals(type)) {
                        secondTxt.setText("采购类型：");
                        secondValueTxt.setText("主材料");
                    } else {
                        secondTxt.setText("采购类型：");
                        secondValueTxt.setText("其他");
                    }
                }
            } else if ("2".equals(examineType)) {
                //订购单位、订购负责人、订购日期
                String department = result.getCompanyName();
                String manager = result.getAssignee();
                String date = result.getOrderDate();

                if (!TextUtils.isEmpty(department)) {
                    firstTxt.setText("订购单位：");
                    firstValeTxt.setText(department);
                }
                if (!TextUtils.isEmpty(manager)) {
                    secondTxt.setText("订购负责人：");
                    secondValueTxt.setText(manager);
                }
                if (!TextUtils.isEmpty(date)) {
                    thirdTxt.setText("订购日期：");
                    thirdValueTxt.setText(date);
                }
            }
            //状态说明
            String status = result.getFlowInfo().getStatusRemark();
            if (!TextUtils.isEmpty(status)) {
                statusTxt.setText(status);
            }

            //备注
            String remark = result.getRemarks();
            if (!TextUtils.isEmpty(remark)) {
                marksTxt.setText(remark);
            }
            //备注图片
            String imgs = result.getImages();
            if (!TextUtils.isEmpty(imgs)) {

                displayImg(imgs);
            }
            //总价

            totalPriceTxt.setText("总价格：" + result.getTotalPrice());
            // The server list replaces details. When it is null or empty, disPlayData is skipped
            // and an existing adapter keeps showing its earlier rows.
            details = result.getDetails();
            if (details != null && details.size() > 0) {
                disPlayData();
            }
            //底部状态展示
            String s = result.getFlowInfo().getStatus();
            LogUtils.e("执行状态：" + s);
            LogUtils.e("页面状态：" + type);
            // Bottom bar matrix: status "1" with type 1 shows the first bar, and with type 2 the
            // second. Status "2" with type 1 or 2 shows the first bar, and with type 4 the third.
            // Every other pair, including unknown types, falls through to the third bar.
            if ("1".equals(s) && 1 == type) {
                //待执行 待审核列表
                showBottom(true, false, false);
            } else if ("1".equals(s) && 2 == type) {
                //待执行 已审核列表
                showBottom(false, true, false);
            } else if ("2".equals(s) && 1 == type) {
                //执行中 待审核列表
                showBottom(true, false, false);
            } else if ("2".equals(s) && 4 == type) {
                //执行中  从发起审核进入
                showBottom(false, false, true);
            } else if ("2".equals(s) && 2 == type) {
                //执行中  已审核列表
                showBottom(true, false, false);
            } else {
                showBottom(false, false, true);
            }
        }
    }


    /**
     * Splits a "|"-separated image string, e.g. "a.jpg|b.jpg" into two entries. String.split drops
     * trailing empty parts, so "a.jpg|" yields one entry. imgList is also the list handed to the
     * gallery, so it is cleared before it is refilled.
     */
    private void displayImg(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (imgList.size() > 0) {
                imgList.clear();
            }
            if (s.contains("|")) {
                String[] split = s.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    imgList.add(split[i]);
                }
            } else {
                imgList.add(s);
            }
            images.setVisibility(View.VISIBLE);
            images.setList(imgList);
        } else {
            if (imgList.size() > 0) {
                imgList.clear();
            }
            images.setVisibility(View.GONE);
        }
    }

    /**
     * 显示采购明细
     */
    private void disPlayData() {
        // The first call builds the adapter around the current details list, and later calls hand
        // it the new list. Rows are numbered from 1, so position 0 shows "(1)".
        if ("1".equals(examineType)) {
            if (dAdapter == null) {
                dAdapter = new CommonAdapter<PurchaseDetail>(this, details, R.layout.item_purchase_detail) {
                    @Override
                    public void convert(ViewHolder holder, PurchaseDetail item, int position) {
                        holder.setText(R.id.view_num, "采购明细" + "(" + (position + 1) + ")");
                        holder.setText(R.id.purchase_name, item.getName());
                        holder.setText(R.id.purchase_spec, item.getSpec());
                        holder.setText(R.id.purchase_unit, item.getUnit());
                        holder.setText(R.id.purchase_num, item.getNumf());
                        holder.setText(R.id.purchase_price, item.getTotalPricef() + "");
                    }
                };
                detailsList.setAdapter(dAdapter);
            } else {
                dAdapter.setData(details);
            }
        } else if ("2".equals(examineType)) {
            if (orderAdapter == null) {
                orderAdapter = new CommonAdapter<PurchaseDetail>(this, details, R.layout.item_order_detail) {
                    @Override
                    public void convert(ViewHolder holder, PurchaseDetail item, int position) {
                        holder.setText(R.id.view_num, "订购明细" + "(" + (position + 1) + ")");
                        holder.setText(R.id.order_name, item.getName());
                        holder.setText(R.id.order_num, item.getNumf());
                        holder.setText(R.id.order_price, item.getTotalPricef() + "");
                    }
                };
                orderDetailList.setAdapter(orderAdapter);
            } else {
                orderAdapter.setData(details);
            }
        }

    }

    //弹出打印dialog获取邮箱
    private void showCustomMessage() {
        // PrintCallBack type 1 is cancel and type 2 is send with the entered address.
        lDialog = PrintDialogHelper.creatDialog(this, "打印文件通过邮箱发送给您", "发送", "取消", new PrintCallBack() {
            @Override
            public void opBack(int type, String email) {
                switch (type) {
                    case 1:
                        lDialog.dismiss();
                        break;
                    case 2:
                        lDialog.dismiss();
                        sendEmail(email);
                        break;
                    default:
                        break;
                }
            }
        });
        lDialog.show();
    }

    private Dialog lDialog;

    /**
     * 发送邮箱
     *
     * @param email
     */
    private void sendEmail(String email) {
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        emailProgres.show();
        // emailProgres is dismissed when message 504 arrives.
        examineDao.print(this, procInstId, examineType, email, handler, emailProgres);
    }

    //startActivityForResult返回处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 是否选择，没选择就不会继续
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE:
                procInstId = data.getStringExtra("id");
                type = data.getIntExtra("type", 0);
                getData();
                break;
        }
    }


    /* 注册 BroadcastReceiver */
    public void registerBoradcastReceiver() {
        // The receiver is registered in onCreate and unregistered in onDestroy, so it lives for
        // the activity's whole lifetime.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("comment_refresh");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String falg = intent.getStringExtra("flag");
            LogUtils.e("广播接收");
            if (action.equals("comment_refresh")) {
                //接收到发的广播后要处理的代码
                if (falg.equals("comment")) {
                    currentPage = 1;
                    isMore = true;
                    getCommentList();
                } else if (falg.equals("hand")) {
                    LogUtils.e("hand");
                    showBottom(false, false, true);
                    currentPage = 1;
                    isMore = true;
                    getCommentList();
                }

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the process name when returning to this screen.
        if (info != null) {
            titleBarUtils.setMiddleTitleText(info.getProcDefName());
        }

    }

    @Override
    public void onBackPressed() {
        sendCast();
        finish();
    }

    /**
     * Both the title back icon and the system back button send "examine_update" before finishing.
     */
    private void sendCast() {
        Intent mIntent = new Intent();
        mIntent.setAction("examine_update");
        sendBroadcast(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }
}
