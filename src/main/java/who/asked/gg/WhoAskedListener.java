/*
 * Hooks game events into the manager. Joins register new players or refresh renamed ones, sneaking
 * off-hand clicks on entities become attempts, and deaths clear any cooldown on the dying entity.
 */
package who.asked.gg;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;

public class WhoAskedListener implements Listener {

	@EventHandler
	public void register(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		if (!WhoAsked.getWhoAskedManager().hasPlayer(p.getUniqueId())) {
			WhoAsked.getWhoAskedManager().registerPlayer(p);
		}
		else {
			WhoAskedPlayer whoPlayer = WhoAsked.getWhoAskedManager().getPlayer(p.getUniqueId());

			// On a rename the old name key is dropped and the new one mapped, so the name lookups
			// used by attempts and view keep working.
			if (!p.getName().equals(whoPlayer.getUsername())) {
				WhoAsked.getWhoAskedManager().removeUsername(whoPlayer.getUsername());
				WhoAsked.getWhoAskedManager().setPlayer(p.getName(), p.getUniqueId());
				whoPlayer.setUsername(p.getName());
			}

			// The founder walks 25% faster than the default speed, however often they join.
			if (WhoAsked.getWhoAskedManager().hasFounder() && WhoAsked.getWhoAskedManager().getFounder().getUsername().equalsIgnoreCase(p.getName())) {
				// Computed from the default value, e.g. a default of 0.1 gives 0.125.
				double value = p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getDefaultValue();
				p.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(value + (value * 0.25));
			}
		}
	}

	@EventHandler
	public void attempt(PlayerInteractEntityEvent e) {
		// Attempts also require the player to be sneaking, so ordinary clicks on entities are left
		// alone.
		Player p = e.getPlayer();
		// The event fires once per hand; only the off-hand one counts.
		if (e.getHand().equals(EquipmentSlot.OFF_HAND) && p.isSneaking()) {
			WhoAskedHandler.attempt(p, e.getRightClicked());
		}
	}

	@EventHandler
	public void death(EntityDeathEvent e) {
		Entity entity = e.getEntity();
		// The check is needed because removeCooldown expects an entry to exist.
		if (WhoAsked.getWhoAskedManager().hasCooldown(entity))
			WhoAsked.getWhoAskedManager().removeCooldown(entity);
	}

}
