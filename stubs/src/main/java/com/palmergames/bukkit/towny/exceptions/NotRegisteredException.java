// Stand-in for Towny's NotRegisteredException: the resident, town or block asked for is not known.
package com.palmergames.bukkit.towny.exceptions;

public class NotRegisteredException extends Exception {
	public NotRegisteredException(String message) {
		super(message);
	}
}
