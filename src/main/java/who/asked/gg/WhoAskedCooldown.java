/*
 * Holds one entity's cooldown expiry and the scheduler task that clears it.
 */
package who.asked.gg;

public class WhoAskedCooldown {

	public long cooldown;
	public int task;

	public WhoAskedCooldown(long cooldown, int task) {
		// Stores the moment the cooldown expires, in milliseconds.
		this.cooldown = (cooldown * 1000) + System.currentTimeMillis();
		this.task = task;
	}

	/**
	 * Gives the remaining seconds, e.g. 12500 ms left gives 12.5; the value goes negative once
	 * expired.
	 */
	public float getCooldown() {
		return (this.cooldown - System.currentTimeMillis()) / 1000f;
	}

	public int getTask() {
		return this.task;
	}

}
