/*
 * Shows one vehicle's latest entry or exit record at the top of the screen and lists its history
 * records below it. onCreate reads the "vehicleResultInfo" extra, and initView fills the header
 * from it and stores license and vihecleId. initData then asks OrganDao for the history, passing
 * those two values, the project id, the handler and the progress dialog. The handler parses the
 * JSON reply with Gson and appends the results to the shared list, which MyAdapter reads for every
 * row. initView has to run before initData because license and vihecleId are only assigned inside
 * initView.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.bean.HistoryEntryRecordBean;
import com.jalmenex.project.activities.wisdomSite.bean.VehicleResultInfo;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * The header is filled once from the intent extra; only the list below it changes after the
 * network reply.
 */
public  class HistoryEntryRecordActivity extends BaseActivity {
    private Context mContext;
    private DialogProgress progress;
    private ListView listView;
    private MyAdapter mApater;
    private OrganDao organDao;
    private Gson gson;
    private String license;
    /**
     * Project id read from SesSharedReferences in onCreate and sent with every history request.
     */
    private int projId;
    /**
     * Stays 0 when the intent carries no vehicleResultInfo, and 0 is then what initData sends.
     */
    private int vihecleId;
    /**
     * Shared by the handler, which only appends to it, and by MyAdapter, which reads it. Nothing
     * here clears it, so a second successful reply adds its rows after the first.
     */
    private List<HistoryEntryRecordBean.HistoryEntryRecordInfo>list = new ArrayList<>();

    private TextView cljc_jsy;
    private TextView cljc_clys;
    private TextView cljc_ytl;
    private TextView cljc_cplx;
    private TextView cljc_time;
    private TextView tv_cph;
    private ImageView img_tp,img_pz_bg,img_jcc_bs;

