/*
 * Shows a searchable, letter-indexed list of suppliers and either returns the chosen one or opens
 * its details. initData asks StuffDao for the list, and the handler turns the JSON reply into
 * sorted copies carrying sort letters before handing them to SupplierAdapter. Typing in the search
 * box rebuilds filterDateList from sourceDateList, and isSearch decides which of the two lists a
 * tapped row index is read from. When started with the "in" extra, a tapped row or the fixed
 * default entry is returned as the result; otherwise a detail screen opens. An OK result from the
 * add or detail screens reloads the list.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.SupplierAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.SupplierInfo;
import com.jalmenex.project.bean.SupplierListBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.utils.CharacterParser;
import com.jalmenex.project.utils.SesSharedReferences;
import com.jalmenex.project.utils.StuffLetterCompare;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;
import com.jalmenex.project.view.XSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnClickListener so onClick can serve both default_supplier and add_sure, though only
 * default_supplier has a case there.
 */
public class StuffSupplierActivity extends BaseActivity implements View.OnClickListener{


    private ListView sortListView;

    private XSideBar indexBar;

    private TextView mDialogText;

    private SupplierAdapter adapter;

    private TitleBarUtils titleBarUtils;

    private DialogProgress progress;

    private DialogProgress popProgress;

    private Gson gson;

    private StuffDao stuffDao;

    private SupplierInfo info;

    /**
     * Raw supplier list from the last successful reply; it is only read once, to build
     * sourceDateList.
     */
    private ArrayList<SupplierInfo> list;

    /**
     * Full sorted list behind the adapter when no search text is entered, so row positions index
     * into it directly.
     */
    private List<SupplierInfo> sourceDateList;

    private CharacterParser characterParser;

    private StuffLetterCompare pinyinComparator;

    private XClearEditText search;

    private LinearLayout defaultSupplier;

    /**
     * Picker mode, read from the "in" extra: when true, a choice is returned to the caller instead
     * of opening SupplierDetailActivity.
     */
    private boolean in = false;
    /**
     * Result of the latest filter; for empty search text it is the same list object as
     * sourceDateList, not a copy.
     */
    List<SupplierInfo> filterDateList;

    private TextView defaultName, defaultLinkMan;

    /**
     * Handler message that redraws sourceDateList without parsing a reply.
     */
    private static final int CODE = 4;

    /**
     * Request code shared by the add screen and the detail screen, so a RESULT_OK from either
     * triggers a reload.
     */
    private static final int ADD = 5;

    /**
     * Set from the search text's length after each edit; it picks the list used for item clicks.
     */
    private boolean isSearch = false;

    private DialogProgress contansProgress;

    private RelativeLayout addContacts;

    private TextView contactsNum;

    private TextView addSure;

