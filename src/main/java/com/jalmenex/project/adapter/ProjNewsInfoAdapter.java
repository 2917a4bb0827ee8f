/*
 * Binds project message items into list rows, choosing per row between an approval card with agree
 * and reject controls (templates 1, 2, 5, 6) and a plain text notice (templates 3, 4, 7, 8).
 * setDate supplies the list along with the Handler and DialogProgress that the row click listeners
 * reuse. Agree, reject and delete each show the progress dialog and pass the item's id and the
 * handler to ProjectDao. Creation times arrive as millisecond strings and are formatted by
 * time_to_time.
 */
package com.jalmenex.project.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.ProjNewsInfoItem;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.view.DialogProgress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProjNewsInfoAdapter extends BaseAdapter {
    private List<ProjNewsInfoItem> list;
    private Context context;
    /**
     * Holds the most recently created delete-confirmation dialog. The dialog's callback dismisses
     * it through this field, so each new close-icon click replaces the dialog it refers to.
     */
    private Dialog lDialog;
    private Handler handler;
    private DialogProgress progress;
    /**
     * One shared ProjectDao instance serves the feedback and delete calls for every row.
     */
    ProjectDao projectDao = ProjectDao.getInstance();
    public ProjNewsInfoAdapter(Context context) {
        this.context = context;
    }
    /**
     * Replaces the list together with the handler and progress dialog used by the listeners.
     * progress is dereferenced on every button tap, so it must be non-null before any row is
     * clicked.
     */
    public void setDate(List<ProjNewsInfoItem> list, Handler handler, DialogProgress progress) {
        this.list = list;
        this.handler = handler;
        this.progress = progress;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list reports zero rows. getView then never runs before setDate, since getView
        // reads list without a null check.
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null)
            return list.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The views are inflated and looked up only for a new row. Recycled rows reuse the holder
        // stored in the tag, so every visibility that a template relies on must be set again on
        // each bind.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.newsinfo_item, null);
            holder.convName = (TextView) view.findViewById(R.id.conv_item_name);
            holder.content = (TextView) view.findViewById(R.id.msg_item_content);
            holder.datetime = (TextView) view.findViewById(R.id.msg_item_date);
            holder.z_layout = (LinearLayout) view.findViewById(R.id.proj_add_layout);
            holder.xm_layout = (LinearLayout) view.findViewById(R.id.xiangmu_change);
            holder.leader_layout = (LinearLayout) view.findViewById(R.id.leader_change);
            holder.shenq_qy = (TextView) view.findViewById(R.id.shenq_qiye);
            holder.shenq_tital = (TextView) view.findViewById(R.id.shenq_tital);
            holder.add_qiye = (TextView) view.findViewById(R.id.add_proj);
            holder.proj_name = (TextView) view.findViewById(R.id.next_xm);
            holder.new_lerader = (TextView) view.findViewById(R.id.new_leader);
            holder.old_leader = (TextView) view.findViewById(R.id.old_leader);
            holder.tvTongYi = (TextView) view.findViewById(R.id.tongyi);
            holder.tvJuJue = (TextView) view.findViewById(R.id.jujue);
            holder.imgClose = (ImageView) view.findViewById(R.id.img_close);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.datetime.setText(time_to_time(list.get(position).getCreateDates()));
        holder.convName.setText(list.get(position).getTitle());
        // msgTemplet must be a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException while the row is drawn.
        int type = Integer.valueOf(list.get(position).getMsgTemplet());
        String isOperate = list.get(position).getIsOperate();
        // Templates 1, 2, 5 and 6 carry agree/reject buttons; the others are plain notices
        if ((type == 1) || (type == 2) || (type == 5) || (type == 6)) {
            // Templates 5 and 6 show the leader-change block: the project name, createName as the
            // new leader and toName as the old leader.
            if ((type == 5) || (type == 6)) {
                holder.imgClose.setVisibility(View.GONE);
                holder.z_layout.setVisibility(View.VISIBLE);
                holder.content.setVisibility(View.GONE);
                holder.xm_layout.setVisibility(View.GONE);
                holder.leader_layout.setVisibility(View.VISIBLE);
                holder.proj_name.setText(list.get(position).getProjName());
                holder.new_lerader.setText(list.get(position).getCreateName());
                holder.old_leader.setText(list.get(position).getToName());
            } else {
                holder.z_layout.setVisibility(View.VISIBLE);
                holder.imgClose.setVisibility(View.GONE);
                holder.content.setVisibility(View.GONE);
                holder.xm_layout.setVisibility(View.VISIBLE);
                holder.leader_layout.setVisibility(View.GONE);
                // Template 1 labels the row as a project request and shows reProjCode and
                // projName. Template 2 labels it as a company request and shows projName and
                // companyName.
                if (type == 1) {
                    holder.shenq_tital.setText("申请项目 :");
                    holder.add_qiye.setText(list.get(position).getReProjCode());
                    holder.shenq_qy.setText(list.get(position).getProjName());
                } else {
                    holder.shenq_tital.setText("申请企业 :");
                    holder.add_qiye.setText(list.get(position).getProjName());
                    holder.shenq_qy.setText(list.get(position).getCompanyName());
                }
            }

            // isOperate "0" means not yet handled: both buttons are active and the close icon is
            // hidden. "1" and "2" hide the reject button, disable the agree button and reuse it as
            // a red status label (agreed or rejected), and show the close icon so the record can
            // be deleted.
            if ("0".equals(isOperate)) {
                holder.imgClose.setVisibility(View.GONE);
                holder.tvJuJue.setVisibility(View.VISIBLE);
                holder.tvTongYi.setEnabled(true);
                holder.tvTongYi.setText("同意");
                holder.tvTongYi.setTextColor(Color.parseColor("#808080"));
            } else if ("1".equals(isOperate)) {
                holder.imgClose.setVisibility(View.VISIBLE);
                holder.tvJuJue.setVisibility(View.GONE);
                holder.tvTongYi.setEnabled(false);
                holder.tvTongYi.setText("已同意");
                holder.tvTongYi.setTextColor(Color.RED);
            } else if ("2".equals(isOperate)) {
                holder.imgClose.setVisibility(View.VISIBLE);
                holder.tvJuJue.setVisibility(View.GONE);
                holder.tvTongYi.setEnabled(false);
                holder.tvTongYi.setText("已拒绝");
                holder.tvTongYi.setTextColor(Color.RED);
            }
        } else {
            String projName = list.get(position).getProjName();
            // Concatenating span into a String keeps only its text, so the surrounding font tag
            // does not carry into the messages below. In template 7, only the toName font tag is
            // parsed by the outer Html.fromHtml.
            Spanned span = Html.fromHtml("<font color='#000000'>" + projName + "</font>");
            // Templates 3, 4, 7 and 8 hide the approval block and show a one-line notice plus the
            // close icon.
            if (type == 3) {
                holder.imgClose.setVisibility(View.VISIBLE);
                holder.z_layout.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText("您申请添加的项目\"" + span + "\"已经过项目管理员确认，可在项目列表中查看项目信息。");
            } else if (type == 4) {
                holder.imgClose.setVisibility(View.VISIBLE);
                holder.z_layout.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText("您申请添加的\"" + span + "\"未经过项目管理员确认。");
            } else if (type == 7) {
                holder.imgClose.setVisibility(View.VISIBLE);
                holder.z_layout.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                String toName = list.get(position).getToName();
                holder.content.setText(Html.fromHtml("您的项目\"" + span + "\"的项目管理员变更为<font color='#ff0000'>" + toName + "</font>，您已不能再管理该项目"));
            } else if (type == 8) {
                holder.imgClose.setVisibility(View.VISIBLE);
                holder.z_layout.setVisibility(View.GONE);
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText("您的项目\"" + span + "\"的项目管理员变更失败，请重新操作！");
            }
        }
        // Listeners are attached on every bind, so a recycled view always acts on its current
        // position. Reject sends feedback code 2 and agree sends code 1, the same values that
        // isOperate later reports as rejected and agreed.
        holder.tvJuJue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();
                projectDao.subProjAddFeedback(context, list.get(position).getId(), 2, handler);
            }
        });

        holder.tvTongYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();
                projectDao.subProjAddFeedback(context, list.get(position).getId(), 1, handler);
            }
        });

        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's index 1 only dismisses the dialog. Index 2 dismisses it, shows
                // progress and asks ProjectDao to delete the message, also passing progress to
                // that call.
                lDialog = DialogHelper.creatDialog(context, "是否确认删除？", "确定", "取消", new DialogCallBack() {
                    @Override
                    public void opType(int index) {
                        switch (index) {
                            case 1:
                                lDialog.dismiss();
                                break;
                            case 2:
                                lDialog.dismiss();
                                progress.show();
                                projectDao.deleteProMessage(context, list.get(position).getId(), handler, progress);
                                break;
                        }
                    }
                });
                lDialog.show();
            }
        });
        return view;
    }

    /**
     * Caches the row's subviews so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView convName;
        TextView content;
        TextView datetime;
        TextView shenq_qy;
        TextView add_qiye;
        TextView shenq_tital;
        TextView proj_name;
        TextView new_lerader;
        TextView old_leader;
        TextView tvJuJue;
        TextView tvTongYi;
        LinearLayout z_layout;
        LinearLayout xm_layout;
        LinearLayout leader_layout;
        ImageView imgClose;
    }

    /**
     * Parses the string as epoch milliseconds and formats it in the device's default time zone.
     * For example, "0" becomes "1970-01-01 00:00:00" when that zone is UTC. A null input returns
     * null, and a non-numeric string throws NumberFormatException.
     */
    private String time_to_time(String data) {
        String date = null;
        if (data != null) {
            Long time = Long.parseLong(data);
            Date d = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.format(d);
        }
        return date;
    }
}
