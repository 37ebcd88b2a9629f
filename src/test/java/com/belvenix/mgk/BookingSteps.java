/*
 * Drives the booking screen the way a visitor would. booking hosts a fresh BookingFragment, and
 * pickDate and pickLanguage click a row and then a child of the popup that row opens. search
 * chains both steps with a head count and the search button, and sessions and hold carry on into
 * the result grid and the screen opened from its first cell. popup() is read again after every
 * click, so each step sees the popup its own click opened. The date row opens its wheel only for a
 * logged-in visitor.
 */
package com.belvenix.mgk;

import static com.belvenix.mgk.Ui.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.belvenix.mgk.activity.SearchScreeningsActivity;
import com.belvenix.mgk.fragment.BookingFragment;
import com.belvenix.mgk.widget.wheel.SelectDate;
import com.belvenix.mgk.widget.wheel.WheelView;

import org.robolectric.RuntimeEnvironment;

/** Steps of the booking screens shared by the tourist and agency booking tests. */
final class BookingSteps {

	static BookingFragment booking() {
		BookingFragment f = new BookingFragment();
		host(f);
		return f;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Date row: the wheel of the booking window, item-th day picked and confirmed. */
	static void pickDate(BookingFragment f, int item) {
		f.getView().findViewById(R.id.linear_book_time).performClick();
		// Waits until the latest popup is a showing SelectDate, so the children read below belong
		// to the wheel and not to an earlier popup such as the language list.
		StandIns.waitFor(() -> popup() instanceof SelectDate && popup().isShowing());
		// Child 1 of the content is the wheel; the second child of child 0 is the button that
		// confirms the chosen item.
		ViewGroup content = (ViewGroup) popup().getContentView();
		((WheelView) content.getChildAt(1)).setCurrentItem(item);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
	}

	static void pickLanguage(BookingFragment f, int pos) {
		f.getView().findViewById(R.id.linear_book_langlage).performClick();
		((ViewGroup) popup().getContentView()).getChildAt(pos).performClick();
	}

	/** Tomorrow, the language at pos and the head count, then 搜索. */
	static void search(int language, String count) {
		BookingFragment f = booking();
		pickDate(f, 0);
		pickLanguage(f, language);
		type(f.getActivity(), R.id.yuyuerenshu, count);
		f.getView().findViewById(R.id.sousuo).performClick();
	}

	/** Searches: the sessions found. */
	static SearchScreeningsActivity sessions(int language, String count) {
		search(language, count);
		return open(SearchScreeningsActivity.class, next(SearchScreeningsActivity.class));
	}

	/** Searches and holds the first session found: the intent of the screen that follows. */
	static Intent hold(int language, String count, Class<?> cls) {
		((GridView) sessions(language, count).findViewById(R.id.yupiao_list)).performItemClick(null, 0, 0);
		return next(cls);
	}
}
