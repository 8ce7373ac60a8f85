/*
 * Binds a list of audience-type labels to rows, styling each row from a per-position flag in a
 * BitSet64 and from a mode chosen at construction. The constructor stores the caller's list and
 * flag set as given, so a caller that changes the flags and notifies the list gets the new look on
 * the next bind.
 */
package com.pribeza.appointcoursesystem.activity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.BitSet64;

import java.util.List;

public class SuitableThronAdapter extends BaseAdapter {

	/**
	 * Mode values for the last constructor argument; only ActivityType_SearchFiltrate changes
	 * styling, and any other value takes the default branch.
	 */
	public final static int ActivityType_Any = 0;
	public final static int ActivityType_SearchFiltrate = 1;

	private Context _context;
	private int _activity_type_flag = ActivityType_Any;
	private BitSet64 _selected_suitable_throng_flags;
	private List<String> _suitable_throngs;

	public SuitableThronAdapter(Context context, List<String> _suitable_throng_types, BitSet64 curr_suitable_throng_flags, int activity_type_flag) {
		_context = context;
		_suitable_throngs = _suitable_throng_types;
		_selected_suitable_throng_flags = curr_suitable_throng_flags;
		_activity_type_flag = activity_type_flag;
	}

	@Override
	public int getCount() {
		return _suitable_throngs.size();
	}

	@Override
	public Object getItem(int i) {
		return _suitable_throngs.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		SuitableThrongCell cell;

		if (view == null) {
			// Inflated without a parent; the cell holding the text view is then stored as the tag
			// so recycled rows skip findViewById.
			view = LayoutInflater.from(_context).inflate(R.layout.adapter_courses_suitable_throng_layout, null);
			cell = new SuitableThrongCell((TextView) view.findViewById(R.id.text));
			view.setTag(cell);
		}
		else {
			cell = (SuitableThrongCell) view.getTag();
		}

		cell._type.setText(_suitable_throngs.get(i));

		// The selected mark is cleared first, so a recycled view is styled again for the entry at
		// this position.
		boolean wasSelected = cell._type.isSelected();
		cell._type.setSelected(false);
		if (!cell._type.isSelected()) {
			// A set flag at the row position marks the entry as chosen. In search-filter mode,
			// chosen and unchosen rows look alike (no background, gray text) and differ only in
			// the view's selected state; otherwise a chosen row gets the blue half-ring background
			// and text colour -1, which as an ARGB int is opaque white.
			if (_selected_suitable_throng_flags.get(i)) {
				if (_activity_type_flag == ActivityType_SearchFiltrate) {
					cell._type.setBackgroundResource(0);
					cell._type.setTextColor(_context.getResources().getColor(R.color.color_font_gray2));
					cell._type.setSelected(true);
				}
				else {
					cell._type.setBackgroundResource(R.drawable.background_blue4280d9_half_ring_angle);
					cell._type.setTextColor(-1);
					cell._type.setSelected(true);
				}
			}
			else {
				if (_activity_type_flag == ActivityType_SearchFiltrate) {
					cell._type.setBackgroundResource(0);
					cell._type.setTextColor(_context.getResources().getColor(R.color.color_font_gray2));
				}
				else {
					// Outside search-filter mode an unselected entry gets its text colour; one that
					// showed the selected look also gets the unselected frame back.
					if (wasSelected) {
						cell._type.setBackgroundResource(R.drawable.background_white_bottom_color_cccccc_frame);
					}
					cell._type.setTextColor(_context.getResources().getColor(R.color.color_font_gray2));
				}
			}
		}
		return view;
	}

	class SuitableThrongCell {
		protected TextView _type;

		public SuitableThrongCell(TextView type) {
			_type = type;
		}
	}
}
