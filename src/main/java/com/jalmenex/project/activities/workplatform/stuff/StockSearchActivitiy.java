/*
 * Lets the user search stock materials by keyword and page through the results in a
 * pull-to-refresh list. A search starts from the keyboard's search action, the search_txt tap or a
 * pull-down, and each of these resets currentPage to 1 and isMore to true. getStuffList then asks
 * StuffDao for that page, passing it the handler and the progress dialog. The handler parses the
 * JSON reply, replaces the list on page 1 or appends on later pages, and clears isMore once the
 * gathered rows reach the server's count. Pull-up moves to the next page only while isMore holds,
 * and tapping a row opens StuffDetailActivity with that row's StockListInfo.
 */
package com.jalmenex.project.activities.workplatform.stuff;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.StockSearchAdapter;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.bean.StockListBean;
import com.jalmenex.project.bean.StockListInfo;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.StuffDao;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.KeyBoradHelper;
import com.jalmenex.project.utils.LogUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.XClearEditText;

import java.io.Serializable;
import java.util.ArrayList;

public class StockSearchActivitiy extends BaseActivity implements View.OnClickListener{

    private TitleBarUtils titleBarUtils;
    private StuffDao stuffDao;
    private XClearEditText  searchEdt;
    private TextView  searchTxt;
    private PullToRefreshListView  searListView;
    private DialogProgress progress;
    private ImageView emptyImg;
    private TextView emptyTxt;
    private View empty;
    private Gson gson;
    /**
     * Holds the rows of every page loaded so far; the adapter is given this same list and item
     * clicks index into it, so rows must stay in the order their pages arrived.
     */
    private ArrayList<StockListInfo> searchList;
    private StockSearchAdapter adapter;
    /**
     * Page number sent with the next request; 1 marks a fresh search, and the handler then clears
     * searchList before adding rows.
     */
    private int currentPage=1;
    /**
     * Turns false once searchList holds as many rows as the server's count; pull-up then shows a
     * toast instead of asking for another page.
     */
    private boolean isMore=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_search_activitiy);
        // init must run before initView and setEventClick because they use the objects it creates;
        // showEmpty runs last so the screen opens with the list hidden behind the empty view.
        init();
        initTitle();
        initView();
        setEventClick();
        showEmpty();
    }
    private void init(){
        titleBarUtils=new TitleBarUtils(this);
        stuffDao=new StuffDao();
        gson=new Gson();
        searchList=new ArrayList<>();
    }
    private void initTitle(){
        titleBarUtils.setMiddleTitleText("材料搜索");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        // The dialog is created once; getStuffList shows it, StuffDao also receives it, and the
        // handler dismisses it when the reply arrives.
        if(null==progress){progress=new DialogProgress(this,R.style.DialogTheme);}
        searchEdt=findViewById(R.id.search);
        searchTxt=findViewById(R.id.search_txt);
        searListView=findViewById(R.id.stock_search);
        adapter=new StockSearchAdapter(this);
        searListView.getRefreshableView().setAdapter(adapter);
        empty=findViewById(R.id.empty);
        emptyImg=findViewById(R.id.empty_icon);
        emptyTxt=findViewById(R.id.empty_msg);
        empty.setBackgroundColor(getResources().getColor(R.color.bg_color));
        searchTxt.setOnClickListener(this);
    }

    private void setEventClick(){
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box only swaps the list for the empty view; searchList and the
                // paging state stay as they were until the next search.
                if(editable.length()==0){
                    showEmpty();
                }
            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed by returning true; any other
                // action returns false so the default handling still runs.
                if(i== EditorInfo.IME_ACTION_SEARCH){
                    // Paging is reset before the keyword is checked, so an empty keyword still
                    // resets it.
                    currentPage=1;
                    isMore=true;
                    new KeyBoradHelper(StockSearchActivitiy.this).hideKeyBoard(searchEdt);
                    String  keyword=searchEdt.getText().toString().trim();
                    if(TextUtils.isEmpty(keyword)){
                        CommonUtilsKt.showShortToast(StockSearchActivitiy.this,"请输入关键字");
                    }else{
                        getStuffList(keyword);
                    }

                    return true;
                }
                return false;
            }
        });
        searListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads page 1, and unlike the other entry points it still
                // sends a request when the box is empty, using an empty keyword.
                currentPage=1;
                isMore=true;
                String  keyword=searchEdt.getText().toString().trim();
                if(!TextUtils.isEmpty(keyword)){
                    getStuffList(keyword);
                }else{
                    getStuffList("");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up checks the network itself because getStuffList would return early
                // without ending the pull-up animation.
                if(! Utils.getInstance().isNetworkAvailable(StockSearchActivitiy.this)){
                    CommonUtilsKt.showShortToast(StockSearchActivitiy.this, Constants.NET_ERROR);
                    searListView.onPullUpRefreshComplete();
                    return;
                }
                if(isMore){
                    // The page is advanced before the request; if the reply is not a success, the
                    // handler steps it back so the next pull-up asks for the same page again.
                    currentPage++;
                    String  keyword=searchEdt.getText().toString().trim();
                    if(!TextUtils.isEmpty(keyword)){
                        getStuffList(keyword);
                    }else{
                        getStuffList("");
                    }

                 }else {
                    CommonUtilsKt.showShortToast(StockSearchActivitiy.this, "暂无更多数据");
                    searListView.onPullUpRefreshComplete();
                }
            }
        });
        searListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(StockSearchActivitiy.this,StuffDetailActivity.class);
                // The row at position i is cast to Serializable and sent under the key "info",
                // which StuffDetailActivity reads back with getSerializableExtra.
                intent.putExtra("info",(Serializable) searchList.get(i));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.search_txt){
            search();
        }
    }

    /**
     * Unlike the keyboard path, the button path leaves the paging state untouched when the keyword
     * is empty.
     */
    private void search(){
        String  keyword=searchEdt.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)){
            CommonUtilsKt.showShortToast(this,"请输入搜索内容");
            return;
        }
        currentPage=1;
        isMore=true;
        getStuffList(keyword);
    }
    private void getStuffList(String  keyword){
        // Without a network only a toast is shown; the dialog is not opened, and no refresh
        // animation is ended here.
        if(! Utils.getInstance().isNetworkAvailable(this)){
            CommonUtilsKt.showShortToast(this,Constants.NET_ERROR);
            return;
        }
        progress.show();
        // StuffDao reports back through handler; currentPage is read at the moment of the call.
        stuffDao.searchStuff(this,keyword,currentPage,handler,progress);
    }
    /**
     * Created while the activity is being constructed, so it runs on the main thread's looper and
     * may update views directly.
     */
    Handler  handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what is 500 are handled, and msg.obj must be the JSON string of
            // a StockListBean.
            if(msg.what==500){
                // Both refresh animations are ended, whichever one started the request.
                progress.dismiss();
                searListView.onPullDownRefreshComplete();
                searListView.onPullUpRefreshComplete();
                StockListBean  listBean=gson.fromJson((String) msg.obj,StockListBean.class);
                if(null!=listBean&&listBean.getRetCode().equals(ResultCode.retCode_ok)){
                    // Page 1 replaces the earlier results; later pages append to them.
                    if(1==currentPage&&searchList.size()>0){
                        searchList.clear();
                    }
                    // A count of zero shows the empty view, and notifyDataSetChanged redraws a
                    // list that may just have been cleared above.
                    if(listBean.getResult().getCount()==0){
                        showEmpty();
                        adapter.notifyDataSetChanged();
                    }else{
                        empty.setVisibility(View.GONE);
                        searListView.setVisibility(View.VISIBLE);
                        ArrayList<StockListInfo> list=listBean.getResult().getList();
                        searchList.addAll(list);
                        LogUtils.e("拉取的数据："+searchList.size());
                        // For example, with a count of 25 and 25 rows gathered after several
                        // pages, isMore turns false and further pull-ups only show a toast.
                        if(searchList.size()>=listBean.getResult().getCount()){
                            isMore=false;
                        }
                        adapter.setData(searchList);
                    }
                }else if(currentPage>1){
                    currentPage--;
                }
            }
        }
    };

    /**
     * Hides the list and shows the empty placeholder with its icon and message; the adapter's data
     * is not touched.
     */
    private void  showEmpty(){
        searListView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(R.mipmap.no_mat);
        emptyTxt.setText("还没有这个材料哦");
    }
}
