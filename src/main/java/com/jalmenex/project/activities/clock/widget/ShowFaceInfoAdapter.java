/*
 * Feeds a RecyclerView with face-comparison results, where each CompareResult in the list becomes
 * one item_head row showing its name, time, group name and job. The adapter keeps the list
 * reference it is given, so later changes to that list appear once the caller notifies the
 * adapter. A null list shows as zero rows.
 */
package com.jalmenex.project.activities.clock.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;
import com.jalmenex.project.activities.clock.faceserver.CompareResult;
import com.jalmenex.project.view.XCRoundImageView;

import java.util.List;

public class ShowFaceInfoAdapter extends RecyclerView.Adapter<ShowFaceInfoAdapter.CompareResultHolder> {

    private List<CompareResult> compareResultList;
    private LayoutInflater inflater;

    private Context context;

    public ShowFaceInfoAdapter(List<CompareResult> compareResultList, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.compareResultList = compareResultList;
    }

    @Override
    public CompareResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's XML layout params are not resolved against the
        // RecyclerView.
        View view = inflater.inflate(R.layout.item_head, null, false);
        CompareResultHolder holder = new CompareResultHolder(view);
        // Child views are looked up once per holder and cached here, so binding a reused row does
        // not search the view tree again.
        holder.textName = (TextView) view.findViewById(R.id.tv_name);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.tv_group = (TextView) view.findViewById(R.id.tv_group);
        holder.tv_work_type = (TextView) view.findViewById(R.id.tv_work_type);
        holder.imageView = (XCRoundImageView) view.findViewById(R.id.image_showface);
        return holder;
    }

    @Override
    public void onBindViewHolder(CompareResultHolder holder, final int position) {
        // This matches getItemCount, which reports 0 for a null list, so binding is normally never
        // reached in that case.
        if (compareResultList == null) {
            return;
        }
        holder.textName.setText(compareResultList.get(position).getName());
        holder.tv_time.setText(compareResultList.get(position).getTime());
        // Group and job are shown after fixed label prefixes, so a group named "A" displays as
        // "班组：A".
        holder.tv_group.setText("班组："+compareResultList.get(position).getGroupName());
        holder.tv_work_type.setText("工种："+compareResultList.get(position).getJob());
    }

    @Override
    public int getItemCount() {
        return compareResultList == null ? 0 : compareResultList.size();
    }

    class CompareResultHolder extends RecyclerView.ViewHolder {
        XCRoundImageView imageView;
        TextView textName;
        TextView tv_time;
        TextView tv_group;
        TextView tv_work_type;
        CompareResultHolder(View itemView) {
            super(itemView);
        }
    }
}
