/*
 * A task comment screen: the user types text, attaches images from the gallery picker or from the
 * camera followed by a crop step, and submits. Submitting with images first runs UploadImage with
 * the shared handler, then, on an OK reply, joins the returned URLs into imgs and calls
 * TaskDao.saveComment through the same handler. The flags isUpload and isAdd tell the handler
 * which request a message 500 answers, and the second reply closes the screen with RESULT_OK.
 * chooseImageList holds the local paths shared by the picker, preview, delete and upload steps.
 */
package com.jalmenex.project.activities.workplatform.task;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.user.ClipViewActivity;
import com.jalmenex.project.activities.workplatform.ImageGalleryActivity;
import com.jalmenex.project.activities.workplatform.ShowPhotoActivity;
import com.jalmenex.project.adapter.CommentImageGridViewAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.CommonResultBean;
import com.jalmenex.project.bean.ImageEntity;
import com.jalmenex.project.bean.ImageFloder;
import com.jalmenex.project.bean.UpLoadImgsResult;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.TaskDao;
import com.jalmenex.project.interfaces.MultPhotoCallBack;
import com.jalmenex.project.interfaces.PickPhotoCallBack;
import com.jalmenex.project.utils.FileUtils;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.PhotoPickerHelper;
import com.jalmenex.project.utils.RequestPermissonUtils;
import com.jalmenex.project.utils.SelectPopupHelper;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.UploadImage;
import com.jalmenex.project.utils.UriToPathUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.ZzImageBox;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;

public class AddTaskCommentActivity extends BaseActivity implements OnClickListener {

	private XClearEditText commentEditText;
	private ImageView addPic;
	private ZzImageBox commentImageGridView;
	private ArrayList<String> chooseImageList;
	/**
	 * Request code for the ShowPhotoActivity picker; its result replaces the whole selection.
	 */
	private final int CODE = 1;
	/**
	 * Capture target from FileUtils.getRootDir, set before the camera starts and read again when
	 * the TAKE_PHOTO result arrives to find the file to crop.
	 */
	private Uri imgUri;
	/**
	 * Request code for the full-size preview, which returns a possibly changed list that replaces
	 * chooseImageList.
	 */
	private final int CODE_MORE = 6;
	private CommentImageGridViewAdapter adapter;
	private TitleBarUtils titleBarUtils;
	private String taskId;
	private String remarks;
	private DialogProgress progress;
	private DialogProgress commentDialog;
	/**
	 * True from the start of an image upload until its reply or a 502, so the handler reads the
	 * next 500 as an upload result.
	 */
	private boolean isUpload;
	private TaskDao taskDao;
	private Gson gson = new Gson();
	/**
	 * True while saveComment is pending, so a 500 arriving with isUpload false is read as the save
	 * result.
	 */
	private boolean isAdd = false;
	private String localPath;
	/**
	 * The "|"-joined remote URLs sent with the comment; stays empty when no upload has run, so the
	 * comment is saved with an empty image string.
	 */
	private StringBuffer imgs;
	private SelectPopupHelper phoneSelectorPw;
	private View parent;
	private UploadImage uploadImage;
	private Snackbar mSnackbar;
	RequestPermissonUtils requestPermissonUtils = null;

