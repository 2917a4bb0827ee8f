/*
 * Binds a list of calendar Cell objects to checkable day labels, each shown as the day number
 * followed by 日. Today's year, month and day are read once at construction. In the current month,
 * days after today are greyed and ignore taps, while cells of other months keep the normal colour
 * and always respond. A cell whose isSelect is true is drawn checked in white. Taps go to the
 * listener set through setOnItemClickLitener.
 */
package com.jalmenex.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.view.caleaner.Cell;

import java.util.Calendar;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Activity context;
    private List<Cell> mDatas;
    private LayoutInflater mInflater;
    private GalleryAdapter.OnItemClickLitener mOnItemClickLitener;
    private int day_select, month_select, year_select;
    private int year, month, day;
    private int selectedPos;
    private boolean isClick;

    public GalleryAdapter(Activity context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get 1 for January when comparing
        // with each cell's month.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Replaces the list by reference and clears isClick before every row is redrawn.
     */
    public void setList(List<Cell> list) {
        mDatas = list;
        isClick = false;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        if (mDatas != null)
            return mDatas.size();
        else
            return 0;
    }

    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.cell_item, null);
        return new GalleryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryAdapter.ViewHolder viewHolder, final int position) {

        if (!isClick){
            selectedPos = Integer.valueOf(mDatas.get(position).getmCurrDay());
            selectedPos = selectedPos-1;
        }
        viewHolder.tv1.setText(mDatas.get(position).getDay() + "日");
        // Greying applies only when a cell is in the current year and month. With today on the
        // 10th, the 11th onward is drawn in btn_gray and the 10th and earlier in riqi_text.
        if (mDatas.get(position).getYear()==year&&mDatas.get(position).getMonth()==month){
            if (mDatas.get(position).getDay()>day) {
                viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.btn_gray));
            }else{
                viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.riqi_text));
            }
        }else{
            viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.riqi_text));
        }

        // Selection is checked after the colour branch so that a selected cell is white even if it
        // is a future day.
        if (mDatas.get(position).isSelect()) {
            viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tv1.setChecked(true);
        } else {
            viewHolder.tv1.setChecked(false);
        }


        // The listener is attached only when one is set at bind time, so rows bound before
        // setOnItemClickLitener get no click handler until they are rebound.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the colour rule: in the current month a tap on a day after today is
                    // dropped. The third callback argument is today's day of month as a string,
                    // and pos is the adapter position.
                    if (mDatas.get(position).getYear()==year&&mDatas.get(position).getMonth()==month){
                        if (mDatas.get(position).getDay()<=day) {
                            mOnItemClickLitener.onItemClick(viewHolder.tv1, position, "" + day);
                        }
                    }else{
                        mOnItemClickLitener.onItemClick(viewHolder.tv1, position, "" + day);
                    }
                }
            });
        }
    }

    public void setOnItemClickLitener(GalleryAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int pos, String day);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView tv1;

        public ViewHolder(View view) {
            super(view);
            tv1 = (CheckedTextView) view.findViewById(R.id.textView1);
        }
    }
}
