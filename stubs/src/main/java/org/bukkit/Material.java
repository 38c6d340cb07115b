// Stand-in for Bukkit's Material: the block and item types the plugin, its config defaults and the console name (1.13+ names plus the 1.11/1.12 legacy ones).
package org.bukkit;

public enum Material {
	/**
	 * Legacy names (SKULL_ITEM, INK_SACK, GOLD_PICKAXE, DRAGONS_BREATH) sit beside modern ones
	 * here, while each Bukkit release has only one set, 1.13+ prefixing old names with LEGACY_.
	 */
	AIR(true), STONE(true), COBBLESTONE(true), DIRT(true), BEDROCK(true), NETHERRACK(true), DEEPSLATE(true), COBBLED_DEEPSLATE(true),
	COAL_ORE(true), IRON_ORE(true), GOLD_ORE(true), DIAMOND_ORE(true), EMERALD_ORE(true), LAPIS_ORE(true), REDSTONE_ORE(true), COPPER_ORE(true),
	DEEPSLATE_COAL_ORE(true), DEEPSLATE_IRON_ORE(true), DEEPSLATE_GOLD_ORE(true), DEEPSLATE_DIAMOND_ORE(true), DEEPSLATE_EMERALD_ORE(true),
	DEEPSLATE_LAPIS_ORE(true), DEEPSLATE_REDSTONE_ORE(true), DEEPSLATE_COPPER_ORE(true),
	CHEST(true), BARRIER(true), PISTON(true), STAINED_GLASS_PANE(true), WHITE_STAINED_GLASS_PANE(true), YELLOW_STAINED_GLASS_PANE(true),
	LIME_STAINED_GLASS_PANE(true), PLAYER_HEAD(true), WITHER_SKELETON_SKULL(true), SKULL_ITEM,
	COAL, IRON_INGOT, GOLD_INGOT, COPPER_INGOT, RAW_IRON, RAW_GOLD, RAW_COPPER, DIAMOND, EMERALD, LAPIS_LAZULI, REDSTONE, NETHER_BRICK,
	PAPER, ARROW, BLAZE_POWDER, NAME_TAG, NETHER_STAR, GLASS_BOTTLE, DRAGON_BREATH, DRAGONS_BREATH, APPLE, GOLDEN_APPLE, ENCHANTED_GOLDEN_APPLE,
	INK_SACK, WHITE_DYE, ORANGE_DYE, MAGENTA_DYE, LIGHT_BLUE_DYE, YELLOW_DYE, LIME_DYE, PINK_DYE, GRAY_DYE, LIGHT_GRAY_DYE, CYAN_DYE,
	PURPLE_DYE, BLUE_DYE, BROWN_DYE, GREEN_DYE, RED_DYE, BLACK_DYE,
	DIAMOND_PICKAXE(1), GOLDEN_PICKAXE(1), GOLD_PICKAXE(1), LEATHER_CHESTPLATE(1), LEATHER_LEGGINGS(1), LEATHER_BOOTS(1);

	private final int maxStack;
	private final boolean block;

	Material() {
		this(64, false);
	}

	Material(boolean block) {
		this(64, block);
	}

	Material(int maxStack) {
		this(maxStack, false);
	}

	Material(int maxStack, boolean block) {
		this.maxStack = maxStack;
		this.block = block;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	public boolean isBlock() {
		return block;
	}
}
