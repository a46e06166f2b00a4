/*
 * A serializable timer definition: hour and minute, a list of day flags, repeat settings, date
 * parts held as strings, and five free-form remark strings. The full constructor sets every field
 * except weekNumYear, which stays null unless it is assigned directly. toString also leaves
 * weekNumYear out, so its value never appears in printed output.
 */
package com.midanor.gillii.protocol.terminal.object;

import java.util.List;

public class TimerTask extends JSONObject {

	private static final long serialVersionUID = -7070574497580755251L;

	public String weekNumYear;
	public String id;
	public int hour;
	public int minute;
	/**
	 * The list is stored by reference, not copied, and it holds Boolean objects, so an element may
	 * be null.
	 */
	public List<Boolean> day;
	public boolean repeated;
	public boolean enabled;
	public int repeatOption;
	public String repeatTime;
	public String repeatGap;
	public String date;
	public String year;
	public String month;
	public String weekNumMonthly;
	public String dayNumYear;

	public String Remark1;
	public String Remark2;
	public String Remark3;
	public String Remark4;
	public String Remark5;

	public TimerTask() {
	}

	/**
	 * The arguments come in the order date, month, year, while the fields are declared year,
	 * month. All three are Strings, so swapping them at a call site still compiles.
	 */
	public TimerTask(String id, int hour, int minute, List<Boolean> day,
			boolean repeated, boolean enabled, int repeatOption,
			String repeatTime, String repeatGap, String date, String month,
			String year, String weekNumMonthly, String dayNumYear,
			String Remark1, String Remark2, String Remark3, String Remark4,
			String Remark5) {
		this.id = id;
		this.hour = hour;
		this.minute = minute;
		this.day = day;
		this.repeated = repeated;
		this.enabled = enabled;
		this.repeatOption = repeatOption;
		this.repeatTime = repeatTime;
		this.repeatGap = repeatGap;
		this.date = date;
		this.year = year;
		this.month = month;

		this.weekNumMonthly = weekNumMonthly;
		this.dayNumYear = dayNumYear;

		this.Remark1 = Remark1;
		this.Remark2 = Remark2;
		this.Remark3 = Remark3;
		this.Remark4 = Remark4;
		this.Remark5 = Remark5;
	}

	/**
	 * Each %s prints its value's string form. Hour 7 prints as 7 without padding, a null field
	 * prints null, and an ArrayList of day flags prints like [true, false].
	 */
	@Override
	public String toString() {
		return ("(" + String.format("id:%s", id)
				+ String.format(", year:%s", year)
				+ String.format(", month:%s", month)
				+ String.format(", date:%s", date)
				+ String.format(", hour:%s", hour)
				+ String.format(", minute:%s", minute)
				+ String.format(", day:%s", day)
				+ String.format(", repeated:%s", repeated)
				+ String.format(", enabled:%s", enabled)
				+ String.format(", repeatOption:%s", repeatOption)
				+ String.format(", repeatTime:%s", repeatTime)
				+ String.format(", repeatGap:%s", repeatGap)
				+ String.format(", weekNumMonthly:%s", weekNumMonthly)
				+ String.format(", dayNumYear:%s", dayNumYear)
				+ String.format(", Remark1:%s", Remark1)
				+ String.format(", Remark2:%s", Remark2)
				+ String.format(", Remark3:%s", Remark3)
				+ String.format(", Remark4:%s", Remark4)
				+ String.format(", Remark5:%s", Remark5) + ")");
	}
}
