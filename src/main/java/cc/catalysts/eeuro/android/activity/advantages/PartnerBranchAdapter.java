/*
 * Binds partner ids to list rows, looking each partner up in the issuer repository and filling in
 * name, rule, category tags, icons, an optional checkbox and the distance to the nearest branch.
 * The current location from setMyLocation is shared by row binding and the distance sort, and
 * distances computed while sorting are cached per partner id until the next sort call. Filtering
 * replaces the visible id list with repository search results, and getFilteredPartners exposes
 * whichever list was set last. Checkbox changes go straight into the inherited checkedValues
 * collection through onCheckedChanged.
 */
package cc.catalysts.eeuro.android.activity.advantages;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cc.catalysts.cp.android.util.DtoListAdapter;
import cc.catalysts.eeuro.android.EeuroApplication;
import cc.catalysts.eeuro.android.EeuroConstants;
import cc.catalysts.eeuro.android.R;
import cc.catalysts.eeuro.android.core.repository.IIssuerRepository;
import cc.catalysts.eeuro.android.core.repository.RepositoryFactory;
import cc.catalysts.eeuro.android.util.EeuroUtils;
import cc.catalysts.eeuro.android.util.StringFormat;
import cc.catalysts.eeuro.shared.entities.CategoryDto;
import cc.catalysts.eeuro.shared.entities.PartnerBranchExportDto;
import cc.catalysts.eeuro.shared.entities.PartnerExportDto;
import cc.catalysts.eeuro.shared.entities.PointDto;
import cc.catalysts.eeuro.shared.util.EeuroGeoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerBranchAdapter extends DtoListAdapter<Long> implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Splits a category name such as "Food - Bakery" into a main tag and a sub-tag.
	 */
	private final static String TAG_SEPARATOR = " - ";

	private final boolean hasCheckbox;

	private PointDto myLocation = null;

	/**
	 * Partner id to distance from myLocation, filled by PartnerComparator.getDistance and emptied
	 * at the start of each sort(PartnerSortMode).
	 */
	private Map<Long, Double> cachedDistances = new HashMap<Long, Double>();
	private IIssuerRepository repository = RepositoryFactory.getIssuerRepository();
	private int bgColor;
	private EeuroApplication app;
	/**
	 * Starts as the constructor's list and is replaced by each filterItems call.
	 */
	private List<Long> filteredPartners;

	public PartnerBranchAdapter(Context context,
			List<Long> partnerList, EeuroApplication app, boolean checkbox) {
		super(context, partnerList, R.layout.listitem_partner);
		this.bgColor = app.getIssuerColor();
		this.app = app;
		hasCheckbox = checkbox;

		this.filteredPartners = partnerList;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignores buttons whose tag is not a partner; setViewData puts the partner on the checkbox
		// before attaching this listener.
		if (!(buttonView.getTag() instanceof PartnerExportDto)) {
			return;
		}
		PartnerExportDto partner = (PartnerExportDto) buttonView.getTag();
		if (isChecked) {
			checkedValues.add(partner.getId());
		} else {
			checkedValues.remove(partner.getId());
		}
	}

	@Override
	public void setViewData(View view, Long partnerId) {
		PartnerExportDto partner = repository.getPartnerById(partnerId);

		TextView text = view.findViewById(R.id.partneritem_name);
		text.setText(partner.getName());

		text = view.findViewById(R.id.partneritem_rule);
		// Voucher partners get a prefix that depends on whether this partner id is among the
		// redeemed voucher ids in the preferences.
		if (partner.getVoucher()) {
			boolean isRedeemed = false;
			for (int i = 0; i < app.getPreferences().getRedeemedPartnerVoucherIds().length; i++) {
				if (app.getPreferences().getRedeemedPartnerVoucherIds()[i] == partnerId) {
					isRedeemed = true;
					break;
				}
			}
			String voucherText;
			if (isRedeemed) {
				voucherText = getContext().getResources().getString(R.string.voucher_redeemed);
			} else {
				voucherText = getContext().getResources().getString(R.string.voucher);
			}

			text.setText(String.format("%s %s", voucherText, partner.getRule()));

		} else {
			text.setText(partner.getRule());
		}

		text = view.findViewById(R.id.partneritem_tag);
		TextView text2 = view.findViewById(R.id.partneritem_tag_2);
		String tag = "";
		String tag2 = "";
		if (partner.getCategoryId() != null) {
			CategoryDto category = RepositoryFactory.getCategoryRepository().getCategoryById(
					partner.getCategoryId());
			if (category != null) {
				tag = category.getName();
			}
			// The split happens only when the layout has a second tag view; otherwise the full
			// category name stays in the first one. With "A - B - C", lastIndexOf gives tag "A -
			// B" and tag2 "C"; p > 0 leaves a name that begins with the separator unsplit.
			if (text2 != null && tag != null) {
				int p = tag.lastIndexOf(TAG_SEPARATOR);
				if (p > 0) {
					tag2 = tag.substring(p + TAG_SEPARATOR.length());
					tag = tag.substring(0, p);
				}
			}
		}
		text.setText(tag);
		if (text2 != null) {
			text2.setText(tag2);
		}

		final View checkboxFrame = view.findViewById(R.id.partneritem_checkbox_frame);
		final View disclosure = view.findViewById(R.id.partneritem_disclosure);
		if (hasCheckbox) {
			if (checkboxFrame != null) {
				checkboxFrame.setVisibility(View.VISIBLE);
			}
			if (disclosure != null) {
				disclosure.setVisibility(View.GONE);
			}

			CheckBox checkbox = view.findViewById(R.id.partneritem_checkbox);
			if (checkbox != null) {
				// The tag is set before setChecked, so a callback fired on a recycled row whose
				// listener is still this adapter sees the new partner and not the previous row's.
				checkbox.setTag(partner);
				checkbox.setChecked(checkedValues != null && checkedValues.contains(partner.getId()));
				checkbox.setOnCheckedChangeListener(this);
			}
		} else {
			if (checkboxFrame != null) {
				checkboxFrame.setVisibility(View.GONE);
			}
			if (disclosure != null) {
				disclosure.setVisibility(View.VISIBLE);
			}
		}

		ImageView image = view.findViewById(R.id.partneritem_image);
		image.setImageDrawable(app.getPartnerIcon(partner.getId()));

		ImageView openingHoursRestriction = view.findViewById(R.id.partneritem_openingHours);
		if (openingHoursRestriction != null) {
			if (partner.getOpeningHoursRestriction()) {
				openingHoursRestriction.setVisibility(View.VISIBLE);
			} else {
				openingHoursRestriction.setVisibility(View.GONE);
			}
		}

		image = view.findViewById(R.id.partneritem_single);
		if (image != null) {
			boolean listContains = false;
			// The single and multi icons are coloured when the partner's category id is in the
			// matching constant list and grey otherwise; a null category id matches neither.
			for (Long cat : EeuroConstants.FILTER_SINGLE_CATEGORIES) {
				if (cat.equals(partner.getCategoryId())) {
					listContains = true;
					break;
				}
			}
			if (listContains) {
				image.setImageDrawable(app.getResources().getDrawable(R.drawable.single));
			} else {
				image.setImageDrawable(app.getResources().getDrawable(R.drawable.single_gray));
			}
		}


		image = view.findViewById(R.id.partneritem_multi);
		if (image != null) {
			boolean listContains = false;
			for (Long cat : EeuroConstants.FILTER_MULTI_CATEGORIES) {
				if (cat.equals(partner.getCategoryId())) {
					listContains = true;
					break;
				}
			}
			if (listContains) {
				image.setImageDrawable(app.getResources().getDrawable(R.drawable.multi));
			} else {
				image.setImageDrawable(app.getResources().getDrawable(R.drawable.multi_gray));
			}
		}

		PartnerBranchExportDto nearest;
		TextView dValue = view.findViewById(R.id.partneritem_distance);
		// The distance is shown only once a location is known and the partner has a nearest
		// branch; otherwise the view is hidden so a recycled row shows no stale value.
		if (myLocation != null && (nearest = EeuroUtils.findNearestBranch(partner, myLocation)) != null) {
			dValue.setVisibility(View.VISIBLE);
			double distance = EeuroGeoUtils.distance(myLocation, EeuroGeoUtils.getLocation(nearest));
			dValue.setText(StringFormat.formatDistance(distance));
		} else {
			dValue.setVisibility(View.GONE);
		}

		view.setTag(partner.getId());
	}

	/**
	 * Rebinds all visible rows so the distance labels appear or update.
	 */
	public void setMyLocation(PointDto myLocation) {
		this.myLocation = myLocation;
		notifyDataSetChanged();
	}

	@Override
	protected List<Long> filterItems(CharSequence filter) {
		// Replaces the list the adapter shows with the search result for the filter text, copied
		// into a new ArrayList.
		IIssuerRepository rep = RepositoryFactory.getIssuerRepository();
		filteredPartners = new ArrayList<Long>(rep.searchPartners(filter
				.toString()));
		return filteredPartners;
	}

	public Collection<Long> getFilteredPartners() {
		return filteredPartners;
	}

	public enum PartnerSortMode {
		NAME,
		ZIPCODE,
		DISTANCE
	}

	public void sort(PartnerSortMode sortMode) {
		// The cache is cleared because myLocation may have changed since the last sort.
		cachedDistances.clear();
		sort(new PartnerComparator(sortMode));
	}

	private class PartnerComparator implements Comparator<Long> {
		private final PartnerSortMode sortMode;

		public PartnerComparator(PartnerSortMode sortMode) {
			this.sortMode = sortMode;
		}

		/**
		 * Looks both partners up by id on every comparison and orders them by the given mode.
		 */
		public int compare(Long lid, Long rid) {
			int i = 0;
			PartnerExportDto pl = repository.getPartnerById(lid);
			PartnerExportDto pr = repository.getPartnerById(rid);
			switch (sortMode) {
				case NAME:
					i = pl.getName().compareTo(pr.getName());
					break;
				case ZIPCODE:
					// partners without branches sort first
					boolean noBranchL = pl.getBranches() == null || pl.getBranches().size() == 0;
					boolean noBranchR = pr.getBranches() == null || pr.getBranches().size() == 0;
					if (noBranchL && noBranchR) {
						i = 0;
					} else if (noBranchL) {
						i = -1;
					} else if (noBranchR) {
						i = 1;
					} else {
						// Only the first branch's zip code is compared, not that of the nearest
						// branch.
						i = pl.getBranches().get(0).getZipcode().compareTo(pr.getBranches().get(0).getZipcode());
					}
					break;
				case DISTANCE:
					// Without a location every pair compares equal.
					if (myLocation != null) {
						double dl = getDistance(pl);
						double dr = getDistance(pr);
						i = Double.compare(dl, dr);
					}
					break;
			}
			return i;
		}

		/**
		 * Returns the distance from myLocation to the partner's nearest branch, computing it once
		 * per sort and then reading it from cachedDistances.
		 */
		protected double getDistance(PartnerExportDto pl) {
			double dl = 0;
			Double dist;
			if (myLocation == null) {
				return dl;
			}
			if ((dist = cachedDistances.get(pl.getId())) != null) {
				dl = dist;
			} else {
				PartnerBranchExportDto bl = EeuroUtils.findNearestBranch(pl, myLocation);
				// A partner without branches counts as 0.
				if (bl != null) {
					dl = EeuroGeoUtils.distance(bl.getLatitude(),
							bl.getLongitude(), myLocation.getLatitude(), myLocation.getLongitude());
				}
				cachedDistances.put(pl.getId(), dl);
			}
			return dl;
		}
	}
}
