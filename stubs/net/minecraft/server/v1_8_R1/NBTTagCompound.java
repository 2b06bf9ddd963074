package net.minecraft.server.v1_8_R1;

import java.util.HashMap;

/** Stand-in for the server's named tag. */
public class NBTTagCompound extends HashMap<String, Object> {
	public void set(String key, Object value) {
		put(key, value);
	}
}
