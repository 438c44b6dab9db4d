// Bukkit stand-in.
package org.bukkit.command;

public class Command {
	private String usage;

	public String getUsage() { return usage; }
	public void setUsage(String usage) { this.usage = usage; }
	/**
	 * The description is discarded here, whereas Bukkit stores it.
	 */
	public void setDescription(String description) {}
}
