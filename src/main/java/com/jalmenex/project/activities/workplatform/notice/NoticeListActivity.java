package com.jalmenex.project.activities.workplatform.notice;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.NoticeListAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.NoticeListResultBean;
import com.jalmenex.project.bean.NoticeListResultInfo;
import com.jalmenex.project.bean.ProjectDetailResult;
import com.jalmenex.project.bean.ProjectDetailResultBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.NoticeDao;
import com.jalmenex.project.dao.ProjectDao;
import com.jalmenex.project.database.dao.MessageDao;
import com.jalmenex.project.interfaces.DialogCallBack;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DialogHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;

/**
 * 通知列表界面
 */
public class NoticeListActivity extends BaseActivity implements OnClickListener {

	TitleBarUtils titleBarUtils;
	/**
	 * CODE and DCODE are activity request codes. PCODE is the handler message code for the project
	 * detail reply.
	 */
	private static final int CODE = 1;
	private static final int DCODE = 5;
	private static final int PCODE = 4;
	private PullToRefreshListView noticeListView;
	private Gson gson = new Gson();

	private NoticeDao noticeDao;
	private int currentPage = 1;

	private boolean isMore = true;
	private DialogProgress progress;
	private DialogProgress delProgress;

	private NoticeListAdapter adapter;

	private ArrayList<NoticeListResultInfo> list = null;
	private boolean isDel = false;
	private String delId;
	private NoticeListResultInfo delInfo;
	private View empty;

	private TextView readText;
	private TextView unreadText;
	private ImageView emptyImg;
	private TextView emptyTxt;

	private boolean notice;

