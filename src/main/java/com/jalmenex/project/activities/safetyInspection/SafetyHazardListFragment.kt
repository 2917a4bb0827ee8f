/*
 * Shows safety hazards on tabs, one per hazard status, with filters for owner, sort order, check
 * type, project and emergency level above the tabs. initView reads the enabled settings, builds
 * the tabs, title bar and filter popup, and stops early when no tab state is available. initData
 * checks the open record and, on success, asks the presenter for the filter dictionary, which
 * fetchCondDictListSuccess turns into one source list per filter. A header click copies one source
 * list into the popup's backing list, and an item click stores the chosen value in a *StrPam field
 * and reloads the current tab's child list through searchData. fetchSafetyHazardSuccess writes the
 * per-status counts into the tab views that initTab created.
 */
package com.jalmenex.project.activities.safetyInspection

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.jalmenex.common.showShortToast
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.adapter.PopupWindowSelectorListAdapter
import com.jalmenex.project.activities.safetyInspection.adapter.PopupWindowSelectorListAdapter.SelectItemBean
import com.jalmenex.project.activities.safetyInspection.adapter.SafetyInspectionListPagerFragmentAdapter
import com.jalmenex.project.activities.safetyInspection.data.CheckType
import com.jalmenex.project.activities.safetyInspection.data.CondDictListData
import com.jalmenex.project.activities.safetyInspection.data.CountMap
import com.jalmenex.project.activities.safetyInspection.data.EmergencyLevel
import com.jalmenex.project.activities.safetyInspection.data.ParentsCheckItem
import com.jalmenex.project.activities.safetyInspection.data.SafetyDangerListResult
import com.jalmenex.project.activities.safetyInspection.data.SelectAllType
import com.jalmenex.project.activities.safetyInspection.data.SelectSortType
import com.jalmenex.project.activities.safetyInspection.data.X40
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyHazardListFragmentPresenter
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyHazardListFragmentContract
import com.jalmenex.project.base.mvp.BaseMvpFragment
import com.jalmenex.project.constants.Constants
import com.jalmenex.project.utils.KeyBoradHelper
import com.jalmenex.project.utils.TitleBarUtils
import com.jalmenex.project.utils.Utils
import com.jalmenex.project.widget.SelectPopUpWindow
import me.yokeyword.fragmentation.ISupportFragment

/**
 * Acts as the click listener for the filter headers and search icon, as the presenter's view, and
 * as the item listener for both popup lists, so each callback must tell its source apart by view
 * id or list.
 */
