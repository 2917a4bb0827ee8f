/*
 * Shows a list of project members that the user can search, sorted by the pinyin first letter of
 * each name, and returns the one the user taps to the previous fragment. initView builds the title
 * bar, search box, side letter bar and adapter, and initData then reads the arguments and asks the
 * presenter for the list. Since initData uses titleBarUtils, initView must run first. The
 * presenter answers through fetchSuccess or fetchFailure. A tap on an activated member marks it
 * checked, sets it as the fragment result under "selectPeople" and pops this fragment.
 */
package com.jalmenex.project.activities.safetyInspection

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.jalmenex.common.showShortToast
import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.adapter.SelectPeopleListAdapter
import com.jalmenex.project.activities.safetyInspection.presenter.SafetySettingSelectPeoplePresenter
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetySettingSelectPeopleContract
import com.jalmenex.project.base.mvp.BaseMvpFragment
import com.jalmenex.project.bean.ProjectMemberInfo
import com.jalmenex.project.utils.CharacterParser
import com.jalmenex.project.utils.LetterCompare
import com.jalmenex.project.utils.TitleBarUtils
import com.jalmenex.project.view.XSideBar
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class SafetySettingSelectPeopleFragment : BaseMvpFragment<SafetySettingSelectPeoplePresenter>() , SafetySettingSelectPeopleContract.View{

    /**
     * Id of the member chosen before; filledData marks the member whose id equals it as checked.
     */
    lateinit var safetyAuditPeople: String
    lateinit var safetyAuditPeopleName: String
    lateinit var title: String

    lateinit var safetySettingSelectPeoplePresenter: SafetySettingSelectPeoplePresenter
    private var adapter: SelectPeopleListAdapter? = null

    /**
     * 人员名称
     */
    var nameStrPam = ""

    /**
     * 检测人集合
     */
    private var sourceDateList = ArrayList<ProjectMemberInfo>()
    /**
     * 拼音工具类
     */
    lateinit var characterParser: CharacterParser
    lateinit var pinyinComparator: LetterCompare
    /**
     * Null means the list shows sourceDateList; otherwise it holds the result of the last local
     * search. Item clicks index into whichever list is shown.
     */
    private var filterDateList: ArrayList<ProjectMemberInfo>? = null

    lateinit var titleBarUtils: TitleBarUtils
    lateinit var listView:ListView


    override fun initPresenter(): SafetySettingSelectPeoplePresenter {
        safetySettingSelectPeoplePresenter = SafetySettingSelectPeoplePresenter()
        return safetySettingSelectPeoplePresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_safety_setting_select_people
    }

    override fun initData() {
        arguments?.let {
            safetyAuditPeople = it.getString("safetyAuditPeople","")
            safetyAuditPeopleName = it.getString("safetyAuditPeopleName","")
            title = it.getString("title","")

        }
        progress.show()
        // The first fetch uses nameStrPam, which is still empty here; searchData later refetches
        // with the typed text.
        safetySettingSelectPeoplePresenter.fetchListData(nameStrPam)

        // Replaces the fixed title that initTitle set during initView with the title passed in the
        // arguments.
        titleBarUtils.setMiddleTitleText(title)

    }

    override fun initView(view: View) {
        titleBarUtils = TitleBarUtils(view)

        initTitle()
        initSearch()
        listView = view.findViewById(R.id.contact)
        listView.isVerticalScrollBarEnabled = false
        listView.selector = ColorDrawable(0)

        requireView().findViewById<XSideBar>(R.id.sideBar).setTextView(
            requireView().findViewById<TextView>(R.id.dialog)
        )
        requireView().findViewById<XSideBar>(R.id.sideBar).setOnTouchingLetterChangedListener(object : XSideBar.OnTouchingLetterChangedListener{
            override fun onTouchingLetterChanged(s: String) {
                //该字母首次出现的位置
                val position = adapter!!.getPositionForSection(s[0].code)
                if (position != -1) {
                    listView.setSelection(position)
                }
            }
        })

        listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions refer to the adapter's current data, so the filtered list is used
                // while a search is active.
                val shownList = filterDateList ?: sourceDateList
                // Members without a userId cannot be chosen; the toast says the user is not
                // activated, and the list is left unchanged.
                if (shownList[position].userId.isNullOrEmpty() || ""==shownList[position].userId) {
                    showShortToast(context, "该用户未激活")
                    return
                }
                val info = shownList[position]
                // Clearing every flag first keeps the selection to one member. Filtered items are
                // the same objects as those in sourceDateList, so this also clears them.
                for (memberData in sourceDateList) {
                    memberData.isCheck = false
                }
                if (!info.isCheck) {
                    info.isCheck = true
                    adapter?.notifyDataSetChanged()
                }

                // The caller receives the whole ProjectMemberInfo as a Serializable under
                // "selectPeople".
                setFragmentResult(Activity.RESULT_OK, Bundle().apply {
                    putSerializable("selectPeople",info)
                })
                pop()
            }
        })
        /**
         * 植入adapter
         */
        adapter = SelectPeopleListAdapter(context,sourceDateList)
        listView.setAdapter(adapter)
        /**
         * 实例化汉字转拼音类
         */
        characterParser = CharacterParser.getInstance()
        // filledData and filterData both need these two objects, so they must exist before the
        // fetch started in initData returns.
        pinyinComparator = LetterCompare()

    }

    /**
     * The keyboard search action filters the loaded list locally, while the search icon asks the
     * presenter to fetch again with the typed text.
     */
    private fun initSearch() {
        requireView().findViewById<EditText>(R.id.edit_search).hint = "请输入姓名或者手机号搜索"
        requireView().findViewById<EditText>(R.id.edit_search).imeOptions = EditorInfo.IME_ACTION_SEARCH
        requireView().findViewById<EditText>(R.id.edit_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning true consumes only the search action; other editor actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterData(requireView().findViewById<EditText>(R.id.edit_search).text.toString())
                    return true
                }
                return false
            }

        })
        requireView().findViewById<ImageView>(R.id.iv_click_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                searchData()
            }
        })


    }

    private fun searchData() {
        nameStrPam = requireView().findViewById<EditText>(R.id.edit_search).text.toString()
        progress.show()
        safetySettingSelectPeoplePresenter.fetchListData(nameStrPam)
    }
    private fun initTitle() {
        titleBarUtils.setMiddleTitleText("请选择整改人")
        titleBarUtils.setLeftImageRes(R.mipmap.back)
        titleBarUtils.setLeftImageListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                pop()
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(safetyAuditPeopleId: String, safetyAuditPeopleName: String?, title: String) =
            SafetySettingSelectPeopleFragment().apply {
                arguments = Bundle().apply {
                    putString("safetyAuditPeople",safetyAuditPeopleId)
                    putString("safetyAuditPeopleName",safetyAuditPeopleName)
                    putString("title",title)
                }
            }
    }

    /**
     * 请求失败
     */
    override fun fetchFailure(message: String?) {
        // On failure only the progress dialog is closed; whatever list was shown stays.
        progress.dismiss()

    }
    /**
     * 请求成功
     */
    override fun fetchSuccess(safetySetPeopleBeanResults: ArrayList<ProjectMemberInfo>) {
        progress.dismiss()

        // An empty result is ignored, so a search that finds nobody leaves the previous list on
        // screen.
        if (safetySetPeopleBeanResults.size > 0) {
            sourceDateList = filledData(safetySetPeopleBeanResults)
            Collections.sort(sourceDateList, pinyinComparator)
            adapter!!.setData(sourceDateList)
            // After a reload no filter is active, so clicks index sourceDateList again.
            filterDateList = null
            // Scrolls to the member preselected by safetyAuditPeople, if filledData marked one.
            var checkedPos = -1
            for ((index, sourceDate) in sourceDateList.withIndex()) {
                if (sourceDate.isCheck) {
                    checkedPos = index
                    break
                }
            }
            listView.setSelection(checkedPos)
        }
    }

    private var defSelectPos = 0

    fun getDefSelectPos(): Int {
        return defSelectPos
    }

    fun setDefSelectPos(defSelectPos: Int) {
        this.defSelectPos = defSelectPos
    }

    /**
     * 为ListView填充数据
     *
     * @param mDbData
     * @return
     */
    private fun filledData(mDbData: ArrayList<ProjectMemberInfo>): ArrayList<ProjectMemberInfo> {
        // Builds new ProjectMemberInfo copies instead of changing the fetched items, and adds
        // isCheck and sortLetter for sorting and the side bar.
        val mSortList = java.util.ArrayList<ProjectMemberInfo>()
        val size = mDbData.size
        for (i in 0 until size) {
            val person = ProjectMemberInfo()

            person.name  = mDbData[i].name
            person.isCheck = mDbData[i].id == safetyAuditPeople
            person.userId = mDbData[i].userId
            person.id = mDbData[i].id
            person.headImg = mDbData[i].headImg
            person.mobile = mDbData[i].mobile
            person.position = mDbData[i].position

            val name = mDbData[i].name
            if (name != null) {
                if (!TextUtils.isEmpty(mDbData[i].name)) {
                    val pinyin = characterParser.getSelling(mDbData[i].name)
                    // Takes the first character of the pinyin and uppercases it: a name whose
                    // pinyin starts with "zhang" gets "Z", and a first character outside A–Z gets
                    // "#". A null or empty name leaves sortLetter unset.
                    val sortString = pinyin.substring(0, 1).uppercase(Locale.getDefault())
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.isNotEmpty()) {
                        if (sortString.matches("[A-Z]".toRegex())) {
                            person.sortLetter = sortString.uppercase(Locale.getDefault())
                        } else {
                            person.sortLetter = "#"
                        }
                    } else {
                        person.sortLetter = "#"
                    }
                }
            }
            mSortList.add(person)
        }
        return mSortList
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private fun filterData(filterStr: String) {
        // With empty input, filterDateList becomes the same list object as sourceDateList, so the
        // sort below also reorders the source.
        filterDateList = java.util.ArrayList()
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList
        } else {
            filterDateList?.clear()
            for (memberData in sourceDateList) {
                val name = memberData.name ?: ""
                val mobile = memberData.mobile ?: ""
                // A member matches if the name or mobile contains the text, or the pinyin of
                // either starts with it. For example, "138" matches any mobile containing 138.
                // Matching is case-sensitive.
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name)
                        .startsWith(filterStr) || mobile.indexOf(filterStr) != -1 || characterParser.getSelling(
                        mobile
                    ).startsWith(filterStr)
                ) {
                    filterDateList?.add(
                        memberData
                    )
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator)
        // The adapter shows the filtered list, and it can be empty when nothing matches.
        adapter!!.setData(filterDateList)
    }

}
