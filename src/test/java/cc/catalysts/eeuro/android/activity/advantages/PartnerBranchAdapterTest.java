/*
 * Robolectric tests of the partner list adapter against the app's real assets and preference file.
 * Each test builds an adapter over the shared ids list and then asserts on that same list, because
 * filtering and sorting are expected to change it in place. Rows are bound into a plain
 * FrameLayout parent.
 */
package cc.catalysts.eeuro.android.activity.advantages;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import cc.catalysts.eeuro.android.*;
import cc.catalysts.eeuro.android.activity.advantages.PartnerBranchAdapter.PartnerSortMode;
import cc.catalysts.eeuro.shared.entities.PointDto;

@RunWith(RobolectricTestRunner.class)
public class PartnerBranchAdapterTest {

	private final EeuroApplication app = (EeuroApplication) RuntimeEnvironment.getApplication();
	private final FrameLayout parent = new FrameLayout(app);
	private final List<Long> ids = new ArrayList<Long>();

	/**
	 * Refills the shared list rather than making a new one, so the list the adapter holds is the
	 * one the assertions read.
	 */
	private PartnerBranchAdapter adapter(boolean checkbox, Long... partnerIds) {
		ids.clear();
		ids.addAll(asList(partnerIds));
		return new PartnerBranchAdapter(app, ids, app, checkbox);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsShowPartners() {
		PartnerBranchAdapter adapter = adapter(false, 1L, 2L, 4L, 3L);
		View row = adapter.getView(0, null, parent);
		assertEquals("Cafe Central", text(row, R.id.partneritem_name));
		assertEquals("Voucher: 10% off", text(row, R.id.partneritem_rule));
		assertNotNull(((ImageView) row.findViewById(R.id.partneritem_image)).getDrawable());
		assertEquals(View.VISIBLE, row.findViewById(R.id.partneritem_openingHours).getVisibility());
		ImageView multi = row.findViewById(R.id.partneritem_multi);
		assertEquals(R.drawable.multi_gray, shadowOf(multi.getDrawable()).getCreatedFromResId());
		// Marks partners 4 and 1 as redeemed in the file EeuroPreferences reads. The row is then
		// rebound so it picks up the change.
		app.getSharedPreferences("eeuro", 0).edit().putString("redeemed_partner_voucher_ids", "4,1").commit();
		adapter.setMyLocation(new PointDto(48.2047, 16.368));
		// Passing the old row as convertView checks that each field is reset on rebinding, not
		// only filled on first inflation.
		adapter.getView(0, row, parent);
		assertEquals("Voucher redeemed: 10% off", text(row, R.id.partneritem_rule));
		assertEquals("660 m", text(row, R.id.partneritem_distance));
		adapter.getView(1, row, parent);
		assertEquals("Culture - Museums", text(row, R.id.partneritem_tag));
		assertEquals("Art", text(row, R.id.partneritem_tag_2));
		adapter.getView(2, row, parent);
		assertEquals("28.8 km", text(row, R.id.partneritem_distance));
		assertEquals(R.drawable.multi, shadowOf(multi.getDrawable()).getCreatedFromResId());
		// Only checks that binding does not throw.
		adapter.getView(3, row, parent); // no category
	}

	@Test
	public void checkedPartnerSurvivesRebind() {
		PartnerBranchAdapter adapter = adapter(true, 1L, 2L);
		View row = adapter.getView(0, null, parent);
		CheckBox box = row.findViewById(R.id.partneritem_checkbox);
		// The checked state must be kept per partner, not per view. Rebinding the row to partner 2
		// clears it, and rebinding it to partner 1 restores it.
		box.performClick();
		adapter.getView(1, row, parent);
		assertFalse(box.isChecked());
		adapter.getView(0, row, parent);
		assertTrue(box.isChecked());
	}

	@Test
	public void filterShowsSearchResult() {
		PartnerBranchAdapter adapter = adapter(false, 1L, 2L, 3L, 4L);
		// Capitals check that the search ignores case.
		adapter.getFilter().filter("CENT");
		// Filtering runs on a background looper and publishes its result on the main one. Every
		// looper is drained first, then the main looper once more for the publish step.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList(1L), ids);
		assertEquals(asList(1L), adapter.getFilteredPartners());
	}

	@Test
	public void sortModes() {
		PartnerBranchAdapter adapter = adapter(false, 4L, 2L, 3L, 1L);
		adapter.sort(PartnerSortMode.NAME);
		assertEquals(asList(2L, 4L, 1L, 3L), ids);
		// only the first branch's zipcode counts: 1190 for partner 1
		adapter.sort(PartnerSortMode.ZIPCODE);
		assertEquals(asList(3L, 2L, 1L, 4L), ids);
		// at partner 1's second branch; partner 3 has none
		adapter.setMyLocation(new PointDto(48.2104, 16.3655));
		// A partner with no branches is expected ahead of the nearest one.
		adapter.sort(PartnerSortMode.DISTANCE);
		assertEquals(asList(3L, 1L, 2L, 4L), ids);
	}
}
