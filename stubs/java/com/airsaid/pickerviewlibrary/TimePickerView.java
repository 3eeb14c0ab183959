// Stand-in for Android-PickerView-Library com.airsaid.pickerviewlibrary.TimePickerView: a date picker
// dialog with a title, a range of dates and a starting date, that hands the picked date to its listener.
package com.airsaid.pickerviewlibrary;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    private final Context mContext;
    private final Calendar mTime = Calendar.getInstance();
    private long mMinDate;
    private long mMaxDate;
    private String mTitle;
    private OnTimeSelectListener mOnTimeSelectListener;

    /**
     * The type is ignored, and the picker is always a year-month-day DatePickerDialog. The
     * library's TimePickerView instead uses the type to choose which wheel columns to show.
     */
    public TimePickerView(Context context, Type type) {
        mContext = context;
    }

    /** From 1 January of startYear to endYear-endMonth-endDay, endMonth counted from 0 as in Calendar. */
    public void setRange(int startYear, int endYear, int endMonth, int endDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear, Calendar.JANUARY, 1);
        mMinDate = calendar.getTimeInMillis();
        calendar.set(endYear, endMonth, endDay, 23, 59, 59);
        mMaxDate = calendar.getTimeInMillis();
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The date the picker starts on. */
    public void setTime(Date date) {
        mTime.setTime(date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mOnTimeSelectListener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (mOnTimeSelectListener != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(year, month, dayOfMonth);
                    mOnTimeSelectListener.onTimeSelect(picked.getTime());
                }
            }
        }, mTime.get(Calendar.YEAR), mTime.get(Calendar.MONTH), mTime.get(Calendar.DAY_OF_MONTH));
        if (mMaxDate != 0) {
            dialog.getDatePicker().setMinDate(mMinDate);
            dialog.getDatePicker().setMaxDate(mMaxDate);
        }
        dialog.setTitle(mTitle);
        dialog.show();
    }

    public interface OnTimeSelectListener {

        void onTimeSelect(Date date);
    }
}
