// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.*;

public record ItemStack(Material getType, Map<PotionEffectType, PotionEffect> effects) {
	/**
	 * Every material yields potion meta here, unlike Bukkit.
	 */
	public PotionMeta getItemMeta() { return new PotionMeta(new LinkedHashMap<>(effects)); }

	public void setItemMeta(PotionMeta meta) {
		effects.clear();
		effects.putAll(meta.effects());
	}

	public String toString() { return getType + " " + effects.values(); }
}
