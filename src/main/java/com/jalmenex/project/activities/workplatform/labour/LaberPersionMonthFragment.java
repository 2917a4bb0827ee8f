/*
 * Shows one worker's clock-in records and summary counts for a single month. The worker id, group
 * id and an optional "time" value come from the fragment arguments. A year picker and a horizontal
 * month strip each rebuild timeString as year-month and call initData, which asks AccountDao for
 * that month and passes myHandler. The handler parses the JSON reply into PersonMonth_result and
 * flattens each day's records into time_list, the list that PeopleMonthAdapter shows, then fills
 * the header fields from the worker summary. Tapping a day opens PersionAccountActivity for that
 * worker, group and date.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.adapter.GalleryMonthAdapter;
import com.jalmenex.project.adapter.PeopleMonthAdapter;
import com.jalmenex.project.base.BaseFragment;
import com.jalmenex.project.bean.personmonth.MustTimeInfo;
import com.jalmenex.project.bean.personmonth.PersonInfo;
import com.jalmenex.project.bean.personmonth.PersonMonth_result;
import com.jalmenex.project.bean.personmonth.TimeInfo;
import com.jalmenex.project.bean.personmonth.TimeList;
import com.jalmenex.project.bean.personmonth.Timeclass;
import com.jalmenex.project.constants.Constants;
import com.jalmenex.project.constants.ResultCode;
import com.jalmenex.project.dao.AccountDao;
import com.jalmenex.project.pullrefresh.PullToRefreshListView;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.StringUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.utils.Utils;
import com.jalmenex.project.view.DateAndTimerPicker;
import com.jalmenex.project.view.DialogProgress;
import com.jalmenex.project.view.RoundImageView;
import com.videogo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 人员月份内打卡信息
 */
