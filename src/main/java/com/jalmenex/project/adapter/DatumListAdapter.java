/*
 * Lists files with an icon chosen from the file suffix, the name joined to its suffix, a readable
 * size and a "more" button. The type fixed at construction decides whether that button is shown.
 * Data comes from setData and the listener from setCallBack; a tap on "more" passes the suffix
 * type, the position and the record to the callback, which must already be set. Rows are reused
 * through a holder stored as the view's tag.
 */
package com.jalmenex.project.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmenex.project.R;
import com.jalmenex.project.bean.FileListResultInfo;
import com.jalmenex.project.interfaces.FileMoreCallBack;
import com.jalmenex.project.utils.DatumIconShowHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.StringUtils;

import java.util.ArrayList;

public class DatumListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty rather than null, so getCount works before setData is first called.
	 */
	private ArrayList<FileListResultInfo> list = new ArrayList<>();
	/**
	 * The values 9 and 10 hide the "more" button; every other value shows it.
	 */
	private int type;
	private LayoutInflater inflater;
	private FileMoreCallBack callBack;

	public DatumListAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	public void setCallBack(FileMoreCallBack callBack) {
		this.callBack = callBack;
	}

	public void setData(ArrayList<FileListResultInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Yields the list size; an empty list gives 0.
		return list.size() > 0 ? list.size() : 0;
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_datum_list, null);
			holder.fileHead = view.findViewById(R.id.file_head);
			holder.fileName = view.findViewById(R.id.file_name);
			holder.fileSize = view.findViewById(R.id.file_size);
			holder.more = view.findViewById(R.id.file_more);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The button's visibility is set on every bind, so a recycled row never keeps a state from
		// a different branch.
		if (type == 10 || type == 9) {
			holder.more.setVisibility(View.GONE);
		} else {
			holder.more.setVisibility(View.VISIBLE);
		}

		holder.more.setTag(i);

		FileListResultInfo fileInfo = list.get(i);
		fileInfo.getId();
		String fileNameStr = fileInfo.getName();
		int fileSize = fileInfo.getSize();//字节
		String fileSuffix = fileInfo.getSuffix();

		// The helper sets the icon on the image view and returns a suffix type number, which is
		// later passed on to the callback.
		int fileSuffixType = DatumIconShowHelper.showIcon(fileSuffix, holder.fileHead);
		// For example, name "report" with suffix "pdf" is shown as "report.pdf".
		holder.fileName.setText(fileNameStr + "." + fileSuffix);

		// The size is held in bytes and turned into display text by StringUtils.convertFileSize.
		holder.fileSize.setText(StringUtils.convertFileSize(fileSize));
		// The listener is attached again on every bind, so after recycling it captures this row's
		// position and type.
		setEventClick(holder.more, fileSuffixType, i);
		return view;
	}

	/**
	 * The position is captured at bind time, but the record is read from the list when the click
	 * happens, so it reflects whatever list setData last stored; callBack must be non-null by
	 * then.
	 */
	private void setEventClick(View view, final int file_type, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.e("position:" + position);
				LogUtils.e("position:" + list.get(position).getName());
				callBack.more(file_type, position, list.get(position));

			}
		});

	}

	/**
	 * Caches the icon, name, size and "more" views for a reused row.
	 */
	class ViewHolder {
		ImageView fileHead;
		TextView fileName, fileSize;
		LinearLayout more;
	}
}
