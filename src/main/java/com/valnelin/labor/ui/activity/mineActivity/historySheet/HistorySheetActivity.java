/*
 * Builds a résumé screen with a header (name, work years, age, job, self-introduction) and two
 * lists, one filled from getProjList and one from getSkillList. initViewAndData asks the presenter
 * for the record, and httpCallback(RecordResponse) fills the header and appends to the two backing
 * lists that the inner adapters read. Editors open for a result, and onActivityResult reloads
 * after clearing the lists. A row delete is confirmed in a dialog that records the pending type
 * and position, so httpCallback(BaseResponse) knows which list to shrink. The title bar's right
 * image starts a storage permission check that leads to a share popup.
 */
package com.valnelin.labor.ui.activity.mineActivity.historySheet;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.valnelin.labor.R;
import com.valnelin.labor.base.BaseActivity;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.DeleteMyProjBean;
import com.valnelin.labor.bean.DeleteMySkillBean;
import com.valnelin.labor.dialog.CommonDialog;
import com.valnelin.labor.response.RecordResponse;
import com.valnelin.labor.response.RecordResponseInfo;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.widget.XCRoundImageView;
import com.valnelin.labor.ui.activity.mineActivity.basicInformation.BasicInformationActivity;
import com.valnelin.labor.ui.activity.mineActivity.projectExperience.ProjectExperienceActivity;
import com.valnelin.labor.ui.activity.mineActivity.selfIntroduction.SelfIntroductionActivity;
import com.valnelin.labor.ui.activity.mineActivity.vocationalSkills.VocationalSkillsActivity;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.CustomSharePopwindowUitls;
import com.valnelin.labor.utils.StringUtils;
import com.valnelin.labor.utils.TitleBarUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistorySheetActivity extends BaseMvpActivity<HistorySheetPresenter> implements HistorySheetContract.View {


    @BindView(R.id.img_head)
    XCRoundImageView mImgHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_gl)
    TextView mTvGl;
    @BindView(R.id.tv_nl)
    TextView mTvNl;
    @BindView(R.id.tv_gz)
    TextView mTvGz;
    @BindView(R.id.tv_zwjs)
    TextView mTvZwjs;
    @BindView(R.id.img_bj_zl)
    ImageView mImgBjZl;
    @BindView(R.id.img_bj_zwjs)
    ImageView mImgBjZwjs;
    @BindView(R.id.xmjl_list_view)
    ListView mXmjlListView;
    @BindView(R.id.add_xmjl)
    TextView mAddXmjl;
    @BindView(R.id.add_zyjn)
    TextView mAddZyjn;
    @BindView(R.id.zyjn_list_view)
    ListView mZyjnListView;
    private Context mContext;
    private TitleBarUtils titleBarUtils;
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private XmjlAdapter xmjlAdapter;
    private ZyjnAdapter zyjnAdapter;
    /**
     * Backing lists that the two adapters read directly; loading only appends to them, so every
     * reload must clear them first or entries repeat.
     */
    private List<RecordResponseInfo.RecordInfo> projJyList = new ArrayList<>();//项目经历集合
    private List<RecordResponseInfo.RecordZyjnInfo> skillZyjnLsit = new ArrayList<>();//专业技能集合
    /**
     * Last loaded record, kept so the profile editor can receive it; null until a successful load.
     */
    private RecordResponseInfo result;
    /**
     * Index and kind of the row whose delete request is in flight; set on confirm in
     * initDeleteDialog and read when the delete reply arrives, with -1 and null meaning none is
     * pending.
     */
    private int deletepos = -1;
    private String deleteType;

    @Override
    protected int getLayout() {
        return R.layout.history_sheet_layout;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewAndData() {
        mContext = this;
        titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("我的履历");
        titleBarUtils.setLeftImageRes(R.mipmap.btn_return);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightImageRes(R.mipmap.icon_nav03);
        titleBarUtils.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper calls initPermisson at once when storage read/write is already
                // granted; otherwise it asks the system and resumes through
                // onRequestPermissionsResult.
                HistorySheetActivityPermissionsDispatcher.initPermissonWithPermissionCheck(HistorySheetActivity.this);
            }
        });
        initViews();
    }

    private void initViews() {
        mXmjlListView.setFocusable(false);
        mZyjnListView.setFocusable(false);
        xmjlAdapter = new XmjlAdapter();
        mXmjlListView.setAdapter(xmjlAdapter);
        zyjnAdapter = new ZyjnAdapter();
        mZyjnListView.setAdapter(zyjnAdapter);
        // Adapters are attached before loading because the load reply calls notifyDataSetChanged
        // on them.
        initDta();
    }

    private void initDta() {
        // Only requests the record; the header and lists are filled in
        // httpCallback(RecordResponse).
        mPresenter.historySheet();
    }

    @Override
    public void httpCallback(RecordResponse recordResponse) {
        // A null response is ignored; a failed one only shows its message and leaves the screen as
        // it was.
        if (recordResponse != null) {
            if (recordResponse.isSuccess()) {
                RecordResponseInfo result = recordResponse.getResult();
                // Stored before the null check, so a successful reply without a result also clears
                // the kept record.
                this.result = result;
                if (result != null) {
                    mTvName.setText(result.getName());
                    String workYear = result.getWorkYear();
                    // The label is only written when a value exists, so an empty value leaves the
                    // earlier text in place.
                    if (!StringUtils.isEmpty(workYear)) {
                        mTvGl.setText(workYear + "年工龄  |  ");
                    }
                    String dateBirth = result.getDateBirth();
                    if (!StringUtils.isEmpty(dateBirth)) {
                        // Age is the current calendar year minus the part before the first hyphen,
                        // ignoring month and day; if the current year is 25 above that part, the
                        // label shows 25. A non-numeric leading part makes parseInt throw.
                        Calendar c = Calendar.getInstance();
                        int currentYear = c.get(Calendar.YEAR);
                        String[] split = dateBirth.split("-");
                        int birthYear = Integer.parseInt(split[0]);
                        int nl = currentYear - birthYear;
                        mTvNl.setText(nl + "岁  |  ");
                    }
                    String job = result.getJob();
                    if (!StringUtils.isEmpty(job)) {
                        // Comma-separated jobs are shown slash-separated, so "a,b" becomes "a/b".
                        mTvGz.setText(job.replace(",", "/"));
                    }
                    mTvZwjs.setText(result.getIntroduction());
                    CommUtils.displayBlendImgView(mContext, mImgHead, result.getHeadImg(), R.mipmap.icon_worker);

                    List<RecordResponseInfo.RecordInfo> proj = result.getProjList();
                    if (proj != null) {
                        // Appends rather than replaces; onActivityResult clears both lists before
                        // it reloads.
                        projJyList.addAll(proj);
                        xmjlAdapter.notifyDataSetChanged();
                    }
                    List<RecordResponseInfo.RecordZyjnInfo> skillList = result.getSkillList();
                    if (skillList != null) {
                        skillZyjnLsit.addAll(skillList);
                        zyjnAdapter.notifyDataSetChanged();
                    }
                    // The notice appears only for a positive count: "3" shows it, while "0" or an
                    // empty value does not.
                    String newProjTotal = result.getNewProjTotal();
                    if (!StringUtils.isEmpty(newProjTotal)) {
                        if (Integer.parseInt(newProjTotal) > 0) {
                            initSyncNoticeDialog(newProjTotal);
                        }
                    }
                }
            } else {
                CommonUtilsKt.showShortToast(mContext, recordResponse.getMessage());
            }
        }
    }

    /**
     * Shows a modal notice with the found-record count; back and outside touches cannot close it,
     * only a tap on tv_hd.
     */
    private void initSyncNoticeDialog(String newProjTotal) {
        //获取布局文件
        final View view = View.inflate(mContext, R.layout.tbxmjl_dialog, null);
        //找到控件 赋值
        final TextView tv_hd = (TextView) view.findViewById(R.id.tv_hd);
        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        tv_dialog_message.setText("泥蜂为您找到" + newProjTotal + "条过往项目经历，已同步至您的履历，请前往完善信息");
        //创建构造器
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        //设置自定义的布局文件
        builder.setView(view);
        //创建对话框
        final android.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //显示对话框
        dialog.show();
        tv_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reply to a delete request; deleteType and deletepos were set in initDeleteDialog just before
     * the request, and on success the row at that index leaves the matching list and its adapter
     * refreshes.
     */
    @Override
    public void httpCallback(BaseResponse baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.isSuccess()) {
                if ("xmjy".equals(deleteType)) {
                    CommonUtilsKt.showShortToast(mContext, "删除项目经验成功！");
                    // Removes by index, so deletepos must still point at the chosen row;
                    // confirming a delete on the third row removes index 2.
                    projJyList.remove(deletepos);
                    xmjlAdapter.notifyDataSetChanged();
                } else if ("zyjn".equals(deleteType)) {
                    CommonUtilsKt.showShortToast(mContext, "删除职业技能成功！");
                    skillZyjnLsit.remove(deletepos);
                    zyjnAdapter.notifyDataSetChanged();
                }
            } else {
                // With deleteType null, neither branch of a later success matches until a new
                // delete is confirmed.
                deletepos = -1;
                deleteType = null;
                CommonUtilsKt.showShortToast(mContext, baseResponse.getMessage());
            }
        }
    }

    @Override
    public void httpError(String erroeMsg) {

    }

    /**
     * Each of the four views opens its editor for a result; the request codes differ, but
     * onActivityResult only inspects resultCode.
     */
    @OnClick({R.id.img_bj_zl, R.id.img_bj_zwjs, R.id.add_xmjl, R.id.add_zyjn})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_bj_zl) {
            Intent zlIntent = new Intent(mContext, BasicInformationActivity.class);
            if (result != null) {
                // The record is passed only when a load has succeeded; otherwise the editor gets
                // no extra.
                zlIntent.putExtra("result", result);
            }
            startActivityForResult(zlIntent, 30);//基本资料
        } else if (id == R.id.img_bj_zwjs) {
            Intent zwIntent = new Intent(mContext, SelfIntroductionActivity.class);
            // Hands over the introduction text currently shown.
            zwIntent.putExtra("zwjs",mTvZwjs.getText().toString());
            startActivityForResult(zwIntent, 20);//自我介绍
        } else if (id == R.id.add_xmjl) {
            Intent xmIntnet = new Intent(mContext, ProjectExperienceActivity.class);
            startActivityForResult(xmIntnet, 10);//项目经历
        } else if (id == R.id.add_zyjn) {
            Intent zyIntent = new Intent(mContext, VocationalSkillsActivity.class);
            startActivityForResult(zyIntent, 10);//职业技能
        }
    }

    /**
     * Dispatches on the child screen's result code, not the request code: 10 and 30 clear both
     * lists and reload because loading only appends, while 20 copies the returned etMs text into
     * the introduction view without a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10) {//项目经历，职业技能刷新数据
            projJyList.clear();
            skillZyjnLsit.clear();
            initDta();
        }
        if (resultCode == 20) {
            if(data!=null){
                String etMs = data.getStringExtra("etMs");
                mTvZwjs.setText(etMs);
            }
        }
        if (resultCode == 30) {//基本资料图标刷新数据
            projJyList.clear();
            skillZyjnLsit.clear();
            initDta();
        }
    }

    //申请文件读写权限
    void initPermisson() {
        // Reached only once storage permissions are held, either at once or after the system
        // prompt.
        share();//分享
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to the helper, which matches it by request code and calls
        // initPermisson only when verifyPermissions accepts the results.
        HistorySheetActivityPermissionsDispatcher.onRequestPermissionsResult(HistorySheetActivity.this, requestCode, grantResults);
    }

    void onPermissionDenied() {
        CommonUtilsKt.showShortToast(mContext, "权限未授予，无法使用");
        finish();
    }

    private void share() {
        ShareSDK.initSDK(mContext);
        CustomSharePopwindowUitls customSharePopwindowUitls = new CustomSharePopwindowUitls(mContext, HistorySheetActivity.this);
        customSharePopwindowUitls.customSharePopwindow();
    }

    /**
     * Renders the skill list with the same row layout as the project list, showing only name and
     * description and hiding the location row.
     */
    class ZyjnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return skillZyjnLsit.size();
        }

        @Override
        public Object getItem(int position) {
            return skillZyjnLsit.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids shift after a removal.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolderZyjn holder;
            // A new row is inflated once and its child views are cached in the tag; a recycled row
            // reuses that holder.
            if (convertView == null) {
                holder = new ViewHolderZyjn();
                view = LayoutInflater.from(mContext).inflate(R.layout.xmjl_item, null);
                holder.img_bj = (ImageView) view.findViewById(R.id.img_bj);
                holder.img_del = (ImageView) view.findViewById(R.id.img_del);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_city = (TextView) view.findViewById(R.id.tv_city);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_ms = (TextView) view.findViewById(R.id.tv_ms);
                holder.ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolderZyjn) view.getTag();
            }
            final RecordResponseInfo.RecordZyjnInfo recordZyjnInfo = skillZyjnLsit.get(position);
            if (recordZyjnInfo != null) {
                holder.tv_name.setText(recordZyjnInfo.getSkillName());
                holder.tv_ms.setText(recordZyjnInfo.getSkillDescribe());
            }
            holder.ll_city.setVisibility(View.GONE);
            // Listeners are rebound on every bind, so a recycled row acts on the item and position
            // it now shows.
            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDeleteDialog("zyjn", position, recordZyjnInfo.getId());
                }
            });
            holder.img_bj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VocationalSkillsActivity.class);
                    intent.putExtra("recordZyjnInfo", recordZyjnInfo);
                    // Opens the skill editor with the tapped record; result code 10 on return
                    // triggers a full reload.
                    startActivityForResult(intent, 10);
                }
            });
            return view;
        }
    }

    /**
     * Renders the project list with name, location, month range and description, reusing rows and
     * rebinding listeners the same way the skill adapter does.
     */
    class XmjlAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return projJyList.size();
        }

        @Override
        public Object getItem(int position) {
            return projJyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.xmjl_item, null);
                holder.img_bj = (ImageView) view.findViewById(R.id.img_bj);
                holder.img_del = (ImageView) view.findViewById(R.id.img_del);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_city = (TextView) view.findViewById(R.id.tv_city);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_ms = (TextView) view.findViewById(R.id.tv_ms);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final RecordResponseInfo.RecordInfo recordInfo = projJyList.get(position);
            if (recordInfo != null) {
                holder.tv_name.setText(recordInfo.getProjName());
                holder.tv_city.setText(recordInfo.getProjAddress() + " | ");
                String startDate = recordInfo.getStartDate();
                String endDate = recordInfo.getEndDate();
                // Dates are shown as year.month ranges: a start and end shaped YYYY-MM-DD hh:mm:ss
                // give "YYYY.MM - YYYY.MM", dropping the day and everything after the first space.
                // If either date is empty the text is cleared, so a recycled row shows no stale
                // range.
                if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(endDate)) {
                    String[] s = startDate.split(" ");
                    String[] e = endDate.split(" ");
                    String[] startParts = s[0].split("-");
                    String[] endParts = e[0].split("-");
                    holder.tv_time.setText(startParts[0] + "." + startParts[1] + " - " + endParts[0] + "." + endParts[1]);
                } else {
                    holder.tv_time.setText("");
                }

                holder.tv_ms.setText(recordInfo.getDescribe());
            }
            holder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDeleteDialog("xmjy", position, recordInfo.getId());
                }
            });
            holder.img_bj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ProjectExperienceActivity.class);
                    intent.putExtra("recordInfo", recordInfo);
                    startActivityForResult(intent, 10);
                }
            });

            return view;
        }
    }

    /**
     * Cached child views of one project row, stored as the row view's tag.
     */
    class ViewHolder {
        private ImageView img_bj;
        private ImageView img_del;
        private TextView tv_name;
        private TextView tv_city;
        private TextView tv_time;
        private TextView tv_ms;
    }

    /**
     * Same views as ViewHolder plus the location container, which the skill adapter hides.
     */
    class ViewHolderZyjn {
        private ImageView img_bj;
        private ImageView img_del;
        private TextView tv_name;
        private TextView tv_city;
        private TextView tv_time;
        private TextView tv_ms;
        public LinearLayout ll_city;
    }

    /**
     * Asks for confirmation; only on confirm does it record the pending type and position and send
     * the matching delete with the record id and the current user id. Cancel leaves deletepos and
     * deleteType unchanged.
     */
    private void initDeleteDialog(final String deleteType, final int pos, final int id) {
        new CommonDialog.Builder(HistorySheetActivity.this)
                .setMessage(getResources().getString(R.string.agree_or_not))
                .setConfirm(getResources().getString(R.string.dialog_conf))
                .setCancel(getResources().getString(R.string.dialog_can))
                .setListener(new CommonDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // Set before the request so httpCallback(BaseResponse) can find the row
                        // when the reply comes.
                        HistorySheetActivity.this.deleteType = deleteType;
                        deletepos = pos;
                        if ("xmjy".equals(deleteType)) {
                            DeleteMyProjBean deleteMyProjBean = new DeleteMyProjBean();
                            deleteMyProjBean.setWorkProjId(id);
                            deleteMyProjBean.setUserId(BaseActivity.getUserId());
                            mPresenter.deleteMyProj(deleteMyProjBean);
                        } else if ("zyjn".equals(deleteType)) {
                            DeleteMySkillBean deleteMySkillBean = new DeleteMySkillBean();
                            deleteMySkillBean.setSkillId(id);
                            deleteMySkillBean.setUserId(BaseActivity.getUserId());
                            mPresenter.deleteMySkill(deleteMySkillBean);
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
