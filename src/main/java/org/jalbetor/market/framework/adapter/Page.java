/*
 * Base class for a view-backed page that inflates a layout in its constructor and runs subclass
 * setup (doInit) either at once or when initLazy is called. init registers attach listeners that
 * call onShown and onHide and sets mIsInit, and the Runnable handed to Async runs doInit and then
 * sets mFinishInit. The public *Pub methods are the entry points a host calls, and each forwards
 * to its protected hook only once didInit is true. pageOnDestroyPub also unregisters the page from
 * EventBus.
 */
package org.jalbetor.market.framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import event.EventBus;

import java.lang.ref.WeakReference;

import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.async.Async;
import org.jalbetor.market.framework.bootstrap.ButterKnife;

/**
 * <p>可以在构造方法中传递layout id,该组件在有布局的情况下非常实用</p>
 */
public abstract class Page implements View.OnClickListener {
	/**自身引用的布局View**/
	private ViewGroup mView;
	/**自身引用的布局ID**/
	private int mResId;
	/**上下文**/
	protected WeakReference<Activity> mContext;
	/**
	 * Becomes true only after the scheduled doInit has returned; every *Pub hook checks it through
	 * didInit.
	 */
	private boolean mFinishInit;
	/**
	 * True while doInit is scheduled but not yet finished, which stops a second init; reset to
	 * false afterwards.
	 */
	protected boolean mIsInit;
    /**
     * Recorded even before init, so doInit can read the latest visibility.
     */
    protected boolean mVisible = false;

    /**
	 *   @param context
     *             Context
	 * @param resId
	 * @param childLazyInit
	 *             对于有Pager的情况手动为true初始化
*/
    public Page(Activity context, int resId, boolean childLazyInit) {
		mContext = new WeakReference<>(context);

		mResId = resId;
		// Inflating with a null root returns the layout's own root view, which must be a ViewGroup
		// for the cast.
		LayoutInflater inflater = (LayoutInflater) ApplicationFramework.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = (ViewGroup) inflater
				.inflate(mResId, null);

		if (!childLazyInit) {
			init();
		}

	}

	public Page(Activity context, int resId, boolean childLazyInit, ViewGroup viewGroup){
		mContext = new WeakReference<>(context);

		mResId = resId;
		// With a non-null viewGroup, inflate attaches the layout to it and returns viewGroup
		// itself, so mView is that container, not the layout root; mContext.get() must be non-null
		// here.
		mView = (ViewGroup) mContext.get().getLayoutInflater()
				.inflate(mResId, viewGroup);

		if (!childLazyInit) {
			init();
		}
	}


	public View getView() {
		return mView;
	}

	/**
	 * findViewById 默认通过mView的findViewById
	 * 
	 * @param resId
	 * @return
	 */
	public View findViewById(int resId) {
		return mView.findViewById(resId);
	}

	/**
	 * 为resId添加OnClickListener listener
	 * 
	 * @param resId
	 * @param listener
	 */
	public void bindClick(int resId, View.OnClickListener listener) {
		findViewById(resId).setOnClickListener(listener);
	}

	/**
	 * 为多个resId添加同一个OnClickListener listener
	 * 
	 * @param resIds
	 *            数组,里面可以是多个resId,循环添加listener
	 * @param listener
	 */
	public void bindClicks(int[] resIds, View.OnClickListener listener) {
		for (int resId : resIds) {
			bindClick(resId, listener);
		}
	}

	/**
	 * 通过Class类型直接转换View返回
	 * 
	 * @param clazz
	 * @param resid
	 * @return
	 */
	protected <T extends View> T findViewById(Class<T> clazz, int resid) {
		// clazz only fixes T; the cast is unchecked.
		View view = findViewById(resid);
		if (view != null) {
			return (T) view;
		}
		return null;
	}

	public boolean postDelay(Runnable runnable, long delayMillis) {
		if (this.mView != null) {
			this.mView.postDelayed(runnable, delayMillis);
			return true;
		}
		return false;
	}

	protected abstract void doInit();

	public boolean shouldShowMenu(){
		return false;
	}

	/** 调用页面的onBackPressed方法,用于管理页面backstack **/
	public final boolean onBackPressedPub() {
		if (didInit()) {
			return onBackPressed();
		}
		return false;
	}

	protected boolean onBackPressed(){
		return false;
	}


	/**变成可见**/
    public final void becomeVisiblePub(){
        mVisible = true;
        // If the page is not yet initialised, only mVisible changes and onVisibleChanged is not
        // called later for this change.
        if (didInit()) {
            onVisibleChanged(mVisible);
        }
    }

	
	/**变成不可见**/
	public final void becomeInVisiblePub(){
		mVisible = false;
        if (didInit()) {
            onVisibleChanged(mVisible);
        }
    }

	protected void onVisibleChanged(boolean isVisible){

	}

	public final void pageOnResumePub(){
		if(didInit()){
			pageOnResume();
		}
	}

	protected void pageOnResume() {

	}

    public final void pageOnPausePub() {
        if (didInit()) {
            pageOnPause();
        }
    }

    protected void pageOnPause() {

    }

	public final void pageOnDestroyPub() {
		// Unregistering happens whether or not init finished.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		if (didInit()) {
			pageOnDestroy();
		}
	}

    protected void pageOnDestroy() {

    }

    public final void refreshADPub() {
        if (didInit()) {
            refreshAD();
        }
    }

    protected void refreshAD() {

    }

    public void onMenu() {

	}

	protected void onHide() {
	}

	protected void onShown() {
	}


	public boolean didInit() {
		return mFinishInit;
	}

	public boolean isInit() {
		return mIsInit;
	}

	public void initLazy(){
		// for child lazy init
		if(!mFinishInit&&!mIsInit){
			init();
		}
	}

	private void init(){
		if (mIsInit) {
			return;
		}
		mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				onShown();
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				onHide();
			}
		});
		mIsInit = true;

		// The flags flip only inside this Runnable, so didInit stays false until doInit has
		// returned.
		Async.scheduleTaskOnUiThread(0, new Runnable() {
			@Override
			public void run() {
				doInit();
				mFinishInit = true;
				mIsInit = false;
			}
		});
		ButterKnife.createBinding(this);
	}

	/**
	 * 删除network no data页面
	 */
	public void removeNoDataView() {
		if ((mNoDataView != null) && (mNoDataView.getParent() != null)) {
			mView.removeView(this.mNoDataView);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private View mNoDataView;

}
