/*
 * Checks contour rules that need no running game. These cover how the allEntities and held-item
 * switches combine with per-group flags, and how ContourTargets files an id into a group using its
 * three boolean kinds before the id. They also cover how ContourBounds turns points into a pixel
 * region and how ContourColorResolver picks a color for each mode.
 */
package fr.solnoro.cobblemonvisual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2960;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ContourRulesTest {
	private static class_2960 id(String namespace, String path) {
		return class_2960.method_60655(namespace, path);
	}

	@Test
	void allEntitiesOverridesUntilOneGroupIsWritten() {
		ContourConfig c = new ContourConfig();
		c.allEntities = true;
		// With allEntities on, Pokémon and items read as enabled despite their false flags, while
		// the main hand and mobs do not. Writing one group turns allEntities off, yet the other
		// groups it covered, such as Poké Balls and items, stay enabled.
		c.pokemon = c.pokeballs = c.droppedItems = c.mainHand = false;
		assertTrue(ContourGroup.POKEMON.enabled(c) && ContourGroup.ITEMS.enabled(c));
		assertFalse(ContourGroup.MAIN_HAND.enabled(c) || ContourGroup.MOBS.enabled(c));
		ContourGroup.POKEMON.enabled(c, false);
		assertFalse(c.allEntities || ContourGroup.POKEMON.enabled(c));
		assertTrue(ContourGroup.POKEBALLS.enabled(c) && ContourGroup.ITEMS.enabled(c));
	}

	@Test
	void heldItemsFollowsTheHands() {
		ContourConfig c = new ContourConfig();
		// heldItems stays on while either hand is on and clears once both are off. Turning a hand
		// back on sets it again, and heldItems false alone hides the main hand.
		ContourGroup.MAIN_HAND.enabled(c, false);
		assertTrue(c.heldItems && ContourGroup.OFF_HAND.enabled(c));
		ContourGroup.OFF_HAND.enabled(c, false);
		assertFalse(c.heldItems);
		ContourGroup.MAIN_HAND.enabled(c, true);
		assertTrue(c.heldItems && ContourGroup.MAIN_HAND.enabled(c));
		c.heldItems = false;
		assertFalse(ContourGroup.MAIN_HAND.enabled(c));
	}

	@Test
	void categoryComesFromKindThenId() {
		// With the first boolean set, even a cobblemon:pokemon id is filed as ITEMS; with it
		// clear, the id picks Pokémon, Poké Balls or mobs.
		assertEquals(ContourGroup.ITEMS, ContourTargets.category(id("cobblemon", "pokemon"), true, false, false));
		assertEquals(ContourGroup.POKEMON, ContourTargets.category(id("cobblemon", "pokemon"), false, false, true));
		assertEquals(ContourGroup.POKEBALLS, ContourTargets.category(id("cobblemon", "poke_ball"), false, false, false));
		assertEquals(ContourGroup.MOBS, ContourTargets.category(id("minecraft", "zombie"), false, false, true));
	}

	@Test
	void matchesOnlyAcceptedIdsOfEnabledGroups() {
		ContourConfig c = new ContourConfig();
		// Defaults accept Pokémon and dropped Poké Balls but reject zombies and diamonds. Clearing
		// droppedItems then rejects the dropped Poké Ball.
		assertTrue(ContourTargets.matchesCategory(c, id("cobblemon", "pokemon"), false, false, true));
		assertFalse(ContourTargets.matchesCategory(c, id("minecraft", "zombie"), false, false, true));
		assertFalse(ContourTargets.matchesCategory(c, id("minecraft", "diamond"), true, false, false));
		assertTrue(ContourTargets.matchesCategory(c, id("cobblemon", "poke_ball"), true, false, false));
		c.droppedItems = false;
		assertFalse(ContourTargets.matchesCategory(c, id("cobblemon", "poke_ball"), true, false, false));
	}

	@Test
	void projectionPadsAndClampsToTheViewport() {
		// A 90-degree square frustum maps view-space (1, 1, -1) to the top-right corner of a
		// 100-pixel viewport. With no points added yet, the region is all zeros.
		Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(90), 1f, 0.1f, 100f), view = new Matrix4f();
		ContourBounds bounds = new ContourBounds();
		assertEquals(new ContourBounds.Region(0, 0, 0, 0), bounds.project(projection, view, 100, 100));
		bounds.camera(projection, view);
		// Straight ahead lands on pixel 50; the corner point lands on the right and top edges.
		bounds.add(0f, 0f, -1f);
		bounds.add(1f, 1f, -1f);
		assertEquals(new ContourBounds.Region(43, 43, 57, 57), bounds.project(projection, view, 100, 100));
		// A point behind the camera at z = +1 widens the region to the whole 100 by 100 viewport.
		bounds.add(0f, 0f, 1f);
		assertEquals(new ContourBounds.Region(0, 0, 100, 100), bounds.project(projection, view, 100, 100));
	}

	@Test
	void resolvedColorDependsOnMode() {
		ContourStyle s = new ContourStyle();
		s.customColor = 0x7f123456;
		// Expected colors are indexed by ColorMode ordinal, so adding a mode needs a new entry
		// here. One mode yields the custom color without its 0x7f alpha (0x123456), and one yields
		// the passed 0xff00ff00 without alpha (0x00ff00).
		int[] expected = {0xffffff, 0xffffff, 0, 0x123456, 0x00ff00, 0xffffff};
		for (ContourConfig.ColorMode mode : ContourConfig.ColorMode.values()) {
			s.colorMode = mode;
			assertEquals(expected[mode.ordinal()], ContourColorResolver.resolve(s, 0xff00ff00), mode.name());
		}
	}
}
