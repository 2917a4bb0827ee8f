/*
 * Builds the form for adding a safety hazard record and submits it through the presenter. Option
 * pickers, a date picker, two child fragments, two text-plus-voice inputs and a grid of photos and
 * a video each write into plain string fields such as checkTypeParams and companyIdParams. The
 * save branch of onClick packs those fields into a SaveSecurityHazardFormBean. Media is tracked in
 * three lists, selectedPhotoPaths, selectedPhotos and multimediaFileList, which are kept
 * index-aligned because deleting a tile removes the same position from each. initView wires the
 * views, initData starts the dictionary fetch and builds the pickers, and the presenter callbacks
 * fill the picker lists or close the page.
 */
package com.jalmenex.project.activities.safetyInspection

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.google.android.material.snackbar.Snackbar
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.constant.Type
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.setting.Setting
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.loader.VideoClickListener
import com.jalmenex.common.PhotoUtil
import com.jalmenex.common.showShortToast
import com.jalmenex.project.R
import com.jalmenex.project.activities.clock.model.VoiceFileBean
import com.jalmenex.project.activities.common.CustomPreviewPhotoActivity
import com.jalmenex.project.activities.common.VideoPlayerDetailedActivity
import com.jalmenex.project.activities.common.WxCameraActivity
import com.jalmenex.project.activities.safetyInspection.adapter.SelectPreviewPhotoAdapter
import com.jalmenex.project.activities.safetyInspection.data.CheckType
import com.jalmenex.project.activities.safetyInspection.data.CompanyProject
import com.jalmenex.project.activities.safetyInspection.data.CondDictListData
import com.jalmenex.project.activities.safetyInspection.data.Config
import com.jalmenex.project.activities.safetyInspection.data.DangerFile
import com.jalmenex.project.activities.safetyInspection.data.EmergencyLevel
import com.jalmenex.project.activities.safetyInspection.data.MultiTypeItemBean
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyInspectionAddFragmentPresenter
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionAddFragmentContract
import com.jalmenex.project.activities.workplatform.GraggitiActivity
import com.jalmenex.project.base.mvp.BaseMvpFragment
import com.jalmenex.project.bean.ProjectMemberInfo
import com.jalmenex.project.utils.DoubleClickUtils
import com.jalmenex.project.utils.GlideEngine
import com.jalmenex.project.utils.KeyBoradHelper
import com.jalmenex.project.utils.LogUtils
import com.jalmenex.project.utils.SDCardUtils
import com.jalmenex.project.utils.TitleBarUtils
import com.jalmenex.project.utils.ZgzOptionsPickerBuilderUtil
import com.jalmenex.project.utils.ZgzTimePickerViewUtils
import com.jalmenex.project.view.GridSpacingItemDecoration
import com.jalmenex.project.voicerecorder.utils.CommonUtils
import com.jalmenex.project.voicerecorder.widget.VoiceRecorderLayoutView
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.fragment_safety_inspection_add.*
import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog

//安全隐患新增页面
class SafetyInspectionAddFragment : BaseMvpFragment<SafetyInspectionAddFragmentPresenter>(), SafetyInspectionAddFragmentContract.View, View.OnClickListener, OnOptionsSelectListener {

    /**
     * Keeps the new presenter in safetyInspectionAddFragmentPresenter as well as returning it, so
     * initData can call fetchCondDictListData through a typed field; the save branch of onClick
     * goes through mPresenter instead.
     */
    override fun initPresenter(): SafetyInspectionAddFragmentPresenter {
        safetyInspectionAddFragmentPresenter = SafetyInspectionAddFragmentPresenter()
        return safetyInspectionAddFragmentPresenter
    }

