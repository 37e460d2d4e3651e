// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit;

public enum Sound {
	BLOCK_LAVA_POP, BLOCK_NOTE_BLOCK_PLING, ENTITY_CHICKEN_EGG, UI_TOAST_CHALLENGE_COMPLETE
}
