/*
 * Partner record filled by Gson from partners.json, with its branches in list order. Fields
 * missing from the JSON keep Java defaults, so a partner without a branches entry returns null
 * from getBranches. Callers such as findNearestBranch and parseQrCodeData expect a list there.
 */
package cc.catalysts.eeuro.shared.entities;

import java.util.List;

public class PartnerExportDto {
	private Long id;
	private String name;
	private String rule;
	private boolean voucher;
	private Long categoryId;
	private boolean openingHoursRestriction;
	private List<PartnerBranchExportDto> branches;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRule() {
		return rule;
	}

	public boolean getVoucher() {
		return voucher;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public boolean getOpeningHoursRestriction() {
		return openingHoursRestriction;
	}

	public List<PartnerBranchExportDto> getBranches() {
		return branches;
	}
}
