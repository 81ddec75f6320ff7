/*
 * Wraps an SWT DateTime control in date or time mode, optionally preceded by a formatted label. It
 * turns the widget's fields into java.time values. Every conversion starts from the current date
 * or time and overwrites its fields with the control's values. So any field that is not
 * overwritten keeps its value from "now". The static helpers clamp a date-time to the start or end
 * of a day, or merge one picker's date with another's time.
 */
package shop;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class DateTimePicker implements WidgetFactory {

	DateTime control;
	Label label;
	private static final String TIME_PATTERN;

	static {
		// Decoded once at class load; formatDate uses it as the DateTimeFormatter pattern.
		char[] chars = "".toCharArray();
		int index = 0;
		// each character is xor-ed with the base key and a mask repeating every seven positions
		do {
			int mask = index % 7 == 0 ? 103 : (index % 7 == 1 ? 56 : (index % 7 == 2 ? 4 : (index % 7 == 3 ? 6 : (index % 7 == 4 ? 32 : (index % 7 == 5 ? 48 : 22)))));
			chars[index] = (char) (chars[index] ^ (64 ^ mask));
			index++;
		} while (index < chars.length);
		TIME_PATTERN = new String(chars).intern();
	}

	public DateTimePicker(Composite c, String s, LocalDate value) {
		initLabelDate(c, s, value);
	}

	public DateTimePicker(Composite c, String s, LocalTime time) {
		initLabelTime(c, s, time);
	}

	public DateTimePicker(Composite c, LocalDate date) {
		initDate(c, date);
	}

	@Override
	public String getValue() {
		return control.toString();
	}

	@Override
	public String getRawValue() {
		return null;
	}

	@Override
	public void setValue(Object value) {
	}

	@Override
	public DateTime getControl() {
		return control;
	}

	@Override
	public Label getLabel() {
		return label;
	}

	/**
	 * The control's month is zero-based, so LocalDate's month is reduced by one. For example,
	 * March (3) is stored as 2. A null value leaves the widget at its own default.
	 */
	public void initDate(Composite c, LocalDate value) {
		this.control = new DateTime(c, 18468);
		if (value != null) {
			this.control.setDate(value.getYear(), value.getMonthValue() - 1, value.getDayOfMonth());
		}
	}

	private void initTime(Composite c, LocalTime time) {
		this.control = new DateTime(c, 51328);
		if (time != null) {
			this.control.setTime(time.getHour(), time.getMinute(), time.getSecond());
		}
	}

	void initLabelDate(Composite c, String txt, LocalDate value) {
		label = WidgetFactory.createLabel(c, WidgetFactory.formatLabel(txt));
		initDate(c, value);
	}

	void initLabelTime(Composite c, String txt, LocalTime time) {
		label = WidgetFactory.createLabel(c, WidgetFactory.formatLabel(txt));
		initTime(c, time);
	}

	public void addListener(int eventType, Listener listener) {
		control.addListener(eventType, listener);
	}

	/**
	 * The year is set first, then the month, then the day, on today's date. A day that is too
	 * large for an intermediate month is clamped. The final withDayOfMonth then sets the control's
	 * real day.
	 */
	public LocalDate getDate() {
		LocalDate d = LocalDate.now().withYear(control.getYear());
		d = d.withMonth(control.getMonth() + 1);
		d = d.withDayOfMonth(control.getDay());
		return d;
	}

	public LocalTime getTime() {
		LocalTime t = LocalTime.now();
		t = t.withHour(control.getHours());
		t = t.withMinute(control.getMinutes());
		t = t.withSecond(control.getSeconds());
		t = t.withNano(0);
		return t;
	}

	/**
	 * The 23:59 time is set and then dropped by LocalDate.from, so only the year, month and day
	 * reach the result.
	 */
	public LocalDate getLocalDate() {
		LocalDateTime ld = LocalDateTime.now();
		ld = ld.withYear(control.getYear());
		ld = ld.withMonth(control.getMonth() + 1);
		ld = ld.withDayOfMonth(control.getDay());
		ld = ld.withHour(23);
		ld = ld.withMinute(59);
		ld = ld.withSecond(0);
		ld = ld.withNano(0);
		return LocalDate.from(ld);
	}

	public LocalDateTime getStartOfDay() {
		LocalDateTime d = LocalDateTime.now();
		d = d.withYear(control.getYear());
		d = d.withMonth(control.getMonth() + 1);
		d = d.withDayOfMonth(control.getDay());
		d = d.withHour(0);
		d = d.withMinute(0);
		d = d.withSecond(0);
		d = d.withNano(0);
		return d;
	}

	/**
	 * The end of day is 23:59:00, not 23:59:59. A comparison against it excludes the final minute.
	 */
	public LocalDateTime getEndOfDay() {
		LocalDateTime d = LocalDateTime.now();
		d = d.withYear(control.getYear());
		d = d.withMonth(control.getMonth() + 1);
		d = d.withDayOfMonth(control.getDay());
		d = d.withHour(23);
		d = d.withMinute(59);
		d = d.withSecond(0);
		d = d.withNano(0);
		return d;
	}

	/**
	 * Takes the date from the first picker and the time of day from the second, with nanoseconds
	 * zeroed.
	 */
	public static LocalDateTime combine(DateTimePicker date, DateTimePicker time) {
		LocalDateTime merged = LocalDateTime.now();
		LocalDate dateValue = date.getDate();
		merged = merged.withYear(dateValue.getYear());
		merged = merged.withMonth(dateValue.getMonthValue());
		merged = merged.withDayOfMonth(dateValue.getDayOfMonth());
		LocalTime t = time.getTime();
		merged = merged.withHour(t.getHour());
		merged = merged.withMinute(t.getMinute());
		merged = merged.withSecond(t.getSecond());
		merged = merged.withNano(0);
		return merged;
	}

	public static LocalDateTime startOfDay(LocalDateTime datetime) {
		LocalDateTime d = datetime;
		d = d.withHour(0);
		d = d.withMinute(0);
		d = d.withSecond(0);
		d = d.withNano(0);
		return d;
	}

	public static LocalDateTime endOfDay(LocalDateTime datetime) {
		LocalDateTime d = datetime;
		d = d.withHour(23);
		d = d.withMinute(59);
		d = d.withSecond(0);
		d = d.withNano(0);
		return d;
	}

	public static String formatDate(DateTimePicker picker) {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(TIME_PATTERN);
		// Reads the hours, minutes and seconds of the picker's control, so it formats a time even
		// though the method is named for a date.
		LocalTime timeValue = timeOf(picker.getControl());
		return timeValue.format(formatter);
	}

	public static LocalTime timeOf(DateTime time) {
		LocalTime t = LocalTime.now();
		t = t.withHour(time.getHours());
		t = t.withMinute(time.getMinutes());
		t = t.withSecond(time.getSeconds());
		t = t.withNano(0);
		return t;
	}

	/**
	 * Only the date fields are replaced. The current time of day, including nanoseconds, is kept.
	 */
	public static LocalDateTime dateOf(DateTimePicker picker) {
		LocalDateTime d = LocalDateTime.now();
		d = d.withYear(picker.getControl().getYear());
		d = d.withMonth(picker.getControl().getMonth() + 1);
		d = d.withDayOfMonth(picker.getControl().getDay());
		return d;
	}

}