    /**
     * Fixed entry shown in its own defaultSupplier view and never part of sourceDateList; its
     * fields are set in init.
     */
    private SupplierInfo defaultInfo = new SupplierInfo();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * list updates below run on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Message 500 carries the reply JSON as a String in msg.obj. A null bean or a code
                // other than retCode_ok dismisses the dialog but keeps the current list.
                case 500 :
                    contansProgress.dismiss();
                    SupplierListBean bean = gson.fromJson((String) msg.obj, SupplierListBean.class);
                    if(bean != null && bean.getRetCode().equals(ResultCode.retCode_ok)){
                        list = bean.getResult();
                        // The old list is emptied before the reference is replaced. A null result
                        // from filledData is kept as an empty list, and the adapter always gets it.
                        if(sourceDateList != null && sourceDateList.size() > 0){
                            sourceDateList.clear();
                        }
                        sourceDateList = filledData(list);
                        if(sourceDateList == null){
                            sourceDateList = new ArrayList<>();
                        }
                        if(sourceDateList.size() > 0) {
                            // Orders the list by the sort letters filledData set, which the
                            // sidebar's section lookup relies on.
                            Collections.sort(sourceDateList, pinyinComparator);
                        }
                        adapter.updateListView(sourceDateList);
                    }
                    break;
                case CODE :
                    contansProgress.dismiss();
                    adapter.updateListView(sourceDateList);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stuff_supplier);
        // Order matters: initData shows contansProgress, which initView creates, and the click
        // handlers read the "in" flag set here.
        getPreData();
        init();
        initTitle();
        initView();
        initData();
    }


    private void getPreData() {
        in = getIntent().getBooleanExtra("in", false);
    }

    private void init(){
        titleBarUtils = new TitleBarUtils(this);
        gson = new Gson();
        stuffDao = StuffDao.getInstance();
        // Starts from an empty list so the handler's CODE case and filterData can iterate before
        // any reply arrives.
        if(sourceDateList == null){
            sourceDateList = new ArrayList<>();
        }
        defaultInfo.setLinkman("默认");
        defaultInfo.setName("零售");
        defaultInfo.setId("0");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new StuffLetterCompare();
    }


    private void initData(){
        // With no network only a toast is shown, and the list keeps whatever it already held.
        if(!Utils.getInstance().isNetworkAvailable(this)){
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        }else {
            contansProgress.show();
            // The empty string and contansProgress go to the DAO along with the handler; the reply
            // is handled as message 500 in handleMessage, whose case dismisses the dialog.
            stuffDao.getSupplierList(this, "", handler, contansProgress);
        }
    }


    private void initTitle() {
        titleBarUtils.setMiddleTitleText("供应商");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarUtils.setRightImageRes(R.mipmap.add_white);
        titleBarUtils.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored status of "2" blocks adding and shows a toast instead of opening the
                // add screen.
                if ("2".equals(SesSharedReferences.getStatus(StuffSupplierActivity.this))) {
                    CommonUtilsKt.showShortToast(StuffSupplierActivity.this, "项目组已经关闭，无法新增供应商");
                }else {
                    Intent intent = new Intent(StuffSupplierActivity.this, AddStuffSupplierActivity.class);
                    // Started for a result under ADD so that a successful add reloads the list in
                    // onActivityResult.
                    startActivityForResult(intent, ADD);
                }
            }
        });
    }


    private void initView() {
        // Created only once; initData and both handler cases call show or dismiss on it.
        if(contansProgress == null) {
            contansProgress = new DialogProgress(this, R.style.DialogTheme);
        }
        search = (XClearEditText)findViewById(R.id.filter_edit);
        defaultSupplier = (LinearLayout) findViewById(R.id.default_supplier);
        defaultSupplier.setOnClickListener(this);

        mDialogText = (TextView)findViewById(R.id.dialog);
        indexBar = (XSideBar) findViewById(R.id.sideBar);
        indexBar.setTextView(mDialogText);
        sortListView = (ListView) findViewById(R.id.contact);
        indexBar.setOnTouchingLetterChangedListener(new XSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the first row for the touched letter; -1 means no row has that letter,
                // so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    sortListView.setSelection(position);
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs here, before afterTextChanged updates isSearch for the same edit.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With text present, the default row stays visible only if the text contains 零;
                // clearing the text always shows it again.
                if(s.length() > 0){
                    isSearch = true;
                    if(s.toString().contains("零") || s.toString().contains("零售")){
                        defaultSupplier.setVisibility(View.VISIBLE);
                    }else {
                        defaultSupplier.setVisibility(View.GONE);
                    }

                }else {
                    isSearch = false;
                    defaultSupplier.setVisibility(View.VISIBLE);
                }
            }
        });

        addContacts = (RelativeLayout) findViewById(R.id.add_contacts);
        contactsNum = (TextView) findViewById(R.id.contacts_num);
        addSure = (TextView) findViewById(R.id.add_sure);

        adapter = new SupplierAdapter(this);
        sortListView.setAdapter(adapter);
        addSure.setOnClickListener(this);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picks the list whose indices match what the adapter shows. In search mode with
                // an empty filterDateList, item stays null and null is put under "info".
                SupplierInfo item = null;
                if (isSearch) {
                    if(filterDateList != null && filterDateList.size() > 0){
                        item = filterDateList.get(position);
                    }
                } else {
                    item = sourceDateList.get(position);

                }
                // In picker mode the item goes back under "info" with RESULT_OK and the screen
                // closes.
                if (in) {
                    Intent intent = new Intent();
                    intent.putExtra("info", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(StuffSupplierActivity.this, SupplierDetailActivity.class);
                    intent.putExtra("info", item);
                    startActivityForResult(intent, ADD);
                }
            }
        });


    }

    /**
     * Builds a new SupplierInfo for each entry, copying its fields and adding a sort letter. An
     * empty name falls back to the phone for display. The letter comes from the first character of
     * getSelling on the original name, uppercased: if getSelling returns "zhang" the letter is
     * "Z", and a leading digit or symbol, or an empty result, gives "#". Any exception, such as a
     * null input list, is printed and null is returned, which the handler turns into an empty
     * list.
     */
    private List<SupplierInfo> filledData(List<SupplierInfo> mSupplierInfo) {
        try {
            List<SupplierInfo> mSortList = new ArrayList<>();

            for (int i = 0; i < mSupplierInfo.size(); i++) {

                SupplierInfo supplierInfo = new SupplierInfo();
                if (mSupplierInfo.get(i).getName() != null && !TextUtils.isEmpty(mSupplierInfo.get(i).getName()) && !"".equals(mSupplierInfo.get(i).getName())) {
                    supplierInfo.setName(mSupplierInfo.get(i).getName());
                } else if (mSupplierInfo.get(i).getPhone() != null || !TextUtils.isEmpty(mSupplierInfo.get(i).getPhone()) || !"".equals(mSupplierInfo.get(i).getPhone())) {
                    supplierInfo.setName(mSupplierInfo.get(i).getPhone());
                }
                supplierInfo.setId(mSupplierInfo.get(i).getId());
                supplierInfo.setTenantId(mSupplierInfo.get(i).getTenantId());
                supplierInfo.setPhone(mSupplierInfo.get(i).getPhone());
                supplierInfo.setLinkman(mSupplierInfo.get(i).getLinkman());
                supplierInfo.setFax(mSupplierInfo.get(i).getFax());
                supplierInfo.setAddress(mSupplierInfo.get(i).getAddress());
                //汉字转换成拼音
                String firstLetter = characterParser.getSelling(mSupplierInfo.get(i).getName());
                if(firstLetter != null && firstLetter.length() > 0) {
                    // Only the first character is kept; the regex below then accepts it only if it
                    // is a single letter A to Z.
                    String sortString = firstLetter.substring(0, 1).toUpperCase();

                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        supplierInfo.setSortLetter(sortString.toUpperCase());
                    } else {
                        supplierInfo.setSortLetter("#");
                    }
                }else {
                    supplierInfo.setSortLetter("#");
                }

                mSortList.add(supplierInfo);
            }
            return mSortList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr){
        try {
            filterDateList = new ArrayList<>();
            if (TextUtils.isEmpty(filterStr) || filterStr == null || "".equals(filterStr)) {
                filterDateList = sourceDateList;
            } else {
                // Clears only the new list made above, never sourceDateList.
                filterDateList.clear();
                if(sourceDateList != null && sourceDateList.size() > 0) {
                    for (SupplierInfo sortModel : sourceDateList) {
                        String name = sortModel.getName();
                        String phone = sortModel.getPhone();
                        if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                            filterDateList.add(sortModel);
                        } else if (!TextUtils.isEmpty(phone) && (phone.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(phone).startsWith(filterStr.toString()))) {
                            filterDateList.add(sortModel);
                        }
                    }
                }
            }
            // 根据a-z进行排序
            Collections.sort(filterDateList, pinyinComparator);
            adapter.updateListView(filterDateList);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_supplier :
                if(in){
                    Intent intent = new Intent();
                    intent.putExtra("info", defaultInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Intent intent = new Intent(this, SupplierDetailActivity.class);
                    intent.putExtra("info", defaultInfo);
                    startActivityForResult(intent, ADD);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from the add or detail screens leave the list unchanged.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case ADD :
                // Reloads the full list from the server; search text still in the box is not
                // reapplied to the new data.
                initData();
            break;
        }
    }
}
