/*
 * PagerAdapter that asks a listener for each page's view and uses the returned View itself as the
 * page key.
 */
package org.jalbetor.market.framework.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerAdapter extends PagerAdapter {

	private int mPageCount;
	private GetViewPageListener mListener;

	public interface GetViewPageListener {
		View getViewPage(int position);
	}

	public ViewPagerAdapter(int pageCount, GetViewPageListener listener) {
		super();
		this.mPageCount = pageCount;
		this.mListener = listener;
	}

	/**
	 * The pager sees the new count only after notifyDataSetChanged is called.
	 */
	public void setPageCount(int pageCount) {
		this.mPageCount = pageCount;
	}

	@Override
	public int getCount() {
		return mPageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The listener must return a view with no parent, since addView rejects a view already
		// attached elsewhere.
		View view = mListener.getViewPage(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page.
		return PagerAdapter.POSITION_NONE;  
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