class SafetyHazardListFragment : BaseMvpFragment<SafetyHazardListFragmentPresenter>(), View.OnClickListener,
    SafetyHazardListFragmentContract.View, PopupWindowSelectorListAdapter.OnItemClickListener {
    /**
     * Created in initPresenter and later used by openRecordSuccess to request the filter
     * dictionary.
     */
    private lateinit var safetyHazardListFragmentPresenter: SafetyHazardListFragmentPresenter
    /**
     * Tab labels, kept parallel to tabStateList: the same index is the same tab, and both follow
     * TabLayout positions, which setTabCount and initTab rely on.
     */
    val tabArrayList = ArrayList<String>()
    /**
     * Status code for each tab, "1" to "5", added in the fixed order of initView; tabStatusTabPos
     * is matched against these codes.
     */
    val tabStateList = ArrayList<String>()
    /**
     * Stays null until initTab runs, and stays null if initView returns early, so
     * ChildFragmentRefresh's safe call then does nothing.
     */
    private var safetyInspectionListPagerFragmentAdapter: SafetyInspectionListPagerFragmentAdapter? = null

    //列表
    var searchStrPam = ""
    /**
     * Filter values, where an empty string means no filter; each one is set or cleared by toggling
     * an item in onItemSelectClick.
     */
    var selectMyAllStrPam = ""
    var selectSortStrPam = ""
    var selectCheckTypeStrPam = ""
    var selectEmergencyStrPam = ""
    /**
     * Holds the id of the chosen child check item (X40), not the parent item's id.
     */
    var selectProjectStrPam = ""

    //筛选数据集合
    var selectAllStrArrayList = ArrayList<SelectItemBean>()
    /**
     * Source lists for each filter, filled by fetchCondDictListSuccess; onClick copies one of them
     * into the popup's backing list each time a header opens.
     */
    var selectSortStrArrayList = ArrayList<SelectItemBean>()
    var selectTypeStrArrayList = ArrayList<SelectItemBean>()
    var selectProjectStrArrayList = ArrayList<SelectItemBean>()
    /**
     * Children of the highlighted parent check item, rebuilt whenever a parent row is clicked and
     * copied into the secondary popup list.
     */
    var selectChildProjectStrArrayList = ArrayList<SelectItemBean>()
    var selectEmergencyStrArrayList = ArrayList<SelectItemBean>()

    /**
     * Last filter dictionary received, used only while fetchCondDictListSuccess builds the lists.
     */
    private var mCondDictListData: CondDictListData? = null

    /**
     * Last list result; only its countMap is used, to fill the tab counts.
     */
    private var safetyDangerListResult: SafetyDangerListResult? = null

    companion object {
        /**
         * Lives in the companion object, so every instance shares it and each initView overwrites
         * it with its own argument.
         */
        @JvmField
        var tabStatusTabPos = "1"

        @JvmStatic
        fun newInstance(selectTabPos: String): SafetyHazardListFragment {
            val args = Bundle().apply {
                this.putString("tabStatusPos", selectTabPos)
            }
            val fragment = SafetyHazardListFragment().apply {
                this.arguments = args
            }
            return fragment
        }
    }

    /**
     * Keeps its own reference to the new presenter so that initData can call it directly.
     */
    override fun initPresenter(): SafetyHazardListFragmentPresenter {
        safetyHazardListFragmentPresenter = SafetyHazardListFragmentPresenter()
        return safetyHazardListFragmentPresenter
    }

    lateinit var titleBarUtils: TitleBarUtils
    /**
     * Names of the enabled safety_polling settings; they decide which tabs exist and whether the
     * add and settings buttons appear. Set in initView and read by openRecordSuccess, so initView
     * must have run first.
     */
    lateinit var safetyPollingSettingVisible: List<String>
    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_safety_hazard_list
    }

    /**
     * Runs the open-record check; only its success path loads the filter dictionary.
     * onFragmentResult calls it again, which reloads the dictionary and rebuilds the filter lists.
     */
    override fun initData() {
        SafetyOpenRecordUtils.getInstance()
            .fetchSafetyOpenRecord(activity, object : SafetyOpenRecordUtils.SafetyOpenListener {

                // An overdue record closes the whole host activity, not just this fragment.
                override fun openRecordOverdue() {
                    activity?.finish()
                }

                // Falls back to a fixed message when the failure carries none.
                override fun openRecordFailure(message: String?) {
                    if (message == null) {
                        showShortToast(activity, "获取开通权限失败。")
                    } else {
                        showShortToast(activity, message)
                    }
                }

                // Opens the dialer with Constants.tel and then closes the activity, so the user
                // leaves this screen.
                override fun openCallActivity() {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Constants.tel}"))
                    startActivity(intent)
                    activity?.finish()
                }

                // The add button is hidden by initTitle and shown here only when the safety_add
                // setting is enabled.
                override fun openRecordSuccess() {
                    safetyHazardListFragmentPresenter.fetchCondDictListData()
                    if (safetyPollingSettingVisible.contains(getString(R.string.safety_add))){
                        requireView().findViewById<ImageView>(R.id.iv_click_add).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<ImageView>(R.id.iv_click_add).visibility = View.GONE
                    }
                }
        })
    }

    /**
     * Cancels any pending open-record request so its callbacks do not reach a fragment without a
     * view. The isInitialized check is needed because the popup is never built when initView
     * returns early.
     */
    override fun onDestroyView() {
        SafetyOpenRecordUtils.getInstance().cancel()
        if (::selectPopUpWindow.isInitialized && selectPopUpWindow.isShowing)
            selectPopUpWindow.dismiss()
        super.onDestroyView()
    }

    /**
     * A back press with the popup open dismisses it and still passes the event on to the base
     * class.
     */
    override fun onBackPressedSupport(): Boolean {
        if (::selectPopUpWindow.isInitialized && selectPopUpWindow.isShowing)
            selectPopUpWindow.dismiss()
        return super.onBackPressedSupport()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View) {
        titleBarUtils = TitleBarUtils(view)
        requireView().findViewById<ImageView>(R.id.iv_select_sort).setOnClickListener(this@SafetyHazardListFragment)
        requireView().findViewById<TextView>(R.id.tv_select0_all).setOnClickListener(this@SafetyHazardListFragment)
        requireView().findViewById<TextView>(R.id.tv_select1_lx).setOnClickListener(this@SafetyHazardListFragment)
        requireView().findViewById<TextView>(R.id.tv_select2_xm).setOnClickListener(this@SafetyHazardListFragment)
        requireView().findViewById<TextView>(R.id.tv_select3_jj).setOnClickListener(this@SafetyHazardListFragment)
        requireView().findViewById<ImageView>(R.id.iv_click_search).setOnClickListener(this@SafetyHazardListFragment)
        requireView().findViewById<FrameLayout>(R.id.masker).visibility = View.GONE

        // The keyboard's search key runs the same searchData as the search icon; any other editor
        // action is left to the default handling.
        requireView().findViewById<EditText>(R.id.edit_search).imeOptions = EditorInfo.IME_ACTION_SEARCH
        requireView().findViewById<EditText>(R.id.edit_search).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        searchData();
                        return true
                    }
                    else -> return false
                }
            }

        })


        // Needs the fragment arguments set, as newInstance does; a missing key gives an empty
        // string, which the check below treats as having no tab state.
        tabStatusTabPos = arguments?.getString("tabStatusPos","")!!
        safetyPollingSettingVisible = Utils.isSettingVisible(
                context,
                getString(R.string.application),
                getString(R.string.safety_polling)
        )
        // Each enabled setting appends a label and its code at the same index, so for example
        // rectify and already-rectified enabled give states ["1", "4"].
        if (safetyPollingSettingVisible.contains(getString(R.string.safety_need_rectify))) {
            tabArrayList.add("待整改")
            tabStateList.add("1")
        }
        if (safetyPollingSettingVisible.contains(getString(R.string.safety_need_review))) {
            tabArrayList.add("待复核")
            tabStateList.add("2")
        }
        if (safetyPollingSettingVisible.contains(getString(R.string.safety_need_out_rectify))) {
            tabArrayList.add("超期未整改")
            tabStateList.add("3")
        }
        // The already-rectified tab takes code "5" only when "5" was requested, and "4" otherwise,
        // so newInstance("5") makes the tab show countMap.completeRectification.
        if (safetyPollingSettingVisible.contains(getString(R.string.safety_already_rectify))) {
            tabArrayList.add("已整改")
            if (tabStatusTabPos == "5")
                tabStateList.add("5")
            else
                tabStateList.add("4")
        }


        // An empty argument means no tab state was passed in, and an empty state list means no
        // tab is enabled. The setup stops before the title, tabs and popup are built.
        if (tabStatusTabPos.isEmpty() || tabStateList.isEmpty()) {
            myToast("暂无权限")
            return
        }
        // Falls back to the first enabled tab. For example, a request for "2" with states ["1",
        // "4"] becomes "1", so indexOf in initTab never returns -1.
        if (!tabStateList.contains(tabStatusTabPos))
            tabStatusTabPos = tabStateList[0]
        // initSelect runs last, so selectPopUpWindow exists only when both checks above pass;
        // onClick and clearSelectList guard on that.
        initTitle()
        initTab()
        initSelect()
    }

    /**
     * Reads the search text on every call, so a filter change also applies whatever is currently
     * typed, and then asks the current tab's child list to reload.
     */
    private fun searchData(){
        val keyboardHelper = KeyBoradHelper(context)
        keyboardHelper.hideKeyBoard(requireView().findViewById<EditText>(R.id.edit_search))
        searchStrPam = requireView().findViewById<EditText>(R.id.edit_search).text.toString()
        ChildFragmentRefresh()
    }


    /**
     * Builds the popup, which is the only filter setup done here.
     */
    private fun initSelect() {
        createPopupFolderList()

    }

    lateinit var popupWindowSelectorListAdapter1: PopupWindowSelectorListAdapter
    lateinit var popupWindowSelectorListAdapter2S: PopupWindowSelectorListAdapter
    lateinit var selectStrArrayList: ArrayList<SelectItemBean>
    lateinit var selectStrArrayList2S: ArrayList<SelectItemBean>

    /**
     * 创建弹窗
     */
    lateinit var selectPopUpWindow: SelectPopUpWindow
    /**
     * Uses two backing lists, a primary one and a secondary (2S) one for the child check items,
     * each with its own adapter. Both adapters report to this fragment, and the masker frame is
     * handed to the popup along with them.
     */
    private fun createPopupFolderList() {
        selectStrArrayList = ArrayList()
        selectStrArrayList2S = ArrayList()
        popupWindowSelectorListAdapter1 = PopupWindowSelectorListAdapter(selectStrArrayList)
        popupWindowSelectorListAdapter2S = PopupWindowSelectorListAdapter(selectStrArrayList2S)
        popupWindowSelectorListAdapter1.setOnItemClickListener(this)
        popupWindowSelectorListAdapter2S.setOnItemClickListener(this)
        selectPopUpWindow = SelectPopUpWindow(context, popupWindowSelectorListAdapter1, popupWindowSelectorListAdapter2S, requireView().findViewById<FrameLayout>(R.id.masker))
        // onClick turns a header to the highlight colour when it opens the popup; on dismiss the
        // type, project and emergency headers return to the default colour unless their filter
        // holds a value.
        selectPopUpWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                if (TextUtils.isEmpty(selectCheckTypeStrPam))
                    requireView().findViewById<TextView>(R.id.tv_select1_lx).setTextColor(Color.parseColor("#333333"))
                if (TextUtils.isEmpty(selectProjectStrPam))
                    requireView().findViewById<TextView>(R.id.tv_select2_xm).setTextColor(Color.parseColor("#333333"))
                if (TextUtils.isEmpty(selectEmergencyStrPam))
                    requireView().findViewById<TextView>(R.id.tv_select3_jj).setTextColor(Color.parseColor("#333333"))
            }

        })
    }

    /**
     * 初始化Tab
     */
    private fun initTab() {
        // The adapter gets the same labels and codes, so page index, tab index and tabStateList
        // index all refer to the same status.
        safetyInspectionListPagerFragmentAdapter = SafetyInspectionListPagerFragmentAdapter(
                childFragmentManager,
                tabArrayList,
                tabStateList,
                context
        )
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = safetyInspectionListPagerFragmentAdapter
        // A limit equal to the tab count keeps every other page alive, so all child fragments stay
        // created while the user switches tabs.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = tabArrayList.size
        // The index is valid because initView made sure tabStateList contains tabStatusTabPos.
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = tabStateList.indexOf(tabStatusTabPos)
        requireView().findViewById<TabLayout>(R.id.lay_tab).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
        // Custom views are set after setupWithViewPager, because that call creates the tabs from
        // the adapter; setTabCount later looks up the count view inside these custom views.
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.lay_tab).tabCount) {
            val tab = requireView().findViewById<TabLayout>(R.id.lay_tab).getTabAt(i)
            tab?.customView = safetyInspectionListPagerFragmentAdapter?.getTabView(i)
        }
        requireView().findViewById<TabLayout>(R.id.lay_tab).addOnTabSelectedListener(object : OnTabSelectedListener {
            // Selecting a tab calls requestListData2 on that page, while filter and search changes
            // go through ChildFragmentRefresh and requestListData.
            override fun onTabSelected(tab: Tab) {
                var fragment = safetyInspectionListPagerFragmentAdapter!!.getCurrentFragment(tab.position)
                if (fragment is SafetyInspectionCommonChildListFragment) {
                    fragment.requestListData2()
                }
            }

            override fun onTabUnselected(tab: Tab) {}
            override fun onTabReselected(tab: Tab) {}
        })
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * 初始化顶部title
     */
    private fun initTitle() {
        // Back pops this fragment when there is one before it on the stack, and otherwise closes
        // the activity.
        run {
            titleBarUtils.setMiddleTitleText("安全隐患列表")
            titleBarUtils.setLeftImageRes(R.mipmap.back)
            titleBarUtils.setLeftImageListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    if (preFragment == null) {
                        activity?.finish()
                    } else
                        pop()
                }
            })
            // The settings entry appears only when the safety_set setting is enabled.
            if (safetyPollingSettingVisible.contains(getString(R.string.safety_set))) {
                titleBarUtils.setRightText("设置")
                titleBarUtils.setRightTextListener(object : OnClickListener {
                    override fun onClick(view: View?) {
                        start(SafetyInspectionSettingFragment.newInstance() as ISupportFragment)
                    }

                })
            }
        }
        run {
            // Hidden until openRecordSuccess decides; the add screen is opened for a result that
            // onFragmentResult handles.
            requireView().findViewById<ImageView>(R.id.iv_click_add).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_click_add).setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    startForResult(
                            SafetyInspectionAddFragment.newInstance() as ISupportFragment,
                            SafetyInspectionAddFragment.RequestCode
                    )
                }

            })
        }
    }


    /**
     * Rebuilds every filter list from the dictionary. The owner and sort lists are fixed, and the
     * type, project and emergency lists come from the data. The first parent check item is
     * preselected and its children are loaded. For example, with parents [A with id 7, B], A is
     * marked selected and the children come from childCheckItemsByParentId["7"].
     */
    override fun fetchCondDictListSuccess(condDictListData: CondDictListData) {

        // Clears the dictionary-based lists first, so a repeated fetch from onFragmentResult does
        // not append duplicates; the owner and sort lists are cleared right below instead.
        clearSelectList()
        mCondDictListData = condDictListData
        selectAllStrArrayList.clear()
        // Each item carries a parameter string that onItemSelectClick copies into
        // selectMyAllStrPam.
        selectAllStrArrayList.add(SelectItemBean("全部", SelectAllType("全部", "2"),false))
        selectAllStrArrayList.add(SelectItemBean("我创建的", SelectAllType("我创建的", "0"),false))
        selectAllStrArrayList.add(SelectItemBean("我负责的", SelectAllType("我负责的", "1"),false))
        selectSortStrArrayList.clear()
        selectSortStrArrayList.add(SelectItemBean("最近添加", SelectSortType("最近添加", "0"),false))
        selectSortStrArrayList.add(SelectItemBean("紧急级别最高", SelectSortType("紧急级别最高", "1"),false))
        selectSortStrArrayList.add(SelectItemBean("剩余整改期限最短", SelectSortType("剩余整改期限最短", "2"),false))
        mCondDictListData?.checkTypeList?.run {
            forEach {
                selectTypeStrArrayList.add(SelectItemBean(it.name, it,false))
            }
        }

        mCondDictListData?.parentsCheckItemList?.run {
            forEachIndexed { index, parentsCheckItem ->
                val selectItemBean = SelectItemBean(parentsCheckItem.name, parentsCheckItem,false)
                selectItemBean.isGravityLeft = true
                if(index == 0) selectItemBean.isSelect = true
                selectProjectStrArrayList.add(selectItemBean)
            }

        }

        // Takes the dictionary's map itself, not a copy, keyed by the parent id as a string.
        mCondDictListData?.childCheckItemMap?.run {
            childCheckItemsByParentId = this
        }
        if(selectProjectStrArrayList.isNotEmpty() && selectProjectStrArrayList[0].`object` is ParentsCheckItem){
            childCheckItemsByParentId[((selectProjectStrArrayList[0].`object`) as ParentsCheckItem).id.toString()]?.run {
                forEachIndexed { index, childCheckItem ->
                    val selectItemBean = SelectItemBean(childCheckItem.name, childCheckItem,false)
                    selectItemBean.isGravityLeft = true
                    selectChildProjectStrArrayList.add(selectItemBean)
                }
            }
        }
        mCondDictListData?.emergencyLevelList?.run {
            forEach {
                selectEmergencyStrArrayList.add(SelectItemBean(it.name, it,false))
            }
        }
    }

    /**
     * With no dictionary, the emptied lists make each header click show a "no data" toast instead
     * of opening the popup.
     */
    override fun fetchCondDictListFailure(message: String?) {
        clearSelectList()
    }

    /**
     * The isInitialized checks cover calls made before createPopupFolderList has run.
     */
    private fun clearSelectList() {
        if (::selectStrArrayList.isInitialized) selectStrArrayList.clear()
        if (::selectStrArrayList2S.isInitialized) selectStrArrayList2S.clear()

        selectTypeStrArrayList.clear()

        selectProjectStrArrayList.clear()
        childCheckItemsByParentId.clear()
        selectChildProjectStrArrayList.clear()

        selectEmergencyStrArrayList.clear()
    }
    /**
     * Only the counts are used here; the list rows belong to the child fragments.
     */
    override fun fetchSafetyHazardSuccess(safetyDangerListResult: SafetyDangerListResult) {
        this.safetyDangerListResult = safetyDangerListResult
        setTabCount(this.safetyDangerListResult!!.countMap)
    }

    /**
     * Tab i shows the count for tabStateList[i]. For example, with states ["1", "4"], tab 1 shows
     * countMap.alreadyRectification. Codes outside "1" to "5" show "0", and the name view is left
     * unchanged.
     */
    fun setTabCount(countMap: CountMap) {

        for (i in 0 until requireView().findViewById<TabLayout>(R.id.lay_tab).tabCount) {
            var tab = requireView().findViewById<TabLayout>(R.id.lay_tab).getTabAt(i)
            var v = tab?.customView
            var text = v?.findViewById<TextView>(R.id.tv_tab_name)
            var count = v?.findViewById<TextView>(R.id.tv_tab_value)

            when(tabStateList[i]){
                "1"->count?.text = countMap.waitRectification.toString()
                "2"-> count?.text = countMap.waitCheckRectification.toString()
                "3"->count?.text = countMap.overWaitRectification.toString()
                "4"->count?.text = countMap.alreadyRectification.toString()
                "5"->count?.text = countMap.completeRectification.toString()
                else -> count?.text = "0"
            }
        }
    }

    /**
     * Children of each parent check item, keyed by the parent id as a string; filled from the
     * dictionary and emptied by clearSelectList.
     */
    var childCheckItemsByParentId = HashMap<String, List<X40>>()
    /**
     * Uses == to tell the two popup lists apart. For lists this compares contents, so the primary
     * list is checked first. Tapping a selected item clears its filter and tapping an unselected
     * one sets it, and afterwards only the tapped row can stay selected.
     */
    override fun onItemSelectClick(position: Int, view: View?, arrayList: ArrayList<SelectItemBean>?) {
        if (arrayList == null) {
            return
        }
        var selectItemBeanParent = arrayList[position]
        var `object` = selectItemBeanParent.`object`
        if (arrayList == selectStrArrayList) {
            // The sort toggle changes no header text or colour; it only sets or clears
            // selectSortStrPam, then dismisses the popup and reloads.
            if (`object` is SelectSortType) {
                if(selectItemBeanParent.isSelect){
                    selectItemBeanParent.isSelect = false
                    selectSortStrPam = ""
                }else{
                    selectItemBeanParent.isSelect = true
                    selectSortStrPam = `object`.parameter
                }

                if (selectPopUpWindow.isShowing) selectPopUpWindow.dismiss()
                searchData()
            }else if(`object` is SelectAllType){
                if(selectItemBeanParent.isSelect){
                    selectItemBeanParent.isSelect = false
                    selectMyAllStrPam = ""
                    requireView().findViewById<TextView>(R.id.tv_select0_all).setTextColor(Color.parseColor("#333333"))
                    requireView().findViewById<TextView>(R.id.tv_select0_all).setText("全部")
                }else{
                    selectItemBeanParent.isSelect = true
                    selectMyAllStrPam = `object`.parameter
                    requireView().findViewById<TextView>(R.id.tv_select0_all).setTextColor(Color.parseColor("#ff3333"))
                    requireView().findViewById<TextView>(R.id.tv_select0_all).setText(`object`.name)
                }
                if (selectPopUpWindow.isShowing) selectPopUpWindow.dismiss()
                searchData()
            }else if (`object` is CheckType) {
                if(selectItemBeanParent.isSelect){
                    selectItemBeanParent.isSelect = false
                    selectCheckTypeStrPam = ""
                    requireView().findViewById<TextView>(R.id.tv_select1_lx).setTextColor(Color.parseColor("#333333"))
                    requireView().findViewById<TextView>(R.id.tv_select1_lx).setText("检查类型")
                }else{
                    selectItemBeanParent.isSelect = true
                    selectCheckTypeStrPam = `object`.value.toString()
                    requireView().findViewById<TextView>(R.id.tv_select1_lx).setTextColor(Color.parseColor("#ff3333"))
                    requireView().findViewById<TextView>(R.id.tv_select1_lx).setText(`object`.name)
                }
                if (selectPopUpWindow.isShowing) selectPopUpWindow.dismiss()
                searchData()
            } else if (`object` is EmergencyLevel) {

                if(selectItemBeanParent.isSelect){
                    selectItemBeanParent.isSelect = false
                    selectEmergencyStrPam = ""
                    requireView().findViewById<TextView>(R.id.tv_select3_jj).setTextColor(Color.parseColor("#333333"))
                    requireView().findViewById<TextView>(R.id.tv_select3_jj).setText("紧急级别")
                }else{
                    selectItemBeanParent.isSelect = true
                    selectEmergencyStrPam = `object`.value
                    requireView().findViewById<TextView>(R.id.tv_select3_jj).setTextColor(Color.parseColor("#ff3333"))
                    requireView().findViewById<TextView>(R.id.tv_select3_jj).setText(`object`.name)
                }
                if (selectPopUpWindow.isShowing) selectPopUpWindow.dismiss()
                searchData()
            } else if (`object` is ParentsCheckItem) {
                selectItemBeanParent.isSelect = true

                if(arrayList[position].`object` is ParentsCheckItem){
                    val childList = childCheckItemsByParentId[((arrayList[position].`object`) as ParentsCheckItem).id.toString()]
                    selectChildProjectStrArrayList.clear()
                    childList?.run {
                        forEachIndexed { index, childCheckItem ->
                            val selectItemBean = SelectItemBean(childCheckItem.name, childCheckItem,false)
                            selectItemBean.isGravityLeft = true
                            selectChildProjectStrArrayList.add(selectItemBean)
                        }
                    }
                }

                selectStrArrayList2S.clear()
                selectStrArrayList2S.addAll(selectChildProjectStrArrayList)
                popupWindowSelectorListAdapter2S.notifyDataSetChanged()
            }

            // Gives single selection: every other row is cleared and the tapped row keeps the flag
            // set above, so tapping a selected row leaves all rows unselected.
            arrayList.forEachIndexed { index, selectItemBean ->
                if(index == position){
                    selectItemBean.isSelect = selectItemBean.isSelect
                }else{
                    selectItemBean.isSelect = false
                }
            }
            popupWindowSelectorListAdapter1.notifyDataSetChanged()
        } else if (arrayList == selectStrArrayList2S) {
            if (`object` is X40) {
                if(selectItemBeanParent.isSelect){
                    selectItemBeanParent.isSelect = false
                    selectProjectStrPam = ""
                    requireView().findViewById<TextView>(R.id.tv_select2_xm).setTextColor(Color.parseColor("#333333"))
                    requireView().findViewById<TextView>(R.id.tv_select2_xm).setText("检查项目")
                }else{
                    selectItemBeanParent.isSelect = true
                    selectProjectStrPam = `object`.id.toString()
                    requireView().findViewById<TextView>(R.id.tv_select2_xm).setTextColor(Color.parseColor("#ff3333"))
                    requireView().findViewById<TextView>(R.id.tv_select2_xm).setText(`object`.name)

                }
            }
            arrayList.forEachIndexed { index, selectItemBean ->
                if(index == position){
                    selectItemBean.isSelect = selectItemBean.isSelect
                }else{
                    selectItemBean.isSelect = false
                }
            }
            popupWindowSelectorListAdapter2S.notifyDataSetChanged()
            if (selectPopUpWindow.isShowing) selectPopUpWindow.dismiss()
            searchData()

        }
    }
    /**
     * When initView returned early there is no popup, so every click except the search icon is
     * ignored.
     */
    override fun onClick(v: View?) {
        // Without a tab state the popup was never built, so only the search works.
        if (v?.id != R.id.iv_click_search && !::selectPopUpWindow.isInitialized) return
        when (v?.id) {
            R.id.iv_select_sort -> {
                if (selectSortStrArrayList.isEmpty()) {
                    myToast("暂无可筛选数据")
                    return
                }
                // addAll copies references to the same SelectItemBean objects, so the isSelect
                // flags set in onItemSelectClick are still shown the next time this list opens.
                selectStrArrayList.clear()
                selectStrArrayList.addAll(selectSortStrArrayList)
                popupWindowSelectorListAdapter1.notifyDataSetChanged()
                selectPopUpWindow.hideSecondaryListView()
                // A second click on a header while the popup is showing closes it instead of
                // reopening it.
                if (!selectPopUpWindow.isShowing) {
                    selectPopUpWindow.showAsDropDown(v, 0, 0)
                    selectPopUpWindow.enterAnimator()
                } else {
                    selectPopUpWindow.dismiss()
                }
            }
            R.id.tv_select0_all -> {
                if (selectAllStrArrayList.isEmpty()) {
                    myToast("暂无筛选数据")
                    return
                }
                // Highlights the header on open; the dismiss listener does not reset this header,
                // so its colour is reset only when the owner filter is cleared.
                requireView().findViewById<TextView>(R.id.tv_select0_all).setTextColor(Color.parseColor("#ff3333"))
                selectStrArrayList.clear()
                selectStrArrayList.addAll(selectAllStrArrayList)
                popupWindowSelectorListAdapter1.notifyDataSetChanged()
                selectPopUpWindow.hideSecondaryListView()
                if (!selectPopUpWindow.isShowing) {
                    selectPopUpWindow.showAsDropDown(v, 0, 0)
                    selectPopUpWindow.enterAnimator()
                } else {
                    selectPopUpWindow.dismiss()
                }
            }
            R.id.tv_select1_lx -> {
                if (selectTypeStrArrayList.isEmpty()) {
                    myToast("暂无检查类型")
                    return
                }
                requireView().findViewById<TextView>(R.id.tv_select1_lx).setTextColor(Color.parseColor("#ff3333"))
                selectStrArrayList.clear()
                selectStrArrayList.addAll(selectTypeStrArrayList)
                popupWindowSelectorListAdapter1.notifyDataSetChanged()
                selectPopUpWindow.hideSecondaryListView()
                if (!selectPopUpWindow.isShowing) {
                    selectPopUpWindow.showAsDropDown(v, 0, 0)
                    selectPopUpWindow.enterAnimator()
                } else {
                    selectPopUpWindow.dismiss()
                }
            }
            // The only header that shows the secondary list, filled with the children of the
            // parent row selected last.
            R.id.tv_select2_xm -> {
                if (selectProjectStrArrayList.isEmpty()) {
                    myToast("暂无检查项目")
                    return
                }
                requireView().findViewById<TextView>(R.id.tv_select2_xm).setTextColor(Color.parseColor("#ff3333"))
                selectStrArrayList.clear()
                selectStrArrayList.addAll(selectProjectStrArrayList)
                popupWindowSelectorListAdapter1.notifyDataSetChanged()
                selectPopUpWindow.showSecondaryListView()
                selectStrArrayList2S.clear()
                selectStrArrayList2S.addAll(selectChildProjectStrArrayList)
                popupWindowSelectorListAdapter2S.notifyDataSetChanged()
                if (!selectPopUpWindow.isShowing) {
                    selectPopUpWindow.showAsDropDown(v, 0, 0)
                    selectPopUpWindow.enterAnimator()
                } else {
                    selectPopUpWindow.dismiss()
                }
            }
            R.id.tv_select3_jj -> {
                if (selectEmergencyStrArrayList.isEmpty()) {
                    myToast("暂无紧急级别")
                    return
                }
                requireView().findViewById<TextView>(R.id.tv_select3_jj).setTextColor(Color.parseColor("#ff3333"))
                selectStrArrayList.clear()
                selectStrArrayList.addAll(selectEmergencyStrArrayList)
                popupWindowSelectorListAdapter1.notifyDataSetChanged()
                selectPopUpWindow.hideSecondaryListView()
                if (!selectPopUpWindow.isShowing) {
                    selectPopUpWindow.showAsDropDown(v, 0, 0)
                    selectPopUpWindow.enterAnimator()
                } else {
                    selectPopUpWindow.dismiss()
                }
            }
            R.id.iv_click_search -> {
                searchData()
            }
        }
    }

    /**
     * When the detail or add screen returns RESULT_OK, the open-record check and dictionary fetch
     * run again and the current tab's list reloads; other results change nothing.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == SafetyDetailsCommonFragment.RequestCode) {
            if (Activity.RESULT_OK == resultCode) {
                initData()
                ChildFragmentRefresh()
            }
        } else if (requestCode == SafetyInspectionAddFragment.RequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                initData()
                ChildFragmentRefresh()
            }
        }
    }

    /**
     * Reloads only the page of the selected tab; the other pages keep their data until their tab
     * is selected again.
     */
    private fun ChildFragmentRefresh(){
        var fragment = safetyInspectionListPagerFragmentAdapter?.getCurrentFragment(requireView().findViewById<TabLayout>(R.id.lay_tab).selectedTabPosition)
        if (fragment is SafetyInspectionCommonChildListFragment) {
            fragment.requestListData()
        }
    }

    override fun fetchSafetyHazardMoreSuccess(t: SafetyDangerListResult) {
    }

    override fun fetchSafetyHazardEmpty(message: String?, t: SafetyDangerListResult) {

    }

    override fun fetchSafetyHazardFailure(message: String?) {

    }

    override fun fetchSafetyHazardMoreNot() {

    }

    override fun fetchSafetyHazardMoreFailure(message: String?) {

    }


}
