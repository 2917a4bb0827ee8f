/*
 * Binds each AccountTime entry to one attendance row: a status icon and label chosen by the check
 * status, a punch-time line and an optional sign-in time, and a button that opens
 * ChangeDakaActivity. The punch-time icons depend on a two-character prefix of the punch-time
 * string, which is stripped before the time is shown. Rows are recycled through a ViewHolder kept
 * as the view's tag, so any text, icon or visibility a bind does not set stays as the row's last
 * bind left it. setData replaces the list and refreshes the list view.
 */
package com.jalmenex.project.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.labour.ChangeDakaActivity;
import com.jalmenex.project.bean.persionbean.AccountTime;
import com.jalmenex.project.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PersionAccountAdapter extends BaseAdapter {

    /**
     * The constructor and setData store the caller's list reference itself, so later changes to
     * that list show up here.
     */
    private List<AccountTime> list = new ArrayList<>();
    /**
     * Kept as an Activity because it both inflates rows and starts ChangeDakaActivity from the
     * correction button.
     */
    private Activity context;

    public PersionAccountAdapter(Activity ct, List<AccountTime> data){
        this.context = ct;
        this.list = data;
    }
    /**
     * Swaps in a new list and notifies the list view so that it calls getView again; a null list
     * shows no rows.
     */
    public void setData(List<AccountTime> data){
        this.list = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked to bind one.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // On a null or empty list this returns the boxed Integer 0, not an AccountTime.
        if (null != list && list.size() > 0)
            return list.get(position);
        else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        // The first use of a row inflates it and caches its child views in a ViewHolder set as the
        // tag; recycled rows fetch that holder back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.presionaccountitem,null);
            holder.status = (TextView) view.findViewById(R.id.daka_status);
            holder.dakatime = (TextView) view.findViewById(R.id.daka_time);
            holder.time = (TextView) view.findViewById(R.id.daka_time2);
            holder.gengzheng = (TextView) view.findViewById(R.id.gengzheng);
            holder.image = (ImageView) view.findViewById(R.id.daka_status_icon);
            holder.img_yx = view.findViewById(R.id.img_yx);
            holder.img_jc_zt = view.findViewById(R.id.img_jc_zt);
            holder.rlKg = view.findViewById(R.id.rl_kg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An empty check status counts as 正常. The status text is made visible again on every bind.
        // A status outside the five listed here sets neither the icon nor the text.
        holder.status.setVisibility(View.VISIBLE);
        // The string literal is the receiver of equals, so a null status throws nothing and
        // matches none of the branches.
        if ("".equals(list.get(position).getCheckStatus()) ) {
            holder.image.setBackgroundResource(R.mipmap.icon_mark_blue);
            holder.status.setText("正常");
            holder.status.setVisibility(View.VISIBLE);
        } else if ("迟到".equals(list.get(position).getCheckStatus())) {
            holder.image.setBackgroundResource(R.mipmap.icon_clock01);
            holder.status.setText("迟到");
        } else if ("早退".equals(list.get(position).getCheckStatus())) {
            holder.image.setBackgroundResource(R.mipmap.icon_clock02);
            holder.status.setText("早退");
        } else if ("缺卡".equals(list.get(position).getCheckStatus())) {
            holder.image.setBackgroundResource(R.mipmap.icon_clock03);
            holder.status.setText("缺卡");
        }else if ("未出勤".equals(list.get(position).getCheckStatus())) {
            holder.image.setBackgroundResource(R.mipmap.icon_clock04);
            holder.status.setText("未出勤");
            // rlKg is hidden only here; the block below shows it again for every other status.
            holder.rlKg.setVisibility(View.GONE);
        }


        // Cleared on every bind, as only an entry with a check time writes it: a recycled row keeps no earlier one.
        holder.time.setText("");
        holder.time.setVisibility(View.VISIBLE);
        // getTime and getCheckTime must be non-null here, since trim is called on both. A
        // non-empty punch time needs at least two characters, because substring(0, 2) is taken.
        if (!"未出勤".equals(list.get(position).getCheckStatus())){
            holder.rlKg.setVisibility(View.VISIBLE);
            String daka = list.get(position).getTime().trim();
            String qiandao = list.get(position).getCheckTime().trim();
            if (!StringUtils.isEmpty(daka)) {
                // Prefix 1- or 2- shows the icon_dk_mark_on marker and an in/out icon, icon_jin
                // for 1- and icon_chu for 2-. For example, "1-08:30" shows "打卡时间 08:30".
                if ("1-".equals(daka.substring(0, 2)) || "2-".equals(daka.substring(0, 2))) {
                    holder.img_yx.setVisibility(View.VISIBLE);
                    holder.img_yx.setImageResource(R.mipmap.icon_dk_mark_on);
                    holder.img_jc_zt.setVisibility(View.VISIBLE);
                    if ("1-".equals(daka.substring(0, 2))) {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
                    } else {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
                    }
                    holder.dakatime.setText("打卡时间 " + daka.substring(2));
                    if (!StringUtils.isEmpty(qiandao)) {
                        // The sign-in time is stripped of its first two characters as well. For
                        // example, "1-08:29" becomes "(签到时间08:29)".
                        holder.time.setText("(签到时间" + qiandao.substring(2) + ")");
                    }
                } else if ("3-".equals(daka.substring(0, 2)) || "4-".equals(daka.substring(0, 2))) {
                    holder.img_yx.setVisibility(View.VISIBLE);
                    holder.img_yx.setImageResource(R.mipmap.icon_dk_mark);
                    holder.img_jc_zt.setVisibility(View.VISIBLE);
                    if ("3-".equals(daka.substring(0, 2))) {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
                    } else {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
                    }
                    holder.dakatime.setText("打卡时间 " + daka.substring(2));
                    if (!StringUtils.isEmpty(qiandao)) {
                        holder.time.setText("(签到时间" + qiandao.substring(2) + ")");
                    }
                } else if ("5-".equals(daka.substring(0, 2)) || "6-".equals(daka.substring(0, 2)) || "8-".equals(daka.substring(0, 2)) || "9-".equals(daka.substring(0, 2))) {
                    holder.img_yx.setVisibility(View.GONE);
                    holder.img_jc_zt.setVisibility(View.VISIBLE);
                    if ("5-".equals(daka.substring(0, 2)) || "8-".equals(daka.substring(0, 2))) {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
                    } else {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
                    }
                    holder.dakatime.setText("打卡时间 " + daka.substring(2));
                    if (!StringUtils.isEmpty(qiandao)) {
                        holder.time.setText("(签到时间" + qiandao.substring(2) + ")");
                    }
                } else if ("7-".equals(daka.substring(0, 2))) {
                    // 7- hides both icons but still strips the prefix from the shown time.
                    holder.img_yx.setVisibility(View.GONE);
                    holder.img_jc_zt.setVisibility(View.GONE);
                    holder.dakatime.setText("打卡时间 " + daka.substring(2));
                    if (!StringUtils.isEmpty(qiandao)) {
                        holder.time.setText("(签到时间" + qiandao.substring(2) + ")");
                    }
                } else {
                    // Any other punch time is shown whole, with no prefix removed, and the sign-in
                    // time is shown whole too.
                    holder.img_yx.setVisibility(View.GONE);
                    holder.img_jc_zt.setVisibility(View.GONE);
                    holder.dakatime.setText("打卡时间 " + daka);
                    if (!StringUtils.isEmpty(qiandao)) {
                        holder.time.setText("(签到时间" + qiandao + ")");
                    }
                }
            }else{
                // With no punch time, both icons are hidden and the sign-in time, if any, is shown
                // unstripped.
                holder.dakatime.setText("");
                holder.img_yx.setVisibility(View.GONE);
                holder.img_jc_zt.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(qiandao)) {
                    holder.time.setText("(签到时间" + qiandao + ")");
                }
            }
        }


        // Punched in but neither signed in nor given a status: show as unmarked
        if(!"".equals(list.get(position).getTime())&&"".equals(list.get(position).getCheckTime())&&"".equals(list.get(position).getCheckStatus())) {
            // This runs after the block above and overrides it: the sign-in line and the status
            // label are hidden and the icon turns gray. The prefix mapping below repeats the one
            // above without the sign-in line, so the two must be kept in step.
            holder.time.setVisibility(View.GONE);
            holder.image.setBackgroundResource(R.mipmap.icon_mark_gray);
            holder.status.setVisibility(View.GONE);
            String daka = list.get(position).getTime().trim();
            if (!StringUtils.isEmpty(daka)) {
                if ("1-".equals(daka.substring(0, 2)) || "2-".equals(daka.substring(0, 2))) {
                    holder.img_yx.setVisibility(View.VISIBLE);
                    holder.img_yx.setImageResource(R.mipmap.icon_dk_mark_on);
                    holder.img_jc_zt.setVisibility(View.VISIBLE);
                    if ("1-".equals(daka.substring(0, 2))) {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
                    } else {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
                    }
                    holder.dakatime.setText("打卡时间 " + daka.substring(2));
                } else if ("3-".equals(daka.substring(0, 2)) || "4-".equals(daka.substring(0, 2))) {
                    holder.img_yx.setVisibility(View.VISIBLE);
                    holder.img_yx.setImageResource(R.mipmap.icon_dk_mark);
                    holder.img_jc_zt.setVisibility(View.VISIBLE);
                    if ("3-".equals(daka.substring(0, 2))) {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
                    } else {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
                    }
                    holder.dakatime.setText("打卡时间 " + daka.substring(2));
                } else if ("5-".equals(daka.substring(0, 2)) || "6-".equals(daka.substring(0, 2)) || "8-".equals(daka.substring(0, 2)) || "9-".equals(daka.substring(0, 2))) {
                    holder.img_yx.setVisibility(View.GONE);
                    holder.img_jc_zt.setVisibility(View.VISIBLE);
                    if ("5-".equals(daka.substring(0, 2)) || "8-".equals(daka.substring(0, 2))) {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_jin);
                    } else {
                        holder.img_jc_zt.setImageResource(R.mipmap.icon_chu);
                    }
                    holder.dakatime.setText("打卡时间 " + daka.substring(2));
                } else if ("7-".equals(daka.substring(0, 2))) {
                    holder.img_yx.setVisibility(View.GONE);
                    holder.img_jc_zt.setVisibility(View.GONE);
                    holder.dakatime.setText("打卡时间 " + daka.substring(2));
                } else {
                    holder.img_yx.setVisibility(View.GONE);
                    holder.img_jc_zt.setVisibility(View.GONE);
                    holder.dakatime.setText("打卡时间 " + daka);
                }
            }
        }


        // A new listener is set on every bind. It ignores the position and starts
        // ChangeDakaActivity with no extras, so every row opens the same screen.
        holder.gengzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChangeDakaActivity.class);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the row's child views so that a recycled row skips findViewById.
     */
    final class ViewHolder {
        TextView status;
        TextView dakatime;
        TextView time;
        TextView gengzheng;
        ImageView image;
        ImageView img_yx;
        ImageView img_jc_zt;
        RelativeLayout rlKg;
    }
}
