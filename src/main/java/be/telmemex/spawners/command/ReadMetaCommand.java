/*
 * Debug subcommand that shows raw NBT data: for a player it reads the tag of the item in the main
 * hand, and when that yields nothing it reads the tile entity of the block the player looks at
 * within 16 blocks. A found tag is written to the server log between marker lines and also sent
 * back to the player as text; console senders get the player-only result.
 */
package be.telmemex.spawners.command;

import be.telmemex.spawners.core.command.CommandResult;
import be.telmemex.spawners.core.command.PermissionPair;
import be.telmemex.spawners.core.command.dispatch.ArgumentContext;
import be.telmemex.spawners.core.command.node.AbstractCommand;
import be.telmemex.spawners.core.json.JSONColor;
import be.telmemex.spawners.core.json.JSONChatBuilder;
import be.telmemex.spawners.core.json.JSONMessage;
import be.telmemex.spawners.core.nbt.ItemNbtUtil;
import be.telmemex.spawners.core.nbt.TileEntityHelper;
import be.telmemex.spawners.core.nbt.tag2.CompoundTag;
import be.telmemex.spawners.core.permission.PermissionChecker;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ReadMetaCommand extends AbstractCommand {

    public ReadMetaCommand(PermissionChecker permissionChecker) {
        super(permissionChecker, "read-meta");
        // Guarded by the spawner.readinfo node.
        setPermissions(new PermissionPair("spawner.readinfo"));
        setDescription(new JSONChatBuilder(new JSONMessage("Only use this when asked by the developer.").setColor(JSONColor.YELLOW)));
    }

    @Override
    public CommandResult execute(CommandSender sender, ArgumentContext context) {
        return CommandResult.playerOnly();
    }

    @Override
    public CommandResult execute(Player player, ArgumentContext context) {
        ItemStack item = null;
        if (player.getInventory().getItemInMainHand() != null) {
            item = player.getInventory().getItemInMainHand();
        }
        CompoundTag tag = null;
        if (item != null) {
            // A null tag here, as for an item without data, moves the lookup on to the targeted
            // block.
            tag = ItemNbtUtil.readTag(item);
        }
        if (tag == null) {
            // Looks through the same transparent block set the change command uses.
            Block block = player.getTargetBlock(ChangeCommand.transparentBlocks, 16);
            if (block != null && block.getState() != null) {
                tag = TileEntityHelper.readTileEntity(block.getState());
            }
        }
        if (tag != null) {
            Bukkit.getLogger().info(">>>>>>>>>> DEBUG <<<<<<<<<<");
            Bukkit.getLogger().info(tag.toString());
            Bukkit.getLogger().info(">>>>>>>>>>>> . <<<<<<<<<<<<");
            return CommandResult.rawMessage(tag.toString());
        } else {
            return CommandResult.jsonMessage(new JSONChatBuilder(new JSONMessage("You aren't holding an item or are looking at a block.").setColor(JSONColor.RED)));
        }
    }
}
