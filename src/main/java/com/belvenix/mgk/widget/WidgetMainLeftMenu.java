/*
 * Links the menu's entry views to MenuChange. onFinishInflate wires each id in ENTRIES as a click
 * target, and choose marks one entry selected and calls the matching MenuChange method. The public
 * select methods pick an entry without closing the menu, and only a tap also calls closeMenu.
 * setMenuChange must run before the first tap or select call, because choose calls the listener
 * without a null check.
 */
package com.belvenix.mgk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belvenix.mgk.R;

/**
 * The side menu (root of slidingmenu_view). A tapped entry is marked selected, its page is shown through
 * MenuChange, then the menu closes.
 */
public class WidgetMainLeftMenu extends LinearLayout implements View.OnClickListener {

	public interface MenuChange {
		void trafficGuide();

		void travelNotes();

		void youMogGao();

		void dunhuangSpecialty();

		void scenicResources();

		void home();

		void closeMenu();

		void scenicReading();

		void scenicInformation();

		void booking();

		void aboutInstitute();
	}

	/**
	 * Every id here must exist in the inflated layout, because both onFinishInflate and choose
	 * look each one up.
	 */
	private static final int[] ENTRIES = { R.id.menu_home, R.id.menu_scenic_reading, R.id.menu_scenic_information,
			R.id.menu_you_mogao, R.id.menu_scenic_resources, R.id.menu_booking, R.id.menu_traffic_guide,
			R.id.menu_travel_notes, R.id.menu_about_institute };

	private MenuChange mMenuChange;

	public WidgetMainLeftMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void setMenuChange(MenuChange menuChange) {
		mMenuChange = menuChange;
	}

	/** Selects the home page, the default entry. */
	public void choiceReceptionCenter() {
		choose(R.id.menu_home);
	}

	public void scenicReading() {
		choose(R.id.menu_scenic_reading);
	}

	public void YouMoGao() {
		choose(R.id.menu_you_mogao);
	}

	public void Booking() {
		choose(R.id.menu_booking);
	}

	@Override
	public void onClick(View v) {
		choose(v.getId());
		// The menu closes after the page change, so the new page is already chosen by then.
		mMenuChange.closeMenu();
	}

	private void choose(int id) {
		for (int entry : ENTRIES) {
			// Clears every other entry in the same pass, so at most one entry is selected.
			findViewById(entry).setSelected(entry == id);
		}
		if (id == R.id.menu_home) {
			mMenuChange.home();
		} else if (id == R.id.menu_scenic_reading) {
			mMenuChange.scenicReading();
		} else if (id == R.id.menu_scenic_information) {
			mMenuChange.scenicInformation();
		} else if (id == R.id.menu_you_mogao) {
			mMenuChange.youMogGao();
		} else if (id == R.id.menu_scenic_resources) {
			mMenuChange.scenicResources();
		} else if (id == R.id.menu_booking) {
			mMenuChange.booking();
		} else if (id == R.id.menu_traffic_guide) {
			mMenuChange.trafficGuide();
		} else if (id == R.id.menu_travel_notes) {
			mMenuChange.travelNotes();
		} else if (id == R.id.menu_about_institute) {
			mMenuChange.aboutInstitute();
		}
	}
}
