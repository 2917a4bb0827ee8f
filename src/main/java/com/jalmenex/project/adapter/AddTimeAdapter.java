/*
 * Binds a list of SdBean time slots to rows of the add_tine layout, showing start and end time,
 * earliest sign-in, latest sign-out, a comparison value and "next day" markers. Tapping a field
 * stores a type code in the shared `type` field and opens a PopowindowTimeSelect. Its callback
 * writes the chosen value into the row's TextView and its bean, then reports it to AddSdCallBack
 * with the field number, a cross-day flag and a sign-in flag. Deleting a row shrinks the shared
 * list and resizes the ListView given to setView. The fields type, isCr, isQd and isInterday are
 * shared by all rows, so each tap overwrites them.
 */
package com.jalmenex.project.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.SdBean;
import com.jalmenex.project.interfaces.AddSdCallBack;
import com.jalmenex.project.interfaces.PopTimeCallBack;
import com.jalmenex.project.view.PopowindowTimeSelect;

import java.util.List;

public class AddTimeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * 增加时段 flag=2
     * 增加固定加班 flag=1
     */
    private int flag;
    /**
     * Same list object the caller passed in; deletes and picker selections change it in place, so
     * the caller sees every edit.
     */
    private List<SdBean> list;
    private TextView tv_gdjbTitle;
    private String type = "";//1：上班时间，2：下班时间，3：最早签到，4：最晚签退，5：比对
    private boolean isInterday = false;//是否跨天
    private boolean isCr = false;//默认无次日离开事件，若有则为true
    private boolean isQd = true;//signin字段,默认为true
    /**
     * Replaced with a new popup on every tap; only the latest one is kept.
     */
    private PopowindowTimeSelect popowindowTimeSelect;
    /**
     * Set only through setView; it must be set before a delete is tapped, because setPullLvHeight
     * reads its adapter and layout params.
     */
    private ListView listView;
    /**
     * Receives every picker result with the row index and a field number from 1 to 5.
     */
    private AddSdCallBack callBack;

    /**
     * The flag given here can later be replaced by setView.
     */
    public AddTimeAdapter(Context mContext, Activity activity, int flag, List<SdBean> list, TextView tv_gdjbTitle, AddSdCallBack callBack) {
        this.mContext = mContext;
        this.activity = activity;
        this.tv_gdjbTitle = tv_gdjbTitle;
        this.list = list;
        this.flag = flag;
        this.callBack = callBack;
    }

    /**
     * Keeps the new list by reference and redraws all rows.
     */
    public void setData(List<SdBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setView(ListView listView, int flag) {
        this.listView = listView;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // When the list is empty this returns the Integer 0, not an SdBean.
        if (list != null && list.size() > 0) {
            return list.get(i);
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Host activity for the time picker popup.
     */
    private Activity activity;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A ViewHolder, and with it its click listeners, is created only once per inflated view;
        // recycled views reuse it.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.add_tine, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listeners read this field when clicked, so a recycled view always edits the row it
        // currently shows.
        holder.position = position;//记录当前位置的变量
        SdBean sdBean = list.get(position);//每一行
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift.
        if (sdBean.getCrXbsj()) {
            holder.xbsj_cr.setVisibility(View.VISIBLE);
        } else {
            holder.xbsj_cr.setVisibility(View.INVISIBLE);
        }
        if (sdBean.getCrZwqd()) {
            holder.zwqd_cr.setVisibility(View.VISIBLE);
        } else {
            holder.zwqd_cr.setVisibility(View.INVISIBLE);
        }
        holder.tv_sbsj.setText(sdBean.getSbsj());
        holder.tv_xbsj.setText(sdBean.getXbsj());
        holder.tv_zzqd.setText(sdBean.getZzqd());
        holder.tv_zwqd.setText(sdBean.getZwqd());
        holder.tv_bdsw.setText(sdBean.getBdsw());
        // For position 0, flag 2 gives "1时段" and flag 1 gives "固定加班 | 1时段"; any other flag leaves
        // the title text as it was.
        if (flag == 2) {
            holder.tv_sd.setText((position + 1) + "时段");

        }
        if (flag == 1) {
            holder.tv_sd.setText("固定加班" + " | " + (position + 1) + "时段");
        }
        return view;
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView listview
     */
    private void setPullLvHeight(ListView listView) {
        // Each row is built fresh with a null convertView and measured with unspecified size, and
        // the heights are summed. For example, 3 rows of 120px with a 2px divider give 360 + 2×2 =
        // 364px.
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        int i = 0;
        int len = listAdapter.getCount();
        for (i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider count at zero for an empty list, so the height becomes 0 and
        // never negative.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listView.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Holds one row's views and attaches its click listeners in the constructor.
     */
    class ViewHolder {
        //tv_sd：固定加班/时段 ；tv_sbsj：上班时间；tv_xbsj：下班时间；
        // tv_zwqd： 最晚签退；tv_zzqd： 最早签到；tv_bdsw： 比对sw；
        // tv_del：删除当前行的时段
        public int position;
        private TextView tv_sd;
        private TextView tv_del;
        private TextView tv_sbsj;
        private TextView tv_xbsj;
        private TextView tv_zwqd;
        private TextView tv_zzqd;
        private TextView tv_bdsw;
        private TextView xbsj_cr;
        private TextView zwqd_cr;

        public ViewHolder(View view) {
            tv_sd = view.findViewById(R.id.tv_sd);
            tv_del = view.findViewById(R.id.tv_del);
            tv_sbsj = view.findViewById(R.id.tv_sbsj);
            tv_xbsj = view.findViewById(R.id.tv_xbsj);
            tv_zwqd = view.findViewById(R.id.tv_zwqd);
            tv_zzqd = view.findViewById(R.id.tv_zzqd);
            tv_bdsw = view.findViewById(R.id.tv_bdsw);
            xbsj_cr = view.findViewById(R.id.xbsj_cr);
            zwqd_cr = view.findViewById(R.id.zwqd_cr);
            // The containers serve only as tap targets, so they stay local.
            LinearLayout ll_sbsj = view.findViewById(R.id.ll_sbsj);
            LinearLayout ll_xbsj = view.findViewById(R.id.ll_xbsj);
            LinearLayout ll_zzqd = view.findViewById(R.id.ll_zzqd);
            LinearLayout ll_zwqd = view.findViewById(R.id.ll_zwqd);
            LinearLayout ll_bdsw = view.findViewById(R.id.ll_bdsw);
            ll_sbsj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = "1";
                    // The current value is read from the bean when the user taps, not when the row
                    // was bound.
                    String sbsj = list.get(position).getSbsj();
                    showpepOneSelector(position, sbsj, false);
                }
            });
            ll_xbsj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = "2";
                    // Reset first so an earlier tap does not carry over; the next-day state comes
                    // from the marker's visibility, not from the bean.
                    isCr = false;
                    String xbsj = list.get(position).getXbsj();
                    if (xbsj_cr.getVisibility() == View.VISIBLE) {
                        isCr = true;
                    }
                    showpepOneSelector(position, xbsj, isCr);
                }
            });
            ll_zzqd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = "3";
                    //获取最早签到的时分 HH:mm
                    String zzqd = list.get(position).getZzqd().substring(1, 6);
                    showpepOneSelector(position, zzqd, false);
                }
            });
            ll_zwqd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = "4";
                    isCr = false;
                    // Characters 1 to 5 are taken, so a stored "(23:30)" gives "23:30".
                    String zwqd = list.get(position).getZwqd().substring(1, 6);
                    if (zwqd_cr.getVisibility() == View.VISIBLE) {
                        isCr = true;
                    }
                    showpepOneSelector(position, zwqd, isCr);
                }
            });
            ll_bdsw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = "5";
                    String bdsw = list.get(position).getBdsw();
                    showpepOneSelector(position, bdsw, false);
                }
            });
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row leaves the shared list, the rows redraw, and the ListView height is
                    // recomputed from the remaining rows.
                    list.remove(position);
                    notifyDataSetChanged();
                    setPullLvHeight(listView);
                    // In fixed-overtime mode, removing the last row shows tv_gdjbTitle again.
                    if (flag == 1) {//在固定加班中
                        if (tv_gdjbTitle != null) {
                            if (list.size() <= 0) {
                                tv_gdjbTitle.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }

        /**
         * The position parameter hides the holder field and is captured as final, so the result
         * goes to the tapped row even if the view is recycled before the user picks.
         */
        private void showpepOneSelector(final int position, final String time, boolean isCr) {
            popowindowTimeSelect = new PopowindowTimeSelect(activity, type, time, isCr, new PopTimeCallBack() {
                @Override
                public void getSelect(String hour, String min, String label) {
                    // For types 2 and 4, an hour string longer than two characters marks the next
                    // day and is cut to its first two characters, so the stored text stays HH:mm.
                    String time = hour;
                    // Labels other than the two sign-in labels leave isQd as it was. The view
                    // shows the value in parentheses, while the bean stores it without them.
                    if ("1".equals(type)) {
                        if ("需签到".equals(label)) {
                            isQd = true;
                        } else if ("无需签到".equals(label)) {
                            isQd = false;
                        }
                        tv_sbsj.setText("(" + hour + ":" + min + " | " + label + ")");
                        list.get(position).setSbsj(hour + ":" + min + " | " + label);
                        callBack.AddSdCallBack(position, 1, "(" + hour + ":" + min + " | " + label + ")", false, isQd);
                    } else if ("2".equals(type)) {//下班时间
                        if (time.length() > 2) {//跨天了
                            time = time.substring(0, 2);
                            xbsj_cr.setVisibility(View.VISIBLE);
                            isInterday = true;
                        } else {//没有跨天
                            xbsj_cr.setVisibility(View.INVISIBLE);
                            isInterday = false;
                        }
                        // The latest sign-out next-day marker changes only when the bean already
                        // has one; a sign-out label shows it and a no-sign-out label hides it.
                        if ("需签退".equals(label)) {
                            isQd = true;
                            if (list.get(position).getCrZwqd()) {//最晚签退有次日
                                zwqd_cr.setVisibility(View.VISIBLE);
                            }
                        } else if ("无需签退".equals(label)) {
                            isQd = false;

                            if (list.get(position).getCrZwqd()) {//最晚签退有次日
                                zwqd_cr.setVisibility(View.INVISIBLE);
                            }
                        }
                        tv_xbsj.setText("(" + time + ":" + min + " | " + label + ")");
                        list.get(position).setXbsj(time + ":" + min + " | " + label);
                        callBack.AddSdCallBack(position, 2, "(" + time + ":" + min + " | " + label + ")", isInterday, isQd);
                    } else if ("3".equals(type)) {
                        tv_zzqd.setText("(" + hour + ":" + min + ")");
                        list.get(position).setZzqd(hour + ":" + min);
                        // Earliest sign-in always reports cross-day false and sign-in true.
                        callBack.AddSdCallBack(position, 3, "(" + hour + ":" + min + ")", false, true);
                    } else if ("4".equals(type)) {
                        if (time.length() > 2) {//跨天了
                            time = time.substring(0, 2);
                            // A next-day pick counts only when the bean's getXqt is true;
                            // otherwise the marker keeps its state and cross-day is false.
                            if (list.get(position).getXqt()) {//下班是次日
                                zwqd_cr.setVisibility(View.VISIBLE);
                                isInterday = true;
                            } else {
                                isInterday = false;
                            }
                        } else {//没有跨天
                            zwqd_cr.setVisibility(View.INVISIBLE);
                            isInterday = false;
                        }
                        tv_zwqd.setText("(" + time + ":" + min + ")");
                        list.get(position).setZwqd(time + ":" + min);
                        callBack.AddSdCallBack(position, 4, "(" + time + ":" + min + ")", isInterday, true);
                    } else if ("5".equals(type)) {
                        // Hour and minute are joined with a slash and no parentheses, so "10" and
                        // "20" give "10/20".
                        tv_bdsw.setText(hour + "/" + min);
                        list.get(position).setBdsw(hour + "/" + min);
                        callBack.AddSdCallBack(position, 5, hour + "/" + min, false, true);
                    }
                }
            });
            // tv_sd is the anchor view, and the popup sits at the bottom of its window.
            popowindowTimeSelect.showAtLocation(tv_sd, Gravity.BOTTOM, 0, 0);
        }
    }
}
