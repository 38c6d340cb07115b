// Stand-in for Bukkit's ItemMeta: an item's display name, lore, hidden flags and enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable, java.io.Serializable {

	private String displayName;
	private List<String> lore;
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(List.of(itemFlags));
	}

	public boolean hasItemFlag(ItemFlag flag) {
		return flags.contains(flag);
	}

	/**
	 * This ignores ignoreLevelRestriction and adds any level. Bukkit refuses a level outside the
	 * enchantment's range unless the restriction is ignored.
	 */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return !Objects.equals(enchants.put(ench, level), level);
	}

	public boolean hasEnchants() {
		return !enchants.isEmpty();
	}

	/**
	 * The copy returned here can be changed, where Bukkit hands back an immutable map.
	 */
	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.lore = lore == null ? null : new ArrayList<>(lore);
			copy.flags = EnumSet.copyOf(flags);
			copy.enchants = new LinkedHashMap<>(enchants);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) return false;
		ItemMeta m = (ItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && flags.equals(m.flags) && enchants.equals(m.enchants);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, flags, enchants);
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " name=\"" + displayName + "\"") + (lore == null ? "" : " lore=" + lore)
				+ (flags.isEmpty() ? "" : " flags=" + flags) + (enchants.isEmpty() ? "" : " enchants=" + enchants);
	}
}
