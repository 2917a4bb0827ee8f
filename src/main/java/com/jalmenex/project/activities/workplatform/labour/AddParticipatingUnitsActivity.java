/*
 * Looks up companies by the name the user types, lists the matches, and on a tap fetches that
 * company's details through LabourDao. The search reply is handled under case 500 and fills
 * MyAdapter, while the details reply is handled under case 100 and goes to isRegistration. A
 * company whose status is 注销 needs confirmation in a dialog first; otherwise the details go
 * straight back to the caller with result code 1001 under the extra "tianYanInfo". result1 is the
 * same list the adapter shows, so a tapped position indexes it directly.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CompanyInformationBean;
import com.jalmenex.project.bean.CompanyInformationInfo;
import com.jalmenex.project.bean.TianYanChaBean;
import com.jalmenex.project.bean.TianYanInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

// 添加参建单位
public class AddParticipatingUnitsActivity extends BaseActivity {

    private TitleBarUtils titleBarUtils;
    private EditText et_dwmc;
    private LinearLayout ll_search;
    private ListView lv_cjdw;
    private LabourDao labourDao;
    private Context mContext;
    private DialogProgress progress;
    private Gson gson=new Gson();
    private TianYanChaBean result;
    private CompanyInformationBean bean;
    /**
     * Replaced by the latest non-empty search result and handed to the adapter by reference, which
     * keeps list positions and click positions aligned.
     */
    private List<TianYanInfo> result1=new ArrayList<>();
    private Dialog lDialog;
    private MyAdapter myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.participating_units);
        mContext=this;
        initView();
    }
    private void initView() {
        titleBarUtils =new TitleBarUtils(this);
        if (progress==null) {
            progress =new DialogProgress(this, R.style.DialogTheme);
        }
        labourDao=LabourDao.getInstance();

        titleBarUtils.setMiddleTitleText("添加参建单位");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        et_dwmc=findViewById(R.id.et_dwmc);
        ll_search=findViewById(R.id.ll_search);
        lv_cjdw=findViewById(R.id.lv_cjdw);
        myAdapter=new MyAdapter();
        lv_cjdw.setAdapter(myAdapter);
        lv_cjdw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TianYanInfo tianYanInfo =result1.get(position);
                // Entries without an id are ignored: no dialog is shown and no request is sent.
                if(tianYanInfo.getId()!=null){
                    progress.show();
                    labourDao.searchTianYanChaInfoById(mContext,tianYanInfo.getId(),handler,progress);
                }
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str=et_dwmc.getText().toString().trim();
                // Input that is blank after trimming sends no request.
                if(!StringUtils.isEmpty(str)){
                    progress.show();
                    labourDao.getSearchTianYanCha(mContext,str,handler,progress);
                }
            }
        });
    }

    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    result = gson.fromJson((String) msg.obj, TianYanChaBean.class);
                    if(result!=null&&result.getRetCode().equals(ResultCode.retCode_ok)){
                        // A successful search with a null or empty result leaves the previous
                        // matches on screen.
                        if(result.getResult()!=null&&result.getResult().size()>0){
                            result1=result.getResult();
                            if(result1.size()>0) {
                                myAdapter.setData(result1);
                            }
                        }
                    }else if(result!=null){
                        CommonUtilsKt.showShortToast(mContext,result.getMessage());
                    }
                    break;
                case 100:
                    progress.dismiss();
                    bean = gson.fromJson((String) msg.obj, CompanyInformationBean.class);
                    if(bean !=null && bean.getRetCode().equals(ResultCode.retCode_ok)){
                        // This local shadows the result field, which holds the search reply rather
                        // than company details.
                        CompanyInformationInfo result = bean.getResult();
                        isRegistration(result);
                    }else if(bean!=null){
                        CommonUtilsKt.showShortToast(mContext,bean.getMessage());
                    }
                    break;


            }
            return false;
        }
    });

    // 判断是否注销
    private void isRegistration(CompanyInformationInfo result)  {
        // Putting the literal first means a null status just takes the else branch and returns the
        // details without asking.
        if("注销".equals(result.getRegStatus())){
             lDialog = DialogHelper.creatDialog(mContext, "该公司运营状态为“已注销”，是否继续操作？", "是", "否", new DialogCallBack() {
                @Override
                public void opType(int type) {
                    // Only type 2 goes on to return the details; type 1 just closes the dialog,
                    // and any other value does nothing.
                    switch (type) {
                        case 1:
                            lDialog.dismiss();
                             break;
                        case 2:
                            lDialog.dismiss();
                            result(result);
                     }
                }
            });
            lDialog.show();
        }else {
            result(result);
        }
    }

    //填写内容赋值并关闭本页面
    private void result(CompanyInformationInfo result)  {
        Intent intent = new Intent();
        // result 是天眼查解析后点消息
        intent.putExtra("tianYanInfo",result);
        // The caller gets the company details only under result code 1001.
        setResult(1001, intent);
        Utils.finishActivity(this,progress);
    }

    class  MyAdapter extends BaseAdapter {

        private List<TianYanInfo> list ;

        /**
         * Keeps the given list itself rather than a copy and redraws the rows at once.
         */
        public void  setData(List<TianYanInfo> list){
            this.list=list;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Shows zero rows until the first search result arrives, because list starts out null.
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.size()>0 ? list.get(position):0;
        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view1;
            ViewHolder   holder;
            // A new row stores its holder as the view tag, so a recycled convertView gives it back
            // through getTag.
            if (convertView==null) {
                holder=new ViewHolder();
                view1 = LayoutInflater.from(mContext).inflate(R.layout.tianyancha_item, null);
                view1.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
                view1=convertView;
            }
            holder.tv_name = view1.findViewById(R.id.tv_name);
            holder.tv_name.setText(list.get(position).getName());
            return view1;
        }
    }
    class ViewHolder {
        TextView tv_name;
    }
}
