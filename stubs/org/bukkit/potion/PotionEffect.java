// Bukkit stand-in.
package org.bukkit.potion;

/**
 * Only type, duration and amplifier; Bukkit's also has ambient and particle flags.
 */
public record PotionEffect(PotionEffectType getType, int getDuration, int getAmplifier) {
}
