// Stand-in for the Bukkit API of a Minecraft server, written from what WhoAsked calls.
package org.bukkit.attribute;

public class AttributeInstance {

	private final double defaultValue;
	private double baseValue;

	public AttributeInstance(double defaultValue) {
		this.defaultValue = defaultValue;
		this.baseValue = defaultValue;
	}

	public double getDefaultValue() {
		return defaultValue;
	}

	public double getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(double baseValue) {
		this.baseValue = baseValue;
	}

}
