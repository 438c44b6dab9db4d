// Bukkit stand-in.
package org.bukkit.potion;

public enum PotionEffectType {
	/**
	 * Only two types exist here; Bukkit defines many more.
	 */
	SPEED, JUMP;

	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
