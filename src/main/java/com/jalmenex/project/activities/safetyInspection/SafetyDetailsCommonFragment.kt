/*
 * Shows one safety hazard's details and, depending on its status tab and audit status, lets the
 * user submit rectification info with photos and a video, approve or reject a review, or dial the
 * rectifier. initView reads the tab status and hazard from the arguments, sets the title and
 * bottom bars, and wires the photo grids; initData then asks the presenter for the full record.
 * fetchSuccess fills the page, binds the voice play service and shows the voice bars. New
 * rectification files come from an action sheet (camera or album) and are kept in three
 * index-aligned lists that the add, delete, preview and result paths all edit. Submit and review
 * requests go through the presenter, whose success callback reports RESULT_OK and pops the
 * fragment.
 */
package com.jalmenex.project.activities.safetyInspection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.constant.Type
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.setting.Setting
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.loader.VideoClickListener
import com.jalmenex.common.showShortToast
import com.jalmenex.project.R
import com.jalmenex.project.activities.common.CustomPreviewPhotoActivity
import com.jalmenex.project.activities.common.VideoPlayerDetailedActivity
import com.jalmenex.project.activities.common.WxCameraActivity
import com.jalmenex.project.activities.safetyInspection.adapter.SelectPreviewPhotoAdapter
import com.jalmenex.project.activities.safetyInspection.data.Danger
import com.jalmenex.project.activities.safetyInspection.data.DangerFile
import com.jalmenex.project.activities.safetyInspection.data.PostRectifyRequestBean
import com.jalmenex.project.activities.safetyInspection.data.SafetyDanger2
import com.jalmenex.project.activities.safetyInspection.data.SafetyDetailsResult
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyDetailsCommonFragmentPresenter
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyDetailsCommonFragmentContract
import com.jalmenex.project.activities.workplatform.GraggitiActivity
import com.jalmenex.project.base.mvp.BaseMvpFragment
import com.jalmenex.project.service.PlayService
import com.jalmenex.project.utils.GlideEngine
import com.jalmenex.project.utils.LogUtils
import com.jalmenex.project.utils.SDCardUtils
import com.jalmenex.project.utils.TitleBarUtils
import com.jalmenex.project.utils.VoicePalyAppCache
import com.jalmenex.project.view.DialogProgress
import com.jalmenex.project.view.GridSpacingItemDecoration
import com.jalmenex.project.voicerecorder.utils.CommonUtils
import com.jalmenex.project.voicerecorder.widget.VoiceReadLayoutView
import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog

/**
 * Implements the presenter's View callbacks and is the click listener for the four action views;
 * initData calls the presenter through safetyDetailsCommonFragmentPresenter, while onClick calls
 * mPresenter.
 */
