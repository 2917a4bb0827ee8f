/*
 * Builds a bottom-anchored dialog with scroll wheels for year, month, day, hour and minute; hour
 * and minute are hidden together, and month and day can each be hidden. A Builder is set up
 * through one of its constructors and given a listener, and then create() inflates the layout,
 * fills each wheel and attaches one listener to the year and month wheels that recounts the days
 * when either changes. create() then stores the wheels in a Params object that the builder and the
 * dialog share. The ensure button reads the wheels back as strings for the listener, and cancel
 * dismisses the dialog and may reset an arrow image.
 */
package com.jalmenex.project.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalmenex.project.R;
import com.jalmenex.project.loopview.LoopListener;
import com.jalmenex.project.loopview.LoopView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日时分选择器
 * 年月日可以单独出现
 * 年可以单独出现
 * 年月可以单独出现
 * 时分可以隐藏
 */
public class DateAndTimerPicker extends Dialog {

    /**
     * First entry of every year list, so a year's wheel index is year minus this value; for
     * example, 2017 is index 0.
     */
    private static final int MIN_YEAR = 2017;  //限制年份最小值

    public DateAndTimerPicker(Context context) {
        super(context);
    }

    public DateAndTimerPicker(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Filled only by create() through setParams; holds the wheels that create() configured and the
     * selection callback.
     */
    private Params params;

    private void setParams(Params params) {
        this.params = params;
    }


    /**
     * Carries the five wheels and the callback from create() to getCurrDateValues(), which reads
     * the wheels when ensure is tapped.
     */
    private static final class Params {

        private boolean shadow = true;
        private boolean canCancel = true;
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;
        private LoopView loopHour;
        private LoopView loopMin;
        private OnDateAndTimeSelectedListener callback;


        private Params() {
        }

    }


    /**
     * The array holds year, month, day, hour and minute in that order; month and day are two
     * digits, and the other three are unpadded.
     */
    public interface OnDateAndTimeSelectedListener {
        void onDateAndTimeSelected(String[] arrayDate);
    }

    public static class Builder {


        private final Context context;
        private final Params params;
        private boolean isCreat = false;// 如果创建日期和创建时间不需要处理时间关系
        private boolean isProj = false;
        /**
         * When true, the year and month wheels start at the current date instead of oldYear and
         * oldMonth.
         */
        private boolean flag = false;

        private int oldYear;
        private int oldMonth;
        private int oldDay;
        /**
         * Only the exact value "add" matters: it makes the month list always run 01 to 12.
         */
        private String add;
        private boolean showHourAndSencond = true;
        private boolean shouday = true;
        private boolean shoumonth = true;
        private ImageView img_arr;
        private int arrowState;

        public Builder(Context context, boolean showHourAndSencond, boolean flag) {
            this.context = context;
            this.showHourAndSencond = showHourAndSencond;
            this.flag = flag;
            this.params = new Params();
        }


        /**
         * The flag argument sets hour and minute visibility here, while the flag field stays
         * false, so the wheels start at oldYear and oldMonth.
         */
        public Builder(Context context, boolean flag, int oldYear, int oldMonth, int oldDay, boolean isProj) {
            this.context = context;
            this.showHourAndSencond = flag;
            this.oldYear = oldYear;
            this.oldMonth = oldMonth;
            this.oldDay = oldDay;
            this.isProj = isProj;
            this.params = new Params();
        }

        /**
         * Same as the previous constructor, except that isCreat widens the year list and passing
         * "add" as add makes the month list always span 01 to 12.
         */
        public Builder(Context context, boolean flag, String add, int oldYear, int oldMonth, int oldDay, boolean isCreat) {
            this.context = context;
            this.showHourAndSencond = flag;
            this.add = add;
            this.oldYear = oldYear;
            this.oldMonth = oldMonth;
            this.oldDay = oldDay;
            this.isCreat = isCreat;
            this.params = new Params();
        }


        public Builder(Context context, boolean flag, boolean shouday, int oldYear, int oldMonth) {
            this.context = context;
            this.params = new Params();
            this.showHourAndSencond = flag;
            this.shouday = shouday;
            this.oldYear = oldYear;
            this.oldMonth = oldMonth;
        }

        /**
         * img_arr and arrowState are used only by the cancel button, which resets the arrow image
         * for states 1 and 2.
         */
        public Builder(Context context, boolean flag, boolean shouday, int oldYear, int oldMonth, ImageView img_arr, int arrowState) {
            this.context = context;
            this.params = new Params();
            this.showHourAndSencond = flag;
            this.shouday = shouday;
            this.oldYear = oldYear;
            this.oldMonth = oldMonth;
            this.img_arr = img_arr;
            this.arrowState = arrowState;

        }


        /**
         * oldMonth stays 0 here, so the month wheel starts from the current month when month or
         * day is shown.
         */
        public Builder(Context context, boolean showHourAndsecond, boolean shouday, boolean shoumonth, int oldYear) {
            this.context = context;
            this.params = new Params();
            this.showHourAndSencond = showHourAndsecond;
            this.shouday = shouday;
            this.shoumonth = shoumonth;
            this.oldYear = oldYear;

        }

        /**
         * Reads params, so it works only after create() has stored the wheels; it parses each
         * value to an int and formats it again, so hour 7 comes back as "7".
         */
        private String[] getCurrDateValues() {    // 获取当前滚轮值  年月日时分
            int yearType = Integer.parseInt(params.loopYear.getCurrentItemValue());
            int monthType = Integer.parseInt(params.loopMonth.getCurrentItemValue());
            int dayType = Integer.parseInt(params.loopDay.getCurrentItemValue());
            int hourType = Integer.parseInt(params.loopHour.getCurrentItemValue());
            int minType = Integer.parseInt(params.loopMin.getCurrentItemValue());
            String monthStr = "";
            String dayStr = "";
            // Pads to two digits, for example 3 becomes "03" and 11 stays "11".
            if (monthType <= 9) {
                monthStr = "0" + monthType;
            } else {
                monthStr = monthType + "";
            }

            if (dayType <= 9) {
                dayStr = "0" + dayType;
            } else {
                dayStr = dayType + "";
            }

            return new String[]{yearType + "", monthStr, dayStr, hourType + "", minType + ""};        // 返回当前滚轮值
        }


        /**
         * Returns this for chaining; a listener must be set before ensure is tapped, because the
         * ensure button calls it without a null check.
         */
        public Builder setOnDateAndTimeSelectedListener(OnDateAndTimeSelectedListener listener) {  // 设置选择回调
            params.callback = listener;
            return this;
        }


        /**
         * Inflates the layout, applies the visibility flags, fills and positions the wheels, wires
         * the buttons and sizes the window, and only then stores the wheels in params.
         */
        public DateAndTimerPicker create() {
            final DateAndTimerPicker dialog = new DateAndTimerPicker(context, params.shadow ? R.style.CustomDialogStyle : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.layout_picker_date_and_time_project, null);

            final FrameLayout fl_hour = (FrameLayout) view.findViewById(R.id.hour);
            final FrameLayout fl_second = (FrameLayout) view.findViewById(R.id.second);
            FrameLayout fl_day = (FrameLayout) view.findViewById(R.id.day);
            FrameLayout fl_month = (FrameLayout) view.findViewById(R.id.month);


            // 年月日 时分到时分秒  是否单独出现
            if (!showHourAndSencond) {
                fl_hour.setVisibility(View.GONE);
                fl_second.setVisibility(View.GONE);
            } else {
                fl_hour.setVisibility(View.VISIBLE);
                fl_second.setVisibility(View.VISIBLE);
            }

            // Hides or shows the month column on its own; the year column always stays visible.
            if (!shoumonth) {
                fl_month.setVisibility(View.GONE);
            } else {
                fl_month.setVisibility(View.VISIBLE);
            }

            if (!shouday) {
                fl_day.setVisibility(View.GONE);
            } else {
                fl_day.setVisibility(View.VISIBLE);
            }


            final LoopView loopYear = (LoopView) view.findViewById(R.id.loop_year_project);
            final LoopView loopMonth = (LoopView) view.findViewById(R.id.loop_month_project);
            final LoopView loopDay = (LoopView) view.findViewById(R.id.loop_day_project);
            final LoopView loopHour = (LoopView) view.findViewById(R.id.loop_hour_project);
            final LoopView loopMin = (LoopView) view.findViewById(R.id.loop_min_project);
            //加载天，范围为当前月的天数
            loopDay.setArrayList(zeroPaddedRange(1, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)));
            // Stops the day wheel from wrapping from the last day back to the first.
            loopDay.setNotLoop();
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);           //当前年
            int month = calendar.get(Calendar.MONTH);         // 当前月
            int day = calendar.get(Calendar.DAY_OF_MONTH);    //当期天
            int hour = calendar.get(Calendar.HOUR_OF_DAY);    //当前 时
            int min = calendar.get(Calendar.MINUTE);          // 当前 分
            // Days start at 1, so the index is day minus 1, for example the 15th is index 14.
            loopDay.setCurrentItem(day - 1);              // 设置滚轮显示当前天
            if (isCreat || isProj) {     //创建时间年份比当前年份多15年
                // The length is the current year minus 2017 plus 15, so the list runs from 2017 to
                // the current year plus 14.
                loopYear.setArrayList(zeroPaddedRange(MIN_YEAR, year - MIN_YEAR + 15));
            } else {
                // 200 entries, from 2017 to 2216.
                loopYear.setArrayList(zeroPaddedRange(MIN_YEAR, 200));  //年份显示范围
            }
            if (flag) {                              //年份显示当前年份
                // Index equals year minus MIN_YEAR, so for the current year it is the number of
                // years since 2017.
                loopYear.setCurrentItem(year - MIN_YEAR);
            } else {
                loopYear.setCurrentItem(oldYear - MIN_YEAR);     //年份显示传过来的年份
            }
            loopYear.setNotLoop();
            if ("add".equals(add) || isProj) {
                loopMonth.setArrayList(zeroPaddedRange(1, 12)); //月份显示1 到 12
            } else {
                if (oldYear < year) {
                    loopMonth.setArrayList(zeroPaddedRange(1, 12));//月份显示1 到 12
                } else {
                    // Calendar.MONTH is zero-based, so month + 1 entries end at the current month;
                    // for example, index 4 gives 01 to 05.
                    loopMonth.setArrayList(zeroPaddedRange(1, month + 1));
                }
            }
            if (flag) {
                // The list starts at 01, so the zero-based Calendar month is already the right
                // index.
                loopMonth.setCurrentItem(month);   //月份显示当前月份
            } else {
                if (shoumonth || shouday) {
                    // oldMonth is one-based and becomes a zero-based index. Values below 1
                    // fall back to the current month.
                    loopMonth.setCurrentItem(oldMonth > 0 ? (oldMonth - 1) : month);  //月份显示传过来的月份
                } else {
                    loopMonth.setCurrentItem(oldMonth > 0 ? month - 1 : month);
                }

            }

            // Not cyclic, so scrolling stops at 01 and at the last month in the list.
            loopMonth.setNotLoop();  //不循环显示
            // The days then follow the year and month shown, which need not be the current ones.
            Calendar shown = Calendar.getInstance();
            shown.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
            loopDay.setArrayList(zeroPaddedRange(1, shown.getActualMaximum(Calendar.DAY_OF_MONTH)));
            //滚轮监听，根据选择的年份和月份是否有变化来动态设置天数的显示
            LoopListener listener = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    Calendar calendar = Calendar.getInstance();
                    if (isCreat || isProj) {
                        calendar.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                    } else {
                        // Outside create and project mode, both branches reset the month list to
                        // all twelve months before the day count is read.
                        if (Integer.parseInt(loopYear.getCurrentItemValue()) < year) {
                            loopMonth.setArrayList(zeroPaddedRange(1, 12));
                            calendar.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                        } else {
                            loopMonth.setArrayList(zeroPaddedRange(1, 12));
                            // For the current year or later, the day count comes from the selected
                            // month as well.
                            calendar.set(Integer.parseInt(loopYear.getCurrentItemValue()), Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                        }
                    }


                    // Setting day 1 and then rolling back one day wraps within the month without
                    // changing it, so the result is the month's last day; for example, February of
                    // a leap year gives 29.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.roll(Calendar.DAY_OF_MONTH, false);
                    int dayValue = calendar.get(Calendar.DAY_OF_MONTH);
                    loopDay.setArrayList(zeroPaddedRange(1, dayValue));
                    // Takes the day wheel's index as it stands; create and project mode replace it
                    // with the index of oldDay, where an oldDay of 0 stays 0.
                    int newDayValue = loopDay.getCurrentItem();
                    if (isProj || isCreat) {
                        newDayValue = oldDay > 0 ? oldDay - 1 : oldDay;
                    }
                    // An index past the new month's end falls back to the first day; for example,
                    // index 30 (the 31st) becomes 0 when April, with 30 days, is chosen.
                    newDayValue = newDayValue < dayValue ? newDayValue : 0;
                    loopDay.setCurrentItem(newDayValue);
                }
            };
            // The day, hour and minute wheels get no listener; only year and month changes recount
            // the days.
            loopYear.setListener(listener);
            loopMonth.setListener(listener);

