/*
 * Distance helpers over a spherical earth of radius 6371 km, used to rank branches by how far they
 * are from a point.
 */
package cc.catalysts.eeuro.shared.util;

import cc.catalysts.eeuro.shared.entities.PartnerBranchExportDto;
import cc.catalysts.eeuro.shared.entities.PointDto;

public final class EeuroGeoUtils {

	private static final double EARTH_RADIUS_KM = 6371.0;

	public static double distance(PointDto from, PointDto to) {
		return distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
	}

	/**
	 * Great-circle distance in km.
	 */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		// dLat and dLon hold the sines of half the angle differences, not the differences
		// themselves. Example: 1° of latitude on one meridian gives h = sin²(0.5°), and
		// 2·6371·asin(sin 0.5°) ≈ 111.2 km.
		double dLat = Math.sin(Math.toRadians(lat2 - lat1) / 2);
		double dLon = Math.sin(Math.toRadians(lon2 - lon1) / 2);
		double h = dLat * dLat + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * dLon * dLon;
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
	}

	public static PointDto getLocation(PartnerBranchExportDto branch) {
		return new PointDto(branch.getLatitude(), branch.getLongitude());
	}
}
