/*
 * Passes its context, request and server URL straight to CheckUpdateDaoDaoTask and adds no
 * behaviour, so every result comes from that class.
 */
package com.belvenix.cloudcheckpadhttputil.task;

import android.content.Context;

import com.belvenix.cloudcheckpadhttputil.dto.HttpRequestDto;
import com.belvenix.mgk.task.CheckUpdateDaoDaoTask;

/**
 * The update service's check at start: the same task as the in-app check, {@link CheckUpdateDaoDaoTask}
 * (a newer version is OK, none FAILED, no reply IO_ERROR).
 */
public class CheckUpdateTask extends CheckUpdateDaoDaoTask {

	public CheckUpdateTask(Context context, HttpRequestDto httpRequestDto, String serverurl) {
		super(context, httpRequestDto, serverurl);
	}
}
