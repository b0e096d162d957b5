/*
 * Same page lifecycle as Page but holding a plain Context strongly and tying EventBus registration
 * to the view: attaching the view to a window registers the page, and pageOnDestroyPub unregisters
 * it. The constructor inflates the layout and either calls init at once or leaves it for initLazy;
 * init hooks attach and detach to onShown and onHide and hands doInit to Async. Every public *Pub
 * method forwards to its protected hook only once didInit reports that doInit has finished.
 */
package org.jalbetor.market.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import event.EventBus;

import org.jalbetor.market.framework.ApplicationFramework;
import org.jalbetor.market.framework.async.Async;

/**
 * <p>可以在构造方法中传递layout id,该组件在有布局的情况下非常实用</p>
 */
public abstract class PageContext {
	/**自身引用的布局View**/
	private ViewGroup mView;
	/**自身引用的布局ID**/
	private int mResId;
	/**上下文**/
	protected Context mContext;
	/**
	 * Set once doInit has run; read by didInit.
	 */
	private boolean mFinishInit;
	/**
	 * True from init until doInit finishes, blocking a second init.
	 */
	protected boolean mIsInit;
    /**
     * Updated even before init so doInit sees it.
     */
    protected boolean mVisible = false;


	/**
	 *   @param selfContext
     *             Context
	 * @param resId
	 * @param childLazyInit
	 *             对于有Pager的情况手动为true初始化
*/
    public PageContext(Context selfContext, int resId, boolean childLazyInit) {
		mContext = selfContext;

		mResId = resId;
		LayoutInflater inflater = (LayoutInflater) ApplicationFramework.getInstance()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null root makes inflate return the layout root, which must be a ViewGroup.
		mView = (ViewGroup) inflater
				.inflate(mResId, null);

		if (!childLazyInit) {
			init();
		}

	}

	/**
	 *
	 * @param resId
	 * @param childLazyInit
	 * @param viewGroup
	 */
	public PageContext(Context context, int resId, boolean childLazyInit, ViewGroup viewGroup){
		mContext = context;

		mResId = resId;
		// A non-null viewGroup receives the layout and is itself returned, so mView becomes that
		// container.
		mView = (ViewGroup)LayoutInflater.from(mContext)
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
        // Before init finishes only mVisible changes; the hook is not replayed later.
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
		// Unregisters whether or not init finished, matching the registration made in onShown.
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
		// Subclasses overriding onShown must call super to keep the EventBus registration; the
		// check avoids registering twice when the view is re-attached.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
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

		// didInit stays false until this Runnable has run doInit, so lifecycle calls before then
		// are dropped.
		Async.scheduleTaskOnUiThread(0, new Runnable() {
			@Override
			public void run() {
				doInit();
				mFinishInit = true;
				mIsInit = false;
			}
		});
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
