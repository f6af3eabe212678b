// Stand-in for the Bukkit API: only what ChestHunt calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;

// 36 slots, null where empty
public class PlayerInventory extends ArrayList<ItemStack> {

	public PlayerInventory() {
		super(Collections.nCopies(36, (ItemStack) null));
	}

	public ItemStack getItem(int index) {
		return get(index);
	}
}
