/*
 * Shows one stock material, passed in as a StockListInfo, and pages through its detail records in
 * a pull-to-refresh list; from here the user can also start an in or out operation. getPreData
 * reads the "info" extra and derives stockId, which initData sends with currentPage to StuffDao.
 * The handler parses the StockDetailBean reply, replaces or appends rows, and clears isMore once
 * the count is reached. The in and out buttons set type and open a StuffOutPop built from outInfo.
 * When the popup reports a record, it is merged into chooseList and StuffInOutStoreActivity is
 * started with that list and the current type.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.StuffDetailAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.bean.StockDetailBean;
import com.jalmenex.project.bean.StockDetailInfo;
import com.jalmenex.project.bean.StockListInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.interfaces.StuffOutCallback;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.StuffOutPop;

import java.util.ArrayList;

public class StuffDetailActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarUtils titleBarUtils;
    private LayoutInflater inflater;
    private PullToRefreshListView detailList;
    private StockListInfo info;
    private View parent;
    private TextView classifyName;
    private TextView suppiler;
    private TextView brand;
    private TextView spec;
    private TextView price;
    private TextView balance;
    private ArrayList<StockDetailInfo> list;
    private StuffDetailAdapter adapter;
    private StuffDao stuffDao;
    private Gson gson;
    private DialogProgress progress;
    /**
     * Stock id as text; it stays null if the activity starts without the "info" extra, and is then
     * sent to StuffDao as null.
     */
    private String  stockId;
    private int  currentPage=1;
    private boolean  isMore=true;
    private TextView in,out;
    private StuffOutPop outPop;
    /**
     * A new object filled from selected fields of info and handed to the popup, so the popup does
     * not receive the object read from the intent.
     */
    private StockListInfo outInfo;
    /**
     * Set in onClick before the popup opens, and read again in the popup callback to choose the
     * intent's type.
     */
    private int  type=1; //1:入库,2:出库
    /**
     * Records picked in the popup; it is emptied each time the popup opens and on destroy, and is
     * sent whole to StuffInOutStoreActivity.
     */
    private ArrayList<InRecordInfo>  chooseList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_detail);
        // getPreData must run first because initView fills the fields from info and initData needs
        // stockId.
        getPreData();
        init();
        initTitle();
        initView();
        initData();
        setEventClick();
    }

    private void getPreData(){
        info= (StockListInfo) getIntent().getSerializableExtra("info");
        if(null!=info){
            stockId=info.getStockId()+"";
        }
    }

    private void init(){
        titleBarUtils=new TitleBarUtils(this);
        inflater=LayoutInflater.from(this);
        stuffDao=new StuffDao();
        gson=new Gson();
        list=new ArrayList<>();
        chooseList=new ArrayList<>();
    }
    private void initTitle(){
        titleBarUtils.setMiddleTitleText("材料详情");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void  initView(){
        if(null==progress){progress=new DialogProgress(this,R.style.DialogTheme);}
        parent=findViewById(R.id.activity_stuff_detail);
        detailList=findViewById(R.id.stuff_detail);
        detailList.setPullRefreshEnabled(true);
        detailList.setPullLoadEnabled(true);
        View  head=inflater.inflate(R.layout.head_stuff_detail,null);
        detailList.getRefreshableView().addHeaderView(head);
        adapter=new StuffDetailAdapter(this);
        detailList.getRefreshableView().setAdapter(adapter);

        in=findViewById(R.id.in);
        out=findViewById(R.id.out);
        in.setOnClickListener(this);
        out.setOnClickListener(this);
        classifyName=findViewById(R.id.classify_name);
        suppiler=findViewById(R.id.supply);
        brand=findViewById(R.id.brand);
        spec=findViewById(R.id.spec);
        price=findViewById(R.id.price);
        balance=findViewById(R.id.stock);

        if(null!=info){
            classifyName.setText(info.getName());
            brand.setText(info.getBrand());
            spec.setText(info.getSpec());
            // Price is shown as price/unit and balance as the amount followed by the unit; for
            // example, a price of 12.5 and a unit of kg give "12.5/kg".
            price.setText(""+info.getPrice()+"/"+info.getUnit());
            balance.setText(""+info.getBalance()+info.getUnit());
            // Only the fields set below are copied; getStockId is not carried over to outInfo.
            outInfo=new StockListInfo();
            outInfo.setClassifyId(info.getClassifyId());
            outInfo.setSpec(info.getSpec());
            outInfo.setBalance(info.getBalance());
            outInfo.setName(info.getName());
            outInfo.setPrice(info.getPrice());
            outInfo.setUnit(info.getUnit());
            outInfo.setBrand(info.getBrand());
            outInfo.setId(info.getId());
        }
    }

    private void initData(){
        // Without a network neither the dialog nor the request starts; pull handlers that began an
        // animation check the network themselves so they can end it.
        if(! Utils.getInstance().isNetworkAvailable(this)){
            CommonUtilsKt.showShortToast(this,Constants.NET_ERROR);
            return;
        }
        progress.show();
        stuffDao.getStuffDetail(this,stockId,currentPage,handler,progress);
    }

    /**
     * Callback-style handler; returning false lets the Handler's own handleMessage run afterwards.
     */
    Handler  handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages whose what is 500 are handled, and msg.obj must be the JSON string of
            // a StockDetailBean.
            if(msg.what==500){
                progress.dismiss();
                detailList.onPullUpRefreshComplete();
                detailList.onPullDownRefreshComplete();

                StockDetailBean  detailBean=gson.fromJson((String) msg.obj,StockDetailBean.class);
                if(null!=detailBean&&detailBean.getRetCode().equals(ResultCode.retCode_ok)){
                    // Page 1 replaces the rows and later pages append to them; a count of zero
                    // adds nothing and does not refresh the adapter.
                    if(1==currentPage&&list.size()>0){
                        list.clear();
                    }
                    if(detailBean.getResult().getCount()!=0){
                        ArrayList<StockDetailInfo> detailList=detailBean.getResult().getList();
                        list.addAll(detailList);
                        LogUtils.e("拉取的数据："+list.size());
                        // For example, a count of 12 with 12 rows held sets isMore to false, and
                        // further pull-ups only show a toast.
                        if(list.size()>=detailBean.getResult().getCount()){
                            isMore=false;
                        }
                        adapter.setData(list);
                    }
                }
            }
            return false;
        }
    });

    private void setEventClick(){
        detailList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               if(! Utils.getInstance().isNetworkAvailable(StuffDetailActivity.this)){
                    CommonUtilsKt.showShortToast(StuffDetailActivity.this,Constants.NET_ERROR);
                    detailList.onPullDownRefreshComplete();
                    return;
                }
                // Pull-down restarts at page 1 and allows paging again before reloading.
                currentPage=1;
                isMore=true;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(! Utils.getInstance().isNetworkAvailable(StuffDetailActivity.this)){
                    CommonUtilsKt.showShortToast(StuffDetailActivity.this,Constants.NET_ERROR);
                    detailList.onPullUpRefreshComplete();
                    return;
                }
                if(isMore){
                    // The page is advanced before initData, so that request asks for the next
                    // page.
                    currentPage++;
                    initData();
                }else {
                    CommonUtilsKt.showShortToast(StuffDetailActivity.this,"暂无更多数据");
                    detailList.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.in){
            if("2".equals(SesSharedReferences.getStatus(this))){
                CommonUtilsKt.showShortToast(this,"项目组已经关闭，无法入库操作");
            }else{
                // Stored on the activity because the popup callback later reads this field rather
                // than its own type argument.
                type=1;
                showTjPop(0,false);
            }
        }else if(id==R.id.out){
            if("2".equals(SesSharedReferences.getStatus(this))){
                CommonUtilsKt.showShortToast(this,"项目组已经关闭，无法出库操作");
            }else{
                type=2;
                showTjPop(0,true);
            }
        }
    }
    /**
     * Position is always 0 from onClick; isOut is false for in and true for out.
     */
    private void   showTjPop(int  position,boolean isOut){
        // Each opening starts with an empty selection, so only the record chosen in this popup is
        // sent on.
        if(null!=chooseList&&chooseList.size()>0) chooseList.clear();
        // The popup is built once, with its callback; later openings update it through setData and
        // show it at the bottom of parent.
        if(null==outPop){
            outPop=new StuffOutPop(this, parent, position, isOut, outInfo, new StuffOutCallback() {
                @Override
                public void stuffOut(int position, String type, boolean isOut, InRecordInfo info) {
                    addToChooseList(info);
                    // StuffDetailActivity.this.type is the int field set in onClick, not this
                    // callback's String parameter named type.
                    gotoACtivity(StuffDetailActivity.this.type);
                }
            });
        }else{
            outPop.setData(1,position,outInfo,isOut);
            outPop.showAtLocation(parent, Gravity.BOTTOM,0,0);
        }
    }
    /**
     * Merges by id: if a listed record has the same id, its num is replaced; otherwise info is
     * appended. For example, if the list holds id 7 with num 3 and info has id 7 with num 5, one
     * entry remains with num 5. The loop updates every match instead of stopping at the first.
     */
    private void addToChooseList(InRecordInfo  info){
        int  length=chooseList.size();
        if(length>0){
            boolean found=false;
            for(int  m=0;m<length;m++){
                InRecordInfo  record=chooseList.get(m);
                if(record.getId()==info.getId()){
                    record.setNum(info.getNum());
                    found=true;
                }
            }
            if(!found){
                chooseList.add(info);
            }
        }else{
            chooseList.add(info);
        }
    }
    private void gotoACtivity(int  type){
        Intent intent=new Intent(this,StuffInOutStoreActivity.class);
        intent.putExtra("type",type);
        // The ArrayList goes in as a Serializable extra, so every InRecordInfo in it must be
        // serializable for the intent to carry it.
        intent.putExtra("in_out_list",chooseList);
        // This screen always sends back_to_index as true; StuffActivity's in/out path does not
        // send it.
        intent.putExtra("back_to_index",true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the selection when the screen is destroyed.
        if(null!=chooseList&&chooseList.size()>0) chooseList.clear();
    }
}
