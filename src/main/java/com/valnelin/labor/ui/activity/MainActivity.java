/*
 * Hosts five bottom tabs and, while alive, keeps pushing offline clock-in data to the server.
 * Setup logs in to JMessage, shows the Home or Mine fragment, asks for runtime permissions that
 * start a one-shot location fix, registers a local receiver and starts a 20-second timer. Each
 * tick reaches the main thread through handler and runs upLoadDataTen. That method uploads saved
 * face images to OSS and submits stored offline records through the presenter. httpCallback then
 * deletes each record the server acknowledges. A tab click shows one fragment and hides the rest.
 */
package com.valnelin.labor.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valnelin.labor.R;
import com.valnelin.labor.R2;
import com.valnelin.labor.base.BaseFragment;
import com.valnelin.labor.base.BaseMvpActivity;
import com.valnelin.labor.base.ResultResponse;
import com.valnelin.labor.bean.SaveSignImgBean;
import com.valnelin.labor.response.LocationMatchingResponse;
import com.valnelin.labor.response.SaveSignImgResponse;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.FaceDao;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.db.OffLineBean;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.faceserver.FaceServer;
import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.util.UploadHelper;
import com.valnelin.labor.ui.activity.messageActivity.IM.database.UserEntry;
import com.valnelin.labor.ui.activity.messageActivity.IM.utils.SharePreferenceManager;
import com.valnelin.labor.ui.fragment.ConferenceFragment;
import com.valnelin.labor.ui.fragment.HomeFragment;
import com.valnelin.labor.ui.fragment.MessageFragment;
import com.valnelin.labor.ui.fragment.MineFragment;
import com.valnelin.labor.ui.fragment.PeripheralFragment;
import com.valnelin.labor.ui.weight.jiGuangPush.ExampleUtil;
import com.valnelin.labor.utils.CommUtils;
import com.valnelin.labor.utils.MySharedPreferences;
import com.valnelin.labor.utils.StringUtils;
import com.jalmenex.common.CommonUtilsKt;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates MainActivityPermissionsDispatcher from the annotated methods
 * below; initViewAndData and onRequestPermissionsResult call into it.
 */
