/*
 * Gson envelope for a list of transactions or a single one; a key missing from the JSON leaves its
 * field null.
 */
package it.evvibex.mario.model.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public final class TransactionsResponse {

	@SerializedName("transactions") List<Transaction> transactions;
	@SerializedName("transaction") Transaction transaction;

}
