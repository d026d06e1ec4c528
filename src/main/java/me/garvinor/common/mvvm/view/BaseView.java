/*
 * Inflates a layout into a view that is not attached to the parent, and lets subclasses find their
 * child views right after inflation.
 */
package me.garvinor.common.mvvm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class  BaseView {
	private View contentView;
	private Context mContext;
	public BaseView(Context context, ViewGroup parent){
		mContext = context;
		LayoutInflater inflater =
		        (LayoutInflater)context.getSystemService
		          (Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(getLayoutId(), parent, false);
		// This runs inside the base constructor, before subclass field initializers run, so a
		// field set here that also has an initializer in its subclass declaration is reset
		// afterwards.
		findView();
	}
	public View getContentView() {
		return contentView;
	}
	public abstract void findView();
	public abstract int getLayoutId();
	public <T> T findViewById(int id, Class<T> classOfT){
		return (T)contentView.findViewById(id);
	}
	public Context getContext() {
		return mContext;
	}
}
