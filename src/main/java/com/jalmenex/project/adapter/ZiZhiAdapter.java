/*
 * Shows a list of ItemBean certificate records as editable ListView rows and writes edits straight
 * back into the same list objects. getView inflates or recycles a row, swaps TextWatchers on the
 * two EditTexts so typing updates the bound item, renumbers the display name, and maps type and
 * level codes to labels. Each ViewHolder is built once per inflated row: it applies the read-only
 * flag and sends attachment, category, level and date clicks to the TextClickCallBack with the
 * row's current position. Deleting asks for confirmation, removes the item, renumbers the rest and
 * resizes the ListView given to setView, so setView must be called before a delete is confirmed.
 */
package com.jalmenex.project.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ItemBean;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.interfaces.TextClickCallBack;
import com.jalmenex.project.utils.DialogHelper;

import java.util.List;

public class ZiZhiAdapter extends BaseAdapter {

    private Context mContext;
    private List<ItemBean> mData;
    /**
     * Set only by the first constructor; every click listener except delete calls into it.
     */
    private TextClickCallBack callBack;
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private Dialog lDialog;
    /**
     * The ListView whose height is recalculated after a deletion; null until setView is called.
     */
    private ListView listView;
    /**
     * When true, each row inflated by this adapter is read-only; it is read only inside the
     * ViewHolder constructor.
     */
    private boolean flag = false;
    /**
     * Editable mode: flag stays false and clicks go to the given callback.
     */
    public ZiZhiAdapter(Context mContext, List<ItemBean> data, TextClickCallBack callBack) {
        this.mContext = mContext;
        this.mData = data;
        this.callBack = callBack;
    }


    /**
     * Read-only mode when flag is true; callBack is left null here.
     */
    public ZiZhiAdapter(Context mContext, List<ItemBean> data, boolean flag) {
        this.mContext = mContext;
        this.mData = data;
        this.flag = flag;
    }

