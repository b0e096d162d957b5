/*
 * Base Activity that passes itself to ButterKnife after the layout is set and logs a usage event
 * through FlurryStatistic each time the activity finishes resuming.
 */
package org.jalbetor.market.framework.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.jalbetor.market.framework.bootstrap.ButterKnife;
import org.jalbetor.market.framework.utils.FlurryStatistic;

/**
 * 应用内所有界面的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * 调用者类型
	 */
	public static final String CALLER_TYPE = "caller_type";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化布局
	 */
	protected abstract void initView();

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// Binding runs after super so the inflated views already exist; only this int overload
		// triggers it, not setContentView(View).
		super.setContentView(layoutResID);
		bindFields();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		//用户使用app
		FlurryStatistic.logEventForce("-APP\u6fc0\u6d3b-");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * isAniShow is ignored here; the default simply calls finish.
	 */
	protected void onFinish(boolean isAniShow) {
		finish();
	}

	/**
	 * 绑定字段
	 */
	private void bindFields() {
		ButterKnife.createBinding(this);
	}

	public void doBack(View v){
		onBackPressed();
	}
}
