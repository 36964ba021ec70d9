/*
 * List adapter whose rows are driven entirely by a ChooseListener, which supplies the count, names
 * the layout to inflate for new rows and fills each row. While a row is touched it is dimmed. On
 * release it reports the position to the listener and dismisses the owning ChooseView.
 */
package com.meltevia.integrate.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renlara.sdk.common.utils_ui.ResourceUtil;

public class ChooseAdapter extends BaseAdapter{

	private ChooseListener listener;
	private boolean isItemTouch = true;
	private Context context;
	private ChooseView chooseView;

	public ChooseAdapter(Context context,ChooseView chooseView){
		this.context = context;
		this.chooseView = chooseView;
	}
	
	@Override
	public int getCount() {
		// setListener must be called before the list asks for a count or a row, since every
		// callback goes straight to listener.
		return listener.onItemCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; recycled rows skip onCreateItem and are just refilled by
		// onModifyItem.
		if(convertView == null){
			String layoutName = listener.onCreateItem(context);
			int resId = ResourceUtil.getLayoutId(context, layoutName);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(resId,null);
		}
		listener.onModifyItem(context,convertView, position);
		convertView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isItemTouch){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						v.setAlpha(0.5f);
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						v.setAlpha(1.0f);
						listener.onItemClick(context,position);
						chooseView.dismiss();
					}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
						v.setAlpha(1.0f);
					}
				}
				// While clicks are enabled, returning true consumes the gesture; when disabled
				// there is no dimming and no click, and the events pass on.
				return isItemTouch;
			}
		});
		return convertView;
	}

	public void setItemClickEnable(boolean enable){
		isItemTouch = enable;
	}
	
	
	public void setListener(ChooseListener listener) {
		this.listener = listener;
	}

}