class SafetyDetailsCommonFragment : BaseMvpFragment<SafetyDetailsCommonFragmentPresenter>(),
    SafetyDetailsCommonFragmentContract.View, View.OnClickListener {
    /**
     * Tab status read from the arguments in initView; "1" to "5" choose the title and which
     * sections and bottom bars show, and any other value gives an empty title.
     */
    var statusTab: String = "0"
    /**
     * Hazard passed in the arguments; its id keys both the detail fetch and every submitted
     * request, and when it is null initData fetches nothing.
     */
    var danger: Danger? = null
    /**
     * Set only in fetchSuccess; the submit and review clicks read its auditStatus, so they rely on
     * the details having loaded first.
     */
    private lateinit var safetyDanger: SafetyDanger2
    lateinit var titleBarUtils: TitleBarUtils
    companion object {
        @JvmStatic
        fun newInstance(indexTag: Int, tabStatus: String, danger: Danger): SafetyDetailsCommonFragment {
            val args = Bundle()
            val fragment = SafetyDetailsCommonFragment()
            args.putInt("indexTag", indexTag)
            args.putString("tabStatus", tabStatus)
            args.putParcelable("danger", danger)
            fragment.arguments = args
            return fragment
        }
        @JvmField
        var RequestCode = 120
    }
    /**
     * Rectifier phone number from the last fetch; it stays empty until then, and the call button
     * refuses to dial while it is empty.
     */
    var rectificationPeopleMobile = ""
    lateinit var safetyDetailsCommonFragmentPresenter: SafetyDetailsCommonFragmentPresenter
    /**
     * Creates the presenter and also keeps a typed reference to it, so initData can call it
     * directly.
     */
    override fun initPresenter(): SafetyDetailsCommonFragmentPresenter {
        return SafetyDetailsCommonFragmentPresenter().also {
            safetyDetailsCommonFragmentPresenter = it
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_safety_details_common
    }

    /**
     * Stops the voice playback animation whenever the fragment leaves the foreground, so no bar
     * keeps animating off screen.
     */
    override fun onPause() {
        super.onPause()
        VoicePalyAppCache.getPlayService().stopPlayVoiceAnimation()
    }
    /**
     * Dismisses any open action sheet before the view is torn down.
     */
    override fun onDestroyView() {
        if (promptDialog != null) {
            promptDialog!!.dismiss()
        }
        super.onDestroyView()
    }

    /**
     * Releases the play service bound in fetchSuccess; unbindService does nothing if no bind
     * succeeded.
     */
    override fun onDestroy() {
        unbindService()
        super.onDestroy()
    }

    /**
     * Closes the action sheet first, then lets the default back handling run.
     */
    override fun onBackPressedSupport(): Boolean {
        if (promptDialog != null) {
            promptDialog!!.dismiss()
        }
        return super.onBackPressedSupport()
    }

    /**
     * Uses progress and danger, which initView sets, so it depends on initView having run first.
     * With no hazard nothing is fetched and the dialog never shows; otherwise the result arrives
     * in fetchSuccess or fetchFailure, and both dismiss the dialog.
     */
    override fun initData() {

        if (danger != null) {

            progress.show()
            safetyDetailsCommonFragmentPresenter.fetchSafetyHazardFormData(danger!!.id)
        }
    }

    override fun initView(view: View) {
        progress = DialogProgress(context, R.style.DialogTheme)
        // A missing key yields "", which reaches the else branch of initTitle (empty title) and
        // matches no case in initBottomView.
        statusTab = arguments?.getString("tabStatus", "")!!
        danger = arguments?.getParcelable("danger")
        titleBarUtils = TitleBarUtils(view)
        // Title and bottom bars are set here from the tab status only; fetchSuccess later
        // overrides the bottom bars from the server's auditStatus.
        initTitle()
        initBottomView(statusTab)
        initAdapter()
        // All four action views share this fragment as listener; onClick tells them apart by
        // comparing the clicked view.
        requireView().findViewById<TextView>(R.id.tv_zgxx_submit).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_fhxx_through).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_fhxx_rejected).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_tv_zgr_call).setOnClickListener(this)
        requireView().findViewById<VoiceReadLayoutView>(R.id.custom_voice_read_safe_hidden).title =
            "隐患描述"
        requireView().findViewById<VoiceReadLayoutView>(R.id.custom_voice_read_rectification_request).title =
            "整改要求"
    }

    lateinit var selectPreviewPhotoAdapter: SelectPreviewPhotoAdapter
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Builds the two grids that exist before any data arrives: a read-only preview of the hazard's
     * own files, and an editable grid for new rectification files. The editable grid's add,
     * preview and delete listeners keep the three modifyZgxx lists in step.
     */
    private fun initAdapter() {
        initRecyclerView(requireView().findViewById(R.id.recycler_view_preview))
        selectPreviewPhotoAdapter = SelectPreviewPhotoAdapter(context, false)
        selectPreviewPhotoAdapter.setOnItemImageClickListener(object :
            SelectPreviewPhotoAdapter.OnItemImageClickListener {
            override fun onItemClick(position: Int) {
                // The adapter's own list goes to the previewer, so the bounds written into its
                // items travel with them.
                val mDatas = selectPreviewPhotoAdapter.getPreviewSelectPhotoList()
                computeBoundsBackward(
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_preview).layoutManager as GridLayoutManager,
                    mDatas
                )
                // Opens the custom preview activity at the tapped index with a numeric page
                // indicator.
                GPreviewBuilder.from(this@SafetyDetailsCommonFragment).to(
                    CustomPreviewPhotoActivity::class.java
                )
                    .setData(mDatas)//文件集合
                    .setCurrentIndex(position)//当前位置
                    .setSingleFling(true)//是否在黑屏区域点击返回
                    .setOnVideoPlayerListener(object : VideoClickListener {
                        // Video items in the previewer hand their URL to a separate player
                        // activity instead of playing inline.
                        override fun onPlayerVideo(url: String?) {

                            val intent = Intent(
                                context, VideoPlayerDetailedActivity::class.java
                            )
                            intent.putExtra("url", url)
                            startActivity(intent)
                        }


                    })
                    .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                    .start()//启动
            }

        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view_preview).adapter =
            selectPreviewPhotoAdapter
        initRecyclerView(requireView().findViewById(R.id.recycler_view_modify_zgxx))
        val list_zgxx = mutableListOf<DangerFile>()
        // Constructed with true, unlike the read-only grids, and it is the only adapter here given
        // add and delete listeners.
        modifyZgxxPhotoAdapter = SelectPreviewPhotoAdapter(context, true)
        modifyZgxxPhotoAdapter.setAddClickListener(object :
            SelectPreviewPhotoAdapter.AddClickListener {
            override fun addClickListener() {
                // A new sheet is created on each add tap and kept in promptDialog, so view
                // teardown and back presses can dismiss it.
                promptDialog = PromptDialog(activity)
                val button = PromptButton("取消", null)
                button.textColor = Color.parseColor("#0076ff")
                promptDialog?.showAlertSheet(
                    "",
                    true,
                    button,
                    PromptButton("拍照/视频选择", object : PromptButtonListener {
                        override fun onClick(button: PromptButton?) {

                            // Reuses the camera request code from SafetyInspectionAddFragment;
                            // onActivityResult matches on that same constant.
                            startActivityForResult(
                                Intent(context, WxCameraActivity::class.java),
                                SafetyInspectionAddFragment.WxCameraActivityRequestCode
                            )
                        }

                    }),
                    PromptButton("图库", object : PromptButtonListener {
                        override fun onClick(button: PromptButton?) {
                            // The album allows up to 3 pictures and 1 video of at most 15 seconds,
                            // GIFs included, and opens with the current paths preselected.
                            EasyPhotos.createAlbum(activity, false, GlideEngine.getInstance())
                                .setPictureCount(3)
                                .setVideoCount(1)
                                .setVideoMaxSecond(15)
                                .setGif(true)
                                .filter(*Type.image(), *Type.video())
                                .setSelectedPhotoPaths(modifyZgxxSelectedPhotoPaths)
                                .start(object : SelectCallback() {
                                    override fun onResult(
                                        photos: java.util.ArrayList<Photo>,
                                        paths: java.util.ArrayList<String>,
                                        isOriginal: Boolean
                                    ) {
                                        // The album result replaces all three lists wholesale,
                                        // keeping paths, photos and files aligned by index;
                                        // anything the result leaves out is dropped.
                                        modifyZgxxSelectedPhotoPaths.clear()
                                        modifyZgxxSelectedPhotoPaths.addAll(paths)
                                        modifyZgxxSelectedPhotos.clear()
                                        modifyZgxxSelectedPhotos.addAll(photos)
                                        modifyZgxxSelectedMutableList.clear()
                                        photos.forEach {
                                            // Types containing "video" become video entries; every
                                            // other type is tagged "image", and these tags are
                                            // what submit uses to split uploads.
                                            val dangerFile = if (it.type.contains("video")) {
                                                DangerFile(
                                                    fileName = it.name,
                                                    filePath = it.path,
                                                    fileType = "video",
                                                    isLocal = true,
                                                )
                                            } else
                                                DangerFile(
                                                    fileName = it.name,
                                                    filePath = it.path,
                                                    fileType = "image",
                                                    isLocal = true,
                                                )
                                            modifyZgxxSelectedMutableList.add(
                                                dangerFile
                                            )
                                        }

                                        // Shows the rebuilt list in the editable grid.
                                        modifyZgxxPhotoAdapter.refreshData(
                                            modifyZgxxSelectedMutableList
                                        )
                                    }
                                })
                        }

                    })
                )
            }

        })
        modifyZgxxPhotoAdapter.setOnItemImageClickListener(object :
            SelectPreviewPhotoAdapter.OnItemImageClickListener {
            override fun onItemClick(position: Int) {


                // Asks the media scanner to index the current paths before the preview opens.
                EasyPhotos.notifyMedia(
                    context,
                    modifyZgxxSelectedPhotoPaths
                )
                // Fills in EasyPhotos' file provider authority only if nothing has set it yet; for
                // package com.example.app it becomes com.example.app.provider.
                if (null == Setting.fileProviderAuthority) {
                    Setting.fileProviderAuthority = "${context?.packageName}.provider"
                }
                // This is the same list instance the grid result and the delete handler edit, so
                // the bounds written below land on those items.
                val mDatas = modifyZgxxSelectedMutableList


                // This grid uses the CommonUtils helper rather than the private
                // computeBoundsBackward defined at the end of this class.
                CommonUtils.computeBoundsBackward(
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_modify_zgxx).layoutManager as GridLayoutManager,
                    mDatas
                )
                GPreviewBuilder.from(this@SafetyDetailsCommonFragment).to(
                    CustomPreviewPhotoActivity::class.java
                )
                    .setData(
                        modifyZgxxSelectedMutableList
                    )//文件集合
                    .setCurrentIndex(position)//当前位置
                    .setSingleFling(true)//是否在黑屏区域点击返回
                    .setOnVideoPlayerListener(object : VideoClickListener {
                        override fun onPlayerVideo(url: String?) {

                            LogUtils.d("onPlayerVideo" + url)
                            val intent = Intent(
                                context, VideoPlayerDetailedActivity::class.java
                            )
                            intent.putExtra("url", url)
                            startActivity(intent)
                        }


                    })
                    .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                    .start()//启动
            }

        })
        // Removes index position from all three lists, which is only correct while paths, photos
        // and files stay index-aligned; removing 1 from [a, b, c] leaves [a, c] in each.
        modifyZgxxPhotoAdapter.setOnItemDeleteClickListener(object :
            SelectPreviewPhotoAdapter.OnItemDeleteClickListener {
            override fun onItemClick(position: Int) {
                modifyZgxxSelectedPhotoPaths?.removeAt(position)
                modifyZgxxSelectedPhotos?.removeAt(position)
                modifyZgxxSelectedMutableList.removeAt(position)
                EasyPhotos.notifyMedia(
                    context,
                    modifyZgxxSelectedPhotoPaths
                )


                // The adapter is told about the single removal rather than being given a whole new
                // list.
                modifyZgxxPhotoAdapter.removeAtFileRefresh(position)
            }

        })

        requireView().findViewById<RecyclerView>(R.id.recycler_view_modify_zgxx).adapter =
            modifyZgxxPhotoAdapter
    }

    lateinit var modifyZgxxPhotoAdapter: SelectPreviewPhotoAdapter
    /**
     * Sets up five columns per row. Each call also replaces gridLayoutManager, so the field ends
     * up holding the last grid's manager; the click handlers read the manager off their own
     * RecyclerView instead.
     */
    private fun initRecyclerView(recyclerView: RecyclerView) {
        gridLayoutManager = GridLayoutManager(context, 5)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(GridSpacingItemDecoration(5, 20, false))

    }

    /**
     * The call icon starts hidden and only "3" shows it. "1" shows the rectify bar and hides the
     * rectification section, "2" shows the review bar, and "3" to "5" hide the whole bottom area
     * and show the rectification section.
     */
    private fun initBottomView(tabStatus: String) {
        requireView().findViewById<ImageView>(R.id.iv_tv_zgr_call).visibility = View.GONE
        when (tabStatus) {
            "1" -> {
                requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_bottom_zgxx).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lay_bottom_fhxx).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.GONE
            }
            "2" -> {
                requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lay_bottom_fhxx).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lay_bottom_zgxx).visibility =
                    View.GONE
            }
            "3" -> {
                requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lay_bottom_view).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_tv_zgr_call).visibility =
                    View.VISIBLE
            }
            "4" -> {
                requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lay_bottom_view).visibility =
                    View.GONE
            }
            "5" -> {
                requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lay_bottom_view).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Maps the tab status to the middle title; for example, "2" gives the pending-review title,
     * and anything outside "1" to "5" gives an empty string.
     */
    private fun initTitle() {
        val string = when (statusTab) {
            "5" -> {
                "超期已整改"
            }
            "4" -> {
                "已整改"
            }
            "3" -> {
                "超期未整改"
            }
            "2" -> {
                "待复核"
            }
            "1" -> {
                "待整改"
            }
            else -> {
                ""
            }
        }
        titleBarUtils.setMiddleTitleText(string)
        titleBarUtils.setLeftImageRes(R.mipmap.back)
        titleBarUtils.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The back arrow pops this fragment.
                pop()
            }
        })
    }

    /**
     * Sets RESULT_OK with an empty bundle as this fragment's result and then pops it, so the
     * screen below learns that a submission went through.
     */
    override fun postRectificationRequestSuccess() {

        myToast("提交整改信息成功")
        val b =Bundle()
        progress.dismiss()
        setFragmentResult(Activity.RESULT_OK,b)
        pop()
    }

    /**
     * Dismisses the dialog shown in initData and shows the message; the page keeps the layout that
     * initView set.
     */
    override fun fetchFailure(message: String) {
        progress.dismiss()
        myToast(message)
    }

    /**
     * Failure path for submit and review requests; the form keeps its input, so the user can try
     * again.
     */
    override fun postRectificationRequestFailure(message: String) {
        progress.dismiss()
        myToast(message)
    }

    /**
     * Fills the page from the loaded record. Bottom bars follow auditStatus: "1" shows the rectify
     * bar, "2" shows the review bar, and anything else hides the bottom area, overriding what
     * initBottomView set from the tab. The rectification and review sections appear only when the
     * postscript has a result or an audit date. The method ends by binding the play service and
     * loading both voice bars.
     */
    override fun fetchSuccess(safetyDetailsResult: SafetyDetailsResult) {
        progress.dismiss()
        safetyDanger = safetyDetailsResult.safetyDanger
        // The head image is loaded circle-cropped, with the placeholder showing until it arrives.
        Glide.with(this)
            .load(safetyDanger.headImg)
            .placeholder(R.mipmap.img_user_tx03)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(requireView().findViewById<ImageView>(R.id.iv_head))
        requireView().findViewById<TextView>(R.id.tv_jcr).text = safetyDanger.createName
        requireView().findViewById<TextView>(R.id.tv_date).text = safetyDanger.createByStr
        requireView().findViewById<TextView>(R.id.tv_jclx).text = safetyDanger.checkTypeName
        requireView().findViewById<TextView>(R.id.tv_qywz).text = safetyDanger.location
        if (safetyDanger.auditStatus == "1") {
            requireView().findViewById<LinearLayout>(R.id.lay_bottom_view).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_bottom_zgxx).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_bottom_fhxx).visibility = View.GONE
        } else if (safetyDanger.auditStatus == "2") {
            requireView().findViewById<LinearLayout>(R.id.lay_bottom_view).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_bottom_fhxx).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lay_bottom_zgxx).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.lay_bottom_view).visibility = View.GONE
        }
        // Looks up the company name by id; if several entries match, the last one wins, and with
        // no match the field keeps its layout text.
        safetyDetailsResult.companyList.forEach {
            if (it.companyId == safetyDanger.companyId) {
                requireView().findViewById<TextView>(R.id.tv_cjdw).text = it.companyName
            }
        }
        requireView().findViewById<TextView>(R.id.tv_jcxm).text = safetyDanger.checkItemName

        // The hazard's own files go into the read-only grid built in initAdapter.
        selectPreviewPhotoAdapter.addAllDataList(safetyDetailsResult.dangerFileList)
        requireView().findViewById<TextView>(R.id.tv_jjjj).text = safetyDanger.levelName
        requireView().findViewById<TextView>(R.id.tv_zgr).text = safetyDanger.rectificationPeopleName
        rectificationPeopleMobile = safetyDanger.rectificationPeopleMobile
        requireView().findViewById<TextView>(R.id.tv_zgqx).text = safetyDanger.rectificationDate
        val dangerPostscript = safetyDetailsResult.dangerPostscript
        if (dangerPostscript != null){
            // An empty or null rectificationResult hides the rectification section and skips
            // building its grid.
            if (TextUtils.isEmpty(dangerPostscript.rectificationResult)){
                requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.GONE
            }else{
                requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.tv_zgsj).text = dangerPostscript.rectificationDate
                requireView().findViewById<TextView>(R.id.tv_zgr2).text = dangerPostscript.rectificationPeopleName
                requireView().findViewById<TextView>(R.id.tv_zgxqms).text = dangerPostscript.rectificationResult
                // This third grid is only built once a rectification result exists, because its
                // files come from the postscript.
                initRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view_preview_zg))
                val zgPreviewPhotoAdapter = SelectPreviewPhotoAdapter(context, false)

                zgPreviewPhotoAdapter.addAllDataList(dangerPostscript.dangerFileList)

                zgPreviewPhotoAdapter.setOnItemImageClickListener(object :
                    SelectPreviewPhotoAdapter.OnItemImageClickListener {
                    override fun onItemClick(position: Int) {
                        val mDatas = zgPreviewPhotoAdapter.getPreviewSelectPhotoList()
                        computeBoundsBackward(
                            requireView().findViewById<RecyclerView>(R.id.recycler_view_preview_zg).layoutManager as GridLayoutManager,
                            mDatas
                        )
                        GPreviewBuilder.from(this@SafetyDetailsCommonFragment).to(
                            CustomPreviewPhotoActivity::class.java
                        )
                            .setData(mDatas)//文件集合
                            .setCurrentIndex(position)//当前位置
                            .setSingleFling(true)//是否在黑屏区域点击返回
                            .setOnVideoPlayerListener(object : VideoClickListener {
                                override fun onPlayerVideo(url: String?) {

                                    LogUtils.d("onPlayerVideo" + url)
                                    val intent = Intent(
                                        context, VideoPlayerDetailedActivity::class.java
                                    )
                                    intent.putExtra("url", url)
                                    startActivity(intent)
                                }


                            })
                            .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                            .start()//启动
                    }

                })
                zgPreviewPhotoAdapter.setOnItemDeleteClickListener(object :
                    SelectPreviewPhotoAdapter.OnItemDeleteClickListener {
                    // Deleting is a no-op in this read-only grid.
                    override fun onItemClick(position: Int) {}
                })
                requireView().findViewById<RecyclerView>(R.id.recycler_view_preview_zg).adapter =
                    zgPreviewPhotoAdapter
            }
            // The review section shows only when an audit date exists.
            if (TextUtils.isEmpty(dangerPostscript.auditDate)){
                requireView().findViewById<LinearLayout>(R.id.lay_fhxx).visibility = View.GONE
            }else{
                requireView().findViewById<LinearLayout>(R.id.lay_fhxx).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_fhsj).text = dangerPostscript.auditDate
                requireView().findViewById<TextView>(R.id.tv_fhr2).text = dangerPostscript.auditorName
                requireView().findViewById<TextView>(R.id.tv_fhbz).text = dangerPostscript.auditResult
            }
        }else{
            // With no postscript at all, both the rectification and review sections are hidden.
            requireView().findViewById<LinearLayout>(R.id.lay_zgxx).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lay_fhxx).visibility = View.GONE
        }


        // Binding happens after a successful fetch; the isBindService guard keeps repeated fetches
        // from binding twice.
        bindService()
        // Each voice bar gets the text, the recording path and its duration.
        requireView().findViewById<VoiceReadLayoutView>(R.id.custom_voice_read_safe_hidden)
            .showVoiceBar(
                safetyDanger.dangerDescribe,
                safetyDanger.describeRecordPath, safetyDanger.describeDuration
            )

        requireView().findViewById<VoiceReadLayoutView>(R.id.custom_voice_read_rectification_request)
            .showVoiceBar(
                safetyDanger.rectificationRequirement,
                safetyDanger.requirementRecordPath, safetyDanger.requirementDuration
            )


    }
    /**
     * True only while bindService has reported success; unbindService clears it, so bind and
     * unbind stay paired.
     */
    var isBindService = false
    var mPlayServiceConnection: VoicePalyAppCache.PlayServiceConnection? = null
    /**
     * Binds PlayService with BIND_AUTO_CREATE. A null context skips the bind, and a false return
     * leaves isBindService false, so a later call tries again.
     */
    fun bindService() {
        if (!isBindService && context != null) {
            val bindIntent = Intent()
            bindIntent.setClass(context!!, PlayService::class.java)
            mPlayServiceConnection = VoicePalyAppCache.PlayServiceConnection()
            isBindService =
                context?.bindService(
                    bindIntent,
                    mPlayServiceConnection!!,
                    Context.BIND_AUTO_CREATE
                ) ?: false
        }
    }

    /**
     * Action sheet from the last add tap, kept so that onDestroyView and back presses can close
     * it.
     */
    var promptDialog: PromptDialog? = null
    /**
     * Unbinds only when a connection exists and the bind succeeded, so nothing is unbound that was
     * never bound.
     */
    fun unbindService() {
        if (mPlayServiceConnection != null && isBindService) {
            context?.unbindService(mPlayServiceConnection!!)
            isBindService = false
        }
    }

    /**
     * File paths of the rectification files; they feed the album's preselection and the media
     * scans.
     */
    private val modifyZgxxSelectedPhotoPaths: ArrayList<String> = ArrayList<String>()
    /**
     * Album Photo objects, one per path.
     */
    private val modifyZgxxSelectedPhotos: ArrayList<Photo> = ArrayList<Photo>()
    /**
     * DangerFile entries shown in the editable grid and read by the one-video and three-image
     * limit checks; all three lists are edited at the same indices.
     */
    val modifyZgxxSelectedMutableList: ArrayList<DangerFile> = ArrayList<DangerFile>()

    /**
     * Compares the clicked view with each action view in turn, and only the first match runs.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<TextView>(R.id.tv_zgxx_submit) -> {
                // Submit needs at least one file and a non-empty text before anything is sent;
                // each missing item shows a toast and returns.
                val list = modifyZgxxPhotoAdapter.getPreviewSelectPhotoList()
                if (list.isEmpty()) {
                    myToast("请选择整改信息图片")
                    return
                }
                val text = requireView().findViewById<EditText>(R.id.ed_rectification_request).text.toString()
                if (text.isEmpty()) {
                    myToast("请输入整改要求")
                    return
                }

                val photos = ArrayList<String>()
                val videos = ArrayList<String>()
                // Splits files by their type tag into image and video path lists; a type
                // containing both words would go into both.
                list.forEach {
                    if (it?.fileType!!.contains("image")) photos.add(it.filePath)
                    if (it.fileType.contains("video")) videos.add(it.filePath)
                }

                progress.show()
                val dangerPostscript = PostRectifyRequestBean.DangerPostscriptBean()
                dangerPostscript.rectificationResult = text
                val postRectifyRequestBean = PostRectifyRequestBean()
                postRectifyRequestBean.dangerPostscript = dangerPostscript
                postRectifyRequestBean.id = danger!!.id
                // Sends status 4 with the auditStatus from the loaded record, and the presenter
                // uploads the files along with the bean.
                postRectifyRequestBean.status = 4
                postRectifyRequestBean.auditStatus = safetyDanger.auditStatus
                mPresenter.postImagesVideoFileAndInfo(photos, videos, postRectifyRequestBean)
            }
            // Approve requires a review remark, which is sent in rectificationResult with status
            // 4.
            requireView().findViewById<TextView>(R.id.tv_fhxx_through) -> {
                val text =
                    requireView().findViewById<EditText>(R.id.ed_fhbz).text.toString()
                if (text.isEmpty()) {
                    myToast("请输入复核备注")
                    return
                }
                progress.show()
                val postRectifyRequestBean = PostRectifyRequestBean()
                var dangerPostscript = PostRectifyRequestBean.DangerPostscriptBean()
                dangerPostscript.rectificationResult = text
                postRectifyRequestBean.dangerPostscript = dangerPostscript
                postRectifyRequestBean.id = danger!!.id
                postRectifyRequestBean.status = 4
                postRectifyRequestBean.auditStatus = safetyDanger.auditStatus
                mPresenter.postRectificationRequest(postRectifyRequestBean)
            }
            // Reject builds the same request as approve but with status 1.
            requireView().findViewById<TextView>(R.id.tv_fhxx_rejected) -> {
                val text =
                    requireView().findViewById<EditText>(R.id.ed_fhbz).text.toString()
                if (text.isEmpty()) {
                    myToast("请输入复核备注")
                    return
                }
                progress.show()
                val postRectifyRequestBean = PostRectifyRequestBean()
                var dangerPostscript = PostRectifyRequestBean.DangerPostscriptBean()
                dangerPostscript.rectificationResult = text
                postRectifyRequestBean.dangerPostscript = dangerPostscript
                postRectifyRequestBean.id = danger!!.id
                postRectifyRequestBean.status = 1
                postRectifyRequestBean.auditStatus = safetyDanger.auditStatus
                mPresenter.postRectificationRequest(postRectifyRequestBean)
            }
            // Opens the dialer prefilled with tel: plus the number, e.g. tel:123 for 123.
            // ACTION_DIAL only fills in the dialer and does not place the call.
            requireView().findViewById<ImageView>(R.id.iv_tv_zgr_call) -> {
                if (TextUtils.isEmpty(rectificationPeopleMobile)) {
                    showShortToast(context, "未获取整改人电话。")
                    return
                }
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:" + rectificationPeopleMobile)
                intent.data = data
                startActivity(intent)
            }
        }

    }

    /**
     * Handles two request codes: the camera code and 0x1E from the graffiti editor. A camera image
     * is not added directly; it first goes to GraggitiActivity, and only the image that comes back
     * under 0x1E joins the lists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (SafetyInspectionAddFragment.WxCameraActivityRequestCode == requestCode) {
            // On result code 101, the returned path is handed to GraggitiActivity, with the
            // storage path as the save directory.
            if (resultCode == 101) {
                val path =
                    data!!.getStringExtra("path")
                val params = GraggitiActivity.GraffitiParams()
                params.mImagePath = path
                params.mSavePath = SDCardUtils.getStoragePath()
                params.mSavePathIsDir = true
                GraggitiActivity.startActivityForResult(activity, params, 0x1E)
            }
            // Result code 102 adds a video, up to one in total: if the list already holds one
            // video, the toast shows and nothing is added.
            if (resultCode == 102) {
                Log.i("CJT", "video")
                val list = modifyZgxxSelectedMutableList.filter { it.fileType.contains("video") }
                if (list.isNotEmpty()) {
                    myToast("只能上传1段视频!")
                    return
                }
                val path =
                    data!!.getStringExtra("path")
                if (path != null) {
                    modifyZgxxSelectedMutableList.add(
                        DangerFile(
                            filePath = path,
                            fileName = path,
                            fileType = "video",
                            isLocal = true
                        )
                    )
                    modifyZgxxSelectedPhotoPaths.add(path)
                }
                // The Photo entry mirrors the added file, with zero numeric fields and the type
                // "video".
                val photo = Photo(path, path, 0, 0, 0, 0, 0, "video")
                modifyZgxxSelectedPhotos.add(photo)

                modifyZgxxPhotoAdapter.refreshData(modifyZgxxSelectedMutableList)
                EasyPhotos.notifyMedia(
                    context,
                    path
                )
            }
            // Result code 103 only shows a camera-permission toast.
            if (resultCode == 103) {
                showShortToast(context, "请检查相机权限~")
            }
        }
        // resultCode is not checked here; any non-null data is taken.
        if (requestCode == 0x1E) {
            if (data == null) return
            //获取涂鸦后的图片地址
            val list = modifyZgxxSelectedMutableList.filter { it.fileType.contains("image") }
            // At most 3 images are allowed. The check runs before adding, so with 2 images a third
            // is accepted and a fourth is refused.
            if (list.size >= 3) {
                myToast("图片不能大于3张!")
                return
            }
            val path =
                data.getStringExtra("key_image_path")
            if (path != null) {
                modifyZgxxSelectedMutableList.add(
                    DangerFile(
                        filePath = path,
                        fileName = path,
                        fileType = "image",
                        isLocal = true
                    )
                )
                modifyZgxxSelectedPhotoPaths.add(path)
            }

            val photo = Photo(path, path, 0, 0, 0, 0, 0, "image")
            modifyZgxxSelectedPhotos.add(photo)

            modifyZgxxPhotoAdapter.refreshData(modifyZgxxSelectedMutableList)
            EasyPhotos.notifyMedia(
                context,
                path
            )
        }

    }

    // Stores the on-screen bounds of each visible item for the preview transition
    private fun computeBoundsBackward(
        gridLayoutManager: GridLayoutManager,
        mDatas: ArrayList<DangerFile>
    ) {
        // Walks from the first visible position to the end of the list. An item with no laid-out
        // view keeps an empty Rect; for example, in a 5-column grid that shows all 7 items, every
        // item gets its rectangle.
        val firstIndex = gridLayoutManager.findFirstVisibleItemPosition()
        for (i in firstIndex until mDatas.size) {
            val bounds = Rect()
            val itemView = gridLayoutManager.findViewByPosition(i)
            itemView?.getGlobalVisibleRect(bounds)
            mDatas[i].setBounds(bounds)
        }
    }

}
