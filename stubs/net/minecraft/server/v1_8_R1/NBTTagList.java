package net.minecraft.server.v1_8_R1;

/** Stand-in for the server's tag list. */
public class NBTTagList {
}
