/*
 * An abstract RelativeLayout base that holds a context and a click listener whose interface adds
 * title and content-item callbacks to View.OnClickListener. Subclasses call init from their
 * constructors. init stores the context and then calls the initBackgroundColor hook, which
 * subclasses may override.
 */
package com.bralaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 
 * Name：BaseRelativeLayout
 * Description：相对布局封装
 */
public abstract class BaseRelativeLayout extends RelativeLayout implements View.OnClickListener
{
	/**
	 * @Name：OnClickListener
	 * @Description：列表项点击事件接口
	 */
	public interface OnClickListener extends View.OnClickListener
	{
		void OnTitleClickListener(View view);
		void OnContentItemClickListener(View view);
	}

	/**上下文环境*/
	protected Context context;
	/**列表项点击事件*/
	protected OnClickListener onClickListener;
	
	/**
	 * These constructors only forward to RelativeLayout and never call init, so each subclass must
	 * call init itself.
	 */
	public BaseRelativeLayout(Context context) {
		super(context);
	}
	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super( context, attrs, defStyleAttr );
	}
	
	/**
	 * This method is empty, so clicks routed to this layout do nothing unless a subclass overrides
	 * it.
	 */
	@Override
	public void onClick( View view )
	{

	}

	/**
	 * @Methods：init
	 * @Params：Context context 上下文环境
	 * @Description：初始化方法
	 * 使用时需要在对应的构造函数中调用
	 */
	protected void init( Context context )
	{
		this.context = context;
		initBackgroundColor();
	}
	
	/**
	 * @Methods：setOnClickListener 
	 * @Params：BaseRelativeLayout.OnClickListener onClickListener 点击事件
	 * @Description：设置列表项点击事件
	 */
	public void setOnClickListener( final OnClickListener onClickListener )
	{
		// The parameter type differs from the View method's, so this overloads
		// View.setOnClickListener rather than overriding it. The listener is only stored in the
		// field and is not registered for clicks on this view.
		this.onClickListener = onClickListener;
	}
	
	/**
	 * @Methods：initBackgroundColor 
	 * @Description：初始化背景
	 * 子类重写用于扩展
	 */
	protected void initBackgroundColor()
	{

	}
}
