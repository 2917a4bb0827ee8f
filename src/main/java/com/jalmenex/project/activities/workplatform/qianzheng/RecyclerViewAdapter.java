/*
 * Shows a list of BianhaoClass items in recycleritem_home rows. It splits each item's name at %
 * into a title and a status code, and maps the code to a label. A listener set through
 * setOnItemClickListener is attached when a row is bound and reports that row's position.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    public ItemClickListener mListener;
    private Context context;
    /**
     * Held by reference, not copied, so the caller's edits show up once the adapter is notified.
     */
    private List<BianhaoClass> list;

    public RecyclerViewAdapter(Context context, List<BianhaoClass> list ){
        this.context = context;
        this.list = list;
    }

    //事件点击回调接口
    public interface ItemClickListener{
        void onItemClick(int position);
    }
    @Override
    public RecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //绑定布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.recycleritem_home,
                parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Example: "Wall A%2" shows title "Wall A" and status 成本审批. With no %, the status is
        // cleared. An empty name still yields one empty element, so stri[0] always exists.
        String[] stri = list.get(position).getName().split("%");
        holder.tv.setText(stri[0]);
        if (stri.length>1) {
            // Codes 1 to 4 map to fixed labels and any other text is shown as is, so "Wall A%7"
            // shows 7. Parts after a second % are ignored.
            String status = null;
            if (stri[1].equals("1")) {
                status = "办结";
            }else if(stri[1].equals("2")){
                status = "成本审批";
            }else if(stri[1].equals("3")){
                status = "报价";
            }else if (stri[1].equals("4")){
                status = "咨询审批";
            }else {
                status = stri[1];
            }
            holder.status.setText(status);
        } else {
            holder.status.setText("");
        }
        //如果设置了回调，则设置点击事件
        if (mListener != null) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not one looked up when the click
                    // happens.
                    mListener.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //对RecyclerView中的控件实例进行缓存
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView tv;
        TextView status;
        public MyViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            tv = view.findViewById(R.id.tv_item);
            status = view.findViewById(R.id.tv_item2);

        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mListener = listener;
    }
}
