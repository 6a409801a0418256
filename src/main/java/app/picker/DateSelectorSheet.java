/*
 * Shows two snapping, endlessly repeating wheels. One holds month numbers, zero-padded below 10,
 * and the other holds Persian years from one before the current year to seven after it. Each list
 * starts with an empty item. Each wheel's WheelAdapter reports its pick to a callback. The
 * callback forwards (year, month) to onDateSelected, using the other wheel's last value, and then
 * records the value and its index. WheelAdapter also reports the starting item on attach, so
 * onDateSelected fires once per wheel when the view is created.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.flashcard.ViewUtils;

import com.example.bist.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DateSelectorSheet extends BottomSheetDialogFragment {
    /**
     * Static, so every instance shares these indices and a reopened sheet starts both wheels on
     * the last pick.
     */
    public static int selectedYearIndex;
    public static int selectedMonthIndex;
    /**
     * Per instance; each one holds the latest value the matching wheel has reported.
     */
    public String selectedMonth = "";
    public String selectedYear = "";
    @SuppressLint({"ClickableViewAccessibility"})
    public final ParentTouchListener touchListener = ParentTouchListener.INSTANCE;
    public HashMap viewCache;
    public Function2<? super String, ? super String, Unit> onDateSelected;

    // Derives the current Persian (Solar Hijri) year from the Gregorian year
    public static int currentPersianYear() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, currentYear);
        Date time = instance.getTime();
        // Date.getYear() counts from 1900, so this gives back the Calendar year read above.
        int year = time.getYear() + 1900;
        // DAY_OF_YEAR is counted from 1; the Persian year turns on 20 or 21 March.
        int today = instance.get(Calendar.DAY_OF_YEAR);
        int leapOffset = year % 4;
        if (leapOffset != 0) {
            int dayOfYear = 0 + (year > 1996 && leapOffset == 1 ? 11 : 10);
            int dayOfMonth = dayOfYear % 30;
            int month = dayOfYear / 30;
            year -= today > 79 ? 621 : 622;
        } else {
            int startDay;
            if (year >= 1996) {
                startDay = 79;
            } else {
                startDay = 80;
            }
            if (startDay < today) {
                int days = today - startDay;
                if (days <= 186) {
                    int dayOfMonth = days % 31;
                    int month = days / 31;
                } else {
                    int remainingDays = days - 186;
                    int dayOfMonth = remainingDays % 30;
                    int month = remainingDays / 30;
                }
                year -= 621;
            } else {
                year -= 622;
            }
        }
        // For Gregorian 2024 this returns 2024 - 621 = 1403 from 20 March on, and 1402 before.
        return year;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The view already exists here because onCreateView has run, so the lookup finds the
        // wheel.
        RecyclerView monthWheel = (RecyclerView) findCachedView(R.id.recycler_month);
        ParentTouchListener parentTouchListener = this.touchListener;
        monthWheel.setOnTouchListener(parentTouchListener);
        DateFormatSymbols dateFormatSymbols = DateFormatSymbols.getInstance();
        String[] months = dateFormatSymbols.getMonths();
        ArrayList monthNumbers = new ArrayList(months.length);
        int monthNumber = 0;
        for (String monthName : months) {
            monthNumber++;
            // For example, 3 goes through ViewUtils.concatInt with "0", and 10 becomes "10".
            monthNumbers.add(monthNumber <= 9 ? ViewUtils.concatInt("0", monthNumber) : String.valueOf(monthNumber));
        }
        ArrayList monthItems = new ArrayList(monthNumbers);
        // Index 0 is the blank item; with the static index at its default of 0, the wheel first
        // settles on it.
        monthItems.add(0, "");
        LinearSnapHelper monthSnapHelper = new LinearSnapHelper();
        int monthIndex = selectedMonthIndex;
        // Sends the new month with the year last recorded by the year wheel, then stores the month
        // and its index.
        final class MonthCallback extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                int index = ((Number) obj).intValue();
                String month = (String) obj2;
                DateSelectorSheet sheet = DateSelectorSheet.this;
                Function2<? super String, ? super String, Unit> callback = sheet.onDateSelected;
                if (callback != null) {
                    callback.invoke(sheet.selectedYear, month);
                }
                sheet.selectedMonth = month;
                DateSelectorSheet.selectedMonthIndex = index;
                return Unit.INSTANCE;
            }

            public MonthCallback() {
                super(2);
            }
        }
        monthWheel.setAdapter(new WheelAdapter(monthItems, monthSnapHelper, monthIndex, new MonthCallback()));
        RecyclerView yearWheel = (RecyclerView) findCachedView(R.id.recycler_year);
        yearWheel.setOnTouchListener(parentTouchListener);
        ArrayList yearItems = new ArrayList();
        // For current year 1403 this gives 1402 to 1410 inclusive, nine years; with the leading
        // blank there are ten items.
        int firstYear = currentPersianYear() - 1;
        int lastYear = currentPersianYear() + 7;
        if (firstYear <= lastYear) {
            int year = firstYear;
            while (true) {
                yearItems.add(String.valueOf(year));
                if (year == lastYear) {
                    break;
                } else {
                    year++;
                }
            }
        }
        yearItems.add(0, "");
        LinearSnapHelper yearSnapHelper = new LinearSnapHelper();
        int yearIndex = selectedYearIndex;
        // Sends the new year with the month last recorded by the month wheel, then stores the year
        // and its index.
        final class YearCallback extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                int index = ((Number) obj).intValue();
                String year = (String) obj2;
                DateSelectorSheet sheet = DateSelectorSheet.this;
                Function2<? super String, ? super String, Unit> callback = sheet.onDateSelected;
                if (callback != null) {
                    callback.invoke(year, sheet.selectedMonth);
                }
                sheet.selectedYear = year;
                DateSelectorSheet.selectedYearIndex = index;
                return Unit.INSTANCE;
            }

            public YearCallback() {
                super(2);
            }
        }
        yearWheel.setAdapter(new WheelAdapter(yearItems, yearSnapHelper, yearIndex, new YearCallback()));
    }

    /**
     * Returns the view with this id under getView() and caches it, or returns null while there is
     * no root view.
     */
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.bottom_sheet_date_selector, viewGroup, false);
    }
}