    private VehicleResultInfo vehicleResultInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_entry_record_activity);
        mContext=this;
        organDao=OrganDao.getInstance();
        progress=new DialogProgress(this, R.style.DialogTheme);
        gson=new Gson();
        projId= SesSharedReferences.getPid(mContext);
        Intent intent=getIntent();
        // Null when the extra is absent. The header views then keep their layout defaults, and
        // license stays null for the request.
        vehicleResultInfo= (VehicleResultInfo) intent.getSerializableExtra("vehicleResultInfo");
        initView();
        initData();
    }

    private void initView() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("历史进出场记录");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();;
            }
        });
        listView= (ListView) findViewById(R.id.listView);
        mApater=new MyAdapter();
        listView.setAdapter(mApater);

        View childLayout=findViewById(R.id.child_layout);
        cljc_jsy= (TextView) childLayout.findViewById(R.id.cljc_jsy);
        cljc_clys= (TextView) childLayout.findViewById(R.id.cljc_clys);
        cljc_ytl= (TextView) childLayout.findViewById(R.id.cljc_ytl);
        cljc_cplx= (TextView) childLayout.findViewById(R.id.cljc_cplx);
        cljc_time= (TextView) childLayout.findViewById(R.id.cljc_time);

        img_tp= (ImageView) childLayout.findViewById(R.id.img_tp);
        img_pz_bg= (ImageView) childLayout.findViewById(R.id.img_pz_bg);
        img_jcc_bs= (ImageView) childLayout.findViewById(R.id.img_jcc_bs);
        tv_cph= (TextView) childLayout.findViewById(R.id.tv_cph);
        // Everything inside this block depends on the extra. Without it, no plate colour, image,
        // marker or text is set.
        if (vehicleResultInfo!=null){
            vihecleId=vehicleResultInfo.getId();
            cljc_jsy.setText(vehicleResultInfo.getCehicleTypeValue() );
            String colorTypeValue=vehicleResultInfo.getColorTypeValue();
            cljc_clys.setText(colorTypeValue);
            //车牌颜色决定车牌背景和文字颜色
            if("蓝牌".equals(colorTypeValue)){
                img_pz_bg.setImageResource(R.mipmap.bg_pai_lan);
                tv_cph.setTextColor(getResources().getColor(R.color.color_1));
            }else if("黄牌".equals(colorTypeValue)){
                img_pz_bg.setImageResource(R.mipmap.bg_pai_huang);
                tv_cph.setTextColor(getResources().getColor(R.color.color_1));
            }else if("白牌".equals(colorTypeValue)){
                img_pz_bg.setImageResource(R.mipmap.bg_pai_bai);
                tv_cph.setTextColor(getResources().getColor(R.color.color_1));
            }else if("黑牌".equals(colorTypeValue)){
                img_pz_bg.setImageResource(R.mipmap.bg_pai_hei);
                tv_cph.setTextColor(getResources().getColor(R.color.white));
            }else if("绿牌".equals(colorTypeValue)){
                img_pz_bg.setImageResource(R.mipmap.bg_pai_lv);
                tv_cph.setTextColor(getResources().getColor(R.color.color_1));
            }else if("黄绿牌".equals(colorTypeValue)){
                img_pz_bg.setImageResource(R.mipmap.bg_pai_huanglv);
                tv_cph.setTextColor(getResources().getColor(R.color.color_1));
            }else{
                tv_cph.setTextColor(getResources().getColor(R.color.color_1));
                img_pz_bg.setImageDrawable(null);
            }
            DisPlayImgHelper.displayBlendImg(mContext,img_tp,vehicleResultInfo.getImageFile());
            license = vehicleResultInfo.getLicense();
            tv_cph.setText(license);

            // Prefixing "" turns the stop date into a String, and a null date shows as empty text
            // rather than "null".
            cljc_ytl.setText(vehicleResultInfo.getStopDate()!=null?""+vehicleResultInfo.getStopDate():"");
            cljc_cplx.setText(vehicleResultInfo.getLicenseTypeValue() );

            cljc_time.setText(vehicleResultInfo.getCreateTime());

            //进出场标识 0进 1出 其他未知
            switch (vehicleResultInfo.getInOutType()){
                case 0:
                    img_jcc_bs.setVisibility(View.VISIBLE);
                    img_jcc_bs.setImageResource(R.mipmap.icon_jin);
                    break;
                case 1:
                    img_jcc_bs.setVisibility(View.VISIBLE);
                    img_jcc_bs.setImageResource(R.mipmap.icon_chu);
                    break;
                // Any value other than 0 or 1 hides the marker instead of showing a wrong icon.
                default:
                    img_jcc_bs.setVisibility(View.GONE);
                    break;
            }

        }

    }

    /**
     * Shows the dialog before the request; the handler dismisses it when code 200 arrives.
     */
    private void initData() {
        progress.show();
        // Sends license and vihecleId as set in initView. Both are null or 0 if the extra was
        // missing.
        organDao.getProjvehicleInfo(mContext,projId,license,vihecleId,handler,progress);

    }

    /**
     * Built while the activity is constructed, so its messages are handled on that thread's
     * looper. This lets the callback touch views and the adapter directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 200 is handled. Any other code falls through without dismissing the
                // dialog or showing anything.
                case 200:
                    progress.dismiss();
                    String response = (String) msg.obj;
                    // Gson returns null for a null or empty reply, and the null check below skips
                    // that case.
                    HistoryEntryRecordBean bean=gson.fromJson(response,HistoryEntryRecordBean.class);
                    if (bean!=null){
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)){
                            List<HistoryEntryRecordBean.HistoryEntryRecordInfo>beanList = bean.getResult();
                            // A null or empty result list leaves the list and the screen
                            // unchanged, with no message.
                            if (beanList!=null&&beanList.size()>0){
                                list.addAll(beanList);
                                mApater.notifyDataSetChanged();
                            }
                        }else{
                            // A non-OK retCode shows the server's message and adds no rows.
                            CommonUtilsKt.showShortToast(mContext,bean.getMessage());
                        }
                    }

                    break;

            }
            // Returning false means the message is not marked as consumed by this callback.
            return false;
        }
    });
    /**
     * Binds list to rows of history_entry_record_layout. Positions map straight to list indexes.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since records carry no id that is used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null ;

            // Inflates a new row only when nothing is available to recycle. Recycled rows reuse
            // the ViewHolder stored in the tag.
            if (convertView==null){
                viewHolder=new ViewHolder();
                convertView=LayoutInflater.from(mContext).inflate(R.layout.history_entry_record_layout, null);
                viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_jcfx= (TextView) convertView.findViewById(R.id.tv_jcfx);
                // Captures the layout's own text colours at inflation, before any setTextColor
                // call. A recycled row that last showed green or blue can then be reset in the
                // default case.
                viewHolder.jcfxDefaultColors=viewHolder.tv_jcfx.getTextColors();
                convertView.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) convertView.getTag();
            }
            HistoryEntryRecordBean.HistoryEntryRecordInfo historyEntryRecordInfo=list.get(position);
            // A null entry skips binding, so a recycled row keeps whatever text it last showed.
            if (historyEntryRecordInfo!=null){
                viewHolder.tv_time.setText(historyEntryRecordInfo.getCreateTime());

                //进出场标识 0进 1出 其他未知
                switch (historyEntryRecordInfo.getInOutType()){
                    case 0:
                        viewHolder.tv_jcfx.setText("进场");
                        viewHolder.tv_jcfx.setTextColor(Color.parseColor("#7ec84f"));
                        break;
                    case 1:
                        viewHolder.tv_jcfx.setText("出场");
                        viewHolder.tv_jcfx.setTextColor(Color.parseColor("#51B9F2"));
                        break;
                    default:
                        viewHolder.tv_jcfx.setText("未知");
                        // Restores the colours saved at inflation so an unknown record doesn't
                        // inherit the previous row's colour.
                        viewHolder.tv_jcfx.setTextColor(viewHolder.jcfxDefaultColors);
                        break;
                }

            }
            return convertView;
        }
    }
    /**
     * Per-row cache stored as the view tag, holding the two text views and their original colours.
     */
    class ViewHolder{
        TextView tv_time,tv_jcfx;
        ColorStateList jcfxDefaultColors;
    }


}