@RuntimePermissions
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {



    /**
     * ButterKnife fills these views in initViewAndData. Each tab has an icon and a label;
     * unselected resets all five pairs and a click handler then marks one red.
     */
    @BindView(R2.id.img_home)
    public ImageView imgHome;

    @BindView(R2.id.nav_home)
    public TextView navHome;

    @BindView(R2.id.img_message)
    public ImageView imgMessage;

    @BindView(R2.id.nav_message)
    public TextView navMessage;

    @BindView(R2.id.img_mine)
    public ImageView imgMine;

    @BindView(R2.id.nav_mine)
    public TextView navMine;



    @BindView(R2.id.img_conference)
    public ImageView imgConference;

    @BindView(R2.id.nav_conference)
    public TextView navConference;

    @BindView(R2.id.activity_main_iv_ambitus)
    public ImageView imgPeripheral;

    @BindView(R2.id.nav_peripheral)
    public TextView navPeripheral;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Each tab fragment is created on its first use and kept, so returning to a tab shows the same
     * instance with its state.
     */
    private Context mContext;
    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private ConferenceFragment conferenceFragment;
    private MineFragment mineFragment;
    private PeripheralFragment peripheralFragment;


    @Override
    protected void initViewAndData() {
        mContext = this;
        ButterKnife.bind(this);
        loginJg();
        // With "smrz" set, the Mine tab opens highlighted. homeFragment is still built but is only
        // added once the Home tab is clicked.
        boolean smrz = getIntent().getBooleanExtra("smrz", false);
        homeFragment = new HomeFragment();
        if (smrz) {
            mineFragment = new MineFragment();
            unselected();
            Drawable mineActive = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar04_on);
            imgMine.setImageDrawable(mineActive);
            navMine.setTextColor(ContextCompat.getColor(this,R.color.red));
            addFragment(getSupportFragmentManager(), mineFragment, R.id.fragment_container, null);
        } else {
            addFragment(getSupportFragmentManager(), homeFragment, R.id.fragment_container, null);
        }
        // If every listed permission is already granted, the dispatcher calls initPermisson at
        // once. Otherwise it asks the user, and the answer comes back through
        // onRequestPermissionsResult.
        MainActivityPermissionsDispatcher.initPermissonWithPermissionCheck(this);
        registerMessageReceiver();
        startTimer();
    }

    private Timer timer;
    private TimerTask task;

    /**
     * Timer runs its task on its own background thread, first after 0 ms and then every 20000 ms,
     * so an upload pass starts right at launch. The task only posts a message; the real work
     * happens on the main thread through handler.
     */
    private void startTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // 每隔20秒
        timer.schedule(task, 0, 20000);
    }

    /**
     * Built in a field initializer on the main thread, so it uses the main looper. That puts
     * upLoadDataTen on the same thread as the OSS success blocks and httpCallback. Only what == 1
     * does anything.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                upLoadDataTen();
                Log.e("定时器", "定时器启动");
            }
            return false;
        }
    });

    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
            , Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    })
    void initPermisson() {
        initLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher route the result to initPermisson or onPermissionDenied.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
            , Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    })
    void onPermissionDenied() {
        // Runs when any requested permission is refused. If coarse location and phone state are
        // both granted, the activity stays open even if camera or audio was refused. Missing
        // either one shows a toast and closes the activity.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CommonUtilsKt.showShortToast(mContext, "权限未授予，无法使用");
        finish();
    }

    private AMapLocationClient mLocationClient;

    /**
     * A single high-accuracy fix. The client is stopped and destroyed in onDestroy.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mlocationClientOption = new AMapLocationClientOption();
        //设置定位模式
        mlocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位设置
        mlocationClientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mlocationClientOption);

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 means a valid fix. A city name ending in 市 loses that last
                // character before matching, so a name of four characters becomes three.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String city;
                        city = aMapLocation.getCity();
                        if (!StringUtils.isEmpty(city)) {
                            String lastChar = city.substring(city.length() - 1);
                            if ("市".equals(lastChar)) {
                                city = city.substring(0, city.length() - 1);
                            }
                        } else {
                            city = "";
                        }
                        // With no city name the presenter is not called; as the fix is one-shot,
                        // no matching happens until initLocation runs again.
                        if (!StringUtils.isEmpty(city)) {
                            //匹配定位
                            mPresenter.locationMatching(city);
                        }
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Logs in to JMessage with a name derived from the user id and the password "pwd_" plus that
     * id. Only on status 0 does it store the user locally and cache both values.
     */
    private void loginJg(){
        final String yhm = CommUtils.isZsOrCs(getUserId());
        final String pwd = "pwd_" + getUserId();
        Log.e("极光登录用户名=========", "" + yhm);
        JMessageClient.login(yhm, pwd, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                Log.d("lxp", "=================" + desc);
                if (status == 0) {
                    // A local UserEntry is saved only the first time a given name and app key pair
                    // logs in.
                    UserEntry user = UserEntry.getUser(yhm, JMessageClient.getMyInfo().getAppKey());
                    if (user == null) {
                        new UserEntry(yhm, JMessageClient.getMyInfo().getAppKey()).save();
                    }
                    SharePreferenceManager.setCachedUsername(yhm);
                    SharePreferenceManager.setCachedPsw(pwd);
                }
            }
        });
    }

    /**
     * Puts every tab back to its default icon and menu text colour; each caller then marks its own
     * tab red, so only one tab looks selected.
     */
    public void unselected() {
        Drawable homeIcon = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar01);
        Drawable messageIcon = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar02);
        Drawable mineIcon = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar04);
        Drawable conferenceIcon = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar03);
        Drawable peripheralIcon = ContextCompat.getDrawable(this, R.mipmap.icon_shop);

        navHome.setTextColor(ContextCompat.getColor(this, R.color.main_menu_text_color));
        imgHome.setImageDrawable(homeIcon);

        navMessage.setTextColor(ContextCompat.getColor(this, R.color.main_menu_text_color));
        imgMessage.setImageDrawable(messageIcon);

        navMine.setTextColor(ContextCompat.getColor(this, R.color.main_menu_text_color));
        imgMine.setImageDrawable(mineIcon);

        navConference.setTextColor(ContextCompat.getColor(this, R.color.main_menu_text_color));
        imgConference.setImageDrawable(conferenceIcon);

        navPeripheral.setTextColor(ContextCompat.getColor(this, R.color.main_menu_text_color));
        imgPeripheral.setImageDrawable(peripheralIcon);


    }

    @OnClick({R2.id.l_home, R2.id.l_message, R2.id.l_mine,R2.id.l_zh,R2.id.activity_main_iv_ambitus})
    public void btn_Nav_Click(View view) {
        int id = view.getId();
        if (id == R.id.l_home) {
            mPresenter.dataPoint("WORKER_PLATFORM");
            unselected();
            Drawable homeActive = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar01_on);
            imgHome.setImageDrawable(homeActive);
            navHome.setTextColor(ContextCompat.getColor(this,R.color.red));
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            addFragment(getSupportFragmentManager(), homeFragment, R.id.fragment_container, null);
        } else if (id == R.id.l_message) {
            unselected();
            Drawable messageActive = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar02_on);
            imgMessage.setImageDrawable(messageActive);
            navMessage.setTextColor(ContextCompat.getColor(this,R.color.red));
            if (messageFragment == null) {
                messageFragment = new MessageFragment();
            }
            addFragment(getSupportFragmentManager(), messageFragment, R.id.fragment_container, null);
        } else if (id == R.id.l_zh) {
            unselected();
            Drawable conferenceActive = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar03_on);
            imgConference.setImageDrawable(conferenceActive);
            navConference.setTextColor(ContextCompat.getColor(this,R.color.red));
            if (conferenceFragment == null) {
                conferenceFragment = new ConferenceFragment();
            }
            addFragment(getSupportFragmentManager(), conferenceFragment, R.id.fragment_container, null);
        } else if (id == R.id.l_mine) {
            unselected();
            Drawable mineActive = ContextCompat.getDrawable(this, R.mipmap.icon_tabbar04_on);
            imgMine.setImageDrawable(mineActive);
            navMine.setTextColor(ContextCompat.getColor(this,R.color.red));
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
            addFragment(getSupportFragmentManager(), mineFragment, R.id.fragment_container, null);
        } else if (id == R.id.activity_main_iv_ambitus) {
            mPresenter.dataPoint("BUSINESS");
            unselected();
            Drawable peripheralActive = ContextCompat.getDrawable(this, R.mipmap.icon_shop_on);
            imgPeripheral.setImageDrawable(peripheralActive);
            navPeripheral.setTextColor(ContextCompat.getColor(this,R.color.red));
            if (peripheralFragment == null) {
                peripheralFragment = new PeripheralFragment();
            }
            addFragment(getSupportFragmentManager(), peripheralFragment, R.id.fragment_container, null);
        }
    }

    /**
     * Adds the fragment on its first use, tagged with its class name, or shows it again if hidden.
     * All other fragments are hidden in the same transaction, so only the chosen one is left
     * visible after commit.
     */
    protected void addFragment(FragmentManager fragmentManager, BaseFragment fragment, int resId, Bundle bundle) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment.isAdded()) {
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
        } else {
            transaction.add(resId, fragment, fragment.getClass().getName());
        }
        // Every tab caller passes null here, which clears any earlier arguments on the fragment.
        fragment.setArguments(bundle);
        hideBeforeFragment(fragmentManager, transaction, fragment);

        transaction.commit();
    }

    /**
     * Static and shared by all instances: true between onResume and onPause, so code elsewhere can
     * check whether this screen is in front.
     */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes what initViewAndData started: the receiver, the location client if permissions
        // ever created it, and the timer so no new ticks are posted.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.valnelin.labor.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent through that manager in this
     * process reach it; onDestroy unregisters it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions while reading the extras are printed rather than thrown, so a malformed
            // broadcast cannot crash the activity.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void httpCallback(LocationMatchingResponse response) {

    }

    @Override
    public void httpCallback(SaveSignImgResponse response) {
        // The result string decides what happens. "失败" keeps the record and logs. Any other
        // non-empty result is taken as the key of a record to delete. An empty result is only
        // logged. It uses faceDaos from the latest tick.
        if (response != null) {
            if (response.isSuccess()) {
                String result = response.getResult();
                if ("失败".equals(result)) {
                    Log.e("离线打卡数据==========", "离线打卡数据上传失败");
                } else {
                    if (!StringUtils.isEmpty(result)) {
                        faceDaos.deleteOffLineOneTen(result);
                    } else {
                        Log.e("离线打卡数据==========", "离线打卡数据上传失败" + result);
                    }
                }
            }
        }
    }

    @Override
    public void httpError(String msg) {

    }


    @Override
    public void dataPointSuccess(ResultResponse<String> data) {
        // Only a failed data point shows its message; success is silent.
        if (null != data && !data.isSuccess()) {
            CommonUtilsKt.showShortToast(this, data.getMessage());
        }
    }


    /**
     * Static copy of the last value, kept even when mineFragment does not exist yet; the live
     * fragment, if any, is also told directly.
     */
    public static boolean GONE_LOOKING_TAG;

    public void setGoneLooking(boolean goneLooking) {
        GONE_LOOKING_TAG = goneLooking;
        if (mineFragment != null) {
            mineFragment.setGoneLooking(goneLooking);
        }
    }

    private void hideBeforeFragment(FragmentManager fragmentManager,
                                    FragmentTransaction ft, Fragment showFragment) {
        // Walks every fragment the manager holds, not only the tab fragments, and hides each
        // visible one other than showFragment.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != showFragment && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press opens the home screen instead of finishing, so this activity, its
        // timer and its receiver stay alive in the background. Repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String ROOT_PATH;
    private FaceDao faceDaos;

    //上传离线打卡数据
    private void upLoadDataTen() {
        // A new FaceDao replaces the field on each tick; httpCallback and the OSS success blocks
        // use whichever instance is current when they run.
        faceDaos = new FaceDao(mContext);
        String localPath = getFilesDir().getAbsolutePath() + File.separator + FaceServer.SAVE_IMG_DIR + File.separator;
        File file = new File(localPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getName();
                    Log.e("eee", "文件名 ： " + fileName);
                    // A saved image "abc.png" yields "abc", which becomes both the upload key stem
                    // and the name deleteOneFile later removes.
                    String[] split = fileName.split(".png");
                    if (split.length > 0) {
                        String pngPath = localPath + File.separator + split[0] + ".png";
                        // Uploads start asynchronously and this loop does not wait; a file whose
                        // upload fails stays on disk and is retried on the next tick.
                        anysOssTen(split[0], pngPath, files);
                    }
                }
            }
        }
        // OSS success blocks are posted to the main thread, where this method is running, so their
        // updateFace calls run only after this loop ends. Records whose images upload in this pass
        // are sent on a later tick. Records without an image path or project id are skipped.
        List<OffLineBean> offLineBeans = faceDaos.findAllOffLine();
        if (offLineBeans != null && offLineBeans.size() > 0) {
            for (int i = 0; i < offLineBeans.size(); i++) {
                OffLineBean offLineBean = offLineBeans.get(i);
                String ID = offLineBean.getProjId();
                String isValid = offLineBean.getIsValid();
                String path = offLineBean.getShowFace();
                if (!StringUtils.isEmpty(path) && !StringUtils.isEmpty(ID)) {
                    SaveSignImgBean saveSignImgBean = new SaveSignImgBean();
                    saveSignImgBean.setId(ID);
                    saveSignImgBean.setIsValid(isValid);
                    saveSignImgBean.setFilePath(path);
                    mPresenter.saveSignImg(saveSignImgBean);
                }
            }
        }
    }

    /**
     * 上传图片到阿里云OSS
     */
    private void anysOssTen(String fileName, String localPath, File[] files) {
        // The object key is the stored project id, a slash, the file stem and ".jpg". For example,
        // project "p1" and stem "abc" give "p1/abc.jpg", though the local file is a .png.
        String projId = (String) MySharedPreferences.getValue(mContext, "projId", "");
        String objectKey = projId + "/" + fileName + ".jpg";
        PutObjectRequest put = new PutObjectRequest("nifeng-mobileface", objectKey, localPath);
        OSS oss = UploadHelper.getOSSClient();
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // On success the record gets the presigned URL, and the local .png is deleted so a
                // later pass does not upload it again. Both run on the main thread, where the upload
                // pass reads and closes the same database.
                String URL = oss.presignPublicObjectURL("nifeng-mobileface", objectKey);
                Log.e("离线打卡上传图片返回路径==========", "" + URL);
                runOnUiThread(() -> {
                    faceDaos.updateFace(URL, fileName);
                    deleteOneFile(fileName);
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 删除当前文件夹中的一个文件
     */

    private void deleteOneFile(String fileName) {
        // The files directory path is read once and cached. If the image folder is missing and
        // cannot be created, there is nothing to delete and the method returns.
        if (ROOT_PATH == null) {
            ROOT_PATH = mContext.getFilesDir().getAbsolutePath();
        }
        File imgDir = new File(ROOT_PATH + File.separator + FaceServer.SAVE_IMG_DIR);
        if (!imgDir.exists()) {
            if (!imgDir.mkdirs()) {
                return;
            }
        }
        //这段代码负责清理多余的文件
        File file = new File(imgDir + File.separator, fileName + ".png");
        if (file.exists()) {
            boolean delete = file.delete();
            if (delete){
                Log.e("delete"," ==== 删除图片成功");
            }else {
                Log.e("delete"," ==== 删除图片失败");
            }
        } else {
            Log.e("delete"," ==== 不存在！");
        }
    }


}