	/**
	 * Requested together with code 200, which onRequestPermissionsResult checks for.
	 */
	String[] PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};//集合，其他权限自行添加

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before requestPermisson, which uses requestPermissonUtils, and initView
		// before setEventClick, which uses commentImageGridView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_comment);
		getPreData();
		init();
		requestPermisson();
		initTitle();
		initView();
		setEventClick();
	}

	private void getPreData() {
		// Null when the starter passed no "task_id"; the value goes unchanged to saveComment.
		taskId = getIntent().getStringExtra("task_id");
	}

	/**
	 * 初始化
	 */
	private void init() {
		titleBarUtils = new TitleBarUtils(this);
		chooseImageList = new ArrayList<String>();
		imgs = new StringBuffer();
		taskDao = TaskDao.getInstance();
		requestPermissonUtils = new RequestPermissonUtils(this);

	}

	private void requestPermisson() {
		// The system dialog opens only when both helper checks return true.
		if (requestPermissonUtils.lacksVersion()) {
			if (requestPermissonUtils.lacksPermissions(PERMISSIONS)) {
				ActivityCompat.requestPermissions(this, PERMISSIONS, 200);
			}
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		titleBarUtils.setMiddleTitleText("评论");
		titleBarUtils.setLeftImageRes(R.mipmap.back);
		titleBarUtils.setLeftImageListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBarUtils.setRightText("提交");
		titleBarUtils.setRightTextColor(getResources().getColor(R.color.white));
		titleBarUtils.setRightTextListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a non-empty trimmed text gets through; check() reads the field again and
				// keeps the trimmed text in remarks for the later save.
				String commentContent = commentEditText.getText().toString().trim();
				if (TextUtils.isEmpty(commentContent) || "".equals(commentContent) || commentContent == null) {
					CommonUtilsKt.showShortToast(AddTaskCommentActivity.this, "请输入评论内容");
					return;
				} else {
					check();
				}
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The null checks keep a single instance of each dialog if initView runs again.
		if (progress == null) {
			progress = new DialogProgress(this, R.style.DialogTheme);
		}
		if (commentDialog == null) {
			commentDialog = new DialogProgress(this, R.style.DialogTheme);
		}
		parent = findViewById(R.id.activity_add_comment);
		commentEditText = (XClearEditText) findViewById(R.id.add_comment_content);
		addPic = (ImageView) findViewById(R.id.add_pic);
		commentImageGridView = (ZzImageBox) findViewById(R.id.add_task_img);
	}

	/**
	 * 检查输入信息
	 */
	private void check() {
		remarks = commentEditText.getText().toString().trim();
		if (TextUtils.isEmpty(remarks)) {
			CommonUtilsKt.showShortToast(this, "请输入评论内容");
			return;
		} else {
			// With images selected, the comment is sent only after the upload succeeds; otherwise
			// it goes out at once.
			if (chooseImageList.size() > 0) {
				uploadImgs();
			} else {
				LogUtils.e("================================lljljl");
				releaseComment(remarks);
			}
		}
	}

	private void uploadImgs() {
		// Without a network, neither isUpload nor the dialog is set, so the handler state is
		// untouched.
		if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
			CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
			return;
		}
		// Set before the upload starts so its reply reaches the upload branch of the handler.
		isUpload = true;
		progress.show();
		uploadImage = new UploadImage(this, handler, chooseImageList);
		uploadImage.start();
	}

	/**
	 * 提交评论
	 */
	private void releaseComment(String text) {
		if (!Utils.getInstance().isNetworkAvailable(getApplicationContext())) {
			CommonUtilsKt.showShortToast(getApplicationContext(), Constants.NET_ERROR);
			return;
		}
		if (TextUtils.isEmpty(text)) {
			CommonUtilsKt.showShortToast(this, "请输入评论内容");
			return;
		} else {
			// Set before the request so the reply reaches the save branch; commentDialog is handed
			// to the DAO as well.
			isAdd = true;
			commentDialog.show();
			taskDao.saveComment(this, taskId, text, imgs.toString(),
					handler, commentDialog);
		}

	}

	private void setEventClick() {
		commentImageGridView.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {

			@Override
			public void onImageClick(int position, String item) {
				// The preview gets the local paths and the tapped index; its CODE_MORE result
				// replaces the list.
				Intent intent = new Intent(AddTaskCommentActivity.this,
						ImageGalleryActivity.class);
				intent.putExtra("index", position);
				intent.putExtra("type", 2);
				intent.putExtra("list", chooseImageList);
				intent.putExtra("local", true);
				startActivityForResult(intent, CODE_MORE);
			}

			@Override
			public void onDeleteClick(int postion, String item) {
				// Removes only the first path equal to item, by value, while the box removes by
				// position, so both must list images in the same order.
				int size = chooseImageList.size();
				String url = "";
				for (int i = 0; i < size; i++) {
					url = chooseImageList.get(i);
					if (item.equals(url)) {
						chooseImageList.remove(url);
						break;
					}
				}
				commentImageGridView.removeImage(postion);
			}

			@Override
			public void onAddClick() {

				// Opens the selector after a 500 ms delay on the main thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setPhotoSelector();
					}
				}, 500);
			}

		});
	}

	private void setPhotoSelector() {
		// The first call only builds the popup and sets its callback; showAtLocation runs only in
		// the else branch on later calls.
		if (phoneSelectorPw == null) {
			phoneSelectorPw = new SelectPopupHelper(this, parent,
					R.string.select_photo, R.string.take_photo,
					R.string.cancel, 0);
			phoneSelectorPw.setCallBack(new MultPhotoCallBack() {

				@Override
				public void photoValue(int defaultValue) {
					// 1 opens the gallery picker, 2 the camera and 3 cancels; only the camera
					// branch keeps the URI returned by getRootDir.
					if (defaultValue == 1) {
						FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
						getPhotoByLocal();
						phoneSelectorPw.dismiss();
					} else if (defaultValue == 2) {
						imgUri = FileUtils.getRootDir(Constants.ROOT_DIR + "zgz", "task");
						createPicture();
						phoneSelectorPw.dismiss();
					} else if (defaultValue == 3) {
						//取消
						if (phoneSelectorPw != null && phoneSelectorPw.isShowing()) {
							phoneSelectorPw.dismiss();
						}
					}
				}
			});
		} else {
			phoneSelectorPw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	protected void getPhotoByLocal() {
		// The picker gets the current selection and the limit Constants.IMG_MAX_COUNT, and answers
		// under CODE.
		PhotoPickerHelper phtoPicker = new PhotoPickerHelper();
		phtoPicker.getImageList(this, new PickPhotoCallBack() {

			@Override
			public void photoCallBack(ArrayList<ImageFloder> imageList,
									  ArrayList<String> images) {
				Intent intent = new Intent(AddTaskCommentActivity.this,
						ShowPhotoActivity.class);
				intent.putStringArrayListExtra("images", images);
				intent.putExtra("list", imageList);
				intent.putExtra("choose_list", chooseImageList);
				intent.putExtra("count", Constants.IMG_MAX_COUNT);
				intent.putExtra("TAG", "AddTaskCommentActivity");
				startActivityForResult(intent, CODE);
			}
		});
	}

	private void createPicture() {
		Intent it = new Intent();
		it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The camera app writes into a FileProvider content URI built from imgUri's file path, and
		// the read grant lets it use that URI.
		Uri photoURI = FileProvider.getUriForFile(this, "com.jalmenex.zgz.provider", new File(UriToPathUtils.getPath(this, imgUri)));
		it.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		startActivityForResult(it, ResultCode.TAKE_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped, so a cancelled capture or crop leaves the
		// selection as it was.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// 选择本地图片返回（点击完成按钮）
		if (requestCode == CODE) {
			// The picker's "choose" list replaces the selection instead of adding to it.
			ArrayList<String> list = data.getStringArrayListExtra("choose");
			if (chooseImageList.size() > 0) {
				chooseImageList.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				chooseImageList.add(list.get(i));
			}
			// The box is redrawn once with the whole selection, including an empty one.
			disPlay(chooseImageList);
		}

		// 拍照返回
		if (requestCode == ResultCode.TAKE_PHOTO) {
			// The captured file goes to ClipViewActivity; its cropped path comes back under
			// CLIP_CODE and is appended.
			String path = UriToPathUtils.getPath(this, imgUri);
			gotoClipViewActivity(path);
		}

		if (requestCode == ResultCode.CLIP_CODE) {
			String value = data.getStringExtra("value");
			chooseImageList.add(value);
			disPlay(chooseImageList);
		}

		// 点击图片显示大图 文件列表发生变化时回调
		if (requestCode == CODE_MORE) {
			if (chooseImageList.size() > 0) {
				chooseImageList.clear();
			}
			// The old list is cleared, then the field points at the returned list object.
			chooseImageList = data.getStringArrayListExtra("list");
			disPlay(chooseImageList);
		}
	}

	protected void disPlay(ArrayList<String> list) {
		// Wraps each path in an ImageEntity and hands the box the full list, e.g. two paths give
		// two entries in the same order.
		ArrayList<ImageEntity> mData = new ArrayList<ImageEntity>();
		for (int i = 0; i < list.size(); i++) {
			LogUtils.e("选择的路径：" + i + "：" + list.get(i));
			ImageEntity imgData = new ImageEntity();
			imgData.setPicFilePath(list.get(i));
			mData.add(imgData);
		}
		commentImageGridView.setmDatas(mData);
	}

	private void gotoClipViewActivity(String localPath) {
		Intent intent = new Intent(this, ClipViewActivity.class);
		intent.putExtra("value", localPath);
		startActivityForResult(intent, ResultCode.CLIP_CODE);
	}

	@Override
	public void onClick(View v) {
		// No view id is handled; every click falls to the default branch.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// Dismisses the upload progress dialog and ends the upload state.
				case 502:
					isUpload = false;
					progress.dismiss();
					break;
				case 500:
					// An upload reply is handled first; a save reply is handled only when no
					// upload is pending.
					if (isUpload) {
						isUpload = false;
						progress.dismiss();
						// msg.obj is expected to be the response JSON; an OK retCode yields the
						// URLs for getImgs.
						UpLoadImgsResult result = gson.fromJson((String) msg.obj, UpLoadImgsResult.class);
						if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
							ArrayList<String> list = result.getResult().getFileUrls();
							getImgs(list);
							// The comment is sent only when the upload result was OK. Sending sets
							// isAdd, so the next 500 goes to the save branch below.
							releaseComment(remarks);
						} else {
							CommonUtilsKt.showShortToast(AddTaskCommentActivity.this, "图片上传失败");
						}
						// The temporary image folder is deleted after every upload reply, whether
						// or not it succeeded.
						FileUtils rcFile = FileUtils.getInstance();
						rcFile.delFolder(Constants.IMAGE_TEMP_DIR);
						if (uploadImage != null) {
							uploadImage = null;
						}
					} else if (isAdd) {
						isAdd = false;
						commentDialog.dismiss();
						CommonResultBean evaluatResul = gson.fromJson((String) msg.obj, CommonResultBean.class);
						// On a failed save only the dialog closes and the screen stays open, so
						// the user can submit again.
						if (evaluatResul != null && evaluatResul.getRetCode().equals(ResultCode.retCode_ok)) {
							setResult(Activity.RESULT_OK);
							Utils.finishActivity(AddTaskCommentActivity.this, commentDialog);
						}
					}
					break;
			}
			return false;
		}
	});

	/**
	 * Joins the returned URLs with "|" onto imgs, e.g. ["a.jpg", "b.jpg"] gives "a.jpg|b.jpg". The
	 * trailing separator is dropped only when there are two or more URLs. imgs is cleared first,
	 * so an empty list leaves it empty.
	 */
	private void getImgs(ArrayList<String> list) {
		imgs.setLength(0);
		int size = list.size();
		if (size > 0) {
			if (size == 1) {
				imgs.append(list.get(0));
			} else {
				for (int i = 0; i < size; i++) {
					imgs.append(list.get(i)).append("|");
				}
				imgs.deleteCharAt(imgs.length() - 1);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 请求返回
		if (requestCode == 200) {
			// Each denied permission shows the snackbar; a new one is built only when none is
			// already showing, and its action opens the permission settings through AndPermission.
			if (grantResults.length > 0) {
				for (int i = 0; i < grantResults.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						if (mSnackbar == null || !mSnackbar.isShown()) {
							mSnackbar = Snackbar.make(parent, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG).setAction(
									"设置", view -> AndPermission.permissionSetting(AddTaskCommentActivity.this).execute());
						}
						mSnackbar.show();
					}
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
