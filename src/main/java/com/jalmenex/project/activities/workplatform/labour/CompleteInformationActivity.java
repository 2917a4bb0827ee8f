/*
 * Runs a form that is filled from SesSharedReferences, checked, and then handed to
 * AddGroupActivity through Intent extras. Replies from LabourDao and UploadDao come back as JSON
 * strings on the single handler field, which switches on msg.what to load the company list, record
 * an uploaded attachment URL or act on the name check. The company list kqWorkerCompanyProjcts and
 * the name array affiliatedUnitNames are shared by the list view, the popup selector and the click
 * code, and their indexes match. Leaving through next_ok or the back key writes the current field
 * values back to SesSharedReferences, so the next onCreate restores them.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CheckGroupBean;
import com.jalmenex.project.bean.GetCompanyList;
import com.jalmenex.project.bean.GetCompanyListBean;
import com.jalmenex.project.bean.GetCompanyListInfo;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.controller.ActivityConllector;
import com.jalmenex.project.dao.LabourDao;
import com.jalmenex.project.dao.UploadDao;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.SelectImagePopHelper;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UIUtils;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.utils.XBitmapUtils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.PopowindowSexSelectors;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that onClick handles tv_ssdw, rl_wjsc, next_ok and up_ok, which
 * initView registers.
 */
