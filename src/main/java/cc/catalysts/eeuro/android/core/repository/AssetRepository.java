/*
 * Loads partners and categories from bundled JSON assets once, in the constructor. Lookups are
 * then answered by linear scans over those arrays. One instance serves both repository interfaces.
 */
package cc.catalysts.eeuro.android.core.repository;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import cc.catalysts.eeuro.shared.entities.CategoryDto;
import cc.catalysts.eeuro.shared.entities.PartnerExportDto;

public class AssetRepository implements IIssuerRepository, ICategoryRepository {

	private final PartnerExportDto[] partners;
	private final CategoryDto[] categories;

	public AssetRepository(AssetManager assets) {
		partners = read(assets, "partners.json", PartnerExportDto[].class);
		categories = read(assets, "categories.json", CategoryDto[].class);
	}

	/**
	 * A missing or unreadable asset becomes an IllegalStateException. Construction then fails, and
	 * with it EeuroApplication.onCreate.
	 */
	private static <T> T read(AssetManager assets, String file, Class<T> type) {
		try (Reader reader = new InputStreamReader(assets.open(file))) {
			return new Gson().fromJson(reader, type);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public PartnerExportDto getPartnerById(Long id) {
		// Returns null when no partner has the id. Ids are compared with equals, so a boxed value
		// matches whatever its size.
		return Arrays.stream(partners).filter(p -> p.getId().equals(id)).findFirst().orElse(null);
	}

	public Collection<Long> searchPartners(String text) {
		// Case-insensitive substring match, kept in file order: "CENT" matches any name containing
		// "cent", and an empty text matches every partner.
		return Arrays.stream(partners).filter(p -> p.getName().toLowerCase().contains(text.toLowerCase()))
				.map(PartnerExportDto::getId).collect(Collectors.toList());
	}

	public CategoryDto getCategoryById(Long id) {
		return Arrays.stream(categories).filter(c -> c.getId().equals(id)).findFirst().orElse(null);
	}
}
