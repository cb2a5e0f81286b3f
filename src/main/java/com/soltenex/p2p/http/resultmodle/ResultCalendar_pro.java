/*
 * Wraps only a list of CalendarResultInfo entries. The list starts as an empty ArrayList, so
 * getList returns a non-null list until setList replaces it.
 */
package com.soltenex.p2p.http.resultmodle;

import java.util.ArrayList;
import java.util.List;

public class ResultCalendar_pro {

	public List<CalendarResultInfo> getList() {
		return list;
	}

	public void setList(List<CalendarResultInfo> list) {
		this.list = list;
	}

	public List<CalendarResultInfo> list = new ArrayList<CalendarResultInfo>();

}
