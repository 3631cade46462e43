/*
 * Holds the exact names of other server plugins as string constants, so code that checks for or
 * hooks into those plugins can share one spelling instead of repeating literals.
 */
package be.telmemex.spawners.core.chat;

/**
 * Each value keeps its exact capitalisation and punctuation, such as "mcMMO" and
 * "Multiverse-Core", so edits must preserve them character for character.
 */
public class PluginNames {
    public static final String VAULT = "Vault";
    public static final String PERMISSIONS_EX = "PermissionsEx";
    public static final String HEROCHAT = "Herochat";
    public static final String ESSENTIALS = "Essentials";
    public static final String ESSENTIALS_CHAT = "EssentialsChat";
    public static final String DELUXE_CHAT = "DeluxeChat";
    public static final String WORLD_GUARD = "WorldGuard";
    public static final String WORLD_EDIT = "WorldEdit";
    public static final String GRIEF_PREVENTION = "GriefPrevention";
    public static final String BAN_MANAGER = "BanManager";
    public static final String EFFECT_LIB = "EffectLib";
    public static final String GROUP_MANAGER = "GroupManager";
    public static final String PROTOCOL_LIB = "ProtocolLib";
    public static final String BAR_API = "BarAPI";
    public static final String FACTIONS = "Factions";
    public static final String MCMMO = "mcMMO";
    public static final String MULTIVERSE_CORE = "Multiverse-Core";
}
