/*
 * Fills recycleritem_home2 rows. Each row gets a strip of icons, one per status code in
 * list.get(position), and four money amounts from the matching amountRows row. Amounts pass
 * through money_geshihua, which adds thousands separators and two decimals.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Each row shows one dot per entry of list.get(position) and four amounts from
 * amountRows.get(position). amountRows needs a row for every list row, and each row needs at least four
 * values, or binding throws IndexOutOfBoundsException.
 */
public class RecyclerViewInfoAdapter extends RecyclerView.Adapter<RecyclerViewInfoAdapter.MyViewHolder> {


    private Context context;
    private List<List<String>> list;
    private List<List<String>> amountRows;

    public RecyclerViewInfoAdapter(Context context, List<List<String>> list, List<List<String>> amountRows ){
        this.context = context;
        this.list = list;
        this.amountRows = amountRows;
    }

    @Override
    public RecyclerViewInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //绑定布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.recycleritem_home2,
                parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Recycled holders still hold the previous row's icons; without this clear, icons would
        // pile up on each rebind.
        holder.add_layout.removeAllViews();
        for (int i = 0; i < list.get(position).size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.count_image,
                    null);
            ImageView imageView = view.findViewById(R.id.image);
            // Codes 1, 2 and 3 each pick their own icon; any other value, including an empty
            // string, falls back to icon_circular_c. A null entry throws here.
            if (list.get(position).get(i).equals("1")) {
                imageView.setImageResource(R.mipmap.icon_circular_g);
            }else if(list.get(position).get(i).equals("2")){
                imageView.setImageResource(R.mipmap.icon_circular_y);
            }else if(list.get(position).get(i).equals("3")){
                imageView.setImageResource(R.mipmap.icon_circular_r);
            }else {
                imageView.setImageResource(R.mipmap.icon_circular_c);
            }
            holder.add_layout.addView(view);
        }
        holder.tv_baojia.setText(money_geshihua(amountRows.get(position).get(0)));
        holder.tv_zixun.setText(money_geshihua(amountRows.get(position).get(1)));
        holder.tv_chengb.setText(money_geshihua(amountRows.get(position).get(2)));
        holder.tv_end.setText(money_geshihua(amountRows.get(position).get(3)));
    }

    //金钱格式转换
    private String money_geshihua(String str) {
        String money;
        if (str!=null&&!str.isEmpty()&&!str.equals("0")&&!str.equals("0.00")) {
            Double a = Double.parseDouble(str);
            DecimalFormat df = new DecimalFormat("###,###,##0.00");
            money = df.format(a);
        }else {
            money = "0.00";
        }
        return money;
    }

    @Override
    public int getItemCount() {
        // The row count comes from list alone, so amountRows must be at least as long.
        return list.size();
    }

    //对RecyclerView中的控件实例进行缓存
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout add_layout;
        TextView tv_baojia;
        TextView tv_zixun;
        TextView tv_chengb;
        TextView tv_end;

        public MyViewHolder(View view) {
            super(view);
            add_layout = view.findViewById(R.id.add_view);
            tv_baojia = view.findViewById(R.id.baojia);
            tv_zixun = view.findViewById(R.id.zixun);
            tv_chengb = view.findViewById(R.id.chengben);
            tv_end = view.findViewById(R.id.end);
        }
    }
}
