/*
 * Decides which client entities and item stacks may get a contour and sorts them into ContourGroup
 * categories. shouldOutline is the main gate: it checks the config, invisibility, the Cobblemon
 * namespace rules, whether the group is enabled with an opacity above zero, and squared distance
 * to the camera entity. Entity groups are cached per entity type, while acceptsItem and
 * matchesCategory apply the same id rules to stacks and raw ids.
 */
package fr.solnoro.cobblemonvisual;

import java.util.IdentityHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/** Client-only catalog and eligibility rules for outlineable entities and held items. */
public final class ContourTargets {
    private ContourTargets() {
    }

    /**
     * Identity-keyed cache of the group for each entity type, filled lazily by category(entity)
     * and never cleared in this class.
     */
    private static final IdentityHashMap<class_1299<?>, ContourGroup> CATEGORIES = new IdentityHashMap<>();

    /**
     * The group for a type is computed once, from the registry id and instanceof checks of the
     * first entity of that type passed in; later entities of the type reuse it.
     */
    public static ContourGroup category(class_1297 entity) {
        return CATEGORIES.computeIfAbsent(entity.method_5864(), type -> category(
                class_7923.field_41177.method_10221(type),
                entity instanceof class_1542,
                entity instanceof class_1657,
                entity instanceof class_1309
        ));
    }

    /**
     * Checks run in priority order: item first; then Cobblemon paths containing "pokemon" give
     * POKEMON and "pokeball"/"poke_ball" give POKEBALLS; then player; then living gives MOBS, else
     * OTHER. Example: cobblemon:poke_ball, not an item, gives POKEBALLS, while a player under any
     * other namespace gives PLAYERS.
     */
    public static ContourGroup category(
            class_2960 id,
            boolean item,
            boolean player,
            boolean mob
    ) {
        if (item) return ContourGroup.ITEMS;
        if ("cobblemon".equals(id.method_12836())) {
            if (id.method_12832().contains("pokemon")) return ContourGroup.POKEMON;
            if (id.method_12832().contains("pokeball") || id.method_12832().contains("poke_ball")) return ContourGroup.POKEBALLS;
        }
        if (player) return ContourGroup.PLAYERS;
        if (item) return ContourGroup.ITEMS;
        return mob ? ContourGroup.MOBS : ContourGroup.OTHER;
    }

    /**
     * True only in the cobblemon namespace with one of the three path substrings, so other
     * Cobblemon entities are rejected.
     */
    private static boolean cobblemonEntity(class_2960 id) {
        if (!"cobblemon".equals(id.method_12836())) return false;
        String path = id.method_12832();
        return path.contains("pokemon") || path.contains("pokeball") || path.contains("poke_ball");
    }

    public static boolean acceptsEntityId(class_2960 id) {
        return cobblemonEntity(id);
    }

    /** Only items from the Cobblemon namespace are accepted. */
    public static boolean acceptsItemId(class_2960 id) {
        return "cobblemon".equals(id.method_12836());
    }

    public static boolean acceptsItem(class_1799 stack) {
        // Empty stacks are rejected before the item registry lookup.
        return !stack.method_7960() && acceptsItemId(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    public static boolean shouldOutline(class_1297 entity) {
        ContourConfig c = CobblemonVisualClient.CONFIG;
        if (c == null || !c.enabled || entity == null || entity.method_5767()) return false;
        // Dropped item entities are judged by their stack's item id, every other entity by its
        // entity type id.
        if (entity instanceof class_1542 item) {
            if (!acceptsItem(item.method_6983())) {
                return false;
            }
        } else if (!acceptsEntityId(class_7923.field_41177.method_10221(entity.method_5864()))) {
            return false;
        }

        ContourGroup group = category(entity);
        // A disabled group, or an opacity of zero or less, suppresses the contour.
        if (!group.enabled(c) || group.style(c).opacity <= 0) return false;
        class_1297 camera = class_310.method_1551().method_1560();
        double maxDistance = group.style(c).maxDistance;
        // Compares squared distances to skip a square root, e.g. maxDistance 32 allows squared
        // distance up to 1024; with no camera entity the distance limit is skipped.
        return camera == null || entity.method_5858(camera) <= maxDistance * maxDistance;
    }

    public static boolean matchesCategory(
            ContourConfig c,
            class_2960 id,
            boolean item,
            boolean player,
            boolean mob
    ) {
        // Item ids use the namespace-only rule, entity ids the stricter path rule.
        boolean valid = item ? acceptsItemId(id) : acceptsEntityId(id);
        return valid && category(id, item, player, mob).enabled(c);
    }

    public static boolean isPokemon(class_1297 entity) {
        class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
        return "cobblemon".equals(id.method_12836()) && id.method_12832().contains("pokemon");
    }
}
