/*
 * Click handler that builds a day from its index and the calendar's current selection, clamps it
 * into the calendar's date range, stores it, and switches the calendar to selection mode 1.
 */
package unnamed;

import android.view.View;

public final class DayRangeClickListener implements View.OnClickListener {

	public final int index;
	public final CalendarFragment owner;

	public DayRangeClickListener(CalendarFragment owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		CalendarFragment fragment = this.owner;

		CalendarDay selectedDay = CalendarDay.of(index, fragment.calendar.selection.current);
		DateRange range = fragment.calendar.dateRange;
		// A day before the range start is replaced by the start, and one after the range end by
		// the end. Days inside the range pass through unchanged.
		if (selectedDay.date.compareTo(range.start.date) < 0) {
			selectedDay = range.start;
		} else if (selectedDay.date.compareTo(range.end.date) > 0) {
			selectedDay = range.end;
		}

		fragment.calendar.setSelectedDay(selectedDay);

		fragment.calendar.setSelectionMode(1);
	}
}
