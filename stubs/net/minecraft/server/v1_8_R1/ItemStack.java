/*
 * Unlike the server's item, extends Bukkit's ItemStack.
 */
package net.minecraft.server.v1_8_R1;

/** Stand-in for the server's item, with its tag. */
public class ItemStack extends org.bukkit.inventory.ItemStack {
	private NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
		super(item);
		this.tag = tag;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}
}
