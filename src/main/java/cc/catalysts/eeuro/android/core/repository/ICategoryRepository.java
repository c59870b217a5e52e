/*
 * Looks up a category by id. AssetRepository's implementation returns null for unknown ids.
 */
package cc.catalysts.eeuro.android.core.repository;

import cc.catalysts.eeuro.shared.entities.CategoryDto;

public interface ICategoryRepository {

	CategoryDto getCategoryById(Long id);
}
