/*
 * Turns a list of SortAppBean entries into icon tiles of the item_channel layout, picking the icon
 * and label from each entry's module simple name. setDate swaps in a new list and setCount stores
 * a pending count string, each followed by notifyDataSetChanged so the widget rebinds. getView
 * first hides the badge, then one branch of an if-else chain sets the background and label. Only
 * the worker_censor branch can show the badge, using the stored count.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.SortAppBean;
import com.jalmenex.project.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HeaderChannelAdapter extends BaseAdapter {

	private Context context;
	// 定义适配器内部控件集合
	private List<SortAppBean> list = new ArrayList<SortAppBean>();

	public HeaderChannelAdapter(Context context, List<SortAppBean> list) {
		this.context = context;
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * Replaces the list by reference; null is allowed and gives zero rows.
	 */
	public void setDate(List<SortAppBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives Integer 0 instead of a bean; a position past the end of a non-empty
		// list still throws.
		return list.size() > 0 ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_channel, null);

			vh = new ViewHolder();

			vh.bg = (ImageView) convertView.findViewById(R.id.linear_top_01);
			vh.textType = (TextView) convertView.findViewById(R.id.text_type);
			vh.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			vh.llLab = (LinearLayout) convertView.findViewById(R.id.ll_lab);

			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		String moduleName = list.get(position).getModuleSimpleName();
		// Hidden at the start of every bind, so a recycled view that last showed the worker_censor
		// badge does not carry it onto another tile.
		vh.tv_msg.setVisibility(View.GONE);
		// A null, empty or unmatched name sets nothing else. A reused view then keeps the icon
		// and label from its last bind.
		if (!TextUtils.isEmpty(moduleName)) {

			if ("temp_salary".equals(moduleName)) {
				// 临时工资
				vh.bg.setBackgroundResource(R.mipmap.btn_foreman_bench_08);
				vh.textType.setText("临时工资");

			} else if ("view_monitor".equals(moduleName)) {
				// 视频监控
				vh.bg.setBackgroundResource(R.mipmap.btn_video);
				vh.textType.setText("视频监控");
			} else if ("attend_statistics".equals(moduleName)) {
				// 考勤统计
				vh.bg.setBackgroundResource(R.mipmap.btn_attendance);
				vh.textType.setText("考勤统计");
			} else if ("worker_info".equals(moduleName)) {
				// 劳工信息
				vh.bg.setBackgroundResource(R.mipmap.btn_information);
				vh.textType.setText("劳工信息");
			} else if ("worker_salary".equals(moduleName)) {
				// 劳工工资
				vh.bg.setBackgroundResource(R.mipmap.btn_labor_wages);
				vh.textType.setText("劳工工资");
				// The badge visibility is also set here, for sub_prj_manager and for
				// worker_censor. Other tiles keep the badge hidden from the start of the bind.
				vh.tv_msg.setVisibility(View.GONE);
			} else if ("sub_prj_manager".equals(moduleName)) {
				// 专业分包
				vh.bg.setBackgroundResource(R.mipmap.btn_foreman_bench_09);
				vh.tv_msg.setVisibility(View.GONE);
				vh.textType.setText("专业分包");
			} else if ("worker_register".equals(moduleName)) {
				// 劳工登记
				vh.bg.setBackgroundResource(R.mipmap.btn_register);
				vh.textType.setText("劳工登记");
				// Makes the freshly set background fully opaque; only this tile, leave_account and
				// 更多功能 set the alpha.
				vh.bg.getBackground().setAlpha(255);
			} else if ("leave_account".equals(moduleName)) {
				// 离场结算
				vh.bg.setBackgroundResource(R.mipmap.btn_settlement);
				vh.textType.setText("离场结算");
				vh.bg.getBackground().setAlpha(255);
			} else if ("worker_censor".equals(moduleName)) {
				// 劳工审核，角标显示待审核数量
				vh.bg.setBackgroundResource(R.mipmap.btn_foreman_bench_07);
				vh.textType.setText("劳工审核");

				if (!StringUtils.isEmpty(count)) {
					// Throws NumberFormatException when count is not a plain integer, such as
					// "12.5" or "abc".
					int intCount = Integer.parseInt(count);
					vh.tv_msg.setVisibility(View.VISIBLE);
					// For example "150" shows "99+", "7" shows "7", and "0" or a negative value
					// hides the badge again.
					if (intCount > 99) {
						vh.tv_msg.setText("99+");
					} else if (intCount > 0) {
						vh.tv_msg.setText(count);
					} else {
						vh.tv_msg.setVisibility(View.GONE);
					}
				} else {
					vh.tv_msg.setVisibility(View.GONE);
				}

			} else if ("worker_board".equals(moduleName)) {
				// 劳务看板
				vh.bg.setBackgroundResource(R.mipmap.btn_tv);
				vh.textType.setText("劳务看板");
			} else if ("移动考勤".equals(moduleName)) {
				// 移动打卡
				vh.bg.setBackgroundResource(R.mipmap.btn_clock_in);
				vh.textType.setText("移动打卡");
			} else if ("device_manage".equals(moduleName)) {
				// 设备管理
				vh.bg.setBackgroundResource(R.mipmap.btn_machine_y);
				vh.textType.setText("设备管理");
			} else if ("org_unit_builder".equals(moduleName)) {
				// 参建单位
				vh.bg.setBackgroundResource(R.mipmap.btn_company);
				vh.textType.setText("参建单位");
			} else if ("safety_check".equals(moduleName)) {
				// 安全检查
				vh.bg.setBackgroundResource(R.mipmap.btn_security);
				vh.textType.setText("安全检查");
			} else if ("temperature_check".equals(moduleName)) {
				// 人员健康
				vh.bg.setBackgroundResource(R.mipmap.btn_yqcw);
				vh.textType.setText("人员健康");
			} else if ("更多功能".equals(moduleName)) {
				// 更多功能
				vh.bg.setBackgroundResource(R.mipmap.btn_foreman_bench_10);
				vh.textType.setText("更多功能");
				vh.bg.getBackground().setAlpha(255);
			}
		}

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class ViewHolder {
		ImageView bg;

		TextView textType;
		TextView tv_msg;
		LinearLayout llLab;
	}

	/**
	 * Null until setCount is called; while StringUtils.isEmpty reports it empty the badge stays
	 * hidden.
	 */
	private String count;
	public void setCount(String count) {
		this.count = count;
		notifyDataSetChanged();
	}

}
