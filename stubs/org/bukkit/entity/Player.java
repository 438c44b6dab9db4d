// Bukkit stand-in.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public record Player(String name, ItemStack getItemInHand, List<String> permissions) implements CommandSender {
	/**
	 * Prints to standard output, not player chat.
	 */
	public void sendMessage(String message) { System.out.println(name + " holding " + getItemInHand + ": " + message); }
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
}
