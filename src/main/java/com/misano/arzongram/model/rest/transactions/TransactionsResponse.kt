/*
 * Wraps a transactions reply whose "data" object holds the user's credit and transaction list.
 * Callers read these through userCredit and userTransactions, which simply delegate to the nested
 * Data instance.
 */
package com.misano.arzongram.model.rest.transactions

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.Transaction
import ir.misano.basemodule.helper.MisanoBaseResponse

class TransactionsResponse : MisanoBaseResponse() {

    inner class Data {
        @SerializedName("credit")
        var credit: Int = 0
            /**
             * The setter is private, so outside code can only read the credit.
             */
            private set

        @SerializedName("transactions")
        val transactions = listOf<Transaction>()
    }

    val userCredit: Int
        get() = data.credit

    val userTransactions: List<Transaction>
        get() = data.transactions

    @SerializedName("data")
    val data = Data()


}
