/*
 * Shows a fixed grid of six labour-attendance statistic tiles, each with its own background
 * images, title, number and unit, and opens a related screen when most of them are tapped. The
 * numbers come from statStrings by position, so the list must hold at least six values in tile
 * order; setData swaps the list and redraws. For the team tile, a tap reads the project and
 * work-group ids through SesSharedReferences. For the attendance tile, a tap passes along the
 * isBinding string given at construction.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.workplatform.RealTimePresentActivity;
import com.jalmenex.project.activities.workplatform.labour.LabAttendanceActivity;
import com.jalmenex.project.activities.workplatform.labour.LabManageActivity;
import com.jalmenex.project.activities.workplatform.labour.LabourConfirmActivity;
import com.jalmenex.project.utils.SesSharedReferences;

import java.util.ArrayList;

public class GridAdapterStat extends RecyclerView.Adapter<GridAdapterStat.GridViewHolder> {

    private Context context;
    private ArrayList<String> statStrings;
    /**
     * Fixed at construction; null means the attendance screen opens without the isBinding extra.
     */
    private final String isBinding;

    public GridAdapterStat(Context context, ArrayList<String> strings, String isBinding) {
        this.context = context;
        this.statStrings = strings;
        this.isBinding = isBinding;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the grid's layout params without attaching
        // the view, which RecyclerView does itself.
        return new GridViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gridview, parent, false));
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        // Position alone picks each tile's look: 0 total labourers on staff, 1 entries today, 2
        // today's attendance rate in %, 3 number of teams as a count, 4 people present now, 5
        // reported but absent. Tiles 0, 1, 4 and 5 count persons. Within each tile, the number and
        // its unit share one colour.
        switch (position) {
            case 0:
                holder.lay_root.setBackgroundResource(R.mipmap.btn_hz01);
                holder.tv_title.setBackgroundResource(R.mipmap.btn_hz01_t);
                holder.iv_icon.setBackgroundResource(R.mipmap.btn_hz01_icon);
                holder.tv_title.setText("在职劳工总数");
                // Because getItemCount always reports six, this throws IndexOutOfBoundsException
                // if statStrings has fewer entries than the tile index.
                holder.tv_number.setText(statStrings.get(position));
                holder.tv_number.setTextColor(Color.parseColor("#51a4f2"));
                holder.tv_number_unit.setText("人");
                holder.tv_number_unit.setTextColor(Color.parseColor("#51a4f2"));
                break;
            case 1:
                holder.lay_root.setBackgroundResource(R.mipmap.btn_hz02);
                holder.tv_title.setBackgroundResource(R.mipmap.btn_hz02_t);
                holder.iv_icon.setBackgroundResource(R.mipmap.btn_hz02_icon);
                holder.tv_title.setText("今日进场人数");
                holder.tv_number.setText(statStrings.get(position));
                holder.tv_number.setTextColor(Color.parseColor("#74cd58"));
                holder.tv_number_unit.setText("人");
                holder.tv_number_unit.setTextColor(Color.parseColor("#74cd58"));
                break;
            case 2:
                holder.lay_root.setBackgroundResource(R.mipmap.btn_hz03);
                holder.tv_title.setBackgroundResource(R.mipmap.btn_hz03_t);
                holder.iv_icon.setBackgroundResource(R.mipmap.btn_hz03_icon);
                holder.tv_title.setText("今日出勤率");
                holder.tv_number.setText(statStrings.get(position));
                holder.tv_number.setTextColor(Color.parseColor("#3dcea0"));
                holder.tv_number_unit.setText("%");
                holder.tv_number_unit.setTextColor(Color.parseColor("#3dcea0"));
                break;
            case 3:
                holder.lay_root.setBackgroundResource(R.mipmap.btn_hz04);
                holder.tv_title.setBackgroundResource(R.mipmap.btn_hz04_t);
                holder.iv_icon.setBackgroundResource(R.mipmap.btn_hz04_icon);
                holder.tv_title.setText("班组总数");
                holder.tv_number.setText(statStrings.get(position));
                holder.tv_number.setTextColor(Color.parseColor("#ff923a"));
                holder.tv_number_unit.setText("个");
                holder.tv_number_unit.setTextColor(Color.parseColor("#ff923a"));
                break;
            case 4:
                holder.lay_root.setBackgroundResource(R.mipmap.btn_hz05);
                holder.tv_title.setBackgroundResource(R.mipmap.btn_hz05_t);
                holder.iv_icon.setBackgroundResource(R.mipmap.btn_hz05_icon);
                holder.tv_title.setText("实时在场人数");
                holder.tv_number.setText(statStrings.get(position));
                holder.tv_number.setTextColor(Color.parseColor("#b679ea"));
                holder.tv_number_unit.setText("人");
                holder.tv_number_unit.setTextColor(Color.parseColor("#b679ea"));
                break;
            case 5:
                holder.lay_root.setBackgroundResource(R.mipmap.btn_hz06);
                holder.tv_title.setBackgroundResource(R.mipmap.btn_hz06_t);
                holder.iv_icon.setBackgroundResource(R.mipmap.btn_hz06_icon);
                holder.tv_title.setText("参与上报未出勤");
                holder.tv_number.setText(statStrings.get(position));
                holder.tv_number.setTextColor(Color.parseColor("#ff7c6f"));
                holder.tv_number_unit.setText("人");
                holder.tv_number_unit.setTextColor(Color.parseColor("#ff7c6f"));
                break;
        }

        // The lambda captures position; since the tile set and order never change, the captured
        // value always matches the row. Tile 2 has no case, so tapping it does nothing.
        holder.lay_root.setOnClickListener(view -> {
            Intent intent;
            switch (position) {
                case 0:
                    intent = new Intent(context, LabourConfirmActivity.class);
                    // Opens the labour confirmation screen with the qblg extra and flag set to 2.
                    intent.putExtra("qblg", "qblg");
                    intent.putExtra("flag", 2);
                    context.startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(context, LabAttendanceActivity.class);
                    // The extra is added only when the string is non-null, so the screen gets no
                    // key at all rather than a null value.
                    String isBinding = this.isBinding;
                    if (isBinding != null) {
                        intent.putExtra("isBinding", isBinding);
                    }
                    context.startActivity(intent);
                    break;
                case 3:
                    // A project id of 0 is treated as no project: a short "no project" toast is
                    // shown and nothing opens. Otherwise the management screen gets the stored
                    // work group id.
                    int pid = SesSharedReferences.getPid(context);
                    if (pid == 0) {
                        CommonUtilsKt.showShortToast(context, "无项目");
                    } else {
                        intent = new Intent(context, LabManageActivity.class);
                        intent.putExtra("workerGroupId", SesSharedReferences.getWorkGroupId(context));
                        context.startActivity(intent);
                    }
                    break;
                case 4:
                    // Tiles 4 and 5 open the same screen and differ only in skipFlag, present or
                    // attendance.
                    intent = new Intent(context, RealTimePresentActivity.class);
                    intent.putExtra("skipFlag", "present");
                    context.startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(context, RealTimePresentActivity.class);
                    intent.putExtra("skipFlag", "attendance");
                    context.startActivity(intent);
                    break;
            }
        });
    }

    /**
     * Keeps the list by reference and redraws all six tiles; the new list also needs at least six
     * entries.
     */
    public void setData(ArrayList<String> strings) {
        this.statStrings = strings;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is fixed at six regardless of statStrings, matching the six cases in
        // onBindViewHolder.
        return 6;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lay_root;
        private TextView tv_title;
        private ImageView iv_icon;
        private TextView tv_number;
        private TextView tv_number_unit;

        public GridViewHolder(View itemView) {
            super(itemView);
            lay_root = itemView.findViewById(R.id.lay_root);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_number_unit = itemView.findViewById(R.id.tv_number_unit);
        }
    }
}
