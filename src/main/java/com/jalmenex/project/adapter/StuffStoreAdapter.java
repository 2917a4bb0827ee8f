/*
 * Shows stock items in an Android list, each row giving the name, an optional brand, the spec and
 * the balance with its unit. The out flag is fixed at construction and chooses the mode. In
 * outbound mode, items that updateView has matched against selected records also show the entered
 * quantity and a check box. setData replaces the list and refreshes. updateView marks items in
 * place and refreshes, so it acts on whatever list was passed last.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.bean.StockListInfo;

import java.util.ArrayList;

public class StuffStoreAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * When true, items marked as added show the quantity column and the check box; when false,
	 * both stay hidden for every row.
	 */
	private boolean out = false;
	private ArrayList<StockListInfo> list = new ArrayList<StockListInfo>();
	
	public StuffStoreAdapter(Context context,boolean out){
		this.context = context;
		this.out = out;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<StockListInfo> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list == null ? 0: list.size() > 0 ? list.size() : 0;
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
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_store, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.format = (TextView) convertView.findViewById(R.id.format_model);
			holder.num = (TextView) convertView.findViewById(R.id.stock_num);
			holder.addNum = (TextView) convertView.findViewById(R.id.add_num);
			holder.check = (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		StockListInfo info = list.get(position);
		// Every branch sets the visibility of both views, since a recycled row keeps whatever
		// state the previous item left.
		if(out){
			//出库
			if(info.isAdd()){
				holder.addNum.setVisibility(View.VISIBLE);
				holder.addNum.setText(""+info.getAddNum());
				holder.check.setVisibility(View.VISIBLE);
			}else{
				holder.addNum.setVisibility(View.GONE);
				holder.check.setVisibility(View.GONE);
			}
		}else{
			//入库
			holder.addNum.setVisibility(View.GONE);
			holder.check.setVisibility(View.GONE);
		}
		// With a brand the row reads as name, a bar and the brand, for example "Drill | Steel";
		// without one it shows only the name.
		if(!TextUtils.isEmpty(info.getBrand())){
			//品牌不为空
			holder.name.setText(info.getName()+" | "+info.getBrand());
		}else{
			holder.name.setText(info.getName());
		}
		holder.format.setText("规格/型号  "+info.getSpec());
		// Html.fromHtml colours the label and the unit grey and the balance red, for example a
		// label, then 12 in red, then the unit.
		holder.num.setText(Html.fromHtml("<font color='#aaaaaa'>库存  </font><font color='#ff3333'>"+info.getBalance()+"</font><font color='#aaaaaa'>"+info.getUnit() +"</font>"));
		
		return convertView;
	}

	/**
	 * Compares every record with every stock item, so the cost is records times items. A record
	 * whose id parses to the item's id marks that item as added and copies the record's num into
	 * it. A record id that is not an integer prints a stack trace and is skipped for that item.
	 * Nothing here ever unmarks an item.
	 */
	public void updateView(ArrayList<InRecordInfo> recordList,boolean isSelsect, String reason){
		int size = recordList.size();
		int stock_size = list.size();
		for(int i=0;i<size;i++){
			InRecordInfo recordInfo = recordList.get(i);
			for(int j=0;j<stock_size;j++){
				StockListInfo info = list.get(j);
				try {
					//通过选择的Id判断当前页面的Item是否属于被选择
					int stockSequenceNbr = Integer.parseInt(recordInfo.getId());
					if(stockSequenceNbr == info.getId()){
						info.setBalance(info.getBalance());
						info.setAddNum(recordInfo.getNum());
						info.setAdd(true);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		// A single refresh after all matches, so the list redraws once.
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		TextView name;
		TextView format;
		TextView num;
		TextView addNum;//出库时候编辑的数量
		CheckBox check;
	}
}
