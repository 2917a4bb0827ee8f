/*
 * Shows a filter popup with two tabs, project ("1") and recent ("2"), each backed by a ListView of
 * Selectitme rows that allow at most one selection. The search box queries OrganDao on every edit.
 * The reply comes back through the handler, which refills the matching working list and rebuilds
 * its adapter. The field tag records the active tab, and both the search query and the done button
 * read it. Done joins the ids of the selected rows with commas and passes them to
 * WorkSelectorsCallBack.id_string. Switching tabs clears the search text and restores that tab's
 * list from the entries captured at construction.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.WorkSelectorsAdapter;
import com.jalmenex.project.bean.Selectitme;
import com.jalmenex.project.bean.WorkSelectorslistResult;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.OrganDao;
import com.jalmenex.project.interfaces.WorkSelectorsCallBack;
import com.jalmenex.project.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PopowindowWorkSelectors extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View rootView;
    public WorkSelectorsCallBack callBack;

    private CheckedTextView xm_textview;
    private CheckedTextView zuijin_textview;
    private View xm_view;
    private View zuijin_view;
    private ListView xm_listview;
    private ListView zuijin_listview;
    private TextView chongzhi;
    private TextView wancheng;

    private DialogProgress progress;
    private OrganDao    organDao;
    private EditText    et_search;

    private WorkSelectorsAdapter            zx_adapter;
    private WorkSelectorsAdapter            mAdapter;
    private String mResult = null;
    private Gson   gson;

    /**
     * list_xm and list_zx are the working lists the adapters display. new_list_xm and new_list_zx
     * keep the entries passed to the constructor, so a tab switch can restore them after a search
     * has replaced the working list. addAll copies references, so all four lists share the same
     * Selectitme objects as the caller's lists.
     */
    private List<Selectitme> list_xm    = new ArrayList<>();
    private List<Selectitme> list_zx    = new ArrayList<>();
    private List<Selectitme> new_list_xm= new ArrayList<>();
    private List<Selectitme> new_list_zx= new ArrayList<>();

    /**
     * Active tab: "1" for the project list, "2" for the recent list. It starts as "1" to match the
     * project tab being preselected below.
     */
    private String tag="1";
    private Selectitme reBean;

    public PopowindowWorkSelectors(Activity  context, List<Selectitme> listxm, List<Selectitme> listzx, WorkSelectorsCallBack callBack) {
        progress  = new DialogProgress(context, R.style.DialogTheme);
        this.mActivity = context;
        this.callBack = callBack;

        list_xm.clear();
        list_zx.clear();
        new_list_xm.clear();
        new_list_zx.clear();

        list_xm.addAll(listxm);
        list_zx.addAll(listzx);
        new_list_xm.addAll(listxm);
        new_list_zx.addAll(listzx);

        // The lists share objects with the caller's lists, so clearing the flags here also clears
        // them in listxm, listzx and the backup lists.
        for (int i = 0; i < list_xm.size(); i++) {
            list_xm.get(i).setSelect(false);
        }
        for (int i = 0; i < list_zx.size(); i++) {
            list_zx.get(i).setSelect(false);
        }
        gson        = new Gson();
        organDao    = OrganDao.getInstance();


        rootView = LayoutInflater.from(context).inflate(R.layout.popowindow_work_selecter, null);

        //将windows的宽和高设置
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true); //将pop设置成可以获取焦点的
        setTouchable(true); //将pop设置成可以触摸的
        setAnimationStyle(R.style.popupAnimation_right);
        setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(R.color.half_transparent)));
        setContentView(rootView);

        xm_textview = (CheckedTextView) rootView.findViewById(R.id.xm_textview);
        zuijin_textview = (CheckedTextView) rootView.findViewById(R.id.zuijin);
        xm_view = rootView.findViewById(R.id.xm_view);
        zuijin_view = rootView.findViewById(R.id.zuijin_view);
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        xm_listview = (ListView) rootView.findViewById(R.id.xm_list);
        zuijin_listview = (ListView) rootView.findViewById(R.id.zuijin_list);
        chongzhi = (TextView) rootView.findViewById(R.id.chongzhi);
        wancheng = (TextView) rootView.findViewById(R.id.wancheng);

        // Disabling the active tab's header stops it from being clicked again. onClick swaps the
        // enabled state whenever the tab changes.
        xm_textview.setEnabled(false);  //项目是默认选中的

        xm_textview.setOnClickListener(this);
        zuijin_textview.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        wancheng.setOnClickListener(this);

        XiangMuAdapter(list_xm);
        ZuiJinAdapter(list_zx);


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including an edit to empty text, sends a query. An empty box sends
                // "" rather than a null query.
                String queryString = s.length() > 0 ? s.toString().trim() : "";
                // The progress dialog opened here is closed in the handler cases when the reply
                // arrives.
                if (progress != null) {
                    progress.show();
                }
                // The two tabs differ only in the third argument: null for the project tab, "2"
                // for the recent tab. Any other tag sends no request, yet the progress dialog is
                // already showing.
                if ("1".equals(tag)){
                    organDao.getChooseXmList(mActivity, queryString, null, null, handler, progress);
                }else if ("2".equals(tag)){
                    organDao.getChooseXmList(mActivity, queryString,"2",null, handler, progress);
                }

            }
        });

    }

    /**
     * Builds a new adapter over list and attaches it to the recent ListView, replacing the
     * previous adapter. The handler calls this again after each reload.
     */
    private void ZuiJinAdapter(final List<Selectitme> list) {
        zx_adapter = new WorkSelectorsAdapter(mActivity, list, new WorkSelectorsCallBack() {
            @Override
            public void rebarck(int list_num, Selectitme resultBean) {

                Log.e("aaaaaaaaaaaa222", list_num + "");

                // A non-null bean selects row list_num and clears every other row, so at most one
                // row stays selected. For example, with rows 0–3 and list_num 2, only row 2 ends
                // up selected. A null bean only clears row list_num.
                if (resultBean != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i==list_num) {
                            list.get(i).setSelect(true);
                        }else {
                            list.get(i).setSelect(false);
                        }
                    }
                }else {
                    list.get(list_num).setSelect(false);
                }
                // zx_adapter is read when the callback fires, so it refers to the most recently
                // built adapter, not necessarily the one that raised the event.
                zx_adapter.notifyDataSetChanged();
            }

            @Override
            public void id_string(String reBean) {

            }

        });
        zuijin_listview.setAdapter(zx_adapter);

    }

    /**
     * Same single-selection wiring as ZuiJinAdapter, but for the project ListView. mAdapter is
     * replaced on every call.
     */
    private void XiangMuAdapter(final List<Selectitme> list) {
        mAdapter = new WorkSelectorsAdapter(mActivity, list, new WorkSelectorsCallBack() {
            @Override
            public void rebarck(int list_num, Selectitme resultBean) {

                Log.e("aaaaaaaaaaaa111", list_num + "");
                if (resultBean != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i==list_num) {
                            list.get(i).setSelect(true);
                        }else {
                            list.get(i).setSelect(false);
                        }
                    }
                }else {
                    list.get(list_num).setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void id_string(String reBean) {

            }

        });
        xm_listview.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        // Collects "id," for each selected row in the done case. The trailing comma is removed
        // before the callback.
        String ids = "";
        switch (v.getId()) {
            case R.id.xm_textview:
                // tag is set before the search text is cleared. Clearing fires afterTextChanged,
                // so its query is sent for the new tab.
                tag = "1";
                if (!StringUtils.isEmpty(et_search.getText().toString().trim())) {
                    et_search.setText("");
                }
                xm_textview.setChecked(true);
                zuijin_textview.setChecked(false);
                xm_textview.setEnabled(false);
                zuijin_textview.setEnabled(true);
                zuijin_view.setVisibility(View.GONE);
                xm_view.setVisibility(View.VISIBLE);
                zuijin_listview.setVisibility(View.GONE);
                xm_listview.setVisibility(View.VISIBLE);

                // Clears the flags on the saved entries, then restores the working list from them.
                // This drops any search results and rebuilds the adapter.
                for (int i = 0; i < new_list_xm.size(); i++) {
                    new_list_xm.get(i).setSelect(false);
                    
                }
                list_xm.clear();
                list_xm.addAll(new_list_xm);
                XiangMuAdapter(list_xm);
                break;
            // Mirror of the project case for the recent tab, with tag "2".
            case R.id.zuijin:
                tag = "2";
                if (!StringUtils.isEmpty(et_search.getText().toString().trim())) {
                    et_search.setText("");
                }
                xm_textview.setChecked(false);
                zuijin_textview.setChecked(true);
                xm_textview.setEnabled(true);
                zuijin_textview.setEnabled(false);
                xm_view.setVisibility(View.GONE);
                zuijin_view.setVisibility(View.VISIBLE);
                xm_listview.setVisibility(View.GONE);
                zuijin_listview.setVisibility(View.VISIBLE);
                for (int i = 0; i < new_list_zx.size(); i++) {
                    new_list_zx.get(i).setSelect(false);
                }
                list_zx.clear();
                list_zx.addAll(new_list_zx);
                ZuiJinAdapter(list_zx);
                break;
            // Reset clears the selection only in whichever list is currently visible. It does not
            // dismiss the popup.
            case R.id.chongzhi:
                if (xm_listview.getVisibility() == View.VISIBLE){
                    for (int i = 0; i < list_xm.size(); i++) {
                        list_xm.get(i).setSelect(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                if (zuijin_listview.getVisibility() == View.VISIBLE){
                    for (int i = 0; i < list_zx.size(); i++) {
                        list_zx.get(i).setSelect(false);
                    }
                    zx_adapter.notifyDataSetChanged();
                }
                break;
            // Reads the list of the active tab. Any tag other than "1" uses the recent list.
            case R.id.wancheng:
                if (tag.equals("1")){
                    for (int i = 0; i < list_xm.size(); i++) {
                        if (list_xm.get(i).getSelect()){
                            ids=ids+list_xm.get(i).getId()+",";
                        }
                    }
                }else {
                    for (int i = 0; i < list_zx.size(); i++) {
                        if (list_zx.get(i).getSelect()){
                            ids=ids+list_zx.get(i).getId()+",";
                        }
                    }
                }
                // For example, selected ids 12 and 15 give "12,15," and the callback receives
                // "12,15". With no selection, ids stays empty, the callback is skipped, and the
                // popup still dismisses.
                if (ids.length()>1){
                    callBack.id_string(ids.substring(0,ids.length()-1));
                }
                dismiss();
                break;
        }
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that built the
     * popup. The numbers in msg.what choose which list to reload. msg.obj must be the JSON reply
     * string.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 504:
                    progress.dismiss();
                    // The list is cleared before parsing, so an error reply or a null list leaves
                    // the tab empty. On an error, a non-null result shows its message as a toast.
                    list_xm.clear();
                    WorkSelectorslistResult result = gson.fromJson((String) msg.obj, WorkSelectorslistResult.class);
                    if (result != null && result.getRetCode().equals(ResultCode.retCode_ok)) {
                        List<Selectitme> resultBeans = result.getResult().getList();
                        if (resultBeans != null) {
                            list_xm.addAll(resultBeans);
                        }
                    } else if (result != null) {
                        String reason = result.getMessage();
                        CommonUtilsKt.showShortToast(mActivity, reason);
                    }
                    // Rebuilding the adapter, rather than calling notifyDataSetChanged, also
                    // updates mAdapter. Reset and selection then act on the refreshed list.
                    XiangMuAdapter(list_xm);
                    break;
                // Same handling as 504, but it refills list_zx and rebuilds the recent adapter.
                case 506:
                    progress.dismiss();
                    list_zx.clear();
                    WorkSelectorslistResult result1 = gson.fromJson((String) msg.obj, WorkSelectorslistResult.class);
                    if (result1 != null && result1.getRetCode().equals(ResultCode.retCode_ok)) {
                        List<Selectitme> resultBeans1 = result1.getResult().getList();
                        if (resultBeans1 != null) {
                            list_zx.addAll(resultBeans1);
                        }
                    } else if (result1 != null) {
                        String reason = result1.getMessage();
                        CommonUtilsKt.showShortToast(mActivity, reason);
                    }
                    ZuiJinAdapter(list_zx);
                    break;
            }
        }
    };



}
