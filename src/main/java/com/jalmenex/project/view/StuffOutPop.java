/*
 * Shows a full-screen popup for entering a stock-out or stock-in quantity for one stock item and
 * returns the result through a callback. The constructor copies the item's fields into an
 * InRecordInfo and parses its balance, then shows the popup at the bottom of the parent and fills
 * its views; setData later swaps in another item the same way. The minus and plus buttons step the
 * quantity in the text field. The finish button parses that text, stores it on the record and
 * passes it on before dismissing.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.InRecordInfo;
import com.jalmenex.project.bean.StockListInfo;
import com.jalmenex.project.interfaces.StuffOutCallback;

public class StuffOutPop extends PopupWindow implements View.OnClickListener{
	private TextView name;
	private TextView format;
	private TextView storeNum;
	private EditText addNum;
	private TextView numTxt;
	private ImageView subBtn;
	private ImageView addBtn;
	private ImageView close;
	private TextView add;
	private Activity context;
	private LayoutInflater inflater;
	private int num = 1;
	private View parent;
	private int position;
	private StuffOutCallback callBack;
	StockListInfo info;
	/**
	 * Upper bound for the plus button in stock-out mode, equal to the parsed balance; keeps its
	 * previous value, initially 0, when parsing fails.
	 */
	private int maxNum = 0;
	private boolean isAdd = false;//判断点击的是加号还是减号 点击加号是true 点减号是false
	private boolean out = false;//判断是出库还是入库 false是入库 true是出库
	InRecordInfo backInfo;
	int balance = 0;

	public StuffOutPop(Activity context, View parent, int position, boolean out, StockListInfo info, StuffOutCallback callBack) {
		this.context = context;
		this.parent = parent;
		this.position = position;
		this.info = info;
		this.callBack = callBack;
		this.out = out;
		inflater = LayoutInflater.from(context);
		initData(info);
		initView();
	}
	/**
	 * Builds a new record on each call. Parsing stops at the first NumberFormatException, which is
	 * only printed: a non-numeric classify id leaves balance and maxNum unchanged.
	 */
	private void initData(StockListInfo info){
		try{
			backInfo = new InRecordInfo();
			backInfo.setClassifyId(Long.parseLong(info.getClassifyId()));
			backInfo.setPrice(info.getPrice());
			backInfo.setUnit(info.getUnit());
			backInfo.setBrand(info.getBrand());
			backInfo.setId(info.getId() + "");
			backInfo.setName(info.getName());
			backInfo.setSpec(info.getSpec());
			balance = Integer.parseInt(info.getBalance());
			maxNum = balance;
		}catch (NumberFormatException e){
			e.printStackTrace();
		}

	}

	private void initView() {
		View view  = inflater.inflate(R.layout.item_stuff_out,null);
		setContentView(view);
		setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.popupAnimation);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setOutsideTouchable(false);
		// The popup is shown before its views are looked up and filled, so it appears during
		// construction.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		name = (TextView) view.findViewById(R.id.name);//品名
		format = (TextView) view.findViewById(R.id.format_model);//规格型号
		storeNum = (TextView) view.findViewById(R.id.stock_num);
		addNum = (EditText) view.findViewById(R.id.out_num);//出/入库数量
		numTxt = (TextView) view.findViewById(R.id.type_num);
		subBtn = (ImageView) view.findViewById(R.id.sub);//减号
		addBtn = (ImageView) view.findViewById(R.id.add);//加号
		close = (ImageView) view.findViewById(R.id.close);
		add = (TextView) view.findViewById(R.id.tv_finish);
		if (out){
			numTxt.setText("出库数量");
		}else {
			numTxt.setText("入库数量");
		}
		updateView(info);
		addNum.setSelection(addNum.getText().length());
		close.setOnClickListener(this);
		subBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		add.setOnClickListener(this);
	}



	private void updateView(StockListInfo info){

		if (info != null) {
            addNum.setText(info.getAddNum() + "");

            if (out){
                numTxt.setText("出库数量");
            }else {
                numTxt.setText("入库数量");
            }
            // Shows the parsed balance in red between grey label and unit text.
            storeNum.setText(Html.fromHtml("<font color='#aaaaaa'>库存" + "   " + "</font>" + "<font color='#ff3333'>" + "  " + balance + "</font>" + "<font color='#aaaaaa'>" + info.getUnit() + "</font>"));
            String stuffName = info.getName();

            String brand = info.getBrand();

            if (!TextUtils.isEmpty(brand)) {
                name.setText(stuffName + "  |  " + brand);
            } else {
                name.setText(stuffName);
            }

            //规格型号
            format.setText("规格/型号   " + info.getSpec());
        }
	}



	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.close) {
			num  =1;
			if (isShowing()) {
				dismiss();
			}
		} else if (id == R.id.sub) {
			isAdd = false;
			try{
				if (!TextUtils.isEmpty(addNum.getText().toString())){
					num = Integer.parseInt(addNum.getText().toString());
					// The minus button stops at 1: 3 becomes 2, but 1 stays 1. An empty field is
					// ignored, and non-numeric text is caught and printed.
					if (num <= 1){
						return;
					}
					num  = num - 1;
					addNum.setText(num +"");
					addNum.setSelection(addNum.getText().length());
				}
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		} else if (id == R.id.add) {
			try{
				isAdd = true;
				if (!TextUtils.isEmpty(addNum.getText().toString())){
					num = Integer.parseInt(addNum.getText().toString());
					// Only stock-out is capped. With a balance of 5, a field holding 5 stays 5,
					// while stock-in keeps counting up.
					if (out) {
						if (num >= maxNum) {
							return;
						}
					}
					num  = num + 1;
					addNum.setText(num +"");
					addNum.setSelection(addNum.getText().length());
				}
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		} else if (id == R.id.tv_finish) {
			try {
				String num = addNum.getText().toString();
				// A quantity of zero shows a toast naming the current mode and keeps the popup
				// open. Empty or non-numeric text throws, is caught and also leaves it open.
				if (0L == Long.parseLong(num)) {
					if (out){
						CommonUtilsKt.showShortToast(context, "请选择出库数量");
					}else {
						CommonUtilsKt.showShortToast(context, "请选择入库数量");
					}
					return;
				}
				backInfo.setNum(Long.parseLong(num));
				// The callback receives the quantity as the field's text, whether the last step
				// button pressed was plus (false if neither was pressed), and the filled record.
				callBack.stuffOut(position, num, isAdd, backInfo);

				if (isShowing()) {
					dismiss();
				}
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Needs the views built by the constructor. Writes num into the field, then rebuilds the
	 * record and refreshes the labels; when info is not null, updateView then replaces the field
	 * text with the item's addNum.
	 */
	public void setData(int num, int pos, StockListInfo info, boolean out){
		this.num = num;
		this.position = pos;
		this.out = out;
		this.info = info;
		addNum.setText(num + "");
		addNum.setSelection(addNum.getText().length());
		initData(info);
		updateView(info);
	}

}
