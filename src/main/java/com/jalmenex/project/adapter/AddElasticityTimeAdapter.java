/*
 * Shows an editable list of SdBean time rows, each with a start time, an end time with an optional
 * next-day marker, and a bdsw value. Tapping a field opens a popup picker. The chosen value is
 * written into the bean and into the row, and is also reported to AddGroupCallBack with a code: 1
 * for start, 2 for end, 3 for bdsw. Each ViewHolder keeps the position of the row it currently
 * shows, and the shared type field tells the time callback which field was tapped. Deleting a row
 * refreshes the list and then resizes the ListView given to setView to fit all rows.
 */
package com.jalmenex.project.adapter;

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
import com.jalmenex.project.activities.workplatform.labour.AddGroupActivity;
import com.jalmenex.project.bean.SdBean;
import com.jalmenex.project.interfaces.AddGroupCallBack;
import com.jalmenex.project.interfaces.PopCallBack;
import com.jalmenex.project.interfaces.PopTimeCallBack;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.PopowindowSexSelectors;
import com.jalmenex.project.view.PopowindowTimeSelect;

import java.util.List;

public class AddElasticityTimeAdapter extends BaseAdapter {
    private Context mContext;
    private List<SdBean> txgsList;
    private AddGroupActivity activity;
    private AddGroupCallBack callBack;
    private PopowindowTimeSelect popowindowTimeSelect;
    private PopowindowSexSelectors popowindowPtypeSelectors;
    /**
     * Set to "3" by a start-time tap or "4" by an end-time tap just before the picker opens. The
     * picker callback reads it again when a time is chosen.
     */
    private String type;
    private ListView list;
    /**
     * The choices in the bdsw picker. The picker's starting index is looked up in this array.
     */
    private String gdgss[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * True only after the last end-time pick returned a next-day hour. Passed as the last argument
     * of AddGroupCallBack.
     */
    private boolean isInterday = false;
    /**
     * Whether the tapped end time already showed the next-day marker. Passed to the time picker.
     */
    private boolean isCr = false;

    public AddElasticityTimeAdapter(Context mContext, AddGroupActivity activity, List<SdBean> txgsList, AddGroupCallBack callBack) {
        this.mContext = mContext;
        this.activity = activity;
        this.txgsList = txgsList;
        this.callBack = callBack;
    }

    /**
     * Replaces the reference without copying, so deletes made later through tv_del change the
     * caller's list.
     */
    public void setData(List<SdBean> txgsList) {
        this.txgsList = txgsList;
        notifyDataSetChanged();
    }

    public void setView(ListView list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return txgsList == null ? 0 : txgsList.size();
    }

    @Override
    public Object getItem(int i) {
        if (txgsList != null && txgsList.size() > 0) {
            return txgsList.get(i);
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps the layout
            // parameters from its XML inside the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_txgs, viewGroup, false);
            // Click listeners are bound once per inflated row. The position they use is updated
            // when the row is reused.
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so that listeners created for a recycled row act on the row now shown.
        holder.position = position;
        // The marker comes from the bean, not from the last pick, because a recycled row may still
        // show another row's marker.
        if (txgsList.get(position).getCrXbsj()) {
            holder.end_cr.setVisibility(View.VISIBLE);
        } else {
            holder.end_cr.setVisibility(View.GONE);
        }

        holder.tv_startTime.setText(txgsList.get(position).getSbsj());
        holder.tv_endTime.setText(txgsList.get(position).getXbsj());
        holder.tv_gs.setText(txgsList.get(position).getBdsw());

        return convertView;
    }

    /**
     * Sizes the ListView to its full content height so it needs no scrolling of its own. For
     * example, 3 rows of 100px with a 2px divider give 300 + 2×2 = 304.
     */
    private void setPullLvHeight(ListView pullLv) {
        ListAdapter listAdapter = pullLv.getAdapter();
        int count = listAdapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {

            // Passing null makes the adapter inflate a fresh row, with a new ViewHolder and
            // listeners, just for measuring. Measuring with 0, 0 asks each row for its
            // unconstrained natural size.
            View listItem = listAdapter.getView(i, null, pullLv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = pullLv.getLayoutParams();
        params.height = totalHeight
                + (pullLv.getDividerHeight() * Math.max(0, pullLv.getCount() - 1));
        pullLv.setLayoutParams(params);
    }

    class ViewHolder {
        private TextView tv_startTime, tv_endTime, tv_gs;
        private TextView tv_del, start_cr, end_cr;
        private LinearLayout ll_gs, ll_startTime, ll_endTime;
        /**
         * Updated by getView on each bind. Every click handler reads this at tap time instead of
         * the constructor argument.
         */
        private int position;

        public ViewHolder(View view, final int position) {
            tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
            tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
            tv_gs = (TextView) view.findViewById(R.id.tv_gs);
            tv_del = (TextView) view.findViewById(R.id.tv_del);
            start_cr = (TextView) view.findViewById(R.id.start_cr);
            end_cr = (TextView) view.findViewById(R.id.end_cr);
            ll_gs = (LinearLayout) view.findViewById(R.id.ll_gs);
            ll_startTime = (LinearLayout) view.findViewById(R.id.ll_startTime);
            ll_endTime = (LinearLayout) view.findViewById(R.id.ll_endTime);
            this.position = position;
            ll_startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = ViewHolder.this.position;
                    type = "3";
                    String text = txgsList.get(position).getSbsj();
                    showpepOneSelector(position, text, false);
                }
            });
            ll_endTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = ViewHolder.this.position;
                    // The isCr field is set from the row's marker, so the picker opens knowing
                    // whether this end time is currently a next-day time.
                    type = "4";
                    isCr = false;
                    String text = txgsList.get(position).getXbsj();
                    if (end_cr.getVisibility() == View.VISIBLE) {
                        isCr = true;
                    } else {
                        isCr = false;
                    }
                    showpepOneSelector(position, text, isCr);
                }
            });