    companion object {
        /**
         * Request code for the camera activity; onActivityResult matches it against requestCode
         * and then branches on resultCode 101, 102 or 103, which are separate values from these
         * constants.
         */
        val WxCameraActivityRequestCode = 103
        /**
         * Request code for the check-item child fragment, matched in onFragmentResult; the
         * rectifier selector uses the literal 102 instead.
         */
        val RequestCode = 101
        /**
         * Attaches an empty argument Bundle; nothing in this class reads arguments back.
         */
        fun newInstance() = SafetyInspectionAddFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    /**
     * 顶部 ToolBar 工具栏工具类
     */
    lateinit var titleBarUtils: TitleBarUtils
    lateinit var safetyInspectionAddFragmentPresenter: SafetyInspectionAddFragmentPresenter
    /**
     * Each picker is built once in initData with this fragment as its listener, and onClick calls
     * setPicker with the current list before every show, so lists replaced by
     * fetchCondDictListSuccess take effect the next time a picker opens.
     */
    lateinit var jclxPickerBuilder: OptionsPickerView<CheckType>
    lateinit var cjdwPickerBuilder: OptionsPickerView<CompanyProject>
    lateinit var jjjjPickerBuilder: OptionsPickerView<EmergencyLevel>
    /**
     * Both EditText fields point at the ed_description child inside each voice recorder view; the
     * save branch reads its text from these.
     */
    lateinit var ed_trouble_description: EditText
    lateinit var ed_rectification_request: EditText
    /**
     * Both hold the text as it was when initView ran; the save branch reads the EditTexts
     * directly, not these snapshots.
     */
    lateinit var troubleDescriptionParamete: String
    lateinit var rectificationRequestParamete: String
    lateinit var selectPreviewPhotoAdapter: SelectPreviewPhotoAdapter

    /**
     * Only a permission result carrying this code is acted on in onRequestPermissionsResult.
     */
    private val GET_PERMISSION_REQUEST = 100 //权限申请自定义码
    /**
     * Kept so that repeated denials reuse a snackbar that is still on screen instead of stacking
     * new ones.
     */
    private var mSnackbar: Snackbar? = null
    /**
     * A fresh dialog is created on every tap of the add tile; onDestroy and onBackPressedSupport
     * dismiss whichever one is current.
     */
    var promptDialog: PromptDialog? = null
    /**
     * Built on the first call to showDatePicker and reused afterwards, so its selectable range is
     * the one set at that first build.
     */
    var pvCustomLunar: TimePickerView? = null

    //隐患描述声音文件
    var safetyHiddenVoiceFile: VoiceFileBean? = null

    //整改要求声音文件
    var rectificationRequestVoiceFile: VoiceFileBean? = null


    /**
     * Empty until fetchCondDictListSuccess replaces them; onOptionsSelect returns early while a
     * list is empty, so a picker opened before the fetch finishes changes nothing.
     */
    var jclxLists: ArrayList<CheckType> = ArrayList()
    var cjdwLists: ArrayList<CompanyProject> = ArrayList()
    var jjjjLists: ArrayList<EmergencyLevel> = ArrayList()
    /**
     * safetyAuditPeople and safetyAuditPeopleName are passed back into the rectifier selector so
     * it opens with the current choice; both are updated from the request-102 result.
     */
    var safetyAuditPeople = "" //整改人 id
    var safetyAuditPeopleName = ""//整改人 name

    //安全隐患上报参数
    var checkTypeParams = "" //检查类型ID

    var checkTypeNameParams = "" //检查类型名称

    var companyIdParams = ""//选择参建单位ID

    var checkItemParams = "" //选择检查项目ID

    var checkItemNameParams = "" //选择检查项目名称

    var locationParams = "" //企业具体位置

    var dangerDescribeParams = "" //隐患描述

    var rectificationRequirementParams = "" //整改要求

    var levelParams = ""   //紧急程度ID

    var levelNamelParams = ""   //紧急程度名称

    var rectificationPeopleIDParams = ""//整改人ID

    var rectificationPeopleNameParams = "" //整改人名称

    var rectificationDateParams = "" //整改期限

    /**
     * selectedPhotoPaths, selectedPhotos and multimediaFileList are appended and rebuilt together,
     * and the delete listener removes the same index from all three, so a change to one list has
     * to be mirrored in the other two.
     */
    private val selectedPhotoPaths = java.util.ArrayList<String>() //图片Path集合

    //选择要显示的图片视频集合
    private val selectedPhotos = java.util.ArrayList<Photo>()

    //多媒体文件集合
    val multimediaFileList: ArrayList<DangerFile> = ArrayList()

    //声音文件集合
    val voiceFileList: ArrayList<VoiceFileBean> = ArrayList()

    //多类型布局实体类集合
    var multiTypeList: ArrayList<MultiTypeItemBean> = ArrayList()


    override fun getLayoutId(): Int {
        return R.layout.fragment_safety_inspection_add
    }

    /**
     * The EditText fields must be bound before their text is read below, and getPermissions2 runs
     * last so that permissions are asked for as soon as the page opens.
     */
    override fun initView(view: View) {
        titleBarUtils = TitleBarUtils(view)
        initTitle()
        // 设置点击事件
        lay_select_jclx.setOnClickListener(this)
        lay_select_qywz.setOnClickListener(this)
        lay_select_cjdw.setOnClickListener(this)
        lay_select_jcxm.setOnClickListener(this)
        lay_select_jjjj.setOnClickListener(this)
        lay_select_zgr.setOnClickListener(this)
        lay_select_zgqx.setOnClickListener(this)
        tv_post_svae.setOnClickListener(this)

        //隐患描述
        custom_voice_recorder_safe_hidden.findViewById<View>(R.id.ed_description).let {
            // The cast requires the ed_description child to be an EditText; any other view type
            // throws ClassCastException here.
            ed_trouble_description = it as EditText
        }
        custom_voice_recorder_safe_hidden.setTitleAndHint("安全隐患描述", "请输入安全隐患描述...")
        // Both recorder views share the single voice_recorder widget; their callbacks only store
        // or clear a file, which is copied into voiceFileList later, at save time.
        custom_voice_recorder_safe_hidden.initEvent(context, voice_recorder, object : VoiceRecorderLayoutView.VoiceRecorderCallback {
            override fun onVoiceRecordDelete() {
                safetyHiddenVoiceFile = null
            }

            override fun onVoiceRecordComplete(voiceRecord: VoiceFileBean?) {
                // A null voiceRecord is stored as is, leaving this input with no voice file, the
                // same as after a delete.
                safetyHiddenVoiceFile = voiceRecord
            }
        })

        //整改要求
        custom_voice_recorder_rectification_request.findViewById<View>(R.id.ed_description).let {
            ed_rectification_request = it as EditText
        }
        custom_voice_recorder_rectification_request.setTitleAndHint("整改要求", "请输入整改要求...")
        custom_voice_recorder_rectification_request.initEvent(context, voice_recorder, object : VoiceRecorderLayoutView.VoiceRecorderCallback {
            override fun onVoiceRecordDelete() {
                rectificationRequestVoiceFile = null
            }

            override fun onVoiceRecordComplete(voiceRecord: VoiceFileBean?) {
                rectificationRequestVoiceFile = voiceRecord
            }
        })

        troubleDescriptionParamete = ed_trouble_description.text.toString()
        rectificationRequestParamete = ed_rectification_request.text.toString()

        initAdapter()
        initVoiceRecorder()
        getPermissions2()
    }

    private fun initAdapter() {
        // Five columns with 20 spacing between tiles; the same layout manager is handed to
        // CommonUtils.computeBoundsBackward before a preview starts.
        val gridLayoutManager = GridLayoutManager(context, 5)
        recycler_view_add.layoutManager = gridLayoutManager
        recycler_view_add.addItemDecoration(GridSpacingItemDecoration(5, 20, false))
        //已选图片与视频预览适配器
        selectPreviewPhotoAdapter = SelectPreviewPhotoAdapter(context, true)
        // Tapping the add tile opens an action sheet with cancel, camera and album choices; the
        // camera choice goes through getPermissions, and the album choice opens the picker
        // directly.
        selectPreviewPhotoAdapter.setAddClickListener(object : SelectPreviewPhotoAdapter.AddClickListener {
            override fun addClickListener() {
                promptDialog = PromptDialog(activity)
                promptDialog?.let {
                    val promptButton = PromptButton("取消", null)
                    promptButton.textColor = Color.parseColor("#0076ff")
                    // The sheet is shown with an empty title; the first button cancels and the
                    // others start the camera or the album flow.
                    it.showAlertSheet("", true, promptButton, PromptButton("拍照/视频选择", object : PromptButtonListener {
                        override fun onClick(button: PromptButton?) {
                            getPermissions()
                        }
                    }), PromptButton("图库", object : PromptButtonListener {
                        override fun onClick(button: PromptButton?) {
                            //打开相册图片选择框
                            EasyPhotos.createAlbum(activity, false, GlideEngine.getInstance())
                                    .setCount(4)
                                    .setPictureCount(3)
                                    .setVideoCount(1)
                                    .setGif(true)
                                    .setSelectedPhotoPaths(selectedPhotoPaths)
                                    .filter(*Type.image(), *Type.video())
                                    .start(object : SelectCallback() {
                                        // The album returns the whole current selection, not just
                                        // new picks, so all three lists are cleared and rebuilt
                                        // here rather than appended to.
                                        override fun onResult(photos: java.util.ArrayList<Photo>, paths: java.util.ArrayList<String>, isOriginal: Boolean) {
                                            selectedPhotoPaths.clear()
                                            for (path in paths) {
                                                val uri = Uri.parse(path)
                                                // Each returned path is parsed as a Uri and resolved
                                                // to a file path; when that resolves to empty text
                                                // the raw path string is kept instead.
                                                val realFilePath = PhotoUtil.getRealPathFromUri(activity, uri)
                                                if (!TextUtils.isEmpty(realFilePath)) {
                                                    selectedPhotoPaths.add(realFilePath)
                                                } else {
                                                    selectedPhotoPaths.add(path)
                                                }
                                            }
                                            selectedPhotos.clear()
                                            selectedPhotos.addAll(photos)
                                            multimediaFileList.clear()
                                            photos.forEach {
                                                var safetyInspectionDetailFile: DangerFile
                                                // Only video entries get the Uri-to-file-path
                                                // resolution, with the raw path as fallback; image
                                                // entries keep the path the album reported. The
                                                // "video" and "image" type strings are later matched
                                                // with contains when counting and when splitting
                                                // attachments.
                                                if (it.type.contains("video")) {
                                                    val uri = Uri.parse(it.path)
                                                    var realFilePath = PhotoUtil.getRealPathFromUri(activity, uri)
                                                    if (TextUtils.isEmpty(realFilePath)) {
                                                        realFilePath = it.path
                                                    }
                                                    safetyInspectionDetailFile = DangerFile(it.name, realFilePath, "video")
                                                } else {
                                                    safetyInspectionDetailFile = DangerFile(it.name, it.path, "image")
                                                }
                                                multimediaFileList.add(safetyInspectionDetailFile)
                                            }
                                            // The adapter receives the same multimediaFileList
                                            // instance that the preview and save paths read.
                                            selectPreviewPhotoAdapter.refreshData(multimediaFileList)
                                        }
                                    })
                        }
                    }))
                }
            }
        })
        //点击预览图片与视频
        selectPreviewPhotoAdapter.setOnItemImageClickListener(object : SelectPreviewPhotoAdapter.OnItemImageClickListener {
            override fun onItemClick(position: Int) {
                // The authority is only filled in when unset, as the package name followed by
                // ".provider", e.g. "<package>.provider".
                if (Setting.fileProviderAuthority == null) {
                    Setting.fileProviderAuthority = context?.packageName + ".provider"
                }
                // Runs on multimediaFileList before that list is handed to the preview builder
                // below, which then opens at the tapped position.
                CommonUtils.computeBoundsBackward((recycler_view_add.layoutManager as GridLayoutManager), multimediaFileList)
                GPreviewBuilder.from(this@SafetyInspectionAddFragment)
                        .to(CustomPreviewPhotoActivity::class.java)
                        .setData(multimediaFileList)
                        .setCurrentIndex(position)
                        .setSingleFling(true) //是否在黑屏区域点击返回
                        .setOnVideoPlayerListener(object : VideoClickListener {
                            // Video tiles in the preview call back here, and the URL is passed to
                            // the player activity under the extra key "url".
                            override fun onPlayerVideo(url: String?) {
                                LogUtils.d("onPlayerVideo${url}")
                                val intent = Intent(context, VideoPlayerDetailedActivity::class.java)
                                intent.putExtra("url", url)
                                startActivity(intent)
                            }
                        })
                        .setType(GPreviewBuilder.IndicatorType.Number) //数字...
                        .start()//启动
            }
        })

        //删除图片
        selectPreviewPhotoAdapter.setOnItemDeleteClickListener(object : SelectPreviewPhotoAdapter.OnItemDeleteClickListener {
            // Relies on the three lists being aligned; tapping delete on index 2 removes the third
            // entry from each. The media store is then notified with the remaining paths and only
            // that one tile is refreshed.
            override fun onItemClick(position: Int) {
                selectedPhotoPaths.removeAt(position)
                selectedPhotos.removeAt(position)
                multimediaFileList.removeAt(position)
                EasyPhotos.notifyMedia(context, selectedPhotoPaths)
                selectPreviewPhotoAdapter.removeAtFileRefresh(position)
            }
        })
        recycler_view_add.adapter = selectPreviewPhotoAdapter
    }

    /**
     * 初始化 titleBar 工具栏
     */
    private fun initTitle() {
        titleBarUtils.setMiddleTitleText("新增安全隐患")
        titleBarUtils.setLeftImageRes(R.mipmap.back)
        // The back arrow pops this fragment without sending a result, unlike a successful save.
        titleBarUtils.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop()
            }
        })
    }

    /**
     * The progress indicator is shown before the fetch and is dismissed by either
     * fetchCondDictListSuccess or fetchCondDictListFailure. All three pickers share this fragment
     * as listener, and onOptionsSelect tells them apart by the view each was shown from.
     */
    override fun initData() {
        progress.show()
        safetyInspectionAddFragmentPresenter.fetchCondDictListData()
        //检查类型
        jclxPickerBuilder = ZgzOptionsPickerBuilderUtil<CheckType>(context, this).build()
        //参建单位
        cjdwPickerBuilder = ZgzOptionsPickerBuilderUtil<CompanyProject>(context, this).build()
        //紧急程度
        jjjjPickerBuilder = ZgzOptionsPickerBuilderUtil<EmergencyLevel>(context, this).build()
    }


    override fun onDestroy() {
        // The window's decor view is passed to hide the soft keyboard before the fragment goes
        // away; peekDecorView can yield null when none has been created.
        val inputManager = activity?.window?.peekDecorView()
        KeyBoradHelper(context).hideKeyBoard(inputManager)
        promptDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Same cleanup as onDestroy, then the base class decides whether the back press is consumed.
     */
    override fun onBackPressedSupport(): Boolean {
        val inputManager = activity?.window?.peekDecorView()
        KeyBoradHelper(context).hideKeyBoard(inputManager)
        promptDialog?.dismiss()
        return super.onBackPressedSupport()
    }

    /**
     * 时间选择器
     */
    private fun showDatePicker() {
        // The deadline currently shown on screen is parsed back into a Calendar and used as the
        // initial date; on the first build it also becomes the range start, so dates before it
        // cannot be picked.
        val selectedStartStr = tv_lay_select_zgqx_value.text.toString()
        val selectedEndDate = ZgzTimePickerViewUtils.dateStrToCalendar(selectedStartStr)
        if (pvCustomLunar == null) {
            // The chosen date is formatted once and written both to the label, which the save
            // check reads, and to rectificationDateParams, which goes into the form.
            pvCustomLunar = ZgzTimePickerViewUtils.getZgzTimePickerViewUtils(context, OnTimeSelectListener { date, v ->
                val dataTimeStr = ZgzTimePickerViewUtils.getTime(date)
                tv_lay_select_zgqx_value.text = dataTimeStr
                rectificationDateParams = dataTimeStr
            }, selectedEndDate).setRangDate(selectedEndDate, null).build()
        } else {
            // On later opens only the displayed date moves to the current label value; the range
            // from the first build stays in place.
            pvCustomLunar?.setDate(selectedEndDate)
        }
        pvCustomLunar?.show()
    }

    override fun fetchCondDictListFailure(message: String?) {
        progress.dismiss()
        // The lists stay empty after a failure, so the pickers open with nothing to choose and the
        // save check on check type fails until data arrives.
        message?.let { myToast(it) }
    }

    override fun fetchCondDictListSuccess(condDictListData: CondDictListData) {
        progress.dismiss()

        // These casts require the dictionary lists to be ArrayList instances; any other List type
        // throws ClassCastException here.
        jclxLists = condDictListData.checkTypeList as ArrayList<CheckType>
        cjdwLists = condDictListData.companyProjectList as ArrayList<CompanyProject>
        jjjjLists = condDictListData.emergencyLevelList as ArrayList<EmergencyLevel>


        //检查类型默认
        condDictListData.checkTypeList.let {
            // Preselects the first check type, e.g. a list of [A, B] shows A and stores A's value
            // and name, so the check-type test in save passes without user input.
            if (it.isNotEmpty()) {
                tv_select_jclx_value.text = it[0].name
                checkTypeParams = it[0].value.toString()
                checkTypeNameParams = it[0].name
            }
        }
    }

    /**
     * Hands RESULT_OK with an empty bundle to the fragment that started this one, then pops; the
     * caller only learns that something was saved.
     */
    override fun saveSecurityHazardFormSuccess() {
        progress.dismiss()
        //通知上一层级，数据已经修改
        val bundle = Bundle()
        setFragmentResult(Activity.RESULT_OK, bundle)
        pop()
    }

    override fun saveSecurityHazardFormFailure(message: String) {
        myToast(message)
        progress.dismiss()
    }

    /**
     * Views are compared by identity; each picker branch hides the keyboard first so that the
     * picker is not covered.
     */
    override fun onClick(v: View?) {
        when (v) {
            lay_select_jclx -> {
                KeyBoradHelper(context).hideKeyBoard(view)
                jclxPickerBuilder.setPicker(jclxLists)
                jclxPickerBuilder.show(lay_select_jclx)
            }
            lay_select_cjdw -> {
                KeyBoradHelper(context).hideKeyBoard(view)
                cjdwPickerBuilder.setPicker(cjdwLists)
                cjdwPickerBuilder.show(lay_select_cjdw)
            }
            lay_select_jjjj -> {
                KeyBoradHelper(context).hideKeyBoard(view)
                jjjjPickerBuilder.setPicker(jjjjLists)
                jjjjPickerBuilder.show(lay_select_jjjj)
            }
            lay_select_zgr -> {
                // Starts the rectifier selector with request code 102, which onFragmentResult
                // handles, passing the current id and name so the existing choice is shown.
                startForResult(SafetySettingSelectPeopleFragment.newInstance(safetyAuditPeople, safetyAuditPeopleName, "请选择整改人"), 102)
            }
            lay_select_zgqx -> {
                KeyBoradHelper(context).hideKeyBoard(view)
                showDatePicker()
            }
            lay_select_jcxm -> {
                // A quick second tap returns early, so only one check-item fragment is started;
                // the current label text is passed in as the existing selection.
                if (DoubleClickUtils.isFastClick()) {
                    return
                }
                val checkProject = tv_lay_select_jcxm_value.text.toString()
                startForResult(SafetyInspectionCheckProjectFragment.newInstance(checkProject), RequestCode)
            }
            // Checks run in a fixed order: check type, location, company, check item, description,
            // requirement, urgency, rectifier, deadline, media. The first empty one shows a toast
            // and returns. Most tests read the on-screen labels rather than the Params fields.
            tv_post_svae -> {
                if (tv_select_jclx_value.text.toString().isEmpty()) {
                    myToast("请选择检查类型")
                    return
                }

                val location = et_select_qywz_value.text.toString()
                if (location.isEmpty()) {
                    myToast("请输入位置")
                    return
                }
                locationParams = location
                if (tv_select_cjdw_value.text.toString().isEmpty()) {
                    myToast("请选择参建单位")
                    return
                }
                if (tv_lay_select_jcxm_value.text.toString().isEmpty()) {
                    myToast("请选择检查项目")
                    return
                }
                // voiceFileList is cleared on every save attempt, so repeated taps do not
                // duplicate entries. The description voice is added before the requirement voice;
                // e.g. with only a requirement recording the list holds one entry.
                voiceFileList.clear()
                val troubleDescription = ed_trouble_description.text.toString()
                if (TextUtils.isEmpty(troubleDescription)) {
                    myToast("请输入安全隐患描述")
                    return
                }
                safetyHiddenVoiceFile?.let {
                    voiceFileList.add(it)
                }
                dangerDescribeParams = troubleDescription

                val rectificationRequirement = ed_rectification_request.text.toString()
                if (TextUtils.isEmpty(rectificationRequirement)) {
                    myToast("请输入整改要求")
                    return
                }
                rectificationRequestVoiceFile?.let {
                    voiceFileList.add(it)
                }
                rectificationRequirementParams = rectificationRequirement

                if (tv_lay_select_jjjj_value.text.toString().isEmpty()) {
                    myToast("请选择紧急级别")
                    return
                }
                if (tv_lay_select_zgr_value.text.toString().isEmpty()) {
                    myToast("请选择整改人")
                    return
                }
                if (tv_lay_select_zgqx_value.text.toString().isEmpty()) {
                    myToast("请选择整改期限")
                    return
                }

                //附件 图片 与 视频
                if (multimediaFileList.isEmpty()) {
                    myToast("请选择图片/视频")
                    return
                } else {
                    val attachmentImagePaths: ArrayList<String> = ArrayList()
                    val attachmentVideoPaths: ArrayList<String> = ArrayList()
                    for (safetyInspectionDetailFile in multimediaFileList) {
                        if (safetyInspectionDetailFile.fileType.contains("image")) {
                            attachmentImagePaths.add(safetyInspectionDetailFile.filePath)
                        }
                        if (safetyInspectionDetailFile.fileType.contains("video")) {
                            attachmentVideoPaths.add(safetyInspectionDetailFile.filePath)
                        }
                    }
                    // Catches a non-empty multimediaFileList whose entries matched neither type,
                    // which would otherwise send an upload with no files.
                    if (attachmentImagePaths.isEmpty() && attachmentVideoPaths.isEmpty()) {
                        myToast("请选择图片/视频")
                        return
                    }
                    // The first argument is passed as 0 and the remaining Params fields follow in
                    // the order the bean declares them.
                    val saveSecurityHazardFormBean = SaveSecurityHazardFormBean(
                            0, checkTypeParams, checkTypeNameParams, locationParams,
                            companyIdParams, checkItemParams, checkItemNameParams,
                            dangerDescribeParams, rectificationRequirementParams, levelParams,
                            levelNamelParams, rectificationPeopleIDParams, rectificationPeopleNameParams,
                            rectificationDateParams
                    )
                    // The presenter receives the voice files and the two path lists separately
                    // from the form; saveSecurityHazardFormSuccess or
                    // saveSecurityHazardFormFailure then dismisses the progress shown here.
                    mPresenter.postImagesVideoFileAndInfo(voiceFileList, attachmentImagePaths, attachmentVideoPaths, saveSecurityHazardFormBean)
                    progress.show() //数据上传
                }
            }
        }
    }

    /**
     * v is the view passed to show() in onClick, and options1 indexes the same list given to
     * setPicker; setSelectOptions then reopens the picker on this choice.
     */
    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        when (v) {
            lay_select_jclx -> {
                if (jclxLists.isEmpty()) {
                    return
                }
                val checkType = jclxLists[options1]
                tv_select_jclx_value.text = checkType.pickerViewText
                checkTypeParams = checkType.value.toString()
                checkTypeNameParams = checkType.name.toString()
                jclxPickerBuilder.setSelectOptions(options1)
            }
            lay_select_cjdw -> {
                if (cjdwLists.isEmpty()) {
                    return
                }
                val companyProject = cjdwLists[options1]
                tv_select_cjdw_value.text = companyProject.pickerViewText
                // The company is stored by its id, while check type and urgency are stored by
                // their value fields.
                companyIdParams = companyProject.id.toString()
                cjdwPickerBuilder.setSelectOptions(options1)
            }
            lay_select_jjjj -> {
                if (jjjjLists.isEmpty()) {
                    return
                }
                val emergencyLevel = jjjjLists[options1]
                tv_lay_select_jjjj_value.text = emergencyLevel.pickerViewText
                levelParams = emergencyLevel.value
                levelNamelParams = emergencyLevel.name
                jjjjPickerBuilder.setSelectOptions(options1)
            }
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            //监察项目
            RequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.let {
                        // The check-item fragment returns a Config under "selectConfig"; its id
                        // and name are written to the params used in the form.
                        val config = it.getParcelable<Config>("selectConfig")
                        tv_lay_select_jcxm_value.text = config?.name
                        //检查项目ID
                        checkItemParams = config?.id.toString()
                        //检查项目名称
                        checkItemNameParams=config?.name.toString()
                    }
                }
            }
            102 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The cast requires a ProjectMemberInfo under "selectPeople". The person is
                    // stored twice: safetyAuditPeople and safetyAuditPeopleName feed the next open
                    // of the selector, and the rectificationPeople params feed the form.
                    val safetyAuditPeopleBean = data.getSerializable("selectPeople") as ProjectMemberInfo
                    safetyAuditPeopleName = safetyAuditPeopleBean.name
                    safetyAuditPeople = safetyAuditPeopleBean.id.toString()
                    tv_lay_select_zgr_value.text = safetyAuditPeopleName


                    rectificationPeopleIDParams = safetyAuditPeopleBean.id.toString()
                    rectificationPeopleNameParams = safetyAuditPeopleBean.name.toString()

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (WxCameraActivityRequestCode == requestCode) {
            // A photo from the camera is not added directly; it is first opened in
            // GraggitiActivity under request code 30, and the edited image is added when that
            // result arrives.
            if (resultCode == 101) { // 1 拍摄照片 101
                // The non-null assertion on data throws if this result code arrives without an
                // Intent.
                val path = data!!.getStringExtra("path")
                val graffitiParams = GraggitiActivity.GraffitiParams()
                graffitiParams.mImagePath = path
                graffitiParams.mSavePath = SDCardUtils.getStoragePath()
                graffitiParams.mSavePathIsDir = true
                GraggitiActivity.startActivityForResult(activity, graffitiParams, 30)
            }
            if (resultCode == 102) { // 2 拍摄视频 102
                // Only one video is allowed; e.g. with one video already in the grid the count is
                // 1, a toast is shown and the new recording is not added.
                var number = 0
                for (safetyInspectionDetailFile in multimediaFileList) { //筛选出视频
                    if (safetyInspectionDetailFile.fileType.contains("video")) {
                        number++
                    }
                }
                //已有视频则提示不能再拍摄
                if (number > 0) {
                    myToast("只能上传1段视频!")
                    return
                }
                val savaPath = data!!.getStringExtra("path")
                savaPath?.let {
                    multimediaFileList.add(DangerFile(it, it, "video"))
                    selectedPhotoPaths.add(it)
                }
                selectedPhotos.add(Photo(savaPath, savaPath, 0, 0, 0, 0, 0, "video"))
                selectPreviewPhotoAdapter.refreshData(multimediaFileList)
                // The media store is told about the new file so that it can show up in the album
                // picker.
                EasyPhotos.notifyMedia(context, savaPath)
            }
            if (resultCode == 103) {
                context.showShortToast("请检查相机权限~")
            }
        }
        /** 涂鸦画图 */
        if (requestCode == 30) {
            // Request 30 is the edited photo; its result code is not checked, only that data is
            // present.
            if (data == null) {
                return
            }
            val imagePath = data.getStringExtra("key_image_path")
            // At most 3 images are allowed; e.g. with 3 images already in the grid the count is 3,
            // the toast is shown and the edited image is dropped.
            var number = 0
            for (safetyInspectionDetailFile in multimediaFileList) { //筛选出图片
                if (safetyInspectionDetailFile.fileType.contains("image")) {
                    number++
                }
            }
            //已有3张图片则提示不能再添加
            if (number >= 3) {
                myToast("图片不能大于3张!")
                return
            }
            imagePath?.let {
                multimediaFileList.add(DangerFile(it, it, "image"))
                selectedPhotoPaths.add(it)
            }
            selectedPhotos.add(Photo(imagePath, imagePath, 0, 0, 0, 0, 0, "image"))
            selectPreviewPhotoAdapter.refreshData(multimediaFileList)
            EasyPhotos.notifyMedia(context, imagePath)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //判断是否为权限申请回调
        if (requestCode == GET_PERMISSION_REQUEST) {
            if (grantResults.size >= 1) {
                val writeResult = grantResults[0] //写内存权限
                val recordPermissionResult = grantResults[1] //录音权限
                val cameraPermissionResult = grantResults[2] //照相权限
                val writeGranted = writeResult == PackageManager.PERMISSION_GRANTED
                val recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED //有录音权限
                val cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED //有摄像头权限
                if (writeGranted && recordPermissionGranted && cameraPermissionGranted) {
                    //有全部权限继续
                    val intent = Intent(context, WxCameraActivity::class.java)
                    startActivityForResult(intent, WxCameraActivityRequestCode)
                } else {
                    // A new snackbar is built only if none exists or the previous one is no longer
                    // shown, so repeated denials do not stack snackbars.
                    if (mSnackbar == null || !mSnackbar!!.isShown) {
                        mSnackbar = Snackbar.make(lay_select_jclx, "请点击并在设置中允许相关权限", Snackbar.LENGTH_LONG)
                                .setAction("设置", object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        AndPermission.permissionSetting(requireActivity())
                                                .execute()
                                    }
                                })
                    }
                    mSnackbar?.show()
                }
            }
        }
    }


    private fun initVoiceRecorder() {
    }

    /**
     * Asks for the three permissions once when the view is set up, and only on API 23 and above
     * when any of them is missing. Unlike getPermissions, the request goes through the host
     * activity and nothing is opened afterwards.
     */
    private fun getPermissions2() {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED
                    &&
                    ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
            } else {
                activity?.let {
                    ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), GET_PERMISSION_REQUEST)
                }
            }
        }
    }

    /**
     * Opens the camera at once when all three permissions are held or the API level is below 23.
     * Otherwise it requests them through the fragment, and onRequestPermissionsResult opens the
     * camera once all are granted. Nothing happens while context is null.
     */
    private fun getPermissions() {
        if (context != null) {
            //6.0才用动态权限
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent(context, WxCameraActivity::class.java)
                    startActivityForResult(intent, WxCameraActivityRequestCode)
                } else {
                    activity?.let {
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), GET_PERMISSION_REQUEST)
                    }
                }
            } else {
                val intent = Intent(context, WxCameraActivity::class.java)
                startActivityForResult(intent, WxCameraActivityRequestCode)
            }
        }
    }
}
