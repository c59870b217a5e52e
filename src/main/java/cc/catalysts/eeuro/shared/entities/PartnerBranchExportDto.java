/*
 * Branch record filled by Gson from the partner JSON. Latitude and longitude are degrees, as
 * EeuroGeoUtils expects. The id is matched against scanned branch ids.
 */
package cc.catalysts.eeuro.shared.entities;

public class PartnerBranchExportDto {
	private Long id;
	private String zipcode;
	private double latitude;
	private double longitude;

	public Long getId() {
		return id;
	}

	public String getZipcode() {
		return zipcode;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
