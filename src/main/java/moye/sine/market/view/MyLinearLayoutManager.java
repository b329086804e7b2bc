package moye.sine.market.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.RecyclerState;
import unnamed.ViewRecycler;

public class MyLinearLayoutManager extends LinearLayoutManager {
	public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public MyLinearLayoutManager() {
		super(1);
	}

	@Override
	public final void Y(ViewRecycler recycler, RecyclerState state) {
		try {
			super.Y(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override 
	public final int Q0(RecyclerState state) {
		return 300;
	}

}
