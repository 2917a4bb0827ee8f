/*
 * Shows the detail screen for one visa record, loaded by the id passed in the launching Intent.
 * onCreate binds the views and then starts the request, which runs only when the network is
 * available; the progress dialog and myHandler are both handed to QianZhengDao. The handler
 * expects a message whose what is 500 and whose obj is JSON text, parses it into a BianhaoResult,
 * fills the text fields, turns the pattern and type codes into labels, and fills two lists whose
 * heights are stretched to show every row. The item list and bianma are shared between the handler
 * and the row click listener, which opens VisasInfoActivity for the tapped entry.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound once in initView; visas_info_list and pricelist back the adapters, so they are
 * cleared and refilled in place rather than replaced.
 */
public class VisasXqActivity extends BaseActivity implements View.OnClickListener {
    private TextView visas_name, textView_dete, textView_money, xm_name, xm_bianhao, qianz_moshi, qianz_type, qianz_earo,
            qianz_count, fujian_name, fujian_size;
    private Gson gson = new Gson();
    /**
     * Id of the record to load; it starts empty and becomes whatever the "id" extra holds, which
     * is null if that extra is absent.
     */
    private String id_2 = "";
    private ImageView back;
    private DialogProgress progress;
    private QianZhengDao qianZhengDao;
    private ListView listView_info, listView_money;
    private VisasInfoAdapter visasInfoAdapter;
    private VisasPriceAdapter visasPriceAdapter;
    private List<ProjVisaDataList> visas_info_list = new ArrayList<>();
    private List<VisaQuoteList> pricelist = new ArrayList<>();
    /**
     * Second hyphen-separated part of the visa code, set by the handler and passed to
     * VisasInfoAdapter and VisasInfoActivity; null until a reply has been handled.
     */
    private String bianma;
    /**
     * Built during construction, so it uses the looper of the thread that creates the activity and
     * the view updates below run on that thread.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The dialog is closed before any checks, so it goes away even when the reply is
                // rejected below.
                case 500:
                    progress.dismiss();
                    // Clearing first stops a later reply from adding its rows on top of earlier
                    // ones.
                    pricelist.clear();
                    visas_info_list.clear();
                    // Gson returns null for null or empty text, which the next check covers.
                    BianhaoResult bianhaoResult = gson.fromJson((String) msg.obj, BianhaoResult.class);
                    if (bianhaoResult != null) {
                        // Fields are filled only when retCode matches, projName is non-null and
                        // visaCode is non-null; otherwise nothing below runs and the text views
                        // keep what they showed before.
                        if (bianhaoResult.getRetCode().equals(ResultCode.retCode_ok)) {
                            if (bianhaoResult.getResult().getBusinessVisa().getProjName() != null) {
                                if (bianhaoResult.getResult().getBusinessVisa().getVisaCode() != null) {
                                    visas_name.setText(bianhaoResult.getResult().getBusinessVisa().getVisaCode());
                                    textView_dete.setText(bianhaoResult.getResult().getBusinessVisa().getFinishDate());
                                    fujian_name.setText(bianhaoResult.getResult().getBusinessVisa().getFileName());
                                    fujian_size.setText(bianhaoResult.getResult().getBusinessVisa().getFileSize());
                                    textView_money.setText(bianhaoResult.getResult().getBusinessVisa().getLastApproveAmount());
                                    xm_name.setText(bianhaoResult.getResult().getBusinessVisa().getProjName());
                                    xm_bianhao.setText(bianhaoResult.getResult().getBusinessVisa().getVisaCode());
                                    qianz_earo.setText(bianhaoResult.getResult().getBusinessVisa().getVisaArea());
                                    qianz_count.setText(bianhaoResult.getResult().getBusinessVisa().getVisaContent());
                                    String moshi = bianhaoResult.getResult().getBusinessVisa().getVisaPattern();
                                    String leixing = bianhaoResult.getResult().getBusinessVisa().getVisaType();
                                    // Pattern codes "1", "2" and "3" each get their own label and
                                    // any other value gets a fallback label; for example "2"
                                    // selects the second label.
                                    if (moshi.equals("1")) {
                                        qianz_moshi.setText("零星签证");
                                    } else if (moshi.equals("2")) {
                                        qianz_moshi.setText("设计变更");
                                    } else if (moshi.equals("3")) {
                                        qianz_moshi.setText("补充协议");
                                    } else {
                                        qianz_moshi.setText("其他");
                                    }
                                    // Type codes "1" to "6" map to six labels, and every other
                                    // value takes the label of the last branch.
                                    if (leixing.equals("1")) {
                                        qianz_type.setText("装饰");
                                    } else if (leixing.equals("2")) {
                                        qianz_type.setText("土建");
                                    } else if (leixing.equals("3")) {
                                        qianz_type.setText("电气");
                                    } else if (leixing.equals("4")) {
                                        qianz_type.setText("给排水");
                                    } else if (leixing.equals("5")) {
                                        qianz_type.setText("暖通");
                                    } else if (leixing.equals("6")) {
                                        qianz_type.setText("弱电");
                                    } else {
                                        qianz_type.setText("消防");
                                    }
                                    String bianma_big = bianhaoResult.getResult().getBusinessVisa().getVisaCode();
                                    // Example: the code "QZ-0012-A" splits into "QZ", "0012" and
                                    // "A", so bianma becomes "0012"; the code must contain at
                                    // least one hyphen for ar[1] to exist.
                                    String[] ar = bianma_big.split("-");
                                    bianma = ar[1];
                                    List<ProjVisaDataList> visas_infor = bianhaoResult.getResult().getProjVisaDataList();
                                    List<VisaQuoteList> prices = bianhaoResult.getResult().getVisaQuoteList();
                                    // addAll keeps the same list objects that the adapters and the
                                    // row click listener read.
                                    visas_info_list.addAll(visas_infor);
                                    pricelist.addAll(prices);
                                    visasInfoAdapter = new VisasInfoAdapter(VisasXqActivity.this, visas_info_list, bianma);
                                    listView_info.setAdapter(visasInfoAdapter);
                                    // The height is set after the adapter is attached because the
                                    // measuring reads its rows from that adapter.
                                    setListViewHeightBasedOnChildren(listView_info);
                                    visasPriceAdapter = new VisasPriceAdapter(VisasXqActivity.this, pricelist, false);
                                    // Both callbacks are empty, so taps and deletes on price rows
                                    // do nothing on this screen.
                                    visasPriceAdapter.setOnclickLienser(new VisasPriceAdapter.OnclickLienser() {
                                        @Override
                                        public void onclik_item(int i) {

                                        }

                                        @Override
                                        public void onclik_delate(int i) {

                                        }
                                    });
                                    listView_money.setAdapter(visasPriceAdapter);
                                    setListViewHeightBasedOnChildren(listView_money);

                                }
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visas_xq);
        // initView must run first, since initDate uses progress and qianZhengDao, which are set
        // there.
        initView();
        initDate();
    }

    private void initView() {
        qianZhengDao = QianZhengDao.getInstance();
        Intent intent = getIntent();
        if (intent != null) {
            id_2 = intent.getStringExtra("id");
        }
        // An existing dialog is reused rather than created again.
        if (progress == null) {
            progress = new DialogProgress(VisasXqActivity.this, R.style.DialogTheme);
        }
        back = (ImageView) findViewById(R.id.title_left_imageview);
        back.setOnClickListener(this);

        visas_name = (TextView) findViewById(R.id.name);
        textView_dete = (TextView) findViewById(R.id.tag1_value);
        textView_money = (TextView) findViewById(R.id.tag2_value);
        xm_name = (TextView) findViewById(R.id.xm_name);
        xm_bianhao = (TextView) findViewById(R.id.xm_bianhao);
        qianz_moshi = (TextView) findViewById(R.id.qianzheng_text);
        qianz_type = (TextView) findViewById(R.id.qianzheng_lx_text);
        qianz_earo = (TextView) findViewById(R.id.qianz_earo);
        qianz_count = (TextView) findViewById(R.id.qianz_count);
        fujian_name = (TextView) findViewById(R.id.fujian_name_text);
        fujian_size = (TextView) findViewById(R.id.fujian_size);

        listView_info = (ListView) findViewById(R.id.infos_list);
        listView_money = (ListView) findViewById(R.id.baojia_list);
        // The position i indexes visas_info_list, which holds the same items as the adapter, and
        // is also used as the request code; the chosen row goes out as a Serializable extra
        // together with bianma and a "no" tag.
        listView_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(VisasXqActivity.this, VisasInfoActivity.class);
                intent.putExtra("class", (Serializable) visas_info_list.get(i));
                intent.putExtra("bianma", bianma);
                intent.putExtra("tag", "no");
                startActivityForResult(intent, i);
            }
        });
    }

    private void initDate() {
        // When offline only a toast is shown: no request is sent, no dialog appears and the views
        // stay empty.
        if (!Utils.getInstance().isNetworkAvailable(VisasXqActivity.this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        } else {
            progress.show();
            // The dialog is passed along with the handler, and the handler dismisses it when the
            // reply arrives.
            qianZhengDao.QianZheng_getinfo(VisasXqActivity.this, id_2, myHandler, progress);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow is the only view given this listener, and it closes the screen.
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /**
     * Sets a ListView's height to the sum of its rows' heights and the dividers between them, so
     * every row shows in full rather than scrolling inside the list. It does nothing when there is
     * no adapter. Example: rows measuring 120, 120 and 80 px with no dividers give a height of 320.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes each row be built fresh just for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // Zero specs mean unspecified, so each row reports its natural height whatever the
            // list width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows totalling 320 px with a 2 px divider give 320 + 2 * 2 = 324; an
        // empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0);
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
    }
}
