/*
 * Holds an item's ID and display name, both set once in the constructor and then only read through
 * the getters.
 */
package com.veltevio.flplatform.util;

/**
 * An item that the game sells.
 */
public class ItemEntity {

	private String itemID;
	private String name;

	public ItemEntity(String itemID, String name) {
		this.itemID = itemID;
		this.name = name;
	}

	public String getItemID() {
		return itemID;
	}

	public String getName() {
		return name;
	}
}
