/*
 * Defines the permission strings that the plugin's spawner features check, kept as shared
 * constants. Values ending in a dot are prefixes that need a suffix appended; the rest are
 * complete nodes.
 */
package be.telmemex.spawners.heads;

public class PermissionNodes {

    public static final String CHANGE = "spawner.change.";
    public static final String BYPASS_COST_CHANGE = "spawner.bypasscost.change.";
    public static final String GIVE = "spawner.give.";
    public static final String BYPASS_COST_GIVE = "spawner.bypasscost.give.";
    /**
     * Unlike the give prefixes above, this node has no trailing dot and is used whole.
     */
    public static final String SIGN_GIVE = "spawner.sign.give";
    public static final String SILK = "spawner.silk";
    public static final String MINE = "spawner.mine";
    public static final String BYPASS_COOLDOWN = "spawner.bypasscooldown.";
    public static final String LIST = "spawner.list";
    public static final String CREATE_ENTITY = "spawner.create.entity.";
    public static final String PLACE = "spawner.place";
    public static final String CAN_HARVEST = "spawner.canharvest";
    public static final String READ_INFO = "spawner.readinfo";
}
