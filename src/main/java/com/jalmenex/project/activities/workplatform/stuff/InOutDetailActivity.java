/*
 * Shows the detail of one stock-in or stock-out record. The type (1 or 2) and the record id arrive
 * as intent extras, and the matching StuffDao detail request is sent with the handler. The reply
 * is parsed with Gson and pushed into the views. The type field is read once in onCreate and then
 * steers the title, the field labels, which request is sent, whether supplier or receiver is
 * shown, whether the total row is visible and which row layout the materials list uses. The call
 * order in onCreate matters: the extras must be read before the title and labels are chosen, and
 * initView must create the progress dialog before initData shows it.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.adapter.CommonAdapter;
import com.jalmenex.project.adapter.ViewHolder;
import com.jalmenex.project.bean.InOutDetaiResult;
import com.jalmenex.project.bean.InOutDetailBean;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.MyListView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A plain Activity that saves no state of its own, so a recreated instance reads its extras again
 * and fetches the detail again.
 */
public class InOutDetailActivity extends Activity {

    private TitleBarUtils titleBarUtils;
    private XRoundAngleImageView head;//头像  
    private TextView name, time, top, editTop, inOutTime, editInOutTime, inOutType, total, remarks;//名称、时间、顶部信息、顶部信息编辑、出入库日期、出入库日期编辑、出入库类型、金额、备注  
    private MyListView details;//入库详情  
    private View inOutTypeLine;
    private RelativeLayout totalLinear;
    private MultiImageView multiImage;//多图

    private DialogProgress progress;
    private StuffDao stuffDao;
    /**
     * Record id sent to the server as a decimal string; it is 0 when the extra is missing, and
     * that 0 is still requested.
     */
    private long boundId;
    private Gson gson;
    /**
     * Holds the result of the latest successful reply; it is overwritten on each such reply and
     * left unchanged when a reply fails or has no result.
     */
    private InOutDetaiResult inOutDetaiResult;

