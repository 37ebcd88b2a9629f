/*
 * Runs a fixed setup sequence once the host activity exists and offers shared helpers for toasts,
 * the soft keyboard, a waiting dialog and SharedPreferences. onActivityCreated calls initArgs,
 * then initView, then initData; each step runs only if the one before returned 1, and mViewInited
 * becomes true only when all three return 1. Any exception from these steps is printed and
 * swallowed. The waiting dialog is created on first use and dismissed when the view is destroyed.
 */
package com.belvenix.mgk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belvenix.mgk.widget.WaitingDialog;

public abstract class BaseFragment extends Fragment{
	private LayoutInflater inflater;
	public View mView;
	public WaitingDialog mWaitingDialog;
	/**
	 * 视图是否初始化
	 */
	private boolean mViewInited = false;

	SharedPreferences share ;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Captured before the subclass steps run, so initView and initData can already use mView.
		mView = this.getView();
		// A return other than 1 stops the chain silently, e.g. initArgs returning 0 means initView
		// and initData never run.
		try {
			int argsResult = initArgs(getArguments());
			if (argsResult == 1) {
				if (initView(savedInstanceState) == 1) {
					if (initData() == 1) {
						mViewInited = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Called whether or not setup succeeded or threw.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// A page left while it loads skips its late reply, so its waiting dialog closes here.
		disDialog();
		super.onDestroyView();
	}

	/**
	 * 初始化参数
	 * 
	 * @param bundle
	 */
	protected abstract int initArgs(Bundle bundle);

	/**
	 * 初始化控件
	 * 
	 * @param savedInstanceState
	 */
	protected abstract int initView(Bundle savedInstanceState);

	/**
	 * 初始化数据
	 */
	protected abstract int initData();

	
	protected void showToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}
	

	/**
	 * 显示软键盘
	 * 
	 */
	public void showInputMethod(EditText et) {

		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 隐藏软键盘
	 * 
	 */
	public void hideInputMethod() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can return null when nothing has focus; the resulting exception is
			// caught and ignored, so the call just does nothing.
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (Exception e) {
		}

	}
	public void showDialog(){
		// One dialog instance is created lazily and reused for every later call.
		if(mWaitingDialog==null){
			mWaitingDialog=new WaitingDialog(getActivity(), R.style.FullHeightDialog);
		}
		if(!mWaitingDialog.isShowing()){
			mWaitingDialog.show();
		}
	}
	public void disDialog(){
		// The null check matters because onDestroyView calls this even when showDialog never ran.
		if(mWaitingDialog!=null&&mWaitingDialog.isShowing()){
			mWaitingDialog.dismiss();
		}
	}
	public int viewRes=0;


	public SharedPreferences.Editor preferencesEditor(String name){
			// Each call replaces the share field; the returned editor's changes persist only once
			// the caller commits or applies them.
			share = getActivity().getSharedPreferences(name, Context.MODE_APPEND);
			SharedPreferences.Editor edit = share.edit();
		return edit;
	}
}
