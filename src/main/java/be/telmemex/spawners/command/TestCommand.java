/*
 * Developer-only subcommand that reads, and optionally writes, the NBT of the block a player
 * targets. The line of sight passes only through air, up to 16 blocks; if the optional args list
 * contains "save", a spawner-style tag naming Chicken is merged into that block's tile entity
 * first. The resulting tile entity is then printed to standard output, and console senders get the
 * player-only result.
 */
package be.telmemex.spawners.command;

import be.telmemex.spawners.Spawners;
import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.annotation.DeveloperOnly;
import be.telmemex.spawners.core.command.argument.ListArgument;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.node.AbstractCommand;
import be.telmemex.spawners.core.nbt.TileEntityHelper;
import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.nbt.tag2.ListTag;
import be.telmemex.spawners.core.nbt.tag2.StringTag;
import be.telmemex.spawners.core.permission.PermissionChecker;
import be.telmemex.spawners.core.util.ServerVersion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@DeveloperOnly
public class TestCommand extends AbstractCommand {
    public TestCommand(PermissionChecker permissionChecker) {
        super(permissionChecker, "test");
        setArguments(
                new ListArgument("args").setBracketed(true)
        );
    }

    @Override
    public CommandResult execute(CommandSender sender, ArgumentContext context) {
        return CommandResult.playerOnly();
    }

    @Override
    public CommandResult execute(Player player, ArgumentContext context) {
        List<String> args = context.get("args");
        Set<Material> types = new HashSet<>();
        types.add(Material.AIR);
        Block block = player.getTargetBlock(types, 16);
        if (block == null) {
            return CommandResult.rawMessage(Spawners.language.translateColored("NoValidBlock"));
        }
        // args is checked for null because the bracketed argument may be left out.
        if (args != null && args.contains("save")) {
            CompoundTag tag = new CompoundTag();
            String entityId = "Chicken";
            // 1.9 and later get SpawnData.id plus a SpawnPotentials entry holding Entity.id; 1.8
            // gets a flat EntityId and a Delay of 0; older versions merge an empty tag.
            if (ServerVersion.isAtLeast(1, 9)) {
                ListTag list = new ListTag();
                list.add(new CompoundTag(new StringTag(entityId), "Entity", "id"));
                tag.put(new StringTag(entityId), new String[]{"SpawnData", "id"});
                tag.put(list, new String[]{"SpawnPotentials"});
            } else if (ServerVersion.isAtLeast(1, 8)) {
                tag.putString(entityId, new String[]{"EntityId"});
                tag.putShort((short) 0, new String[]{"Delay"});
            }
            TileEntityHelper.mergeTileEntity(block.getState(), tag);
        }
        System.out.println(TileEntityHelper.readTileEntity(block.getState()));
        return CommandResult.rawMessage("done");
    }
}
