/*
 * Renders a plan's delay records as rows that show the author, creation time, remarks, a start or
 * finish delay label, an avatar and an optional image grid. When the list is empty it still
 * reports one row, and getView uses that row for an empty-state message, switching between the
 * root and emptyLinear views of the same layout. showDetail splits the image string into paths and
 * hands them to the MultiImageView. A tap on an image opens ImageGalleryActivity at the tapped
 * index with that list.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.bean.PlanStatusBean;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.view.MultiImageView;
import com.jalmenex.project.view.XRoundAngleImageView;

import java.util.ArrayList;

/**
 * 计划-（计划状态;工作日志）的item 适配器
 */
public class PlanDeatilListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PlanStatusBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    public PlanDeatilListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list by reference and redraws. PlanDetailAdapter calls this from its own getView
     * each time its single row is bound.
     */
    public void setData(ArrayList<PlanStatusBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Never returns zero: an empty list gives one row so the empty-state message has a place
        // to appear.
        return list.size() > 0 ? list.size() : 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        StartHolder holder;
        // Inflates and looks up views only for a new row; recycled rows reuse the holder kept in
        // their tag.
        if (null == convertView) {
            holder = new StartHolder();
            convertView = inflater.inflate(R.layout.plan_adapter_detail_head, null);
            holder.emptyLinear = convertView.findViewById(R.id.empty_linear);
            holder.empty = convertView.findViewById(R.id.empty);
            holder.root = convertView.findViewById(R.id.rel_root_view_01);
            holder.name = convertView.findViewById(R.id.name);
            holder.head = convertView.findViewById(R.id.head);
            holder.time = convertView.findViewById(R.id.time);
            holder.position = convertView.findViewById(R.id.position);
            holder.content = convertView.findViewById(R.id.content);
            holder.multiImageView = convertView.findViewById(R.id.comment_multi_img);
            holder.delayType = convertView.findViewById(R.id.delay_type);
            convertView.setTag(holder);
        } else {
            holder = (StartHolder) convertView.getTag();
        }

        // This check mirrors getCount: with records, each row shows one bean; with none, the
        // single placeholder row hides the record layout and shows the message.
        if (list != null && list.size() > 0) {
            holder.emptyLinear.setVisibility(View.GONE);
            holder.root.setVisibility(View.VISIBLE);
            PlanStatusBean bean = list.get(position);
            String name = bean.getUserName();
            holder.name.setText(name);
            String time = bean.getCreateDate();
            holder.time.setText(time);
            // The role label is the same fixed text for every record; it does not come from the
            // bean.
            holder.position.setText("项目管理员");
            holder.content.setText(bean.getRemarks());
            holder.delayType.setVisibility(View.VISIBLE);
            // Only a delayType of exactly "1" counts as a start delay, and any other value, null
            // included, is labelled a completion delay. Calling equals on the literal keeps a null
            // delayType from throwing.
            if ("1".equals(bean.getDelayType())) {
                holder.delayType.setTextColor(context.getResources().getColor(R.color.bg_blue));
                holder.delayType.setText("开工延期");
            } else {
                holder.delayType.setTextColor(context.getResources().getColor(R.color.bg_green));
                holder.delayType.setText("完工延期");
            }
            //加载头像图片
            String headImg = bean.getHeadImg();
            DisPlayImgHelper.displayBlendImg(context, holder.head, headImg);

            showImages(bean, holder.multiImageView);

        } else {
            // Both visibilities are set explicitly because recycled rows move between the record
            // and empty states.
            holder.root.setVisibility(View.GONE);
            holder.emptyLinear.setVisibility(View.VISIBLE);
            holder.empty.setText("当前计划还没有延期记录");
        }

        return convertView;
    }

    /**
     * A non-null image string shows the grid before parsing. showDetail hides it again if the
     * string is empty, so only a non-empty string leaves the grid visible.
     */
    private void showImages(PlanStatusBean bean, MultiImageView multiImageView) {
        if (bean.getImages() != null) {
            multiImageView.setVisibility(View.VISIBLE);
            // Final so the click listener can capture the parsed list. Each bind installs a fresh
            // listener tied to this row's images.
            final ArrayList<String> imgList = showDetail(bean, multiImageView);
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    gotoGalleyImage(position, imgList);
                }
            });
        } else {
            multiImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the image string as pipe-separated paths, so "a|b|c" gives three entries and "a"
     * gives one. An empty or null string yields an empty list and hides the grid.
     */
    private ArrayList<String> showDetail(PlanStatusBean bean, MultiImageView v) {

        ArrayList<String> list = new ArrayList<String>();
        String imgs = bean.getImages();
        if (!TextUtils.isEmpty(imgs)) {
            if (list.size() > 0) {
                list.clear();
            }
            if (imgs.contains("|")) {
                // The pipe is escaped because split takes a regular expression, where a bare pipe
                // would match the empty string and split between every character.
                String token[] = imgs.split("\\|");
                for (int i = 0; i < token.length; i++) {
                    list.add(token[i]);
                }
            } else {
                list.add(imgs);
            }
        } else {
            if (list.size() > 0) {
                list.clear();
            }
            v.setVisibility(View.GONE);
        }
        // Only a non-empty list is handed to the grid. The returned list is the same one the
        // gallery receives on a click.
        if (list.size() > 0) {
            v.setVisibility(View.VISIBLE);
            v.setList(list);
        }
        return list;
    }

    /**
     * Holds both the record views and the empty-state views, since one layout serves both kinds of
     * row.
     */
    class StartHolder {
        TextView name;
        XRoundAngleImageView head;
        TextView time;
        TextView position;
        TextView content;
        MultiImageView multiImageView;
        LinearLayout emptyLinear;
        View root;
        TextView empty;
        TextView delayType;
    }

    /**
     * Starts the gallery at the tapped index with the full path list. The list travels as a
     * Serializable ArrayList extra, and type 2 and local false are passed as fixed values.
     */
    private void gotoGalleyImage(int index, ArrayList<String> imageInfos) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("type", 2);
        intent.putExtra("list", imageInfos);
        intent.putExtra("local", false);
        context.startActivity(intent);
    }
}
