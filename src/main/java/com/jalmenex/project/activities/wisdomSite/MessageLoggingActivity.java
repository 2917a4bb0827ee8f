/*
 * Shows a paged list of messages whose voice clips can be played. Pages of 20 are fetched through
 * the presenter: initPresenter asks for page 1, and each pull-up asks for the next page while
 * isMore holds. getMessageListSuccess adds each non-empty page to allList and passes the whole
 * list to the adapter, while failure steps currentPage back so the same page is asked for again. A
 * tap on a voice item reaches onVoiceClick, which checks the URL on a background thread and then
 * plays it with a single MediaPlayer that onPause and onDestroy release.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.activities.wisdomSite.presenter.MessageLoggingPresenter;
import com.jalmenex.project.activities.wisdomSite.presenter.contract.MessageLoggingContract;
import com.jalmenex.project.adapter.MessageLoggingAdapter;
import com.jalmenex.project.base.mvp.BaseMvpActivity;
import com.jalmenex.project.bean.MessageLoggingBean;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.pullrefresh.PullToRefreshBase;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DialogProgress;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MessageLoggingActivity extends BaseMvpActivity<MessageLoggingPresenter> implements View.OnClickListener, MessageLoggingContract.View, MessageLoggingAdapter.VoiceClickListener {

    private PullToRefreshListView mListView;
    private MessageLoggingAdapter adapter;
    private DialogProgress mProgress;
    /**
     * isMore goes false once a page comes back empty. currentPage is the last page requested
     * that did not fail.
     */
    private boolean isMore = true;
    /**
     * Sent as the page number, together with a page size of 20.
     */
    private int currentPage = 1;
    /**
     * Every row loaded so far, passed whole to the adapter after each new page.
     */
    private List<MessageLoggingBean.ListBean> allList = new ArrayList<>();
    /**
     * At most one player exists at a time: each clip replaces it, and it is released in onPause
     * while playing and in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.empty)
    View empty;

    private Unbinder butterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_logging);
        butterKnife= ButterKnife.bind(this);
        TitleBarUtils utils = new TitleBarUtils(this);
        utils.setLeftImageRes(R.mipmap.back);
        utils.setMiddleTitleText("消息记录");
        utils.setLeftImageListener(this);

        mListView = findViewById(R.id.activity_message_logging_recyclerView);
        // A transparent selector, so a tapped row shows no highlight.
        mListView.getRefreshableView().setSelector(new ColorDrawable(0));
        // Paging is driven from the bottom of the list: pull-up and scroll-to-end loading are on,
        // and pull-down refresh is off.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(false);
        mListView.setScrollLoadEnabled(true);
        mListView.setDriver();
        adapter = new MessageLoggingAdapter(this, this);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(MessageLoggingActivity.this)) {
                    CommonUtilsKt.showShortToast(MessageLoggingActivity.this, Constants.NET_ERROR);
                    // Ends the pull indicator before returning, since no request is sent that
                    // would end it.
                    mListView.onPullDownRefreshComplete();
                    return;
                }
                // A refresh starts over: the rows, isMore and the page counter go back to their
                // first-load values before page 1 is asked for.
                allList.clear();
                isMore = true;
                currentPage = 1;
                mBasePresenter.getMessageList(20, currentPage);
                mProgress.show();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!Utils.getInstance().isNetworkAvailable(MessageLoggingActivity.this)) {
                    CommonUtilsKt.showShortToast(MessageLoggingActivity.this, Constants.NET_ERROR);
                    mListView.onPullUpRefreshComplete();
                    return;
                }
                if (isMore) {
                    // The page number goes up before the request is sent, and failure undoes this
                    // so a retry asks for the same page.
                    currentPage++;
                    mBasePresenter.getMessageList(20, currentPage);
                    mProgress.show();
                } else {
                    CommonUtilsKt.showShortToast(MessageLoggingActivity.this, "暂无更多数据");
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife!=null){
            butterKnife.unbind();
        }
        // A player that onPause left alone, such as a finished clip, is released here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void initPresenter() {
        mBasePresenter = new MessageLoggingPresenter();
        mProgress = new DialogProgress(this, R.style.DialogTheme);

        // currentPage is still 1 here, so this asks for the first page.
        mBasePresenter.getMessageList(20, currentPage);
        mProgress.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout: //返回
                finish();
                break;
        }
    }

    @Override
    public void getMessageListSuccess(MessageLoggingBean bean) {
        mProgress.dismiss();
        if (bean != null) {
            // Both pull indicators are ended, whichever direction started the request.
            mListView.onPullDownRefreshComplete();
            mListView.onPullUpRefreshComplete();
            List<MessageLoggingBean.ListBean> list = bean.getList();
            // An empty first page hides the list, shows the empty view and returns without
            // touching isMore.
            if (currentPage == 1) {
                if (list == null || list.size() <= 0) {
                    mListView.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // An empty later page stops paging: isMore goes false, and further pull-ups only show
            // a toast until a pull-down refresh resets it.
            if (list != null && list.size() > 0) {
                allList.addAll(list);
                adapter.setData(allList);
                adapter.notifyDataSetChanged();
            } else {
                isMore=false;
                CommonUtilsKt.showShortToast(this, "暂无更多数据");
                mListView.onPullUpRefreshComplete();
            }
        }
    }

    @Override
    public void failure(String error) {
        mProgress.dismiss();
        // A failed later page is asked for again by the next pull-up.
        if (currentPage > 1) {
            // For example, if page 3 fails, currentPage goes back to 2 and the next pull-up asks
            // for 3 again. Page 1 is never lowered.
            currentPage--;
        }
        mListView.onPullDownRefreshComplete();
        mListView.onPullUpRefreshComplete();
        CommonUtilsKt.showShortToast(this, error);
    }

    //播放语音
    @Override
    public void onVoiceClick(final String url) {
        if (!TextUtils.isEmpty(url)) {
            // Network reads are not allowed on Android's main thread, so each tap starts a new
            // thread to read the URL.
            new Thread(() -> {
                InputStream iStream = null;
                InputStreamReader iReader = null;
                BufferedReader bReader = null;
                // length ends up as the length of the last line read, and the first line is never
                // measured. So a one-line response, or one whose last line is empty, leaves it at
                // 0 and the clip is not played.
                int length = 0;

                try {
                    iStream = new URL(url).openStream();
                    iReader = new InputStreamReader(iStream, StandardCharsets.UTF_8);
                    bReader = new BufferedReader(iReader);
                    String line = bReader.readLine();
                    while (line != null) {
                        line = bReader.readLine();
                        if (line != null) {
                            length = line.length();
                        }
                    }

                    bReader.close();
                    iReader.close();
                    iStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs whether or not the read failed. A failed read leaves
                    // length at 0 unless a line had already been measured.
                    try {
                        if (bReader != null) {
                            bReader.close();
                        }
                        if (iReader != null) {
                            iReader.close();
                        }
                        if (iStream != null) {
                            iStream.close();
                        }
                        // The previous player, playing or not, is released before a new one is
                        // created.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // Only a non-zero length plays the clip; otherwise the same toast as for
                        // an empty URL is shown.
                        if (length != 0) {
                            // The player fetches the URL again by itself. prepareAsync returns at
                            // once, and start runs later in the prepared callback.
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(mp -> {
                                // The callback checks the field rather than mp, so nothing starts
                                // once onDestroy has set the field to null.
                                if (mediaPlayer != null) {
                                    mediaPlayer.start();
                                }
                            });
                        } else {
                            CommonUtilsKt.showShortToast(MessageLoggingActivity.this, "播放的语音已失效");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        } else {
            CommonUtilsKt.showShortToast(this, "播放的语音已失效");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is stopped and released here. One that is still preparing, idle or
        // finished stays until the next tap or onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
