// Bukkit stand-in.
package org.bukkit.inventory.meta;

import java.util.Map;
import org.bukkit.potion.*;

public record PotionMeta(Map<PotionEffectType, PotionEffect> effects) {
	/**
	 * Returns void; Bukkit returns whether meta changed.
	 */
	public void addCustomEffect(PotionEffect effect, boolean overwrite) { effects.merge(effect.getType(), effect, (old, added) -> overwrite ? added : old); }
	public void removeCustomEffect(PotionEffectType type) { effects.remove(type); }
	public void clearCustomEffects() { effects.clear(); }
}
