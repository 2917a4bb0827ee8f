/*
 * Binds projects to list rows, each with a title, date range and avatar, plus a collapsible nested
 * ListView backed by a SonAdapter when the project has sub-projects. Expanded state is stored on
 * each project bean through setChecked, so rebinding a recycled row restores it. Row taps and the
 * more button go to the caller's ChooseCallBack, and a sub-project tap opens ProItemActivity.
 * Deleting a top-level project reports to the handler passed in. Deleting a sub-project first
 * records the sub-list and index in beans and posi, and its reply goes to handlers, which removes
 * the item, collapses the owner and refreshes.
 */
package com.jalmenex.project.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workcycle.ProItemActivity;
import com.jalmenex.project.bean.BaseResult;
import com.jalmenex.project.bean.ProjectListInfoBean;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.interfaces.ChooseCallBack;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/*** 正在建设Adapter ***/
public class FbDoingAdapter extends BaseAdapter {
    /**
     * beans and posi describe the sub-list targeted by the latest showWindow delete, and
     * handlers reads them when the reply arrives. Each setEvent call replaces adapter, so it
     * refers to the sub-adapter of the row bound last.
     */
    private SonAdapter adapter;
    private Context context;
    private List<ProjectListInfoBean> beans;
    private int posi;
    /**
     * Sends both kinds of delete request; replies reach handler or handlers depending on which
     * delete was chosen.
     */
    private OrganDao organDao;
    private ChooseCallBack callBack;
    private LayoutInflater inflater;
    private ArrayList<ProjectListInfoBean> list = new ArrayList<>();//展看的项目数据集合 组合
    /**
     * Holder of the row bound most recently.
     */
    ViewHolder viewHolder;
    /**
     * The dialog shown last. Each delete dialog stores itself here, and its callback dismisses
     * whatever this field holds at that moment.
     */
    Dialog lDialog;
    private final Handler handler;
    /**
     * Passed to organDao for both deletes. It is shown before a sub-project delete and dismissed
     * in handlers when the reply arrives.
     */
    private final DialogProgress progress;
    private Gson gson;

