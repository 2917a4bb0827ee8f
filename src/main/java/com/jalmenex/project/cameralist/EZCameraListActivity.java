/*
 * Shows a list of cameras: onCreate builds the title bar and views, then, only when the network is
 * available, initData asks EzCameraDao for an access token. Replies reach the handler as JSON
 * strings; the what 504 reply stores the token, gives it to the shared SDK and requests the device
 * list, and the what 500 reply fills the list shared with the adapter and shows either the list or
 * the empty layout. Tapping a row opens a play screen for result with REQUEST_CODE.
 */
package com.jalmenex.project.cameralist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.base.BaseApplication;
import com.jalmenex.project.cameralist.result_dro.Camerainfo;
import com.jalmenex.project.cameralist.result_dro.Result_vidoelist;
import com.jalmenex.project.cameralist.result_dro.TokenClass;
import com.jalmenex.project.cameralist.result_dro.Token_result;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.util.ArrayList;
import java.util.List;

public class EZCameraListActivity extends BaseActivity {
    private DialogProgress progressBar;
    private LinearLayout noshebei_layout;
    private TokenClass tokenClass;
    private Gson gson = new Gson();
    private EzCameraDao ezCameraDao;
    private PullToRefreshListView mListView = null;
    private EZCameraListAdapter mAdapter = null;
    private List<Camerainfo> mlist = new ArrayList<>();
    public final static int REQUEST_CODE = 100;
    public final static int RESULT_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipin);
        initTitle();
        initView();
        // Without a network only the toast appears and no request is made, so the list stays
        // empty.
        if (!Utils.getInstance().isNetworkAvailable(this)) {
            CommonUtilsKt.showShortToast(this, Constants.NET_ERROR);
        } else {
            // initView must run first, because initData shows the progressBar it creates and the
            // handler later uses the adapter and views it sets up.
            initData();
        }

    }

    public void initTitle() {
        TitleBarUtils titleBarUtils = new TitleBarUtils(this);
        titleBarUtils.setMiddleTitleText("视频监控");
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    public void initView() {
        // Created once; the same dialog is shown in initData, dismissed on the device-list reply
        // and passed to each EzCameraDao call.
        if (progressBar == null) {
            progressBar = new DialogProgress(this, R.style.DialogTheme);
        }
        noshebei_layout = (LinearLayout) findViewById(R.id.no_shebei_layout);
        TextView tv_dh = (TextView) findViewById(R.id.tv_lxdh);
        tokenClass = new TokenClass();
        mListView = (PullToRefreshListView) findViewById(R.id.camera_listview);
        // The adapter receives mlist itself, so later changes to mlist show after the adapter is
        // notified.
        mAdapter = new EZCameraListAdapter(this, mlist);
        mListView.getRefreshableView().setAdapter(mAdapter);
        tv_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call
                // by itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "075500000000");
                intent.setData(data);
                startActivity(intent);

            }
        });
    }


    public void initData() {
        ezCameraDao = new EzCameraDao();
        progressBar.show();
        // The handler receives the reply; the device list is requested only after the token reply
        // succeeds.
        ezCameraDao.getToken(this, handler, progressBar);
    }


    /**
     * Created with no Looper, so it binds to the thread that builds the activity, the main thread,
     * and handleMessage may update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // device list response
                case 500:
                    // Cleared before each parse, so a repeated reply replaces the rows instead of
                    // appending duplicates.
                    mlist.clear();
                    progressBar.dismiss();
                    Result_vidoelist result = gson.fromJson((String) msg.obj, Result_vidoelist.class);
                    // Only a retCode of "000000" adds rows and updates visibility; any other code
                    // leaves the list cleared.
                    if (result.getRetCode().equals("000000")) {
                        mlist.addAll(result.getResult());
                        mAdapter.setlist(mlist);
                        if (mlist.size() == 0) {
                            mListView.setVisibility(View.GONE);
                            noshebei_layout.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            noshebei_layout.setVisibility(View.GONE);
                        }
                    }

                    break;
                // access token response
                case 504:
                    Token_result tokenResult = gson.fromJson((String) msg.obj, Token_result.class);
                    // On success the token is kept in tokenClass and set on the SDK instance from
                    // BaseApplication before the device list is requested, so the SDK already
                    // holds it when the list arrives.
                    if (tokenResult != null && tokenResult.getRetCode().equals("000000")) {
                        tokenClass.setAccessToken(tokenResult.getResult().getAccessToken());
                        tokenClass.setAppKey(tokenResult.getResult().getAppKey());
                        BaseApplication.getOpenSDK().setAccessToken(tokenClass.getAccessToken());
                        ezCameraDao.getDeviceList(getApplication(), tokenClass.getAccessToken(), 0, 20, handler, progressBar);
                    }
                    break;

            }
        }
    };
}
