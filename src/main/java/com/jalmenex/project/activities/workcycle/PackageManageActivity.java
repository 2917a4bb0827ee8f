/*
 * Hosts three fragments (DoingFragment, FbConfirmFragment, FbFinishedFragment) in one container.
 * Three checkable tabs, each with an underline view, switch between them. The title bar depends on
 * the stored user type. Type "0" always gets a new-project action. Other types get one only when
 * the settings list contains the sub_add string. After recreation, fragments the framework has
 * already restored are found again, so switching tabs shows them rather than adding duplicates.
 */
package com.jalmenex.project.activities.workcycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.fragments.change.DoingFragment;
import com.jalmenex.project.fragments.change.FbConfirmFragment;
import com.jalmenex.project.fragments.change.FbFinishedFragment;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;

import java.util.List;

public class PackageManageActivity extends BaseActivity {
	private DoingFragment doingFragment;
	private FbConfirmFragment confirmFragment;
	private FbFinishedFragment finishFragment;
	private CheckedTextView doingText;
	private CheckedTextView confirmText;
	private CheckedTextView finishText;
	/**
	 * Names of visible settings for this module, taken from Utils.isSettingVisible. It may be
	 * null, so it is checked before use.
	 */
	private List<String> settingVisible;
	private TextView doingUnderline, confirmUnderline, finishUnderline;
	/**
	 * Null when the launching intent has no isBinding extra. In that case adding a subcontract
	 * project is refused.
	 */
	private String isBinding;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_manag);
		settingVisible =  Utils.isSettingVisible(this, getString(R.string.work_platform), getString(R.string.sub_prj_manager));
		isBinding = getIntent().getStringExtra("isBinding");
		initView();
		setEventClick();
		// On recreation the FragmentManager has already re-attached the old fragments, but these
		// fields start out null. Recovering them here lets setTabSelection hide and show those
		// instances instead of adding second copies to the container.
		if (savedInstanceState != null) {
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				if (f instanceof DoingFragment) {
					doingFragment = (DoingFragment) f;
				} else if (f instanceof FbConfirmFragment) {
					confirmFragment = (FbConfirmFragment) f;
				} else if (f instanceof FbFinishedFragment) {
					finishFragment = (FbFinishedFragment) f;
				}
			}
		}
		// Opens the first tab and passes false to its setRefresh. The checked and underline state
		// of the tabs is left as the layout defines it.
		setTabSelection(0, false);
	}


	private void initView() {
		TitleBarUtils utils = new TitleBarUtils(this);
		if ("0".equals(SesSharedReferences.getUserType(this))) {
			utils.setMiddleTitleText("项目列表");
			utils.setRightText("新增项目");
			utils.setRightTextListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(PackageManageActivity.this, CreatProjectActivity.class);
					intent.putExtra("qyxzxm", "qyxzxm");
					intent.putExtra("tital", "新增项目");
					startActivity(intent);
				}
			});
		} else {
			utils.setMiddleTitleText("专业分包");

			// The right-hand action appears only when the settings list exists and contains the
			// sub_add string. Otherwise the right side of the title bar is left unset.
			if (settingVisible != null && settingVisible.contains(getString(R.string.sub_add))) {
				utils.setRightText("新增项目");
				utils.setRightTextListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isBinding == null) {
							CommonUtilsKt.showShortToast(PackageManageActivity.this,"此项目未绑定企业，无法添加分包项目！");
							return;
						}
						Intent intent = new Intent();
						intent.setClass(PackageManageActivity.this, AddFenBaotActivity.class);
						// The project code from shared preferences is passed as parent_id to the
						// add screen.
						intent.putExtra("parent_id", SesSharedReferences.getPcode(PackageManageActivity.this));
						intent.putExtra("tital", "新增项目");
						startActivity(intent);
					}
				});
			}
		}
		utils.setLeftImageRes(R.mipmap.back);
		utils.setLeftImageListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 用户选项卡实例化组件及监听事件
		doingText = (CheckedTextView) findViewById(R.id.doing);
		confirmText = (CheckedTextView) findViewById(R.id.confirm);
		finishText = (CheckedTextView) findViewById(R.id.tv_finish);

		doingUnderline = (TextView) findViewById(R.id.textview1);
		confirmUnderline = (TextView) findViewById(R.id.textview2);
		finishUnderline = (TextView) findViewById(R.id.textview3);

	}

	private void setEventClick() {

		doingText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Each tab's handler shows its own underline and checks itself, clears the other
				// two, then switches with refresh true. This way exactly one tab looks selected.
				doingUnderline.setVisibility(View.VISIBLE);
				confirmUnderline.setVisibility(View.INVISIBLE);
				finishUnderline.setVisibility(View.INVISIBLE);

				doingText.setChecked(true);
				confirmText.setChecked(false);
				finishText.setChecked(false);
				setTabSelection(0, true);

			}
		});

		confirmText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				doingUnderline.setVisibility(View.INVISIBLE);
				confirmUnderline.setVisibility(View.VISIBLE);
				finishUnderline.setVisibility(View.INVISIBLE);

				doingText.setChecked(false);
				confirmText.setChecked(true);
				finishText.setChecked(false);
				setTabSelection(1, true);

			}
		});

		finishText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				doingUnderline.setVisibility(View.INVISIBLE);
				confirmUnderline.setVisibility(View.INVISIBLE);
				finishUnderline.setVisibility(View.VISIBLE);

				doingText.setChecked(false);
				confirmText.setChecked(false);
				finishText.setChecked(true);
				setTabSelection(2, true);

			}
		});

	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 */
	private void setTabSelection(int index, boolean refresh) {
		// A tab's fragment is created and added only the first time that tab is chosen. Later
		// choices just show it, so each fragment keeps its view while hidden. An index other than
		// 0 to 2 only hides all fragments.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (doingFragment == null) {
				// 如果doingFragment为空，则创建一个并添加到界面上
				doingFragment = new DoingFragment();
				if (!doingFragment.isAdded()) {
					transaction.add(R.id.iMainContainer, doingFragment);
				}
			} else {
				// 如果doingFragment不为空，则直接将它显示出来
				transaction.show(doingFragment);
			}
			// setRefresh is called on every selection. It runs right away, while the add or show
			// waits for the commit at the end.
			doingFragment.setRefresh(refresh);
			break;
		case 1:
			if (confirmFragment == null) {
				// 如果confirmFragment为空，则创建一个并添加到界面上
				confirmFragment = new FbConfirmFragment();
				if (!confirmFragment.isAdded()) {
					transaction.add(R.id.iMainContainer, confirmFragment);
				}
			} else {
				// 如果confirmFragment不为空，则直接将它显示出来
				transaction.show(confirmFragment);
			}
			confirmFragment.setRefresh(refresh);
			break;
		case 2:
			if (finishFragment == null) {
				// 如果finishFragment为空，则创建一个并添加到界面上
				finishFragment = new FbFinishedFragment();
				if (!finishFragment.isAdded()) {
					transaction.add(R.id.iMainContainer, finishFragment);
				}
			} else {
				// 如果finishFragment不为空，则直接将它显示出来
				transaction.show(finishFragment);
			}
			finishFragment.setRefresh(refresh);
			break;
		}
		// Lets a tab switch go through even after the activity state has been saved. The cost is
		// that this change may not be restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments created so far are hidden. A null field means that fragment was never
		// added.
		if (doingFragment != null) {
			transaction.hide(doingFragment);
		}
		if (confirmFragment != null) {
			transaction.hide(confirmFragment);
		}
		if (finishFragment != null) {
			transaction.hide(finishFragment);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
