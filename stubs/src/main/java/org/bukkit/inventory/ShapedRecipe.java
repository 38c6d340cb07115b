// Stand-in for Bukkit's ShapedRecipe: a shape of up to 3x3 symbols, the material each symbol stands for, and the result.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {

	private final NamespacedKey key;
	private final ItemStack result;
	private String[] rows = new String[0];
	private Map<Character, ItemStack> ingredients = new LinkedHashMap<>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result.clone();
	}

	@Deprecated
	public ShapedRecipe(ItemStack result) {
		this(new NamespacedKey("bukkit", UUID.randomUUID().toString()), result);
	}

	public ShapedRecipe shape(String... shape) {
		Map<Character, ItemStack> kept = new LinkedHashMap<>();
		for (String row : shape) for (char c : row.toCharArray()) kept.put(c, ingredients.get(c));
		rows = shape.clone();
		ingredients = kept;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (!ingredients.containsKey(key)) throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
		ingredients.put(key, ingredient == Material.AIR ? null : new ItemStack(ingredient));
		return this;
	}

	public String[] getShape() {
		return rows.clone();
	}

	public Map<Character, ItemStack> getIngredientMap() {
		Map<Character, ItemStack> map = new HashMap<>();
		ingredients.forEach((c, item) -> map.put(c, item == null ? null : item.clone()));
		return map;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	public NamespacedKey getKey() {
		return key;
	}

	// Stand-in helper for the crafting grid: whether a 3x3 matrix (row by row, null or AIR empty) holds this shape
	// anywhere in it, also mirrored; ingredients match by type.
	public boolean matches(ItemStack[] matrix) {
		int h = rows.length, w = 0;
		for (String row : rows) w = Math.max(w, row.length());
		for (int mirror = 0; mirror < 2; mirror++)
			for (int dy = 0; dy + h <= 3; dy++)
				for (int dx = 0; dx + w <= 3; dx++) {
					boolean ok = true;
					for (int i = 0; i < 9 && ok; i++) {
						int y = i / 3 - dy, x = i % 3 - dx;
						if (mirror == 1) x = w - 1 - x;
						ItemStack want = y < 0 || y >= h || x < 0 || x >= w || x >= rows[y].length() ? null : ingredients.get(rows[y].charAt(x));
						ItemStack have = i < matrix.length && matrix[i] != null && matrix[i].getType() != Material.AIR ? matrix[i] : null;
						ok = want == null ? have == null : have != null && have.getType() == want.getType();
					}
					if (ok) return true;
				}
		return false;
	}
}
