/*
 * Shows a drop-down list of sort options in a PopupWindow and remembers which row was picked.
 * Callers fill it with changeData, attach an INterButton listener and call show under an anchor
 * view. Tapping a row records its position, fires PositiveButton and closes the popup. Touches
 * that reach the content view's own touch listener fire NegativeButton and close it instead. The
 * selected index is kept across shows, and getSelectedIndex reads it.
 */
package com.pribeza.appointcoursesystem.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;

import java.util.ArrayList;
import java.util.List;

public class SearchSortPopupWindow {
	protected Context _context;
	protected LayoutInflater _inflater;
	/**
	 * Swapped wholesale by changeData; the adapter is handed this same list reference.
	 */
	private List<String> _data_list;
	protected View _customView;
	protected PopupWindow _popupwindow;
	ListView _list_view;
	private INterButton _interButton;
	/**
	 * Position of the last tapped row, starting at 0; it is passed to the adapter on each
	 * changeData.
	 */
	private int _sel_index;
	SearchSortListAdapter _adapter;
	
	public SearchSortPopupWindow(Context context){
		_context = context;
		_inflater = LayoutInflater.from(_context);
		
		_data_list = new ArrayList<String>();
		
		initView();
		initData();
		initListeners();
	}
	
	public void changeData(List<String> strDataList){
		_data_list = strDataList;
		// The adapter is built on the first call and refreshed after that, so the ListView keeps
		// one adapter instance.
		if(_adapter == null){
			_adapter = new SearchSortListAdapter(_context, _data_list,_sel_index);
			_list_view.setAdapter(_adapter);
		} else{
			_adapter.refreshData(_data_list, _sel_index);
		}
	}
	
	void initView(){
		_customView = _inflater.inflate(R.layout.searchsort_popupwindow_list_layout, null, false);
		_list_view = (ListView)_customView.findViewById(R.id.sort_item_list);
		
	}
	
	void initData(){
		_sel_index = 0;
	}
	
	void initListeners(){
		_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {
				// Stored before the callback runs, so a PositiveButton handler that calls
				// getSelectedIndex sees the new position.
				_sel_index = position;
				if(_interButton!=null) _interButton.PositiveButton();
				_popupwindow.dismiss();
			}
			
		});
	}
	
	public int getSelectedIndex(){
		return _sel_index;
	}
	
	public void setListener(INterButton listener){
		_interButton = listener;
	}
	
	public void show(View dorpDownView,int width,int height){
		// A new focusable PopupWindow wraps the same inflated view on every call, so the touch
		// listener and animation are set again each time.
		_popupwindow = new PopupWindow(_customView, width, height, true);
		_popupwindow.getContentView().setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(_interButton!=null) _interButton.NegativeButton();
				_popupwindow.dismiss();
				// Returning true consumes the touch after dismissing.
				return true;
			}
		
		});
		_popupwindow.setAnimationStyle(R.style.dropdown_anim);  
		_popupwindow.showAsDropDown(dorpDownView);
	}
}