            // Values run from 00 to 23, so the index equals the hour, and this wheel wraps from 23
            // back to 00.
            loopHour.setArrayList(zeroPaddedRange(0, 24));
            loopHour.setCurrentItem(hour);
            loopHour.setCyclic(true);

            // Values run from 00 to 59 with index equal to the minute; this wheel is not set
            // cyclic here.
            loopMin.setArrayList(zeroPaddedRange(0, 60));
            loopMin.setCurrentItem(min);

            view.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Reads the wheels after dismissing the dialog, and reports all five values
                    // even when hour and minute are hidden.
                    params.callback.onDateAndTimeSelected(getCurrDateValues()); // 设置时间
                }
            });
            view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Any arrowState other than 1 or 2 leaves the image as it is.
                    if (img_arr != null) {
                        if (arrowState == 1) {
                            img_arr.setImageResource(R.mipmap.icon_arrow_down);
                        } else if (arrowState == 2) {
                            img_arr.setImageResource(R.mipmap.icon_arrow_down);
                        }
                    }
                }
            });

            Window window = dialog.getWindow();     // 得到对话框窗口
            // Zero decor padding together with MATCH_PARENT width lets the picker span the full
            // screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            // Gravity.BOTTOM pins the dialog to the bottom of the screen, which pairs with the
            // rising animation.
            window.setGravity(Gravity.BOTTOM);             // 此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);  //添加动画
            dialog.setContentView(view);

            // The wheels are stored only at the end of create(), before the dialog is returned, so
            // a tap can only happen after getCurrDateValues() can read them.
            params.loopYear = loopYear;
            params.loopMonth = loopMonth;
            params.loopDay = loopDay;
            params.loopHour = loopHour;
            params.loopMin = loopMin;
            dialog.setParams(params);
            return dialog;
        }

        /**
         * Returns length strings starting at start and pads values below 10 with a zero; for
         * example, (1, 3) gives "01", "02", "03", and a length of 0 gives an empty list.
         */
        private static List<String> zeroPaddedRange(int start, int length) {  // 得到显示的数据
            String[] strings = new String[length];
            for (int i = start; i < start + length; i++) {
                strings[i - start] = (i >= 10 ? "" : "0") + i;
            }
            return Arrays.asList(strings);
        }


    }

}