	private String clickType = "1";
	private int view_index = 0;
	private String manager;
	private boolean pDtail;
	private boolean load=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		// The order matters: initView creates the progress dialog that initData shows, and it
		// binds the tab views that updateTitle styles.
		getPreData();
		init();
		initTitle();
		initView();
		updateTitle(0);
		initData("1");
		// The "load" extra defaults to true. The detail reply stores the project status and
		// manager id in preferences, which the add-notice and long-press checks read. The manager
		// field itself was already read in getPreData, so this screen keeps that value.
		if (load) {
			LogUtils.e("加载项目信息");
			getDetaiData(SesSharedReferences.getPid(this)+"");
		}
		setClick();
	}

	private void getPreData() {
		// The intent value wins over the stored manager id. Preferences are the fallback only when
		// it is null or empty.
		manager = getIntent().getStringExtra("manager");
		if (TextUtils.isEmpty(manager)) {
			manager = SesSharedReferences.getManagerId(this);
		}
		load = getIntent().getBooleanExtra("load", true);
	}

	private void init() {
		titleBarUtils = new TitleBarUtils(this);
		list = new ArrayList<>();
		noticeDao = NoticeDao.getInstance();
	}

	private void initTitle() {
		titleBarUtils.setMiddleTitleText("通知");
		titleBarUtils.setLeftImageRes(R.mipmap.back);
		titleBarUtils.setLeftImageListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private void initData(String type) {
		if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
			CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
			return;
		}
		notice = true;
		progress.show();
		// Pages hold 20 rows. The paging check in the handler depends on this size.
		noticeDao.getNoticeList(this, "", SesSharedReferences.getPid(this) + "", type,
				currentPage + "", "20", handler, progress);
	}

	private void getDetaiData(String id) {
		if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
			CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
			return;
		}
		pDtail=true;
		// The detail request shares the list's progress dialog but does not show it. Its reply
		// comes back as PCODE.
		ProjectDao.getInstance().projectDetailInfo(this, id, PCODE, handler, progress);
	}

	private void initView() {
		if (progress == null) {
			progress = new DialogProgress(this, R.style.DialogTheme);
		}
		if (delProgress == null) {
			delProgress = new DialogProgress(this, R.style.DialogTheme);
		}
		noticeListView = (PullToRefreshListView) findViewById(R.id.notice_listview);
		noticeListView.setPullRefreshEnabled(true);
		noticeListView.setPullLoadEnabled(true);
		noticeListView.getRefreshableView().setDividerHeight(Utils.dip2px(this, 10));
		adapter = new NoticeListAdapter(this);
		noticeListView.getRefreshableView().setAdapter(adapter);
		TextView addNotice = (TextView) findViewById(R.id.add_notice);
		addNotice.setOnClickListener(this);

		empty = findViewById(R.id.empty);
		emptyImg = (ImageView) findViewById(R.id.empty_icon);
		emptyTxt = (TextView) findViewById(R.id.empty_msg);

		LinearLayout readLayout = (LinearLayout) findViewById(R.id.layout_left);
		LinearLayout unreadLayout = (LinearLayout) findViewById(R.id.layout_right);
		readLayout.setOnClickListener(this);
		unreadLayout.setOnClickListener(this);

		readText = (TextView) findViewById(R.id.left_txt);
		readText.setText("全部通知");
		readView = findViewById(R.id.left_view);
		unreadText = (TextView) findViewById(R.id.right_txt);
		unreadText.setText("未读通知");
		unreadView = findViewById(R.id.right_view);
	}

	private void updateView(NoticeListResultBean data){
		if (data != null && data.getResult() != null) {
			// Every list reply refreshes the unread count shown in the right tab label, whichever
			// tab is active.
			unreadText.setText("未读通知("+data.getResult().getUnRead() +")");
		}else {
			unreadText.setText("未读通知");
		}
	}
	public void setClick() {
		noticeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!Utils.getInstance().isNetworkAvailable(NoticeListActivity.this)) {
					CommonUtilsKt.showShortToast(NoticeListActivity.this, Constants.NET_ERROR);
					noticeListView.onPullDownRefreshComplete();
					return;
				}
				currentPage = 1;
				isMore = true;
				initData(clickType);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!Utils.getInstance().isNetworkAvailable(NoticeListActivity.this)) {
					CommonUtilsKt.showShortToast(NoticeListActivity.this, Constants.NET_ERROR);
					noticeListView.onPullUpRefreshComplete();
					return;
				}
				if (isMore) {
					currentPage++;
					initData(clickType);
				} else {
					CommonUtilsKt.showShortToast(NoticeListActivity.this, "暂无更多数据");
					noticeListView.onPullUpRefreshComplete();
				}
			}
		});

		noticeListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view_index = position;
				Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
				intent.putExtra("manager_id", manager);
				intent.putExtra("notice_id", list.get(position).getId());
				startActivityForResult(intent, DCODE);
			}
		});

		noticeListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Status "2" blocks deletion. Only the notice's author or the manager gets the
				// confirm dialog. Returning true consumes the long press, so the item click does
				// not also fire.
				if ("2".equals(SesSharedReferences.getStatus(NoticeListActivity.this))) {
					CommonUtilsKt.showShortToast(NoticeListActivity.this, "项目组已经关闭，无法删除通知");
				} else {
					delId = list.get(position).getId();
					if (SesSharedReferences.getUserId(NoticeListActivity.this).equals(list.get(position).getUserId())
							|| manager.equals(SesSharedReferences.getUserId(NoticeListActivity.this))) {
						showCustomMessage(list.get(position).getId(), position);
					}
				}
				return true;
			}
		});
	}
	private Dialog lDialog;
	private void showCustomMessage(final String id, final int position) {
		lDialog = DialogHelper.creatDialog(this, "是否确定删除？", "确定", "取消", new DialogCallBack() {
			@Override
			public void opType(int type) {
				switch (type) {
				case 1:
					lDialog.dismiss();
					break;
				case 2:
					lDialog.dismiss();
					// The row is captured when the user confirms, so the delete reply can remove
					// that same object from the list.
					delInfo = list.get(position);
					del(id);
					break;
				}
			}
		});
		lDialog.show();
	}

	private void del(String id) {
		if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
			CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
			return;
		}
		isDel = true;
		delProgress.show();
		noticeDao.del(this, id, handler, delProgress);
	}


	private void showEmpty() {
		noticeListView.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		emptyImg.setImageResource(R.mipmap.no_notice);
		emptyTxt.setText("还没有收到通知，发布一个通知吧");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.add_notice:
			if ("2".equals(SesSharedReferences.getStatus(this))) {
				CommonUtilsKt.showShortToast(NoticeListActivity.this, "项目组已经关闭，无法发布通知");
			}else {
				Intent intent = new Intent(NoticeListActivity.this, ReleaseNoticeActivity.class);
				startActivityForResult(intent, CODE);
			}
			break;
		case R.id.layout_left:
			updateTitle(0);
			// A tab switch resets the paging state and empties the list, so the next reply loads
			// as page 1.
			clickType = "1";
			currentPage = 1;
			isMore = true;
			if (list.size()>0) {
				list.clear();
			}
			initData(clickType);
			break;
		case R.id.layout_right:
			updateTitle(1);
			clickType = "2";
			currentPage = 1;
			isMore = true;
			if (list.size()>0) {
				list.clear();
			}
			initData(clickType);
			break;
		}
	}
	private View readView;
	private View unreadView;
	private void updateTitle(int index){
		switch(index){
		case 0:
			readText.setTextColor(getResources().getColor(R.color.red));
			readView.setVisibility(View.VISIBLE);
			unreadText.setTextColor(getResources().getColor(R.color.color_8));
			unreadView.setVisibility(View.GONE);
			break;
		case 1:
			readText.setTextColor(getResources().getColor(R.color.color_8));
			readView.setVisibility(View.GONE);
			unreadText.setTextColor(getResources().getColor(R.color.red));
			unreadView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. A cancelled release or a cancelled detail view
		// leaves the list as it is.
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == CODE) {
			if (list.size() > 0) {
				list.clear();
			}
			currentPage = 1;
			isMore = true;
			initData(clickType);
		}
		if (requestCode == DCODE) {
			currentPage = 1;
			isMore = true;
			initData(clickType);
			if (data != null) {
				// The detail screen returns "del_info" when the notice was deleted there. Its
				// local message record is then removed for the current user.
				delInfo = (NoticeListResultInfo) data.getSerializableExtra("del_info");
				if (delInfo != null) {
					delId = delInfo.getId();
					MessageDao dao = new MessageDao(this);
					dao.del(delId, SesSharedReferences.getUserId(NoticeListActivity.this));
				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		// The broadcast is sent on both the title-bar back button and the system back key, before
		// the activity finishes.
		sendBroadcast(new Intent("work_num_update"));
		finish();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Both the list fetch and the delete reply arrive with what == 500. The notice and
			// isDel flags tell them apart, and the list flag is checked first. A delete reply that
			// arrives while a list fetch is pending would be taken as a list reply.
			switch (msg.what) {
			case PCODE:
				if (pDtail) {
					pDtail=false;
					ProjectDetailResultBean data = gson.fromJson((String) msg.obj, ProjectDetailResultBean.class);
					if (data != null && data.getRetCode().equals(ResultCode.retCode_ok)){
						ProjectDetailResult resultInfo = data.getResult();
						SesSharedReferences.setStatus(NoticeListActivity.this,resultInfo.getStatus());
						SesSharedReferences.setManegerId(NoticeListActivity.this,resultInfo.getManager());
					}
				}
				break;

			case 500:
				if (notice) {
					notice = false;
					progress.dismiss();
					noticeListView.onPullUpRefreshComplete();
					noticeListView.onPullDownRefreshComplete();
					NoticeListResultBean data = gson.fromJson((String) msg.obj, NoticeListResultBean.class);

					updateView(data);
					if (data != null && data.getRetCode().equals(ResultCode.retCode_ok)) {
						// Only the "all" tab (type "1") with a count of zero switches to the empty
						// screen. An empty unread tab keeps the list visible with no rows.
						if (clickType.equals("1") && data.getResult().getCount() == 0) {
							showEmpty();
						} else {
							// A page-1 response replaces the list. Later pages are appended to it.
							if (1 == currentPage && list.size() > 0) {
								list.clear();
							}

							noticeListView.setVisibility(View.VISIBLE);
							empty.setVisibility(View.GONE);
							list.addAll(data.getResult().getList());
							LogUtils.e("拉取的数据：" + list.size());
							// Paging stops once the rows gathered reach the server count. With a
							// count of 45 and pages of 20, the third page brings the list to 45
							// and sets isMore to false.
							if (list.size() >= data.getResult().getCount()) {
								isMore = false;
							}
							adapter.setData(list,clickType);
							noticeListView.onPullUpRefreshComplete();
						}

					} else if (currentPage > 1) {
						currentPage--;
					}
				} else {
					if (isDel) {
						isDel = false;
						delProgress.dismiss();
						CommonResultBean commonResultBean = gson.fromJson((String) msg.obj, CommonResultBean.class);
						if (commonResultBean != null) {
							if (commonResultBean.getRetCode().equals(ResultCode.retCode_ok)) {
								CommonUtilsKt.showShortToast(NoticeListActivity.this, commonResultBean.getMessage());
								list.remove(delInfo);
								adapter.notifyDataSetChanged();
								// After a successful server delete, the local message record for
								// that notice is removed too.
								MessageDao dao = new MessageDao(NoticeListActivity.this);
								dao.del(delId, SesSharedReferences.getUserId(NoticeListActivity.this));
							}
						}
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

}
