/*
 * Lets players add or remove custom potion effects on the potion they hold, through the potionedit
 * command, and can report update status to players when they join. onEnable reads update-type from
 * the config, saves it back as "none", "auto" or "notify", and creates an Updater for the last
 * two. It then starts metrics, registers the plugin as its own listener and sets the command's
 * usage text. onCommand picks a branch from the first argument; each branch checks the sender,
 * permission, held item and argument count before it edits the PotionMeta and puts it back on the
 * stack. The updater field carries state from onEnable to onPlayerJoin.
 */
package me.melrora.potioneditor;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionEditor extends JavaPlugin implements Listener {

	/**
	 * Assigned only in onEnable and only when update-type is not "none", so it can stay null.
	 */
	private Updater updater;

	public void onEnable() {
		// A missing key reads as "notify", and any value that is not "none" or "auto" also falls
		// through to the notify branch.
		String updateType = getConfig().getString("update-type", "notify");
		if (updateType.equalsIgnoreCase("none")) {
			// Writing the lowercase form back normalizes the stored value, so "NONE" is saved as
			// "none".
			getConfig().set("update-type", "none");
		} else if (updateType.equalsIgnoreCase("auto")) {
			getConfig().set("update-type", "auto");
			// The auto branch differs from notify only in passing DEFAULT instead of NO_DOWNLOAD.
			updater = new Updater(this, 68767, getFile(), Updater.UpdateType.DEFAULT, true);
		} else {
			getConfig().set("update-type", "notify");
			updater = new Updater(this, 68767, getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
		}
		// Saving here makes the config file hold the normalized update-type after the first
		// enable.
		saveConfig();

		// If metrics fails to start, the stack trace is printed and enabling still goes on.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			// Failed to submit the stats :-(
			e.printStackTrace();
		}

		getServer().getPluginManager().registerEvents(this, this);
		Command command = getCommand("potionedit");
		
		// Bukkit shows this usage text whenever onCommand returns false.
		command.setUsage(ChatColor.RED + "/potionedit <add|remove>");
		command.setDescription(ChatColor.GREEN + "Edits potion NBT");
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Any "add" or "remove" call returns true, even on errors, because each branch sends its
		// own message. No arguments or an unknown subcommand returns false and shows the usage
		// text.
		if (args.length > 0) {
			if (args[0].equalsIgnoreCase("add")) {
				if (sender instanceof Player) {
					if (sender.hasPermission("potionedit.add")) {
						// The PotionMeta casts further down rely on this check that the held item
						// is a potion.
						if (((Player) sender).getItemInHand() != null && ((Player) sender).getItemInHand().getType() == Material.POTION) {
							if (args.length == 3) {
								// An unknown effect name makes getByName return null, and the
								// sender gets the usage line.
								PotionEffectType type = PotionEffectType.getByName(args[1]);
								if (type == null) {
									sender.sendMessage(ChatColor.RED + "/potionedit add <effect> <duration> [amplifier]");
								} else {
									try {
										// A non-numeric duration throws NumberFormatException,
										// which is caught before the item changes. The value is
										// passed straight to PotionEffect as ticks.
										int duration = Integer.parseInt(args[2]);
										ItemStack stack = ((Player) sender).getItemInHand();
										PotionMeta meta = (PotionMeta) stack.getItemMeta();
										// The three-argument form always uses amplifier 0. The
										// true flag replaces any custom effect of the same type
										// that is already there.
										meta.addCustomEffect(new PotionEffect(type, duration, 0), true);
										// Changes to the meta only reach the item once it is set
										// back on the stack.
										stack.setItemMeta(meta);
										sender.sendMessage(ChatColor.GREEN + "Added potion effect.");
									} catch (NumberFormatException e) {
										sender.sendMessage(ChatColor.RED + "/potionedit add <effect> <duration> [amplifier]");
									}
								}
							} else if (args.length == 4) {
								PotionEffectType type = PotionEffectType.getByName(args[1]);
								if (type == null) {
									sender.sendMessage(ChatColor.RED + "/potionedit add <effect> <duration> [amplifier]");
								} else {
									try {
										int duration = Integer.parseInt(args[2]);
										// If either number fails to parse, the command stops
										// before the stack is read, so the item is left unchanged.
										int amplifier = Integer.parseInt(args[3]);
										ItemStack stack = ((Player) sender).getItemInHand();
										PotionMeta meta = (PotionMeta) stack.getItemMeta();
										meta.addCustomEffect(new PotionEffect(type, duration, amplifier), true);
										stack.setItemMeta(meta);
										sender.sendMessage(ChatColor.GREEN + "Added potion effect.");
									} catch (NumberFormatException e) {
										sender.sendMessage(ChatColor.RED + "/potionedit add <effect> <duration> [amplifier]");
									}
								}
							} else {
								sender.sendMessage(ChatColor.RED + "/potionedit add <effect> <duration> [amplifier]");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "You must have a potion in your hand.");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission to add potion effects.");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Only players can do this.");
				}
				return true;
			} else if (args[0].equalsIgnoreCase("remove")) {
				if (sender instanceof Player) {
					if (sender.hasPermission("potionedit.remove")) {
						// Unlike add, remove checks the argument count before it checks the held
						// item.
						if (args.length == 2) {
							if (((Player) sender).getItemInHand() != null && ((Player) sender).getItemInHand().getType() == Material.POTION) {
								// "all" is tested before the effect lookup, so it clears every
								// custom effect rather than being read as an effect name.
								if (args[1].equalsIgnoreCase("all")) {
									ItemStack stack = ((Player) sender).getItemInHand();
									PotionMeta meta = (PotionMeta) stack.getItemMeta();
									meta.clearCustomEffects();
									stack.setItemMeta(meta);
									sender.sendMessage(ChatColor.GREEN + "Cleared potion effects.");
								} else {
									PotionEffectType type = PotionEffectType.getByName(args[1]);
									if (type == null) {
										sender.sendMessage(ChatColor.RED + "/potionedit remove <effect|all>");
									} else {
										ItemStack stack = ((Player) sender).getItemInHand();
										PotionMeta meta = (PotionMeta) stack.getItemMeta();
										meta.removeCustomEffect(type);
										stack.setItemMeta(meta);
										sender.sendMessage(ChatColor.GREEN + "Removed potion effect.");
									}
								}
							} else {
								sender.sendMessage(ChatColor.RED + "You must have a potion in your hand.");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "/potionedit remove <effect|all>");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission to remove potion effects.");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Only players can do this.");
				}
				return true;
			}
		}

		return false;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent evt){
		// no updater exists when update-type is "none"
		if(updater != null && evt.getPlayer().hasPermission("potionedit.update")){
			// Each listed result sends exactly one message or pair of messages. Any other result
			// sends nothing.
			switch(updater.getResult()){
			case SUCCESS:
				evt.getPlayer().sendMessage(ChatColor.GREEN + "PotionEditor update successfully downloaded. Reload the server to comeplete the update.");
				break;
			case FAIL_DOWNLOAD:
				evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] Could not download PotionEditor update.");
				break;
			case FAIL_DBO:
				evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] Could not connect to dev.bukkit.org in order to install the update for PotionEditor.");
				break;
			case FAIL_NOVERSION:
				evt.getPlayer().sendMessage(ChatColor.RED +"[ERROR] The author of PotionEditor has misconfigured their Auto Update system. Please report this to the PotionEditor author.");
				break;
			case FAIL_BADID:
				evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] Could not find a plugin with the id given. Please report this to the PotionEditor author.");
				break;
			case FAIL_APIKEY:
				evt.getPlayer().sendMessage(ChatColor.RED + "[ERROR] dev.bukkit.org rejected the API key provided in plugins/Updater/config.yml");
				break;
			case UPDATE_AVAILABLE:
				// Only this case reads the latest name and link from the updater.
				evt.getPlayer().sendMessage(ChatColor.GREEN + "An update for PotionEditor is available: " + updater.getLatestName());
				evt.getPlayer().sendMessage(ChatColor.GREEN + "Download at " + updater.getLatestFileLink());
				break;
			default:
				break;
			}
		}
	}
}
