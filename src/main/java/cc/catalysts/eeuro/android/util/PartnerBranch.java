/*
 * Pairs a partner with one of its branches, as returned by a successful QR lookup. Both references
 * are stored as given, with no null checks.
 */
package cc.catalysts.eeuro.android.util;

import cc.catalysts.eeuro.shared.entities.PartnerBranchExportDto;
import cc.catalysts.eeuro.shared.entities.PartnerExportDto;

public class PartnerBranch {
	private final PartnerExportDto partner;
	private final PartnerBranchExportDto branch;

	public PartnerBranch(PartnerExportDto partner, PartnerBranchExportDto branch) {
		this.partner = partner;
		this.branch = branch;
	}

	public PartnerExportDto getPartner() {
		return partner;
	}

	public PartnerBranchExportDto getBranch() {
		return branch;
	}
}
