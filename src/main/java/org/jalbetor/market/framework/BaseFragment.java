/*
 * Base Fragment that hands the fragment and its created view to ButterKnife.createBinding once the
 * view exists, and offers lookup and click helpers that route clicks to the fragment's own
 * onClick.
 */
package org.jalbetor.market.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import org.jalbetor.market.framework.bootstrap.ButterKnife;

/**
 * 应用内所有Fragment基类 需要实现InitView方法，所有的Click事件通过 this来进行统一处理
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews();
	}

	private void bindViews(){
		ButterKnife.createBinding(this, getView());
	}

	protected abstract void initView();

	protected void bindClicks(int... ids) {
		for (int id : ids) {
			getView().findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * Unchecked cast: a wrong target type fails with ClassCastException where the caller assigns
	 * the result.
	 */
	protected <T> T findViewById(int id) {
		return (T) getView().findViewById(id);
	}
}