public class CompleteInformationActivity extends BaseActivity implements View.OnClickListener {
	private TitleBarUtils titleBarUtils;
	private EditText et_bzmc;
	private EditText et_ffbl;
	private TextView tv_ssdw;
	private EditText et_gccbnr;
	private EditText et_cbhtje;
	private TextView tv_cbhetfj;
	private RelativeLayout rl_wjsc;
	private TextView next_ok;
	private TextView up_ok;
	private LabourDao labourDao;
	private UploadDao uploadDao;
	private LinearLayout parent;
	private Snackbar mSnackbar;
	private SelectImagePopHelper helper;
	/**
	 * Names shown by the popup selector; index i holds the name of kqWorkerCompanyProjcts.get(i),
	 * or null where that entry was null. It stays null until the first successful company-list
	 * reply, and onClick uses that to decide whether to fetch first.
	 */
	private String[] affiliatedUnitNames;
	private DialogProgress progress;
	/**
	 * Company entries from the last successful list reply; both the ListView rows and the popup
	 * selector map a chosen position back into this list to store the company id.
	 */
	private List<GetCompanyList> kqWorkerCompanyProjcts;
	private GetCompanyListBean bean;
	/**
	 * Built on first use and set back to null whenever a new company list arrives, so the next
	 * open rebuilds it with the new names and preselection.
	 */
	private PopowindowSexSelectors mAffiliatedUnitSelector;
	private Gson gson = new Gson();
	private ListView lv_ssdw;
	private LinearLayout ishavedata;
	List<String> list = new ArrayList<String>();
	private MyAdapter myAdapter;
	/**
	 * Server URL of the uploaded attachment, set by the 10011 reply or restored from
	 * SesSharedReferences; it is passed on and saved together with the name shown in tv_cbhetfj.
	 */
	private String cbhtFjPath = null;
	private Context mContext;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.basic_information);
		ActivityConllector.addActivity(this); 
		// initView must run first: it assigns the views, progress and labourDao that initInfo
		// reads here and initData reads in onResume.
		initView();
		initInfo();
	}

	/**
	 * Fetches the company list again on every resume, so returning from another screen refreshes
	 * the ListView and resets the cached selector.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//获取所有公司
		initData();
	}



	/**
	 * Copies each stored draft value into its view only when the stored value is non-null, leaving
	 * the layout's own text otherwise; cbhtFjPath is restored the same way so it stays paired with
	 * the name in tv_cbhetfj.
	 */
	private void initInfo() {
		if(SesSharedReferences.getBzmc(mContext)!=null){
			et_bzmc.setText(SesSharedReferences.getBzmc(mContext));
		}
		if(SesSharedReferences.getFfbl(mContext)!=null){
			et_ffbl.setText(SesSharedReferences.getFfbl(mContext));
		}
		if(SesSharedReferences.getSsdw(mContext)!=null){
			tv_ssdw.setText(SesSharedReferences.getSsdw(mContext));
		}
		if(SesSharedReferences.getCbnr(mContext)!=null){
			et_gccbnr .setText(SesSharedReferences.getCbnr(mContext));
		}
		if(SesSharedReferences.getCbhtje(mContext)!=null){
			et_cbhtje.setText(SesSharedReferences.getCbhtje(mContext));
		}
		if(SesSharedReferences.getCbhtFjName(mContext)!=null){
			tv_cbhetfj.setText(SesSharedReferences.getCbhtFjName(mContext));
		}
		if(SesSharedReferences.getCbhtFjPath(mContext)!=null){
			cbhtFjPath = SesSharedReferences.getCbhtFjPath(mContext);
		}
	}

	private void initData(){
		progress.show();
		// The progress dialog is also passed to getCompanyList; the handler dismisses it when a
		// 100 or 502 message arrives.
		labourDao.getCompanyList(mContext,0,null,handler,progress);
	}

	private void initView() {
		titleBarUtils = new TitleBarUtils(this);
		if (null == progress) {
			progress = new DialogProgress(this, R.style.DialogTheme);
		}
		labourDao = LabourDao.getInstance();
		uploadDao = UploadDao.getInstance();
		titleBarUtils.setMiddleTitleText("添加班组");
		titleBarUtils.setLeftImageRes(R.mipmap.back);
		//返回键
		titleBarUtils.setLeftImageListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		parent = (LinearLayout) findViewById(R.id.parent);
		et_bzmc = (EditText) findViewById(R.id.et_bzmc);
		et_ffbl = (EditText) findViewById(R.id.et_ffbl);
		tv_ssdw = (TextView) findViewById(R.id.tv_ssdw);
		tv_ssdw.setOnClickListener(this);
		et_gccbnr = (EditText) findViewById(R.id.et_gccbnr);
		et_cbhtje = (EditText) findViewById(R.id.et_cbhtje);
		tv_cbhetfj = (TextView) findViewById(R.id.tv_cbhetfj);
		rl_wjsc = (RelativeLayout) findViewById(R.id.rl_wjsc);
		rl_wjsc.setOnClickListener(this);
		next_ok = (TextView) findViewById(R.id.next_ok);
		up_ok = (TextView) findViewById(R.id.up_ok);
		//不能输入空格
		Utils.setEditTextInhibitInputSpace(et_bzmc);
		Utils.setEditTextInhibitInputSpace(et_gccbnr);

		lv_ssdw = (ListView) findViewById(R.id.lv_ssdw);
		ishavedata = (LinearLayout) findViewById(R.id.ishavedata);

		myAdapter = new MyAdapter();
		lv_ssdw.setAdapter(myAdapter);
		// Tapping a row shows that company's name in tv_ssdw and stores its id; position indexes
		// kqWorkerCompanyProjcts directly because the adapter was given that same list.
		lv_ssdw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_ssdw.setText(kqWorkerCompanyProjcts.get(position).getName());
				SesSharedReferences.setCompanyId(mContext,kqWorkerCompanyProjcts.get(position).getId());
			}
		});
		next_ok.setOnClickListener(this);
		up_ok.setOnClickListener(this);
	}

	/**
	 * Filled from the form when up_ok is tapped and kept in fields because the name check answers
	 * later on the handler, where case 300 passes bzmc and nextStep reads ffbl.
	 */
	private String bzmc;
	private String ffbl;
	private String ssdw;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Stores the draft and closes the screen without running any checks.
		case R.id.next_ok:
			//暂存
			saveActivityDate();
			finish();
			break;
		case R.id.up_ok:
			//下一步
			bzmc = et_bzmc.getText().toString().trim();
			ffbl = et_ffbl.getText().toString().trim();
			ssdw = tv_ssdw.getText().toString().trim();
			// Checks run in order and stop at the first failure, showing one toast each: empty
			// bzmc, bzmc over 30 characters, empty ffbl, ffbl outside 60 to 100 inclusive, empty
			// tv_ssdw. For example ffbl "60" and "100" pass while "59" is rejected; a 30-character
			// bzmc passes and 31 characters fail.
			if (TextUtils.isEmpty(bzmc)) {
				CommonUtilsKt.showShortToast(mContext, "请输入班组名称");
			} else if (bzmc.length()>30){
				CommonUtilsKt.showShortToast(mContext, "班组名称输入超过30字符");
			}else if (TextUtils.isEmpty(ffbl)) {
				CommonUtilsKt.showShortToast(mContext, "请输入发放比例");
			}else if (Integer.parseInt(ffbl)<60||Integer.parseInt(ffbl)>100){
				CommonUtilsKt.showShortToast(mContext, "发放比例请输入范围在 60 到 100 之间的数值");
			}  else if (TextUtils.isEmpty(ssdw)) {
				CommonUtilsKt.showShortToast(mContext, "请选择所属单位");
			} else {
				// The name goes to checkGroupName only after every check passes; AddGroupActivity
				// is opened from the 300 reply, not here.
				if (null != progress && !progress.isShowing()) {
					progress.show();
				}
				labourDao.checkGroupName(mContext, bzmc, "", SesSharedReferences.getPid(mContext),handler,progress);
			}
			break;
		case R.id.rl_wjsc:
			new KeyBoradHelper(this).hideKeyBoard(rl_wjsc);
			// 上传扫描件
			if (ContextCompat.checkSelfPermission(mContext , Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
			} else {
				// With permission already granted, the picker is posted to open 200 ms later on
				// the main looper, after hideKeyBoard has been called.
				Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
							selectPhone();
                        }
                    }, 200);
			}
			break;
		case R.id.tv_ssdw:
			new KeyBoradHelper(this).hideKeyBoard(tv_ssdw);
			// 所属单位下拉选择器，先显示进度条，获取到数据再显示选择器
			if (affiliatedUnitNames != null) {
				affiliatedUnitSelector();
			} else {
				progress.show();
				labourDao.getCompanyList(mContext,0,null,handler,progress);
			}
			break;
		}
	}

	/**
	 * 所属单位下拉选择器
	 */
	private void affiliatedUnitSelector() {
			// popwindow实例化
			if (mAffiliatedUnitSelector == null) {
				// 获取当前所选值，若value为空，则不选中默认值0，若value不为空，则预选中当前所选值
				String value = tv_ssdw.getText().toString();
				// The preselected index defaults to 0; when tv_ssdw already has text,
				// Utils.scrollToPosition looks it up in affiliatedUnitNames. Because the popup is
				// cached, this preselection is worked out only when the popup is built.
				int defaultValue = 0;
				if (!StringUtils.isEmpty(value)) {
					defaultValue = Utils.scrollToPosition(value, affiliatedUnitNames);
				}
				mAffiliatedUnitSelector = new PopowindowSexSelectors(this, affiliatedUnitNames, defaultValue,
						unitInfoName -> {

							tv_ssdw.setText(unitInfoName);
							// The chosen name is matched back to its index, and the company at
							// that same index supplies the stored id; with duplicate names the
							// first match wins. For example, picking the name at index 2 stores
							// kqWorkerCompanyProjcts.get(2).getId().
							for (int i = 0; i < affiliatedUnitNames.length; i++) {
								if (unitInfoName.equals(affiliatedUnitNames[i])) {
									GetCompanyList info = kqWorkerCompanyProjcts.get(i);
									if (info != null) { //存储id
										SesSharedReferences.setCompanyId(mContext,info.getId());
									}
									break;
								}
							}
						});
			}
		mAffiliatedUnitSelector.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    // A denied entry shows a snackbar whose action opens the app's permission settings through
	    // AndPermission; a snackbar that is still visible is shown again instead of creating a new
	    // one.
	    if (requestCode == 1 && grantResults.length > 0) {
	        for (int grantResult : grantResults) {
	            if (grantResult != PackageManager.PERMISSION_GRANTED) {
	                if (mSnackbar == null || !mSnackbar.isShown()) {
	                    mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction("设置", v -> AndPermission.permissionSetting(this).execute());
	                }
	                mSnackbar.show();
	            }
	        }
	    }
	}
	
	/**
	 * Called only from the 300 reply once the name is reported unused. bzmc and ffbl always go
	 * into the extras, the optional values only when non-empty, and the attachment path only
	 * together with its name.
	 */
	private void nextStep(String groupName) {
		Intent intent = new Intent(mContext, AddGroupActivity.class);
		intent.putExtra("bzmc", groupName);//班组名称	
		intent.putExtra("ffbl",ffbl );//发放比例
		String cbnr = et_gccbnr.getText().toString().trim();//承包内容	
		if(!TextUtils.isEmpty(cbnr)){
			intent.putExtra("cbnr", cbnr);
		}
		String cbhtje= et_cbhtje.getText().toString().trim();//承包合同金额	
		if(!TextUtils.isEmpty(cbhtje)){
			intent.putExtra("cbhtje", cbhtje);
		}
		String cbhtFjName= tv_cbhetfj.getText().toString().trim();//承包合同附件名称
		if(!TextUtils.isEmpty(cbhtFjName)){
			intent.putExtra("cbhtFjName", cbhtFjName);
			intent.putExtra("cbhtFjPath", cbhtFjPath);
		}
		startActivity(intent);
	}

	private void selectPhone() {
		// The first call only constructs SelectImagePopHelper; later calls show the cached
		// instance, offset by the navigation bar height.
		if(helper == null){
			helper = new SelectImagePopHelper(this, parent, R.string.select_photo, R.string.take_photo, R.string.cancel, "cbhtFj", "cbhtFj.jpg");
		}else {
			helper.showAtLocation(parent, Gravity.BOTTOM, 0, UIUtils.getNavigationBarHeight(mContext));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//本地图库
		if (requestCode == ResultCode.TAKE_LOCAL_PICTURE && data!= null) {
			LogUtils.e("选择图片路径:" + UriToPathUtils.getPath(this,data.getData()));
			String imgPath = UriToPathUtils.getPath(this,data.getData());
			String targetPath = XBitmapUtils.getimage(mContext, imgPath );
			ArrayList<String> list = new ArrayList<>();
			list.add(targetPath.substring(1));
			if(!progress.isShowing()){
				progress.show();
			}
			uploadDao.uploadMuliteFile( mContext, SesSharedReferences.getUserId(this), "images",
					"cbhtFj", list, 10011,handler);
		}
		// 拍照
        if (requestCode == ResultCode.TAKE_PHOTO && resultCode != 0) {
			String imgPath = UriToPathUtils.getPath(this,helper.getImgUri());
    		LogUtils.e("拍照图片路径2："+imgPath);
    		String targetPath = XBitmapUtils.getimage(mContext, imgPath );

			ArrayList<String> list = new ArrayList<>();
			list.add(targetPath.substring(1));
        	if(!progress.isShowing()){
				progress.show();
			}
			//图片上传
			uploadDao.uploadMuliteFile( mContext, SesSharedReferences.getUserId(this), "images",
					"cbhtFj", list, 10011,handler);
        }
	}
	
	/**
	 * Feeds lv_ssdw from the same list object as kqWorkerCompanyProjcts, so list positions map
	 * one-to-one onto the company entries used by the row click handler.
	 */
	class MyAdapter extends BaseAdapter {
		private List<GetCompanyList> list;

		public void setData(List<GetCompanyList> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list, before any reply has arrived, shows zero rows.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int i) {
			if (list != null && list.size() > 0) {
				return list.get(i);
			}else {
				return 0;
			}
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder vh = null;
			// Recycled rows reuse the ViewHolder kept in the view's tag instead of calling
			// findViewById again.
			if (null == view) {
				vh = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.current_proj_item, null);
				vh.tv_dwmc = (TextView) view.findViewById(R.id.tv_dwmc);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			vh.tv_dwmc.setText(list.get(i).getName());
			// setFlags replaces all of the paint's flags with the underline flag alone.
			vh.tv_dwmc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			return view;
		}
	}
	
	class ViewHolder {
		public TextView tv_dwmc;
	}


	/************************* 本地存储注意时实时记录状态  当退出时，保存当前数据 **********************************/
	//暂存数据
	private void saveActivityDate() {
		String bzmc = et_bzmc.getText().toString().trim();
		String ffbl = et_ffbl.getText().toString().trim();
		String ssdw = tv_ssdw.getText().toString().trim();

		String cbnr = et_gccbnr.getText().toString().trim();//承包内容
		String cbhtje = et_cbhtje.getText().toString().trim();//承包合同金额
		String cbhtFjName = tv_cbhetfj.getText().toString().trim();//承包合同文件名称

		// Optional fields are written even when empty, so clearing one replaces its earlier
		// stored value. The three required fields below are always overwritten, even with an empty
		// string.
		if(!TextUtils.isEmpty(cbnr)){
			SesSharedReferences.setCbnr(mContext, cbnr);
		} else {
			SesSharedReferences.setCbnr(mContext, "");
		}
		if(!TextUtils.isEmpty(cbhtje)){
			 SesSharedReferences.setCbhtje(mContext, cbhtje);
		} else {
			SesSharedReferences.setCbhtje(mContext, "");
		}
		if(!TextUtils.isEmpty(cbhtFjName)){
			SesSharedReferences.setCbhtFjName(mContext, cbhtFjName);
			SesSharedReferences.setCbhtFjPath(mContext, cbhtFjPath);
		} else {
			SesSharedReferences.setCbhtFjName(mContext, "");
			SesSharedReferences.setCbhtFjPath(mContext, cbhtFjPath);
		}
		SesSharedReferences.setBzmc(mContext,bzmc);
		SesSharedReferences.setFfbl(mContext,ffbl);
		SesSharedReferences.setSsdw(mContext,ssdw);
	}

	/**
	 * 点击返回键时也要走下面方法，退出时，保存当前数据
	 */
	@Override
	public void onBackPressed() {
		// An open picker popup is closed first; only a back press with no popup showing leaves the
		// screen and saves the draft.
		if (helper != null && helper.isShowing()) {
			helper.dismiss();
		} else {
			super.onBackPressed();
			saveActivityDate();
		}

	}
	
	/**
	 * Created while the activity is being built on the main thread, so the callback runs on the
	 * main looper; returning false lets Handler.handleMessage run as well, which does nothing here
	 * because it is not overridden.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				progress.dismiss();
				 //获取所属单位列表
				bean = gson.fromJson((String) msg.obj, GetCompanyListBean.class);
				// A success retCode with an empty company list leaves the previous list, names and
				// selector as they were; a reply that is not a success shows the server message.
				if(null != bean && bean.getRetCode().equals(ResultCode.retCode_ok)){
					 if(null!=bean.getResult()&&bean.getResult().getKqWorkerCompanyProjcts().size()>0){
						 GetCompanyListInfo info = bean.getResult();
						 if (info != null) {
							 kqWorkerCompanyProjcts = info.getKqWorkerCompanyProjcts();
						 }
						 if(null!=kqWorkerCompanyProjcts){
							 // The array is resized to the new list and filled by index, keeping
							 // affiliatedUnitNames[i] aligned with kqWorkerCompanyProjcts.get(i).
							 affiliatedUnitNames = new String[kqWorkerCompanyProjcts.size()];
							 mAffiliatedUnitSelector = null;
							 myAdapter.setData(kqWorkerCompanyProjcts);
							 for(int i=0;i<kqWorkerCompanyProjcts.size();i++){
								 GetCompanyList label= kqWorkerCompanyProjcts.get(i);
								 if(label!=null){
									 affiliatedUnitNames[i] = label.getName();
								 }

							 }
						 }
					 }

				} else if (bean != null) {
					CommonUtilsKt.showShortToast(mContext, bean.getMessage());
				}
				break;
			case 10011:
				progress.dismiss();
             	TouXiangResult touXiangResult = gson.fromJson((String) msg.obj, TouXiangResult.class);
				if(touXiangResult!=null&&touXiangResult.getRetCode().equals(ResultCode.retCode_ok)){
					// Only the first URL is kept, matching the single file queued in
					// onActivityResult; tv_cbhetfj then shows a fixed name rather than the name of
					// the picked file.
					cbhtFjPath = touXiangResult.getResult().getFileUrls().get(0);
					tv_cbhetfj.setText("cbhtFj.jpg");
				}else if (touXiangResult != null) {
					CommonUtilsKt.showShortToast(mContext, touXiangResult.getMessage());
				}
                break;
			// Only closes the progress dialog.
			case 502:
				progress.dismiss();
				break;
				// The reply says whether bzmc, as read when up_ok was tapped, already exists;
				// nextStep runs only when it does not.
				case 300: //校验班组名称
					progress.dismiss();
					CheckGroupBean checkGroupBeans = gson.fromJson((String) msg.obj, CheckGroupBean.class);
					if (checkGroupBeans != null) {
						if (checkGroupBeans.getRetCode().equals(ResultCode.retCode_ok)) { //返回成功
							if (checkGroupBeans.getResult().getSame()) { //相同
								CommonUtilsKt.showShortToast(mContext, "已存在该班组名称，请重新输入！");
							} else {
								nextStep(bzmc);
							}
						} else {
							CommonUtilsKt.showShortToast(mContext, checkGroupBeans.getMessage());
						}
					}
					break;
			}
			return false;
		}
	});

}
