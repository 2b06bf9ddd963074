/*
 * Runs the plug-in end to end on the Bukkit stub. Each test starts from a fresh load with the
 * default config and a joined player Steve. It then drives commands, clicks and experience
 * pick-ups, and checks slots, lore, durability, the item tag and the console text. The helpers
 * share one player and one output buffer, so each check sees what earlier calls in the same test
 * left.
 */
package net.velvafen.rmending;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

/** Loads target/classes as the server loads the jar; runs in target/. */
public class MainTest {
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Player steve;
	private String marker;

	@Before
	public void start() throws Exception {
		// Drops the config a previous test wrote, so saveDefaultConfig copies the jar's one again.
		new File("plugins/RMending/config.yml").delete();
		System.setOut(new PrintStream(out));
		Bukkit.load(new File("classes"));
		steve = Bukkit.join("Steve", null);
		// The lore line a book is expected to add.
		marker = "\u00a77Mending" + Main.ID;
	}

	private ItemStack item(int slot, int damage, String... lore) {
		ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
		item.setDurability((short) damage);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		steve.getInventory().setItem(slot, item);
		return item;
	}

	private List<String> lore(ItemStack item) {
		return item.getItemMeta().getLore();
	}

	private void console(String line) {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), line);
	}

	/**
	 * Assumes the book lands in slot 1: the first click swaps it onto the empty cursor, and the
	 * second drops it on the target.
	 */
	private void applyNewBook(int slot) {
		console("mending Steve");
		Bukkit.click(steve, 1);
		Bukkit.click(steve, slot);
	}

	@Test
	public void startReadsTheConfigOfTheDataFolder() throws Exception {
		File config = new File("plugins/RMending/config.yml");
		assertTrue(config.exists());
		Bukkit.stop();
		Files.write(config.toPath(), "lores: ['&aNew']".getBytes());
		Bukkit.load(new File("classes"));
		steve = Bukkit.join("Steve", null);
		console("mending Steve");
		assertEquals(Arrays.asList(marker, "\u00a7aNew"), lore(steve.getInventory().getItem(0)));
		assertTrue(out.toString().contains("(RMending) Plugin has been enabled.\n(RMending) Disabling.."));
	}

	@Test
	public void mendingGivesABook() {
		item(0, 0);
		// Three refusals come first: a sender lacking the permission, no player name, and an
		// unknown player; only the permitted sender gets a book.
		Bukkit.dispatchCommand(Bukkit.join("Alex", null), "mending Steve");
		console("mending");
		console("mending Bob");
		assertNull(steve.getInventory().getItem(1));
		Bukkit.dispatchCommand(Bukkit.join("Giver", "rmending.give"), "mending Steve");
		assertEquals(Material.ENCHANTED_BOOK, steve.getInventory().getItem(1).getType());
		assertTrue(out.toString().matches("(?s).*Usage: .*Player .*can't be found.\n"));
	}

	@Test
	public void aFullInventoryGetsTheRefund() {
		for (int i = 0; i < 36; i++)
			item(i, 0);
		console("mending Steve");
		// The stub knows no eco command, so the refund shows as an unknown-command line, then a
		// message to Steve.
		assertTrue(out.toString().matches("(?s).*Unknown command: eco give Steve 100\n\\[to Steve].*filled.*"));
	}

	@Test
	public void theBookMarksAnItemOnce() {
		ItemStack sword = item(0, 10, "old"), enchanted = item(2, 0);
		enchanted.getEnchantments().put("efficiency", 1);
		steve.setItemOnCursor(new ItemStack(Material.ENCHANTED_BOOK));
		Bukkit.click(steve, 0);
		assertEquals(Arrays.asList("old"), lore(steve.getItemOnCursor()));
		Bukkit.click(steve, 0);
		steve.setItemOnCursor(null);
		applyNewBook(0);
		assertEquals(Material.AIR, steve.getItemOnCursor().getType());
		sword = steve.getInventory().getItem(0);
		assertEquals(Arrays.asList("old", marker), lore(sword));
		assertEquals(10, sword.getDurability());
		assertTrue(CraftItemStack.asNMSCopy(sword).getTag().containsKey("ench"));
		// The already enchanted item gets the mark but, unlike the sword, no tag.
		applyNewBook(2);
		assertEquals(Arrays.asList(marker), lore(enchanted));
		assertFalse(CraftItemStack.asNMSCopy(steve.getInventory().getItem(2)).hasTag());
		// A book on an already marked item stays on the cursor.
		applyNewBook(0);
		assertEquals(Material.ENCHANTED_BOOK, steve.getItemOnCursor().getType());
	}

	@Test
	public void experienceRepairsMarkedItems() {
		item(0, 10, "old");
		item(1, 0, marker);
		assertEquals(3, Bukkit.pickUpExp(steve, 3));
		// Slot 0 at damage 2 and armour slots 36 to 39 at damage 10 use all 3 points: slot 0 ends
		// at 0, and each armour piece at 7.
		int[] slots = { 0, 36, 37, 38, 39 };
		for (int slot : slots)
			item(slot, slot > 0 ? 10 : 2, marker);
		assertEquals(0, Bukkit.pickUpExp(steve, 3));
		for (int slot : slots)
			assertEquals(slot > 0 ? 7 : 0, steve.getInventory().getItem(slot).getDurability());
	}
}
