// Stand-in for Vault's EconomyResponse: the outcome of one transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public final double amount;
	public final double balance;
	public final String errorMessage;
	/**
	 * A boolean here; Vault holds a ResponseType named type.
	 */
	private final boolean success;

	public EconomyResponse(double amount, double balance, boolean success, String errorMessage) {
		this.amount = amount;
		this.balance = balance;
		this.success = success;
		this.errorMessage = errorMessage;
	}

	public boolean transactionSuccess() {
		return success;
	}
}
