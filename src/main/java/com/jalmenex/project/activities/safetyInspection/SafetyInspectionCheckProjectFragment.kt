/*
 * Lets the user pick a check item from a searchable list and returns the chosen Config to the
 * SafetyInspectionAddFragment that opened it. The row list is cached in that fragment's
 * multiTypeList. A non-empty cache is shown at once, and an empty one is fetched through the
 * presenter. The presenter answers through fetchSuccess or fetchFailure. initData uses the
 * adapter, so initView must create it first. Choosing a row sets RESULT_OK with the Config, writes
 * the adapter's rows back to the caller and pops this fragment.
 */
package com.jalmenex.project.activities.safetyInspection

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalmenex.project.R
import com.jalmenex.project.activities.safetyInspection.adapter.SafetyCheckProjectMAdapterCalendar
import com.jalmenex.project.activities.safetyInspection.data.Config
import com.jalmenex.project.activities.safetyInspection.data.MultiTypeItemBean
import com.jalmenex.project.activities.safetyInspection.data.SafetyCheckProjectResult
import com.jalmenex.project.activities.safetyInspection.presenter.SafetyCheckProjectFragmentPresenter
import com.jalmenex.project.activities.safetyInspection.presenter.contract.SafetyInspectionCheckProjectFragmentContract
import com.jalmenex.project.base.mvp.BaseMvpFragment
import com.jalmenex.project.utils.TitleBarUtils

import me.yokeyword.fragmentation.ISupportFragment

class SafetyInspectionCheckProjectFragment : BaseMvpFragment<SafetyCheckProjectFragmentPresenter>(),SafetyInspectionCheckProjectFragmentContract.View {
    lateinit var titleBarUtils: TitleBarUtils
    lateinit var safetyCheckProjectFragmentPresenter: SafetyCheckProjectFragmentPresenter
    /**
     * It starts empty, so the first fetch sends an empty keyword.
     */
    var searchName = ""
    lateinit var safetyCheckProjectMAdapter: SafetyCheckProjectMAdapterCalendar
    var multiTypeList:ArrayList<MultiTypeItemBean> = ArrayList()
    /**
     * Assigned only when the previous fragment is a SafetyInspectionAddFragment; reading it in any
     * other case throws.
     */
    lateinit var selectString: String

    override fun initPresenter(): SafetyCheckProjectFragmentPresenter {
        safetyCheckProjectFragmentPresenter = SafetyCheckProjectFragmentPresenter()
        return safetyCheckProjectFragmentPresenter
    }

