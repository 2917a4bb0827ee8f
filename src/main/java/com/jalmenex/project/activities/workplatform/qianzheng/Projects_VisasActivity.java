/*
 * Shows a project's visa records as a fixed first column of record codes beside a horizontally
 * scrollable grid of per-record statuses and amounts, with project-wide sums above and a totals
 * row below. onResume calls initDate, which asks QianZhengDao for the project sums and for the
 * record list under the highlighted filter tab. The replies arrive as messages on myHandler, which
 * parses the JSON with Gson, refills the shared list fields in place and notifies both adapters.
 * The four tab layouts rerun the list request with filter "1" to "4", and a row tap opens
 * VisasXqActivity or Add_VisasActivity. Touch listeners mirror vertical scrolling between the two
 * RecyclerViews so the rows stay aligned.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the four filter tab layouts itself, which is why it implements
 * View.OnClickListener.
 */
public class Projects_VisasActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back_view;
    private TitleBarUtils titleBarUtils;
    private TextView zonge;
    private TextView chengb;
    private TextView banjie;
    private QianZhengDao qianZhengDao;
    private DialogProgress progress;
    private RelativeLayout shehe_layout1;
    private RelativeLayout shehe_layout2;
    private RelativeLayout shehe_layout3;
    private RelativeLayout shehe_layout4;
    private LinearLayout biaotou_layout;
    private LinearLayout leiji_layout;
    private View shenhe_view1;
    private View shenhe_view2;
    private View shenhe_view3;
    private View shenhe_view4;
    private TextView shenhe_text1;
    private TextView shenhe_text2;
    private TextView shenhe_text3;
    private TextView shenhe_text4;
    private TextView leiji_baojia;
    private TextView leiji_zixun;
    private TextView leiji_chengb;
    private TextView leiji_end;

    private ObservableHorizontalScrollView mSvRoom;
    private RecyclerView recyclerView01;
    private RecyclerView recyclerView02;
    private Gson gson=new Gson();
    /**
     * Left-column rows, one per visa record, each name packed as the visa code, "%" and a status
     * string; the row click handler splits it apart again.
     */
    private List<BianhaoClass> bianhao_list=new ArrayList<>();
    /**
     * Per-record submit statuses for the grid, one inner list per record; index i belongs to the
     * same record as bianhao_list index i.
     */
    private List<List<String>> list_recycle=new ArrayList<>();
    /**
     * Per-record amounts for the grid: the record's quote amounts, or three blanks when it has
     * none, followed by its last approved amount.
     */
    private List<List<String>> list_recycle2=new ArrayList<>();
    /**
     * Column headers; their count also sets how many placeholder cells leiji_add draws.
     */
    private List<ProjVisaDataList> biatou_list=new ArrayList<>();
    /**
     * Totals from getAmountSumList, read by position 0 to 3 in the 504 case.
     */
    private List<MoneyItem> leiji_list=new ArrayList<>();
    private RecyclerViewAdapter recyclerViewAdapter;
    private RecyclerViewInfoAdapter recyclerViewInfoAdapter;
    /**
     * Built on the thread that constructs the activity, so the callback runs on that thread's
     * looper and may update views directly.
     */
    private Handler myHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 500:
                    progress.dismiss();
                    // The 500 reply carries the project sums as JSON; each item's quote name code
                    // chooses which TextView it fills.
                    QianZhengXm_Result result_xm= gson.fromJson((String) msg.obj,QianZhengXm_Result.class);
                    if(result_xm!=null){
                        if(result_xm.getRetCode().equals(ResultCode.retCode_ok)){
                            List<MoneyItem> data_xm=result_xm.getResult();
                            for(int i=0;i<data_xm.size();i++){
                                // Codes other than "3", "2" and "1" are skipped, and if a code
                                // repeats, the later item overwrites the text.
                                if(data_xm.get(i).getQuoteNameCode().equals("3")){
                                    zonge.setText(money_geshihua(data_xm.get(i).getQuoteAmountSum()));
                                }
                                if(data_xm.get(i).getQuoteNameCode().equals("2")){
                                    chengb.setText(money_geshihua(data_xm.get(i).getQuoteAmountSum()));
                                }
                                if(data_xm.get(i).getQuoteNameCode().equals("1")){
                                    banjie.setText(money_geshihua(data_xm.get(i).getQuoteAmountSum()));
                                }
                            }
                        }
                    }

                    break;
                case 504:
                    progress.dismiss();
                    // Clearing and notifying before parsing keeps the previous filter's rows off
                    // screen; if retCode is not ok, the tables stay empty.
                    bianhao_list.clear();
                    biatou_list.clear();
                    leiji_list.clear();
                    list_recycle.clear();
                    list_recycle2.clear();
                    recyclerViewAdapter.notifyDataSetChanged();
                    recyclerViewInfoAdapter.notifyDataSetChanged();
                    // Rows are built in these staging lists and copied into the fields only after
                    // the whole reply has been walked.
                    List<BianhaoClass> bianhao_list_s=new ArrayList<>();
                    List<ProjVisaDataList> biaotou_list_s=new ArrayList<>();
                    List<MoneyItem> leije_list_s=new ArrayList<>();
                    List<List<String>> recycler_list_s=new ArrayList<>();
                    List<List<String>> recycler_list_s2=new ArrayList<>();
                    QianZhengLieb_Result result_lieb= gson.fromJson((String) msg.obj,QianZhengLieb_Result.class);
                    if(result_lieb!=null){
                        if(result_lieb.getRetCode().equals(ResultCode.retCode_ok)){
                            List<ListItemClass> data_lieb=result_lieb.getResult().getList();
                            biaotou_list_s.addAll(result_lieb.getResult().getProjVisaDataList());
                            leije_list_s.addAll(result_lieb.getResult().getAmountSumList());
                            BianhaoClass bianhaoClass=null;
                            Map<String,List<String>> map=new HashMap<>();
                            for(int i=0;i<data_lieb.size();i++){
                                // These locals shadow the list_recycle and list_recycle2 fields
                                // inside the loop body; each holds one record's row.
                                List<String> list_recycle=new ArrayList<>();
                                List<String> list_recycle2=new ArrayList<>();
                                List<VisaDataMapList> list_recycleitem=new ArrayList<>();
                                List<VisaQuoteDtlVOList> list_recycleitem2=new ArrayList<>();
                                list_recycleitem=data_lieb.get(i).getVisaDataMapList();
                                list_recycleitem2=data_lieb.get(i).getVisaQuoteDtlVOList();
                                bianhaoClass=new BianhaoClass();
                                // For status "5" the status name, not the code, goes after the
                                // "%", so the row click handler sees that name rather than "5".
                                if(!data_lieb.get(i).getStatus().equals("5")){
                                    bianhaoClass.setName(data_lieb.get(i).getVisaCode()+"%"+data_lieb.get(i).getStatus());
                                }else{
                                    bianhaoClass.setName(data_lieb.get(i).getVisaCode()+"%"+data_lieb.get(i).getStatusName());
                                }
                                bianhaoClass.setId(data_lieb.get(i).getId());
                                bianhaoClass.setProjId(data_lieb.get(i).getProjId());
                                bianhao_list_s.add(bianhaoClass);


                                 // Example: two quote details put [q0, q1] here; with none, three
                                 // blank cells are added so the last approved amount still lands
                                 // in the fourth cell.
                                 if(list_recycleitem2!=null){
                                     for(int ii=0;ii<list_recycleitem2.size();ii++){
                                         list_recycle2.add(list_recycleitem2.get(ii).getQuoteAmount());
                                     }
                                 }else{
                                     list_recycle2.add("");
                                     list_recycle2.add("");
                                     list_recycle2.add("");
                                 }

                                // The last approved amount is always the row's final cell, blank
                                // when absent.
                                if(data_lieb.get(i).getLastApproveAmount()!=null){
                                    list_recycle2.add(data_lieb.get(i).getLastApproveAmount());
                                }else{
                                    list_recycle2.add("");
                                }

                                recycler_list_s2.add(list_recycle2);

                                // A null status list leaves an empty row, which is still added so
                                // row indexes stay aligned with bianhao_list.
                                if(list_recycleitem!=null){
                                    for(int ii=0;ii<list_recycleitem.size();ii++){
                                        list_recycle.add(list_recycleitem.get(ii).getSubmitStatus());//表格信息
                                    }
                                }

                                recycler_list_s.add(list_recycle);

                            }

                            // The fields are refilled in place; these same list objects were
                            // passed to the adapters in initView.
                            bianhao_list.addAll(bianhao_list_s);
                            biatou_list.addAll(biaotou_list_s);
                            leiji_list.addAll(leije_list_s);
                            // Outside the loop these names refer to the fields again, not the
                            // shadowing locals.
                            list_recycle.addAll(recycler_list_s);
                            list_recycle2.addAll(recycler_list_s2);
                            recyclerViewAdapter.notifyDataSetChanged();
                            recyclerViewInfoAdapter.notifyDataSetChanged();
                            // Rebuilds the header cells and the placeholder totals row to match
                            // the new column count.
                            refushView();
                            // Expects at least four entries in getAmountSumList; positions 0 to 3
                            // fill the four totals views in order, and fewer entries throw
                            // IndexOutOfBoundsException.
                            leiji_baojia.setText(money_geshihua(leiji_list.get(0).getQuoteAmountSum()));
                            leiji_zixun.setText(money_geshihua(leiji_list.get(1).getQuoteAmountSum()));
                            leiji_chengb.setText(money_geshihua(leiji_list.get(2).getQuoteAmountSum()));
                            leiji_end.setText(money_geshihua(leiji_list.get(3).getQuoteAmountSum()));
                        }
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    /**
     * Prints the input with a comma every three integer digits and returns nothing. The input must
     * contain a ".", since everything from the last one onward is kept as the decimal part.
     * Example "1234567.89": the integer part reversed is "7654321", seven digits make three
     * groups, giving "765,432,1", which reversed is "1,234,567", then ".89" is appended.
     */
    public void displayWithComma(String input) {
        StringBuilder sb = new StringBuilder();
        int decimalPoint = input.lastIndexOf(".");
        String integerPart = input.substring(0, decimalPoint);
        String decimalPart = input.substring(decimalPoint);

        StringBuilder reverseIntegerPart = new StringBuilder(integerPart).reverse();

        // Rounds the digit count up to whole groups of three: 6 digits give 2 groups, 7 give 3.
        int groups = reverseIntegerPart.length() % 3 == 0 ? reverseIntegerPart.length() / 3 : reverseIntegerPart.length() / 3 + 1;
        for (int i = 0; i < groups - 1; i++) {
            sb.append(reverseIntegerPart.substring(i * 3, i * 3 + 3)).append(",");
        }
        // The last group takes the remaining one to three digits, with no trailing comma.
        sb.append(reverseIntegerPart.substring((groups - 1) * 3));

        sb.reverse().append(decimalPart);
        System.out.println(sb.toString());
    }

    /**
     * Formats an amount string with grouping commas and exactly two decimals, e.g. "1234567.5"
     * becomes "1,234,567.50". Null, empty, "0" and "0.00" return "0.00" without parsing, and a
     * non-numeric string makes Double.valueOf throw NumberFormatException.
     */
    private String money_geshihua(String str){
        String money_num="";
        if(str!=null&&!str.isEmpty()&&!str.equals("0")&&!str.equals("0.00")){
            Double d=Double.valueOf(str);
            // The "0" before the point keeps a leading zero ("0.5" gives "0.50"), and
            // DecimalFormat's default HALF_EVEN rounding applies past two decimals, so "0.125"
            // gives "0.12".
            DecimalFormat myformat = new DecimalFormat("###,###,##0.00");
            money_num= myformat.format(d);
        }else{
            money_num="0.00";
        }
        return money_num;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects_visas);
        titleBarUtils = new TitleBarUtils(Projects_VisasActivity.this);
        titleBarUtils.setMiddleTitleText("项目签证");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setRightText("新增");
        // The right title text opens Add_VisasActivity with the label text itself as the "bianji"
        // extra, whereas row taps pass "bianji"; the list reloads when this activity resumes.
        titleBarUtils.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Projects_VisasActivity.this, Add_VisasActivity.class);
                intent.putExtra("bianji","新增");
                startActivity(intent);
            }
        });

        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // initView must come first: setSyncScrollListener uses the RecyclerViews it looks up, and
        // onResume's initDate needs progress and qianZhengDao.
        initView();
        setSyncScrollListener();
    }

    private void initView(){
        qianZhengDao=QianZhengDao.getInstance();
        progress = new DialogProgress(Projects_VisasActivity.this, R.style.DialogTheme);
        zonge=findViewById(R.id.zonge);
        chengb=findViewById(R.id.chengb);
        banjie=findViewById(R.id.banjie);
        biaotou_layout=findViewById(R.id.biaotou);
        leiji_layout=findViewById(R.id.leiji);
        leiji_baojia=findViewById(R.id.baojia_money);
        leiji_zixun=findViewById(R.id.zixun_money);
        leiji_chengb=findViewById(R.id.chengben_money);
        leiji_end=findViewById(R.id.end_money);

        mSvRoom = findViewById(R.id.scrollView);
        recyclerView01 = findViewById(R.id.recyclerView1);
        recyclerView02 = findViewById(R.id.recyclerView2);
        // Each list gets its own LinearLayoutManager, since a layout manager can serve only one
        // RecyclerView.
        recyclerView01.setLayoutManager(new LinearLayoutManager(this));
        recyclerView02.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter=new RecyclerViewAdapter(Projects_VisasActivity.this,bianhao_list);
        recyclerViewInfoAdapter=new RecyclerViewInfoAdapter(Projects_VisasActivity.this,list_recycle,list_recycle2);
        recyclerView01.setAdapter(recyclerViewAdapter);
        recyclerView02.setAdapter(recyclerViewInfoAdapter);

        shehe_layout1=findViewById(R.id.shenhe_layout1);
        shehe_layout2=findViewById(R.id.shenhe_layout2);
        shehe_layout3=findViewById(R.id.shenhe_layout3);
        shehe_layout4=findViewById(R.id.shenhe_layout4);
        shehe_layout1.setOnClickListener(this);
        shehe_layout2.setOnClickListener(this);
        shehe_layout3.setOnClickListener(this);
        shehe_layout4.setOnClickListener(this);
        shenhe_text1=findViewById(R.id.shenhe_text1);
        shenhe_text2=findViewById(R.id.shenhe_text2);
        shenhe_text3=findViewById(R.id.shenhe_text3);
        shenhe_text4=findViewById(R.id.shenhe_text4);
        shenhe_view1=findViewById(R.id.shenhe_view1);
        shenhe_view2=findViewById(R.id.shenhe_view2);
        shenhe_view3=findViewById(R.id.shenhe_view3);
        shenhe_view4=findViewById(R.id.shenhe_view4);

        // Decodes the packed row name: when the part after "%" is "1", the row opens
        // VisasXqActivity; otherwise it opens Add_VisasActivity in edit mode. Both paths pass the
        // same id and projid extras.
        recyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String[] name=bianhao_list.get(position).getName().split("%");
                // String.split drops trailing empty strings, so a name like "V01%" gives one
                // element and takes the edit branch.
                if(name.length>1){
                    if(name[1].equals("1")){
                        Intent intent = new Intent(Projects_VisasActivity.this, VisasXqActivity.class);
                        intent.putExtra("id",bianhao_list.get(position).getId());
                        intent.putExtra("projid",bianhao_list.get(position).getProjId());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(Projects_VisasActivity.this, Add_VisasActivity.class);
                        intent.putExtra("bianji","bianji");
                        intent.putExtra("id",bianhao_list.get(position).getId());
                        intent.putExtra("projid",bianhao_list.get(position).getProjId());
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(Projects_VisasActivity.this, Add_VisasActivity.class);
                    intent.putExtra("bianji","bianji");
                    intent.putExtra("id",bianhao_list.get(position).getId());
                    intent.putExtra("projid",bianhao_list.get(position).getProjId());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Called after the 504 lists are filled, since both builders size themselves from biatou_list.
     */
    private void refushView(){
                biaotou_add();
                leiji_add();

    }

    /**
     * Clears the header row first so repeated replies don't stack cells, then adds one cell per
     * column showing its visa data text.
     */
    private void biaotou_add(){
        biaotou_layout.removeAllViews();
        for(int i=0;i<biatou_list.size();i++){
            View view = LayoutInflater.from(Projects_VisasActivity.this).inflate(R.layout.biaotou_text,null);
            TextView name= view.findViewById(R.id.textview);
            name.setText(biatou_list.get(i).getVisaData());
            biaotou_layout.addView(view);
        }
    }
    /**
     * Draws one "-" cell per header column so the totals row has as many cells as the header; the
     * four total amounts go into separate views set by the handler.
     */
    private void leiji_add(){
        leiji_layout.removeAllViews();
        for(int i=0;i<biatou_list.size();i++){
            View view = LayoutInflater.from(Projects_VisasActivity.this).inflate(R.layout.biaotou_text,null);
            TextView name= view.findViewById(R.id.textview);
            name.setText("-");
            leiji_layout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab resets all tabs through setview, highlights itself and requests the list with
        // its own filter value. The visible underline is what initDate later reads to choose the
        // filter on resume.
        int id = v.getId();
        if (id == R.id.shenhe_layout1) {
            setview();
            shenhe_text1.setTextColor(getResources().getColor(R.color.red));
            shenhe_view1.setVisibility(View.VISIBLE);
            progress.show();
            qianZhengDao.getQianZheng_listDate(Projects_VisasActivity.this, "1",myHandler,progress);
        } else if (id == R.id.shenhe_layout2) {
            setview();
            shenhe_text2.setTextColor(getResources().getColor(R.color.red));
            shenhe_view2.setVisibility(View.VISIBLE);
            progress.show();
            qianZhengDao.getQianZheng_listDate(Projects_VisasActivity.this, "2",myHandler,progress);
        } else if (id == R.id.shenhe_layout3) {
            setview();
            shenhe_text3.setTextColor(getResources().getColor(R.color.red));
            shenhe_view3.setVisibility(View.VISIBLE);
            progress.show();
            qianZhengDao.getQianZheng_listDate(Projects_VisasActivity.this, "3",myHandler,progress);
        } else if (id == R.id.shenhe_layout4) {
            setview();
            shenhe_text4.setTextColor(getResources().getColor(R.color.red));
            shenhe_view4.setVisibility(View.VISIBLE);
            progress.show();
            qianZhengDao.getQianZheng_listDate(Projects_VisasActivity.this, "4",myHandler,progress);
        }
    }

    /**
     * Returns every tab to the unselected look: underline hidden, text in color_8.
     */
    private void setview(){
        shenhe_view1.setVisibility(View.GONE);
        shenhe_view2.setVisibility(View.GONE);
        shenhe_view3.setVisibility(View.GONE);
        shenhe_view4.setVisibility(View.GONE);
        shenhe_text1.setTextColor(getResources().getColor(R.color.color_8));
        shenhe_text2.setTextColor(getResources().getColor(R.color.color_8));
        shenhe_text3.setTextColor(getResources().getColor(R.color.color_8));
        shenhe_text4.setTextColor(getResources().getColor(R.color.color_8));
    }

    /**
     * Without a network this only shows a toast and leaves the current tables as they are.
     */
    private void initDate(){
        if (!Utils.getInstance().isNetworkAvailable(Projects_VisasActivity.this)) {
            CommonUtilsKt.showShortToast(Projects_VisasActivity.this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        // Both requests share myHandler and the one progress dialog, which handler cases 500 and
        // 504 each dismiss.
        qianZhengDao.getQianZheng(Projects_VisasActivity.this, myHandler,progress);
        // This reloads the filter of the tab that is currently highlighted, or "1" if none is.
        String type=shenhe_view2.getVisibility()==View.VISIBLE?"2":shenhe_view3.getVisibility()==View.VISIBLE?"3":shenhe_view4.getVisibility()==View.VISIBLE?"4":"1";
        qianZhengDao.getQianZheng_listDate(Projects_VisasActivity.this, type,myHandler,progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so records added or edited in the activities
        // started from here are reloaded.
        initDate();
    }

    /**
     * Attached to recyclerView01 only while a drag there is being tracked; it replays each scroll
     * delta on recyclerView02.
     */
    private final RecyclerView.OnScrollListener mLayerOSL = new MyOnScrollListener() {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            recyclerView02.scrollBy(dx, dy);
        }
    };

    /**
     * Counterpart of mLayerOSL: attached to recyclerView02 and replays its scroll deltas on
     * recyclerView01.
     */
    private final RecyclerView.OnScrollListener mRoomOSL = new MyOnScrollListener() {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            recyclerView01.scrollBy(dx, dy);
        }
    };

    /**
     *  滑动联动效果
     */
    private void setSyncScrollListener() {
        // onInterceptTouchEvent forwards to onTouchEvent only while this list is idle, and returns
        // false so the list still handles the touch itself. On ACTION_DOWN the mirror is attached
        // only if the other list is idle, so a touch during the other list's scroll doesn't start
        // mirroring back into it. On ACTION_UP with an unchanged scrollY the mirror is removed;
        // after a real drag it stays attached.
        recyclerView01.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && recyclerView02.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mLayerOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mLayerOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Same scheme in the other direction: touches on recyclerView02 attach mRoomOSL so its
        // scrolling drives recyclerView01.
        recyclerView02.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private int mLastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    onTouchEvent(rv, e);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN && recyclerView01.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    mLastY = rv.getScrollY();
                    rv.addOnScrollListener(mRoomOSL);
                } else if (e.getAction() == MotionEvent.ACTION_UP && rv.getScrollY() == mLastY) {
                    rv.removeOnScrollListener(mRoomOSL);
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Any horizontal scroll of the grid detaches both mirror listeners; the next ACTION_DOWN
        // on an idle list attaches one again.
        mSvRoom.setScrollViewListener(new ObservableHorizontalScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                recyclerView01.removeOnScrollListener(mLayerOSL);
                recyclerView02.removeOnScrollListener(mRoomOSL);
            }
        });
    }

}