    public FbDoingAdapter(Context context, OrganDao organDao, Handler handler, DialogProgress progress, ChooseCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.organDao = organDao;
        this.handler = handler;
        this.progress = progress;
        gson = new Gson();
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<ProjectListInfoBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is built once per inflated view and then reused from the tag. Its position
        // field is updated on every bind and listeners read it at click time, so a recycled row
        // reports the row it currently shows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fbitem_doing, null);
            viewHolder = new ViewHolder(convertView, list.get(position).getSubList());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.position = position;
        ProjectListInfoBean projectListInfoBean = list.get(position);

        // The tag is set to this project's URL just before the check below. In effect any
        // non-empty URL is loaded with img_xm as placeholder, and an empty one shows img_xm alone.
        viewHolder.head.setTag(list.get(position).getHeadImg());

        viewHolder.doingTitle.setText(projectListInfoBean.getName());
        viewHolder.doingContent.setText(projectListInfoBean.getStartDate() + "~" + projectListInfoBean.getEndDate());

        // For user type "0" the delete icon is hidden and the more and expand controls are shown.
        // For other users the delete area appears only when addType is "2". Either way, the
        // sub-list check below then decides yes_or_no's visibility.
        if (SesSharedReferences.getUserType(context).equals("0")) {
            viewHolder.icon_del.setVisibility(View.GONE);
            viewHolder.more_layout.setVisibility(View.VISIBLE);
            viewHolder.yes_or_no.setVisibility(View.VISIBLE);
        } else {
            if ("2".equals(list.get(position).getAddType())) {
                viewHolder.rl_delete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rl_delete.setVisibility(View.GONE);
            }
            viewHolder.more_layout.setVisibility(View.GONE);
            viewHolder.yes_or_no.setVisibility(View.GONE);

        }
        // A project with no sub-projects hides the marker and the expand toggle, overriding what
        // was set above.
        if (list.get(position).getSubList() != null && list.get(position).getSubList().size() > 0) {
            viewHolder.zb_tag.setVisibility(View.VISIBLE);
            viewHolder.yes_or_no.setVisibility(View.VISIBLE);
        } else {
            viewHolder.zb_tag.setVisibility(View.GONE);
            viewHolder.yes_or_no.setVisibility(View.GONE);
        }
        String imgUrl = projectListInfoBean.getHeadImg();
        if (!TextUtils.isEmpty(imgUrl) && viewHolder.head.getTag().equals(imgUrl)) {
            DisPlayImgHelper.displayBlendImgView(context, viewHolder.head, imgUrl, R.mipmap.img_xm);
        } else {
            viewHolder.head.setImageResource(R.mipmap.img_xm);
        }
        viewHolder.setEvent(list.get(position).getSubList());
        // Flag 1 only dismisses. Flag 2 deletes with a null type, and the reply goes to the
        // handler passed to the constructor, not to handlers, so this adapter's list is not edited
        // here.
        viewHolder.icon_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lDialog = DialogHelper.creatDialog(context, "是否删除该项目？", "确定", "取消", new DialogCallBack() {
                    @Override
                    public void opType(int flag) {
                        switch (flag) {
                            case 1:
                                lDialog.dismiss();
                                break;
                            case 2:
                                lDialog.dismiss();
                                String xiangmuId = list.get(position).getCode().toString();
                                organDao.DeleteProj(context, null, xiangmuId, handler, progress);
                                break;
                        }
                    }

                });
                lDialog.show();

            }
        });

        return convertView;
    }


    /**
     * Sets the nested ListView's height to the sum of its rows, each measured with measure(0, 0)
     * (unspecified size), plus one divider between each pair. For 3 rows of 100 px and a 2 px
     * divider that is 300 + 2 × 2 = 304. It is only called with a non-empty adapter, so count
     * minus one is never negative.
     */
    private void setPullLvHeight(ListView mListView) {
        ListAdapter mListAdapter = mListView.getAdapter();
        int totalHeight = 0;
        for (int i = 0, len = mListAdapter.getCount(); i < len; i++) {
            View listItem = mListAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight + (mListView.getDividerHeight() * (mListView.getCount() - 1));
        mListView.setLayoutParams(params);
    }

    /**
     * Bound to the looper of the thread that created the adapter. Only messages whose what is 504
     * are handled.
     */
    Handler handlers = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 504) {

                progress.dismiss();
                String result = (String) msg.obj;
                // A null parse result, as from an empty reply, falls through without a toast. A
                // result code other than OK shows the server's message.
                BaseResult JResult = gson.fromJson(result, BaseResult.class);
                if (JResult != null && JResult.getRetCode().equals(ResultCode.retCode_ok)) {

                    // The order matters: the item is removed from the sub-list, the owning project
                    // is marked collapsed, and then the outer list is refreshed to rebind its rows.
                    beans.remove(posi);
                    for (ProjectListInfoBean p : list) {
                        // Reference equality picks the owner, so another project whose list merely
                        // has equal contents is left as it was.
                        if (p.getSubList() == beans) {
                            p.setChecked(false);
                        }
                    }
                    notifyDataSetChanged();

                    CommonUtilsKt.showShortToast(context,"删除成功！");

                } else if (JResult != null) {
                    CommonUtilsKt.showShortToast(context,JResult.getMessage().toString());
                }

            }
            return false;
        }
    });

    class ViewHolder {
        TextView doingTitle;
        TextView doingContent;
        int position;
        XRoundAngleImageView head;
        ImageView zb_tag;
        CheckedTextView more;
        LinearLayout more_layout;
        RelativeLayout rl_delete;
        RelativeLayout rl_yes_or_no;
        ImageView icon_del;
        CheckedTextView yes_or_no;
        ListView listView;
        LinearLayout text_layout;

        /**
         * Looks up the row's views once; listeners and the nested adapter are set on each bind in
         * setEvent.
         */
        public ViewHolder(View view, final List<ProjectListInfoBean> bean) {
            doingTitle = (TextView) view.findViewById(R.id.doing_title);
            doingContent = (TextView) view.findViewById(R.id.doing_content);
            head = (XRoundAngleImageView) view.findViewById(R.id.project_head);
            zb_tag = (ImageView) view.findViewById(R.id.zb_tag);
            more = (CheckedTextView) view.findViewById(R.id.more);
            more_layout = (LinearLayout) view.findViewById(R.id.more_layout);
            rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            rl_yes_or_no = (RelativeLayout) view.findViewById(R.id.rl_yes_or_no);
            icon_del = (ImageView) view.findViewById(R.id.zong_delete);
            yes_or_no = (CheckedTextView) view.findViewById(R.id.yes_or_no);
            listView = (ListView) view.findViewById(R.id.son_proj);
            text_layout = (LinearLayout) view.findViewById(R.id.text_layout);
        }

        /**
         * Called on every bind with the current project's sub-list. Inside the listeners, position
         * is this holder's field, read at click time. The exception is the SonAdapter callbacks,
         * whose own position parameter shadows it and indexes the sub-list.
         */
        private void setEvent(final List<ProjectListInfoBean> bean) {
            text_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.chooseposition(position);
                }
            });
            // Restores expanded state from the bean rather than the view, since the view may have
            // been recycled from another project.
            if (list.get(position).getChecked()) {
                yes_or_no.setChecked(true);
                listView.setVisibility(View.VISIBLE);
            } else {
                yes_or_no.setChecked(false);
                listView.setVisibility(View.GONE);
            }
            if (bean != null && bean.size() > 0) {
                adapter = new SonAdapter(context, bean, new ChooseCallBack() {
                    @Override
                    public void chooseposition(int position, String id, String name, String code) {

                        Intent intent = new Intent(context, ProItemActivity.class);
                        intent.putExtra("xm_id", id);
                        intent.putExtra("xm_code", code);
                        intent.putExtra("xm_name", name);
                        context.startActivity(intent);

                    }

                    @Override
                    public void chooseposition(int position) {

                    }

                    @Override
                    public void showWindow(final int position) {

                        // Recorded before the dialog so handlers can find the sub-list and index
                        // when the reply arrives. A second delete started before the first reply
                        // overwrites both.
                        beans = bean;
                        posi = position;
                        lDialog = DialogHelper.creatDialog(context, "是否删除该项目？", "确定", "取消", new DialogCallBack() {
                            @Override
                            public void opType(int flag) {
                                switch (flag) {
                                    case 1:
                                        lDialog.dismiss();
                                        break;
                                    case 2:
                                        lDialog.dismiss();
                                        progress.show();
                                        String xiangmuId = bean.get(position).getCode().toString();
                                        // Type "2" and the handlers callback make this a
                                        // sub-project delete. The progress shown just above is
                                        // dismissed in handlers.
                                        organDao.DeleteProj(context, "2", xiangmuId, handlers, progress);
                                        break;
                                }
                            }
                        });
                        lDialog.setCancelable(true);
                        lDialog.show();

                    }
                });
                listView.setAdapter(adapter);
                setPullLvHeight(listView);
                // Each toggle flips the view and writes the new state to the bean, so later binds
                // and handlers match what is shown.
                rl_yes_or_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (yes_or_no.isChecked()) {
                            yes_or_no.setChecked(false);
                            listView.setVisibility(View.GONE);

                            list.get(position).setChecked(false);
                        } else {
                            list.get(position).setChecked(true);
                            yes_or_no.setChecked(true);
                            listView.setVisibility(View.VISIBLE);

                        }
                    }
                });
            } else {
                // Without sub-projects the nested list is emptied and the toggle listener removed,
                // so a recycled view keeps nothing from the project it showed before.
                listView.setAdapter(null);
                rl_yes_or_no.setOnClickListener(null);
            }
            // Reports the holder's current position; what happens next is left to the caller's
            // ChooseCallBack.
            more_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.showWindow(position);
                }
            });
        }
    }
}
