package com.belvenix.mgk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvenix.mgk.activity.SearchScreeningsActivity;
import com.belvenix.mgk.fragment.BookingFragment;
import com.belvenix.mgk.widget.wheel.SelectDate;
import com.belvenix.mgk.widget.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the booking screens shared by the tourist and agency booking tests. */
final class BookingSteps {

	static BookingFragment booking() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BookingFragment f = new BookingFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The message of the latest warn dialog; "" while the latest dialog is another one. */
	static String warn() {
		TextView msg = ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_msg);
		return msg == null ? "" : msg.getText().toString();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Date row: the wheel of the booking window, item-th day picked and confirmed. */
	static void pickDate(BookingFragment f, int item) {
		f.getView().findViewById(R.id.linear_book_time).performClick();
		StandIns.waitFor(() -> popup() instanceof SelectDate && popup().isShowing());
		ViewGroup content = (ViewGroup) popup().getContentView();
		((WheelView) content.getChildAt(1)).setCurrentItem(item);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
	}

	static void pickLanguage(BookingFragment f, int pos) {
		f.getView().findViewById(R.id.linear_book_langlage).performClick();
		((ViewGroup) popup().getContentView()).getChildAt(pos).performClick();
	}

	/** Tomorrow, the language at pos and the head count, then 搜索. */
	static BookingFragment search(int language, String count) {
		BookingFragment f = booking();
		pickDate(f, 0);
		pickLanguage(f, language);
		((EditText) f.getView().findViewById(R.id.yuyuerenshu)).setText(count);
		f.getView().findViewById(R.id.sousuo).performClick();
		return f;
	}

	/** The next activity the given one starts, once it has started it. */
	static Intent next(Activity from, Class<?> cls) {
		StandIns.waitFor(() -> {
			Intent i = shadowOf(from).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(cls.getName());
		});
		return shadowOf(from).getNextStartedActivity();
	}

	/** Searches and holds the first session found: the intent of the screen that follows. */
	static Intent hold(int language, String count, Class<?> next) {
		SearchScreeningsActivity s = open(SearchScreeningsActivity.class,
				next(search(language, count).getActivity(), SearchScreeningsActivity.class));
		((GridView) s.findViewById(R.id.yupiao_list)).performItemClick(null, 0, 0);
		return next(s, next);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