    private int type = 1;// 1为入库，2为出库
    /**
     * Row adapters are created lazily, one per type, on the first non-empty materials list; a
     * later list for the same type is swapped in with setData instead of setting a new ListView
     * adapter.
     */
    private CommonAdapter dAdapter;
    private CommonAdapter outAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_out_detail);
        getPreData();
        init();
        initTitle();
        initView();
        initData();
    }

    private void getPreData() {
        // Type falls back to 1 (stock-in) and boundId to 0 when the caller omits them. Any type
        // other than 1 gets the stock-out title and request, but only 2 gets the stock-out labels.
        type = getIntent().getIntExtra("type", 1);
        boundId = getIntent().getLongExtra("boundId", 0);
    }


    private void init() {
        titleBarUtils = new TitleBarUtils(this);
        stuffDao = StuffDao.getInstance();
        gson = new Gson();
    }

    private void initTitle() {
        if (1 == type) {
            titleBarUtils.setMiddleTitleText("入库详情");
        } else {
            titleBarUtils.setMiddleTitleText("出库详情");
        }
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InOutDetailActivity.this.finish();
            }
        });
    }


    private void initView() {
        // The null check keeps a single dialog instance for the activity's lifetime; the same
        // instance is also handed to the DAO calls.
        if (progress == null) {
            progress = new DialogProgress(this, R.style.DialogTheme);
        }
        head = (XRoundAngleImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        top = (TextView) findViewById(R.id.top_txt);
        editTop = (TextView) findViewById(R.id.edit_top);
        inOutTime = (TextView) findViewById(R.id.date_txt);
        editInOutTime = (TextView) findViewById(R.id.edit_date);
        inOutType = (TextView) findViewById(R.id.in_out_type);
        inOutTypeLine = findViewById(R.id.in_out_type_line);
        details = (MyListView) findViewById(R.id.details);
        totalLinear = (RelativeLayout) findViewById(R.id.total_linear);
        total = (TextView) findViewById(R.id.total);
        remarks = (TextView) findViewById(R.id.mark_content);
        multiImage = (MultiImageView) findViewById(R.id.stuff_multi_img);

        // Labels are fixed here before any data arrives; the total row is shown for stock-in only,
        // since only that type fills the amount in updateView.
        if (1 == type) {
            top.setText("供应商    ");
            inOutTime.setText("入库日期");
            inOutType.setText("入库材料");
            totalLinear.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            top.setText("领取人    ");
            inOutTime.setText("出库日期");
            inOutType.setText("出库材料");
            totalLinear.setVisibility(View.GONE);
        }
    }


    private void initData() {
        // Without a network the request is skipped entirely: the progress dialog is never shown
        // and the views keep only the labels set in initView.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
            return;
        }
        progress.show();
        if (1 == type) {
            // The id is concatenated into a string, e.g. boundId 42 becomes "42"; the reply comes
            // back through handler.
            stuffDao.getInDetail(this, "" + boundId, handler, progress);
        } else {
            stuffDao.getOutDetail(this, "" + boundId, handler, progress);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages from the DAO are
     * handled on that thread's looper and can touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both message codes are handled the same way: dismiss the dialog, parse msg.obj as a
            // JSON string, and refresh the views only when the return code equals
            // ResultCode.retCode_ok and the result is non-null. Any other reply leaves the screen
            // unchanged.
            switch (msg.what) {
                case 500:
                    progress.dismiss();
                    // Gson returns null for a null or empty JSON string, which the following check
                    // covers.
                    InOutDetailBean bean = gson.fromJson((String) msg.obj, InOutDetailBean.class);
                    if (null != bean) {
                        if (bean.getRetCode().equals(ResultCode.retCode_ok)) {
                            inOutDetaiResult = bean.getResult();
                            if (null != inOutDetaiResult) {
                                updateView(inOutDetaiResult);
                            }
                        }
                    }
                    break;

                case 504:
                    progress.dismiss();
                    InOutDetailBean bean1 = gson.fromJson((String) msg.obj, InOutDetailBean.class);
                    if (null != bean1) {
                        if (bean1.getRetCode().equals(ResultCode.retCode_ok)) {
                            inOutDetaiResult = bean1.getResult();
                            if (null != inOutDetaiResult) {
                                updateView(inOutDetaiResult);
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Copies the result's fields into the views; a later reply runs it again and overwrites the
     * previous values.
     */
    private void updateView(InOutDetaiResult reuslt) {

        DisPlayImgHelper.displayBlendImg(this, head, reuslt.getHeadImg());
        name.setText(reuslt.getOperator());
        String occurDate = reuslt.getOccurDate();
        String date = null;
        if (!TextUtils.isEmpty(occurDate)) {
            // Keeps only the part before the first run of spaces, e.g. "A B" gives "A". A string
            // of only spaces splits to an empty array, so the length check leaves date null, and a
            // leading space yields an empty first token.
            String[] split = occurDate.split(" +");
            if (split.length > 0) {
                date = split[0];
            }
        }
        time.setText(date);
        // Only type 1 fills the amount, prefixed with the yuan sign; type 2 shows the receiver in
        // the slot where type 1 shows the supplier.
        if (1 == type) {
            editTop.setText(reuslt.getSupplier());
            total.setText("￥" + reuslt.getAmount());
        } else if (2 == type) {
            editTop.setText(reuslt.getReceiptor());
        }

        // Same first date token as above, written to the date field of the form.
        String occurDate1 = reuslt.getOccurDate();
        String date1 = null;
        if (!TextUtils.isEmpty(occurDate1)) {
            String[] split1 = occurDate1.split(" +");
            if (split1.length > 0) {
                date1 = split1[0];
            }
        }
        editInOutTime.setText(date1);
        remarks.setText(reuslt.getRemarks());

        ArrayList<InRecordInfo> data = reuslt.getMaterials();
        // An empty or null materials list hides both the header and its divider, and leaves any
        // previously bound adapter as it was.
        if (data != null && data.size() > 0) {
            inOutType.setVisibility(View.VISIBLE);
            inOutTypeLine.setVisibility(View.VISIBLE);
            disPlayData(data);
        } else {
            inOutType.setVisibility(View.GONE);
            inOutTypeLine.setVisibility(View.GONE);
        }

        // Only a null images value hides the gallery here; an empty string passes this check and
        // is hidden inside showDetail instead.
        if (reuslt.getImages() != null) {
            multiImage.setVisibility(View.VISIBLE);
            // The returned list is captured by the click listener, so a tapped position opens the
            // same addresses that were displayed.
            final ArrayList<String> img = showDetail(reuslt);
            multiImage.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    gotoGalleyImage(position, img);
                }
            });
        } else {
            multiImage.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the adapter for the current type; both adapters bind InRecordInfo rows but use
     * different layouts and fields.
     */
    private void disPlayData(ArrayList<InRecordInfo> data) {
        if (1 == type) {
            if (null == dAdapter) {
                dAdapter = new CommonAdapter<InRecordInfo>(this, data, R.layout.stuff_add_in) {
                    @Override
                    public void convert(ViewHolder holder, InRecordInfo bean, int position) {
                        String mName = bean.getName();
                        String brand = bean.getBrand();
                        if (!TextUtils.isEmpty(brand)) {
                            // Brand is appended after a pipe only when present, e.g. name "Pipe"
                            // with brand "X" shows "Pipe | X".
                            mName += " | " + brand;
                            holder.setText(R.id.name, mName);
                        } else {
                            holder.setText(R.id.name, mName);
                        }
                        //格式化数字
                        String sanPrice = null != bean.getPrice() && !TextUtils.isEmpty(bean.getPrice()) ? bean.getPrice() : "0";
//                        设置金额
                        double checkPrice = Double.parseDouble(sanPrice) * bean.getNum();
                        // Line total is unit price times quantity, with a missing or empty price
                        // counted as 0. For example, price "2.5" with num 3 gives 7.5, shown as
                        // "￥7.50". The pattern always prints two decimals and at least one integer
                        // digit. A non-numeric price makes Double.parseDouble throw
                        // NumberFormatException.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String format = df.format(checkPrice);
                        holder.setText(R.id.price, "￥" + format);
//                        设置规格型号
                        holder.setText(R.id.format_model, "规格/型号   " + bean.getSpec());
//                        设置单价
                        holder.setText(R.id.add_price, "单价   " + bean.getPrice());
//                        设置数量
                        holder.setText(R.id.add_num, "数量   " + bean.getNum() + bean.getUnit());

                        // The row layout's delete control is hidden, since nothing on this screen
                        // removes rows.
                        holder.getView(R.id.del).setVisibility(View.GONE);

                    }
                };
                details.setAdapter(dAdapter);
            } else {
                // setData reuses the existing adapter, which the ListView already holds.
                dAdapter.setData(data);
            }
        } else {
            if (null == outAdapter) {
                outAdapter = new CommonAdapter<InRecordInfo>(this, data, R.layout.stuff_add_out) {
                    @Override
                    public void convert(ViewHolder holder, InRecordInfo bean, int position) {
                        String mName = bean.getName();
                        String brand = bean.getBrand();
                        if (!TextUtils.isEmpty(brand)) {
                            // The stock-out row puts wider spacing around the pipe and shows no
                            // price, only spec and the received quantity with its unit.
                            mName += "  |  " + brand;
                            holder.setText(R.id.name, mName);
                        } else {
                            holder.setText(R.id.name, mName);

                        }
//                            设置规格型号
                        holder.setText(R.id.format_model, "规格/型号   " + bean.getSpec());
//                        设置数量
                        holder.setText(R.id.add_num, "领取数量   " + bean.getNum() + bean.getUnit());
                        holder.getView(R.id.del).setVisibility(View.GONE);
                    }
                };
                details.setAdapter(outAdapter);
            } else {
                outAdapter.setData(data);
            }
        }

    }


    /**
     * Splits the images value on the pipe character into a list of image addresses, hands a
     * non-empty list to the MultiImageView and returns it for the click handler. For example,
     * "a|b" gives [a, b], "a" gives [a], and "a|" gives [a] because split drops trailing empty
     * strings.
     */
    private ArrayList<String> showDetail(InOutDetaiResult resultBean) {
        ArrayList<String> mList = new ArrayList<>();
        String images = resultBean.getImages();
        if (!TextUtils.isEmpty(images)) {
            if (mList.size() > 0) {
                mList.clear();
            }
            if (images.contains("|")) {
                // The pipe is escaped because String.split takes a regular expression, where a
                // bare pipe would match the empty string.
                String[] split = images.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    mList.add(split[i]);
                }
            } else {
                mList.add(images);

            }
        } else {
            if (mList.size() > 0) {
                mList.clear();
            }
            // An empty images string hides the gallery and returns an empty list.
            multiImage.setVisibility(View.GONE);
        }

        if (mList.size() > 0) {
            multiImage.setVisibility(View.VISIBLE);
            multiImage.setList(mList);
        }
        return mList;
    }




    /**
     * Opens ImageGalleryActivity at the tapped index with the full list; type is fixed to 2 and
     * local to false, values read by that activity.
     */
    private void gotoGalleyImage(int position, ArrayList<String> list) {
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type", 2);
        intent.putExtra("list", list);
        intent.putExtra("local", false);
        startActivity(intent);
    }
}
