/*
 * Binds an array of month labels to checkable cells, where array position 0 stands for month 1.
 * The selected month is kept 1-based in tag. When flag is false, months after the current one are
 * greyed and ignore taps; when it is true, every month looks normal and responds. The three
 * constructors set these values from a plain position, from a year compared with the current year,
 * or from a selected-time string. setTag and setData change them later and redraw. The current
 * year and month are read once at construction.
 */
package com.jalmenex.project.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;

import java.util.Calendar;

public class GalleryMonthAdapter extends RecyclerView.Adapter<GalleryMonthAdapter.ViewHolder> {
    private Activity context;
    private String[] mDatas;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    private int month, year, tag = -1;
    private boolean flag = false;
    private String[] split = null;//选中的时间 start

    /**
     * 只显示当前月份之前的
     */
    public GalleryMonthAdapter(Activity context, String[] data, int pos) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = data;
        // Here pos is stored as the 1-based month to check, and flag stays false, so months after
        // the current one are greyed.
        this.tag = pos;
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 显示不同颜色
     */
    public GalleryMonthAdapter(Activity context, String[] data, int year, int pos) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = data;
        this.tag = pos;
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        // A year before the current one sets flag, so every month of that past year is shown
        // normally and can be tapped; the current year or a later one keeps the greying.
        if (year < this.year) {
            flag = true;
        }
    }

    public GalleryMonthAdapter(Activity context, String[] data, int pos, String select_time) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = data;
        if (null != select_time) {
            // The string is split on '-', with the first piece read as a year and the second as
            // the month to check. If the year equals the current one, flag goes back to false and
            // later months are greyed. With fewer than two pieces, tag keeps its default of -1 so
            // nothing is checked, and flag stays true. Non-numeric pieces make Integer.parseInt
            // throw NumberFormatException. pos is ignored whenever select_time is non-null.
            split = select_time.split("-");
            flag = true;
            if (split != null && split.length > 1) {//通过startTime获取默认选中的年份和月份
                tag = Integer.parseInt(split[1]);
                if (year == Integer.parseInt(split[0]))
                    flag = false;
            }
        } else {
            this.tag = pos;
        }

    }

    /**
     * Takes a 0-based position and stores it as 1-based: position 3 makes tag 4, which checks the
     * cell at position 3.
     */
    public void setTag(int pos) {
        this.tag = pos + 1;
        notifyDataSetChanged();
    }

    public int getTag() {
        return tag;
    }

    /**
     * Unlike setTag, this stores pos as given, so callers pass the 1-based month here.
     */
    public void setData(boolean b, int pos) {
        this.flag = b;
        this.tag = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDatas != null)
            return mDatas.length;
        else
            return 0;
    }

    @Override
    public GalleryMonthAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.cell_item, null);
        return new GalleryMonthAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryMonthAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.tv1.setText(mDatas[position].toString());
        // With flag false and the current month 5, positions 0 to 4 use riqi_text and position 5
        // onward uses btn_gray, because position + 1 is the month number.
        if (!flag) {
            if (position + 1 > month) {
                viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.btn_gray));
            } else {
                viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.riqi_text));
            }
        } else {
            viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.riqi_text));
        }

        // tag - 1 turns the 1-based month back into a position; the checked cell is white whatever
        // colour was set above.
        if (position == tag - 1) {
            viewHolder.tv1.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.tv1.setChecked(true);
        } else {
            viewHolder.tv1.setChecked(false);
        }
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position < month is the same test as position + 1 <= month, so taps are
                    // dropped exactly on the greyed cells; the third callback argument is always
                    // null.
                    if (!flag) {
                        if (position < month) {
                            mOnItemClickLitener.onItemClick(viewHolder.tv1, position, null);
                        }
                    } else {
                        mOnItemClickLitener.onItemClick(viewHolder.tv1, position, null);
                    }

                }
            });
        }
    }

    public void setOnItemClickLitener(GalleryMonthAdapter.OnItemClickLitener mOnItemClickLitener) {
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
