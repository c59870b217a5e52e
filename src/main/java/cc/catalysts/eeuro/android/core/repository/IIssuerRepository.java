/*
 * Partner lookups by id and by name text. RepositoryFactory hands out the AssetRepository behind
 * this interface.
 */
package cc.catalysts.eeuro.android.core.repository;

import java.util.Collection;

import cc.catalysts.eeuro.shared.entities.PartnerExportDto;

public interface IIssuerRepository {

	PartnerExportDto getPartnerById(Long id);

	Collection<Long> searchPartners(String text);
}
