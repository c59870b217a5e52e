/*
 * Immutable latitude/longitude pair in degrees, used for the user's location and built by
 * EeuroGeoUtils.getLocation for branches.
 */
package cc.catalysts.eeuro.shared.entities;

public class PointDto {
	private final double latitude;
	private final double longitude;

	public PointDto(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
