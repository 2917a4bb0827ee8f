/*
 * Shows the material menu and sends each tap to another screen. The in and out buttons open
 * StuffInOutStoreActivity with type 1 or 2, unless the stored status is "2", in which case a toast
 * refuses the action. The four rows open the stock, in/out record, supplier and classification
 * screens through gotoActivity, which puts the same "title" extra on each intent.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;

public class StuffActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarUtils titleBarUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff);
        init();
        initTitle();
        initView();
    }

    private void init(){
        titleBarUtils=new TitleBarUtils(this);
    }

    private void initTitle(){
        titleBarUtils.setMiddleTitleText("材料");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Every clickable view is routed to this activity's onClick, which tells them apart by view
     * id.
     */
    private void initView(){
        TextView  in=findViewById(R.id.in);
        TextView  out=findViewById(R.id.out);
        RelativeLayout  store=findViewById(R.id.layout_stuff_store);
        RelativeLayout  list=findViewById(R.id.layout_stuff_inout_list);
        RelativeLayout  supplier=findViewById(R.id.layout_stuff_supplier);
        RelativeLayout  classify=findViewById(R.id.layout_stuff_classification);
        in.setOnClickListener(this);
        out.setOnClickListener(this);
        store.setOnClickListener(this);
        list.setOnClickListener(this);
        supplier.setOnClickListener(this);
        classify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.in){
            // The status is read from SesSharedReferences on every tap, so a change to it applies
            // without reopening this screen.
            if("2".equals(SesSharedReferences.getStatus(this))){
                CommonUtilsKt.showShortToast(this,"项目组已经关闭，无法入库操作");
            }else{
                // Type 1 selects the in direction and 2 the out direction in
                // StuffInOutStoreActivity, the same values StuffDetailActivity uses for its type
                // field.
                gotoInOutActivity(1);
            }
        }else if(id==R.id.out){
            if("2".equals(SesSharedReferences.getStatus(this))){
                CommonUtilsKt.showShortToast(this,"项目组已经关闭，无法出库操作");
            }else{
                gotoInOutActivity(2);
            }
        }else if(id==R.id.layout_stuff_store){
            gotoActivity(StuffStockActivity.class);
        }else if(id==R.id.layout_stuff_inout_list){
            gotoActivity(InOutListActivity.class);
        }else if(id==R.id.layout_stuff_supplier){
            gotoActivity(StuffSupplierActivity.class);
        }else if(id==R.id.layout_stuff_classification){
            gotoActivity(StuffTypeActivity.class);
        }
    }
    /**
     * Takes a raw Class; whatever the target screen is, it receives only the fixed "title" extra.
     */
    private void gotoActivity(Class aClass){
        Intent intent=new Intent(this,aClass);
        intent.putExtra("title","材料分类");
        startActivity(intent);
    }

    /**
     * Only the type is sent here; StuffDetailActivity also sends the chosen records and a
     * back_to_index flag.
     */
    private void gotoInOutActivity(int  type){
        Intent intent=new Intent(this,StuffInOutStoreActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}