    companion object{
        /**
         * The value is stored under "selectString", the same key initData reads it back from.
         */
        fun newInstance(selectString: String): SafetyInspectionCheckProjectFragment {
            return SafetyInspectionCheckProjectFragment().apply {
                arguments = Bundle().apply {
                    putString("selectString", selectString)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_safety_inspection_check_project
    }

    override fun initData() {
        // Everything in initData depends on this check, so with any other previous fragment no
        // data loads and no click listener is set.
        if (preFragment is SafetyInspectionAddFragment){
            selectString = arguments?.getString("selectString","")?:""
            val safetyInspectionAddFragment = preFragment as SafetyInspectionAddFragment
            // This takes the caller's list object itself, not a copy, so the clear and adds in
            // fetchSuccess also change the caller's list.
            multiTypeList = safetyInspectionAddFragment.multiTypeList
            // An empty cache means no earlier load, so a fetch is started with the current
            // searchName.
            if (multiTypeList.isEmpty()){
                progress.show()
                safetyCheckProjectFragmentPresenter.fetchData(searchName)
            }else{
                //清空适配器数据集合
                safetyCheckProjectMAdapter.items.clear()
                safetyCheckProjectMAdapter.addAll(multiTypeList)
                safetyCheckProjectMAdapter.notifyDataSetChanged()
            }
            safetyCheckProjectMAdapter.setOnChildItemClickListener(object : OnChildItemClickListener {
                override fun onChildItemClick(position: Int, itemData: MultiTypeItemBean) {
                    // The clicked row's result is sent as a parcelable Config under
                    // "selectConfig".
                    val select = itemData.result as Config
                    val safetyInspectionBean = Bundle().apply {
                        putParcelable("selectConfig",select)
                    }
                    // The result is set before pop() so the caller receives it when it is shown
                    // again.
                    setFragmentResult(ISupportFragment.RESULT_OK,safetyInspectionBean)
                    if (preFragment is SafetyInspectionAddFragment){
                        val safetyInspectionAddFragment = preFragment as SafetyInspectionAddFragment
                        // The cast requires the adapter's items to be an ArrayList.
                        safetyInspectionAddFragment.multiTypeList = safetyCheckProjectMAdapter.items as ArrayList<MultiTypeItemBean>
                    }
                    pop()
                }
            })
        }
    }

    override fun onDestroy() {
        if (preFragment is SafetyInspectionAddFragment){
            val safetyInspectionAddFragment = preFragment as SafetyInspectionAddFragment
            // Runs even when nothing was picked, so the next open reuses the current rows without
            // fetching.
            safetyInspectionAddFragment.multiTypeList = safetyCheckProjectMAdapter.items as ArrayList<MultiTypeItemBean>
        }
        super.onDestroy()
    }

    override fun initView(view: View) {
        titleBarUtils = TitleBarUtils(view)
        initTitle()
        initSearch()
        val rvCheck = requireView().findViewById<RecyclerView>(R.id.rv_check)
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvCheck.layoutManager = linearLayoutManager
        // initData uses this adapter, so it must exist before initData runs.
        safetyCheckProjectMAdapter = SafetyCheckProjectMAdapterCalendar(context)
        rvCheck.adapter = safetyCheckProjectMAdapter
    }

    private fun initSearch() {
        val editSearch = requireView().findViewById<EditText>(R.id.edit_search)
        editSearch.hint = "请输入关键字搜索"
        editSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        //给edit_search 添加搜索键监听事件
        editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed. Other actions return false and get the
                // editor's default handling.
                when(actionId){
                    EditorInfo.IME_ACTION_SEARCH ->{
                        searchData()
                        return true
                    }
                }
                return false
            }
        })

        val ivSearch = requireView().findViewById<ImageView>(R.id.iv_click_search)
        ivSearch.setOnClickListener {
            searchData()
        }

    }

    private fun searchData() {
        progress.show()
        //从EditText搜索框获取输入的文字
        val editSearch = requireView().findViewById<EditText>(R.id.edit_search)
        // The text is sent as typed; an empty box sends an empty keyword.
        searchName = editSearch.text.toString()
        safetyCheckProjectFragmentPresenter.fetchData(searchName)
    }

    private fun initTitle() {
        titleBarUtils.setMiddleTitleText("请选择检查项目")
        titleBarUtils.setLeftImageRes(R.mipmap.back)
        titleBarUtils.setLeftImageListener {
            //返回
            pop()
        }
    }

    override fun fetchFailure(message: String) {
        progress.dismiss()
        // The progress dialog is closed before the failure message is shown.
        myToast(message)
    }

    /**
     * A null result or a null list leaves both lists empty after clearing.
     */
    override fun fetchSuccess(safetyCheckProjectResults: SafetyCheckProjectResult?) {
        progress.dismiss()
        //从检查列表中获取检查项目数据
        val list = safetyCheckProjectResults?.list
        //清空集合
        multiTypeList.clear()
        // Each record becomes two rows: a TYPE_ITEM1 row holding the record and a TYPE_ITEM3 row
        // holding an empty string. For example, 3 records give 6 rows.
        list?.forEach {
            multiTypeList.add(MultiTypeItemBean(SafetyCheckProjectMAdapterCalendar.TYPE_ITEM1,it))
            multiTypeList.add(MultiTypeItemBean(SafetyCheckProjectMAdapterCalendar.TYPE_ITEM3, ""))
        }
        //清空适配器数据集合
        safetyCheckProjectMAdapter.items.clear()
        //在多布局的适配器中添加数据集合
        safetyCheckProjectMAdapter.addAll(multiTypeList)
        //刷新适配器，UI
        safetyCheckProjectMAdapter.notifyDataSetChanged()
    }
}