public class LaberPersionMonthFragment extends BaseFragment {
    private PeopleMonthAdapter adapter;
    private TitleBarUtils titleBarUtils;
    private TextView groupname_txt, person_nametxt, month_chuqin, month_gonshi, month_chidao, month_zaotui,
            num_chidao, num_zaotui, num_queka, num_kuangg;
    private TextView choose_timetxt;
    private PullToRefreshListView pull_list;
    private ListView gridMain;
    private View empty, view_line;
    /**
     * The same list object is handed to PeopleMonthAdapter, so it is cleared and refilled in place
     * and followed by notifyDataSetChanged, never reassigned.
     */
    private List<TimeList> time_list = new ArrayList<>(); //日期数组
    private RelativeLayout tital;
    private RoundImageView mIvHeader;
    private PersonInfo personInfo;
    private Gson gson;
    private AccountDao accountDao; // 考勤Dao
    private DialogProgress progress;
    private PersonMonth_result persionAccount_result; // 考勤个人明细在返回信息
    private int workId; // 人员workid
    private int groupId; // 班组id
    private TextView worktype_txt;//工种
    /**
     * The default month from Calendar.MONTH is zero-based and unpadded, for example "2" for March.
     * Values set from the arguments or the month strip are one-based and two digits, such as "03".
     */
    private String month, year;
    private Calendar calendar;
    /**
     * timeString is the year-month key passed to getPersionMonthAccount. It is only assigned
     * inside the "time" branch below, in the picker callback and in the month-strip callback.
     */
    private String timeString;
    private RecyclerView month_view;
    private String[] month_list = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月",
            "11月", "12月"};
    private GalleryMonthAdapter month_adapter;

    private String groupname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_people_month, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        gson = new Gson();
        accountDao = new AccountDao();
        if (progress == null) {
            progress = new DialogProgress(getActivity(), R.style.DialogTheme);
        }
        // getArguments() is dereferenced without a check, so the fragment must be created with
        // arguments. Empty ids leave workId and groupId at 0, and a non-numeric id makes
        // Integer.valueOf throw NumberFormatException.
        String workId1 = getArguments().getString("workerId");
        if (!StringUtils.isEmpty(workId1)){
            workId = Integer.valueOf(workId1);
        }
        String groupId1 = getArguments().getString("workGroupId");
        if (!StringUtils.isEmpty(groupId1)){
            groupId = Integer.valueOf(groupId1);
        }
        tital = (RelativeLayout) view.findViewById(R.id.title_bar);
        tital.setVisibility(View.GONE);
        month_view = (RecyclerView) view.findViewById(R.id.view_scrol);
        choose_timetxt = (TextView) view.findViewById(R.id.daka_date);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR) + "";
        month = calendar.get(Calendar.MONTH) + "";
        if (getArguments().getString("time") != null) {
            String time = getArguments().getString("time");
            // With at least two parts, year and month come from the argument and month is
            // zero-padded, while timeString keeps split[1] as given. A value such as "Y-3"
            // therefore gives month "03" but timeString "Y-3".
            String[] split = time.split("-");
            if (split.length > 1) {
                timeString = split[0] + "-" + split[1];
                year = split[0];
                month = split[1];
                if (month.length() == 1) {
                    month = "0" + month;
                }
            } else {
                // With no "-" in the value, the current year and month are used. Example:
                // Calendar.MONTH 8 plus 1 gives 9, padded to "09".
                timeString = year + "-" + (Integer.valueOf(month)+1 < 10 ? "0" + (Integer.valueOf(month)+1) : (Integer.valueOf(month)+1));
            }
        }

        choose_timetxt.setText(year+"年");
        choose_timetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with the currently selected year, which must parse as an
                // integer.
                final DateAndTimerPicker build = new DateAndTimerPicker.Builder(getActivity(), false, false, false, Integer.parseInt(year))
                        .setOnDateAndTimeSelectedListener(new DateAndTimerPicker.OnDateAndTimeSelectedListener() {
                            @Override
                            public void onDateAndTimeSelected(String dates[]) {
                                String year = dates[0];
                                String month  = dates[1];
                                String day = dates[2];
                                Date now = new Date(System.currentTimeMillis());//获取当前时间
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String date = dateFormat.format(now);
                                choose_timetxt.setText(dates[0]+"年");

                                // Emptying the list before the request means days from the
                                // previous year are not shown while the new reply is awaited.
                                time_list.clear();
                                adapter.notifyDataSetChanged();

                                LaberPersionMonthFragment.this.year = dates[0];
                                // For a year before the current one, the month part comes from the
                                // picker's dates[1]. For the current or a later year, the current
                                // month is used instead. Example: Calendar.MONTH 4 gives m = 5 and
                                // the suffix "-05". The boolean passed to setData differs between
                                // the two branches.
                                if (Integer.parseInt(dates[0]) < calendar.get(Calendar.YEAR)){
                                    month_adapter.setData(true,calendar.get(Calendar.MONTH)+1);
                                    timeString = dates[0]+"-"+dates[1];
                                }else {
                                    month_adapter.setData(false, calendar.get(Calendar.MONTH)+1);
                                    int m = calendar.get(Calendar.MONTH)+1;
                                    timeString = dates[0]+"-"+(m < 10 ?"0"+m:m);
                                }
                                initData();
                            }
                        }).create();
                build.show();
            }
        });
        groupname_txt = (TextView) view.findViewById(R.id.month_group_name);
        person_nametxt = (TextView) view.findViewById(R.id.month_person_name);
        mIvHeader = (RoundImageView) view.findViewById(R.id.act_people_month_header);
        month_chuqin = (TextView) view.findViewById(R.id.month_chuqin);
        month_gonshi = (TextView) view.findViewById(R.id.month_gonghsi);
        month_chidao = (TextView) view.findViewById(R.id.month_chidao);
        month_zaotui = (TextView) view.findViewById(R.id.month_zaotui);
        num_chidao = (TextView) view.findViewById(R.id.chidao_count);
        num_zaotui = (TextView) view.findViewById(R.id.zaotui_count);
        num_queka = (TextView) view.findViewById(R.id.qk_count);
        num_kuangg = (TextView) view.findViewById(R.id.kuangg_count);
        empty = view.findViewById(R.id.empty);
        view_line = view.findViewById(R.id.view_line);
        pull_list = (PullToRefreshListView) view.findViewById(R.id.people_daka_list);
        gridMain = pull_list.getRefreshableView();
        gridMain.setVerticalScrollBarEnabled(false);
        gridMain.setDivider(null);
        ColorDrawable sage = new ColorDrawable(Color.TRANSPARENT);
        gridMain.setSelector(sage);
        pull_list.setPullLoadEnabled(false);
        pull_list.setPullRefreshEnabled(false);
        pull_list.setScrollLoadEnabled(false);
        // The adapter receives time_list itself, which is why the handler mutates that list rather
        // than replacing it.
        adapter = new PeopleMonthAdapter(getActivity(), time_list);
        gridMain.setAdapter(adapter);
        gridMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), PersionAccountActivity.class);
                intent.putExtra("workid", workId);
                // The clicked position indexes time_list directly. personInfo is read from the
                // last successful reply.
                intent.putExtra("time", time_list.get(position).getDate());
                intent.putExtra("groupid", groupId);
                intent.putExtra("tag", "PeopleMonthActivity");
                intent.putExtra("groupname", groupname_txt.getText().toString());
                intent.putExtra("peoplename", person_nametxt.getText().toString());
                intent.putExtra("showface",personInfo.getShowface());
                startActivity(intent);
            }
        });

        // Calendar.MONTH is zero-based, so tagPosition + 1 is the one-based current month given to
        // the adapter together with timeString.
        int tagPosition = Calendar.getInstance().get(Calendar.MONTH);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        month_view.setLayoutManager(manager);
        month_adapter = new GalleryMonthAdapter(getActivity(), month_list, tagPosition+1,timeString);
        month_view.setAdapter(month_adapter);
        month_adapter.setOnItemClickLitener(new GalleryMonthAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String month) {
                // The tag is stored with the zero-based position, and then position is turned into
                // the one-based month. Example: position 2 gives "03" for both timeString and
                // month.
                month_adapter.setTag(position);
                position++;
                timeString = year +"-"+(position < 10 ?"0"+position:position);
                LaberPersionMonthFragment.this.month = position<10?"0"+position:position+"";
                initData();
            }
        });
        // The loop makes twelve calls when the adapter's tag exceeds 6, and the last call wins.
        // The strip ends scrolled to position 8 (11 - 3).
        for (int i = 0; i < month_list.length; i++) {
            if (month_adapter.getTag() > 6) {
                month_view.scrollToPosition(i - 3);
            }
        }
    }

    private void initData() {
        // When offline, only a toast is shown: no progress dialog appears and no request is made.
        if (!Utils.getInstance().isNetworkAvailable(getActivity())) {
            CommonUtilsKt.showShortToast(getActivity(), Constants.NET_ERROR);
            return;
        }
        progress.show();
        // The dialog is passed along with the handler, and the reply is delivered to myHandler
        // under message code 500.
        accountDao.getPersionMonthAccount(getActivity(), timeString, workId, groupId, myHandler, progress);
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may be detached by the time the reply arrives. Returning here avoids
            // calls on views and a null context.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                // Only code 500 is handled, and any other message code is ignored, including
                // leaving the progress dialog open.
                case 500: {
                    progress.dismiss();
                    pull_list.onPullDownRefreshComplete();
                    pull_list.onPullUpRefreshComplete();
                    persionAccount_result = gson.fromJson((String) msg.obj, PersonMonth_result.class);
                    LogUtil.e("result = ", msg.obj.toString());
                    // fromJson can yield null for an empty reply. In that case the dialog is
                    // dismissed and nothing else changes.
                    if (persionAccount_result != null) {
                        if (persionAccount_result.getRetCode().equals(ResultCode.retCode_ok)) {
                            List<TimeInfo> list = persionAccount_result.getResult().getList();
                            if (time_list.size() > 0) {
                                time_list.clear();
                            }
                            if (list.size() > 0) {
                                // Each day becomes one TimeList, and each detail record in that
                                // day appends two Timeclass entries, in-time then out-time. A day
                                // with two records gives four entries in the order in1, out1, in2,
                                // out2.
                                for (int j = 0; j < list.size(); j++) {
                                    TimeList daka_date = new TimeList();
                                    daka_date.setDate(list.get(j).getDate());
                                    daka_date.setWeek(list.get(j).getWeek());
                                    for (int i = 0; i < list.get(j).getDetailVOList().size(); i++) {
                                        Timeclass temp1 = new Timeclass();
                                        Timeclass temp2 = new Timeclass();
                                        temp1.setTime(list.get(j).getDetailVOList().get(i).getInTime());
                                        temp1.setStatus(list.get(j).getDetailVOList().get(i).getInStatus());
                                        temp2.setTime(list.get(j).getDetailVOList().get(i).getOutTime());
                                        temp2.setStatus(list.get(j).getDetailVOList().get(i).getOutStatus());
                                        daka_date.getList().add(temp1);
                                        daka_date.getList().add(temp2);
                                    }
                                    time_list.add(daka_date);
                                }
                            }
                            // The empty view and the list with its divider line are shown as
                            // alternatives, chosen by whether any day was added.
                            if (time_list.size() > 0) {
                                empty.setVisibility(View.GONE);
                                view_line.setVisibility(View.VISIBLE);
                                pull_list.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                view_line.setVisibility(View.GONE);
                                pull_list.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                            // The summary header is filled on every ok reply, even when the month
                            // has no days.
                            personInfo = persionAccount_result.getResult().getWorkerCount();
                            groupname_txt.setText(personInfo.getGroupName()+" | "+personInfo.getJob());
                            person_nametxt.setText(personInfo.getWorkerName());
                            final String showface = personInfo.getShowface();
                            if (TextUtils.isEmpty(showface)) {
                                mIvHeader.setImageResource(R.mipmap.img_worker100);
                            } else {
                                // The default avatar is set first so the placeholder shows until
                                // displayBlendImg loads the remote image into the same view.
                                mIvHeader.setImageResource(R.mipmap.img_worker100);
                                DisPlayImgHelper.displayBlendImg(getActivity(), mIvHeader, showface);
                            }
                            // Each numeric summary value is concatenated with "" to become the
                            // text shown in its field.
                            month_chuqin.setText(personInfo.getAllCount()+"");
                            month_gonshi.setText(personInfo.getWorkShiftsRevise()+"");
                            month_chidao.setText(personInfo.getLateDuration()+"");
                            month_zaotui.setText(personInfo.getEarlyDuration()+"");
                            num_chidao.setText(personInfo.getLateTimes()+"");
                            num_zaotui.setText(personInfo.getEarlyTimes()+"");
                            num_queka.setText(personInfo.getAbsentTimes()+"");
                            num_kuangg.setText(personInfo.getAbsentDays()+"");
                        }else {
                            // On a non-ok retCode, only the server message is shown as a toast,
                            // and the list and header keep their current contents.
                            CommonUtilsKt.showShortToast(getActivity(), persionAccount_result.getMessage());
                        }
                    }
                    break;
                }
            }
        }
    };

}