            ll_gs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = ViewHolder.this.position;
                    showpeptypeSelector(position);
                }
            });
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = ViewHolder.this.position;
                    if(txgsList.size()==1){
                        if(position==1){
                            txgsList.remove(position-1);
                        }else{
                            txgsList.remove(position);
                        }
                    }else{
                        txgsList.remove(position);
                    }
                    // The refresh runs before the resize, so the measurement counts the list
                    // without the removed row. setView must have been called first, since the
                    // resize works on that list.
                    notifyDataSetChanged();
                    setPullLvHeight(list);
                }
            });
        }

        private void showpepOneSelector(final int position, String text, boolean isCr) {
            // Each tap builds a new popup, seeded with the tapped field's current text and the
            // next-day flag.
            popowindowTimeSelect = new PopowindowTimeSelect(activity, type, text, isCr, new PopTimeCallBack() {
                @Override
                public void getSelect(String hour, String min, String hours) {
                    // Reads the shared type when the time is chosen, so it reflects the most
                    // recent tap on any row.
                    if ("3".equals(type)) {
                        tv_startTime.setText(hour + ":" + min);
                        txgsList.get(position).setSbsj(hour + ":" + min);
                        callBack.AddGroupCallBack(position, 1, hour + ":" + min, false);
                    } else if ("4".equals(type)) {
                        // an hour longer than two characters marks a next-day end time
                        if (hour.length() > 2) {
                            // Only the first two characters of the hour are kept for display and
                            // storage. The longer value just switches on the marker and
                            // isInterday.
                            hour = hour.substring(0, 2);
                            end_cr.setVisibility(View.VISIBLE);
                            isInterday = true;
                        } else {
                            end_cr.setVisibility(View.GONE);
                            isInterday = false;
                        }

                        tv_endTime.setText(hour + ":" + min);
                        txgsList.get(position).setXbsj(hour + ":" + min);
                        // The value reported is the same trimmed "hh:mm" stored in the bean. The
                        // next-day state goes in the flag argument.
                        callBack.AddGroupCallBack(position, 2, hour + ":" + min, isInterday);
                    }
                }
            });
            // Shown in the window of the tapped row.
            popowindowTimeSelect.showAtLocation(tv_startTime, Gravity.BOTTOM, 0, 0);

        }

        private void showpeptypeSelector(final int position) {
            // With an empty field the picker opens on the first choice. Otherwise
            // Utils.scrollToPosition picks the index for the current text.
            int defaultselect = 0;
            String text = tv_gs.getText().toString();
            if (!StringUtils.isEmpty(text)) {
                defaultselect = Utils.scrollToPosition(text, gdgss);
            }

            popowindowPtypeSelectors = new PopowindowSexSelectors(activity, gdgss, defaultselect, new PopCallBack() {
                @Override
                public void getSelect(String mString) {
                    tv_gs.setText(mString);
                    txgsList.get(position).setBdsw(mString);
                    // Reported through AddGroupGsCallBack with code 3, not through the time
                    // callback used for start and end times.
                    callBack.AddGroupGsCallBack(position, 3, mString);
                }
            });
            popowindowPtypeSelectors.showAtLocation(tv_gs, Gravity.BOTTOM, 0, 0);
        }
    }
}