    /**
     * Stores the caller's list reference, so later edits in the rows change that same list.
     */
    public void setData(List<ItemBean> data){
        this.mData = data;
        notifyDataSetChanged();
    }
    public void setData(List<ItemBean> data,String value){
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setView(ListView lv){
        listView = lv;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mData!=null?mData.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mData!=null?mData.get(position):0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift down after an item is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            if (null !=mContext){
                convertView = View.inflate(mContext, R.layout.zizhi_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The holder outlives any one binding, so its click listeners read this field to act on
        // the row currently shown.
        viewHolder.position = position;
        final ItemBean itemObj = mData.get(position);
        //移除监听
        if(viewHolder.miaoshu.getTag() instanceof TextWatcher){
            viewHolder.miaoshu.removeTextChangedListener((TextWatcher) viewHolder.miaoshu.getTag());
        }
       // Runs after the old watcher is removed and before the new one is added, so filling a
       // recycled row does not write this row's text into the previous row's item.
       viewHolder.miaoshu.setText(itemObj.getName());

        // Captures this row's item; an empty field stores "" as the name.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    itemObj.setName("");
                }else {
                    itemObj.setName(s.toString());
                }
            }
        };

        // Same idea for the certificate number field.
        TextWatcher watcherbh = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    itemObj.setNumber("");
                }else {
                    itemObj.setNumber(s.toString());
                }
            }
        };



        // Display names are 1-based: position 0 becomes 资质1 and position 2 becomes 资质3.
        mData.get(position).setZizhi_name("资质"+(position+1));
        mData.get(position).setName(itemObj.getName());
        mData.get(position).setFileName(itemObj.getFileName());
        mData.get(position).setNumber(itemObj.getNumber());

        viewHolder.miaoshu.addTextChangedListener(watcher);
        viewHolder.miaoshu.setTag(watcher);

        // Swaps the number watcher for the same reason as the description field.
        if(viewHolder.et_zsbh.getTag() instanceof TextWatcher){
            viewHolder.et_zsbh.removeTextChangedListener((TextWatcher) viewHolder.et_zsbh.getTag());
        }
        viewHolder.et_zsbh.addTextChangedListener(watcherbh);
        viewHolder.et_zsbh.setTag(watcherbh);

        viewHolder.name.setText(mData.get(position).getZizhi_name());
        viewHolder.fujian_name.setText(mData.get(position).getFileName());
        // The new watcher is already attached, so this setText fires it and stores the shown text
        // back into the same item; a null number is stored as "".
        viewHolder.et_zsbh.setText(mData.get(position).getNumber());

        // Type codes map to labels; e.g. "171" shows 职业资格证书. Any other value, including null,
        // shows blank, because equals is called on the literal.
        String typer = mData.get(position).getType();
        if("170".equals(typer)){
            viewHolder.tv_zslb.setText("岗位证书");
        }else if("171".equals(typer)){
            viewHolder.tv_zslb.setText("职业资格证书");
        }else if("172".equals(typer)){
            viewHolder.tv_zslb.setText("职业技能证书");
        }else if("173".equals(typer)){
            viewHolder.tv_zslb.setText("其他");
        }else{
            viewHolder.tv_zslb.setText("");
        }

        // Level codes "174" through "178" map to the five grades in order; anything else shows
        // blank.
        String level = mData.get(position).getLevel();
        if("174".equals(level)){
            viewHolder.tv_zsjb.setText("普工");
        }else if("175".equals(level)){
            viewHolder.tv_zsjb.setText("初级工");
        }else if("176".equals(level)){
            viewHolder.tv_zsjb.setText("高级工");
        }else if("177".equals(level)){
            viewHolder.tv_zsjb.setText("技师");
        }else if("178".equals(level)){
            viewHolder.tv_zsjb.setText("高级技师");
        }else{
            viewHolder.tv_zsjb.setText("");
        }


        // Start and end dates are shown as the stored strings, with no formatting.
        viewHolder.tv_zsyxq_kssj.setText(mData.get(position).getStartDate());
        viewHolder.tv_zsyxq_jssj.setText(mData.get(position).getEndDate());

        return convertView;
    }


    /**
     * Returns the live list, including every edit typed into the rows.
     */
    public List<ItemBean> getmData(){
        return mData;
    }




    /**
     * Holds the row's views and wires its listeners once, when the row is inflated.
     */
    private class ViewHolder {
        private TextView name;
        private ImageView delete_img;
        private EditText miaoshu;
        private TextView fujian_name;
        private RelativeLayout choose_fujian;
        private EditText et_zsbh;
        private TextView tv_zslb;
        private TextView tv_zsjb;
        private TextView tv_zsyxq_kssj;
        private TextView tv_zsyxq_jssj;
        private RelativeLayout rl_zslb;
        private RelativeLayout rl_zsjb;
        private ImageView img_zslb;
        private ImageView img_zsjb;
        private ImageView img_zsyxq;
        private ImageView img_fj;
        /**
         * Updated by getView on each bind and read by every listener below.
         */
        private int position;

        public ViewHolder(View rootView) {
            this.miaoshu = (EditText)rootView.findViewById(R.id.miaoshu_value);
            this.delete_img = (ImageView)rootView.findViewById(R.id.delete_icon);
            this.name = (TextView) rootView.findViewById(R.id.name);
            this.fujian_name = (TextView)rootView.findViewById(R.id.fujian_value);
            this.et_zsbh = (EditText)rootView.findViewById(R.id.et_zsbh);
            this.tv_zslb = (TextView)rootView.findViewById(R.id.tv_zslb);
            this.tv_zsjb = (TextView)rootView.findViewById(R.id.tv_zsjb);
            this.tv_zsyxq_kssj = (TextView)rootView.findViewById(R.id.tv_zsyxq_kssj);
            this.tv_zsyxq_jssj = (TextView)rootView.findViewById(R.id.tv_zsyxq_jssj);
            this.choose_fujian = (RelativeLayout)rootView.findViewById(R.id.fujian_layout);
            this.rl_zslb = (RelativeLayout)rootView.findViewById(R.id.rl_zslb);
            this.rl_zsjb = (RelativeLayout)rootView.findViewById(R.id.rl_zsjb);
            this.img_zslb = (ImageView)rootView.findViewById(R.id.img_zslb);
            this.img_zsjb = (ImageView)rootView.findViewById(R.id.img_zsjb);
            this.img_zsyxq = (ImageView)rootView.findViewById(R.id.img_zsyxq);
            this.img_fj  = (ImageView)rootView.findViewById(R.id.img_fj);
            // Read-only mode disables all inputs and hides the delete icon and the arrow icons.
            // Editable mode re-enables them but leaves the arrow icons as the layout set them.
            if(flag){
                miaoshu.setEnabled(false);
                delete_img.setVisibility(View.GONE);
                choose_fujian.setEnabled(false);
                et_zsbh.setEnabled(false);
                tv_zsyxq_kssj.setEnabled(false);
                tv_zsyxq_jssj.setEnabled(false);
                rl_zslb.setEnabled(false);
                rl_zsjb.setEnabled(false);
                img_zslb.setVisibility(View.GONE);
                img_zsjb.setVisibility(View.GONE);
                img_zsyxq.setVisibility(View.GONE);
                img_fj.setVisibility(View.GONE);
            }else {
                miaoshu.setEnabled(true);
                delete_img.setVisibility(View.VISIBLE);
                choose_fujian.setEnabled(true);
                et_zsbh.setEnabled(true);
                tv_zsyxq_kssj.setEnabled(true);
                tv_zsyxq_jssj.setEnabled(true);
                rl_zslb.setEnabled(true);
                rl_zsjb.setEnabled(true);
            }
            // Delete asks for confirmation first; nothing is removed until the dialog reports type
            // 2.
            delete_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    lDialog = DialogHelper.creatDialog(mContext, "确定删除？", "确定", "取消",new DialogCallBack() {

                        @Override
                        public void opType(int type) {
                            // Type 1 only closes the dialog; type 2 closes it and removes the item
                            // at the holder's current position.
                            switch (type) {
                                case 1:
                                    lDialog.dismiss();
                                    break;
                                case 2:
                                    lDialog.dismiss();
                                    // Removes by index. Every remaining item is then renamed so
                                    // names stay consecutive: deleting the second of three leaves
                                    // 资质1 and 资质2.
                                    mData.remove(position);


                                    //更新所有子项资质名称
                                    for (int i = 0; i<mData.size(); i++){
                                       mData.get(i).setZizhi_name("资质"+(i+1));
                                    }
                                    notifyDataSetChanged();
                                    // The list shrank, so the fixed height computed from the rows
                                    // is recalculated here.
                                    setPullLvHeight(listView);
                                    break;

                            }
                        }
                    });
                    lDialog.show();
                }
            });

            // The item passed along is the live list entry, so the callback can change it in
            // place.
            choose_fujian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.clickPoition(position,mData.get(position));
                }
            });

            rl_zslb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.clickZslbPoition(position,mData.get(position));
                }
            });

            rl_zsjb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.clickZsjbPoition(position,mData.get(position));
                }
            });
            tv_zsyxq_kssj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true marks the start date and false the end date; both TextViews are passed
                    // so the callback can update either one.
                    callBack.clickZsyxsjPoition(position,mData.get(position),true,tv_zsyxq_kssj,tv_zsyxq_jssj);
                }
            });
            tv_zsyxq_jssj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.clickZsyxsjPoition(position,mData.get(position),false,tv_zsyxq_kssj,tv_zsyxq_jssj);
                }
            });
        }
    }






    /**
     * 根据所有子项的总高度设置ListView高度
     *
     * @param lv 要设置高度的ListView
     */
    private void setPullLvHeight(ListView lv) {
        // Reads the adapter from the ListView, so the height reflects whatever adapter that view
        // currently holds.
        ListAdapter listAdapter = lv.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null inflates a new row for each item, which also runs getView's binding and
            // builds a new ViewHolder for it.
            View listItem = listAdapter.getView(i, null, lv);
            // 0 is MeasureSpec.UNSPECIFIED, so each row reports the height it would like to have.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Rows are summed and one divider is added per gap. For example, three rows of 100px with
        // a 2px divider give 300 + 2×2 = 304px; an empty list gets 0.
        params.height = totalHeight + (lv.getDividerHeight() * Math.max(0, lv.getCount() - 1));
        lv.setLayoutParams(params);
    }




}
