/*
 * Mutable record of one player's last known username and personal attempt count, held by the
 * manager and written to players.yml on save.
 */
package who.asked.gg;

public class WhoAskedPlayer {

	public String username;
	public long attempts;

	public WhoAskedPlayer(String username, long attempts) {
		this.username = username;
		this.attempts = attempts;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return this.username;
	}

	public void setAttempts(long attempts) {
		this.attempts = attempts;
	}

	public long getAttempts() {
		return this.attempts;
	}

}
