/*
 * Category record filled by Gson, which sets the private fields directly.
 */
package cc.catalysts.eeuro.shared.entities;

public class CategoryDto {
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
