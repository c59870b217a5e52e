/*
 * Shared keys for intent extras, such as the partner and branch ids set by
 * EeuroUtils.finishWithBranch, and fixed category id lists.
 */
package cc.catalysts.eeuro.android;

public final class EeuroConstants {

	public static final long[] FILTER_SINGLE_CATEGORIES = {1, 2};
	public static final long[] FILTER_MULTI_CATEGORIES = {3};

	public static final String EXTRA_PARTNER_ID = "partner_id";
	public static final String EXTRA_BRANCH_ID = "branch_id";
}
