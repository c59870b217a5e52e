/*
 * Static holder that returns the same repository instance through both interfaces. Both getters
 * return null until init has run, which EeuroApplication.onCreate does.
 */
package cc.catalysts.eeuro.android.core.repository;

public final class RepositoryFactory {

	private static AssetRepository repository;

	public static void init(AssetRepository assetRepository) {
		repository = assetRepository;
	}

	public static IIssuerRepository getIssuerRepository() {
		return repository;
	}

	public static ICategoryRepository getCategoryRepository() {
		return repository;
	}
}
