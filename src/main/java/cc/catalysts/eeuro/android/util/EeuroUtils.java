/*
 * Helpers that turn scanned or typed QR codes into a partner branch and return it to the calling
 * screen. parseQrCodeData resolves the ids through the issuer repository and checks the zipcode.
 * finishWithBranch sets the result intent and closes the activity. checkQrAndFinishWithBranch asks
 * the user to confirm first.
 */
package cc.catalysts.eeuro.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.util.Comparator;

import cc.catalysts.eeuro.android.EeuroConstants;
import cc.catalysts.eeuro.android.R;
import cc.catalysts.eeuro.android.core.repository.RepositoryFactory;
import cc.catalysts.eeuro.shared.entities.PartnerBranchExportDto;
import cc.catalysts.eeuro.shared.entities.PartnerExportDto;
import cc.catalysts.eeuro.shared.entities.PointDto;
import cc.catalysts.eeuro.shared.util.EeuroGeoUtils;

public final class EeuroUtils {

	public static PartnerBranchExportDto findNearestBranch(PartnerExportDto partner, PointDto location) {
		// Gives null when the partner has no branches. The distance is recomputed for each
		// comparison.
		return partner.getBranches().stream()
				.min(Comparator.comparingDouble(b -> EeuroGeoUtils.distance(location, EeuroGeoUtils.getLocation(b))))
				.orElse(null);
	}

	public static PartnerBranch parseQrCodeData(String text, boolean hasIssuerId) {
		// Splits on '-', so "1-11-1010" read without an issuer id gives partner 1, branch 11,
		// zipcode "1010".
		return parseQrCodeData(text.split("-"), hasIssuerId);
	}

	/**
	 * Codes: [issuer id,] partner id, branch id, branch zipcode.
	 */
	public static PartnerBranch parseQrCodeData(String[] codes, boolean hasIssuerId) {
		// A non-numeric id makes parseLong throw NumberFormatException. Fewer parts than needed
		// throw ArrayIndexOutOfBoundsException. Parts after the zipcode are ignored.
		int i = hasIssuerId ? 1 : 0;
		long partnerId = Long.parseLong(codes[i]);
		long branchId = Long.parseLong(codes[i + 1]);
		PartnerExportDto partner = RepositoryFactory.getIssuerRepository().getPartnerById(partnerId);
		if (partner != null) {
			for (PartnerBranchExportDto branch : partner.getBranches()) {
				// The zipcode is compared as text, so "01010" does not match "1010". A known
				// partner and branch with a wrong zipcode give null.
				if (branch.getId() == branchId && codes[i + 2].equals(branch.getZipcode())) {
					return new PartnerBranch(partner, branch);
				}
			}
		}
		return null;
	}

	public static void finishWithBranch(Activity activity, PartnerBranch lookup) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EeuroConstants.EXTRA_PARTNER_ID, lookup.getPartner().getId())
				.putExtra(EeuroConstants.EXTRA_BRANCH_ID, lookup.getBranch().getId()));
		activity.finish();
	}

	public static void checkQrAndFinishWithBranch(Activity activity, PartnerBranch lookup) {
		// Cancel only closes the dialog and leaves the activity open. The result is set only when
		// the user taps OK.
		new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.qr_code_confirm_partner, lookup.getPartner().getName()))
				.setPositiveButton(android.R.string.ok, (dialog, which) -> finishWithBranch(activity, lookup))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
