/*
 * Keeps one shared list of daily transaction-detail records, keyed by the begin time of each day's
 * query. Callers store days through addmTm_allDay, which replaces a record with the same begin
 * string or appends a new one. They then find a day by timestamp, read the balance from the first
 * record, or step the query date back one day per call with getNextQueryDate.
 */
package com.hs.kht.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 所有的 日交易明细数据 集合  单例
 * 
 */

public class PrintBean_allDay_consume {

	/**
	 * Kept in insertion order; a replaced record keeps its slot.
	 */
	private ArrayList<PrintBean_day_consume> mAl_allDay = new ArrayList<PrintBean_day_consume>();
	private static PrintBean_allDay_consume mPrintBean_allDayConsume = null;

	private PrintBean_allDay_consume() {
	}

	public static PrintBean_allDay_consume instance() {
		if (null == mPrintBean_allDayConsume) {
			synchronized (PrintBean_allDay_consume.class) {
				if (null == mPrintBean_allDayConsume) {
					mPrintBean_allDayConsume = new PrintBean_allDay_consume();
				}
			}
		}
		return mPrintBean_allDayConsume;
	}

	/**
	 * Only swaps the static instance: instance() then yields an empty list, while references
	 * obtained earlier still hold the old records and the old day counter.
	 */
	public void clear() {
		mPrintBean_allDayConsume = new PrintBean_allDay_consume();
	}

	// 放在同一个日期的时候，就替换掉，不放在同一个日期的时候，就add进来
	public void addmTm_allDay(PrintBean_day_consume mPrintBean_day) {

		// Locks the same class monitor as instance(); matching is exact string equality on
		// query_begin.
		synchronized (PrintBean_allDay_consume.class) {

			int index = -1;
			String newBegin = mPrintBean_day.getQuery_begin();
			for (int i = 0; i < mAl_allDay.size(); i++) {
				String storedBegin = mAl_allDay.get(i).getQuery_begin();
				if (newBegin.equals(storedBegin)) {
					index = i;
					break;
				}
			}

			if (-1 != index) {
				mAl_allDay.set(index, mPrintBean_day);
			} else {
				mAl_allDay.add(mPrintBean_day);
			}

		}

	}

	public ArrayList<PrintBean_day_consume> getmTm_allDay() {
		return mAl_allDay;
	}

	/**
	 * 获取对应日期的原始数据,并且有交易数据的.
	 */
	public PrintBean_day_consume getDataOfDate(String dateTime) {
		// Begin, end and the argument must all fit this pattern, or the ParseException ends the
		// search with null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			long time = sdf.parse(dateTime).getTime();
			for (int i = 0; i < mAl_allDay.size(); i++) {
				PrintBean_day_consume consume = mAl_allDay.get(i);
				long startTime = sdf.parse(consume.getQuery_begin()).getTime();
				long endTime = sdf.parse(consume.getQuery_end()).getTime();
				// Both bounds are exclusive, so a time equal to query_begin or query_end matches
				// no record; days with an empty deal_info list are skipped.
				if (endTime > time && time > startTime && consume.getDeal_info().size() > 0) {
					// 日交易数据
					return mAl_allDay.get(i);
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}

	public String getBalance() {
		try {
			// An empty list throws inside the try, so the answer is "".
			return mAl_allDay.get(0).getTotal_balance();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Counts calls to getNextQueryDate on this instance.
	 */
	private long mNoDataDays = 0;

	public String getNextQueryDate() {
		try {
			mNoDataDays++;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formatting and reparsing drops the milliseconds; with mNoDataDays at 1, then 2,
			// results are 24 and 48 hours before the current second.
			long currentTime = sdf.parse(sdf.format(new Date())).getTime();
			// 每多一天无数据，就往前推一天（86400000 毫秒）
			return sdf.format(new Date(currentTime - mNoDataDays * 86400000L));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

}
