/*
 * Plain holder for a product's display name and the type code that selects its card icon.
 */
package app.products;

public class ProductItem {
	public String name;
	public int type;
	
	public ProductItem(String name, int type) {
		this.name = name;
		this.type = type;
	}
}
