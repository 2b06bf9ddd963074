package org.bukkit.craftbukkit.v1_8_R1.inventory;

import net.minecraft.server.v1_8_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

/** Stand-in for CraftBukkit's item: a Bukkit item with the NMS tag. */
public class CraftItemStack extends ItemStack {
	private NBTTagCompound tag;

	private CraftItemStack(ItemStack item, NBTTagCompound tag) {
		super(item);
		this.tag = tag;
	}

	public static net.minecraft.server.v1_8_R1.ItemStack asNMSCopy(ItemStack item) {
		// Unlike CraftBukkit, a plain Bukkit item gets no tag here, even when enchanted.
		return new net.minecraft.server.v1_8_R1.ItemStack(item, item instanceof CraftItemStack ? ((CraftItemStack) item).tag : null);
	}

	public static CraftItemStack asCraftMirror(net.minecraft.server.v1_8_R1.ItemStack item) {
		return new CraftItemStack(item, item.getTag());
	}

	@Override
	public String toString() {
		return super.toString() + (tag != null && tag.containsKey("ench") ? " glint" : "");
	}
}
