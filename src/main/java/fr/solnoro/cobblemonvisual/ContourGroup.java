/*
 * Maps each contour category to its style object and its on/off flags inside ContourConfig. Only
 * five constants are available: for the rest, the enabled getter returns false and the setter does
 * nothing. MOBS uses the config object itself as its style, so ContourConfig is a ContourStyle and
 * setting the MOBS style copies fields instead of replacing a reference.
 */
package fr.solnoro.cobblemonvisual;

public enum ContourGroup {
	POKEMON("pokemon"), MOBS("mobs"), POKEBALLS("pokeballs"), PLAYERS("players"), ITEMS("items"), OTHER("other"),
	MAIN_HAND("main_hand"), OFF_HAND("off_hand");

	public final String key;
	public boolean available() {return this == POKEMON || this == POKEBALLS || this == ITEMS || hand();}
	/**
	 * The array order sets the screen's button order, and its first entry is the default copy
	 * source.
	 */
	public static ContourGroup[] availableValues() {
		return new ContourGroup[] {POKEMON, POKEBALLS, MAIN_HAND, OFF_HAND, ITEMS};
	}
	ContourGroup(String key) {this.key = key;}
	/**
	 * Relies on declaration order: every constant from MAIN_HAND onward counts as a hand.
	 */
	public boolean hand() {return ordinal() >= MAIN_HAND.ordinal();}

	public ContourStyle style(ContourConfig c) {
		return switch (this) {
			case POKEMON -> c.pokemonStyle;
			case MOBS -> c;
			case POKEBALLS -> c.pokeballStyle;
			case PLAYERS -> c.playerStyle;
			case ITEMS -> c.itemStyle;
			case OTHER -> c.otherStyle;
			case MAIN_HAND -> c.handStyle;
			case OFF_HAND -> c.offHandStyle;
		};
	}

	public boolean enabled(ContourConfig c) {
		if (!available()) return false;
		// allEntities overrides the individual flags of all non-hand groups.
		if (!hand() && c.allEntities) return true;
		return switch (this) {
			case POKEMON -> c.pokemon;
			case MOBS -> c.allMobs;
			case POKEBALLS -> c.pokeballs;
			case PLAYERS -> c.players;
			case ITEMS -> c.droppedItems;
			case OTHER -> c.otherEntities;
			case MAIN_HAND -> c.heldItems && c.mainHand;
			case OFF_HAND -> c.heldItems && c.offHand;
		};
	}

	public void enabled(ContourConfig c, boolean value) {
		if (!available()) return;
		// When allEntities is on, it is first expanded into every non-hand flag set true and then
		// cleared, so switching one group off leaves the others on. heldItems is then recomputed
		// from the two hand flags.
		if (!hand() && c.allEntities) {
			for (ContourGroup group : values()) if (!group.hand()) group.enabledDirect(c, true);
			c.allEntities = false;
		}
		enabledDirect(c, value);
		c.heldItems = c.mainHand || c.offHand;
	}

	private void enabledDirect(ContourConfig c, boolean value) {
		switch (this) {
			case POKEMON -> c.pokemon = value;
			case MOBS -> c.allMobs = value;
			case POKEBALLS -> c.pokeballs = value;
			case PLAYERS -> c.players = value;
			case ITEMS -> c.droppedItems = value;
			case OTHER -> c.otherEntities = value;
			case MAIN_HAND -> c.mainHand = value;
			case OFF_HAND -> c.offHand = value;
		}
	}

	public void style(ContourConfig c, ContourStyle s) {
		switch (this) {
			case POKEMON -> c.pokemonStyle = s;
			case MOBS -> c.apply(s);
			case POKEBALLS -> c.pokeballStyle = s;
			case PLAYERS -> c.playerStyle = s;
			case ITEMS -> c.itemStyle = s;
			case OTHER -> c.otherStyle = s;
			case MAIN_HAND -> c.handStyle = s;
			case OFF_HAND -> c.offHandStyle = s;
		}
	}
}
